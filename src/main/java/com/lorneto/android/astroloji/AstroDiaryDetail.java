/*
 * Shows one diary entry, chosen by a content id that arrives in a Bundle nested under
 * Intent.EXTRA_INTENT. When the id is nonzero, a background task fetches the entry and then sets
 * the title view and renders the body HTML, wrapped with CSS from assets, in a WebView. The share
 * button sends a link built from the app URL and the id, but only after the title has been filled
 * in. Links tapped inside the page open in outside apps, and each bottom tab button opens its
 * screen and finishes this one.
 */
package com.lorneto.android.astroloji;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;
import com.lorneto.android.astroloji.constants.AppConstants;
import com.lorneto.android.astroloji.manager.JsonAppManagerImpl;
import com.lorneto.android.astroloji.model.AstroDiary;
import com.lorneto.android.astroloji.utility.AnalyticsUtil;
import com.lorneto.android.astroloji.utility.AppUtility;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;

public class AstroDiaryDetail extends BaseActivity {

	private TextView tvDescription, tvContenTitle;
	/**
	 * Zero means no entry. It also stays zero when the bundle lacks the key, because getInt
	 * defaults to 0. The share handler needs it above zero.
	 */
	private Integer ContentID = 0;
	/**
	 * Created inside the background task rather than here.
	 */
	private JsonAppManagerImpl mApp;
	private WebView webView;
	private ImageView btnShare;
	public static final String TAG = AstroDiaryDetail.class.getName();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.astrodiarydetail);

		tvDescription = (TextView) findViewById(R.id.tvDescription);
		tvDescription.setText("Astro Gündem");

		btnShare = (ImageView) findViewById(R.id.btnShare);
		
		btnBurclar = (Button) findViewById(R.id.btnBurclar);
		btnAstroGundem = (Button) findViewById(R.id.btnAstroGundem);
		btnYukselen = (Button) findViewById(R.id.btnYukselen);
		btnSettings = (Button) findViewById(R.id.btnSettings);
		btnBurcUyumu = (Button) findViewById(R.id.btnBurcUyumu);
		
        // Header LinearLayout
        lyHeader = (LinearLayout) findViewById(R.id.lyHeader);
        // Ad LinearLayout
        adAstrolojiSmart = (LinearLayout) findViewById(R.id.adastroloji_smart);
		
		webView = (WebView) findViewById(R.id.contentWebView);
		// Color 0 is fully transparent ARGB, so the view paints nothing behind the loaded page.
		webView.setBackgroundColor(0);
        webView.setWebViewClient(new AstroDiaryDetailWebViewClient());
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setSavePassword(true);
        webSettings.setSaveFormData(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setDomStorageEnabled(true);
       
        Intent intent = getIntent();
		if (intent != null) {
			// AstroDiaryList stores the id this way, under the key "ContentID", inside a Bundle
			// extra.
			Bundle bundle = intent.getBundleExtra(Intent.EXTRA_INTENT);
			ContentID = bundle.getInt("ContentID");
			
			if (ContentID != 0) new GetAstroDetail().execute();
		}

        // finish() removes this screen, so pressing Back on the opened screen does not return
        // here.
        btnAstroGundem.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(AstroDiaryDetail.this, AstroDiaryList.class); 
				startActivity(intent);
				finish();
			}
		});

        btnYukselen.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(AstroDiaryDetail.this, Rising.class); 
				startActivity(intent);
				finish();
			}
		});
		
        btnBurclar.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(AstroDiaryDetail.this, MainActivity.class); 
				startActivity(intent);
				finish();
			}
		});
		
		btnBurcUyumu.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(AstroDiaryDetail.this, Harmony.class); 
				startActivity(intent);
				finish();
			}
		});

		btnSettings.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(AstroDiaryDetail.this, Settings.class); 
				startActivity(intent);
				finish();
			}
		});
		
		btnShare.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The title view is only set once the content has loaded
				if (ContentID > 0 && tvContenTitle != null && tvContenTitle.getText().length() > 0) {
					
					// For id 42 the link is appUrl + "/astro-gundem/42". The subject joins the app
					// name, a fixed label and the title with "|".
					String appUrl = getString(R.string.app_url);
					String appName = getString(R.string.app_name);
					String inlineContentUrl = appUrl + "/astro-gundem/" + Integer.toString(ContentID);
					String subject = appName + " - Astro Gündem" + "|" + tvContenTitle.getText();

					Intent sharingIntent = new Intent(Intent.ACTION_SEND);
					sharingIntent.setType("text/plain");
					sharingIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
					sharingIntent.putExtra(Intent.EXTRA_TEXT, inlineContentUrl);
					startActivity(Intent.createChooser(sharingIntent, getString(R.string.app_name)));
				}
			}
		});
	    
	    // Logged once per creation, not on every resume.
	    FlurryAgent.onEvent("Astro Gündem Detay");

	}
	
	public void onStart() {
	    super.onStart();
	    // Opens the Flurry session here; onStop ends it with onEndSession, so each visible period
	    // is one session.
	    FlurryAgent.onStartSession(this, AppConstants.FlurryApiKey);
	    FlurryAgent.onPageView();
	}
	
	@Override
	protected void onResume() {
		super.onResume();

        AnalyticsUtil.sendScreenView(this, "Astro Gündem Detay");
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
	
	
	
	/**
	 * Shows a loading dialog, fetches the entry on a worker thread, then updates views back on the
	 * UI thread.
	 */
	private class GetAstroDetail extends AsyncTask<String, Void, Void> {

		private CustomizeDialog csDialog;

		@Override
		protected void onPreExecute() {
			csDialog = new CustomizeDialog(AstroDiaryDetail.this);
			csDialog.show();
		}

		private AstroDiary mAstroDiary;
		
		@Override
		protected Void doInBackground(String... params) {
			mApp = new JsonAppManagerImpl();
			// Reads ContentID at run time. The fetch runs off the main thread so the network call
			// does not block the UI.
			mAstroDiary = mApp.getAstroDiary(ContentID);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// Connectivity is checked only after the fetch. When offline, a toast is shown and any
			// fetched entry is not displayed.
			if (AppUtility.CheckConnection(getApplicationContext())) {
				if (mAstroDiary != null) {

					// Until this point tvContenTitle is null, and the share check relies on that
					// to stay inactive.
					tvContenTitle = (TextView) findViewById(R.id.tvContentTitle);
					tvContenTitle.setText(mAstroDiary.getContent_title());

					loadWebView(mAstroDiary.getContent_text());
					
				}
			} else {
				Toast.makeText(getApplicationContext(), getString(R.string.not_connected), Toast.LENGTH_SHORT).show();
			}

			// Reached on every path, so the dialog from onPreExecute is always dismissed.
			if (csDialog.isShowing()) {
				csDialog.dismiss();
			}
		}

	}
	
	/**
	 * Hands every link tapped in the page to the system instead of navigating the WebView.
	 */
	private class AstroDiaryDetailWebViewClient extends WebViewClient {
		
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

		    // Any URL scheme goes to ACTION_VIEW. Returning true stops the WebView from loading
		    // the URL itself.
		    Intent webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			// A link that no installed app opens is ignored.
			try {
				startActivity(webIntent);
			} catch (ActivityNotFoundException e) {
			}
            
			return true;
        }
    }
	
	private void loadWebView(String htmlCode) {
		// A null body loads nothing, so the view stays blank.
		if (htmlCode == null) return;

		// The asset text goes into HEAD as is. The body's black background sits over the
		// transparent view.
		String htmlHeader = "<HTML><HEAD>" + loadCSSFromAsset() + "</HEAD><body bgColor=\"#000000\">";
		String htmlFooter = "</body></HTML>";

		htmlCode = htmlCode.replace("src=\"//", "src=\"https://");

    	// The charset is declared in the MIME type so non-ASCII text decodes as UTF-8. The page goes
    	// as base64, so a "#" or "%" in it is not read as the end of the data or an escape.
    	webView.loadData(Base64.encodeToString((htmlHeader + htmlCode + htmlFooter).getBytes(Charset.forName("UTF-8")), Base64.NO_PADDING), "text/html; charset=utf-8", "base64");
	}
	
    /**
     * Returns the asset decoded as UTF-8 from a single read into a buffer sized by available(), or
     * null when opening or reading throws IOException.
     */
    private String loadCSSFromAsset() {
        try {
            InputStream is = getAssets().open("detail_css.css");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();

            return new String(buffer, "UTF-8");
        } catch (IOException ex) {
            return null;
        }
    }
}
