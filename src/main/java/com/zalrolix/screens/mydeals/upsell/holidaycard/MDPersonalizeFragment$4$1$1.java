package com.zalrolix.screens.mydeals.upsell.holidaycard;

import android.content.Intent;
import android.view.View;

import com.zalrolix.screens.mydeals.upsell.holidaycard.editor.MDHoliayCardEditorActivity;

/**
 * Tap on the card's photo area. With a photo present it opens the editor; otherwise it starts the
 * photo picker.
 */
class MDPersonalizeFragment$4$1$1 implements View.OnClickListener {
    public final MDPersonalizeFragment$4$1 pageListener;

    public MDPersonalizeFragment$4$1$1(MDPersonalizeFragment$4$1 pageListener) {
        this.pageListener = pageListener;
    }

    @Override
    public void onClick(View view) {
        if (this.pageListener.fragmentHolder.fragment.cardView.hasPhoto()) {
            Intent intent = new Intent(this.pageListener.fragmentHolder.fragment.getActivity(), MDHoliayCardEditorActivity.class);
            // This extra key is "templateID", while the caption editor uses "templateId". Each key
            // must match what its own activity reads.
            intent.putExtra("templateID", this.pageListener.fragmentHolder.fragment.templateId);
            // The editor is started from the activity with request code 0, so the activity
            // receives the result.
            this.pageListener.fragmentHolder.fragment.getActivity().startActivityForResult(intent, 0);
            return;
        }
        this.pageListener.fragmentHolder.fragment.pickPhoto(this.pageListener.fragmentHolder.fragment.cardView, new MDPersonalizeFragment$4$1$1$1(this));
    }
}
