package com.zalrolix.views

import android.app.Activity

/**
 * The launch screen's stand-in splash, held for the activity that starts the app.
 */
open class FakeSplashScreen(val startActivity: Activity)
