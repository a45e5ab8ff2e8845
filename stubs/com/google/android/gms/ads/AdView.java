package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** Stand-in for the ads SDK (not rebuilt): a plain view that keeps its size and last request. */
public class AdView extends View
{
  public AdSize adSize;
  public AdRequest request;

  public AdView(Context context)
  {
    super(context);
  }

  public AdView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
  }

  public void setAdSize(AdSize adSize)
  {
    this.adSize = adSize;
  }

  public void loadAd(AdRequest request)
  {
    this.request = request;
  }
}
