/*
 * Base screen for post-purchase upsell (PCU) offers: it reads order and push data from the
 * launching intent, styles the offer and "no thanks" controls from SKU info, and reports each
 * choice to the server through postChoice. It listens for app background and foreground changes.
 * Going to the background reports a BACKGROUND choice and feeds the intent's push message into a
 * subject that, after a quiet period, tracks it as displayed. Coming back removes any notification
 * id recorded for it. goBack and onResume share pendingBackHome, so leaving for a store can defer
 * the return home until the screen resumes.
 */
package com.zalrolix.screens.mydeals.upsell.base;

import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.core.widget.TextViewCompat;

import com.alnoro.wrenda.commonlibrary.autologin.AutoLoginAction;
import com.alnoro.wrenda.commonlibrary.data.AppInfo;
import com.alnoro.wrenda.commonlibrary.data.BaseApplication;
import com.alnoro.wrenda.commonlibrary.model.APP_NAME;
import com.alnoro.wrenda.commonlibrary.model.LiveChatParams;
import com.alnoro.wrenda.commonlibrary.repository.TrackRepository;
import com.alnoro.wrenda.commonlibrary.tools.AmplitudeEventHelper;
import com.alnoro.wrenda.commonlibrary.tools.Log;
import com.alnoro.wrenda.commonlibrary.tools.LoggerUtil;
import com.alnoro.wrenda.commonlibrary.tools.device.DeviceUtil;
import com.alnoro.wrenda.commonlibrary.tools.graphics.ColorUtil;
import com.alnoro.wrenda.commonlibrary.tools.zalrolix.PackageUtil;
import com.alnoro.wrenda.commonlibrary.tools.rx.EmptyObserver;
import com.zalrolix.MyDealStatusManager;
import com.zalrolix.MyDealsSDKManager;
import com.zalrolix.common.MDCart;
import com.zalrolix.common.MDResourceHelper;
import com.zalrolix.docking.PCAWindow;
import com.zalrolix.handwriting.renderlibrary.network.MultiCallback;
import com.zalrolix.imagelib.imageloader.FPDisplayImageOptions;
import com.zalrolix.imagelib.imageloader.FPImageSize;
import com.zalrolix.imagelib.imageloader.FPSimpleImageLoadingListener;
import com.zalrolix.photoart.R;
import com.zalrolix.repository.AccountRepository;
import com.zalrolix.screens.MDActivity;
import com.zalrolix.screens.mydeals.upsell.MDProductFactory;
import com.zalrolix.screens.mydeals.upsell.MDUpsellFrom;
import com.zalrolix.screens.mydeals.upsell.MDUpsellManager;
import com.zalrolix.screens.mydeals.upsell.MD_UPSELL_TYPE;
import com.zalrolix.screens.mydeals.upsell.page.MDFullScreenImageActivity;
import com.zalrolix.screens.mydeals.upsell.product.dynamic.DynamicPCUManager;
import com.zalrolix.screens.mydeals.upsell.product.dynamic.template.DynamicTemplateUtil;
import com.zalrolix.screens.mydeals.upsell.product.pcu.TilesPCUActivity;
import com.zalrolix.views.TextCapWordsButton;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.subjects.PublishSubject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import lombok.SneakyThrows;

import org.json.JSONObject;

public class MDBasePCUActivity extends MDActivity {
    public String orderId;
    public boolean fromMyDeals;
    /**
     * Set by goBack when the store is opened from JallaTor without JallaTor installed;
     * onResume consumes it once and calls backHome.
     */
    public boolean pendingBackHome = false;
    public boolean isResumed = false;

    public boolean isShowingPcu = false;
    public boolean hasShown = false;

    /**
     * Disposed in onDestroy, so anything added here is cut off when the screen is destroyed.
     */
    public final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Fed by onAppBackground and consumed by the debounced subscription built in onCreate; nothing
     * is emitted before onCreate subscribes.
     */
    public final PublishSubject<String> pushMessageSubject = PublishSubject.create();
    /**
     * -1 means no notification is recorded. The onCreate subscriber sets it to a random value in
     * 0..9999, and onAppForeground cancels that id and resets it.
     */
    public int notificationId = -1;
    public String messageId = null;
    /**
     * Static, so it is shared by every PCU screen in the process; a message id listed here makes
     * onAppForeground drop its state without tracking.
     */
    public static final ArrayList<String> handledMessageIds = new ArrayList<>();
    public FPDisplayImageOptions imageOptions;

    /**
     * Registered in onCreate and unregistered in onDestroy, so it only reacts while this screen
     * exists.
     */
    public final AppInfo.AppStateChangeListener appStateListener = new AppInfo.AppStateChangeListener() {
        @Override
        public void onAppForeground() {
            // Falls back to the msg_id parsed from the intent's push_message when onAppBackground
            // has not stored one yet.
            if (TextUtils.isEmpty(messageId)) {
                messageId = getMessageId(MDBasePCUActivity.this, null);
            }
            if (!TextUtils.isEmpty(messageId) && handledMessageIds != null && handledMessageIds.contains(messageId)) {
                notificationId = -1;
                messageId = null;
                return;
            }

            // A notification id above -1 means the background subscriber already ran, so the
            // notification is cancelled and tracked as "Remove"; otherwise the pending message is
            // tracked as "Cancel".
            if (notificationId > -1) {
                NotificationManager mNotificationManager = (NotificationManager) AppInfo.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
                if (mNotificationManager != null) {
                    mNotificationManager.cancel(notificationId);
                }
                TrackRepository.getInstance().trackPushEvent(messageId, "Remove");
                notificationId = -1;
                messageId = null;
            } else if (!TextUtils.isEmpty(messageId)) {
                TrackRepository.getInstance().trackPushEvent(messageId, "Cancel");
            }
        }

        @Override
        public void onAppBackground() {
            // Every move to the background is reported as a BACKGROUND choice, even when no push
            // message is attached.
            MDProductFactory.MDProductInfo productInfo = MDUpsellManager.getInstance().getCurrentProductInfo();
            if (productInfo != null) {
                postChoice(productInfo.upsellType, "BACKGROUND");
            }

            if (getIntent() != null) {
                String pushMessage = getIntent().getStringExtra("push_message");
                // Emitting here starts the debounce in onCreate: the message only reaches the
                // subscriber if no other emission follows within the timer seconds.
                if (!TextUtils.isEmpty(pushMessage)) {
                    // 有push message
                    pushMessageSubject.onNext(pushMessage);
                    // 得到message id
                    String mMessageId = getMessageId(MDBasePCUActivity.this, pushMessage);
                    // Kept so the later Displayed, Remove or Cancel events carry the same message
                    // id.
                    messageId = mMessageId;
                    TrackRepository.getInstance().trackPushEvent(messageId, "Register");
                }
            }
        }
    };

    /**
     * FLAG_ACTIVITY_NEW_TASK opens the store in its own task; a missing handler is only logged, so
     * a failed open leaves the user on the current screen.
     */
    public final void openStoreUrl(String url) {
        Intent viewIntent = new Intent("android.intent.action.VIEW", Uri.parse(url));
        viewIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            startActivity(viewIntent);
        } catch (ActivityNotFoundException anf) {
            Log.e("MDActivity", "openStore--->no market app found!");
        }
    }



    /**
     * Gates the PCAWindow shown in onCreate; subclasses can override it to suppress that window.
     */
    public boolean canShowDialog() {
        //如果是详细界面，就不显示dialog，就不处理FG_APP的消息
        return !((Object) this instanceof MDFullScreenImageActivity);
    }

    @Override
    public LiveChatParams getChatParams() {
        return new LiveChatParams("PostUpsell", "PostUpsell");
    }

    /**
     * Removing the extra stops onAppBackground and getMessageId from finding this push message
     * later, so no further notification flow starts for it.
     */
    public final void clearPushMessage() {
        if (getIntent() != null && getIntent().hasExtra("push_message")) {
            getIntent().removeExtra("push_message");
        }
    }

    /**
     * Builds the store link, records the choice, leaves the screen and then opens the link, in
     * that order.
     */
    public void onViewInStore(MDProductFactory.MDSKUInfo skuInfo) {
        String url = skuInfo.storeUrl;
        // "%@" is replaced by the Base64 of the account id's bytes; if the account id is empty the
        // placeholder stays in the link.
        if (!TextUtils.isEmpty(url) && url.contains("%@") && !TextUtils.isEmpty(AccountRepository.getInstance().getAccount().accountId)) {
            url = url.replace("%@", Base64.encodeToString(AccountRepository.getInstance().getAccount().accountId.getBytes(), Base64.NO_WRAP));
        } else if (TextUtils.isEmpty(url)) {
            url = getString(R.string.LINK_GIFT_APP_STORE);
        }
        AmplitudeEventHelper.PCAGetOurNewFreeAppButtonTapped(skuInfo.upsellType.getEventName());

        // Reads the product info from MDUpsellManager, not from skuInfo, so the reported type is
        // the current product's type.
        postChoice(MDUpsellManager.getInstance().getCurrentProductInfo().upsellType, "VIEWINSTORE");
        // Cleared before leaving so that backgrounding the app for the store does not schedule a
        // push notification.
        clearPushMessage();
        goBack(false);
        // Tracking is appended after placeholder substitution, so it is never Base64-encoded.
        url = appendTrackingParam(url);
        if (AppInfo.getAppInfoListener() != null && (url == null || !url.startsWith("http") && !url.startsWith("market"))) {
            AppInfo.getAppInfoListener().getClass();
        }
        openStoreUrl(url);
    }

    /**
     * Picks count cart items for count slots and loads one image per slot; rects must hold at
     * least count entries. Each finished image goes to onItemImageLoaded with its slot index.
     */
    public final void loadItemImages(List<MDCart.MDCartItem> cartItems, int count, Rect[] rects) {
        MDCart.MDCartItem[] items = new MDCart.MDCartItem[count];
        int i;

        // 按当前图片比例填充
        for (i = 0; i < count; i++) {
            // A rect's shape picks the orientation wanted: 200x200 asks for item.isSquare(),
            // 300x200 (wider) for isLandscape(), and 200x300 for isPortrait().
            Rect rect = rects[i];
            boolean isSquare = rect.width() == rect.height();
            boolean isWide = rect.width() > rect.height();

            // 符合当前尺寸的item
            for (MDCart.MDCartItem item : cartItems) {
                if (!Arrays.stream(items).anyMatch(new ItemMatchPredicate(item, 0))) {  // 相同的不填充
                    // The first cart item that passes the match check and fits the shape fills the
                    // slot; slots with no fitting item stay null for the second pass.
                    if (isSquare ? item.isSquare() : isWide ? item.isLandscape() : item.isPortrait()) {
                        items[i] = item;
                        break;
                    }
                }
            }
        }

        // 按没有填充的，按顺序填充
        for (i = 0; i < count; i++) {
            // Second pass: empty slots get the first cart item that passes the match check, in
            // list order, ignoring shape.
            if (items[i] == null) {
                MDCart.MDCartItem item = null;
                for (MDCart.MDCartItem loopItem : cartItems) {
                    if (Arrays.stream(items).noneMatch(new ItemMatchPredicate(loopItem, 1))) {   // 如果用过了，则不填充
                        item = loopItem;
                        break;
                    }
                }
                // If no item qualifies, a fallback takes one from cartItems; with an empty list
                // the slot stays null.
                if (item == null) {
                    item = cartItems.isEmpty() ? null : cartItems.get(cartItems.size() - 1);
                }
                items[i] = item;
            }
        }

        // 加载图片
        for (i = 0; i < count; i++) {
            MDCart.MDCartItem item = items[i];
            // Null slots are skipped, so onItemImageLoaded is called only for filled slots and
            // possibly not for every position.
            if (item != null) {
                final int position = i;
                // Each image is requested at 512x512 with imageOptions; position is captured per
                // slot so callbacks arriving out of order still reach the right slot.
                MDResourceHelper.getInstance().loadImage(items[i].imagePath, new FPImageSize(512, 512), imageOptions, null, new FPSimpleImageLoadingListener() {
                    @Override
                    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                        onItemImageLoaded(bitmap, position, item);
                    }
                });
            }
        }
    }

    /**
     * Empty hook for subclasses that place each loaded bitmap; it is called from the image
     * loader's completion listener.
     */
    public void onItemImageLoaded(Bitmap bitmap, int position, MDCart.MDCartItem item) {

    }

    /**
     * Falls back to the activity intent's push_message when none is passed. It returns msg_id from
     * the JSON, which is an empty string when the key is absent, and null when there is no message
     * or the JSON does not parse.
     */
    public static String getMessageId(MDBasePCUActivity activity, String pushMessage) {
        if (TextUtils.isEmpty(pushMessage) && activity.getIntent() != null) {
            pushMessage = activity.getIntent().getStringExtra("push_message");
        }
        if (!TextUtils.isEmpty(pushMessage)) {
            String messageId = null;
            try {
                JSONObject object = new JSONObject(pushMessage);
                messageId = object.optString("msg_id");
            } catch (Exception e) {
                LoggerUtil.logException("Exception", e);
            }
            return messageId;
        } else {
            return null;
        }
    }



    /**
     * Called from onCreate with the parsed push message. It fills in a missing "url" from the
     * first SKU of the current product and writes the JSON back into the intent.
     */
    public void applyUrlFromSku(JSONObject jsonObject) {
        // A push message that already carries a url is left untouched, including its intent extra.
        if (!TextUtils.isEmpty(jsonObject.optString("url"))) return;
        MDProductFactory.MDProductInfo productInfo = MDUpsellManager.getInstance().getCurrentProductInfo();
        MDProductFactory.MDSKUInfo skuInfo = null;
        if (productInfo != null) {
            if (productInfo.skuList != null && !productInfo.skuList.isEmpty()) {
                // Only the first SKU is used, even when the product has several.
                skuInfo = (MDProductFactory.MDSKUInfo) productInfo.skuList.get(0);
            }
        }
        if (skuInfo != null) {
            String url = skuInfo.storeUrl;
            if (!TextUtils.isEmpty(url) && url.contains("%@") && !TextUtils.isEmpty(AccountRepository.getInstance().getAccount().accountId)) {
                url = url.replace("%@", Base64.encodeToString(AccountRepository.getInstance().getAccount().accountId.getBytes(), Base64.NO_WRAP));
            }

            url = appendTrackingParam(url);
            // The url key is set only when a link results, but the push_message extra is rewritten
            // whenever a SKU exists, so later readers see this JSON.
            if (!TextUtils.isEmpty(url)) {
                try {
                    jsonObject.putOpt("url", url);
                } catch (Exception e) {
                    LoggerUtil.logException("exception:", e);
                }
            }
            // 改变push intent数据
            getIntent().putExtra("push_message", jsonObject.toString());
        }
    }

    /**
     * Appends the product's trackingParam with the right separator: "store/app" with "src=pcu"
     * becomes "store/app?src=pcu", and "store/app?a=1" becomes "store/app?a=1&src=pcu". Empty urls
     * and empty params return the url unchanged.
     */
    public static String appendTrackingParam(String url) {
        if (!TextUtils.isEmpty(url)) {
            String trackingParam = MDUpsellManager.getInstance().getCurrentProductInfo().trackingParam;
            if (!TextUtils.isEmpty(trackingParam)) {
                if (url.contains("?")) {
                    url += "&" + trackingParam;
                } else {
                    url += "?" + trackingParam;
                }
            }
        }

        return url;
    }

    /**
     * Uses the product's own upsell items, mapped to cart items, when there are any; otherwise
     * falls back to every item in the MDCart singleton.
     */
    public static List<MDCart.MDCartItem> getUpsellItems() {
        MDProductFactory.MDProductInfo productInfo = MDUpsellManager.getInstance().getCurrentProductInfo();
        if (productInfo != null && productInfo.upsellItems != null && !productInfo.upsellItems.isEmpty()) {
            return (List<MDCart.MDCartItem>) productInfo.upsellItems.stream()
                    .map(new UpsellItemMapper())
                    .collect(Collectors.toList());
        } else {
            return MDCart.getInstance().getItems();
        }
    }

    public static void postChoice(MD_UPSELL_TYPE upsellType, String eventType) {
        postChoice(upsellType, eventType, null);
    }

    @SneakyThrows
    public static void postChoice(MD_UPSELL_TYPE upsellType, String eventType, Boolean isClose) {
        String pcaType = null;

        MDProductFactory.MDProductInfo productInfo = MDUpsellManager.getInstance().getCurrentProductInfo();
        if (productInfo != null && upsellType == null) {
            upsellType = productInfo.upsellType;
        }
        if (upsellType != null) {
            MDProductFactory.MDSKUInfo skuInfo = null;
            // pca_type is chosen by the enum's ordinal position, so reordering or inserting
            // MD_UPSELL_TYPE constants changes which branch a type takes. Unlisted ordinals use
            // the type's key.
            if (productInfo != null) {
                skuInfo = productInfo.getFreeSkuInfo();

            }
            // 按 MD_UPSELL_TYPE 的序号映射 pca_type
            switch (upsellType.ordinal()) {
                case 6:
                case 7:
                case 8:
                    pcaType = "pb";
                    break;
                case 28:
                case 29:
                    pcaType = "pt";
                    break;
                case 31:
                    pcaType = "ink";
                    break;
                case 35:
                    pcaType = "fc";
                    break;
                case 36:
                    pcaType = "gift";
                    break;
                case 37:
                    pcaType = "gift_video";
                    break;
                case 38:
                    pcaType = "gift_gif";
                    break;
                case 32:
                    // This ordinal takes its type from the free SKU and yields null when there is
                    // no free SKU, which then skips the post.
                    pcaType = skuInfo != null ? skuInfo.pcaType : null;
                    break;
                case 26:
                    // Dynamic products report the DynamicPCUManager project type, but any project
                    // whose page type is "pt_pca" is reported as "pt".
                    pcaType = DynamicPCUManager.getInstance().projectType;
                    if (TextUtils.equals(DynamicTemplateUtil.getPageType(pcaType), "pt_pca")) {
                        pcaType = "pt";
                    }
                    break;
                case 50:
                    pcaType = "mini_pb";
                    break;
                default:
                    pcaType = upsellType.key;
                    break;
            }
            // A non-empty pcaType on the free SKU overrides whatever the switch chose, for every
            // upsell type.
            if (skuInfo != null && !TextUtils.isEmpty(skuInfo.pcaType)) {
                pcaType = skuInfo.pcaType;
            }
            if (pcaType != null) {
                String fromStr = "";
                String skuCode = "";

                // source is "pca" when the flow started as a PCU, "mydeals" when it started from
                // the deals, and an empty string for all others.
                MDUpsellFrom startFrom = MDUpsellManager.getInstance().getUpsellFrom();
                if (MDUpsellFrom.isPCU(startFrom)) {
                    fromStr = "pca";
                } else if (MDUpsellFrom.isDeals(startFrom)) {
                    fromStr = "mydeals";
                }
                HashMap fields = new HashMap<>();
                if (!TextUtils.isEmpty(AppInfo.getSessionKey())) {
                    fields.put("login_hash", AppInfo.getSessionKey());      //key:String  value:String
                }
                fields.put("pca_type", pcaType);                                //key:String  value:String
                fields.put("choice_type", eventType);           //key:String  value:String
                fields.put("event_type", eventType);           //key:String

                if (!TextUtils.isEmpty(MDUpsellManager.getInstance().orderId)) {
                    fields.put("orig_order", MDUpsellManager.getInstance().orderId);       //key:String  value:String
                }
                fields.put("source", fromStr);                              //key:String  value:String

                if (productInfo != null) {
                    MDProductFactory.MDSKUInfo freeSkuInfo = productInfo.getFreeSkuInfo();
                    if (freeSkuInfo != null) {
                        skuCode = freeSkuInfo.skuId;
                        fields.put("sku_code", skuCode);         //key:String  value:String
                    }
                    if (!TextUtils.isEmpty(productInfo.pcuRound)) {
                        fields.put("pcu_round", productInfo.pcuRound);
                    }
                }
                // "exit" is sent only when the caller says whether this was a close: 1 for true, 0
                // for false, absent for null.
                if (isClose != null) {
                    fields.put("exit", isClose ? 1 : 0);
                }

                JSONObject jsClientParams = new JSONObject();
                BaseApplication app = AppInfo.getApplication();
                jsClientParams.put("has_fp_install", PackageUtil.isFPInstalled(app) ? "1" : "0");
                jsClientParams.put("has_pb_install", PackageUtil.isPBInstalled(app) ? "1" : "0");
                jsClientParams.put("has_pt_install", PackageUtil.isPTInstalled(app) ? "1" : "0");
                jsClientParams.put("has_ink_install", PackageUtil.isInkUSInstalled(app) ? "1" : "0");
                jsClientParams.put("has_fc_install", PackageUtil.isFCUKInstalled(app) ? "1" : "0");
                jsClientParams.put("has_fg_install", PackageUtil.isGiftInstalled(app) ? "1" : "0");
                jsClientParams.put("has_fpa_install", PackageUtil.isFPAInstalled(app) ? "1" : "0");

                // The installed-app flags, each "1" or "0", are built on every call but sent only
                // with VIEWINSTORE choices.
                if ("VIEWINSTORE".equals(eventType)) {
                    fields.put("client_params", jsClientParams.toString());
                }

                final String finalFromStr = fromStr;
                final String finalSkuCode = skuCode;
                final String finalPcaType = pcaType;
                // The field map is handed to a callable on the io scheduler and results come back
                // on the main thread, so postChoice returns before the request completes.
                Observable.fromCallable(new MapCallable(fields))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnNext(new ChoiceConsumer(finalPcaType, eventType, finalSkuCode, finalFromStr, fields))
                        .subscribe(new MultiCallback(11), new MultiCallback(12), new AutoLoginAction(1));
            }
        }
    }


    /**
     * Styles a SKU's call-to-action button. Colour strings left empty keep the layout's colours,
     * and the button is always made visible and given a click handler for this SKU.
     */
    public void styleButton(MDProductFactory.MDSKUInfo skuInfo, final Button button) {
        String backgroundColorHex = skuInfo.buttonColor;
        String textColorHex = skuInfo.buttonTextColor;

        button.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(backgroundColorHex)) {
            ViewCompat.setBackgroundTintList(button, ColorStateList.valueOf(ColorUtil.colorWithHexString(backgroundColorHex)));
        }

        if (!TextUtils.isEmpty(textColorHex)) {
            button.setTextColor(ColorStateList.valueOf(ColorUtil.colorWithHexString(textColorHex)));
        }
        // 不全部变大写
        if (!TextUtils.isEmpty(skuInfo.buttonText)) {
            if (button instanceof TextCapWordsButton) {
                TextCapWordsButton capView = (TextCapWordsButton) button;
                capView.setTextCapWords(false);
                // For the cap-words button, custom text keeps its own casing and fits on one line,
                // auto-sized between 8sp and 18sp in 1sp steps with 10dp side padding.
                int padding = (int) DeviceUtil.dipToPixels(10);
                capView.setPadding(padding, 0, padding, 0);
                TextViewCompat.setAutoSizeTextTypeWithDefaults(capView, TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM);
                capView.setMaxLines(1);
                TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(capView, 8, 18, 1, TypedValue.COMPLEX_UNIT_SP);
            }
            button.setText(skuInfo.buttonText);
        }

        button.setOnClickListener(new SkuClickListener(this, skuInfo));

        // Margins are applied only when the parent gives margin layout params; otherwise the
        // dimension is ignored.
        ViewGroup.LayoutParams layoutParams = button.getLayoutParams();
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            int marginSize = getResources().getDimensionPixelSize(R.dimen.button_margin);
            ((ViewGroup.MarginLayoutParams) layoutParams).leftMargin = marginSize;
            ((ViewGroup.MarginLayoutParams) layoutParams).rightMargin = marginSize;
        }
    }


    /**
     * Styles the decline control from the SKU's noThanksColor and wires its click to leave the
     * offer.
     */
    public final void styleStrikeThroughText(MDProductFactory.MDSKUInfo skuInfo, TextView button) {
        String strikeThroughTextColorHex = skuInfo.noThanksColor;
        // setFlags replaces all paint flags with the underline flag, which is why anti-aliasing is
        // switched on again on the next line.
        button.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        button.getPaint().setAntiAlias(true);

        if (!TextUtils.isEmpty(strikeThroughTextColorHex)) {
            try {
                button.setTextColor(ColorUtil.colorWithHexString(strikeThroughTextColorHex));
            } catch (Exception e) {
                LoggerUtil.logException("exception:", e);
            }
        }

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MD_UPSELL_TYPE upsellType = MDUpsellManager.getInstance().getCurrentProductInfo().upsellType;
                if (upsellType != null) {
                    AmplitudeEventHelper.PCANoThanksButtonTapped(upsellType.getEventName());
                }
                clearPushMessage();
                // Opened from My Deals, the screen just deactivates the PCU and closes without
                // posting a choice; otherwise a NOTHANKS choice is posted and goBack(true) runs.
                if (fromMyDeals) {
                    MDUpsellManager.getInstance().isShowingUpsell = false;
                    MDBasePCUActivity.this.finish();
                } else {
                    postChoice(upsellType, "NOTHANKS");
                    goBack(true);
                }
            }
        });
    }


    /**
     * true means the user declined and the next screen should show the no-upsell state; false
     * means the store is being opened. Any exception is logged so leaving never crashes the
     * screen.
     */
    public final void goBack(boolean isAboutToShowNoUpsell) {
        try {
            if (fromMyDeals) {
                finish();
            } else {
                MyDealStatusManager.GoBackActionType actionType = MyDealStatusManager.GoBackActionType.NO_THANKS;
                MyDealStatusManager.GoBackUpSellType upSellType = MyDealStatusManager.GoBackUpSellType.PCA;
                if (isAboutToShowNoUpsell) {    // 跳转是 no thanks， 传递类型给其他activity
                    MyDealStatusManager.myDealsBack(this, upSellType, actionType);
                } else {
                    // Opening the store from JallaTor without JallaTor installed keeps the
                    // user in My Deals for now; pendingBackHome makes onResume send them home
                    // after they return.
                    if (AppInfo.getRealAppName() == APP_NAME.JallaTor && !PackageUtil.isFPInstalled(this)) {   // 跳转商店，没安装fp需要留在myDeal
                        MyDealStatusManager.checkNoUpsell(upSellType, MyDealStatusManager.GoBackActionType.GET_APP);
                        pendingBackHome = true;
                    } else {// 其他情况：已安装fp或其他APP
                        MyDealStatusManager.myDealsBack(this, upSellType, actionType);
                    }
                }
            }
        } catch (Exception e) {
            LoggerUtil.logException("exception:", e);
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Default debounce in seconds; a push message's "timer" value overrides it, and a missing
        // or bad value keeps 5.
        int timer = 5;
        if (getIntent() != null) {
            fromMyDeals = getIntent().getBooleanExtra("INTENT_PARAM_FROM_MYDEALS", false);
            orderId = getIntent().getStringExtra("INTENT_PARAM_ORDER_ID");

            String pushMessage = getIntent().getStringExtra("push_message");
            if (!TextUtils.isEmpty(pushMessage)) {
                try {
                    JSONObject object = new JSONObject(pushMessage);
                    timer = object.optInt("timer", 5);
                    // Runs before the PCAWindow and subscriptions are set up, so later reads of
                    // push_message see the completed url.
                    applyUrlFromSku(object);
                } catch (Exception e) {
                    LoggerUtil.logException("Exception", e);
                }
            }
        }

        // Marks the PCU as opened in MDUpsellManager on every creation, including from My Deals.
        MDUpsellManager.getInstance().setPcuOpened(true);
        // The window appears only outside My Deals, when the intent does not turn it off (it is
        // shown by default) and canShowDialog allows it.
        if (!fromMyDeals && getIntent().getBooleanExtra("INTENT_PARAM_SHOW_DIALOG", true)) {
            if (canShowDialog()) {
                PCAWindow.showWindow(this);
            }
        }

        AppInfo.registerAppStateChangeListener(appStateListener);

        // Only a push message followed by timer seconds without another emission passes; the
        // filter then decides whether it reaches the main-thread subscriber.
        pushMessageSubject
                .debounce(timer, TimeUnit.SECONDS)
                .filter(new MultiCallback(10))
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposables::add)
                .subscribe(new EmptyObserver<String>() {
                    @Override
                    public void onNext(String s) {
                        // The app must still be in the background when the debounce fires;
                        // otherwise nothing is recorded and the push message stays in the intent.
                        if (AppInfo.isAppBackground() && AppInfo.getAppInfoListener() != null) {
                            // The random id, 0 to 9999, is what onAppForeground later cancels
                            // through NotificationManager.
                            notificationId = new SecureRandom().nextInt(10000);
                            AppInfo.AppInfoListener listener = AppInfo.getAppInfoListener();
                            String pushMessage = s;
                            // Tiles screens drop the "url" key from their copy of the message; the
                            // intent extra is not changed here.
                            if (MDBasePCUActivity.this instanceof TilesPCUActivity) {
                                try {
                                    JSONObject jObject = new JSONObject(pushMessage);
                                    jObject.remove("url");
                                    pushMessage = jObject.toString();
                                } catch (Exception e) {
                                    LoggerUtil.logException("Exception", e);
                                }
                            }

                            if (TextUtils.isEmpty(messageId)) {
                                messageId = getMessageId(MDBasePCUActivity.this, pushMessage);
                            }
                            // After tracking Displayed, the extra is cleared so later background
                            // events do not emit this message again.
                            TrackRepository.getInstance().trackPushEvent(messageId, "Displayed");
                            clearPushMessage();
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposal happens after super.onDestroy, and the state listener is removed so it cannot
        // act for a destroyed screen.
        disposables.dispose();
        AppInfo.unregisterAppStateChangeListener(appStateListener);
    }

    @Override
    public void onPause() {
        super.onPause();
        isResumed = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        isResumed = true;
        // Consumed once: the flag is cleared before backHome, so a later resume does not send the
        // user home again.
        if (pendingBackHome) {
            pendingBackHome = false;
            MyDealStatusManager.backHome(this, MyDealStatusManager.GoBackUpSellType.PCA);
        }
    }
}
