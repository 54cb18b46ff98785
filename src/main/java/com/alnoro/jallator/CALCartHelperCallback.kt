package com.alnoro.jallator

import com.zalrolix.calendar.libcallback.CALCartHelper

/** The app side of the calendar library's cart hook. */
class CALCartHelperCallback : CALCartHelper.ICALCartCallback
