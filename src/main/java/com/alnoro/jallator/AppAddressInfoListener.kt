package com.alnoro.jallator

import com.alnoro.wrenda.commonlibrary.data.AppInfo

/** The app's receiver of the library's address notices (the library sends none yet). */
class AppAddressInfoListener : AppInfo.AppAddressInfoListener
