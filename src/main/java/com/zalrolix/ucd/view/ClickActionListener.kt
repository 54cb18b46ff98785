/*
 * Handles clicks for four unrelated views in one View.OnClickListener: kind picks the branch, and
 * target and argument are cast to the types that branch expects. The branches show a small-photo
 * warning dialog, clear a text field and refresh its clear icon, hide a logo menu and then run a
 * slot action, or open a dialog describing the comp value of a discount tier.
 */
package com.zalrolix.ucd.view

import android.content.Context
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import com.zalrolix.photoart.R
import com.zalrolix.screens.mydeals.upsell.product.dynamic.page.DismissDialogListener
import com.zalrolix.ucd.fragment.CompValueDialog
import com.zalrolix.ucd.fragment.SlotActionCallback
import com.pelvobex.lib.network.responses.product.TierDiscountRange

/**
 * kind, target and argument must match the pairs noted beside them, because a mismatch is not
 * caught when the listener is built and only fails as a cast in onClick when the view is clicked.
 */
class ClickActionListener(
    val kind: Int,                    // 0 = photoView, 1 = universalText, 2 = editLogoMenu, otherwise = quantityLayout
    val target: Any?,                 // Context | EditText | UUCDEditLogoMenuView | UucdQuantityLayout
    val argument: Any?,               // ImageView | ImageView | SlotActionCallback | TierDiscountRange
) : View.OnClickListener {
    /**
     * The view parameter is not stored; only the text field and its clear icon are kept, under
     * kind 1.
     */
    constructor(view: UCDUniversalTextListView, target: EditText, argument: ImageView) : this(1, target, argument)


    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val activity = this.target as Context
                val photoView = this.argument as ImageView
                // The dialog is tied to the context in target, while its title and message strings
                // come from the photo view's resources.
                val builder = AlertDialog.Builder(activity)
                builder.setTitle(photoView.resources.getString(R.string.DLG_TITLE_WARNING_SMALL_PHOTO))
                    .setMessage(photoView.resources.getString(R.string.low_resolution_message))
                    .setPositiveButton(
                        R.string.TXT_OK, DismissDialogListener(25),
                    )
                builder.show()
            }

            1 -> {
                val uieditText = this.target as EditText
                val clearTextImageView = this.argument as ImageView

                // Clears the text in place, then refocuses the field and lets toggleClearText
                // update the clear icon for the now-empty text.
                uieditText.text?.clear()
                uieditText.requestFocus()
                UCDUniversalTextListView.toggleClearText(uieditText, clearTextImageView)
            }

            2 -> {
                val editLogoMenu = this.target as UUCDEditLogoMenuView
                val action = this.argument as SlotActionCallback
                // The menu is hidden before the action runs, so the action already sees it gone.
                editLogoMenu.visibility = View.GONE
                action()
            }

            else -> {
                val quantityLayout = this.target as UucdQuantityLayout
                val discountTier = this.argument as TierDiscountRange
                // If the config, the provider or the fragment manager is null, the click does
                // nothing and no dialog is shown.
                val activity = quantityLayout.viewConfig?.fragmentManagerProvider?.provideFragmentManager()
                if (activity != null) {
                    // Uses the next discount's description when it is non-empty, then the tier's,
                    // then an empty string; an empty next description falls through to the tier's
                    // value.
                    val compValueDescText = quantityLayout.nextDiscountInfo?.compValueDesc?.takeIf { it.isNotEmpty() }
                        ?: discountTier.compValueDesc ?: ""
                    CompValueDialog.newInstance(compValueDescText)
                        .show(
                            activity,
                            null,
                        )
                }
            }
        }
    }
}
