/*
 * Dialog button listener shared by two screens, where mode decides what target and data hold. In
 * mode 0, target is a BasePaymentActivity and data is the JSON error response. The error number
 * picks one recovery step: closing the activity, reopening the deals SDK, re-uploading the cart,
 * or notifying the activity. In any other mode, target is an EditMessageFragment and data is a
 * message string. That string is put back into the editor, and then a fit check runs on the
 * preview.
 */
package com.alnoro.jallator.workflow.pages.payment;

import android.content.DialogInterface;

import com.alnoro.jallator.info.Price;
import com.alnoro.jallator.utilities.networking.ImageUploadHelper;
import com.alnoro.jallator.workflow.pages.upsell.mydeals.MyDealsHelper;
import com.zalrolix.MyDealsSDKManager;
import com.zalrolix.handwriting.renderlibrary.view.RSTextView;
import com.zalrolix.screens.mydeals.upsell.product.custommessage.EditMessageFragment;
import com.zalrolix.screens.mydeals.upsell.product.custommessage.FitCheckCallback;
import com.zalrolix.screens.mydeals.upsell.product.custommessage.realscript.RealScriptFitChecker;
import com.zalrolix.screens.mydeals.upsell.product.dynamic.DynamicPCUManager;

import org.json.JSONObject;

public final class ErrorDialogClickListener implements DialogInterface.OnClickListener {

    /**
     * Mode 0 selects payment error handling, and any other value selects message editing. The
     * casts in onClick fail if target and data do not match the chosen mode.
     */
    public final int mode;

    public final Object target;

    public final Object data;

    /**
     * Passed to ImageUploadHelper.reUploadAppCart in mode 0, or copied into the fragment's
     * fitCheck fields otherwise.
     */
    public final boolean firstFlag;
    public final boolean secondFlag;

    public ErrorDialogClickListener(Object target, Object data, boolean firstFlag, boolean secondFlag, int mode) {
        this.mode = mode;
        this.target = target;
        this.data = data;
        this.firstFlag = firstFlag;
        this.secondFlag = secondFlag;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (this.mode) {
            case 0:
                BasePaymentActivity basePaymentActivity = (BasePaymentActivity) this.target;
                JSONObject response = (JSONObject) this.data;
                // optInt returns 0 for a missing or non-numeric key, so "error" falls back to
                // "code". For example, {"code":11} gives 0, then 11, and re-uploads the cart. A
                // response with neither key returns at once, and codes not listed below do
                // nothing.
                int errorNumber = response.optInt("error");
                if (errorNumber == 0) {
                    errorNumber = response.optInt("code");
                }
                if (errorNumber == 0) {
                    return;
                }
                if (10 == errorNumber) {
                    Price.requestUpdate(null);
                    basePaymentActivity.finish();
                    return;
                } else if (47 == errorNumber) {
                    try {
                        // If the SDK is not initialized, nothing happens and the activity stays
                        // open. Any exception here is printed and swallowed.
                        if (MyDealsSDKManager.getInstance().isInitialized()) {
                            DynamicPCUManager.getInstance().clearRequests(true, true);
                            MyDealsHelper.getInstance().openMyDealsSdk(basePaymentActivity);
                            basePaymentActivity.finish();
                            return;
                        }
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                } else if (11 == errorNumber) {
                    ImageUploadHelper.reUploadAppCart(basePaymentActivity, this.firstFlag, this.secondFlag);
                    return;
                } else if (52 == errorNumber) {
                    basePaymentActivity.onErrorDialogConfirmed();
                    return;
                } else if (101003 == errorNumber) {
                    basePaymentActivity.onCartExpired();
                    return;
                } else {
                    return;
                }
            default:
                EditMessageFragment editMessageFragment = (EditMessageFragment) this.target;
                String message = (String) this.data;
                editMessageFragment.messageEditText.setText(message);
                // Moves the cursor to the end of the restored text.
                editMessageFragment.messageEditText.setSelection(editMessageFragment.messageEditText.getText().length());
                editMessageFragment.refreshPreview();
                RSTextView rsTextView = editMessageFragment.messageBinding.previewContainer.getRsTextView();
                String currentText = editMessageFragment.messageEditText.getText().toString();
                editMessageFragment.fitCheckFirstFlag = this.firstFlag;
                editMessageFragment.fitCheckSecondFlag = this.secondFlag;
                // The callback is created once and reused on later clicks.
                if (editMessageFragment.fitCheckCallback == null) {
                    editMessageFragment.fitCheckCallback = new FitCheckCallback(editMessageFragment, 0);
                }
                RealScriptFitChecker.checkContentIfOk(rsTextView, currentText, editMessageFragment.fitCheckCallback);
                return;
        }
    }
}
