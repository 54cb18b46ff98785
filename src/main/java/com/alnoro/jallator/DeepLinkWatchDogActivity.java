/*
 * The first activity that inbound links reach. It passes any share data to ShareSheetHelper,
 * routes the link one of three ways, then finishes itself. An auto-launch notification click opens
 * the link and records a tracking event. An external URL goes to GCMIntentService. Anything else
 * starts StartActivity in a fresh task, carrying the original data and extras. An intent with
 * neither a data string nor an App Links target URL finishes at once.
 */
package com.alnoro.jallator;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.facebook.bolts.AppLinks;
import com.alnoro.jallator.helper.ShareSheetHelper;
import com.alnoro.jallator.workflow.pages.home.StartActivity;
import com.alnoro.wrenda.commonlibrary.tools.zalrolix.DeeplinkUtil;
import com.zalrolix.helper.BaseAppInstallHelper;
import com.zalrolix.screens.mydeals.upsell.AutoLaunchHelper;

/**
 * 这个是自定义的activity， 做链接的第一关卡拦截
 */

public class DeepLinkWatchDogActivity extends FBYActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }
        ShareSheetHelper.handleShareData(intent, this);
        // The App Links target is used only in the emptiness check; all routing below uses the
        // plain data string.
        Uri targetUrlFromInboundIntent = DeeplinkUtil.getTargetUrlFromInboundIntent(AppLinks.getAppLinkData(intent));
        String data = intent.getDataString();
        if (TextUtils.isEmpty(data) && targetUrlFromInboundIntent == null) {
            finish();
            return;
        }
        try {
            // 自动启动通知的点击
            if (intent.hasExtra("auto_launch") && intent.getBooleanExtra("auto_launch",false)) {
                // A null data string is passed as "", so openAppLink never receives null.
                BaseAppInstallHelper.openAppLink(data != null ? data : "");
                // 发起埋点
                AutoLaunchHelper.trackEvent(AutoLaunchHelper.getParamsFromUrl(data),"click_auto_launch_notification");
                finish();
            } else if(GCMIntentService.isExternalUrl(data)) {
                GCMIntentService.ProcessExternalUrlJump(data, this, "DeepLinkWatchDogActivity");
            } else {
                //jump to home
                Intent homeIntent = new Intent(CommonOperationManager.getCurrentContext(), StartActivity.class);
                if(intent.getData() != null) {
                    homeIntent.setData(intent.getData());
                }
                Bundle bundle = new Bundle();
                // isLaunchedByNotification is put first, so an incoming extra with the same key
                // overrides it when putAll copies the extras.
                bundle.putBoolean("isLaunchedByNotification", false);
                if (intent.getExtras() != null) {
                    bundle.putAll(intent.getExtras());
                }
                homeIntent.putExtras(bundle);
                // NEW_TASK together with CLEAR_TASK clears the existing task, so StartActivity
                // becomes the root of a fresh one.
                homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(homeIntent);
            }
        } catch (Exception e) {
            // Errors are only printed; the activity still finishes below on every path.
            e.printStackTrace();
        }
        finish();
    }
}
