package com.zalrolix.screens.mydeals.upsell.ink_stamp.model;

import com.alnoro.wrenda.commonlibrary.data.PersistData;
import com.zalrolix.mydeaslib.HolidaySource;

/** What the self-ink stamp flow remembers: the step last reached and where the flow was opened from. */
public class MDSelfInkCacheManager {
    private static final String KEY_LAST_CLICKED_ID = "md_self_ink_last_clicked_holiday";
    private static final String KEY_LAST_CLICKED_STEP = "md_self_ink_last_clicked_step";

    private static final MDSelfInkCacheManager instance = new MDSelfInkCacheManager();

    public HolidaySource holidaySource;

    public static MDSelfInkCacheManager getInstance() {
        return instance;
    }

    /** Stores the step (1 designer, 4 preview...) last reached for the stamp. */
    public void setLastClicked(String holidayId, int step) {
        PersistData.instance().putString(KEY_LAST_CLICKED_ID, holidayId);
        PersistData.instance().putInt(step, KEY_LAST_CLICKED_STEP);
    }

    public void update(String holidayId, int step) {
        setLastClicked(holidayId, step);
    }
}
