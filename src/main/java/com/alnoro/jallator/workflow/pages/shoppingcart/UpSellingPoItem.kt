package com.alnoro.jallator.workflow.pages.shoppingcart

import java.io.Serializable

/**
 * The upsell popover offered before checkout, read from the cart response by Gson; no reader of its
 * fields is in the code yet.
 */
class UpSellingPoItem : Serializable
