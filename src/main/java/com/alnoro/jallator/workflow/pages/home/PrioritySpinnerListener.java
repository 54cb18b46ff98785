/*
 * When the priority spinner is touched while no priority is set, fills the feedback screen's
 * priority and category from the first entry whose label differs from the select prompt.
 */
package com.alnoro.jallator.workflow.pages.home;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Iterator;

public final class PrioritySpinnerListener implements PrioritySpinner.MySpinnerEventsListener {

    private final FeedbackQuestionActivity activity;
    private final ArrayList entries;

    public PrioritySpinnerListener(FeedbackQuestionActivity activity, ArrayList entries) {
        this.activity = activity;
        this.entries = entries;
    }

    @Override
    public final void onSpinnerTouched() {
        FeedbackQuestionActivity owner = activity;
        if (TextUtils.isEmpty(owner.priority)) {
            // Select the first entry that is not the prompt
            Iterator iterator = entries.iterator();
            PriorityAdapter.PriorityEntry entry;
            // An empty list, or a list of prompts only, returns with priority still empty. For
            // example, entries of prompt, High and Low pick High.
            do {
                if (!iterator.hasNext()) {
                    return;
                }
                entry = (PriorityAdapter.PriorityEntry) iterator.next();
            } while (owner.selectPrompt.equals(entry.label));
            owner.priority = entry.value;
            owner.category = entry.id;
        }
    }
}
