/*
 * A splash screen bound to StartActivity that adds nothing to FakeSplashScreen.
 */
package com.alnoro.jallator.workflow.pages.home

import com.zalrolix.views.FakeSplashScreen

class FPAFakeSplashScreen(activity: StartActivity) : FakeSplashScreen(activity)
