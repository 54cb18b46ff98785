package com.alnoro.jallator.workflow.pages.fpa.model

// True when neither a payment type nor a card number is present (also for a null receiver).
public fun PaymentInfo?.isNullOrEmpty(): Boolean {
  val type: CharSequence? = this?.type
  if (type == null || type.length == 0) {
    val cardNum: CharSequence? = this?.cardNum
    if (cardNum == null || cardNum.length == 0) {
      return true
    }
  }

  // Either a non-empty type or a non-empty card number alone counts as present.
  return false
}
