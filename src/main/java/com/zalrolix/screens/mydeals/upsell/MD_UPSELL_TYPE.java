package com.zalrolix.screens.mydeals.upsell;

/**
 * The product kind of an upsell (my deals, PCU, PCA). {@link #value} is the key sent to the server
 * and used in preference keys, {@link #typeName} the readable name, {@link #key} the PCA type.
 */
public enum MD_UPSELL_TYPE {
    ALL("all", "All"),
    NORMAL_PRINT("normal_print", "NormalPrint"),
    CANVAS_SHIP("canvas_ship", "CanvasShip"),
    MAGNET("magnet", "Magnet"),
    MASK("mask", "Mask"),
    POPSOCKET("popsocket", "Popsocket"),
    JOURNAL("journal", "Journal"),
    DYNAMIC("dynamic", "Dynamic"),
    CALENDAR("calendar", "Calendar"),
    GIFT_CALENDAR("gift_calendar", "GiftCalendar"),
    HOLIDAY_CARD("holiday_card", "HolidayCard"),
    STAMP("stamp", "Stamp"),
    INSTANT_BOOK("instant_book", "InstantBook"),
    PHOTOBOOK("photobook", "Photobook"),
    PHOTOBOOK_GIF("photobook_gif", "PhotobookGif"),
    PHOTOBUNDLE("photobundle", "Photobundle"),
    PHOTOTILE("phototile", "Phototile"),
    PHOTOTILES_GIF("phototiles_gif", "PhototilesGif"),
    TILE("tile", "Tile"),
    TOTE("tote", "Tote"),
    TSHIRT("tshirt", "Tshirt"),
    POSTER("poster", "Poster"),
    PUZZLE("puzzle", "Puzzle"),
    PLATE("plate", "Plate"),
    ORNAMENT("ornament", "Ornament"),
    EASEL("easel", "Easel"),
    GROCERY("grocery", "Grocery"),
    WALLFRAME("wallframe", "Wallframe"),
    WOODENHEART("woodenheart", "Woodenheart"),
    ACRYLIC("acrylic", "Acrylic"),
    GIFTBOX("giftbox", "Giftbox"),
    COMBO_PB_PT_PCA("combo_pb_pt_pca", "ComboPbPtPca"),
    INK_EMAIL_AND_PO("ink_email_and_po", "InkEmailAndPo"),
    DRAWER_INK_EMAIL_AND_PO("drawer_ink_email_and_po", "DrawerInkEmailAndPo"),
    PB_EMAIL_AND_PO("pb_email_and_po", "PbEmailAndPo");

    public final String value;
    public final String typeName;
    public final String key;

    MD_UPSELL_TYPE(String value, String typeName) {
        this.value = value;
        this.typeName = typeName;
        this.key = value;
    }

    /** The product name of the analytics events. */
    public String getEventName() {
        return typeName;
    }
}
