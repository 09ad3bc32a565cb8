/*
 * Lists diary entries. The list is fetched on a background task when the screen is created and
 * again when the refresh image is tapped, then bound to the ListView through
 * AstroDiaryListAdapter. Tapping a row opens AstroDiaryDetail with that row's id. An offline
 * result hides the list and shows the refresh image, and a successful load does the reverse. Tab
 * buttons open other screens and finish this one.
 */
package com.lorneto.android.astroloji;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;
import com.lorneto.android.astroloji.adapters.AstroDiaryListAdapter;
import com.lorneto.android.astroloji.constants.AppConstants;
import com.lorneto.android.astroloji.manager.JsonAppManagerImpl;
import com.lorneto.android.astroloji.utility.AnalyticsUtil;
import com.lorneto.android.astroloji.utility.AppUtility;

public class AstroDiaryList extends BaseActivity implements AdapterView.OnItemClickListener{

	private ImageView btnRefreshDiary;
	private ListView lvAstroDiaryList;
	/**
	 * Replaced by the background task. onItemClick indexes into it by position, so it must stay
	 * the same list the adapter shows.
	 */
	com.lorneto.android.astroloji.model.AstroDiaryList myAstroDiaryList = new com.lorneto.android.astroloji.model.AstroDiaryList();
	public static final String TAG = AstroDiaryList.class.getName();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.astrodiarylist);

		TextView tvDescription = (TextView) findViewById(R.id.tvDescription);
		tvDescription.setText("Astro Gündem");
		
		btnBurclar = (Button) findViewById(R.id.btnBurclar);
		btnYukselen = (Button) findViewById(R.id.btnYukselen);
		btnSettings = (Button) findViewById(R.id.btnSettings);
		btnBurcUyumu = (Button) findViewById(R.id.btnBurcUyumu);
		
		btnRefreshDiary = (ImageView) findViewById(R.id.btnRefreshDiary);
		lvAstroDiaryList = (ListView) findViewById(R.id.lvAstroDiaryList);
		
        // Header LinearLayout
        lyHeader = (LinearLayout) findViewById(R.id.lyHeader);
        // Ad LinearLayout
        adAstrolojiSmart = (LinearLayout) findViewById(R.id.adastroloji_smart);


        btnBurclar.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(AstroDiaryList.this, MainActivity.class); 
				startActivity(intent);
				finish();
			}
		});

		btnBurcUyumu.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(AstroDiaryList.this, Harmony.class); 
				startActivity(intent);
				finish();
			}
		});

        btnYukselen.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(AstroDiaryList.this, Rising.class); 
				startActivity(intent);
				finish();
			}
		});

		btnSettings.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(AstroDiaryList.this, Settings.class); 
				startActivity(intent);
				finish();
			}
		});

		// Re-runs the same task. The image is visible only after an offline result.
		btnRefreshDiary.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				new GetAstroList().execute();
			}
		});

        // First load; a later load happens only through the refresh image.
        new GetAstroList().execute();

	    FlurryAgent.onEvent("Astro Gündem Liste");

	}
	
	public void onStart() {
	    super.onStart();
	    FlurryAgent.onStartSession(this, AppConstants.FlurryApiKey);
	    FlurryAgent.onPageView();
	}
	
	@Override
	protected void onResume() {
		super.onResume();

        AnalyticsUtil.sendScreenView(this, "Astro Gündem");
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	public void onStop() {
	    super.onStop();
	    FlurryAgent.onEndSession(this);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(AstroDiaryList.this, AstroDiaryDetail.class);
		Bundle bundle = new Bundle();
		// The row position indexes the list passed to the adapter. The entry id goes into a Bundle
		// under EXTRA_INTENT with the key "ContentID", which is where AstroDiaryDetail reads it.
		bundle.putInt("ContentID", myAstroDiaryList.getAstroDiaryList(position).getId());
		intent.putExtra(Intent.EXTRA_INTENT, bundle);
		startActivity(intent);
	}

	private class GetAstroList extends AsyncTask<String, Void, Void> {

		private CustomizeDialog csDialog;

		@Override
		protected void onPreExecute() {
			csDialog = new CustomizeDialog(AstroDiaryList.this);
			csDialog.show();
		}
		
		@Override
		protected Void doInBackground(String... params) {
			// Any exception is ignored, so myAstroDiaryList keeps its previous value: at first,
			// the object created with the field.
			try {
				JsonAppManagerImpl mApp = new JsonAppManagerImpl();
				myAstroDiaryList = mApp.getAstroDiaryList();
			} catch (Exception e) {

			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// The offline check runs after the fetch and decides whether the list or the refresh
			// image is shown.
			if (AppUtility.CheckConnection(getApplicationContext())) {
				if (myAstroDiaryList != null) {

					AstroDiaryListAdapter adapter = new AstroDiaryListAdapter(AstroDiaryList.this, myAstroDiaryList);
					lvAstroDiaryList.setAdapter(adapter);
					// The click listener is attached only once a list is bound, so rows are
					// clickable only after a successful load.
					lvAstroDiaryList.setOnItemClickListener(AstroDiaryList.this);
					lvAstroDiaryList.setSelection(0);

					btnRefreshDiary.setVisibility(View.GONE);
					lvAstroDiaryList.setVisibility(View.VISIBLE);
				}
			} else {
				btnRefreshDiary.setVisibility(View.VISIBLE);
				lvAstroDiaryList.setVisibility(View.GONE);

				Toast.makeText(getApplicationContext(), getString(R.string.not_connected), Toast.LENGTH_SHORT).show();
			}

			// Dismissed on both the online and offline paths.
			if (csDialog.isShowing()) {
				csDialog.dismiss();
			}
		}
		
	}
	
}
