package com.zalrolix.screens.mydeals.upsell.product.journal.view;

import android.app.Activity;

import com.zalrolix.screens.mydeals.upsell.product.journal.model.JournalItem;
import com.zalrolix.screens.mydeals.upsell.product.journal.template.JournalTemplate;

/** Builds the journal views of the previews. */
public final class JournalViewManager {

    private static final JournalViewManager instance = new JournalViewManager();

    public static JournalViewManager getInstance() {
        return instance;
    }

    /** A view of the journal's side (flag.side) on the template at width x height, drawn. */
    public JournalView createJournalView(Activity activity, JournalItem item, JournalTemplate template,
                                         int width, int height, JournalView.JournalViewFlag flag) {
        JournalView view = new JournalView(activity);
        view.activity = activity;
        view.journalItem = item;
        view.template = template;
        view.viewWidth = width;
        view.viewHeight = height;
        view.viewFlag = flag;
        view.frontPage = flag.side == 0;
        view.refresh();
        return view;
    }
}
