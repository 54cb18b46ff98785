package com.alnoro.wrenda.commonlibrary.model;

/**
 * The apps of the family that share this library. The order is relied on: index 7 is the SA
 * monthly app.
 */
public enum APP_NAME {
    JallaTor,
    PhotoArt,
    PhotoBooks,
    PhotoTitles,
    EasyTitle,
    CalendarApp,
    FPCards,
    SAMonthly,
    InkCards,
    Postagram,
    PCApp,
    GA,
    STI,
    Gifts
}
