/*
 * Serializable upsell payment parameter holding one enabled flag, false by default.
 */
package com.alnoro.jallator.workflow.pages.upsell;

import java.io.Serializable;

public class UpSellPaymentParam implements Serializable {

    public boolean enabled = false;

    public UpSellPaymentParam() {
    }

    public UpSellPaymentParam(int i) {
    }
}
