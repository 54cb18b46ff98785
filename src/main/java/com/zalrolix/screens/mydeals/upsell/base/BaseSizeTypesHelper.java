/*
 * Builds the catalogue of print sizes for the current locale and the display strings for each
 * size. loadSizeTypes fills the shared sizeTypes list once, calling createSizeDescription for each
 * size with that locale's printed and numeric dimensions. createSizeDescription chooses the label
 * order and unit by locale group, then rewrites the labels for easel, wallet and retro keys.
 * findSizeType looks entries up by key and finds nothing until loadSizeTypes has run. Both methods
 * test the same locale groups, so centimetre values arrive exactly where createSizeDescription
 * divides by 2.5.
 */
package com.zalrolix.screens.mydeals.upsell.base;


import com.alnoro.wrenda.commonlibrary.data.Localize;
import com.zalrolix.fplib.FPLocalize;
import com.zalrolix.photoart.R;

import java.util.ArrayList;


public class BaseSizeTypesHelper {
    /**
     * True for the easel keys, compared ignoring case; a null key gives false.
     */
    public static boolean isEaselType(String sizeKey) {
        return sizeKey != null && (sizeKey.equalsIgnoreCase("easel_5x5") || sizeKey.equalsIgnoreCase("easel_5x7") || sizeKey.equalsIgnoreCase("easel_6x6") || sizeKey.equalsIgnoreCase("easel_8x10") || sizeKey.equalsIgnoreCase("easel_5x5") || sizeKey.equalsIgnoreCase("easel_5x7") || sizeKey.equalsIgnoreCase("easel_6x6") || sizeKey.equalsIgnoreCase("easel_8x10"));
    }

    /**
     * The literal comes first, so a null key gives false instead of throwing.
     */
    public static boolean isRetroType(String sizeKey) {
        return "3.5x4".equalsIgnoreCase(sizeKey);
    }

    /**
     * Only the key 2x3 counts as wallet, ignoring case; null gives false.
     */
    public static boolean isWalletType(String sizeKey) {
        return sizeKey != null && (sizeKey.equalsIgnoreCase("2x3") || sizeKey.equalsIgnoreCase("2x3"));
    }

    /**
     * Untyped list of SizeTypeDescription in the order loadSizeTypes adds them. The field is
     * final, so callers holding the list keep seeing the same object.
     */
    public final ArrayList sizeTypes = new ArrayList();

    /** The European group, whose sizes are given and labelled in centimetres. */
    private static boolean inCentimetres() {
        // loadSizeTypes calls this both to pick its branch and to size the four 8x10 AI entries,
        // so adding a locale here changes both.
        return Localize.isFR() || Localize.isDE() || Localize.isIT() || Localize.isES() || Localize.isNL()
                || Localize.isBE() || Localize.isPL() || Localize.isSE() || Localize.isAT();
    }

    /**
     * printedHeight and printedWidth are the two printed dimensions, and height and width are the
     * same dimensions in the locale's unit. sizeKey must be non-null.
     */
    public static SizeTypeDescription createSizeDescription(String sizeKey, int area, String printedHeight, String printedWidth, float height, float width, int i2) {
        SizeTypeDescription sizeTypeDescription = new SizeTypeDescription();
        // The key is kept exactly as given, and findSizeType later matches it ignoring case.
        sizeTypeDescription.name = sizeKey;
        // The test uses the numeric height and width, not the strings. Values below 10 go through
        // the helpers, and larger ones are used unchanged. Only standardLabel is built from these two.
        String paddedHeight = height < 10.0f ? " " + printedHeight : "" + printedHeight;
        String paddedWidth = width < 10.0f ? printedWidth + " " : "" + printedWidth;
        // The locale groups are tested in order: US/CA, then the centimetre group, then UK/IE. A
        // locale in none of them leaves every label null, both inch fields at 0 and freeOffer
        // false.
        if (Localize.isUS() || Localize.isCA()) {
            // label has no spaces around the ×, while displayName and shortLabel do; for 5x7 in
            // the US, label is 5×7 and displayName is 5 × 7.
            sizeTypeDescription.label = printedHeight + "×" + printedWidth;
            sizeTypeDescription.displayName = printedHeight + " × " + printedWidth;
            sizeTypeDescription.shortLabel = sizeTypeDescription.displayName;
            sizeTypeDescription.standardLabel = paddedHeight + " × " + paddedWidth;
            sizeTypeDescription.heightInches = height;
            sizeTypeDescription.widthInches = width;
            // Only the 4x6 key carries a free offer. US and CA give 85 days, and the other two
            // groups give 45.
            if (sizeKey.equals("4x6")) {
                sizeTypeDescription.freeOffer = true;
                sizeTypeDescription.freeOfferCode = "Free4x6";
                sizeTypeDescription.freeOfferDays = 85;
            } else {
                sizeTypeDescription.freeOffer = false;
            }
        } else if (inCentimetres()) {
            sizeTypeDescription.label = printedHeight + "×" + printedWidth;
            sizeTypeDescription.displayName = printedHeight + " × " + printedWidth;
            sizeTypeDescription.shortLabel = sizeTypeDescription.displayName;
            sizeTypeDescription.standardLabel = paddedHeight + " × " + paddedWidth;
            // Sizes here are given in centimetres.
            sizeTypeDescription.heightInches = height / 2.5f;
            // For 4x6 given as 10 × 15, this stores 4.0 and 6.0; the divisor is 2.5, not 2.54.
            sizeTypeDescription.widthInches = width / 2.5f;
            if (sizeKey.equals("4x6")) {
                sizeTypeDescription.freeOffer = true;
                sizeTypeDescription.freeOfferCode = "Free4x6";
                sizeTypeDescription.freeOfferDays = 45;
            } else {
                sizeTypeDescription.freeOffer = false;
            }
        } else if (Localize.isUK() || Localize.isIE()) {
            // UK/IE put printedWidth before printedHeight in all four labels, the reverse of the
            // other branches.
            sizeTypeDescription.label = printedWidth + "×" + printedHeight;
            sizeTypeDescription.displayName = printedWidth + " × " + printedHeight;
            sizeTypeDescription.shortLabel = sizeTypeDescription.displayName;
            // For 5x7 this gives "7  ×  5": paddedWidth is "7 " and paddedHeight is " 5", so the
            // padding now falls on both sides of the ×.
            sizeTypeDescription.standardLabel = paddedWidth + " × " + paddedHeight;
            // The inch fields keep height first even though the labels show width first.
            sizeTypeDescription.heightInches = height;
            sizeTypeDescription.widthInches = width;
            if (sizeKey.equals("4x6")) {
                sizeTypeDescription.freeOffer = true;
                sizeTypeDescription.freeOfferCode = "Free4x6";
                sizeTypeDescription.freeOfferDays = 45;
            } else {
                sizeTypeDescription.freeOffer = false;
            }
        }
        // The key rewrites run after the locale labels and read the label just built. They are
        // checked in order: easel, wallet, retro, then every other key.
        if (isEaselType(sizeKey)) {
            // French puts the localized word before the size; other languages put it after.
            if (Localize.isLaunguageFR()) {
                // displayName is built from label before label is rewritten, so it gets the plain
                // size, not the short-name form.
                sizeTypeDescription.displayName = FPLocalize.getString(R.string.TXT_EASEL_SIZE_MINI_NAME) + " " + sizeTypeDescription.label;
                sizeTypeDescription.label = FPLocalize.getString(R.string.TXT_EASEL_SIZE_SHORT_NAME) + " " + sizeTypeDescription.label;
                sizeTypeDescription.shortLabel = FPLocalize.getString(R.string.TXT_EASEL_SIZE_SHORT_NAME) + " " + sizeTypeDescription.shortLabel;
                sizeTypeDescription.standardLabel = FPLocalize.getString(R.string.TXT_EASEL_SIZE_STD_NAME) + " " + sizeTypeDescription.standardLabel;
            } else {
                sizeTypeDescription.displayName = sizeTypeDescription.label + " " + FPLocalize.getString(R.string.TXT_EASEL_SIZE_MINI_NAME);
                sizeTypeDescription.label = sizeTypeDescription.label + " " + FPLocalize.getString(R.string.TXT_EASEL_SIZE_SHORT_NAME);
                sizeTypeDescription.shortLabel = sizeTypeDescription.shortLabel + " " + FPLocalize.getString(R.string.TXT_EASEL_SIZE_SHORT_NAME);
                sizeTypeDescription.standardLabel = sizeTypeDescription.standardLabel + " " + FPLocalize.getString(R.string.TXT_EASEL_SIZE_STD_NAME);
            }
            // The break goes at the label's first space. In the US, 5×7 followed by the short name
            // becomes 5×7 on the first line and the name on the second.
            sizeTypeDescription.multilineLabel = sizeTypeDescription.label.replaceFirst(" ", "\n");
        } else if (isWalletType(sizeKey)) {
            // For wallet, displayName keeps the size with the wallet word added, while label and
            // shortLabel become the fixed standard-wallet text with no size.
            sizeTypeDescription.displayName = sizeTypeDescription.label + " " + FPLocalize.getString(R.string.TXT_SIZETYPE_WALLET);
            sizeTypeDescription.label = FPLocalize.getString(R.string.TXT_SIZETYPE_STD_WALLET);
            sizeTypeDescription.shortLabel = FPLocalize.getString(R.string.TXT_SIZETYPE_STD_WALLET);
            sizeTypeDescription.standardLabel = sizeTypeDescription.standardLabel + " " + FPLocalize.getString(R.string.TXT_SIZETYPE_STD_WALLET);
            if (Localize.isLaunguageFR()) {
                // The two words are joined and broken at the first space, so the first word sits
                // on its own line. French puts the prints word first, other languages the wallet
                // word.
                sizeTypeDescription.multilineLabel = (FPLocalize.getString(R.string.TXT_SIZETYPE_PRINTS) + " " + FPLocalize.getString(R.string.TXT_SIZETYPE_WALLET)).replaceFirst(" ", "\n");
            } else {
                sizeTypeDescription.multilineLabel = (FPLocalize.getString(R.string.TXT_SIZETYPE_WALLET) + " " + FPLocalize.getString(R.string.TXT_SIZETYPE_PRINTS)).replaceFirst(" ", "\n");
            }
        } else if (isRetroType(sizeKey)) {
            // For retro, displayName keeps the size label, and label, shortLabel and standardLabel
            // all become the retro text.
            sizeTypeDescription.displayName = sizeTypeDescription.label;
            String retroText = FPLocalize.getString(R.string.TXT_SIZETYPE_RETRO);
            sizeTypeDescription.label = retroText;
            sizeTypeDescription.shortLabel = retroText;
            sizeTypeDescription.standardLabel = retroText;
            if (Localize.isLaunguageFR()) {
                sizeTypeDescription.multilineLabel = (FPLocalize.getString(R.string.TXT_SIZETYPE_PRINTS) + " " + sizeTypeDescription.label).replaceFirst(" ", "\n");
            } else {
                sizeTypeDescription.multilineLabel = (sizeTypeDescription.label + " " + FPLocalize.getString(R.string.TXT_SIZETYPE_PRINTS)).replaceFirst(" ", "\n");
            }
        } else {
            // Every other key keeps multilineLabel equal to the single-line label.
            sizeTypeDescription.multilineLabel = sizeTypeDescription.label;
        }
        if (sizeTypeDescription.displayName != null) {
            sizeTypeDescription.displayName.replace(" ", "");
        }
        return sizeTypeDescription;
    }

    /**
     * Overload for whole-number dimensions. It delegates to the String version.
     */
    public static SizeTypeDescription createSizeDescription(String sizeKey, int area, int printedHeight, int printedWidth, float height, float width, int i4) {
        // Whole numbers turn into plain decimal strings, so 8 and 10 print as 8 and 10. Sizes such
        // as 3.5 or 7,5 call the String overload directly.
        return createSizeDescription(sizeKey, area, String.valueOf(printedHeight), String.valueOf(printedWidth), height, width, i4);
    }

    /**
     * Scans the list in order, comparing keys ignoring case, and returns the first match. It
     * returns null when nothing matches or the list is still empty, and a null sizeKey matches
     * nothing because equalsIgnoreCase returns false for null.
     */
    public final SizeTypeDescription findSizeType(String sizeKey) {
        for (int i = 0; i < this.sizeTypes.size(); i++) {
            SizeTypeDescription sizeTypeDescription = (SizeTypeDescription) this.sizeTypes.get(i);
            if (sizeTypeDescription.name.equalsIgnoreCase(sizeKey)) {
                return sizeTypeDescription;
            }
        }
        return null;
    }

    /**
     * Synchronized, and it fills the list only when it is empty, so repeated or racing calls add
     * no duplicates and get the same list back.
     */
    public final synchronized ArrayList loadSizeTypes() {
        if (this.sizeTypes.isEmpty()) {
            SizeTypeDescription createSizeDescription;
            // The arguments are the key, the two printed dimensions, then the numeric dimensions
            // in the locale's unit. The numbers can differ from what is printed: the wallet size
            // prints 2 × 3 but stores 1.9734 × 2.9734.
            if (Localize.isUS() || Localize.isCA()) {
                createSizeDescription = createSizeDescription("4x6", 24, 4, 6, 4.0f, 6.0f, 120);
                sizeTypes.add(createSizeDescription);
                // The String overload keeps the printed height as 3.5, which the int overload
                // could not express.
                createSizeDescription = createSizeDescription("3.5x4", 14, "3.5", "4", 3.0f, 3.0f, 300);
                sizeTypes.add(createSizeDescription);
                createSizeDescription = createSizeDescription("5x5", 25, 5, 5, 5.0f, 5.0f, 120);
                sizeTypes.add(createSizeDescription);
                createSizeDescription = createSizeDescription("5x7", 35, 5, 7, 5.0f, 7.0f, 120);
                sizeTypes.add(createSizeDescription);
                createSizeDescription = createSizeDescription("8x10", 80, 8, 10, 8.0f, 10.0f, 120);
                sizeTypes.add(createSizeDescription);
                createSizeDescription = createSizeDescription("11x14", 154, 11, 14, 11.0f, 14.0f, 120);
                sizeTypes.add(createSizeDescription);
                createSizeDescription = createSizeDescription("12x18", 216, 12, 18, 12.0f, 18.0f, 105);
                sizeTypes.add(createSizeDescription);
                createSizeDescription = createSizeDescription("16x20", 320, 16, 20, 16.0f, 20.0f, 105);
                sizeTypes.add(createSizeDescription);
                createSizeDescription = createSizeDescription("20x28", 560, 20, 28, 20.0f, 28.0f, 100);
                sizeTypes.add(createSizeDescription);
                createSizeDescription = createSizeDescription("20x30", 600, 20, 30, 20.0f, 30.0f, 100);
                sizeTypes.add(createSizeDescription);
                createSizeDescription = createSizeDescription("2x3", 6, 2, 3, 1.9734f, 2.9734f, 120);
                sizeTypes.add(createSizeDescription);
                createSizeDescription = createSizeDescription("easel_5x5", 25, 5, 5, 5.25f, 5.25f, 120);
                sizeTypes.add(createSizeDescription);
                createSizeDescription = createSizeDescription("easel_5x7", 35, 5, 7, 5.25f, 7.25f, 120);
                sizeTypes.add(createSizeDescription);
                createSizeDescription = createSizeDescription("easel_8x10", 80, 8, 10, 8.0f, 10.0f, 120);
                sizeTypes.add(createSizeDescription);
            } else if (inCentimetres()) {
                // In this group the keys keep their inch names while the values are centimetres,
                // so key 4x6 shows 10 × 15 and stores 4.0 × 6.0 after the division.
                createSizeDescription = createSizeDescription("4x6", 24, 10, 15, 10.0f, 15.0f, 120);
                sizeTypes.add(createSizeDescription);
                createSizeDescription = createSizeDescription("3.5x4", 14, "9", "10", 7.5f, 7.5f, 300);
                sizeTypes.add(createSizeDescription);
                createSizeDescription = createSizeDescription("5x5", 25, 13, 13, 13.0f, 13.0f, 120);
                sizeTypes.add(createSizeDescription);
                createSizeDescription = createSizeDescription("5x7", 35, 13, 18, 13.0f, 18.0f, 120);
                sizeTypes.add(createSizeDescription);
                createSizeDescription = createSizeDescription("6x8", 48, 15, 20, 15.0f, 20.0f, 120);
                sizeTypes.add(createSizeDescription);
                createSizeDescription = createSizeDescription("8x10", 80, 20, 25, 20.0f, 25.0f, 120);
                sizeTypes.add(createSizeDescription);
                createSizeDescription = createSizeDescription("8x12", 96, 20, 30, 20.0f, 30.0f, 120);
                sizeTypes.add(createSizeDescription);
                createSizeDescription = createSizeDescription("10x15", 150, 25, 38, 25.0f, 38.0f, 120);
                sizeTypes.add(createSizeDescription);
                createSizeDescription = createSizeDescription("12x18", 216, 30, 45, 30.0f, 45.0f, 105);
                sizeTypes.add(createSizeDescription);
                createSizeDescription = createSizeDescription("24x36", 864, 60, 90, 60.0f, 90.0f, 90);
                sizeTypes.add(createSizeDescription);
                createSizeDescription = createSizeDescription("30x40", 1200, 76, 100, 76.0f, 100.0f, 80);
                sizeTypes.add(createSizeDescription);
                // Italy and Spain print a comma decimal, 7,5 instead of 7.5; only the label text
                // differs.
                if (Localize.isIT() || Localize.isES()) {
                    createSizeDescription = createSizeDescription("2x3", 6, "5", "7,5", 4.9335f, 7.4355f, 120);
                } else {
                    createSizeDescription = createSizeDescription("2x3", 6, "5", "7.5", 4.9335f, 7.4355f, 120);
                }
                sizeTypes.add(createSizeDescription);
                createSizeDescription = createSizeDescription("easel_6x6", 36, 15, 15, 15.0f, 15.0f, 120);
                sizeTypes.add(createSizeDescription);
                createSizeDescription = createSizeDescription("easel_5x7", 35, 13, 18, 13.0f, 18.0f, 120);
                sizeTypes.add(createSizeDescription);
                // Poland and Sweden get no easel_8x10 entry, so findSizeType returns null for that
                // key there.
                if (!Localize.isPL() && !Localize.isSE()) {
                    createSizeDescription = createSizeDescription("easel_8x10", 80, 20, 25, 20.0f, 25.0f, 120);
                    sizeTypes.add(createSizeDescription);
                }
            } else if (Localize.isUK() || Localize.isIE()) {
                // UK and IE use inch values like US and CA but a different set of sizes, for
                // example 6x8 and 24x36, and their labels put width first.
                createSizeDescription = createSizeDescription("4x6", 24, 4, 6, 4.0f, 6.0f, 120);
                sizeTypes.add(createSizeDescription);
                createSizeDescription = createSizeDescription("3.5x4", 14, "3.5", "4", 3.0f, 3.0f, 300);
                sizeTypes.add(createSizeDescription);
                createSizeDescription = createSizeDescription("5x5", 25, 5, 5, 5.0f, 5.0f, 120);
                sizeTypes.add(createSizeDescription);
                createSizeDescription = createSizeDescription("5x7", 35, 5, 7, 5.0f, 7.0f, 120);
                sizeTypes.add(createSizeDescription);
                createSizeDescription = createSizeDescription("6x8", 48, 6, 8, 6.0f, 8.0f, 120);
                sizeTypes.add(createSizeDescription);
                createSizeDescription = createSizeDescription("8x10", 80, 8, 10, 8.0f, 10.0f, 120);
                sizeTypes.add(createSizeDescription);
                createSizeDescription = createSizeDescription("8x12", 96, 8, 12, 8.0f, 12.0f, 120);
                sizeTypes.add(createSizeDescription);
                createSizeDescription = createSizeDescription("10x15", 150, 10, 15, 10.0f, 15.0f, 120);
                sizeTypes.add(createSizeDescription);
                createSizeDescription = createSizeDescription("12x18", 216, 12, 18, 12.0f, 18.0f, 105);
                sizeTypes.add(createSizeDescription);
                createSizeDescription = createSizeDescription("24x36", 864, 24, 36, 24.0f, 36.0f, 90);
                sizeTypes.add(createSizeDescription);
                createSizeDescription = createSizeDescription("30x40", 1200, 30, 40, 30.0f, 40.0f, 80);
                sizeTypes.add(createSizeDescription);
                createSizeDescription = createSizeDescription("2x3", 6, 2, 3, 1.9734f, 2.9734f, 120);
                sizeTypes.add(createSizeDescription);
                createSizeDescription = createSizeDescription("easel_6x6", 36, 6, 6, 6.236f, 6.236f, 120);
                sizeTypes.add(createSizeDescription);
                createSizeDescription = createSizeDescription("easel_5x7", 35, 5, 7, 5.236f, 7.236f, 120);
                sizeTypes.add(createSizeDescription);
                createSizeDescription = createSizeDescription("easel_8x10", 80, 8, 10, 8.0f, 10.0f, 120);
                sizeTypes.add(createSizeDescription);
            }
            // These four entries are added in every locale, at the size of 8x10: 20 × 25 cm in the
            // European group (8.0 × 10.0 after dividing by 2.5), 8 × 10 inches elsewhere.
            int aiHeight = inCentimetres() ? 20 : 8;
            int aiWidth = inCentimetres() ? 25 : 10;
            // None of these keys is an easel, wallet or retro key, so each keeps multilineLabel
            // equal to label. The ints are widened to float for the numeric dimensions.
            createSizeDescription = createSizeDescription("8x10ai-drawer", 80, aiHeight, aiWidth, aiHeight, aiWidth, 120);
            sizeTypes.add(createSizeDescription);
            createSizeDescription = createSizeDescription("8x10ai", 80, aiHeight, aiWidth, aiHeight, aiWidth, 120);
            sizeTypes.add(createSizeDescription);
            createSizeDescription = createSizeDescription("print_8x10ai", 80, aiHeight, aiWidth, aiHeight, aiWidth, 120);
            sizeTypes.add(createSizeDescription);
            createSizeDescription = createSizeDescription("print_8x10ai-drawer", 80, aiHeight, aiWidth, aiHeight, aiWidth, 120);
            sizeTypes.add(createSizeDescription);
        }
        // The live field itself is returned, so anything a caller does to it changes the shared
        // catalogue.
        return this.sizeTypes;
    }

    /**
     * Plain holder. heightInches and widthInches are height and width, either as given or divided by 2.5.
     */
    public static class SizeTypeDescription {
        public String displayName;
        public boolean freeOffer;
        public String freeOfferCode;
        /**
         * Set only for the 4x6 key; every other size leaves it 0.
         */
        public int freeOfferDays;
        public float heightInches;
        /**
         * For easel, wallet and retro keys this holds a line break at the first space; for other
         * keys it equals label.
         */
        public String multilineLabel;
        public String name;
        public String shortLabel;
        public String standardLabel;
        public float widthInches;
        public String label;
        /** The free prints of the free-offer size; -1 when the size has none. */
        public int freeCount = -1;
    }
}
