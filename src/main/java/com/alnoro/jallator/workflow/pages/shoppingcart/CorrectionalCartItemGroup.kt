package com.alnoro.jallator.workflow.pages.shoppingcart

import java.io.Serializable

/** A group of the correctional facility cart, one per "item_list" entry with sub items. */
class CorrectionalCartItemGroup : Serializable
