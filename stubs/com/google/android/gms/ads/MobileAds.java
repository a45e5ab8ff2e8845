package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/** Stand-in for the ads SDK (not rebuilt): initialising only calls the listener back. */
public final class MobileAds
{
  public static boolean initialized;

  public static void initialize(Context context, OnInitializationCompleteListener listener)
  {
    initialized = true;
    // Calls back at once, unlike the asynchronous SDK.
    listener.onInitializationComplete(new InitializationStatus() {});
  }
}
