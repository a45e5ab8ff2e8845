package com.google.android.gms.ads;

/** Stand-in for the ads SDK (not rebuilt): the one banner size the app sets. */
public final class AdSize
{
  public static final AdSize m = new AdSize();
}
