/*
 * Shows the splash layout with the action bar hidden, then after 1500 ms starts MainActivity with
 * a fade transition. It finishes itself before the transition, so that Back from MainActivity does
 * not return to the splash.
 */
package com.torrazo.whatsdirect.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import com.torrazo.whatsdirect.R;

public class SplashActivity
  extends AppCompatActivity
{
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_splash);
    getSupportActionBar().hide();
    // The Handler is created on the main thread, so run executes there once the delay ends.
    new Handler().postDelayed(new Runnable()
    {
      public void run()
      {
        SplashActivity.this.startActivity(new Intent(SplashActivity.this.getApplicationContext(), MainActivity.class));
        SplashActivity.this.finish();
        SplashActivity.this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
      }
    }, 1500L);
  }
}
