/*
 * Runs a transparent screen that shows a bottom sheet of share choices (email, SMS, Facebook,
 * Twitter) built from R.menu.share_menu. onCreate sizes a blank tap-to-close layer and creates the
 * Facebook callback manager. onResume shows the sheet, and dismissing it finishes the activity
 * through sheetDismissedListener. The share text and link come from Localize and
 * Price.getInviteAndEarnRule(!fromRewards). Invite-and-earn calls to Account run on plain threads
 * and report back through messageHandler, which shows a toast, broadcasts the earned count and
 * finishes. A configuration change rebuilds the sheet with the listener detached so the rebuild
 * does not close the screen.
 */
package com.alnoro.jallator.workflow.pages.tellafriend;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Size;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;


import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.flipboard.bottomsheet.BottomSheetLayout;
import com.flipboard.bottomsheet.OnSheetDismissedListener;
import com.flipboard.bottomsheet.commons.MenuSheetView;
import com.alnoro.jallator.FBYActivity;
import com.alnoro.jallator.info.Account;
import com.alnoro.jallator.info.Price;
import com.alnoro.jallator.tools.MyLog;
import com.alnoro.wrenda.commonlibrary.data.Localize;
import com.alnoro.wrenda.commonlibrary.tools.LocalEventManager;
import com.alnoro.wrenda.commonlibrary.tools.Log;
import com.alnoro.wrenda.commonlibrary.tools.LoggerUtil;
import com.alnoro.wrenda.commonlibrary.tools.device.DeviceUtil;
import com.alnoro.wrenda.commonlibrary.view.SafeToast;
import com.zalrolix.photoart.R;
import com.twitter.sdk.android.tweetcomposer.TweetComposer;

import java.net.URL;

public class WDShareActivity extends FBYActivity {
    public static final int NO_REQUEST = 0;

    public CallbackManager callbackManager;
    public ShareDialog shareDialog;
    public BottomSheetLayout sheetLayout;
    /**
     * Full-screen layer behind the sheet; a tap on it finishes the activity.
     */
    public LinearLayout blankLayer;
    /**
     * Both values come from DeviceUtil.getScreenSize in onCreate and are stored swapped in
     * portrait; they are never refreshed after that.
     */
    public int screenWidth;
    public int screenHeight;
    public ProgressDialog progressDialog;
    /**
     * Read from the "from_rewards" extra, default false. It flips the argument passed to
     * Price.getInviteAndEarnRule and suppresses the invite-success toast.
     */
    public boolean fromRewards;
    
    /**
     * Attached each time the sheet is shown. Any dismissal while it is attached ends the activity,
     * which is why the Twitter branch and onConfigurationChanged detach it before dismissing.
     */
    public final OnSheetDismissedListener sheetDismissedListener = new OnSheetDismissedListener() {
        @Override
        public final void onDismissed(BottomSheetLayout bottomSheetLayout) {
            finish();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_transparent);
        Size screenSize = DeviceUtil.getScreenSize(this);

        fromRewards = getIntent().getBooleanExtra("from_rewards", false);

        // Example: a size of 1080 by 2340 stores 1080/2340 in landscape but 2340/1080 in portrait.
        if (DeviceUtil.isScreenLandscape(this)) {
            screenWidth = screenSize.getWidth();
            screenHeight = screenSize.getHeight();
        } else {
            screenWidth = screenSize.getHeight();
            screenHeight = screenSize.getWidth();
        }

        sheetLayout = (BottomSheetLayout) findViewById(R.id.bottomsheet);
        blankLayer = (LinearLayout) findViewById(R.id.layer_blank);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) blankLayer.getLayoutParams();
        // Because this swap undoes the one above, the layer starts out getHeight() wide and
        // getWidth() tall in either orientation, e.g. 2340 by 1080 for the size in the example
        // above.
        if (DeviceUtil.isScreenLandscape(this)) {
            layoutParams.width = screenHeight;
            layoutParams.height = screenWidth;
        } else {
            layoutParams.width = screenWidth;
            layoutParams.height = screenHeight;
        }
        blankLayer.setLayoutParams(layoutParams);

        View blankLayer = this.blankLayer;
        if (blankLayer != null) {
            blankLayer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }

        // Must exist before a Facebook share registers on it; onActivityResult forwards results to
        // it.
        callbackManager = CallbackManager.Factory.create();
    }

    /**
     * Recomputes the layer from the stored screenWidth/screenHeight rather than a fresh screen
     * size. With the portrait example from onCreate (screenWidth 2340, screenHeight 1080), a later
     * portrait call sets it 1080 wide and 2340 tall.
     */
    public void updateBlankLayerSize() {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) blankLayer.getLayoutParams();
        if (DeviceUtil.isScreenLandscape(this)) {
            layoutParams.width = screenWidth;
            layoutParams.height = screenHeight;
        } else {
            layoutParams.width = screenHeight;
            layoutParams.height = screenWidth;
        }
        blankLayer.setLayoutParams(layoutParams);
    }

    @Override
    public void onNavBarStateChanged(boolean shown) {
        updateBlankLayerSize();
        try {
            // A NullPointerException from peeking the sheet is swallowed, so a nav bar change
            // cannot crash this screen.
            sheetLayout.peekSheet();
        } catch (NullPointerException ignore) {
        }
    }

    /**
     * Each call builds a new MenuSheetView, shows it without dimming the content, and attaches
     * sheetDismissedListener. After any item's branch, the sheet is dismissed at the end of the
     * click handler.
     */
    public void showShareSheet() {
        updateBlankLayerSize();
        MenuSheetView menuSheetView =
                new MenuSheetView(WDShareActivity.this, getResources().getString(R.string.navigate_share), new MenuSheetView.OnMenuItemClickListener() {
                    @Override
                    public void onMenuItemClick(MenuItem item) {
                        switch (item.getItemId()) {
                            // The finally block closes the activity whether or not an email app
                            // could be started; a failure is only logged.
                            case R.id.share_email:
                                try {
                                    // Send email
                                    String uriText = "mailto:";
                                    Uri uri = Uri.parse(uriText);
                                    Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
                                    intent.putExtra(android.content.Intent.EXTRA_SUBJECT, Localize.getString(R.string.TXT_SYSTEM_SHARE_TITLE));
                                    intent.putExtra(android.content.Intent.EXTRA_TEXT, buildShareText(fromRewards));
                                    startActivity(intent);
                                } catch (Exception e) {
                                    LoggerUtil.logException("Exception", e);
                                } finally {
                                    finish();
                                }
                                break;
                            case R.id.share_sms:
                                // Send message
                                try {
                                    String uriText = "smsto:";
                                    Uri uri = Uri.parse(uriText);
                                    Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
                                    // "sms_body" is the extra SMS apps read for the prefilled
                                    // message.
                                    intent.putExtra("sms_body", buildShareText(fromRewards));
                                    startActivity(intent);
                                } catch (Exception e) {
                                    LoggerUtil.logException("Exception", e);
                                } finally {
                                    finish();
                                }
                                break;
                            case R.id.share_facebook:
                                try {
                                    // A fresh dialog on each tap registers its callback on the
                                    // activity's single callbackManager, so results reach it
                                    // through onActivityResult.
                                    shareDialog = new ShareDialog(WDShareActivity.this);
                                    shareDialog.registerCallback(callbackManager,
                                            new FacebookCallback() {

                                                //if the user cancels the share post operation 
                                                @Override
                                                public void onCancel() {

                                                }

                                                //if the share fails
                                                @Override
                                                public void onError(FacebookException error) {
                                                    // The error text travels under the "exception" key,
                                                    // which the MSG_SHARE_FB_FAILED handler reads back
                                                    // for its toast; with a null message, no data Bundle
                                                    // is attached.
                                                    Message msg = messageHandler.obtainMessage(MSG_SHARE_FB_FAILED);
                                                    String errorMsg = error.getMessage();
                                                    if (errorMsg != null) {
                                                        Bundle data = new Bundle();
                                                        data.putString("exception", errorMsg);
                                                        msg.setData(data);
                                                    }
                                                    WDShareActivity.this.messageHandler.sendMessage(msg);
                                                }

                                                @Override
                                                public void onSuccess(Object result) {
                                                    Sharer.Result sharerResult = (Sharer.Result) result;

                                                }
                                            });

                                    // When the dialog cannot show link content, nothing is shown
                                    // and the click handler still dismisses the sheet.
                                    if (ShareDialog.canShow(ShareLinkContent.class)) {

                                        ShareLinkContent linkContent = new ShareLinkContent.Builder()
                                                .setQuote(Localize.getString(R.string.TXT_SHARE))
                                                .setContentUrl(Uri.parse(Price.getInviteAndEarnRule(!fromRewards)))
                                                .build();

                                        shareDialog.show(linkContent);
                                    }
                                } catch (Exception e) {
                                    finish();
                                }

                                break;
                            // The builder's rules hold: the text must not be null, and neither the
                            // text nor the URL may already be set.
                            case R.id.share_twitter:
                                try{
                                    // An exception from the inner try is logged and the outer
                                    // catch is not reached; the outer catch finishes the activity
                                    // only for failures outside it.
                                    final String message = Localize.getString(R.string.TXT_SHARE);
                                    try {
                                        TweetComposer.Builder builder = new TweetComposer.Builder(WDShareActivity.this);
                                        if (message == null) {
                                            throw new IllegalArgumentException("text must not be null.");
                                        }
                                        builder.text(message);
                                        // A malformed rule string throws MalformedURLException
                                        // here, before the composer is started or the invite
                                        // thread runs.
                                        URL url = new URL(Price.getInviteAndEarnRule(!fromRewards));
                                        builder.url(url);
                                        // Request code 100 is what onActivityResult checks to
                                        // finish the activity once the composer returns.
                                        startActivityForResult(builder.createIntent(), 100);
                                        // Starts right after the composer is launched, without
                                        // waiting for its result. The blocking Account call runs
                                        // off the main thread and posts success when the earned
                                        // count is above zero, failure otherwise.
                                        Thread thread = new Thread() {
                                            @Override
                                            public void run() {
                                                Account.inviteAndEarnWithEmailSync(Account.getEmail(), "TWITTER");
                                                Message msg;
                                                if (Account.getEarnedFreedCount() > 0) {
                                                    msg = messageHandler
                                                            .obtainMessage(MSG_INVITE_AND_EARN_SUCCESSFUL);
                                                } else {
                                                    msg = messageHandler
                                                            .obtainMessage(MSG_INVITE_AND_EARN_FAILED);
                                                }
                                                messageHandler.sendMessage(msg);
                                            }
                                        };

                                        thread.start();
                                    } catch (Exception e) {
                                        LoggerUtil.logException("Exception", e);
                                    }
                                }catch (Exception e){
                                    finish();
                                }
                                if (sheetDismissedListener == null) {
                                    throw new NullPointerException("onSheetDismissedListener == null");
                                }
                                // Detaching first means the dismissSheet call below closes only
                                // the sheet, keeping the activity alive until the composer result
                                // arrives.
                                sheetLayout.removeOnSheetDismissedListener(sheetDismissedListener);
                                break;
                        }
                        sheetLayout.dismissSheet(null);
                    }
                });
        menuSheetView.inflateMenu(R.menu.share_menu);
        menuSheetView.setMenuItemBackgroundColor(getResources().getColor(R.color.primary_color));


        sheetLayout.setShouldDimContentView(false);
        // The listener is added only after the sheet is shown. Every call adds it again, paired
        // with the removals in the Twitter branch and onConfigurationChanged.
        sheetLayout.showWithSheetView(menuSheetView, null);
        if (sheetDismissedListener == null) {
            throw new NullPointerException("onSheetDismissedListener == null");
        }
        sheetLayout.addOnSheetDismissedListener(sheetDismissedListener);
    }

    @Override
    public void onResume() {
        // Uses the same sheetLayout.isSheetShowing() check as onConfigurationChanged. It runs before
        // super.onResume.
        if (!sheetLayout.isSheetShowing()) {
            // On first launch this shows the sheet. On later resumes it shows a new sheet only if
            // none is showing.
            showShareSheet();
        }
        super.onResume();
    }

    private static final int MSG_SHARE_TWITTER_SUCCESS = 0;
    private static final int MSG_SHARE_FB_FAILED = 1;
    private static final int MSG_INVITE_AND_EARN_SUCCESSFUL = 2;
    private static final int MSG_INVITE_AND_EARN_FAILED = 3;
    /**
     * Shows a progress dialog and then runs the Facebook invite-and-earn call on a background
     * thread.
     */
    private static final int MSG_ASYNC_TO_SYNC_B4_INVITE = 4;
    private static final int MSG_SHARE_MSG_FAILED = 5;


    @SuppressLint("HandlerLeak")
    public final Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_SHARE_FB_FAILED:
                    dismissProgressDialog(WDShareActivity.this);
                    Bundle data = msg.getData();
                    // Null when the sender attached no data, as happens when the Facebook error
                    // had no message.
                    String exception = data.getString("exception");
                    SafeToast.makeText(WDShareActivity.this,exception, Toast.LENGTH_SHORT).show();
                    break;
                case MSG_SHARE_TWITTER_SUCCESS:
                    final String platform = "TWITTER";
                    final WDShareActivity activity = WDShareActivity.this;

                    // The activity finishes right after this thread starts; the thread's later
                    // success or failure message goes through this handler and calls finish()
                    // again.
                    Thread thread = new Thread() {
                        @Override
                        public void run() {
                            Account.inviteAndEarnWithEmailSync(Account.getEmail(), platform);
                            int msgType;

                            if (Account.getEarnedFreedCount() > 0) {
                                msgType = MSG_INVITE_AND_EARN_SUCCESSFUL;
                            } else {
                                msgType = MSG_INVITE_AND_EARN_FAILED;
                            }

                            Message msg = activity.messageHandler.obtainMessage(msgType);
                            activity.messageHandler.sendMessage(msg);
                        }
                    };

                    thread.start();


                    break;
                case MSG_SHARE_MSG_FAILED:
                    dismissProgressDialog(WDShareActivity.this);
                    Bundle msgBundle = msg.getData();
                    String msgEx = msgBundle.getString("exception");
                    SafeToast.makeText(WDShareActivity.this,msgEx, Toast.LENGTH_SHORT).show();
                    break;
                case MSG_ASYNC_TO_SYNC_B4_INVITE:
                    final String platform_ = "FACEBOOK";
                    final WDShareActivity activity_ = WDShareActivity.this;

                    try {
                        // Reuses an existing dialog; dismissProgressDialog nulls the field, so the
                        // next request builds a fresh one.
                        if(activity_.progressDialog == null)
                            activity_.progressDialog = new ProgressDialog(activity_);
                        activity_.progressDialog.setTitle(Localize.getString(R.string.TXT_LOADING) + "...");
                        activity_.progressDialog.setMessage(Localize.getString(R.string.TXT_GETTING_HISTORY_MSG) + "...");
                        activity_.progressDialog.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    Thread thread_ = new Thread() {
                        @Override
                        public void run() {
                            Account.inviteAndEarnWithEmailSync(Account.getEmail(), platform_);
                            int msgType;

                            if (Account.getEarnedFreedCount() > 0) {
                                msgType = MSG_INVITE_AND_EARN_SUCCESSFUL;
                            } else {
                                msgType = MSG_INVITE_AND_EARN_FAILED;
                            }

                            Message msg = activity_.messageHandler.obtainMessage(msgType);
                            activity_.messageHandler.sendMessage(msg);
                        }
                    };

                    thread_.start();
                    break;
                case MSG_INVITE_AND_EARN_SUCCESSFUL:
                    dismissProgressDialog(WDShareActivity.this);
                    int totalCount = Account.getEarnedFreedCount();
                    // The toast is skipped for the rewards entry point, but the count event below
                    // is always sent.
                    if (!fromRewards) {
                        SafeToast.makeText(WDShareActivity.this,
                                String.format(Localize.getString(R.string.DLG_TEXT_INVITE_SUCCESS), totalCount), Toast.LENGTH_LONG).show();
                    }

                    Bundle free_success_msg = new Bundle();
                    free_success_msg.putInt("earned_free_count", totalCount);
                    // Listeners of "refresh_remain_count" receive the current earned count under
                    // "earned_free_count".
                    LocalEventManager.INSTANCE.sendEvent(free_success_msg, "refresh_remain_count");
                    break;
                case MSG_INVITE_AND_EARN_FAILED:
                    dismissProgressDialog(WDShareActivity.this);
                    String failed_reason = Account.getFailReason();
                    // The failure reason from Account is shown only when it is non-empty;
                    // otherwise the activity closes silently.
                    if (!TextUtils.isEmpty(failed_reason))
                        SafeToast.makeText(WDShareActivity.this,failed_reason, Toast.LENGTH_LONG).show();
                    break;
            }
            finish();
        }
    };

    /**
     * Dismisses only a dialog that is showing, then clears the field so later calls are no-ops.
     * Any exception is logged instead of thrown.
     */
    public static void dismissProgressDialog(WDShareActivity activity) {
        try {
            if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
                activity.progressDialog.dismiss();
                activity.progressDialog = null;
            }
        } catch (Exception e) {
            MyLog.log("WDShareActivity", e.toString());
        }
    }

    /**
     * Joins the share string, a newline and the invite-and-earn rule. The rule uses
     * !fromRewards, like the Facebook and Twitter branches.
     */
    public static String buildShareText(boolean fromRewards) {
        return Localize.getString(R.string.TXT_SHARE) + "\n" + Price.getInviteAndEarnRule(!fromRewards);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 100 is the tweet composer request, which closes the screen whatever its result code; the
        // result is still forwarded to the Facebook callback manager below.
        if (requestCode == 100)
            finish();
        if(callbackManager!=null){
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }
    @Override
    public void onDestroy() {
        try{
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // With nothing focused, the token of a new, unattached View is passed. Any failure
            // while hiding the keyboard is ignored so super.onDestroy always runs.
            imm.hideSoftInputFromWindow((getCurrentFocus()!=null?getCurrentFocus(): new View(this)).getWindowToken(), 0);
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }catch (Exception e){

        }

        super.onDestroy();
    }

    @Override
    public void onNewIntent(Intent intent){
        super.onNewIntent(intent);
        Log.i("Twitter", "onNewIntent");
    }
    
    @Override
    public void onBackPressedV2() {
        super.onBackPressedV2();
        // finish() runs after the superclass's own back handling, and the up arrow paths in
        // sibling screens also end here.
        finish();
    }

    @Override
    public void onConfigurationChanged(android.content.res.Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The sheet is rebuilt only if it is showing. Detaching the listener first keeps
        // dismissSheet from finishing the activity, and showShareSheet re-attaches it and resizes
        // the blank layer.
        if (sheetLayout.isSheetShowing()) {
            if (sheetDismissedListener == null) {
                throw new NullPointerException("onSheetDismissedListener == null");
            }
            sheetLayout.removeOnSheetDismissedListener(sheetDismissedListener);
            sheetLayout.dismissSheet(null);
            showShareSheet();
        }
    }
}
