/*
 * Handles the server's reply to a sign-up name check, then either lets sign-up go on to the
 * fragment's email-domain check or stops it with an alert. A missing reply, a false "result" or a
 * failed request all go on to the next step. Non-empty "first_name" or "last_name" lists under
 * "badwords" each clear that field and mark its hint before the alert is shown.
 */
package com.zalrolix.account

import android.text.Html
import androidx.appcompat.app.AlertDialog
import com.alnoro.wrenda.commonlibrary.retrofit.ApiCallback
import com.zalrolix.photoart.R
import org.json.JSONObject

class CheckNameInvalidCallback(private val fragment: BaseSignUpFragment) : ApiCallback<JSONObject?>() {
    override fun onSuccess(data: JSONObject?) {
        // A false or absent "result" means no bad words were reported, so the flow continues.
        if (data == null || !data.optBoolean("result")) {
            fragment.checkEmailDomain()
            return
        }

        val badWords = data.optJSONObject("badwords")
        // Without a "badwords" object, neither the next step nor the alert runs.
        badWords ?: return

        val firstNameBadWords = badWords.optJSONArray("first_name")
        val lastNameBadWords = badWords.optJSONArray("last_name")

        var firstValid = true
        var lastValid = true
        // Clearing the text makes the hint visible, and it is then shown in bold red, e.g. a hint
        // "First Name" becomes bold "First Name".
        if (firstNameBadWords != null && firstNameBadWords.length() > 0) {
            firstValid = false
            fragment.editFirstName.setText("")
            fragment.editFirstName.setHintTextColor(fragment.resources.getColor(R.color.clrRed))
            fragment.editFirstName.hint = Html.fromHtml("<b>" + fragment.editFirstName.hint + "</b>")
        }

        if (lastNameBadWords != null && lastNameBadWords.length() > 0) {
            lastValid = false
            fragment.editLastName.setText("")
            fragment.editLastName.setHintTextColor(fragment.resources.getColor(R.color.clrRed))
            fragment.editLastName.hint = Html.fromHtml("<b>" + fragment.editLastName.hint + "</b>")
        }

        // Both names passed the check: continue with the next step
        if (firstValid && lastValid) {
            fragment.checkEmailDomain()
        } else {
            val activity = fragment.activity
            // The alert is skipped when the fragment is no longer attached to an activity.
            if (activity != null) {
                val dialogBuilder = AlertDialog.Builder(activity)
                dialogBuilder.setTitle(R.string.TXT_INVALID_NAME)
                val msg = activity.getString(R.string.TXT_INVALID_NAME_MSG)
                dialogBuilder.setPositiveButton(R.string.TXT_OK, null)
                dialogBuilder.setMessage(msg)
                dialogBuilder.create().show()
            }
        }
    }

    override fun onFinish() {

    }

    override fun onFailure(msg: String?) {
        // when the name check request fails, go to the next step
        fragment.checkEmailDomain()
    }
}
