package com.zalrolix.ucd.fragment.aisticker

import android.content.Intent
import android.net.Uri
import android.view.MenuItem
import com.facebook.share.model.ShareLinkContent
import com.facebook.share.widget.ShareDialog
import com.flipboard.bottomsheet.commons.MenuSheetView
import com.alnoro.wrenda.commonlibrary.data.Localize
import com.alnoro.wrenda.commonlibrary.tools.LoggerUtil
import com.zalrolix.photoart.R
import com.zalrolix.screens.taldavia.MDShareActivity
import com.zalrolix.screens.taldavia.ShareFacebookCallback
import com.twitter.sdk.android.tweetcomposer.TweetComposer
import java.net.URL

/**
 * Shared callback that forwards each interface call to [target]; [tag] selects
 * the variant where one interface is used for more than one target type. The members that replay
 * library code are kept, unbuilt, in ForwardingCallbackLibraryCases.kt.
 */
class ForwardingCallback(val target: Any, val tag: Int) :
    MenuSheetView.OnMenuItemClickListener {

    override fun onMenuItemClick(item: MenuItem) {
        val activity = target as MDShareActivity
        val itemId = item.itemId
        if (itemId == R.id.share_email) {
            try {
                val uri = Uri.parse("mailto:")
                val intent = Intent("android.intent.action.SENDTO", uri)
                intent.putExtra("android.intent.extra.SUBJECT", Localize.getString(R.string.TXT_SYSTEM_SHARE_TITLE))
                intent.putExtra("android.intent.extra.TEXT", MDShareActivity.getShareText() + "\n" + MDShareActivity.getShareUrl())
                activity.startActivity(intent)
            } catch (e: Exception) {
                LoggerUtil.logException("Exception", e)
            } finally {
                // Email and SMS close the activity whether or not the compose screen opened.
                activity.finish()
            }
        } else if (itemId == R.id.share_sms) {
            try {
                val intent = Intent("android.intent.action.SENDTO", Uri.parse("smsto:"))
                intent.putExtra("sms_body", MDShareActivity.getShareText() + "\n" + MDShareActivity.getShareUrl())
                activity.startActivity(intent)
            } catch (e: Exception) {
                LoggerUtil.logException("Exception", e)
            } finally {
                activity.finish()
            }
        } else if (itemId == R.id.share_twitter) {
            try {
                val builder = TweetComposer.Builder(activity)
                // Text must be non-null and set only once (the builder checks both); any throw is
                // caught below, so the tweet is skipped and the activity stays open.
                builder.text(MDShareActivity.getShareText())
                builder.url(URL(MDShareActivity.getShareUrl()))
                val intent = builder.createIntent()
                // A null intent throws here and is logged by the catch below, like the builder's
                // own checks.
                activity.startActivityForResult(intent!!, 100)
            } catch (e: Exception) {
                LoggerUtil.logException("Exception", e)
            }
            val sheetLayout = activity.mBottomSheetLayout
            // Outside the try, so a null listener (the layout throws NullPointerException for it)
            // propagates out of the click handler.
            sheetLayout.removeOnSheetDismissedListener(activity.sheetDismissedListener)
        } else if (itemId == R.id.share_facebook) {
            try {
                val dialog = ShareDialog(activity)
                dialog.registerCallback(activity.facebookCallback, ShareFacebookCallback(activity))
                if (ShareDialog.canShow(ShareLinkContent::class.java)) {
                    val builder = ShareLinkContent.Builder()
                    val quote = String.format(
                        "%s \n %s",
                        Localize.getString(R.string.TXT_SYSTEM_SHARE_TITLE),
                        MDShareActivity.getShareText()
                    )
                    dialog.show(builder.setQuote(quote).setContentUrl(Uri.parse(MDShareActivity.getShareUrl())).build())
                }
            } catch (e: Exception) {
                LoggerUtil.logException("Exception", e)
                // The Facebook branch closes the activity only on failure; when the dialog cannot
                // show link content nothing is shown and the activity stays open.
                activity.finish()
            }
        }
        // Runs for every item, including ids none of the branches match.
        activity.mBottomSheetLayout.dismissSheet(null)
    }
}
