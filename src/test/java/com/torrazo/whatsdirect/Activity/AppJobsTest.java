/*
 * Robolectric tests that drive the app's screens as a user would, by typing into fields, clicking
 * views and calling menu and result callbacks, then check what comes out: started intents, alert
 * dialogs, toasts, files in the private files directory and view state. Each test builds fresh
 * activities through main() or Robolectric.setupActivity, and type() and text() write and read
 * views by resource id. The ad checks read public fields that only the ad classes under stubs
 * expose (loads, listener, request, adUnitId, MobileAds.initialized), so they depend on those
 * classes.
 */
package com.torrazo.whatsdirect.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.torrazo.whatsdirect.R;
import com.torrazo.whatsdirect.clip;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The jobs of shared/JOBS.md, each started as the manifest and layouts join the app. */
@RunWith(RobolectricTestRunner.class)
public class AppJobsTest
{
  /**
   * setupActivity runs create, start, resume and visible in order, so the views, listeners and ads
   * set up at creation are ready when a test begins.
   */
  private MainActivity main()
  {
    return Robolectric.setupActivity(MainActivity.class);
  }

  /**
   * setText calls the field's TextWatchers before it returns, so the validity label and the clear
   * button can be checked right after without idling the looper.
   */
  private static void type(Activity activity, int id, String text)
  {
    ((EditText)activity.findViewById(id)).setText(text);
  }

  private static String text(Activity activity, int id)
  {
    return ((TextView)activity.findViewById(id)).getText().toString();
  }

  @Test
  public void splashHidesActionBarThenOpensMain()
  {
    // Resolves the MAIN/LAUNCHER activity from the merged manifest, so the next line checks which
    // screen the launcher opens.
    Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.torrazo.whatsdirect");
    assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
    // Taken before the activity is built; with the paused looper the clock moves only on idleFor,
    // so the first idle below is normally 1499 ms.
    long start = SystemClock.uptimeMillis();
    SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
    assertFalse(splash.getSupportActionBar().isShowing());
    // The content frame holds exactly one child, the splash layout's root.
    assertEquals(1, ((ViewGroup)splash.findViewById(android.R.id.content)).getChildCount());
    // Stops 1 ms short of 1500 ms after start, when nothing may have started yet; one more ms must
    // start MainActivity, so the splash waits exactly 1500 ms.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(start + 1499 - SystemClock.uptimeMillis()));
    assertNull(shadowOf(splash).peekNextStartedActivity());
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
    assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    assertTrue(splash.isFinishing());
  }

  @Test
  public void pickerChecksNumberAsTyped()
  {
    MainActivity activity = main();
    // The country is set before typing so the number is judged against code 91: ten digits pass
    // and five fail.
    activity.countryCodePicker.setCountryForPhoneCode(91);
    type(activity, R.id.et_phone, "9876543210");
    ImageView icon = activity.findViewById(R.id.img_validity);
    TextView label = activity.findViewById(R.id.tv_validity);
    assertEquals(R.drawable.ic_assignment_turned_in, shadowOf(icon.getDrawable()).getCreatedFromResId());
    assertEquals("Valid Number", label.getText().toString());
    // Valid shows in colorPrimary and invalid in colorAccent.
    assertEquals(ContextCompat.getColor(activity, R.color.colorPrimary), label.getCurrentTextColor());
    type(activity, R.id.et_phone, "98765");
    assertEquals(R.drawable.ic_assignment_late, shadowOf(icon.getDrawable()).getCreatedFromResId());
    assertEquals("Invalid Number", label.getText().toString());
    assertEquals(ContextCompat.getColor(activity, R.color.colorAccent), label.getCurrentTextColor());
  }

  @Test
  public void sendOpensChatLinkOrAsksForWhatIsMissing()
  {
    MainActivity activity = main();
    View send = activity.findViewById(R.id.cardsendMessage);
    // A message is already filled in, so the first alert can only be about the missing phone.
    type(activity, R.id.edt_textmsg, "hi & bye");
    send.performClick();
    assertEquals("Please Enter PhoneNumber.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    assertNotNull(activity.phoneEditText.getError());
    assertNull(shadowOf(activity).getNextStartedActivity());

    activity.countryCodePicker.setCountryForPhoneCode(91);
    type(activity, R.id.et_phone, "9876543210");
    // A message of spaces only counts as no message.
    type(activity, R.id.edt_textmsg, "   ");
    send.performClick();
    assertEquals("Please Enter Message.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    assertNull(shadowOf(activity).getNextStartedActivity());

    type(activity, R.id.edt_textmsg, "hi & bye");
    send.performClick();
    Intent chat = shadowOf(activity).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, chat.getAction());
    // phone is the picker code followed by the typed digits, with no plus sign (91 and 9876543210
    // give 919876543210); in the text a space becomes %20 and & becomes %26, so "hi & bye" cannot
    // split the query.
    assertEquals("https://api.whatsapp.com/send?phone=919876543210&text=hi%20%26%20bye", chat.getDataString());
  }

  @Test
  public void clearButtonShowsOnlyWhileMessageHasText()
  {
    MainActivity activity = main();
    View clear = activity.findViewById(R.id.clearText);
    // Hidden while the message is empty, shown while it has text, and hidden again whether it is
    // emptied by typing or by the clear button.
    assertEquals(View.GONE, clear.getVisibility());
    type(activity, R.id.edt_textmsg, "hello");
    assertEquals(View.VISIBLE, clear.getVisibility());
    type(activity, R.id.edt_textmsg, "");
    assertEquals(View.GONE, clear.getVisibility());
    type(activity, R.id.edt_textmsg, "hello");
    clear.performClick();
    assertEquals("", text(activity, R.id.edt_textmsg));
    assertEquals(View.GONE, clear.getVisibility());
  }

  @Test
  public void menuSharesAndRatesWithStoreFallback()
  {
    MainActivity activity = main();
    // The PopupMenu only supplies an empty Menu for onCreateOptionsMenu to inflate into; sendCard
    // just serves as its anchor.
    Menu menu = new PopupMenu(activity, activity.sendCard).getMenu();
    assertTrue(activity.onCreateOptionsMenu(menu));
    activity.onOptionsItemSelected(menu.findItem(R.id.share_app));
    Intent chooser = shadowOf(activity).getNextStartedActivity();
    assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
    Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    assertEquals(Intent.ACTION_SEND, share.getAction());
    assertEquals("text/plain", share.getType());
    assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("https://play.google.com/store/apps/details?id=com.example.quickchat"));

    activity.onOptionsItemSelected(menu.findItem(R.id.rate_app));
    assertEquals("market://details?id=com.example.quickchat", shadowOf(activity).getNextStartedActivity().getDataString());

    // No app takes market:// links: the browser link opens instead.
    String web = "http://play.google.com/store/apps/details?id=com.example.quickchat";
    ResolveInfo browser = new ResolveInfo();
    browser.activityInfo = new ActivityInfo();
    browser.activityInfo.packageName = "browser";
    browser.activityInfo.name = "Browser";
    shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser);
    // From here, an intent that no activity resolves throws ActivityNotFoundException; the market
    // link fails that way, the app falls back to the web link, and the browser entry resolves that
    // one.
    shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
    activity.onOptionsItemSelected(menu.findItem(R.id.rate_app));
    assertEquals(web, shadowOf(activity).getNextStartedActivity().getDataString());
  }

  @Test
  public void notesIconOpensClipForResultAndShowsInterstitial()
  {
    MainActivity activity = main();
    activity.findViewById(R.id.iv_call).performClick();
    IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
    assertEquals(new ComponentName(activity, clip.class), started.intent.getComponent());
    // 55 is the request code that onActivityResult answers to in pickedNumberSetsFieldAndCountry.
    assertEquals(55, started.requestCode);
    // c() closes at once in the stand-in, so the app's listener reloads the ad.
    assertEquals(2, ((InterstitialAd)ReflectionHelpers.getField(activity, "interstitialAd")).loads);
  }

  @Test
  public void pickedNumberSetsFieldAndCountry()
  {
    MainActivity activity = main();
    // A number with a plus sign sets the country from its code and puts the rest in the field in
    // national format: +919876543210 gives code 91 and "98765 43210".
    activity.onActivityResult(55, Activity.RESULT_OK, new Intent().putExtra("selectNumber", "+919876543210"));
    assertEquals("98765 43210", text(activity, R.id.et_phone));
    assertEquals(91, activity.countryCodePicker.getSelectedCountryCodeAsInt());
    activity.onActivityResult(55, Activity.RESULT_OK, new Intent().putExtra("selectNumber", "+11234567890"));
    assertEquals(1, activity.countryCodePicker.getSelectedCountryCodeAsInt());
    // getFullNumber is the code followed by the national digits, without the plus sign; the cases
    // cover codes of one (1), two (49) and three (971) digits.
    assertEquals("11234567890", activity.countryCodePicker.getFullNumber());
    activity.onActivityResult(55, Activity.RESULT_OK, new Intent().putExtra("selectNumber", "+4915123456789"));
    assertEquals("4915123456789", activity.countryCodePicker.getFullNumber());
    activity.onActivityResult(55, Activity.RESULT_OK, new Intent().putExtra("selectNumber", "+971501234567"));
    assertEquals("971501234567", activity.countryCodePicker.getFullNumber());
    activity.onActivityResult(55, Activity.RESULT_OK, new Intent().putExtra("selectNumber", "+97141234567"));
    assertEquals("97141234567", activity.countryCodePicker.getFullNumber());

    // Text without a plus sign goes into the field unchanged.
    activity.onActivityResult(55, Activity.RESULT_OK, new Intent().putExtra("selectNumber", "0123"));
    assertEquals("0123", text(activity, R.id.et_phone));
    // Both a request code other than 55 and a null result Intent are ignored, so the field keeps
    // "0123".
    activity.onActivityResult(54, Activity.RESULT_OK, new Intent().putExtra("selectNumber", "+919876543210"));
    activity.onActivityResult(55, Activity.RESULT_OK, null);
    assertEquals("0123", text(activity, R.id.et_phone));
  }

  @Test
  public void notesSaveAndLoadPrivateFile() throws Exception
  {
    // Each test gets a fresh files directory, so clipboard.txt is absent at first and Load leaves
    // the typed text alone.
    clip notes = Robolectric.setupActivity(clip.class);
    File file = new File(notes.getFilesDir(), "clipboard.txt");
    type(notes, R.id.edit_text, "kept");
    notes.findViewById(R.id.load).performClick();
    assertEquals("kept", text(notes, R.id.edit_text));

    type(notes, R.id.edit_text, "old text");
    notes.findViewById(R.id.save).performClick();
    type(notes, R.id.edit_text, "a\nb");
    notes.findViewById(R.id.save).performClick();
    // Saving overwrites: "old text" is gone and the file holds exactly the second text.
    assertEquals("a\nb", new String(Files.readAllBytes(file.toPath())));
    assertEquals("", text(notes, R.id.edit_text));
    assertEquals("Saved to " + notes.getFilesDir() + "/clipboard.txt", ShadowToast.getTextOfLatestToast());
    notes.findViewById(R.id.load).performClick();
    // Load adds a newline after every line it reads, so "a\nb" comes back as "a\nb\n".
    assertEquals("a\nb\n", text(notes, R.id.edit_text));
  }

  @Test
  public void adsLoadOnBothScreens()
  {
    // The flag is static and can outlive a test, so it is cleared first to show that this launch
    // sets it.
    MobileAds.initialized = false;
    MainActivity activity = main();
    assertTrue(MobileAds.initialized);
    assertNotNull(((AdView)activity.findViewById(R.id.adView)).request);
    InterstitialAd interstitial = ReflectionHelpers.getField(activity, "interstitialAd");
    assertEquals(activity.getString(R.string.Interstitial), interstitial.adUnitId);
    // One load happens when the screen is created; calling the listener, as a closed ad would,
    // triggers the next load.
    assertEquals(1, interstitial.loads);
    interstitial.listener.a();
    assertEquals(2, interstitial.loads);
    // The notes screen loads its own banner too.
    assertNotNull(((AdView)Robolectric.setupActivity(clip.class).findViewById(R.id.adView)).request);
  }
}
