package com.alnoro.jallator.helper;

/**
 * Where the promo overlays (POs) stand in this run of the app: which have been shown, which is
 * showing now and whether it was closed. Other overlays check it so as not to show over a PO.
 */
public final class POStatusManager {
    /** The app's promo overlay was shown in this run. */
    public static boolean promoOverlayShown = false;
    /** The promo overlay of a deep link was shown in this run. */
    public static boolean deeplinkPromoShown = false;
    /** A popover of the first, second or third kind is showing. */
    public static boolean firstPopoverShowing = false;
    public static boolean secondPopoverShowing = false;
    public static boolean thirdPopoverShowing = false;
    /** A promo overlay is showing on the order confirm page. */
    public static boolean isPOShowing = false;
    /** The promo overlay of the order confirm page was closed by the user. */
    public static boolean isPOClosed = false;
    /** The promo overlay showing is the photo box one. */
    public static boolean isPhotoboxPO = false;

    private POStatusManager() {
    }
}
