/*
 * Lets the user choose their own sign and store it in the private preferences file
 * "PersonSettings" under the key "Horoscope". onCreate reads the stored alias and shows its name
 * on btnHoroscope. The sign dialog changes only ActiveHoroscopeAlias and the caption in memory;
 * only the save button writes the alias back. The About and Harmony buttons leave this screen open
 * beneath them, while the other navigation buttons finish it.
 */
package com.lorneto.android.astroloji;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;
import com.lorneto.android.astroloji.constants.AppConstants;
import com.lorneto.android.astroloji.utility.AnalyticsUtil;

/**
 * 
 * Kullanıcın burç seçimini yapıp ayarladığı Activity sınıfı
 * 
 */
public class Settings extends BaseActivity {

    /**
     * Parallel to HoroscopeAlias: the name shown at an index belongs to the alias stored at the
     * same index. The order also matches the sign list in Rising. Harmony's pickers use them too.
     */
    static final CharSequence[] HoroscopeNames = { "Koç", "Boğa", "İkizler",
	    "Yengeç", "Aslan", "Başak", "Terazi", "Akrep", "Yay", "Oğlak",
	    "Kova", "Balık" };
    /**
     * These strings are what gets stored under "Horoscope" and what the caption branches in
     * onCreate compare against.
     */
    static final CharSequence[] HoroscopeAlias = { "koc", "boga", "ikizler",
	    "yengec", "aslan", "basak", "terazi", "akrep", "yay", "oglak",
	    "kova", "balik" };
    private Button btnHoroscope;
    /**
     * Holds the alias to save. onCreate replaces this default with the stored value, or with an
     * empty string when nothing has been saved yet.
     */
    private String ActiveHoroscopeAlias = "koc";

    @Override
    public void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.settings);

	TextView tvDescription = (TextView) findViewById(R.id.tvDescription);
	tvDescription.setText("Ayarlar");

	btnHoroscope = (Button) findViewById(R.id.btnHoroscope);
	ImageView btnSaveSettings = (ImageView) findViewById(R.id.btnSaveSettings);
	ImageView btnAbout = (ImageView) findViewById(R.id.btnAbout);
	btnBurclar = (Button) findViewById(R.id.btnBurclar);
	btnAstroGundem = (Button) findViewById(R.id.btnAstroGundem);
	btnYukselen = (Button) findViewById(R.id.btnYukselen);
	btnBurcUyumu = (Button) findViewById(R.id.btnBurcUyumu);
	lyHeader = (LinearLayout) findViewById(R.id.lyHeader);

	// The save button uses the same file name and the same "Horoscope" key.
	SharedPreferences settings = getSharedPreferences("PersonSettings", MODE_PRIVATE);
	ActiveHoroscopeAlias = settings.getString("Horoscope", "");

	// Maps the stored alias to its display name. An empty or unknown alias matches no branch, and
	// the button text is left unchanged.
	if (ActiveHoroscopeAlias.equals("koc")) {
	    btnHoroscope.setText("Koç");

	} else if (ActiveHoroscopeAlias.equals("boga")) {
	    btnHoroscope.setText("Boğa");

	} else if (ActiveHoroscopeAlias.equals("ikizler")) {
	    btnHoroscope.setText("İkizler");
	} else if (ActiveHoroscopeAlias.equals("yengec")) {
	    btnHoroscope.setText("Yengeç");
	} else if (ActiveHoroscopeAlias.equals("aslan")) {
	    btnHoroscope.setText("Aslan");
	} else if (ActiveHoroscopeAlias.equals("basak")) {
	    btnHoroscope.setText("Başak");
	} else if (ActiveHoroscopeAlias.equals("terazi")) {
	    btnHoroscope.setText("Terazi");
	} else if (ActiveHoroscopeAlias.equals("akrep")) {
	    btnHoroscope.setText("Akrep");
	} else if (ActiveHoroscopeAlias.equals("yay")) {
	    btnHoroscope.setText("Yay");
	} else if (ActiveHoroscopeAlias.equals("oglak")) {
	    btnHoroscope.setText("Oğlak");
	} else if (ActiveHoroscopeAlias.equals("kova")) {
	    btnHoroscope.setText("Kova");
	} else if (ActiveHoroscopeAlias.equals("balik")) {
	    btnHoroscope.setText("Balık");
	}

	AlertDialog.Builder builder = new AlertDialog.Builder(this);
	builder.setTitle("Burçlar");

	// Positions in HoroscopeNames and HoroscopeAlias line up, so one dialog position gives both
	// the caption and the alias. For example, position 3 shows "Yengeç" and stores "yengec".
	builder.setItems(HoroscopeNames,
		new DialogInterface.OnClickListener() {
		    public void onClick(DialogInterface dialog, int item) {
			btnHoroscope.setText(HoroscopeNames[item]);
			ActiveHoroscopeAlias = (String) HoroscopeAlias[item];
		    }
		});
	// Built once and reused on every tap of btnHoroscope.
	final AlertDialog mAlertHoroscope = builder.create();

	btnHoroscope.setOnClickListener(new View.OnClickListener() {

	    @Override
	    public void onClick(View v) {
		mAlertHoroscope.show();
	    }
	});

	btnAstroGundem.setOnClickListener(new View.OnClickListener() {

	    @Override
	    public void onClick(View v) {
		Intent intent = new Intent(Settings.this, AstroDiaryList.class);
		startActivity(intent);
		finish();

	    }
	});

	btnYukselen.setOnClickListener(new View.OnClickListener() {

	    @Override
	    public void onClick(View v) {
		Intent intent = new Intent(Settings.this, Rising.class);
		startActivity(intent);
		finish();

	    }
	});

	btnBurclar.setOnClickListener(new View.OnClickListener() {

	    @Override
	    public void onClick(View v) {
		Intent intent = new Intent(Settings.this, MainActivity.class);
		startActivity(intent);
		finish();
	    }
	});

	btnBurcUyumu.setOnClickListener(new View.OnClickListener() {

	    @Override
	    public void onClick(View v) {
		// Unlike the navigation buttons above, this one does not call finish, so Settings stays on
		// the back stack beneath Harmony.
		Intent intent = new Intent(Settings.this, Harmony.class);
		startActivity(intent);
	    }
	});

	btnSaveSettings.setOnClickListener(new View.OnClickListener() {

	    @Override
	    public void onClick(View v) {
		SharedPreferences settings = getSharedPreferences(
			"PersonSettings", MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		// Saves the alias held in memory at tap time. If nothing was picked and nothing was stored
		// before, this is the empty string read in onCreate.
		editor.putString("Horoscope", ActiveHoroscopeAlias);

		// commit writes synchronously and returns whether the write succeeded, which selects the
		// saved or not-saved toast.
		if (editor.commit()) {
		    Toast.makeText(getApplicationContext(),
			    getString(R.string.settings_saved),
			    Toast.LENGTH_SHORT).show();
		} else {
		    Toast.makeText(getApplicationContext(),
			    getString(R.string.not_settings_saved),
			    Toast.LENGTH_SHORT).show();
		}

	    }
	});

	btnAbout.setOnClickListener(new View.OnClickListener() {

	    @Override
	    public void onClick(View v) {
		Intent intent = new Intent(Settings.this, About.class);
		startActivity(intent);
	    }
	});

	FlurryAgent.onEvent("Ayarlar");

    }

    @Override
    public void onStart() {
	super.onStart();
	// The session opened here is closed in onStop, so the two calls pair up over each visible
	// period.
	FlurryAgent.onStartSession(this, AppConstants.FlurryApiKey);
	FlurryAgent.onPageView();
    }

    @Override
    public void onStop() {
	super.onStop();
	FlurryAgent.onEndSession(this);
    }

    @Override
    protected void onDestroy() {
	super.onDestroy();
    }
    
    @Override
    protected void onPause()
    {
       super.onPause();
    }	
    
    @Override
    protected void onResume()
    {
        super.onResume();
        // Sends the "Ayarlar" screen view on every resume, including returns from About or
        // Harmony.
        AnalyticsUtil.sendScreenView(this, "Ayarlar");
    }    

}
