package com.zalrolix.screens.mydeals.upsell.product.journal.mc;

import com.zalrolix.screens.mydeals.upsell.product.journal.model.JournalItemManager;

/**
 * The state of the notebook (journal) design in the MC (menu) flow, kept across the flow's screens.
 * After an order the design must start over: {@link #resetRequired} is set, and the journal flow
 * clears its design when it next opens.
 */
public class McNotebookDataHelper {

    private static McNotebookDataHelper instance;

    /** The notebook design is to be cleared the next time the journal flow opens. */
    public boolean resetRequired;

    public static synchronized McNotebookDataHelper getInstance() {
        if (instance == null) {
            instance = new McNotebookDataHelper();
        }
        return instance;
    }

    /** Sets the journal flow up as it opens: a design left from an earlier order is cleared first. */
    public void init() {
        if (resetRequired) {
            JournalItemManager.getInstance().reset();
            resetRequired = false;
        }
    }
}
