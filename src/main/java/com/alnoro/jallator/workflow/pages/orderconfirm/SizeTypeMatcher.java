/*
 * Kotlin one-argument predicate that casts its argument to a SizeTypeDescription and returns true
 * when key equals either its name or its freeOfferCode, case-sensitively; both variant values give
 * the same result.
 */
package com.alnoro.jallator.workflow.pages.orderconfirm;

import com.zalrolix.screens.mydeals.upsell.base.BaseSizeTypesHelper;

import kotlin.jvm.functions.Function1;

public final class SizeTypeMatcher implements Function1 {

    public final int variant;

    public final String key;

    public SizeTypeMatcher(String key, int variant) {
        this.variant = variant;
        this.key = key;
    }

    @Override
    public final Object invoke(Object obj) {
        // An argument of any other type throws ClassCastException.
        BaseSizeTypesHelper.SizeTypeDescription sizeTypeDes = (BaseSizeTypesHelper.SizeTypeDescription) obj;

        switch (this.variant) {
            case 0:
                OrderConfirmActivity.MultiDataAsyncType asyncType = OrderConfirmActivity.multiDataState;
                // key must be non-null, while a null name or freeOfferCode just compares unequal.
                // Example: key 4x6 matches name 4x6 or, failing that, freeOfferCode 4x6.
                if (!this.key.equals(sizeTypeDes.name)) {
                    if (!key.equals(sizeTypeDes.freeOfferCode)) {
                        return false;
                    }
                }

                return true;
            default:
                int defaultValue = SelfServiceOrderConfirmActivity.defaultZero;
                if (!this.key.equals(sizeTypeDes.name)) {
                    if (!key.equals(sizeTypeDes.freeOfferCode)) {
                        return false;
                    }
                }

                return true;
        }
    }
}
