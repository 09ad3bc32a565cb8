/*
 * In-app browser. It loads the URL found in a Bundle under EXTRA_INTENT with the key "BrowserURL",
 * and offers back, forward, reload and home buttons, where home finishes the activity. A nested
 * WebViewClient shows a loading dialog when a page starts and dismisses it when the page finishes.
 * Links load inside this WebView because the client does not override shouldOverrideUrlLoading.
 */
package com.lorneto.android.astroloji;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import com.flurry.android.FlurryAgent;
import com.lorneto.android.astroloji.utility.AnalyticsUtil;

public class AstrolojiBrowserActivity extends Activity {

	private WebView webView;
    private CustomizeDialog loadingDialog;
    
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.astroloji_browser);
    
        webView = (WebView) findViewById(R.id.webView);
        
        webView.setWebChromeClient(new WebChromeClient());
        // The client takes this activity as the Context for building the loading dialog.
        webView.setWebViewClient(new BrowserWebClient(this));

        WebSettings webSettings = webView.getSettings();
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSaveFormData(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setAppCacheEnabled(true);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setSupportZoom(true);

        Button btnBrowserBack = (Button) findViewById(R.id.btnBrowserBack);
        btnBrowserBack.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Back and forward move through the WebView's own page history, not the activity
				// stack.
				webView.goBack();
			}
		});
        
        Button btnBrowserForward = (Button) findViewById(R.id.btnBrowserForward);
        btnBrowserForward.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				webView.goForward();
			}
		});

        Button btnBrowserRefresh = (Button) findViewById(R.id.btnBrowserRefresh);
        btnBrowserRefresh.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				webView.reload();
			}
		});

        Button btnBrowserHome = (Button) findViewById(R.id.btnBrowserHome);
        btnBrowserHome.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Leaves the browser; pages are not kept after the activity finishes.
				finish();
			}
		});
    }

    /**
     * Because the URL is loaded in onStart, the page loads again each time the activity becomes
     * visible after being stopped, such as on return from another app.
     */
    protected void onStart() {
    	super.onStart();
    	FlurryAgent.onPageView();
    	
    	Intent intent = getIntent();
		
    	Bundle bundle = intent.getBundleExtra(Intent.EXTRA_INTENT);
		// The extra must be present: the Bundle and URL are used without a check.
		String url = bundle.getString("BrowserURL");
		
	    webView.loadUrl(url);
    }

    @Override
	protected void onResume() {
		super.onResume();

        AnalyticsUtil.sendScreenView(this, "Browser (Web View)");
	}

    /**
     * Drives the loading dialog from page-load callbacks; it holds the dialog through the outer
     * activity's field.
     */
    private class BrowserWebClient extends WebViewClient {

    	/**
    	 * Used only to construct the dialog.
    	 */
    	private Context context;
    	
    	public BrowserWebClient(AstrolojiBrowserActivity context) {
    		this.context = context;
    	}
    	
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
        	super.onPageStarted(view, url, favicon);
        	
     	    // The dialog is created on the first page start and shown again for every later load.
     	    if (loadingDialog == null) {
     	    	loadingDialog = new CustomizeDialog(context);
     	    }
     	    loadingDialog.show();
        }
        
        @Override
        public void onPageFinished(WebView view, String url) {
        	super.onPageFinished(view, url);

        	// The null check covers a finish with no earlier start. Exceptions from dismiss are
        	// swallowed so this callback cannot crash the screen.
        	if (loadingDialog != null && loadingDialog.isShowing()) {
        		try {
        			loadingDialog.dismiss();
        		} catch (Exception e) {
        			
        		}
         	}
        }
    }

}
