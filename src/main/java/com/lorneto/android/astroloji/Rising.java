/*
 * Lets the user pick a birth-date range and a birth-hour range from two list dialogs, turns the
 * two picked positions into one of twelve sign aliases, and opens RisingDetail with that alias and
 * both positions. The dialog listeners write BirthID and HourID, and the calculate button reads
 * them, so a calculation uses the last picks or position 0 when nothing was picked. The
 * calculation runs only when AppUtility.CheckConnection reports a connection; otherwise a toast is
 * shown.
 */
package com.lorneto.android.astroloji;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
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
import com.lorneto.android.astroloji.utility.AppUtility;

import java.util.ArrayList;
import java.util.List;

public class Rising extends BaseActivity {
	/**
	 * Twelve date ranges in zodiac order starting at 21 March; the position picked here is added
	 * to the hour position in the calculation, so this order must stay aligned with the alias list
	 * built on click.
	 */
	private CharSequence[] BirthDays = { "21 Mart - 19 Nisan", "20 Nisan - 20 Mayıs",
			"21 Mayıs - 21 Haziran", "22 Haziran - 22 Temmuz",
			"23 Temmuz - 22 Ağustos", "23 Ağustos - 22 Eylül",
			"23 Eylül - 22 Ekim", "23 Ekim - 21 Kasım",
			"22 Kasım - 21 Aralık", "22 Aralık - 19 Ocak",
			"20 Ocak - 18 Şubat", "19 Şubat - 20 Mart" };
	/**
	 * Twelve two-hour slots starting at 05; each step to the next slot adds one to the computed
	 * sign index.
	 */
	private CharSequence[] BirthHours = { "05 - 07", "07 - 09", "09 - 11",
			"11 - 13", "13 - 15", "15 - 17", "17 - 19", "19 - 21",
			"21 - 23", "23 - 01", "01 - 03", "03 - 05" };
	
	private Button btnBirthDay;
	private Button btnBirthHour;
	private String BirthID = "0"; // doğum tarihi 0 (21 Mart) ile 11 (19 Şubat) arasında değer alır 
    private String HourID="0"; // saat aralığı 0 (05 - 07) ile 11 (03 - 05) arasında değer alır

    public static final String TAG = Rising.class.getName();
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rising);

		 TextView tvDescription=(TextView) findViewById(R.id.tvDescription);
		 // These header buttons are fields inherited from BaseActivity and must be looked up
		 // before their listeners are attached below.
		 btnBurclar=(Button) findViewById(R.id.btnBurclar);
		 btnBurcUyumu=(Button) findViewById(R.id.btnBurcUyumu);	
		 btnYukselen=(Button) findViewById(R.id.btnYukselen);	
		 btnAstroGundem=(Button) findViewById(R.id.btnAstroGundem);	
		 btnSettings=(Button) findViewById(R.id.btnSettings);		 
		 ImageView btnCalculateRising = (ImageView) findViewById(R.id.btnCalculateRising);
		 btnBirthDay = (Button)findViewById(R.id.btnBirthDay);
		 btnBirthHour = (Button)findViewById(R.id.btnBirthHour);
		 lyHeader=(LinearLayout)findViewById(R.id.lyHeader);
		 tvDescription.setText("Yükselen Burç");
		
		// Built once per onCreate and reused on every tap; picking an item updates the button
		// caption and BirthID together.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Doğum Tarihi");
		builder.setItems(BirthDays, new DialogInterface.OnClickListener() {
		    public void onClick(DialogInterface dialog, int item) {
		    	btnBirthDay.setText(BirthDays[item]);
		    	BirthID = Integer.toString(item);
		    }
		});
		final	AlertDialog mAlertBirthDay = builder.create();
		
		btnBirthDay.setOnClickListener(new View.OnClickListener() {
			
			
			@Override
			public void onClick(View v) {
				mAlertBirthDay.show();
			}
		});	
		
		
		AlertDialog.Builder builderHour = new AlertDialog.Builder(this);
		builderHour.setTitle("Doğum Saati");
		builderHour.setItems(BirthHours, new DialogInterface.OnClickListener() {
		    public void onClick(DialogInterface dialog, int item) {
		    	btnBirthHour.setText(BirthHours[item]);
		    	HourID = Integer.toString(item);
		    }
		});
		final AlertDialog mAlertBirthHour = builderHour.create();
		
		btnBirthHour.setOnClickListener(new View.OnClickListener() {
			
			
			@Override
			public void onClick(View v) {
				mAlertBirthHour.show();
			}
		});	
		
		
		// RisingDetail loads the sign text through JsonAppManagerImpl, so the result screen is
		// opened only while a connection is reported.
		btnCalculateRising.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(AppUtility.CheckConnection(getApplicationContext()))
				{

				int iRising;
				
		        // Aliases indexed 0 to 11 in the same order as BirthDays; the computed index
		        // selects the alias sent to RisingDetail.
		        List<String> rising = new ArrayList<String>();
		        rising.add(0, "koc");			
		        rising.add(1, "boga");	
		        rising.add(2, "ikizler");	        
		        rising.add(3, "yengec");	        
		        rising.add(4, "aslan");	        
		        rising.add(5, "basak");	        
		        rising.add(6, "terazi");	        
		        rising.add(7, "akrep");	        
		        rising.add(8, "yay");	        
		        rising.add(9, "oglak");	        
		        rising.add(10, "kova");	        
			    rising.add(11, "balik");	
		        
			    
		        // Adds the two positions and wraps into 0..11. For example, date 9 (22 Aralık - 19
		        // Ocak) with hour 5 (15 - 17) gives (9 + 5) % 12 = 2, which is "ikizler". Both
		        // parts are at most 11, so the sum stays at most 22.
		        iRising = (Integer.parseInt(BirthID) + Integer.parseInt(HourID)) % 12;
		        if(BirthID == "0" )
		        {
		        	iRising = Integer.parseInt(HourID); 
		        }
		        
	        	// The values travel in a nested Bundle under Intent.EXTRA_INTENT, the key
	        	// RisingDetail reads back with getBundleExtra. The raw positions go along with the
	        	// alias for the share link built there.
	        	Intent intent = new Intent(Rising.this,RisingDetail.class);
				Bundle bundle = new Bundle();
				bundle.putInt("BirthID", Integer.parseInt(BirthID));
				bundle.putInt("HourID", Integer.parseInt(HourID));
				bundle.putString("horoscope_alias", rising.get(iRising));

				intent.putExtra(Intent.EXTRA_INTENT, bundle);
				startActivity(intent);
		        
				}
				else
				{
					Toast.makeText(getApplicationContext(), getString(R.string.not_connected), Toast.LENGTH_SHORT).show();
				}

				
			}
		});
		

		// Each navigation button starts its screen and finishes this one, so Rising does not stay
		// on the back stack.
		btnBurclar.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(Rising.this,MainActivity.class);
				startActivity(intent);
				finish();				
			}
		});
        
		
		btnBurcUyumu.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(Rising.this,Harmony.class);
				startActivity(intent);
				finish();				
			}
		});
		
		btnAstroGundem.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(Rising.this,AstroDiaryList.class);
				startActivity(intent);
				finish();				
			}
		});		
		
		
		btnSettings.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Rising.this,Settings.class);
				startActivity(intent);
				finish();	
			}
		});		
		FlurryAgent.onEvent("Yükselen Burç");
	}	
	@Override
	public void onStart() {
		super.onStart();
		FlurryAgent.onStartSession(this, AppConstants.FlurryApiKey);
		FlurryAgent.onPageView();

	
	}
	
	@Override
    protected void onResume()
	{
        super.onResume();
        AnalyticsUtil.sendScreenView(this, "Yükselen Burç");
    }
	
    @Override
    protected void onPause()
    {
       super.onPause();
    }	
    	
	@Override
	public void onStop() 
	{
		super.onStop();
		FlurryAgent.onEndSession(this);
	}
	
	  @Override
	    protected void onDestroy()
	    {
	       super.onDestroy();
	    }	



}
