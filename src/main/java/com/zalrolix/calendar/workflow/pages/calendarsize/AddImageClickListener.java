package com.zalrolix.calendar.workflow.pages.calendarsize;

import android.view.View;
import android.view.ViewGroup;

import com.zalrolix.fplib.workflow.selectphoto.SelectPhotoPicker;
import com.zalrolix.screens.MDBaseDesignFragment;
import com.zalrolix.views.ImageTouchView;

/**
 * The tap on the add-photo box of a my-deals product page: opens the single-photo picker for the
 * slot (its container, photo view and layout), so that the picked photo is placed in that slot.
 * The kind names the product page that set it (3 grocery, 5 ornament, 6 plate, 7 poster, 12 wall
 * frame, ...).
 */
public class AddImageClickListener implements View.OnClickListener {
    public final MDBaseDesignFragment fragment;
    public final ViewGroup container;
    public final ImageTouchView imageView;
    public final ViewGroup.LayoutParams layoutParams;
    public final int kind;

    public AddImageClickListener(MDBaseDesignFragment fragment, ViewGroup container, ImageTouchView imageView,
                                 ViewGroup.LayoutParams layoutParams, int kind) {
        this.fragment = fragment;
        this.container = container;
        this.imageView = imageView;
        this.layoutParams = layoutParams;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        // A detached page has no screen to show the picker over.
        if (fragment.getActivity() == null) {
            return;
        }
        fragment.openPhotoPicker(fragment.getActivity(), SelectPhotoPicker.PickerMode.MODE_SINGLECHOICE_NODUPLICATE,
                container, imageView, layoutParams);
    }
}
