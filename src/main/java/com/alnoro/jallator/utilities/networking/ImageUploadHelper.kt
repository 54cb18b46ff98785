/*
 * Queues, cancels and tracks photo uploads for the app cart and for the My Deals, holiday card and
 * calendar carts, and opens the upload progress screen. The five-argument showUploadProgress picks
 * which photos to show from its flags and passes a done listener. On cancel, that listener clears
 * the current My Deals product data. On done, it copies successful upload results (url, guid,
 * upload time) back into the cart that owns each photo, may post a notification, and routes to the
 * next screen. The cart singletons are shared state read and written throughout, so they must be
 * filled before the progress screen is shown.
 */
package com.alnoro.jallator.utilities.networking

import android.app.Activity
import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.text.TextUtils
import androidx.annotation.NonNull
import androidx.appcompat.app.AlertDialog
import androidx.core.app.NotificationCompat
import androidx.core.app.TaskStackBuilder
import com.jallator.shippingaddress.OnPrisonRuleAgreedListener
import com.jallator.shippingaddress.ShippingAddressManager
import com.jallator.shippingaddress.ShippingAddressStatusHelper
import com.alnoro.jallator.Cart
import com.alnoro.jallator.GCMNotificationManager
import com.alnoro.jallator.PurpleRainApp
import com.alnoro.jallator.info.Price
import com.alnoro.jallator.tools.IntentUtils
import com.alnoro.jallator.tools.MyLog
import com.alnoro.jallator.workflow.pages.home.HomeBaseFragment
import com.alnoro.jallator.workflow.pages.home.StartActivity
import com.alnoro.jallator.workflow.pages.upsell.mydeals.MyDealsHelper
import com.alnoro.wrenda.commonlibrary.base.BaseActivity
import com.alnoro.wrenda.commonlibrary.data.AppInfo
import com.alnoro.wrenda.commonlibrary.data.BaseApplication
import com.alnoro.wrenda.commonlibrary.data.Localize
import com.alnoro.wrenda.commonlibrary.tools.AmplitudeEventHelper
import com.alnoro.wrenda.commonlibrary.tools.Log
import com.alnoro.wrenda.commonlibrary.tools.device.FileUtil
import com.alnoro.wrenda.commonlibrary.tools.graphics.ImageUtil
import com.alnoro.wrenda.commonlibrary.tools.network.JSONUtil
import com.zalrolix.MyDealsSDKManager
import com.zalrolix.calendar.mode.CALPhotoBook
import com.zalrolix.calendar.mode.CALPhotoBookDBManager
import com.zalrolix.calendar.mode.CALPhotoBookManager
import com.zalrolix.common.MDCart
import com.zalrolix.common.MDProductJsonManager
import com.zalrolix.common.MDRealCartExperiment
import com.zalrolix.exp.ActivityUtils
import com.zalrolix.fp.commonbusiness.pornidentify.PornIdentifyActivity
import com.zalrolix.fp.commonbusiness.pornidentify.PornIdentifyListener
import com.zalrolix.fp.commonbusiness.pornidentify.PornIdentifyManager
import com.zalrolix.fp.commonbusiness.pornidentify.PornIdentifyPhoto
import com.zalrolix.fpa.model.AfterAddItemParams
import com.zalrolix.fpa.pages.activity.ShoppingCartActivity
import com.zalrolix.fpa.manager.FPAManager
import com.zalrolix.fplib.upload.imageupload.ImageUploadDoneListener
import com.zalrolix.fplib.upload.imageupload.ImageUploadListener
import com.zalrolix.fplib.upload.imageupload.ImageUploadManager
import com.zalrolix.fplib.upload.imageupload.UploadPhoto
import com.zalrolix.photoart.R
import com.zalrolix.screens.mydeals.list.MyDealsListActivity
import com.zalrolix.screens.mydeals.upsell.MDUpsellManager
import com.zalrolix.screens.mydeals.upsell.MD_UPSELL_TYPE
import com.zalrolix.screens.mydeals.upsell.holidaycard.model.MDHolidayCardCart
import org.json.JSONObject

object ImageUploadHelper {
    /**
     * A cart photo keeps its upload time as text in the form "yyyyMMddHHmmss" (the form the
     * instant preview cart parses); the upload gives it in milliseconds.
     */
    private fun uploadTimeText(millis: Long): String =
        java.text.SimpleDateFormat("yyyyMMddHHmmss", java.util.Locale.US).format(java.util.Date(millis))

    /**
     * Queues the photo under the "normal" tag with the extra flag set to true, while addTask below
     * relies on the manager's defaults for both.
     */
    @JvmStatic
    fun addForceReUploadTask(context: Context, photo: UploadPhoto) {
        ImageUploadManager.addTask(context, photo, "normal", true)
    }

    @JvmStatic
    fun addTask(context: Context, photo: UploadPhoto) {
        ImageUploadManager.addTask(context, photo)
    }

    /**
     * Uses the application context, so it can be called without an activity at hand.
     */
    @JvmStatic
    fun cancelAllTask() {
        ImageUploadManager.cancelAllTask(AppInfo.getApplication())
    }

    /**
     * The key must be the one ImageUploadManager gave the task; this helper only forwards it with
     * the application context.
     */
    @JvmStatic
    fun cancelTask(taskKey: String) {
        ImageUploadManager.cancelTask(AppInfo.getApplication(), taskKey)
    }

    /**
     * Picks the screen after uploads. If the app cart is empty, it opens the upsell activity with
     * the checkout extras copied from the caller's "jumpParam" bundle; otherwise it opens the
     * shopping cart. It is started for result with request code 997, so the calling activity's
     * onActivityResult sees it.
     */
    @JvmStatic
    fun gotoMydealsBCShoppingCartPage(@NonNull activity: Activity, showBack: Boolean) {
        val intent = Intent()
        // The bundle may be absent; the upsell activity is then started without the four checkout
        // extras.
        val jumParam = activity.intent.getBundleExtra("jumpParam")
        if (Cart.getInstance().items.isEmpty()) {
            if (jumParam != null) {
                intent.putExtra("INTENT_PARAM_PRODUCT", jumParam.getSerializable("INTENT_PARAM_PRODUCT"))
                intent.putExtra("INTENT_PARAM_ORDER_ID", jumParam.getSerializable("INTENT_PARAM_ORDER_ID"))
                intent.putExtra("INTENT_PARAM_CHECKOUT_WAY", jumParam.getSerializable("INTENT_PARAM_CHECKOUT_WAY"))
                intent.putExtra("PayMethod", jumParam.getSerializable("PayMethod"))
            }
            // With FLAG_ACTIVITY_CLEAR_TOP an existing upsell activity is reused
            // and the activities above it are closed.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            intent.setClass(activity, IntentUtils.getTargetUpsellActivity())
        } else {
            intent.setClass(activity, ShoppingCartActivity::class.java)
            if (showBack) {
                // With FLAG_ACTIVITY_REORDER_TO_FRONT an existing cart activity is
                // brought forward instead of being stacked again.
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
            }
            // Leaves the intent with no action, so only the explicit class chosen above decides
            // the target.
            intent.setAction(null as String?)
        }
        activity.startActivityForResult(intent, 997)
        // The slide-in transition must be set right after the start call to apply to this launch.
        ActivityUtils.overrideTransitionOpen(activity, R.anim.slide_in_right, R.anim.no_animation)
    }

    /**
     * Cancels every image upload task and every photo check task, then shows progress with
     * clearFailTask true. That value becomes jumpToRc in the done listener. This method queues
     * nothing itself; the screen gets the list built by showUploadProgress.
     */
    @JvmStatic
    fun reUploadAppCart(activity: Activity, onlyMydeals: Boolean, fromMyDeals: Boolean) {
        cancelAllTask()
        PornIdentifyManager.cancelAllTask(activity)
        showUploadProgress(activity, onlyMydeals, fromMyDeals, true)
    }

    /**
     * The type picks one cart: "mydeals", "holidaycard" or "calendar". For that cart it cancels
     * the tasks with the same tag and queues every photo again. Any other string cancels and
     * queues nothing but still shows progress. For "calendar", nothing is queued when there is no
     * current book.
     */
    @JvmStatic
    fun reUploadMydealsCart(activity: Activity, type: String) {
        if ("mydeals" == type) {
            ImageUploadManager.cancelTagTask(activity, type)
            for (item in MDCart.getInstance().items) {
                addTask(activity, item.toUploadPhoto())
            }
        } else if ("holidaycard" == type) {
            ImageUploadManager.cancelTagTask(activity, type)
            for (photoItem in MDHolidayCardCart.getInstance().photoItems) {
                addTask(activity, photoItem.toUploadPhoto())
            }
        } else if ("calendar" == type) {
            ImageUploadManager.cancelTagTask(activity, type)
            val book = CALPhotoBookManager.getInstance(CALPhotoBook.CALBookType.RectangleCalendar).currentBook
            if (book != null) {
                for (calItem in book.items) {
                    addTask(activity, calItem.toUploadPhoto())
                }
            }
        }
        // All flags are false here, so the progress list holds only the app cart photos, whichever
        // cart was re-queued.
        showUploadProgress(activity)
    }

    /**
     * The listener is built, registered as a normal listener, and returned so the caller holds the
     * same instance.
     */
    @JvmStatic
    fun registerUploadListener(context: Context): ImageUploadListener {
        val uploadListener: ImageUploadListener = object : ImageUploadListener {
            // Removes the cart item whose itemId matches the photo. If the cart is now empty, it
            // opens photo selection and returns true; otherwise it returns false.
            override fun onRemovePhoto(photo: UploadPhoto, baseActivity: BaseActivity): Boolean {
                Cart.getInstance().removeCartItem(Cart.getInstance().findItemByItemId(photo.itemId))
                if (Cart.getInstance().items.size <= 0) {
                    HomeBaseFragment.startSelectPhoto(baseActivity)
                    return true
                }
                return false
            }

            override fun onUploadResult(photo: UploadPhoto, json: JSONObject) {
                if (json.has("result")) {
                    JSONUtil.optBoolean(json, "result", false)
                }
            }
        }
        ImageUploadManager.addNormalListener(uploadListener)
        return uploadListener
    }

    /**
     * Overload chain: each shorter form fills the missing flags with false and ends at the
     * five-argument version.
     */
    @JvmStatic
    fun showUploadProgress(activity: Activity) {
        showUploadProgress(activity, false, false, false)
    }

    /**
     * Queues only cart items that have a selected photo not yet uploaded. For example, three
     * items, one uploaded and one without a photo, give one task. A null item list still passes an
     * empty list to addTaskList.
     */
    @JvmStatic
    fun uploadAppCart(context: Context) {
        val cartItems = Cart.getInstance().items
        val photoList: ArrayList<UploadPhoto> = ArrayList()
        if (cartItems != null) {
            for (cartItem in cartItems) {
                val selectedPhoto = cartItem.selectedPhoto ?: continue
                if (!selectedPhoto.isUploaded) {
                    photoList.add(cartItem.toUploadPhoto())
                }
            }
        }
        ImageUploadManager.addTaskList(context, photoList)
    }

    @JvmStatic
    fun showUploadProgress(activity: Activity, onlyMydeals: Boolean) {
        showUploadProgress(activity, onlyMydeals, false, false)
    }

    @JvmStatic
    fun showUploadProgress(activity: Activity, onlyMydeals: Boolean, fromMyDeals: Boolean, clearFailTask: Boolean) {
        showUploadProgress(activity, onlyMydeals, fromMyDeals, clearFailTask, false)
    }

    /**
     * The photo list follows the flags, and fromMyDeals takes priority: it adds the app cart
     * photos plus the BC photos, plus the calendar photos when not in BC mode. Otherwise, with
     * onlyMydeals false, only the app cart photos are added. With onlyMydeals true, the BC photos
     * are used in BC mode or when the upsell type is not CALENDAR, else the calendar photos. For
     * example, onlyMydeals true, not BC mode and upsell CALENDAR gives calendar photos only.
     */
    @JvmStatic
    fun showUploadProgress(activity: Activity, onlyMydeals: Boolean, fromMyDeals: Boolean, clearFailTask: Boolean, fromAdd: Boolean) {
        val uploadPhotoList = ArrayList<UploadPhoto>()
        if (fromMyDeals) {
            uploadPhotoList.addAll(Cart.getUploadPhotos())
            if (MDProductJsonManager.isBcMode()) {
                uploadPhotoList.addAll(MyDealsSDKManager.getBcPhotos())
            } else {
                uploadPhotoList.addAll(MyDealsSDKManager.getBcPhotos())
                uploadPhotoList.addAll(MyDealsSDKManager.getCalendarPhotos())
            }
        } else if (!onlyMydeals) {
            uploadPhotoList.addAll(Cart.getUploadPhotos())
        } else {
            val upsellType: MD_UPSELL_TYPE = MyDealsSDKManager.getCurrentUpsellType()
            if (MDProductJsonManager.isBcMode() || upsellType != MD_UPSELL_TYPE.CALENDAR) {
                uploadPhotoList.addAll(MyDealsSDKManager.getBcPhotos())
            } else {
                uploadPhotoList.addAll(MyDealsSDKManager.getCalendarPhotos())
            }
        }
        // Copied so the listener captures it; it is true only when called from reUploadAppCart,
        // and it decides the routing at the end of onUploadDone.
        val jumpToRc = clearFailTask
        // The same list is shown on the progress screen and is later passed to getSuccessfulTask
        // to find which uploads succeeded.
        ImageUploadManager.showUploadProgress(activity, uploadPhotoList, object : ImageUploadDoneListener {
            // Removes the current product data id. With the real cart experiment on, it refreshes
            // the calendar book mapped to that code and deletes the data only when getDataStatus
            // returns 1. Otherwise it deletes the data every time.
            override fun onUploadCancel() {
                if (MDRealCartExperiment.isRealCartEnabled()) {
                    val code = MDProductJsonManager.getCurrentDataId()
                    if (!TextUtils.isEmpty(code)) {
                        MDProductJsonManager.clearDataId(code)
                        val id = MDProductJsonManager.dataIdMap.get(code) as String?
                        if (!TextUtils.isEmpty(id)) {
                            val book = CALPhotoBookManager.getInstance(CALPhotoBook.CALBookType.RectangleCalendar).findBookById(id)
                            book?.refresh()
                        }
                        if (1 == MDProductJsonManager.getDataStatus(code)) {
                            MDProductJsonManager.deleteData(code)
                        }
                    }
                } else {
                    val code = MDProductJsonManager.getCurrentDataId()
                    if (!TextUtils.isEmpty(code)) {
                        MDProductJsonManager.clearDataId(code)
                        MDProductJsonManager.deleteData(code)
                    }
                }
                // Runs in both branches, even when there is no current data id.
                MyDealsHelper.initMyDealsSdk()
            }

            override fun onUploadDone() {
                // true when every cart photo (and every My Deals photo, if shown) has been uploaded
                var result = false
                // The rectangle calendar book type, reused for every calendar lookup below.
                val cate = CALPhotoBook.CALBookType.RectangleCalendar
                // Any exception is logged, and result keeps its last value; an exception before
                // the first assignment leaves it false, so no notification is posted.
                try {
                    val appCartItems = Cart.getInstance().items
                    // An empty app cart counts as fully uploaded.
                    if (appCartItems.isEmpty()) {
                        result = true
                    } else {
                        // The index stops at the first item whose photo is missing or not
                        // uploaded, and result is true only if the loop reached the end. For
                        // example, with four items and the third not uploaded, index stops at 2
                        // and result is false.
                        var index = 0
                        while (index < appCartItems.size) {
                            val selectedPhoto = appCartItems[index].selectedPhoto
                            if (selectedPhoto == null || !selectedPhoto.isUploaded) {
                                break
                            }
                            index++
                        }
                        result = index == appCartItems.size
                        // My Deals items are checked only when the app cart is complete and either
                        // My Deals or the upsell has been shown.
                        if (result && MyDealsHelper.isMyDealsEnabled()) {
                            val helper = MyDealsHelper.getInstance()
                            if (helper.isMyDealsShown || helper.isUpsellShown) {
                                for (myDealsItem in MyDealsHelper.getMyDealsCartItems()) {
                                    val selectedPhoto = myDealsItem.selectedPhoto
                                    if (selectedPhoto == null || !selectedPhoto.isUploaded) {
                                        result = false
                                        break
                                    }
                                }
                            }
                        }
                    }
                } catch (e: Exception) {
                    MyLog.error(e.toString())
                }
                // Posts a notification only when everything is uploaded and the app was in the
                // background. Tapping it opens StartActivity through a task stack. Any exception
                // while building it is ignored.
                if (result && BaseApplication.wasInBackground) {
                    try {
                        val applicationContext = PurpleRainApp.lastInstance.applicationContext
                        val startIntent = Intent(applicationContext, StartActivity::class.java)
                        val stackBuilder = TaskStackBuilder.create(PurpleRainApp.lastInstance.applicationContext)
                        stackBuilder.addNextIntent(startIntent)
                        // FLAG_IMMUTABLE is required for PendingIntents when targeting Android 12
                        // or later. FLAG_UPDATE_CURRENT makes an existing matching PendingIntent
                        // take the new intent's extras.
                        val pendingIntent: PendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)!!
                        val message = PurpleRainApp.lastInstance.resources.getString(R.string.TXT_UPLOAD_DONE_MESSAGE)
                        val currentTimeMillis = System.currentTimeMillis()
                        val title = PurpleRainApp.lastInstance.applicationContext.getString(R.string.OFFERS_PROMOTIONS_TITLE)
                        // "notification" is the value of Context.NOTIFICATION_SERVICE.
                        val notificationManager = PurpleRainApp.lastInstance.applicationContext
                            .getSystemService("notification") as NotificationManager
                        val builder = NotificationCompat.Builder(PurpleRainApp.lastInstance.applicationContext,
                            GCMNotificationManager.getOffersChannelId())
                        builder.setSmallIcon(R.drawable.ic_notification)
                        builder.setTicker(message)
                        builder.setWhen(currentTimeMillis)
                        builder.setContentTitle(title)
                        builder.setContentText(message)
                        builder.setStyle(NotificationCompat.BigTextStyle().bigText(message))
                        builder.setContentIntent(pendingIntent)
                        // Sets the same offers channel id already given to the builder's
                        // constructor.
                        builder.setChannelId(GCMNotificationManager.getOffersChannelId())
                        builder.setPriority(NotificationCompat.PRIORITY_MAX)
                        val notification: Notification = builder.build()
                        notification.flags = notification.flags or 0x10
                        // A fixed id means a later notify with the same id replaces this
                        // notification instead of adding another.
                        notificationManager.notify(666, notification)
                    } catch (e: Exception) {
                    }
                }
                // Upload results are written back and routing happens only when the screen was
                // opened from My Deals. Otherwise, the photo check for US prison addresses may run
                // before afterAddItemToCart.
                if (fromMyDeals) {
                    val cartItems = Cart.getInstance().items
                    // Keeps items whose selected photo exists and is not uploaded; a null photo
                    // gives a null comparison and is skipped.
                    val filterCartItems = java.util.ArrayList<Cart.CartItem>()
                    for (item in cartItems) {
                        if (item.selectedPhoto?.isUploaded == false) {
                            filterCartItems.add(item)
                        }
                    }
                    if (filterCartItems.isNotEmpty()) {
                        // Successful tasks are looked up against the shown list, and only cart
                        // items with a matching itemId are updated and saved.
                        val uploadSuccessPhoto = ImageUploadManager.getSuccessfulTask(activity, uploadPhotoList)
                        for (cartItem in filterCartItems) {
                            for (uploadedPhoto in uploadSuccessPhoto) {
                                if (cartItem.itemId == uploadedPhoto.itemId) {
                                    val storedItem = Cart.getInstance().findItemByItemId(uploadedPhoto.itemId)
                                    val selectedPhoto = storedItem.selectedPhoto
                                    selectedPhoto.url = uploadedPhoto.url
                                    selectedPhoto.isUploaded = true
                                    // uploadTimeText turns the completion time in milliseconds
                                    // into the cart's text form.
                                    selectedPhoto.uploadTime = uploadTimeText(uploadedPhoto.uploadCompleteTime)
                                    selectedPhoto.guid = uploadedPhoto.guid
                                    Cart.getInstance().saveCartItem(cartItem)
                                }
                            }
                        }
                    }
                    // This list only decides whether the write-back below runs; nothing in it is
                    // uploaded here. In BC mode it holds the product JSON photo items. Otherwise
                    // it holds the My Deals cart photos and current calendar book items not yet
                    // uploaded. Either way it also holds the holiday card photo when that photo is
                    // not complete.
                    val photoList = ArrayList<UploadPhoto>()
                    if (MDProductJsonManager.isBcMode()) {
                        photoList.addAll(MDProductJsonManager.getPhotoItems())
                    } else {
                        for (cartItem in MDCart.getInstance().items) {
                            if (!cartItem.selectedPhoto.isUploaded) {
                                photoList.add(cartItem.toUploadPhoto())
                            }
                        }
                        val book = CALPhotoBookManager.getInstance(cate).currentBook
                        if (book != null) {
                            for (item in book.items) {
                                if (!item.isUploaded) {
                                    photoList.add(item.toUploadPhoto())
                                }
                            }
                        }
                    }
                    if (MDHolidayCardCart.getInstance().getSelectedCardItem() != null && MDHolidayCardCart.getInstance().getSelectedCardItem().getPhotoItem() != null && !MDHolidayCardCart.getInstance().getSelectedCardItem().getPhotoItem().isUploadCompleted()) {
                        photoList.add(MDHolidayCardCart.getInstance().getSelectedCardItem().getPhotoItem().toUploadPhoto())
                    }
                    // When nothing is pending, the write-back is skipped and only the prune and
                    // routing run.
                    if (photoList.isNotEmpty()) {
                        val successPhotos = ImageUploadManager.getSuccessfulTask(activity, uploadPhotoList)
                        // Already-uploaded My Deals items are skipped. Each other item matched by
                        // itemId updates the product JSON, copies url, server name, guid and
                        // upload time, and is saved.
                        for (cartItem in MDCart.getInstance().items) {
                            if (cartItem.selectedPhoto.isUploaded) {
                                continue
                            }
                            for (uploadPhoto in successPhotos) {
                                val itemId = uploadPhoto.itemId
                                if (cartItem.itemId == itemId) {
                                    MDProductJsonManager.updateUploadPhoto(uploadPhoto)
                                    val myCartItem = MDCart.getInstance().findItemByItemId(itemId)
                                    val selectedPhoto = myCartItem.selectedPhoto
                                    selectedPhoto.url = uploadPhoto.url
                                    selectedPhoto.serverName = uploadPhoto.serverName
                                    selectedPhoto.isUploaded = true
                                    selectedPhoto.uploadTime = uploadTimeText(uploadPhoto.uploadCompleteTime)
                                    selectedPhoto.guid = uploadPhoto.guid
                                    MDCart.getInstance().saveCartItem(MDCart.getInstance().findItemByItemId(itemId))
                                    Log.i("ImageUploadManager updateUploadPhotoFinished", "update photo success $itemId")
                                }
                            }
                        }
                        // Only the selected card's photo is matched, by itemID. PhotoItem2File
                        // stores the updated item.
                        if (MDHolidayCardCart.getInstance().getSelectedCardItem() != null && MDHolidayCardCart.getInstance().getSelectedCardItem().getPhotoItem() != null && !MDHolidayCardCart.getInstance().getSelectedCardItem().getPhotoItem().uploadCompleted) {
                            for (uploadPhoto in successPhotos) {
                                val itemId = uploadPhoto.itemId
                                if (MDHolidayCardCart.getInstance().getSelectedCardItem().getPhotoItem().itemID.equals(itemId)) {
                                    val myCartItem = MDHolidayCardCart.getInstance().getPhotoItemByItemId(itemId)
                                    myCartItem.uploadCompleted = true
                                    myCartItem.uploadedCompleteTime = uploadPhoto.uploadCompleteTime
                                    myCartItem.fileNameFromServer = uploadPhoto.fileNameFromServer
                                    myCartItem.guid = uploadPhoto.guid
                                    MDHolidayCardCart.getInstance().PhotoItem2File(myCartItem)
                                    Log.i("ImageUploadManager updateUploadPhotoFinished", "update photo success $itemId")
                                }
                            }
                        }
                        // For each calendar item not yet uploaded, every successful photo is
                        // applied to the item with its itemId in the book returned by
                        // getBookByName for that photo's url. A missing book or item is logged and
                        // skipped.
                        val book = CALPhotoBookManager.getInstance(cate).currentBook
                        if (book != null) {
                            for (item in book.items) {
                                if (!item.isUploaded) {
                                    for (uploadedPhoto in successPhotos) {
                                        MDProductJsonManager.updateUploadPhoto(uploadedPhoto)
                                        val uploadId = uploadedPhoto.itemId
                                        val uploadBook = CALPhotoBookManager.getInstance(cate).getBookByName(uploadedPhoto.url)
                                        var photoItem = uploadBook?.findItemByItemId(uploadId)
                                        if (photoItem == null) {
                                            Log.e("ImageUploadManager updateUploadPhotoFinished", "photoItem is null")
                                            continue
                                        }
                                        photoItem.uploaded = true
                                        photoItem.uploadTime = uploadedPhoto.uploadCompleteTime
                                        photoItem.guid = uploadedPhoto.guid
                                        // Orientation is read from EXIF only for local paths not
                                        // marked to ignore orientation. A result of -1, or one
                                        // equal to the stored value, leaves it unchanged.
                                        if (FileUtil.isLocalPath(photoItem.localPath) && !FileUtil.isIgnoreOrientationPhoto(photoItem.originalPath)) {
                                            val exifOrientation = ImageUtil.getOrientationFromExif(FileUtil.convertLocalPathToUri(photoItem.localPath))
                                            if (exifOrientation != -1 && exifOrientation != photoItem.orientation) {
                                                photoItem.orientation = exifOrientation
                                            }
                                        }
                                        // Saved both on the item and in the database chosen by the
                                        // current book's dbType.
                                        photoItem.save()
                                        CALPhotoBookDBManager.getInstance(book.dbType).saveItem(photoItem.itemId, photoItem)
                                        Log.i("ImageUploadManager updateUploadPhotoFinished", "update photo success $uploadId")
                                    }
                                }
                            }
                        }
                    }
                    // Pruning runs after the write-back, whether or not any photos were updated.
                    ImageUploadManager.pruneUploadTask(activity)
                    // With the real cart experiment on and jumpToRc false, an enabled looper opens
                    // the My Deals list with the pending upsell set as current, no back button,
                    // and activities above it cleared. Without the looper, it opens the cart page,
                    // turns the looper on and finishes this activity. In all other cases showBack
                    // is !jumpToRc; for example, reUploadAppCart gives jumpToRc true, so showBack
                    // is false.
                    if (MDRealCartExperiment.isRealCartEnabled() && !jumpToRc) {
                        if (MyDealsSDKManager.getInstance().isLooperEnabled) {
                            MDUpsellManager.getInstance().setCurrentUpsell(MDUpsellManager.getInstance().pendingUpsell)
                            MDUpsellManager.getInstance().isShowingUpsell = true
                            val intent = Intent(activity, MyDealsListActivity::class.java)
                            intent.putExtra("show_back_", false)
                            intent.putExtra("isLooperWithoutCheckout", true)
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                            activity.startActivity(intent)
                            ActivityUtils.overrideTransitionOpen(activity, R.anim.fade_in_short, R.anim.no_animation)
                        } else {
                            gotoMydealsBCShoppingCartPage(activity, true)
                            MyDealsSDKManager.getInstance().isLooperEnabled = true
                            // Finishing removes this activity from the stack, and the looper flag
                            // set just above sends the next call through the list branch.
                            activity.finish()
                        }
                    } else {
                        gotoMydealsBCShoppingCartPage(activity, !jumpToRc)
                    }
                } else {
                    // The photo check runs only when identification is on, the locale is US and
                    // the shipping address is a prison address. Every other case goes straight to
                    // afterAddItemToCart with the sendToFriend flag and fromAdd.
                    if (PornIdentifyManager.isIdentify() && Localize.isUS()) {
                        val address = Cart.getInstance().shippingAddress
                        if (address != null && address.isPrisonAddress) {
                            val blockArray = Cart.getBlockedPhotos()
                            val stillArray = Cart.getAllowedPhotos()
                            AmplitudeEventHelper.prisonRestrictionsImageChecksStart()
                            // Shows the check result screen with the blocked and allowed photo
                            // lists; the callbacks below drive what follows.
                            PornIdentifyManager.showPronIdentifyResult(activity, blockArray, stillArray, object : PornIdentifyListener {
                                override fun onIdentifyFinished(identifyActivity: PornIdentifyActivity, checkedArray: ArrayList<PornIdentifyPhoto>, fromPrison: Boolean, shouldCheckPhoto: Boolean) {
                                    // When validateIllicitPhotos returns true, the dialog below is
                                    // shown; otherwise checkout continues.
                                    var showDialog = Cart.getInstance().validateIllicitPhotos(checkedArray, shouldCheckPhoto)
                                    if (!showDialog) {
                                        // Kotlin binds && before ||, so the rule screen opens when
                                        // the rule is not yet agreed and either fromPrison is
                                        // true, or no photo check is needed and at least one photo
                                        // is blocked. The listener is set before the screen opens
                                        // so that agreeing continues to afterAddItemToCart.
                                        if (!PornIdentifyManager.isPrisonRuleAgreed() && (fromPrison || !shouldCheckPhoto && blockArray.size > 0)) {
                                            ShippingAddressStatusHelper.setPrisonRuleAgreedListener(object : OnPrisonRuleAgreedListener {
                                                override fun onPrisonRuleAgreed() {
                                                    val toWrite = Cart.getInstance().sendToFriend
                                                    FPAManager.afterAddItemToCart(activity, null, AfterAddItemParams(toWrite, fromAdd))
                                                }
                                            })
                                            val intent = ShippingAddressManager.createIntent(activity)
                                            intent.putExtra("showPrisonRule", true)
                                            activity.startActivity(intent)
                                        } else {
                                            val toWrite = Cart.getInstance().sendToFriend
                                            FPAManager.afterAddItemToCart(activity, null, AfterAddItemParams(toWrite, fromAdd))
                                        }
                                    } else {
                                        // Built on the check activity so it shows above that
                                        // screen. Only a positive button is set; it clears the
                                        // cart and returns to StartActivity with the extra asking
                                        // to jump to photo selection.
                                        val alertDialog: AlertDialog.Builder = AlertDialog.Builder(identifyActivity, R.style.MyDialogTheme)
                                        alertDialog.setPositiveButton(R.string.TXT_OK, DialogInterface.OnClickListener { dialog, i ->
                                            Cart.getInstance().clearItems()
                                            val intent = Intent(activity, StartActivity::class.java)
                                            intent.addCategory("android.intent.category.DEFAULT")
                                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                                            intent.putExtra("INTENT_PARAM_JUMP_TO_SELECT_PHOTO", true)
                                            activity.startActivity(intent)
                                            ActivityUtils.overrideTransitionOpen(activity, R.anim.fade_in, R.anim.no_animation)
                                        })
                                        alertDialog.setTitle(R.string.title_activity_porn_identify)
                                        alertDialog.setMessage(R.string.pron_photo_all_removed)
                                        val dia = alertDialog.create()
                                        dia.show()
                                    }
                                }

                                // The overlay url comes from Price for facility restrictions.
                                override fun getOverlayUrl(): String {
                                    return Price.getFacilityRestrictionOverlayUrl()
                                }

                                // Only results whose "result" field is true are applied to the
                                // cart.
                                override fun onPhotoIdentified(newPhoto: PornIdentifyPhoto, jsonObject: JSONObject) {
                                    if (jsonObject.has("result") && JSONUtil.optBoolean(jsonObject, "result", false)) {
                                        Cart.applyIllicitResult(newPhoto, jsonObject)
                                    }
                                }
                            })
                        } else {
                            val shouldWriteToRc = Cart.getInstance().sendToFriend
                            FPAManager.afterAddItemToCart(activity, null, AfterAddItemParams(shouldWriteToRc, fromAdd))
                        }
                    } else {
                        val shouldWriteToRc = Cart.getInstance().sendToFriend
                        FPAManager.afterAddItemToCart(activity, null, AfterAddItemParams(shouldWriteToRc, fromAdd))
                    }
                }
            }
        })
    }
}
