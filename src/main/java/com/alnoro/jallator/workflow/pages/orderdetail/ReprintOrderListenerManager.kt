package com.alnoro.jallator.workflow.pages.orderdetail

import com.zalrolix.myorders.orderdetail.reprint.ReprintHelper

/** The app's reprint listener, registered on ReprintHelper at start. */
object ReprintOrderListenerManager : ReprintHelper.ReprintListener
