/*
 * Drives AstrolojiBrowserActivity through its WebView. The URL arrives in a Bundle under
 * BrowserURL inside EXTRA_INTENT. The page client shows a CustomizeDialog while a page loads. The
 * four toolbar buttons map to back, forward, reload and finishing the screen. The WebViewClient
 * callbacks are called by hand, so the dialog's show and hide can be checked step by step.
 */
package com.lorneto.android.astroloji;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class BrowserTest extends ServerTestBase {

	@Test
	public void loadsTheUrlWithLoadingDialogAndButtons() {
		Bundle bundle = new Bundle();
		bundle.putString("BrowserURL", "http://www.astroloji.example/haber");
		// The URL is nested in a Bundle under Intent.EXTRA_INTENT, not put as a plain string
		// extra, because the activity reads BrowserURL from that bundle.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), AstrolojiBrowserActivity.class)
				.putExtra(Intent.EXTRA_INTENT, bundle);
		AstrolojiBrowserActivity a = Robolectric.buildActivity(AstrolojiBrowserActivity.class, intent).setup().get();
		WebView web = a.findViewById(R.id.webView);
		assertEquals("http://www.astroloji.example/haber", shadowOf(web).getLastLoadedUrl());

		WebViewClient client = shadowOf(web).getWebViewClient();
		client.onPageStarted(web, "http://www.astroloji.example/haber", null);
		// The latest dialog after onPageStarted must be the loading dialog, and keeping this
		// reference lets the second page check that the same dialog is shown again.
		Dialog loading = ShadowDialog.getLatestDialog();
		assertTrue(loading instanceof CustomizeDialog);
		assertTrue(loading.isShowing());
		client.onPageFinished(web, "http://www.astroloji.example/haber");
		assertFalse(loading.isShowing());
		// later pages show the loading dialog again
		client.onPageStarted(web, "http://www.astroloji.example/diger", null);
		assertTrue(loading.isShowing());
		client.onPageFinished(web, "http://www.astroloji.example/diger");

		// The shadow history starts empty, so two entries are pushed to give goBack somewhere to
		// go; after the back click the original URL is the first entry.
		shadowOf(web).pushEntryToHistory("http://www.astroloji.example/haber");
		shadowOf(web).pushEntryToHistory("http://www.astroloji.example/diger");
		a.findViewById(R.id.btnBrowserBack).performClick();
		assertEquals("http://www.astroloji.example/haber", web.getOriginalUrl());
		a.findViewById(R.id.btnBrowserForward).performClick();
		a.findViewById(R.id.btnBrowserRefresh).performClick();
		// Each button must call its WebView method exactly once, as counted by the shadow.
		assertEquals(1, shadowOf(web).getGoBackInvocations());
		assertEquals(1, shadowOf(web).getGoForwardInvocations());
		assertEquals(1, shadowOf(web).getReloadInvocations());
		// Home finishes the activity instead of starting another screen.
		a.findViewById(R.id.btnBrowserHome).performClick();
		assertTrue(a.isFinishing());
	}
}
