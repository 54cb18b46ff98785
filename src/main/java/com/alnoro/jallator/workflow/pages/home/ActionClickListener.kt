/*
 * Handles taps for two screens, choosing its behaviour from the kind given at construction and
 * casting target to the screen that kind expects. For kind 0, the tapped row's Int tag indexes
 * SettingsFragment.settingsPositions. The item id found there opens a localized web page, starts
 * account deletion, or deletes or checks a passkey for the account email. Kind 1 disables the
 * tapped sign-out button and passes its Int tag to signoutBySource. Any other kind treats target
 * as a FeedbackQuestionActivity, hides the keyboard, and then either picks an image at once or
 * asks for permissions under request code 11, 12 or 13.
 */
package com.alnoro.jallator.workflow.pages.home

import android.view.View
import android.widget.Button
import com.amplitude.ampli.SettingsPageDeleteAccountTapped
import com.amplitude.ampli.ampli
import com.alnoro.jallator.CommonOperationManager
import com.alnoro.jallator.info.Account
import com.alnoro.jallator.info.Preference
import com.alnoro.jallator.info.Price
import com.alnoro.wrenda.commonlibrary.data.Localize
import com.alnoro.wrenda.commonlibrary.tools.AmplitudeEventHelper
import com.alnoro.wrenda.commonlibrary.tools.PermissionUtil
import com.zalrolix.fp.commonbusiness.DeleteAccountManager
import com.zalrolix.fp.commonbusiness.passkey.PasskeyViewModel
import com.zalrolix.fp.commonbusiness.web.WebPageHelper
import com.zalrolix.photoart.R

/**
 * Click listener shared by the settings list (kind 0: list items, kind 1: sign-out button)
 * and the feedback question screen (any other kind: image picking).
 */
class ActionClickListener(target: Any, kind: Int) : View.OnClickListener {
    /**
     * Fixed at construction; onClick switches on it on every tap, so one instance always runs the
     * same branch.
     */
    val kind: Int
    /**
     * Must match kind: a SettingsFragment for kinds 0 and 1, and a FeedbackQuestionActivity
     * otherwise, or the cast in onClick throws.
     */
    val target: Any

    init {
        this.kind = kind
        this.target = target
    }

    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                // Example: a tag of 3 where settingsPositions[3] is 25 runs the delete-account
                // branch below.
                val fragment = target as SettingsFragment
                // The row's tag must hold its Int position; settingsPositions maps that position to
                // an item id, and ids not matched below do nothing.
                val position = view.tag as Int
                // privacy policy
                if (SettingsFragment.settingsPositions[position] == 15) {
                    CommonOperationManager.StartCommonWebViewActivity(
                        fragment.activity,
                        WebPageHelper.getPrivacyUrl(),
                        Localize.getString(R.string.TXT_TAB_PRIVACY)
                    )
                } else if (SettingsFragment.settingsPositions[position] == 16) {
                    // California privacy rights
                    CommonOperationManager.StartCommonWebViewActivity(
                        fragment.activity,
                        Preference.urlForStaticPage("cpr.php"),
                        Localize.getString(R.string.TXT_CALIFORNIA_PRIVACY_RIGHTS)
                    )
                } else if (SettingsFragment.settingsPositions[position] == 18) {
                    // terms of service
                    if (Localize.isUS()) {
                        // US users get the TXT_TERMS_SETTING title; everyone else gets
                        // TXT_TAB_TERMS, with the same terms URL.
                        CommonOperationManager.StartCommonWebViewActivity(
                            fragment.activity,
                            WebPageHelper.getTermsUrl(),
                            Localize.getString(R.string.TXT_TERMS_SETTING)
                        )
                    } else {
                        CommonOperationManager.StartCommonWebViewActivity(
                            fragment.activity,
                            WebPageHelper.getTermsUrl(),
                            Localize.getString(R.string.TXT_TAB_TERMS)
                        )
                    }
                } else if (SettingsFragment.settingsPositions[position] == 24) {
                    // conduct policy
                    CommonOperationManager.StartCommonWebViewActivity(
                        fragment.activity, Price.conductPolicyUrl,
                        Localize.getString(R.string.TXT_TAB_CONDUCT_POLICY)
                    )
                } else if (SettingsFragment.settingsPositions[position] == 23) {
                    // taldavia terms
                    CommonOperationManager.StartCommonWebViewActivity(
                        fragment.activity, Price.getSweepStakeTermsUrl(),
                        Localize.getString(R.string.TXT_TAB_SWEET_STAKE)
                    )
                } else if (SettingsFragment.settingsPositions[position] == 28) {
                    // MSA statement
                    CommonOperationManager.StartCommonWebViewActivity(
                        fragment.activity,
                        WebPageHelper.buildLocalizedUrl("/msa_statement"),
                        Localize.getString(R.string.txt_msa_statement)
                    )
                } else if (SettingsFragment.settingsPositions[position] == 25) {
                    // delete account
                    val activity = fragment.activity
                    // fragment.activity is null once the fragment is detached, and then the tap
                    // does nothing, including no tracking.
                    if (activity != null) {
                        // The event is sent only when the helper's session-count check passes for
                        // this event type, but the deletion flow starts either way.
                        if (AmplitudeEventHelper.sessionTimesCheckPass(SettingsPageDeleteAccountTapped().eventType)
                        ) {
                            ampli.track(SettingsPageDeleteAccountTapped())
                        }
                        // The callback holds the fragment, so the deletion result can be handed
                        // back to the settings screen.
                        DeleteAccountManager.startDeleteAccount(
                            activity,
                            DeleteAccountManager.From.SettingsPage,
                            AccountDeletionCallback(fragment)
                        )
                    }
                } else if (SettingsFragment.settingsPositions[position] == 27) {
                    val activity = fragment.activity
                    // A finishing activity is skipped, so no passkey work starts on a screen that
                    // is going away.
                    if (activity != null && !activity.isFinishing) {
                        val passkeyViewModel: PasskeyViewModel = fragment.passkeyViewModel
                        val email: String = Account.getEmail()
                        // The passkey being deleted is the one tied to the email Account currently
                        // reports.
                        passkeyViewModel.deletePasskey(activity, email)
                    }
                } else if (SettingsFragment.settingsPositions[position] == 26) {
                    val activity = fragment.activity
                    if (activity != null && !activity.isFinishing) {
                        val passkeyViewModel: PasskeyViewModel = fragment.passkeyViewModel
                        val email: String = Account.getEmail()
                        // Same guards as the delete branch, but asks the view model to check the
                        // passkey for that email.
                        passkeyViewModel.checkPasskey(activity, email)
                    }
                }
            }

            1 -> {
                val fragment = target as SettingsFragment
                val btn = view as Button
                // The button is disabled before sign-out starts, so repeated taps are ignored
                // while it is disabled; this listener never re-enables it.
                if (btn.isEnabled) {
                    btn.isEnabled = false
                    // The button's tag must be a non-null Int source code; a missing or non-Int
                    // tag makes this cast throw.
                    val source: Int? = btn.getTag() as Int
                    fragment.signoutBySource(source as Int)
                }
            }

            else -> {
                val activity = target as FeedbackQuestionActivity
                val CAMERA_PERMISSIONS = FeedbackQuestionActivity.cameraPermissions
                // The keyboard is hidden first, so it does not cover the picker or the permission
                // dialog.
                activity.hideKeyboard()
                // When the base permissions are held, the image is picked right away, without
                // checking the camera permissions.
                if (PermissionUtil.getInstance()
                        .hasPermissions(activity, FeedbackQuestionActivity.basePermissions)
                ) {
                    activity.pickImage()
                } else if (PermissionUtil.getInstance()
                        .hasPermissions(activity, FeedbackQuestionActivity.basePermissions)
                        .not() && PermissionUtil.getInstance().hasPermissions(activity, CAMERA_PERMISSIONS)
                ) {
                    // Only the missing base set is requested, under code 11, so the permission
                    // result can be told apart from the code 12 and 13 requests.
                    PermissionUtil.getInstance()
                        .requestPermissions(activity, FeedbackQuestionActivity.basePermissions, 11)
                } else if (PermissionUtil.getInstance()
                        .hasPermissions(activity, FeedbackQuestionActivity.basePermissions) &&
                    PermissionUtil.getInstance().hasPermissions(activity, CAMERA_PERMISSIONS).not()
                ) {
                    PermissionUtil.getInstance().requestPermissions(activity, CAMERA_PERMISSIONS, 12)
                } else {
                    // Otherwise the full permission set is asked for in one request, under code
                    // 13.
                    PermissionUtil.getInstance()
                        .requestPermissions(activity, FeedbackQuestionActivity.allPermissions, 13)
                }
            }
        }
    }
}
