package com.zalrolix.screens;

import android.os.Bundle;
import android.os.Trace;

/**
 * The lifecycle trace members of the design pages (MDBaseDesignFragment, DynamicFragment): each
 * start/stop pair marks one lifecycle step as a section of the system trace, named after the page's
 * class and the step.
 */
public interface LifecycleTrace {

    default void beginSection(String step) {
        Trace.beginSection(getClass().getSimpleName() + "." + step);
    }

    default void endSection() {
        Trace.endSection();
    }

    default void startOnCreateTrace() {
        beginSection("onCreate");
    }

    default void stopOnCreateTrace() {
        endSection();
    }

    default void startOnCreateViewTrace(Bundle savedInstanceState) {
        beginSection("onCreateView");
    }

    default void stopOnCreateViewTrace() {
        endSection();
    }

    default void startOnViewCreatedTrace(Bundle savedInstanceState) {
        beginSection("onViewCreated");
    }

    default void stopOnViewCreatedTrace() {
        endSection();
    }

    default void startOnStartTrace() {
        beginSection("onStart");
    }

    default void stopOnStartTrace() {
        endSection();
    }

    default void startOnResumeTrace() {
        beginSection("onResume");
    }

    default void stopOnResumeTrace() {
        endSection();
    }
}
