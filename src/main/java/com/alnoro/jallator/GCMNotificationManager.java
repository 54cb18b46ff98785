/*
 * Keeps the in-memory list of received push notification items, saves it to preferences as a set
 * of JSON strings, and tracks whether each item has been applied and reported to the server.
 * acknowledgeNotification marks an item applied once, then either flags it handled at once or
 * posts feedback and flags it on a successful reply; markNotificationHandled and
 * persistNotificationList carry that state into storage. willShownNotificationDialog reads pending
 * alert text from preferences, shows it at most once through NotificationAlert on a matching
 * activity, and may acknowledge a plain notification along the way. It also resolves the channel
 * id used for posting.
 */
package com.alnoro.jallator;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;


import com.alnoro.jallator.tools.MyLog;
import com.alnoro.jallator.tools.PersistData;
import com.alnoro.jallator.utilities.networking.JallaTorAPI;
import com.alnoro.jallator.workflow.pages.home.NotificationAlert;
import com.alnoro.wrenda.commonlibrary.data.Localize;
import com.alnoro.wrenda.commonlibrary.tools.Log;
import com.zalrolix.fp.commonbusiness.NotificationUtils;
import com.zalrolix.photoart.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class GCMNotificationManager {
	/**
	 * Shared by all the static methods; lookups scan it in list order, and each change is saved
	 * through persistNotificationList.
	 */
	public static final ArrayList<GCMNotificationItem> notificationItems = new ArrayList<>();

	public Executor executor;

	public static GCMNotificationManager instance;

	/**
	 * Lazily creates the shared instance with a single-thread executor on the first call; later
	 * calls return the same object.
	 */
	public static GCMNotificationManager sharedController() {
		if (instance == null) {
			GCMNotificationManager gcmNotificationManager = new GCMNotificationManager();
			gcmNotificationManager.executor = Executors.newSingleThreadExecutor();
			instance = gcmNotificationManager;
		}
		return instance;
	}

	/**
	 * Writes the whole list as JSON strings under "NotificationList", and identical strings
	 * collapse to one set entry. An empty list writes nothing, so a previously saved set stays in
	 * place; any exception is logged and dropped.
	 */
	public static void persistNotificationList() {
		ArrayList items = notificationItems;
		try {
			ArrayList jsonStrings = new ArrayList();
			// Stored newest first
			for (int i = items.size() - 1; i >= 0; i--) {
				jsonStrings.add(((GCMNotificationItem) items.get(i)).toJsonString());
			}
			HashSet<String> set = new HashSet<>();
			if (!jsonStrings.isEmpty()) {
				if (Collections.addAll(set, (String[]) jsonStrings.toArray(new String[0]))) {
					PersistData.instance().prefs.putStringSet("NotificationList", set);
					return;
				} else {
					return;
				}
			}
			return;
		} catch (Exception e) {
			MyLog.error(e.toString());
			return;
		}
	}

	/**
	 * The applied flag limits this to one pass per item, so a later call does not retry even after
	 * a failed server report. The list is saved at the end whenever msgId is non-empty, even if no
	 * item matched.
	 */
	public static void acknowledgeNotification(final String msgId) {
		if (TextUtils.isEmpty(msgId)) {
			return;
		}
		GCMNotificationItem item = findNotificationItem(msgId);
		if (item != null && !item.applied) {
			item.applied = true;
			if (!item.feedbackServerSucceed) {
				// An item without a task id has nothing to report, so it counts as handled locally
				// at once.
				if (TextUtils.isEmpty(item.taskId)) {
					sharedController().getClass();
					markNotificationHandled(msgId);
					Log.d("payload_protection_feedback", "SUCCESS");
				} else {
					JallaTorAPI api = JallaTorAPI.getsInstance();
					// Example: an item with fromLastPush set reports source PAYLOAD_PROTECTION;
					// any other item reports NOTIFICATION_CENTER.
					final String source = item.fromLastPush ? "PAYLOAD_PROTECTION" : "NOTIFICATION_CENTER";
					String taskId = item.taskId;
					api.getClass();
					JallaTorAPI.postPayloadProtectionFeedback(source, taskId, new JallaTorAPI.APICallBack() {
						@Override
						public final void onError(JSONObject response) {
							// On error feedbackServerSucceed stays false, but applied is already
							// true, so this item is not reported again.
							Log.d("payload_protection_feedback", "failed");
						}

						@Override
						public final void onSuccess(JSONObject response) {
							// Any successful reply marks the item handled, even when result is
							// false; the result and error fields only choose what is logged.
							GCMNotificationManager.sharedController().getClass();
							GCMNotificationManager.markNotificationHandled(msgId);
							if (response.optBoolean("result")) {
								Log.d("payload_protection_feedback", "SUCCESS");
								return;
							}
							if (response.optInt("error") > 0) {
								Log.d("payload_protection_feedback", "failed");
							}
						}
					});
				}
			}
		}
		persistNotificationList();
	}

	/**
	 * Matching ignores case, and an item whose msgId is null throws inside the try and is skipped.
	 * An empty msgId does nothing.
	 */
	public static void markNotificationHandled(String msgId) {
		if (TextUtils.isEmpty(msgId)) {
			return;
		}
		// Every item with this message id is marked, saving after each one
		Iterator it = notificationItems.iterator();
		while (it.hasNext()) {
			GCMNotificationItem item = (GCMNotificationItem) it.next();
			try {
				if (!item.msgId.equalsIgnoreCase(msgId)) {
					continue;
				}
			} catch (Exception ignored) {
				continue;
			}
			item.feedbackServerSucceed = true;
			persistNotificationList();
		}
	}

	/**
	 * Returns the first item whose msgId equals msgId ignoring case, skipping items with a null
	 * msgId; returns null when msgId is empty or nothing matches.
	 */
	public static GCMNotificationItem findNotificationItem(String msgId) {
		if (!TextUtils.isEmpty(msgId)) {
			Iterator it = notificationItems.iterator();
			while (it.hasNext()) {
				GCMNotificationItem item = (GCMNotificationItem) it.next();
				try {
					if (item.msgId.equalsIgnoreCase(msgId)) {
						return item;
					}
				} catch (Exception ignored) {
				}
			}
		}
		return null;
	}

	public static String getOffersChannelId() {
		// Returns the id of whichever channel the system lists first, which need not be the offers
		// channel; the offers channel is created only when the app has no channels yet.
		// "notification" is the notification service name.
		List<NotificationChannel> notificationChannels = ((NotificationManager) PurpleRainApp.getLastInstance().getSystemService("notification")).getNotificationChannels();
		if (notificationChannels != null && !notificationChannels.isEmpty()) {
			return notificationChannels.get(0).getId();
		}
		NotificationUtils.createNotificationChannel(PurpleRainApp.getLastInstance().getString(R.string.OFFERS_PROMOTIONS_TITLE), "channel_type_offers_promotions", "urgent", Localize.getString(R.string.OFFERS_PROMOTIONS_DESC));
		return "channel_type_offers_promotions";
	}

	public static String getDefaultChannelId() {
		// Same rule as getOffersChannelId: any existing first channel wins, and the default
		// channel is created only when none exist.
		List<NotificationChannel> notificationChannels = ((NotificationManager) PurpleRainApp.getLastInstance().getSystemService("notification")).getNotificationChannels();
		if (notificationChannels != null && !notificationChannels.isEmpty()) {
			return notificationChannels.get(0).getId();
		}
		NotificationUtils.createNotificationChannel(PurpleRainApp.getLastInstance().getString(R.string.APP_DEFAULT_CHANNEL_NAME), "channel_type_default", "urgent", "");
		return "channel_type_default";
	}

	/**
	 * An item is plain when its address-update URL, push URI and order id are all empty; only
	 * plain items are acknowledged from the dialog path.
	 */
	public static boolean isPlainNotification(GCMNotificationItem item) {
		return TextUtils.isEmpty(item.updateAddressUrl) && TextUtils.isEmpty(item.pushUri) && TextUtils.isEmpty(item.orderId);
	}

	public static void willShownNotificationDialog(Activity activity, String msgId) {
		// The alert shows at most once. It is skipped when the shown flag is set or no
		// notification_info text is stored, and showing it sets the flag and clears the text.
		if (PersistData.instance().prefs.getBoolean("hasShownNotificationDialog", false) || TextUtils.isEmpty(PersistData.instance().prefs.getString("notification_info", null))) {
			return;
		}
		String notificationInfo = PersistData.instance().prefs.getString("notification_info", null);
		String alertTitle = PersistData.instance().prefs.getString("NOTIFICATION_ALERT_TITLE", "");
		String showActivity = "";
		// With a message id, the item's messageShowActivity decides where the alert may appear. A
		// plain item not from the last push is acknowledged here when it names no activity or when
		// it names the current one.
		if (!TextUtils.isEmpty(msgId)) {
			sharedController().getClass();
			GCMNotificationItem item = findNotificationItem(msgId);
			String itemShowActivity = item != null ? item.messageShowActivity : "";
			if (TextUtils.isEmpty(itemShowActivity)) {
				if (item != null && !item.fromLastPush) {
					sharedController().getClass();
					if (isPlainNotification(item)) {
						sharedController().getClass();
						acknowledgeNotification(msgId);
					}
				}
			} else if (item != null && !item.fromLastPush && activity.getClass().getSimpleName().equalsIgnoreCase(item.messageShowActivity)) {
				sharedController().getClass();
				if (isPlainNotification(item)) {
					sharedController().getClass();
					acknowledgeNotification(msgId);
				}
			}
			// An unknown msgId leaves showActivity empty, so the alert then shows on whichever
			// activity called.
			showActivity = itemShowActivity;
		}
		if (TextUtils.isEmpty(notificationInfo)) {
			return;
		}
		if (TextUtils.isEmpty(showActivity)) {
			// The intent is built from the context that CommonOperationManager reports as current
			// but is started from the passed activity; the title extra is added only when a title
			// was saved.
			Intent intent = new Intent(CommonOperationManager.getCurrentContext(), NotificationAlert.class);
			Bundle bundle = new Bundle();
			bundle.putString("notification_info", notificationInfo);
			if (!TextUtils.isEmpty(alertTitle)) {
				bundle.putString("NOTIFICATION_ALERT_TITLE", alertTitle);
			}
			intent.putExtras(bundle);
			intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			activity.startActivity(intent);
			PersistData.instance().putBoolean("hasShownNotificationDialog", true);
			PersistData.instance().putString("notification_info", null);
			return;
		}
		// A named activity must equal the caller's simple class name, ignoring case; otherwise
		// nothing is shown and the pending text stays stored for a later call.
		if (activity.getClass().getSimpleName().equalsIgnoreCase(showActivity)) {
			Intent intent = new Intent(CommonOperationManager.getCurrentContext(), NotificationAlert.class);
			Bundle bundle = new Bundle();
			bundle.putString("notification_info", notificationInfo);
			if (!TextUtils.isEmpty(alertTitle)) {
				bundle.putString("NOTIFICATION_ALERT_TITLE", alertTitle);
			}
			intent.putExtras(bundle);
			intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			activity.startActivity(intent);
			PersistData.instance().putBoolean("hasShownNotificationDialog", true);
			PersistData.instance().putString("notification_info", null);
		}
	}
}
