/*
 * Runs the app's own navigation and saves a picture of each screen: the launch intent opens the
 * splash, the intent the splash starts opens the main screen, and the intent from the notes icon
 * opens the notes screen. open() builds whatever activity an intent names, and shoot() draws its
 * window and writes a PNG. Native graphics mode makes drawing produce real pixels, and the
 * qualifiers fix the screen size.
 */
package com.torrazo.whatsdirect;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start, not a test (the suite leaves it out): `mvn -q test -Dtest=StartApp` launches the
 * package as Android would, lets the splash run into the main screen, opens the notes screen and
 * writes target/screens/splash.png, main.png and notes.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp
{
  @Test
  public void start() throws Exception
  {
    Context context = RuntimeEnvironment.getApplication();
    Activity splash = open(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
    shoot(splash, "splash");
    // 1500 ms is how long the splash waits before it starts the main screen.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
    Activity main = open(shadowOf(splash).getNextStartedActivity());
    shoot(main, "main");
    main.findViewById(R.id.iv_call).performClick();
    shoot(open(shadowOf(main).getNextStartedActivity()), "notes");
  }

  private static Activity open(Intent intent) throws Exception
  {
    Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
    return Robolectric.buildActivity(type, intent).setup().get();
  }

  private static void shoot(Activity activity, String name) throws Exception
  {
    View root = activity.getWindow().getDecorView();
    // setup lays out the decor view to the configured screen; a zero size here would make
    // createBitmap throw.
    Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
    root.draw(new Canvas(bitmap));
    new File("target/screens").mkdirs();
    try (FileOutputStream out = new FileOutputStream("target/screens/" + name + ".png"))
    {
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    System.out.println("wrote target/screens/" + name + ".png");
  }
}
