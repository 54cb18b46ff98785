/*
 * Reports the server's answer to adding a passkey as a short toast. On success it also relabels
 * the fragment's save button with the update text.
 */
package com.alnoro.jallator.workflow.pages.account

import com.alnoro.jallator.info.Account
import com.zalrolix.fplib.tools.ToastUtil
import com.zalrolix.photoart.R

class AddPasskeyResultCallback(private val fragment: ChangePasswordFragment) :
    Account.AccountAPICallback {
    override fun onSuccess(json: org.json.JSONObject?) {
        ToastUtil.showShort(
            fragment.requireContext(),
            R.string.TXT_SETTING_PASSKEY_ADD_SUCCESS)
        fragment.savePasskeyButton.setText(R.string.TXT_SETTING_PASSKEY_UPDATE)
    }

    override fun onFailure(json: org.json.JSONObject?) {
        // A null object, an absent key or an empty message all give the generic server error text,
        // because optString returns an empty string for an absent key.
        val message: String = json?.optString("message")?.takeIf { it.isNotEmpty() }
            ?: fragment.getString(R.string.DLG_TEXT_JALLATOR_SERVER_ERROR)
        ToastUtil.showShort(
            fragment.requireContext(),
            message)
    }
}
