package com.alnoro.jallator.workflow.pages.shoppingcart

/** The shipping line inside a correctional cart group (type "shipping"). */
class CorrectionalCartSummaryShipping : CartSummaryItem()
