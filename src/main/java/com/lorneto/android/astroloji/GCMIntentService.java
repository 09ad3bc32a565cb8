package com.lorneto.android.astroloji;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

import com.google.android.gcm.GCMBaseIntentService;
import com.lorneto.android.astroloji.utility.ServerUtilities;

/**
 * Each GCM message goes both to the running UI as a broadcast and to the status bar as a
 * notification.
 */
public class GCMIntentService extends GCMBaseIntentService {

	@SuppressWarnings("hiding")
	public static final int NOTIFICATION_ID = 1;

	/**
	 * Constructor
	 */
	public GCMIntentService() {
		super("YOUR_GCM_SENDER_ID");
	}

	/**
	 * If c2dm registration receives errors.
	 */
	@Override
	public void onError(Context ctx, String errorId) {
	}

	/**
	 * If push notification delivered to the application.
	 */
	@Override
	protected void onMessage(Context ctx, Intent intent) {

		// parse the message
		Bundle extras = intent.getExtras();
		// initialize message params
		String message = "";
		// These "" defaults apply only when the intent has no extras. A key missing from the
		// bundle still yields null, so both consumers must accept null.
		String pid = "";
		String ol = "";
		String il = "";
		String lm = "";
		// check extras bundle
		if (extras != null) {
			// read the message params
			message = extras.getString("message");
			pid = extras.getString("pid");
			ol = extras.getString("ol");
			il = extras.getString("il");
			lm = extras.getString("lm");
		}
		// send the push message to screen and generate notification
		broadcastPushMessage(ctx, message, lm, pid, ol, il);
		// The notification is posted whether or not any screen received the broadcast.
		generateNotification(ctx, message, lm, pid, ol, il);

	}

	/**
	 * If the server deleted pending messages.
	 */
	@Override
	protected void onDeletedMessages(Context ctx, int total) {
	}

	/**
	 * When device is registered with C2DM registrationId will be sent to server
	 * for later communication.
	 */
	@Override
	protected void onRegistered(Context ctx, String registrationId) {
		// Sending registration to App Server
		ServerUtilities.register(ctx, registrationId);
	}

	/**
	 * If unregistration is succesfully executed.
	 */
	@Override
	protected void onUnregistered(Context ctx, String registrationId) {
		// remove from server
		ServerUtilities.unregister(ctx, registrationId);
	}

	/**
	 * Handle an error about GCM connection and later tries to reconnect
	 */
	@Override
	protected boolean onRecoverableError(Context context, String errorId) {
		return super.onRecoverableError(context, errorId);
	}

	/**
	 * Broadcasts the push message to the running UI.
	 */
	static void broadcastPushMessage(Context ctx, String message,
			String longMessage, String pushId, String OutLink, String InappLink) {

		// Only receivers registered for this action get the payload. Null values are put as extras
		// too.
		Intent intent = new Intent("com.lorneto.android.astroloji.DISPLAY_MESSAGE");
		intent.putExtra("message", message);
		intent.putExtra("pid", pushId);
		intent.putExtra("ol", OutLink);
		intent.putExtra("il", InappLink);
		intent.putExtra("longMessage", longMessage);
		ctx.sendBroadcast(intent);

	}

	/**
	 * Creating notification item with message of mentoring server
	 */
	@SuppressWarnings("deprecation")
	private static void generateNotification(Context ctx, String message,
			String longMessage, String pid, String ol, String il) {

		int icon = R.drawable.ic_launcher;
		long when = System.currentTimeMillis();

		// notification manager to be set
		NotificationManager notificationManager = (NotificationManager) ctx
				.getSystemService(Context.NOTIFICATION_SERVICE);

		String title = ctx.getString(R.string.app_name);

		Intent notificationIntent = new Intent(ctx, MainActivity.class);

		// set intent so it does not start a new activity
		notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
				| Intent.FLAG_ACTIVITY_SINGLE_TOP);

		// add parameters
		if (pid != null && !pid.equals(""))
			notificationIntent.putExtra("pid", pid);
		// Null or empty values are left out, so MainActivity finds them absent rather than empty.
		if (ol != null && !ol.equals(""))
			notificationIntent.putExtra("ol", ol);
		if (il != null && !il.equals(""))
			notificationIntent.putExtra("il", il);
		if (message != null && !message.equals(""))
			notificationIntent.putExtra("message", message);
		if (longMessage != null && !longMessage.equals(""))
			notificationIntent.putExtra("longMessage", longMessage);

		// A unique action per notification keeps this PendingIntent from matching an earlier one,
		// so FLAG_UPDATE_CURRENT never rewrites the extras of an older intent.
		notificationIntent.setAction("actionstring" + System.currentTimeMillis());

		// create notification
		if (longMessage != null && longMessage.length() > 0
				&& Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			// The expanded big-text style is used only when lm is non-empty and the API level is
			// 16 or higher. Otherwise only the short message is shown.
			Bitmap icon_png = BitmapFactory.decodeResource(ctx.getResources(),
					R.drawable.ic_launcher);

			NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(
					ctx);

			mBuilder.setLargeIcon(icon_png);
			// Set icon, title and text
			mBuilder.setSmallIcon(icon);
			mBuilder.setContentTitle(title);
			mBuilder.setContentText(longMessage);
			mBuilder.setWhen(when);

			PendingIntent resultPendingIntent = PendingIntent.getActivity(ctx,
					0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

			mBuilder.setContentIntent(resultPendingIntent);

			// Set Big Text
			Notification notification = new NotificationCompat.BigTextStyle(mBuilder)
					.bigText(longMessage).build();
			notification.defaults |= Notification.DEFAULT_SOUND;
			notification.defaults |= Notification.DEFAULT_VIBRATE;
			notification.defaults |= Notification.DEFAULT_SOUND;

			// Blue LED, hide the notification after its selected
			notification.ledARGB = 0xff0000ff;
			// The LED blinks 1000 ms on and 300 ms off.
			notification.ledOnMS = 1000;
			notification.ledOffMS = 300;
			notification.flags |= Notification.FLAG_SHOW_LIGHTS;
			// Auto-cancel removes the notification once it is tapped.
			notification.flags |= Notification.FLAG_AUTO_CANCEL;

			// With the fixed id 1, every new push replaces the previous notification instead of
			// stacking.
			notificationManager.notify(NOTIFICATION_ID, notification);

		} else {

			// This path shows message, never longMessage.
			Notification notification = new Notification(icon, message, when);

			notification.defaults |= Notification.DEFAULT_SOUND;
			notification.defaults |= Notification.DEFAULT_SOUND;
			// Blue LED, hide the notification after its selected
			notification.ledARGB = 0xff0000ff;
			notification.ledOnMS = 1000;
			notification.ledOffMS = 300;
			notification.flags |= Notification.FLAG_SHOW_LIGHTS;
			notification.flags |= Notification.FLAG_AUTO_CANCEL;
			PendingIntent intent = PendingIntent.getActivity(ctx, 0,
					notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
			// setLatestEventInfo is deprecated, hence the suppression on this method.
			notification.setLatestEventInfo(ctx, title, message, intent);

			notificationManager.notify(NOTIFICATION_ID, notification);

		}
	}

}
