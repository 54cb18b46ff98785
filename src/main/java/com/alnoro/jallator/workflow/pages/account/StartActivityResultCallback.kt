package com.alnoro.jallator.workflow.pages.account

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.alnoro.jallator.info.Account

/**
 * A screen the payment sheet opened came back: when it finished with a result, the account page's
 * card row is drawn again from the account's saved card.
 */
class StartActivityResultCallback(
    val fragment: ChangePasswordFragment
) : ActivityResultCallback<ActivityResult> {

    override fun onActivityResult(result: ActivityResult) {
        if (result.resultCode != Activity.RESULT_OK || fragment.accountBottomListPopup == null) {
            return
        }
        val number = Account.cCNumber
        fragment.accountBottomListPopup?.dismiss()
        fragment.refreshCardDisplay(number, number.isNullOrEmpty())
    }
}
