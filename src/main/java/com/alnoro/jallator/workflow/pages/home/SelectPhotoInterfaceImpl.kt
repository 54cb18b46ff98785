/*
 * Supplies the photo selection screen with app-side hooks. These cover whether the My Deals upsell
 * feature is on and a sign-in launch for logged-out users. They also copy style and tip flags into
 * the outgoing intent, taken from the current dynamic upsell config and from StartActivity's own
 * intent.
 */
package com.alnoro.jallator.workflow.pages.home

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import com.alnoro.jallator.info.Account
import com.alnoro.jallator.workflow.pages.login.SignInActivity
import com.alnoro.wrenda.commonlibrary.tools.LoggerUtil
import com.zalrolix.exp.ActivityUtils
import com.zalrolix.fplib.FPLibInterface
import com.zalrolix.photoart.R
import com.zalrolix.screens.mydeals.upsell.MDUpsellManager
import com.zalrolix.screens.mydeals.upsell.product.dynamic.DynamicPCUManager
import com.zalrolix.screens.mydeals.upsell.product.dynamic.template.DynamicUiCell

class SelectPhotoInterfaceImpl(val activity: StartActivity) : FPLibInterface.ISelectPhotoCommonInterface {

    override fun isFeatureEnabled(): Boolean {
        return MDUpsellManager.getInstance().mdUpsellEnabled
    }

    override fun startSignInIfNeeded(selectPhotoActivity: Activity?) {
        // Sign-in opens only for logged-out users, as request 101 with SelectPage set to 1; any
        // launch failure is logged instead of thrown.
        if (!Account.hasLogin()) {
            try {
                val bundle =  Bundle()
                bundle.putInt("SelectPage", 1)
                val intent =  Intent(selectPhotoActivity, SignInActivity::class.java)
                intent.putExtras(bundle)
                intent.addCategory(Intent.CATEGORY_DEFAULT)
                selectPhotoActivity?.startActivityForResult(intent, 101)
                ActivityUtils.overrideTransitionOpen(selectPhotoActivity, R.anim.slide_in_right, R.anim.no_animation)
            } catch (e: Exception) {
                LoggerUtil.logException(e)
            }
        }
    }

    override fun fillIntentExtras(intent: Intent?) {
        val glideUpUpSell = DynamicPCUManager.getInstance().getCurrentPCU()
        // isFGStyle is added only when a current PCU exists and has that style; the intent is
        // never given a false value.
        if(glideUpUpSell !=null && glideUpUpSell.isFGStyle)
        {
            intent?.putExtra("isFGStyle", true)
        }
        val cell = DynamicPCUManager.getInstance().cellMap.get("designer") as DynamicUiCell?

        if(cell !=null && cell.viewParams.get("page_style") != null){
            // isPTStyle is set only when the designer cell's page_style parameter has the value
            // pt_preview.
            val viewParam = cell.viewParams.get("page_style")?.let{it as DynamicUiCell.ViewParam?}
            if(TextUtils.equals(viewParam?.value,"pt_preview"))
            {
                intent?.putExtra("isPTStyle", true)
            }
        }
        val data = activity.intent
        if (data.getBooleanExtra("INTENT_PARAM_RETRO_TIP", false)) {
            intent?.putExtra("INTENT_PARAM_RETRO_TIP", true)
            // Removing the extra from StartActivity's intent forwards the retro tip once, whereas
            // the share-data flag stays and is forwarded on every call.
            activity.intent.removeExtra("INTENT_PARAM_RETRO_TIP")
        }
        if (data.getBooleanExtra("INTENT_PARAM_SHARE_DATA", false)) {
            intent?.putExtra("INTENT_PARAM_SHARE_DATA", true)
        }

    }
}
