package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** Stand-in for the ads SDK (not rebuilt): a plain view that keeps its last request. */
public class AdView extends View
{
  public AdRequest request;

  public AdView(Context context)
  {
    super(context);
  }

  public AdView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
  }

  /**
   * Ignores the size; the SDK's AdView keeps it.
   */
  public void setAdSize(AdSize adSize) {}

  public void loadAd(AdRequest request)
  {
    this.request = request;
  }
}
