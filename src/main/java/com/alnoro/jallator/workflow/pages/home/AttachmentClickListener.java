package com.alnoro.jallator.workflow.pages.home;

import android.view.View;

/**
 * Click on an attachment row's delete button of the feedback form (kind 0): the row leaves the
 * attachment list on screen and its path (the button's tag) leaves the attachments to be sent.
 */
public final class AttachmentClickListener implements View.OnClickListener {

    public final FeedbackQuestionActivity activity;
    public final View row;
    public final int kind;

    public AttachmentClickListener(FeedbackQuestionActivity activity, View row, int kind) {
        this.activity = activity;
        this.row = row;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        Object path = v.getTag();
        if (path instanceof String) {
            activity.attachments.remove(path);
        }
        if (activity.attachContainer != null) {
            activity.attachContainer.removeView(row);
        }
    }
}
