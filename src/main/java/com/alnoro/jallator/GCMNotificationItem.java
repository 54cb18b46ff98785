/*
 * Holds one push notification's fields and turns it into a flat JSON string and back, using short
 * keys such as msg_title, ts, mc and dlg. toJsonString writes string fields only when they are
 * non-empty (task_id whenever it is non-null) and always writes the five booleans. fromJsonString
 * reads the same keys back. Missing keys either keep the field default or become "", depending on
 * how each key is read.
 */
package com.alnoro.jallator;

import android.text.TextUtils;

import com.alnoro.wrenda.commonlibrary.tools.network.JSONUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class GCMNotificationItem {

	/**
	 * Defaults: message, msgId, taskId, customerId and updateAddressUrl start as null; the other
	 * strings start empty.
	 */
	public String title = "";
	public String message;
	public String msgId;
	public String taskId;
	public String customerId = null;
	public String expireTime;
	public String type;
	public String orderId = "";

	/**
	 * showDialog defaults to true, the same value fromJsonString falls back to when dlg is absent.
	 */
	public boolean showDialog = true;
	public boolean holidayCard = false;
	public String notificationPromo = "";
	public String richImageUrl = "";
	public String updateAddressUrl = null;
	public String pushUri = "";
	public String timestamp = "";
	public String messageChannel = "";
	public String source = "";
	public String messageShowActivity = "";
	public boolean applied = false;
	public boolean fromLastPush = false;
	public boolean feedbackServerSucceed = false;

	public GCMNotificationItem() {
		expireTime = "";
		type = "";
	}

	public final String toJsonString() {
		JSONObject jsonObject = new JSONObject();
		try {
			if (!TextUtils.isEmpty(title)) {
				jsonObject.put("msg_title", title);
			}
			if (!TextUtils.isEmpty(message)) {
				jsonObject.put("message", message);
			}
			if(!TextUtils.isEmpty(msgId)) {
				jsonObject.put("msg_id", msgId);
			}
			// task_id is written even when it is empty, unlike the other strings.
			if(taskId != null) {
				jsonObject.put("task_id", taskId);
			}
			if(!TextUtils.isEmpty(customerId)) {
				jsonObject.put("customer_id", customerId);
			}
			if (!TextUtils.isEmpty(expireTime)) {
				jsonObject.put("expire_time", expireTime);
			}
			if(!TextUtils.isEmpty(type)) {
				jsonObject.put("type", type);
			}
			if(!TextUtils.isEmpty(orderId)) {
				jsonObject.put("order_id", orderId);
			}
			if(!TextUtils.isEmpty(notificationPromo)) {
				jsonObject.put("notificationPromo", notificationPromo);
			}
			if(!TextUtils.isEmpty(pushUri)) {
				jsonObject.put("push_uri", pushUri);
			}
			if(!TextUtils.isEmpty(updateAddressUrl)) {
				jsonObject.put("update_address_url", updateAddressUrl);
			}
			if(!TextUtils.isEmpty(richImageUrl)) {
				jsonObject.put("rich_image_url", richImageUrl);
			}
			if(!TextUtils.isEmpty(timestamp)) {
				jsonObject.put("ts", timestamp);
			}
			if(!TextUtils.isEmpty(messageChannel)) {
				jsonObject.put("mc", messageChannel);
			}
			if(!TextUtils.isEmpty(source)) {
				jsonObject.put("src", source);
			}
			if(!TextUtils.isEmpty(messageShowActivity)) {
				jsonObject.put("message_show_activity", messageShowActivity);
			}
			// The booleans are always written, under keys that must match the ones read in
			// fromJsonString.
			jsonObject.put("holidycard", this.holidayCard);
			jsonObject.put("bApplied", this.applied);
			jsonObject.put("dlg", this.showDialog);
			jsonObject.put("bFromLastPush",this.fromLastPush);
			jsonObject.put("bFeedbackServerSucceed",this.feedbackServerSucceed);
		} catch (Exception e) {
			// nothing
		}

		// If a put fails, the keys added before it are still returned in the string.
		return jsonObject.toString();
	}

	public static GCMNotificationItem fromJsonString(String jsonString) {

		try {
			GCMNotificationItem item = new GCMNotificationItem();
			JSONObject jsonObject = new JSONObject(jsonString);
			// Android's optString gives "" for a missing key, never null, so these checks always
			// pass. An absent key sets the field to "": a missing msg_id turns a null msgId into
			// "".
			if (jsonObject.optString("msg_title") != null) {
				item.title = jsonObject.optString("msg_title");
			}
			if (jsonObject.optString("message") != null) {
				item.message = jsonObject.optString("message");
			}
			if (jsonObject.optString("msg_id") != null) {
				item.msgId = jsonObject.optString("msg_id");
			}
			// A missing task_id becomes "", so a null taskId does not survive a round trip.
			item.taskId = jsonObject.optString("task_id", "");
				if (jsonObject.optString("customer_id") != null) {
					item.customerId = jsonObject.optString("customer_id");
				}
			if (jsonObject.optString("expire_time") != null) {
				item.expireTime = jsonObject.optString("expire_time");
			}
			// These keys use has() and then getString, so a missing key keeps the field default,
			// and a number is read back as its text.
			if(jsonObject.has("type")) {
				item.type = jsonObject.getString("type");
			}
			if(jsonObject.has("order_id")) {
				item.orderId = jsonObject.getString("order_id");
			}
			if(jsonObject.has("notificationPromo")) {
				item.notificationPromo = jsonObject.getString("notificationPromo");
			}
			if(jsonObject.has("push_uri")) {
				item.pushUri = jsonObject.getString("push_uri");
			}
			if(jsonObject.has("update_address_url")) {
				item.updateAddressUrl = jsonObject.getString("update_address_url");
			}
			if(jsonObject.has("rich_image_url")) {
				item.richImageUrl = jsonObject.getString("rich_image_url");
			}
			if(jsonObject.has("ts")) {
				item.timestamp = jsonObject.getString("ts");
			}
			if(jsonObject.has("mc")) {
				item.messageChannel = jsonObject.getString("mc");
			}
			if(jsonObject.has("src")) {
				item.source = jsonObject.getString("src");
			}
			if(jsonObject.has("message_show_activity")) {
				item.messageShowActivity= jsonObject.getString("message_show_activity");
			}
			// JSONUtil.optBoolean falls back to false for these four flags.
			if(jsonObject.has("holidycard")) {
				item.holidayCard = JSONUtil.optBoolean(jsonObject, "holidycard", false);
			}
			if(jsonObject.has("bApplied")) {
				item.applied = JSONUtil.optBoolean(jsonObject, "bApplied", false);
			}
			if(jsonObject.has("bFromLastPush")) {
				item.fromLastPush = JSONUtil.optBoolean(jsonObject, "bFromLastPush", false);
			}
			if(jsonObject.has("bFeedbackServerSucceed")) {
				item.feedbackServerSucceed = JSONUtil.optBoolean(jsonObject, "bFeedbackServerSucceed", false);
			}
			// dlg is read with no has() check and falls back to true, the same as the field
			// default.
			item.showDialog = JSONUtil.optBoolean(jsonObject, "dlg", true);
			return item;
		} catch (JSONException e) {
			return null;
		}
	}

}
