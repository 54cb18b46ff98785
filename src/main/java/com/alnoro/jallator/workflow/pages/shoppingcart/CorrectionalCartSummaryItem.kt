package com.alnoro.jallator.workflow.pages.shoppingcart

/** A product line inside a correctional cart group (type "product"). */
class CorrectionalCartSummaryItem : CartSummaryItem()
