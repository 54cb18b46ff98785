/*
 * Decides whether the My Orders screen should show a link to one of several products. The action
 * code picks the product, and the link is shown only when its springboard flag is on and the
 * account is new to that product.
 */
package com.alnoro.jallator.workflow.pages.account;

import com.alnoro.jallator.info.Account;
import com.zalrolix.fp.commonbusiness.springboard.SpringBoardHelper;

import java.util.function.BooleanSupplier;

public final class NewAccountLinkSupplier implements BooleanSupplier {
    public final int action;

    public NewAccountLinkSupplier(int action) {
        this.action = action;
    }

    @Override
    public final boolean getAsBoolean() {
        switch (this.action) {
            case 0:
                return SpringBoardHelper.showFPLinkInMyOrder() && Account.isNewToFP();
            case 1:
                return SpringBoardHelper.showPBLinkInMyOrder() && Account.isNewToPB();
            case 2:
                return SpringBoardHelper.showPTLinkInMyOrder() && Account.isNewToPT();
            case 3:
                return SpringBoardHelper.showFCLinkInMyOrder() && Account.isNewToFC();
            case 4:
                return SpringBoardHelper.showGiftLinkInMyOrder() && Account.isNewToGift();
            // Action 5 and every unlisted value fall back to the Ink check. Because &&
            // short-circuits, the Account check is skipped when the flag is off.
            default:
                return SpringBoardHelper.showInkLinkInMyOrder() && Account.isNewToInkMyOrders();
        }
    }
}
