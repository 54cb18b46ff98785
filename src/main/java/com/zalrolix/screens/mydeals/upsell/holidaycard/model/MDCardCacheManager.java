package com.zalrolix.screens.mydeals.upsell.holidaycard.model;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import com.alnoro.wrenda.commonlibrary.data.PersistData;
import com.zalrolix.mydeaslib.HolidaySource;

/**
 * What the holiday card flow remembers: the step last reached for a holiday's card (kept across
 * starts), whether the card PCU was shown, and where the flow was opened from.
 */
public class MDCardCacheManager {
    private static final String KEY_LAST_CLICKED_ID = "md_card_last_clicked_holiday";
    private static final String KEY_LAST_CLICKED_STEP = "md_card_last_clicked_step";
    private static final String KEY_PCU_SHOWN = "md_card_pcu_shown";

    private static final MDCardCacheManager instance = new MDCardCacheManager();

    private HolidaySource holidaySource;

    public static MDCardCacheManager getInstance() {
        return instance;
    }

    public HolidaySource getHolidaySource() {
        return holidaySource;
    }

    public void setHolidaySource(HolidaySource source) {
        this.holidaySource = source;
    }

    /** Stores the step (1 designer, 3 payment, 4 preview...) last reached for the holiday's card. */
    public void setLastClicked(String holidayId, int step) {
        PersistData.instance().putString(KEY_LAST_CLICKED_ID, holidayId);
        PersistData.instance().putInt(step, KEY_LAST_CLICKED_STEP);
    }

    public void clearLastClicked() {
        PersistData.instance().remove(KEY_LAST_CLICKED_ID);
        PersistData.instance().remove(KEY_LAST_CLICKED_STEP);
    }

    public void setPCUShown(boolean shown) {
        PersistData.instance().putBoolean(KEY_PCU_SHOWN, shown);
    }

    public boolean hasPCUShown() {
        return PersistData.instance().getBoolean(KEY_PCU_SHOWN, false);
    }

    /** Caption images already rendered, by text and setting (see textImageKey), as file paths. */
    private static final Map<String, String> textImages = new HashMap<>();

    private static String textImageKey(String text, String fontName, int size, int color, float kerning, float leading, String align, float rotate) {
        return text + "|" + fontName + "|" + size + "|" + color + "|" + kerning + "|" + leading + "|" + align + "|" + rotate;
    }

    /**
     * The image file already rendered for this caption text in exactly this font, size, colour,
     * kerning, leading, alignment and rotation; empty when there is none (or its file is gone).
     */
    public static String getCachedTextImage(String text, String fontName, int size, int color, float kerning, float leading, String align, float rotate) {
        String path = textImages.get(textImageKey(text, fontName, size, color, kerning, leading, align, rotate));
        if (path == null || !new File(path).exists()) {
            return "";
        }
        return path;
    }

    /** Remembers the image file rendered for this caption text and setting. */
    public static void putCachedTextImage(String text, String fontName, int size, int color, float kerning, float leading, String align, float rotate, String path) {
        textImages.put(textImageKey(text, fontName, size, color, kerning, leading, align, rotate), path);
    }

    /** Drops the holiday cards of the cart and the step last reached (the user signed out). */
    public static void clearCardItems() {
        MDHolidayCardCart.getInstance().getCardItems().clear();
        getInstance().clearLastClicked();
    }
}
