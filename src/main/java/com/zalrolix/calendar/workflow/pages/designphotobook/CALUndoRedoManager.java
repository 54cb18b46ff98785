package com.zalrolix.calendar.workflow.pages.designphotobook;

import com.zalrolix.calendar.mode.CALPhotoBookManager;

/** The undo history of the book being designed (the states CALPhotoBookManager.saveUndoState keeps). */
public class CALUndoRedoManager {
    /** Drops the undo history: the kept states no longer match the book's pages. */
    public static void reset() {
        CALPhotoBookManager.getInstance().undoStates.clear();
    }
}
