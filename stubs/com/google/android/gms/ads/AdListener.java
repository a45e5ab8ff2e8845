package com.google.android.gms.ads;

/** Stand-in for the ads SDK (not rebuilt): a() is called when an interstitial closes. */
public abstract class AdListener
{
  public void a() {}
}
