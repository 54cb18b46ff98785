package com.zalrolix.views;

/**
 * The "add another" dialog of the upsell screens. Only what the compiled callers use is here so
 * far: the callback told once the dialog's content (its PO) has loaded.
 */
public class AddAnotherDialog {

    /** Told once the dialog's content has loaded and is shown. */
    public interface LoadingCallBack {
        void onLoaded();
    }

    /** Told when the dialog asks to be dismissed; isClose is true when it was closed by the user. */
    public interface ClickCallBack {
        void onClick(boolean isClose);
    }
}
