/*
 * Gives a scrollable text editor whose content is kept in the app-private file clipboard.txt, and
 * it shows a banner ad. load replaces the editor's text with the file's lines. save overwrites the
 * file with the editor's text and then clears the editor. Both share only that file name and the
 * editor field, so a load after a save brings back the last saved text.
 */
package com.torrazo.whatsdirect;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Scroller;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;

public class clip extends AppCompatActivity
{
  private AdView adView;
  EditText editor;
  
  /**
   * Reads the file line by line and appends "\n" after each line, so text saved without a final
   * newline comes back with one. Before any save, the file does not exist: the exception is
   * printed and the editor keeps its text.
   */
  public void load(View view)
  {
    FileInputStream stream = null;
    try
    {
      stream = openFileInput("clipboard.txt");
      BufferedReader reader = new BufferedReader(new InputStreamReader(stream));
      StringBuilder builder = new StringBuilder();
      for (;;)
      {
        String line = reader.readLine();
        if (line == null) {
          break;
        }
        builder.append(line).append("\n");
      }
      // The editor's text is replaced, not appended to, and only once the whole file has been
      // read.
      this.editor.setText(builder.toString());
    }
    catch (FileNotFoundException notFound)
    {
      notFound.printStackTrace();
    }
    catch (IOException ioException)
    {
      ioException.printStackTrace();
    }
    finally
    {
      // The stream is null when openFileInput itself failed, so there is nothing to close.
      if (stream != null)
      {
        try
        {
          stream.close();
        }
        catch (IOException closeException)
        {
          closeException.printStackTrace();
        }
      }
    }
  }
  
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_clip);
    this.editor = findViewById(R.id.edit_text);
    // The scroller together with the vertical scroll bar lets long text scroll inside the editor.
    this.editor.setScroller(new Scroller(getApplicationContext()));
    this.editor.setVerticalScrollBarEnabled(true);
    MobileAds.initialize(this, new OnInitializationCompleteListener()
    {
      @Override
      public void onInitializationComplete(InitializationStatus status) {}
    });
    this.adView = findViewById(R.id.adView);
    AdRequest adRequest = new AdRequest.Builder().build();
    this.adView.loadAd(adRequest);
    new AdView(this).setAdSize(AdSize.m);
  }
  
  /**
   * MODE_PRIVATE makes each save overwrite the file instead of appending. Both methods
   * use the platform default charset, so text round-trips.
   */
  public void save(View view)
  {
    String text = this.editor.getText().toString();
    FileOutputStream stream = null;
    try
    {
      stream = openFileOutput("clipboard.txt", MODE_PRIVATE);
      stream.write(text.getBytes());
      // The editor is cleared only after the write succeeds, so on a failed write the text stays
      // for another try.
      this.editor.getText().clear();
      // The toast shows the full path, which is the app's files directory followed by the file
      // name.
      Toast.makeText(this, "Saved to " + getFilesDir() + "/clipboard.txt", Toast.LENGTH_LONG).show();
    }
    catch (FileNotFoundException notFound)
    {
      notFound.printStackTrace();
    }
    catch (IOException ioException)
    {
      ioException.printStackTrace();
    }
    finally
    {
      if (stream != null)
      {
        try
        {
          stream.close();
        }
        catch (IOException closeException)
        {
          closeException.printStackTrace();
        }
      }
    }
  }
}
