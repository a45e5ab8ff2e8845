/*
 * Runs the screen where a phone number and a message are entered and then sent as a WhatsApp link.
 * onCreate calls initialize to bind views and wire the country-code picker's validity listener and
 * the click handlers. It then loads a banner ad and an interstitial ad, and watches the message
 * field to toggle the clear button. Tapping the send card checks the validity flag and the
 * message, then opens an api.whatsapp.com URL built from the picker's full number and the encoded
 * text. The call icon starts clip for a result, and a returned "selectNumber" extra is split into
 * a country code and a local number. The options menu shares the app or opens its store page.
 */
package com.torrazo.whatsdirect.Activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.hbb20.CountryCodePicker;
import com.torrazo.whatsdirect.R;
import com.torrazo.whatsdirect.clip;

import io.michaelrocks.libphonenumber.android.NumberParseException;
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil;

public class MainActivity
        extends AppCompatActivity
{
    private AdView adView;
    Context context;
    EditText messageEditText;
    EditText phoneEditText;
    /**
     * Written only by the picker's validity listener and read back through setupPhoneValidation's
     * return value, so it holds the last reported validity rather than a fresh check.
     */
    boolean phoneValid = false;
    /**
     * Tags the clip request so that onActivityResult can tell its result from any other.
     */
    private int requestCode = 55;
    String selectedNumber;

    /**
     * Fills the phone field and the picker from a full number such as "+919876543210". With an
     * empty default region, the parse can only find a country code when the number carries its own
     * international prefix. Any parse failure falls back to 0.
     */
    private void detectCountryCode(String number)
    {
        PhoneNumberUtil phoneNumberUtil = PhoneNumberUtil.createInstance(this);
        int countryCode;
        try
        {
            countryCode = phoneNumberUtil.parse(number, "").getCountryCode();
        }
        catch (NumberParseException parseException)
        {
            System.err.println("NumberParseException was thrown: " + parseException.toString());
            countryCode = 0;
        }
        Log.e("countryCode", "===countryCode==" + countryCode);
        // Zero means no country was found, so the text goes into the field as it is and the picker
        // keeps its current country.
        if (countryCode == 0)
        {
            this.phoneEditText.setText(number);
            return;
        }
        // A number without a leading "+" leaves the phone field untouched, and only the picker's
        // country changes below.
        if (number.startsWith("+"))
        {
            // drop the leading "+" and the digits of the parsed country code
            if (number.length() == 12)
            {
                // With 12 characters, e.g. "+11234567890" becomes "1234567890".
                number = number.substring(1 + String.valueOf(countryCode).length());
            }
            else if ((number.length() == 13) || (number.length() == 14))
            {
                // With 13 or 14 characters, e.g. "+919876543210" becomes "9876543210" and
                // "+971501234567" becomes "501234567". Other lengths keep the whole string,
                // "+" included.
                number = number.substring(1 + String.valueOf(countryCode).length());
            }
            this.phoneEditText.setText(number);
        }
        // The picker's code is what getFullNumber later puts in front of the field's digits, so
        // this keeps the sent number consistent with what the user sees.
        this.countryCodePicker.setCountryForPhoneCode(countryCode);
    }

    /**
     * bindViews must run first, because the other two calls use the fields it assigns.
     */
    public void initialize() {
        bindViews();
        setupPhoneValidation();
        setupClickListeners();
    }
    CountryCodePicker countryCodePicker;
    ImageView callIcon;
    CardView sendCard;
    TextView validityText;
    ImageView validityIcon;

    Button clearButton;
    /**
     * initialize runs before the text watcher is attached, because messageEditText is null until
     * bindViews has assigned it.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        initialize();
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus status) {}
        });
        this.adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        this.adView.loadAd(adRequest);
        new AdView(this).setAdSize(AdSize.m);
        // The interstitial is loaded here so that one is already requested before the call icon is
        // first tapped.
        this.interstitialAd = new InterstitialAd(this);
        this.interstitialAd.setAdUnitId(getString(R.string.Interstitial));
        this.interstitialAd.loadAd(new AdRequest.Builder().build());
        this.interstitialAd.setAdListener(new AdListener()
        {
            // Its body requests a new interstitial each time it runs, so the ad object is not left
            // without a loaded request.
            @Override
            public void a()
            {
                MainActivity.this.interstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });
        this.messageEditText.addTextChangedListener(new TextWatcher()
        {
            public void afterTextChanged(Editable editable) {}

            public void beforeTextChanged(CharSequence text, int start, int count, int after) {}

            public void onTextChanged(CharSequence text, int start, int before, int count)
            {
                // The clear button shows only while the message is non-empty.
                if (text.length() != 0)
                {
                    MainActivity.this.clearButton.setVisibility(View.VISIBLE);
                    return;
                }
                MainActivity.this.clearButton.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Only results carrying this activity's request code and a non-null Intent go on. resultCode
     * is not checked, so a cancelled result that still carries data is handled the same way.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("SELECTED", "---select--no--data---" + data);
        if ((requestCode != this.requestCode) || (data == null)) {
            return;
        }
        // This is the number returned by clip. If the extra is absent, the value is null.
        this.selectedNumber = data.getStringExtra("selectNumber");
        Log.e("SELECTED", "---select--no--final---" + this.selectedNumber);
        detectCountryCode(this.selectedNumber);
    }

    private void bindViews() {
        // Kept as the activity itself so that the dialog builders in the click handlers can use
        // it.
        this.context = this;
        this.phoneEditText = findViewById(R.id.et_phone);
        this.countryCodePicker = findViewById(R.id.ccp);
        this.validityText = findViewById(R.id.tv_validity);
        this.validityIcon = findViewById(R.id.img_validity);
        this.messageEditText = findViewById(R.id.edt_textmsg);
        this.callIcon = findViewById(R.id.iv_call);
        LinearLayout mainLayout = findViewById(R.id.linear_main);
        this.clearButton = findViewById(R.id.clearText);
        this.sendCard = findViewById(R.id.cardsendMessage);
        TextView sendButton = findViewById(R.id.send_button);
    }
    private InterstitialAd interstitialAd;

    /**
     * Empties the message and hides the clear button at once. The text watcher would also hide it
     * on the change to empty.
     */
    public void clear(View view) {
        this.messageEditText.setText("");
        this.clearButton.setVisibility(View.GONE);
    }
    /**
     * Registers the phone field with the picker and installs the validity listener on every call,
     * including each tap on send. The boolean it returns is the phoneValid flag as it stands
     * before any new callback arrives.
     */
    private boolean setupPhoneValidation()
    {
        // Registering the field lets the picker validate the typed digits and combine them with
        // its country code in getFullNumber.
        this.countryCodePicker.registerCarrierNumberEditText(this.phoneEditText);
        this.countryCodePicker.setPhoneNumberValidityChangeListener(new CountryCodePicker.PhoneNumberValidityChangeListener()
        {
            @Override
            @SuppressLint({"SetTextI18n"})
            public void onValidityChanged(boolean isValid)
            {
                if (isValid)
                {
                    MainActivity.this.validityIcon.setImageDrawable(MainActivity.this.getResources().getDrawable(R.drawable.ic_assignment_turned_in));
                    MainActivity.this.validityText.setText("Valid Number");
                    MainActivity.this.validityText.setTextColor(MainActivity.this.getResources().getColor(R.color.colorPrimary));
                    MainActivity.this.phoneValid = true;
                    return;
                }
                MainActivity.this.validityIcon.setImageDrawable(MainActivity.this.getResources().getDrawable(R.drawable.ic_assignment_late));
                MainActivity.this.validityText.setText("Invalid Number");
                MainActivity.this.validityText.setTextColor(MainActivity.this.getResources().getColor(R.color.colorAccent));
                MainActivity.this.phoneValid = false;
            }
        });
        return this.phoneValid;
    }

    private void setupClickListeners()
    {
        this.sendCard.setOnClickListener(new View.OnClickListener()
        {
            @SuppressLint({"NewApi"})
            public void onClick(View view)
            {
                // A number flagged valid sends at once. Otherwise a non-empty field still sends,
                // and only an empty field shows the dialog instead.
                if (MainActivity.this.setupPhoneValidation())
                {
                    MainActivity.this.sendWhatsAppMessage();
                    return;
                }
                if (!MainActivity.this.phoneEditText.getText().toString().isEmpty())
                {
                    MainActivity.this.sendWhatsAppMessage();
                }
                else
                {
                    // context is the activity itself, set in bindViews, which an AlertDialog
                    // needs as its context.
                    AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this.context);
                    builder.setMessage("Please Enter PhoneNumber.");
                    builder.setCancelable(false);
                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener()
                    {
                        public void onClick(DialogInterface dialog, int which)
                        {
                            dialog.cancel();
                        }
                    });
                    builder.create().show();
                    MainActivity.this.phoneEditText.setError("Enter phonenumber");
                }
                // Reached whenever the number was not flagged valid, whether or not a message was
                // sent, so the field ends with this error, replacing the one set just above.
                MainActivity.this.phoneEditText.setError("Please Enter Valid PhoneNumber");
                MainActivity.this.validityText.setText("Invalid Number");
            }
        });
        this.callIcon.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View view)
            {
                Intent intent = new Intent(MainActivity.this, clip.class);
                // The result comes back through onActivityResult, matched by requestCode.
                MainActivity.this.startActivityForResult(intent, MainActivity.this.requestCode);
                MainActivity.this.interstitialAd.b();
                MainActivity.this.interstitialAd.c();
            }
        });
    }

    public void sendWhatsAppMessage()
    {
        String message = this.messageEditText.getText().toString().trim();
        if (message.isEmpty())
        {
            AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
            builder.setMessage("Please Enter Message.");
            builder.setCancelable(false);
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener()
            {
                public void onClick(DialogInterface dialog, int which)
                {
                    dialog.cancel();
                }
            });
            builder.create().show();
            return;
        }
        // Uri.encode escapes spaces, '&' and other reserved characters, so the message cannot
        // break out of the text parameter.
        String url = "https://api.whatsapp.com/send?phone=" + this.countryCodePicker.getFullNumber() + "&text=" + Uri.encode(message);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        startActivity(intent);
    }
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.menu_maintoolbar, menu);
        return true;
    }
    /**
     * Menu items other than rate and share are reported as handled without any action.
     */
    public boolean onOptionsItemSelected(MenuItem menuItem)
    {
        Intent intent;
        int itemId = menuItem.getItemId();
        if (itemId != R.id.rate_app)
        {
            if (itemId != R.id.share_app) {
                return true;
            }
            // The share offers a plain-text recommendation through a chooser, so the user picks
            // the target app.
            intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_SUBJECT, "WhatsDirectChat");
            intent.putExtra(Intent.EXTRA_TEXT, "\nLet me recommend you this application\n\nhttps://play.google.com/store/apps/details?id=com.example.quickchat");
            startActivity(Intent.createChooser(intent, "choose one"));
            return true;
        }
        Uri uri = Uri.parse("market://details?id=com.example.quickchat");
        intent = new Intent(Intent.ACTION_VIEW, uri);
        // NO_HISTORY keeps the store page out of the back stack, and NEW_DOCUMENT with
        // MULTIPLE_TASK opens it as a separate task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try
        {
            startActivity(intent);
            return true;
        }
        catch (ActivityNotFoundException notFound)
        {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.example.quickchat")));
        }
        return true;
    }
}
