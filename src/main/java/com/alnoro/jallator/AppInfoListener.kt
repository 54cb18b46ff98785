package com.alnoro.jallator

import com.alnoro.wrenda.commonlibrary.data.AppInfo

/** The app's receiver of the library's app-level notices (the library sends none yet). */
class AppInfoListener : AppInfo.AppInfoListener
