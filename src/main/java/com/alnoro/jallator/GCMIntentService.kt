/*
 * Turns Firebase push messages into status-bar notifications, and turns a last-push JSON payload
 * into a notification record, dialog state and a screen to open. Each incoming message goes to
 * Braze first; a data map Braze does not handle goes to generateNotification, which posts a
 * notification only while BaseApplication.isBackgroundForNotification is true. processLastPushinPO
 * stores the payload in GCMNotificationManager's item list and in PersistData keys, then passes an
 * intent to processNotification. processNotification reads those keys back (notification_msgid,
 * hasShownNotificationDialog), so the storing steps have to run before it. ProcessExternalUrlJump
 * decodes an ex_uri parameter in the same Base64 form generateNotification writes, opens it and
 * reports payload feedback.
 */
package com.alnoro.jallator

import android.app.Activity
import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.Base64

import androidx.core.app.NotificationCompat

import com.braze.push.BrazeFirebaseMessagingService
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.alnoro.jallator.gcm.ServerUtilities
import com.alnoro.jallator.helper.PushNotificationHelper
import com.alnoro.jallator.info.Account
import com.alnoro.jallator.tools.MyLog
import com.alnoro.jallator.tools.PersistData
import com.alnoro.jallator.utilities.networking.JallaTorAPI
import com.alnoro.jallator.utilities.networking.NotificationPromoManager
import com.alnoro.jallator.workflow.pages.account.OrderSummaryActivity
import com.alnoro.jallator.workflow.pages.home.NotificationAlert
import com.alnoro.jallator.workflow.pages.home.StartActivity
import com.alnoro.jallator.workflow.pages.shippingaddress.FBYShippingAddressEditingOnWebActivity
import com.alnoro.wrenda.commonlibrary.base.BaseActivity
import com.alnoro.wrenda.commonlibrary.data.BaseApplication
import com.alnoro.wrenda.commonlibrary.tools.Log
import com.alnoro.wrenda.commonlibrary.tools.deeplink.DEEPLINK_FROM
import com.alnoro.wrenda.commonlibrary.tools.network.JSONUtil
import com.zalrolix.fp.commonbusiness.NotificationUtils
import com.zalrolix.mydeaslib.HolidaySource
import com.zalrolix.photoart.R
import com.zalrolix.screens.mydeals.upsell.COME_FROM
import com.zalrolix.screens.mydeals.upsell.holidaycard.MDHolidayCardActivity
import com.zalrolix.screens.mydeals.upsell.holidaycard.model.MDCardCacheManager
import com.alnoro.jallator.tools.IntentUtils

import java.nio.charset.StandardCharsets
import java.util.Calendar

import org.json.JSONException
import org.json.JSONObject

/**
 * Firebase messaging service whose companion functions also serve callers that have only a Context
 * or Activity, so the payload handling can run outside a received message.
 */
class GCMIntentService : FirebaseMessagingService() {

    /**
     * Builds and shows a notification for a received push; external urls are routed through the deep link watchdog.
     */
    fun generateNotification(c: GCMIntentService, map: Map<String, String>?, message: String?) {
        // Parsing below runs in a single try block, so a failure stops the remaining steps. For
        // example, an mc object without "title" throws at getString after imageUrl is already set,
        // so the channel is not created and msg_title is not read.
        Log.i(TAG, "generateNotification: $message")

        var imageUrl = ""
        var title : String? = null
        var richMessage : String? = null
        var msgId : String? = ""
        var taskId : String? = ""
        var channelType : String? = ""
        var richTitle : String? = null
        // A null map, as passed by onDeletedMessages, skips parsing and gives a plain notification
        // on the default channel with no title.
        if (map != null) {
            try {
                msgId = map.get("msg_id")?: ""
                taskId = map.get("task_id")?: ""

                // The mc value is a JSON string nested inside the flat data map, so it is parsed
                // separately. Its title is used only when non-empty, and msg_title below overrides
                // it whenever that key exists.
                if(map.containsKey("mc")){
                    val mc = JSONObject(map.get("mc") as String)
                    imageUrl = mc.optString("img_url")
                    richTitle = mc.getString("title")
                    if(!TextUtils.isEmpty(richTitle)){
                        title = richTitle
                    }
                }
                channelType = map.get("channel_type")?:""
                val channelName = map.get("channel_name")
                // A channel is registered only when channel_name is present. Its id is
                // channel_type, and its level defaults to "default" when channel_level is missing.
                val channelLevel = map.get("channel_level")?:"default"
                val channelDesc = map.get("channel_desc")?:""
                if(!TextUtils.isEmpty(channelName)){
                    NotificationUtils.createNotificationChannel(channelName,channelType,channelLevel,channelDesc)
                }
                if(map.containsKey("msg_title")) {
                    title = map.get("msg_title")
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        Log.d("isBackgroundForNotification", "service    ${BaseApplication.isBackgroundForNotification}\n\n\n")
        // Nothing is posted while this flag is false. The parsed values are then discarded.
        if(BaseApplication.isBackgroundForNotification){
            var i = Intent(c, StartActivity::class.java)
            // An external link is sent through DeepLinkWatchDogActivity as Intent data instead of
            // extras. With ex_uri encoded to E, msg_id 42 and task_id 7, the data becomes
            // "ex_uri=E&msg_id=42&task_id=7".
            if(map != null && map.containsKey("ex_uri")){

                i = Intent(c, DeepLinkWatchDogActivity::class.java)
                try {
                    val exUri = map.get("ex_uri") as String
                    val dataBuilder = StringBuilder("ex_uri=")
                    // Encoded with NO_PADDING so that ProcessExternalUrlJump can decode it with
                    // the same flag.
                    dataBuilder.append(Base64.encodeToString(exUri.toByteArray(charset("UTF-8")), Base64.NO_PADDING))

                    if(!TextUtils.isEmpty(msgId)){
                        dataBuilder.append("&msg_id=")
                        dataBuilder.append(msgId)
                    }

                    if(!TextUtils.isEmpty(taskId)){
                        dataBuilder.append("&task_id=")
                        dataBuilder.append(taskId)
                    }

                    // If encoding fails, the intent still targets DeepLinkWatchDogActivity but
                    // carries no data.
                    i.data = Uri.parse(dataBuilder.toString())
                }catch (e:Exception){
                    MyLog.error(e.toString())
                }


            }
            // CLEAR_TASK together with NEW_TASK makes a tap replace any existing task of the app
            // with the target activity.
            i.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            if(!TextUtils.isEmpty(msgId))
                i.putExtra("msgid_from_notification", msgId)
            if(!TextUtils.isEmpty(taskId))
                i.putExtra("task_id", taskId)
            if(!TextUtils.isEmpty(richMessage))
                i.putExtra("mc_p", java.lang.Boolean.valueOf(richMessage))
            if(!TextUtils.isEmpty(channelType)){
                i.putExtra("channel_type", channelType)
            }
            // Request code 0 with FLAG_UPDATE_CURRENT reuses a matching PendingIntent and replaces
            // its extras. Intents that differ in data, such as different ex_uri links, get
            // separate PendingIntents. FLAG_IMMUTABLE is needed on newer Android versions.
            val intent = PendingIntent.getActivity(c, 0, i,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
            val `when` = System.currentTimeMillis()
            val notificationManager = c
                    .getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

            // Rich push notification when an image is provided.
            if(!imageUrl.isEmpty()){
                // The rich path needs a concrete channel id, so an empty channel_type falls back
                // to the default channel here as well.
                if(TextUtils.isEmpty(channelType)){
                    channelType = GCMNotificationManager.getDefaultChannelId()
                }
                IntentUtils.displayRichNotification(c,imageUrl,richTitle,message,channelType,title,intent)
            }else{
                // Plain path: the ticker, content text and expanded BigTextStyle text all show the
                // same message, so long text stays readable when the notification is expanded.
                val mBuilder = NotificationCompat.Builder(this)
                mBuilder.setSmallIcon(R.drawable.ic_notification)

                mBuilder.setTicker(message)
                mBuilder.setWhen(`when`)
                if(!TextUtils.isEmpty(title)){
                    mBuilder.setContentTitle(title)
                }

                if(TextUtils.isEmpty(channelType)){
                    mBuilder.setChannelId(GCMNotificationManager.getDefaultChannelId())
                }else{
                    mBuilder.setChannelId(channelType!!)
                }

                mBuilder.setContentText(message)
                val bigStyle = NotificationCompat.BigTextStyle()
                bigStyle.bigText(message)

                mBuilder.setStyle(bigStyle)

                mBuilder.setContentIntent(intent)
                // 2 is NotificationCompat.PRIORITY_MAX, which older Android versions use in place
                // of channel importance.
                mBuilder.setPriority(2)

                val notification = mBuilder.build()
                notification.flags = notification.flags or Notification.FLAG_AUTO_CANCEL
                // The fixed id 999 means each plain notification replaces the one before it rather
                // than stacking.
                notificationManager.notify(999, notification)
            }
        }
    }

    /**
     * Called when Firebase drops pending messages. The user gets a generic notice built with no
     * payload.
     */
    override fun onDeletedMessages() {
        Log.i(TAG, "Received deleted messages notification")
        val messageString = "server deleted pending messages!"

        // Notifies user
        generateNotification(this, null, messageString)
    }

    override fun onMessageReceived(message: RemoteMessage) {
        // Braze payloads are handled entirely by Braze. When it reports true, the app's own
        // handling is skipped.
        if (BrazeFirebaseMessagingService.handleBrazeRemoteMessage(
                this,
                message
            )
        ) {
            return
        }
        // Only a non-empty data map is processed. The "message" entry becomes the notification
        // body and can be null.
        val extras = message.data as? Map<String,String>
        if (extras != null && !extras.isEmpty()) {
            try {

                val messageString = extras["message"]

                Log.i(TAG, "Received message: $messageString")

                generateNotification(this, extras, messageString)

            } catch (e: Exception) {
                // Any exception while building the notification is reported through
                // MyLog.sendExceptionToGA instead of crashing the service.
                MyLog.sendExceptionToGA(e)
            }

        } else {
            Log.d(TAG, "onMessageReceived: message is empty")
        }
    }

    override fun onNewToken(token: String) {
        // An empty token goes through ServerUtilities.asyncRegister with empty arguments. A real
        // token is registered through PushNotificationHelper.
        if(TextUtils.isEmpty(token)){
            ServerUtilities.asyncRegister("",null)
        }else{
            PushNotificationHelper.startRegistryFCM(this,token)
        }
    }

    override fun onSendError(messageId: String, e: Exception) {
        Log.i(TAG, "Received error: " + e.message)
    }

    companion object {

        private val TAG = "GCMIntentService"

        /**
         * Opens the external link stored in a watchdog URL and then reports that the notification
         * was handled. The feedback and seenAppOpenNotificationEvent run only after startActivity
         * returns without throwing.
         */
        @JvmStatic
        fun ProcessExternalUrlJump(url: String, activity: Activity,c_tag: String) {
            val pairs = DeepLinkController.urlGetParameters(url)
            // Reverses the NO_PADDING Base64 encoding from generateNotification, decoding the
            // bytes as UTF-8.
            val externalUrl = String(Base64.decode(pairs["ex_uri"], Base64.NO_PADDING), StandardCharsets.UTF_8)
            val msgId = pairs["msg_id"]
            val taskId = pairs["task_id"]
            val intent : Intent = Intent(Intent.ACTION_VIEW)
            intent.setData(Uri.parse(externalUrl))
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            try {
                activity.startActivity(intent)
                // Without a task id, the notification is marked handled immediately. With one, it
                // is marked only when the NOTIFICATION_CENTER feedback call returns result=true.
                if(TextUtils.isEmpty(taskId)){
                    GCMNotificationManager.markNotificationHandled(msgId)
                    Log.d("payload_protection_feedback","SUCCESS")
                }else{
                    JallaTorAPI.postPayloadProtectionFeedback(
                        "NOTIFICATION_CENTER",
                        taskId,
                        object: JallaTorAPI.APICallBack(){
                            override fun onSuccess(json: JSONObject) {
                                if(json.optBoolean("result")){
                                    GCMNotificationManager.markNotificationHandled(msgId)
                                    Log.d("payload_protection_feedback","SUCCESS")
                                }else{
                                    val error_code = json.optInt("error")
                                    // An error code of 0 or missing is not logged as a failure,
                                    // and in either case the notification stays unmarked.
                                    if(error_code > 0){
                                        Log.d("payload_protection_feedback","failed")
                                    }
                                }
                            }

                            override fun onError(json: JSONObject) {
                                Log.d("payload_protection_feedback","failed")
                            }

                        }
                    )
                }
                // Reported whether or not the feedback call succeeds, because that call is
                // asynchronous.
                StartActivity.seenAppOpenNotificationEvent(msgId,taskId)
            }
            catch (e:ActivityNotFoundException) {
                Log.e(c_tag,"openStore--->no market app found!")
            }
        }

        /**
         * Marks the dialog as shown and acknowledges the notification before checking info, so an
         * empty info still clears the pending dialog but opens no screen.
         */
        @JvmStatic
        fun showNotificationAlert(c: Context?, msgId: String?, title: String?, info: String?, type: String?) {
            PersistData.instance().putBoolean("hasShownNotificationDialog", true)
            removeNotification(msgId)
            if (info != null && !TextUtils.isEmpty(info)) {
                val currentActivity = CommonOperationManager.getCurrentContext()
                // The intent is built against the current context from CommonOperationManager but
                // started from c, which must not be null.
                val notificationIntent = Intent(currentActivity, NotificationAlert::class.java)
                val bundle = Bundle()
                bundle.putString("notification_info", info)
                bundle.putString("notification_type", type)

                if (!TextUtils.isEmpty(title)) {
                    bundle.putString("NOTIFICATION_ALERT_TITLE", title)
                }

                notificationIntent.putExtras(bundle)
                notificationIntent.flags = Intent.FLAG_ACTIVITY_NO_ANIMATION
                c!!.startActivity(notificationIntent)
            }
        }

        @JvmStatic
        fun removeNotification(msgId: String?) {
            // A null or empty msgId makes this a no-op.
            if (!TextUtils.isEmpty(msgId)) {
                GCMNotificationManager.findNotificationItem(msgId)
                GCMNotificationManager.acknowledgeNotification(msgId)
            }
        }

        /**
         * Matches the ex_uri key case-insensitively, so a parameter named "EX_URI" also counts as
         * external.
         */
        @JvmStatic
        fun isExternalUrl(url: String): Boolean {
            val pairs = DeepLinkController.urlGetParameters(url)
            for (key in pairs.keys) {
                if(key.equals("ex_uri",ignoreCase = true)){
                    return true
                }
            }
            return false
        }

        /**
         * Converts a stored last-push JSON object into a GCMNotificationItem, updates the
         * persisted dialog state and item list, and then picks a single destination branch. The
         * branches are checked in a fixed order: ex_uri, ShipConfirmation, update_address, holiday
         * card, promo code, push_uri, and finally a generic alert.
         */
        @JvmStatic
        fun processLastPushinPO(c: Context?, json: JSONObject, message: String?, defaultTitle: String?) {
            Log.i(TAG, "generateNotificationByJson: $message")
            var message = message
            if (message == null) {
                message = ""
            }
            // Treated as a last push unless msgid_from_notification in prefs equals this msg_id,
            // meaning the app was opened from this push's notification.
            val gcmItem = GCMNotificationItem()
            gcmItem.fromLastPush = true
            gcmItem.message = message
            try {
                if (json.opt("ts") != null) {
                    val ts = json.getString("ts")
                    gcmItem.timestamp = ts
                }
                if (json.opt("dlg") != null) {
                    // A missing dlg key means the dialog is shown.
                    val dlg = JSONUtil.optBoolean(json,"dlg",true)
                    gcmItem.showDialog = dlg
                } else {
                    gcmItem.showDialog = true
                }
                gcmItem.taskId = json.optString("task_id","")
                // org.json optString returns "" for a missing key rather than null, so msgId,
                // customerId and expireTime are always assigned, possibly as empty strings.
                if(json.optString("msg_id") != null){
                    gcmItem.msgId = json.optString("msg_id")
                    val msgIdFromNotification = PersistData.instance().prefs.getString("msgid_from_notification","")
                    if(!TextUtils.isEmpty(msgIdFromNotification)){
                        if(msgIdFromNotification.equals(gcmItem.msgId)){
                            gcmItem.fromLastPush = false
                        }
                    }
                }
                if (json.optString("customer_id") != null) {
                    gcmItem.customerId = json.optString("customer_id")
                }
                if(json.optString("expire_time") != null){
                    gcmItem.expireTime = json.optString("expire_time")
                }
                // A dialog is queued by storing the message and clearing
                // hasShownNotificationDialog. External-link pushes and dlg=false mark it as
                // already shown, which suppresses the alert in processNotification.
                if (gcmItem.showDialog && !json.has("ex_uri")) {
                    PersistData.instance().putString("notification_info", message)
                    if (!(TextUtils.isEmpty(null))) {
                        PersistData.instance().putString("notification_ts", null)
                    }
                    PersistData.instance().putBoolean("hasShownNotificationDialog", false)
                } else {
                    PersistData.instance().putBoolean("hasShownNotificationDialog", true)
                }

                // processNotification reads this key to find the item, so it must be written
                // before any branch below calls processNotification.
                PersistData.instance().putString("notification_msgid", gcmItem.msgId)
            } catch (e: Exception) {
                e.printStackTrace()
            }

            var isHolidayCardNotification = false
            var promoCode: String? = ""
            var pushUri: String? = ""
            var type: String? = ""
            var updateAddressUrl: String? = null
            var title : String? = defaultTitle
            try {
                if (json.opt("holidaycard") != null) {
                    try{
                        val holidayCardStr = json.getString("holidaycard")

                        // Kotlin toBoolean is true only for "true" in any letter case. For
                        // example, "1" or "yes" gives false.
                        isHolidayCardNotification = holidayCardStr.toBoolean()
                    }catch (e: Exception){
                        isHolidayCardNotification = false
                    }
                    gcmItem.holidayCard = isHolidayCardNotification
                }
                if (json.opt("promo_code") != null) {
                    try{
                        promoCode = json.getString("promo_code")
                    }catch (e: Exception){
                        promoCode = ""
                    }
                    gcmItem.notificationPromo = promoCode
                }
                if (json.opt("push_uri") != null) {
                    try{
                        pushUri = json.getString("push_uri")
                    }catch (e: Exception){
                        pushUri = ""
                    }
                    gcmItem.pushUri = pushUri
                }
                if (json.has("type")) {
                    type = json.optString("type")
                    gcmItem.type = type
                }
                // The update URL is read only for update_address pushes. Without it, the
                // update_address branch below does not match and later branches are tried.
                if (!TextUtils.isEmpty(type) && type == "update_address"){
                    if(json.opt("update_address_url") != null){
                        updateAddressUrl = json.getString("update_address_url")
                        gcmItem.updateAddressUrl = updateAddressUrl
                    }
                }
                // Email-change pushes use a fixed localized title and persist it. Every other type
                // removes any persisted alert title from an earlier push.
                if (!TextUtils.isEmpty(type) && type == "email_change"){
                    title = PurpleRainApp.lastInstance
                        .getString(R.string.TXT_TITLE_EMAIL_VERIFICATION)
                    PersistData.instance()
                        .putString("NOTIFICATION_ALERT_TITLE", title)
                } else {
                    PersistData.instance()
                        .remove("NOTIFICATION_ALERT_TITLE")
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            //add order tracking notification
            var orderId = ""
            try {
                if (json.has("order_id")) {
                    orderId = json.getString("order_id")
                    gcmItem.orderId = orderId
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            val appName = c!!.getString(R.string.app_name)
            if(json.opt("mc") != null){
                try {
                    val mc = JSONObject(json.getString("mc"))
                    var imgUrl = mc.optString("img_url")
                    // This title shadows the outer title, so the mc title only fills gcmItem.title
                    // and never changes the dialog title passed in the bundles. An empty mc title
                    // falls back to the app name.
                    var title = mc.getString("title")
                    if(TextUtils.isEmpty(title)){
                        title = appName
                    }
                    gcmItem.messageChannel = json.getString("mc")
                    gcmItem.richImageUrl = imgUrl
                    gcmItem.title = title
                }catch (e : Exception){

                }
            }


            // Duplicates are found by a case-insensitive msgId match. An existing item keeps
            // applied once it is true and takes the new fromLastPush value. A new item is inserted
            // at index 0, so the list stays newest first.
            val items = GCMNotificationManager.notificationItems
            var existBefore = false
            for (item in items) {
                try{
                    if (gcmItem.msgId.equals(item.msgId, ignoreCase = true)) {
                        existBefore = true
                        if(!item.applied){
                            item.applied = gcmItem.applied
                        }

                        item.fromLastPush = gcmItem.fromLastPush

                        GCMNotificationManager.persistNotificationList()

                        break
                    }
                }catch (e : Exception){

                }

            }
            if (!existBefore) {
                items.add(0, gcmItem)
                GCMNotificationManager.persistNotificationList()
            }
            Log.d("isBackgroundForNotification", "service    ${BaseApplication.isBackgroundForNotification}\n\n\n")
            // An external-link push only acknowledges its notification here. Opening the link is
            // left to ProcessExternalUrlJump.
            if (json.has("ex_uri")) {
                removeNotification(gcmItem.msgId)
            } else {
                // Only this branch passes the type on, so showNotificationAlert receives
                // "ShipConfirmation" here and null from every other branch.
                if ("ShipConfirmation" == type) {
                    val i = Intent(c, StartActivity::class.java)

                    val bundle = Bundle()
                    gcmItem.messageShowActivity = "OrderSummaryActivity"
                    bundle.putString("notification_info", message)
                    bundle.putString("NOTIFICATION_ALERT_TITLE",title)
                    bundle.putString("orderId", orderId)
                    if (!Account.hasLogin()) {
                        // Strips the package prefix, e.g.
                        // "com.alnoro.jallator.workflow.pages.account.OrderSummaryActivity"
                        // becomes "workflow.pages.account.OrderSummaryActivity". ForwardPage and
                        // SelectPage are only set for logged-out users.
                        bundle.putString("ForwardPage", "${OrderSummaryActivity::class.java.name}".replace("com.alnoro.jallator.", ""))
                        bundle.putInt("SelectPage", 1)
                    }
                    i.putExtras(bundle)
                    // CLEAR_TOP with NEW_TASK brings an existing StartActivity forward and removes
                    // the activities above it, so processNotification runs against the home
                    // screen.
                    i.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                    processNotification(c, i, type)
                }else if ("update_address" == type && !TextUtils.isEmpty(updateAddressUrl)) {
                    val i = Intent(c, StartActivity::class.java)
                    val bundle = Bundle()
                    bundle.putString("notification_info", message)
                    bundle.putString("NOTIFICATION_ALERT_TITLE", title)
                    bundle.putString("update_address_url", updateAddressUrl)
                    i.putExtras(bundle)
                    i.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                    processNotification(c, i)
                } else if (isHolidayCardNotification) {
                    val i = Intent(c, StartActivity::class.java)

                    val bundle = Bundle()
                    gcmItem.messageShowActivity = "MDHolidayCardActivity"
                    bundle.putString("notification_info", message)
                    bundle.putString("NOTIFICATION_ALERT_TITLE", title)
                    bundle.putBoolean("isHolidayCardNotification", true)
                    gcmItem.holidayCard = true
                    if (!Account.hasLogin()) {
                        // MDHolidayCardActivity lives under com.zalrolix, so the replace matches
                        // nothing and the full class name is kept.
                        bundle.putString("ForwardPage", "${MDHolidayCardActivity::class.java.name}".replace("com.alnoro.jallator.", ""))
                        bundle.putInt("SelectPage", 1)
                    }
                    i.putExtras(bundle)
                    i.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                    processNotification(c, i)
                } else if (!TextUtils.isEmpty(promoCode)) {

                    // The promo branch opens no screen. It stores the code as a fresh, unapplied
                    // promo, and a push with both promo_code and push_uri never reaches the
                    // push_uri branch.
                    val promoManager = NotificationPromoManager.sharedController()
                    promoManager.promoBody = promoCode
                    promoManager.promoApplied = false
                    promoManager.appliedCode = null
                    promoManager.save()

                    val msgIdTemp = gcmItem.msgId
                    if(TextUtils.isEmpty(gcmItem.taskId)){
                        GCMNotificationManager.markNotificationHandled(msgIdTemp)
                        Log.d("payload_protection_feedback","SUCCESS")
                    }else{
                        // The feedback channel depends on whether the item is a last push:
                        // PAYLOAD_PROTECTION if so, NOTIFICATION_CENTER if it was opened from its
                        // notification. Marking as handled follows the same result rule as
                        // ProcessExternalUrlJump.
                        val paylodChannel = if(gcmItem.fromLastPush) "PAYLOAD_PROTECTION" else "NOTIFICATION_CENTER"
                        JallaTorAPI.postPayloadProtectionFeedback(
                            paylodChannel,
                            gcmItem.taskId,
                            object: JallaTorAPI.APICallBack(){
                                override fun onSuccess(json: JSONObject) {
                                    if(json.optBoolean("result")){
                                        GCMNotificationManager.markNotificationHandled(msgIdTemp)
                                        Log.d("payload_protection_feedback","SUCCESS")
                                    }else{
                                        val error_code = json.optInt("error")
                                        if(error_code > 0){
                                            Log.d("payload_protection_feedback","failed")
                                        }
                                    }
                                }

                                override fun onError(json: JSONObject) {
                                    Log.d("payload_protection_feedback","failed")
                                }

                            }
                        )
                    }

                } else if (!TextUtils.isEmpty(pushUri)) {
                    val i = Intent(c, StartActivity::class.java)
                    val bundle = Bundle()
                    bundle.putString("notification_info", message)
                    bundle.putString("NOTIFICATION_ALERT_TITLE", title)
                    bundle.putString("push_uri", pushUri)
                    i.putExtras(bundle)
                    i.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                    processNotification(c, i)
                } else {
                    // Only campaign pushes with a non-empty src record source data. getString
                    // throws when src is missing, which leaves source null.
                    if (type?.equals("campaign", ignoreCase = true) == true) {
                        var source: String? = null
                        try {
                            source = json.getString("src")
                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }

                        if (source != null && source.length > 0) {
                            val sourceManager = GCMSourceManager.getInstance()
                            val key = "src"
                            val value = json.optString("src")

                            if (sourceManager.sourceData == null) {
                                sourceManager.sourceData = JSONObject()
                            }
                            try {
                                sourceManager.sourceData!!.put("CampaignTypeName", type)
                                sourceManager.sourceData!!.put("SourceKey", key)
                                sourceManager.sourceData!!.put("SourceValue", value)

                                // ReceiveTime and ExpiryTime are stored as epoch milliseconds.
                                // Expiry is one calendar month later, and Calendar clamps the day
                                // when the next month is shorter.
                                val cal = Calendar.getInstance()
                                val receiveTime = cal.time
                                sourceManager.sourceData!!.put("ReceiveTime", receiveTime.time)
                                cal.add(Calendar.MONTH, 1)
                                val expiryTime = cal.time
                                sourceManager.sourceData!!.put("ExpiryTime", expiryTime.time)

                                // The whole source object is persisted as a JSON string, including
                                // keys from earlier campaigns that are not overwritten here.
                                PersistData.instance().putString("GCMSourceInPersistData", sourceManager.sourceData.toString())
                            } catch (e: Exception) {
                            }

                        }
                        gcmItem.source = source
                    }

                    val i = Intent(c, StartActivity::class.java)
                    i.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                    val bundle = Bundle()
                    bundle.putString("notification_info", message)
                    bundle.putString("NOTIFICATION_ALERT_TITLE", title)
                    i.putExtras(bundle)

                    processNotification(c, i)
                }
            }
        }

        /***
         * Process intent with notification type
         */
        @JvmStatic
        fun processNotification(c: Context, intent: Intent) {
            // Callers without a type get null, which reaches showNotificationAlert.
            processNotification(c, intent, null)
        }

        /**
         * Routes a prepared intent to a dialog, a screen or a deep link. It uses the msg id last
         * stored by processLastPushinPO and does nothing when that item is already applied.
         */
        @JvmStatic
        fun processNotification(c: Context, intent: Intent, type: String?) {
            val mPersistData = PersistData.instance()

            val msgId = mPersistData.prefs.getString("notification_msgid", null)
            val item = GCMNotificationManager.findNotificationItem(msgId)
            if (item == null || !item.applied) {

                var isHome = false
                // Screens and deep links open only while the last activity is StartActivity.
                // Elsewhere, only the alert dialog and notification removal happen.
                if (BaseActivity.getLastPossibleActivity() != null && BaseActivity.getLastPossibleActivity() is StartActivity) {
                    isHome = true
                }

                val TAG = "GCMIntentService"
                Log.d("test po", "processNotification is Home = $isHome")
                val bundle = intent.extras
                // An intent without extras defers to GCMNotificationManager's dialog logic for the
                // stored msg id.
                if (bundle == null) {
                    Log.d(TAG, "processNotification--->bundle : null")
                    GCMNotificationManager.willShownNotificationDialog(BaseActivity.getLastPossibleActivity(), msgId)
                    return
                } else {
                    Log.d(TAG, "processNotification--->bundle : not null")
                }
                var info: String? = null
                var title: String? = null
                // A holiday card opens its screen only for a logged-in user and returns before any
                // alert. A logged-out holiday push falls through to the generic alert with its
                // ForwardPage extras.
                if (bundle!!.containsKey("isHolidayCardNotification") && Account.hasLogin()) {
                    MDCardCacheManager.getInstance().setHolidaySource(HolidaySource.push_notification)

                    val notificationIntent = Intent(CommonOperationManager.getCurrentContext(), MDHolidayCardActivity::class.java)
                    notificationIntent.putExtra("INTENT_PARAM_FROM", COME_FROM.LEFT_DRAWER)
                    if (isHome) {
                        c.startActivity(notificationIntent)
                    }
                    PersistData.instance().prefs.getString("notification_info", null)
                    removeNotification(msgId)
                    return
                }

                if (bundle.containsKey("notification_info")) {
                    info = bundle.getString("notification_info")
                    title = bundle.getString("NOTIFICATION_ALERT_TITLE","")
                    Log.i("GCMIntentService", "processNotification: $info")

                    // The address-editing page opens alongside the alert logic below. It is
                    // started only on the home screen.
                    if(bundle.containsKey("update_address_url") && !TextUtils.isEmpty(bundle.getString("update_address_url"))){
                        val notificationIntent = Intent(CommonOperationManager.getCurrentContext(), FBYShippingAddressEditingOnWebActivity::class.java)
                        notificationIntent.putExtra("update_address_url", bundle.getString("update_address_url"))
                        if (isHome) {
                            c.startActivity(notificationIntent)
                        }
                    }

                    // The alert is offered only while the dialog is still pending, and
                    // showNotificationAlert clears that pending state.
                    if (!PersistData.instance().prefs.getBoolean("hasShownNotificationDialog", false)) {
                        // Bundles from processLastPushinPO never set isLaunchedByNotification, so
                        // ShipConfirmation bundles skip this branch and get their alert from the
                        // orderId block below. Pushes with no push_uri and no orderId show the
                        // alert and return here.
                        if(!bundle.containsKey("push_uri") && (!bundle.containsKey("orderId")||
                            (bundle.containsKey("isLaunchedByNotification") && !bundle.getBoolean("isLaunchedByNotification")))){
                            showNotificationAlert(c, msgId, title, info, type)
                            return
                        } else if(bundle.containsKey("push_uri") && (!bundle.getString("push_uri")!!.contains("jump") || bundle.getString("push_uri")!!.contains("contact_us")
                                  || bundle.getString("push_uri")!!.contains("account_settings") || bundle.getString("push_uri")!!.contains("email_change"))){
                            // A push_uri shows an alert when it lacks "jump" or names contact_us,
                            // account_settings or email_change. For example, "x/jump/contact_us"
                            // gets a delayed alert, "x/promo" an immediate one, and "x/jump/home"
                            // none. This branch does not return, so the deep link below still
                            // runs.
                            if(bundle.getString("push_uri")!!.contains("contact_us")
                               || bundle.getString("push_uri")!!.contains("account_settings")
                               || bundle.getString("push_uri")!!.contains("email_change")){
                                // The alert is posted after a delay of 1000 through
                                // postInMainQueryDelay.
                                PurpleRainApp.lastInstance
                                    .postInMainQueryDelay({
                                                              showNotificationAlert(c, msgId, title, info, type)
                                                          }, 1000)
                            }else{
                                showNotificationAlert(c, msgId, title, info, type)
                            }
                        }
                    }
                }

                // A non-empty orderId shows the alert whenever info is present, regardless of the
                // pending-dialog flag, and then acknowledges the notification.
                if (bundle.containsKey("orderId")) {
                    val orderId = bundle.getString("orderId")
                    if (orderId != null && orderId.length > 0) {
                        if (!TextUtils.isEmpty(info)) {
                            showNotificationAlert(c, msgId, title, info, type)
                        }
                        removeNotification(msgId)
                    }
                }

                if (bundle.containsKey("push_uri")) {
                    if (isHome) {
                        val pushUri = bundle.getString("push_uri")
                        // The deep link runs with DEEPLINK_FROM.PUSH and the notification is
                        // acknowledged only on the home screen. Elsewhere it stays unacknowledged.
                        DeepLinkController.sharedController().handleDeepLink(BaseActivity.getLastPossibleActivity(), pushUri, DEEPLINK_FROM.PUSH, false)
                        removeNotification(msgId)
                    }
                }
            }
        }

    }

}
