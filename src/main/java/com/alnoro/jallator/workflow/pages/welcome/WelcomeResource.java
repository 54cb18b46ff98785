/*
 * Declares the four-value ButtonFlag enum and two empty nested classes.
 */
package com.alnoro.jallator.workflow.pages.welcome;

public interface WelcomeResource {

    enum ButtonFlag {
        NONE,
        PRODUCTINFO,
        BEGIN,
        BEGIN_PRODUCTINFO
    }



    class ScreenInfo {

    }



    class ButtonPosition {

    }
}
