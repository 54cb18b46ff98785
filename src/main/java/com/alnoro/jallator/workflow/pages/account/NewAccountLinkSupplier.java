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
        // Actions 0 to 4 map to FP, PB, PT, FC and Gift, and any other value maps to Ink. A link
        // shows only when the springboard enables it and the user is new to that product.
        switch (this.action) {
            case 0:
                int i = MyOrderDetailActivity.coverSize;
                return SpringBoardHelper.showFPLinkInMyOrder() && Account.isNewToFP();
            case 1:
                int i2 = MyOrderDetailActivity.coverSize;
                return SpringBoardHelper.showPBLinkInMyOrder() && Account.isNewToPB();
            case 2:
                int i3 = MyOrderDetailActivity.coverSize;
                return SpringBoardHelper.showPTLinkInMyOrder() && Account.isNewToPT();
            case 3:
                int i4 = MyOrderDetailActivity.coverSize;
                return SpringBoardHelper.showFCLinkInMyOrder() && Account.isNewToFC();
            case 4:
                int i5 = MyOrderDetailActivity.coverSize;
                return SpringBoardHelper.showGiftLinkInMyOrder() && Account.isNewToGift();
            default:
                int i6 = MyOrderDetailActivity.coverSize;
                return SpringBoardHelper.showInkLinkInMyOrder() && Account.isNewToInkMyOrders();
        }
    }
}
