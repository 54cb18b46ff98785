package com.zalrolix.calendar.workflow.pages.edit;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.ImageView;

import com.zalrolix.calendar.mode.CALPhotoSlot;

/**
 * Shows the photo of one photo slot of a page (CALPageView). Its tag is the slot's id.
 */
@SuppressLint("AppCompatCustomView")
public class CALImageTouchView extends ImageView {
    private final CALPhotoSlot photoSlot;

    public CALImageTouchView(Context context, CALPhotoSlot photoSlot) {
        super(context);
        this.photoSlot = photoSlot;
        setTag(photoSlot.id);
        setScaleType(ScaleType.CENTER_CROP);
    }

    public CALPhotoSlot getPhotoSlot() {
        return photoSlot;
    }
}
