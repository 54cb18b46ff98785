/*
 * Callback fired when the user agrees to the prison address rules.
 */
package com.jallator.shippingaddress;

public interface OnPrisonRuleAgreedListener {

    void onPrisonRuleAgreed();
}
