package com.zalrolix.common

import android.app.Activity
import com.alnoro.wrenda.commonlibrary.base.BaseActivity

/** Lets the app's promo overlay show over screens of the libraries once they are ready. */
interface PromoShowListener {
    fun onActivityReady(activity: Activity?)
    fun onBaseActivityReady(activity: BaseActivity?)
}
