/*
 * Routes clicks from several controls of a UCDUniversalDesignFragment through one listener, and
 * the actionId fixed at construction chooses the behaviour. Id 0 dismisses the fragment's dialog
 * and logs a cancel event. Id 1 drives the main action button, and ids 2 and 3 act as back
 * navigation that first closes any open panel. Id 4 steps to the previous sub-template, and any
 * other id steps to the next. Every branch reads or changes state held on the shared fragment, so
 * its binding must exist when a click arrives.
 */
package com.zalrolix.ucd.fragment;

import android.view.View;

import androidx.appcompat.app.AppCompatDialog;
import androidx.fragment.app.FragmentActivity;

import com.alnoro.wrenda.commonlibrary.base.IBackPressable;
import com.alnoro.wrenda.commonlibrary.tools.AmplitudeEventHelper;
import com.alnoro.wrenda.commonlibrary.tools.device.DeviceUtil;
import com.zalrolix.photoart.R;
import com.zalrolix.screens.mydeals.upsell.product.giftscorner.helper.ResHelper;
import com.zalrolix.ucd.model.UCDSubTemplate;
import com.zalrolix.ucd.repository.UCDTemplateRepository;
import com.zalrolix.ucd.utils.UCDUtilsKt;
import com.zalrolix.ucd.view.DesignViewTask;
import com.zalrolix.ucd.view.UCDDesignView;
import com.zalrolix.ucd.view.UCDEditDesignView;

import kotlin.text.StringsKt;

public final class UcdUniversalClickHandler implements View.OnClickListener {
    /**
     * Selects the branch in onClick; any value outside 0 to 4, such as 5 or -1, falls to the
     * default branch that moves to the next sub-template.
     */
    public final int actionId;
    public final UCDUniversalDesignFragment fragment;

    public UcdUniversalClickHandler(UCDUniversalDesignFragment fragment, int actionId) {
        this.actionId = actionId;
        this.fragment = fragment;
    }

    /**
     * Works only through the captured fragment; the clicked view argument is never read.
     */
    @Override
    public final void onClick(View view) {
        switch (this.actionId) {
            case 0:
                // dialog may be null when none is showing, so the dismiss is guarded; the
                // analytics event is logged in either case.
                AppCompatDialog appCompatDialog = fragment.dialog;
                if (appCompatDialog != null) {
                    appCompatDialog.dismiss();
                }
                AmplitudeEventHelper.aIStickerSelectCartoonCancelClicked();
                break;
            case 1:
                // When isRepeatTextSatisfied holds and the current sub-template counts as repeat
                // text for the current template, this click only restyles the button and stops
                // there. Otherwise control falls through to the edit-view action below.
                if (fragment.isRepeatTextSatisfied) {
                    UCDSubTemplate subTemplate = fragment.getViewModel().getCurrentSubTemplate();
                    if (UCDUtilsKt.isRepeatText(subTemplate, UCDTemplateRepository.INSTANCE.getCurrentTemplate())) {
                        DeviceUtil.hideSoftKeyboard(fragment.requireActivity());
                        // This label is a default that the checks below may overwrite. With
                        // multiple designs and not on the last one, it becomes next_item.
                        // Otherwise, for a universal product whose source is cart, it becomes
                        // done_legal.
                        fragment.getBinding().actionButton.setText(fragment.getResources().getString(R.string.ucd_add_to_cart));
                        fragment.getBinding().actionButton.setBackground(ResHelper.getDrawable(R.drawable.ucd_btn));
                        fragment.getBinding().actionButton.setTextColor(ResHelper.getColor(R.color.white));
                        if (fragment.getPcDifferentDesignViewModel().hasMultipleDesigns() && !fragment.getPcDifferentDesignViewModel().isLastDesign()) {
                            fragment.getBinding().actionButton.setText(fragment.getResources().getString(R.string.next_item));
                            break;
                        }
                        // The source comparison ignores case, so "Cart" or "CART" also match.
                        if (UCDUtilsKt.isUniversalProduct(UCDTemplateRepository.INSTANCE.getConfigurations()) && StringsKt.equals(fragment.source, "cart", true)) {
                            fragment.getBinding().actionButton.setText(fragment.getResources().getString(R.string.done_legal));
                        }
                        break;
                    }
                }
                // Reached when isRepeatTextSatisfied is false or the repeat-text check fails; it
                // hands the fragment's design view to the edit view through a DesignViewTask built
                // with code 4.
                UCDEditDesignView editDesignView = fragment.getBinding().editDesignView;
                UCDDesignView designView = fragment.ucdDesignView;
                editDesignView.runAction(new DesignViewTask(4, editDesignView, designView));
                break;
            case 2:
                // The overlay panel is checked before the edit panel, so one click closes only one
                // panel, and the activity handles back only when neither panel is visible.
                if (fragment.getBinding().overlayPanel.getVisibility() == View.VISIBLE) {
                    fragment.getBinding().overlayPanel.hide();
                    break;
                } else if (fragment.getBinding().editPanel.getVisibility() == View.VISIBLE) {
                    fragment.getBinding().editPanel.hide();
                    break;
                } else {
                    FragmentActivity activity = fragment.getActivity();
                    // If the activity is gone or does not implement IBackPressable, the click does
                    // nothing.
                    IBackPressable backPressable = activity instanceof IBackPressable ? (IBackPressable) activity : null;
                    if (backPressable != null) {
                        backPressable.onBackPressedV2();
                    }
                    break;
                }
            // Follows the same order as case 2: overlay panel, then edit panel, then the
            // activity's back handling.
            case 3:
                if (fragment.getBinding().overlayPanel.getVisibility() == View.VISIBLE) {
                    fragment.getBinding().overlayPanel.hide();
                    break;
                } else if (fragment.getBinding().editPanel.getVisibility() == View.VISIBLE) {
                    fragment.getBinding().editPanel.hide();
                    break;
                } else {
                    FragmentActivity activity = fragment.getActivity();
                    IBackPressable backPressable = activity instanceof IBackPressable ? (IBackPressable) activity : null;
                    if (backPressable != null) {
                        backPressable.onBackPressedV2();
                    }
                    break;
                }
            case 4:
                fragment.moveToPreviousSubTemplate();
                break;
            default:
                fragment.moveToNextSubTemplate();
                break;
        }
    }
}
