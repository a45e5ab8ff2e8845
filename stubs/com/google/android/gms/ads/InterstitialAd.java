package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for the ads SDK (not rebuilt): keeps the unit id, counts loads and keeps the listener.
 * c() shows no ad and tells the listener at once that the ad closed.
 */
public class InterstitialAd
{
  public String adUnitId;
  public int loads;
  public AdListener listener;

  public InterstitialAd(Context context) {}

  public void setAdUnitId(String adUnitId)
  {
    this.adUnitId = adUnitId;
  }

  /**
   * Only counts; the SDK's loadAd fetches an ad over the network.
   */
  public void loadAd(AdRequest request)
  {
    this.loads++;
  }

  public void setAdListener(AdListener listener)
  {
    this.listener = listener;
  }

  /** Whether an ad has been loaded. */
  public boolean b()
  {
    return this.loads > 0;
  }

  public void c()
  {
    if (this.listener != null) {
      this.listener.a();
    }
  }
}
