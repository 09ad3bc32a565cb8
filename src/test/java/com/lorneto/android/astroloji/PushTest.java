/*
 * Exercises GCM push handling. gcm() builds an intent with the given action and key-value extras
 * and runs GCMIntentService through create and one startCommand, as the GCM receiver would.
 * Registration ids and read reports reach the StubServer, whose REGISTERED and READ sets the tests
 * poll. An incoming message can show an alert dialog over a running MainActivity, a notification,
 * or both. Its extras decide whether and where a link opens, whether a read is reported and
 * whether the big-text style is used. Registration state is kept in the MainActivity shared
 * preferences: the id and the app version it was made for.
 */
package com.lorneto.android.astroloji;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class PushTest extends ServerTestBase {

	private static SharedPreferences gcmPrefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("MainActivity", Context.MODE_PRIVATE);
	}

	/** Starts GCMIntentService with a GCM intent, as the GCM receiver does. */
	private static void gcm(String action, String... extras) {
		Intent intent = new Intent(action);
		// Extras must come in pairs, a key followed by its value.
		for (int i = 0; i < extras.length; i += 2) {
			intent.putExtra(extras[i], extras[i + 1]);
		}
		Robolectric.buildService(GCMIntentService.class, intent).create().startCommand(0, 1);
	}

	private static void message(String... extras) {
		gcm("com.google.android.c2dm.intent.RECEIVE", extras);
	}

	private static Notification awaitNotification() {
		NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.NOTIFICATION_SERVICE);
		await(() -> !shadowOf(nm).getAllNotifications().isEmpty());
		// Returns the first posted notification, so a test that posts a second one cancels all
		// notifications first.
		return shadowOf(nm).getAllNotifications().get(0);
	}

	@Test
	public void mainStartRegistersOncePerVersion() {
		MainActivityTest.launch();
		// Registration runs in the background after launch, and the stored id appears once the
		// server has it.
		await(() -> !gcmPrefs().getString("MynetAstrolojiGCMRegistrationId", "").isEmpty());
		String regId = gcmPrefs().getString("MynetAstrolojiGCMRegistrationId", "");
		assertTrue(StubServer.REGISTERED.contains(regId));
		assertEquals(1, gcmPrefs().getInt("MynetAstrolojiAppVersion", 0));

		// With the logs cleared, a second launch at the same version must log nothing under the
		// GCM tag, which shows that no new registration started.
		ShadowLog.clear();
		MainActivityTest.launch();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(ShadowLog.getLogsForTag("GCM").isEmpty());

		// an id stored by another version is registered again
		gcmPrefs().edit().putInt("MynetAstrolojiAppVersion", 0).commit();
		MainActivityTest.launch();
		await(() -> !gcmPrefs().getString("MynetAstrolojiGCMRegistrationId", "").equals(regId));
	}

	@Test
	public void registrationIntentsReachThePushServer() {
		gcm("com.google.android.c2dm.intent.REGISTRATION", "registration_id", "reg-1");
		await(() -> StubServer.REGISTERED.contains("reg-1"));
		// The unregistered extra names the id to drop, and the server then removes it from its
		// set.
		gcm("com.google.android.c2dm.intent.REGISTRATION", "unregistered", "reg-1");
		await(() -> !StubServer.REGISTERED.contains("reg-1"));
	}

	@Test
	public void messageShowsDialogThatOpensTheLinkInTheBrowser() {
		MainActivity a = MainActivityTest.launch().get();
		shadowOf(a).clearNextStartedActivities();
		// The il value has no scheme, and the browser is expected to receive it with an http
		// prefix.
		message("message", "Yeni yorum", "pid", "p-7", "il", "www.astroloji.example/haber", "lm", "Uzun metin");
		await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Astroloji", shadowOf(dialog).getTitle().toString());
		assertEquals("Yeni yorum", shadowOf(dialog).getMessage().toString());
		assertEquals("Kapat", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());

		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Runs 400 ms of looper time, so any posted start of the browser has run before the check.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
		Intent browser = shadowOf(a).getNextStartedActivity();
		assertEquals(AstrolojiBrowserActivity.class.getName(), browser.getComponent().getClassName());
		assertEquals("http://www.astroloji.example/haber",
				browser.getBundleExtra(Intent.EXTRA_INTENT).getString("BrowserURL"));
		await(() -> StubServer.READ.contains("p-7"));
	}

	@Test
	public void messageWithoutLinksOrTextShowsNoOpenButton() {
		MainActivityTest.launch();
		// A message with only a pid posts a notification but shows no dialog.
		message("pid", "p-8");
		awaitNotification();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		message("message", "Sadece haber");
		await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// With no link and no long text, the open button stays hidden and only the close button
		// shows.
		assertFalse(dialog.getButton(AlertDialog.BUTTON_POSITIVE).isShown());
		assertTrue(dialog.getButton(AlertDialog.BUTTON_NEGATIVE).isShown());
	}

	@Test
	public void notificationUsesBigTextOnlyWithLongMessage() {
		message("message", "Kısa", "lm", "Uzun açıklama");
		Notification big = awaitNotification();
		assertEquals("Uzun açıklama", big.extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString());
		assertEquals("Astroloji", big.extras.getCharSequence(Notification.EXTRA_TITLE).toString());

		NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// Cancelling removes the first notification, so awaitNotification waits for the new one.
		nm.cancelAll();
		message("message", "Kısa");
		Notification plain = awaitNotification();
		assertNull(plain.extras.getCharSequence(Notification.EXTRA_BIG_TEXT));
		assertEquals("Kısa", plain.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
	}

	@Test
	public void openingTheNotificationActsOnItsExtras() {
		message("message", "Dış bağlantı", "pid", "p-9", "ol", "www.astroloji.example/dis");
		// The content intent targets MainActivity and carries the message extras, so the same
		// intent is tested on a running activity and on a fresh one.
		Intent opened = shadowOf(awaitNotification().contentIntent).getSavedIntent();
		assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());

		// the app is open: the intent arrives through onNewIntent
		ActivityController<MainActivity> running = MainActivityTest.launch();
		shadowOf(running.get()).clearNextStartedActivities();
		running.newIntent(opened);
		Intent view = shadowOf(running.get()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("http://www.astroloji.example/dis", view.getDataString());
		await(() -> StubServer.READ.contains("p-9"));

		// the app is closed: MainActivity starts with the same extras
		StubServer.READ.clear();
		MainActivity started = Robolectric.buildActivity(MainActivity.class, opened).setup().get();
		assertEquals("http://www.astroloji.example/dis", shadowOf(started).getNextStartedActivity().getDataString());
		await(() -> StubServer.READ.contains("p-9"));
	}
}
