package com.zalrolix.screens;

import android.os.Bundle;

import com.alnoro.wrenda.commonlibrary.base.BaseActivity;
import com.alnoro.wrenda.commonlibrary.tools.device.ActivityTraceHelper;

/**
 * Base of the My Deals screens (PCU/PCA pages, payment and upsell screens): the common
 * BaseActivity with the onCreate, onStart and onResume trace sections that these screens open and
 * close themselves.
 */
public abstract class MDActivity extends BaseActivity {

    private final ActivityTraceHelper lifecycleTrace = new ActivityTraceHelper(this, getClass().getSimpleName(), true);

    public void startOnCreateTrace(Bundle savedInstanceState) {
        lifecycleTrace.startTrace("onCreate");
    }

    public void stopOnCreateTrace() {
        lifecycleTrace.endTrace("onCreate");
    }

    public void startOnStartTrace() {
        lifecycleTrace.startTrace("onStart");
    }

    public void stopOnStartTrace() {
        lifecycleTrace.endTrace("onStart");
    }

    public void startOnResumeTrace() {
        lifecycleTrace.startTrace("onResume");
    }

    public void stopOnResumeTrace() {
        lifecycleTrace.endTrace("onResume");
    }

    /** The title the screen shows, or "" when it has none. */
    public String getScreenTitle() {
        CharSequence title = getTitle();
        return title != null ? title.toString() : "";
    }
}
