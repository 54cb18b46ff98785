package com.alnoro.wrenda.commonlibrary.tools;

/** Tracking-plan events of the newer screens, sent through AmplitudeEventHelper. */
public final class AmplitudePlanEventHelper {
    private AmplitudePlanEventHelper() {
    }

    public static void alertDisplayed(String title, String message, String type) {
        AmplitudeEventHelper.sendAmplitudeEvent("Alert.Displayed", AmplitudeEventHelper.props("Title", title, "Message", message, "Type", type));
    }

    public static void photoSelectionEyeRemoveClicked() { AmplitudeEventHelper.sendAmplitudeEvent("PhotoSelection.EyeRemove.Clicked"); }

    public static void photoSelectionAlbumPhotoCount(String albumName, int photoCount, String source) {
        AmplitudeEventHelper.sendAmplitudeEvent("PhotoSelection.Album.PhotoCount",
                AmplitudeEventHelper.props("AlbumName", albumName, "PhotoCount", photoCount, "Source", source));
    }

    public static void myDealsDieCutClicked(String dieCut, String product) {
        AmplitudeEventHelper.sendAmplitudeEvent("MyDeals.DieCut.Clicked", AmplitudeEventHelper.props("DieCut", dieCut, "Product", product));
    }

    public static void myDealsCheckoutDisplayed() { AmplitudeEventHelper.sendAmplitudeEvent("MyDeals.Checkout.Displayed"); }
    public static void myDealsDesignerSizeClicked() { AmplitudeEventHelper.sendAmplitudeEvent("MyDeals.Designer.SizeClicked"); }
    public static void pdp12MonthClicked() { AmplitudeEventHelper.sendAmplitudeEvent("Calendars.PDP.12Month.Clicked"); }

    public static void holidayToggleClicked(String holiday, String state) {
        AmplitudeEventHelper.sendAmplitudeEvent("Calendars.Holiday.Toggled", AmplitudeEventHelper.props("Holiday", holiday, "State", state));
    }
}
