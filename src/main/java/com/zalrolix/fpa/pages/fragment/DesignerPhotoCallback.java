/*
 * Three-argument photo callback bound to a DesignerFragment, with mode choosing how the arguments
 * are read. In mode 0 they are a sub template, the previous photo and the new photo, and the
 * change is applied to the fragment's designer view model. Otherwise they are a photo, a selected
 * flag and an index, which are forwarded to the UCD view inside the fragment's design view.
 */
package com.zalrolix.fpa.pages.fragment;

import com.zalrolix.ucd.model.PhotoObject;
import com.zalrolix.ucd.model.UCDSubTemplate;
import com.zalrolix.ucd.view.IUCDListItem;
import com.zalrolix.ucd.view.UCDDesignView;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

public final class DesignerPhotoCallback implements Function3 {
    // 0 handles a replaced photo in a sub template, anything else forwards a photo update to the design view
    public final int mode;
    public final DesignerFragment fragment;

    public DesignerPhotoCallback(DesignerFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object p1, Object p2, Object p3) {
        switch (mode) {
            case 0:
                {
                    UCDSubTemplate template = (UCDSubTemplate) p1;
                    PhotoObject oldPhoto = (PhotoObject) p2;
                    PhotoObject newPhoto = (PhotoObject) p3;
                    DesignerFragment fragment = this.fragment;
                    // The replacement is applied before the sub template update, and each of the
                    // two calls fetches the view model through getDesignerViewModel.
                    fragment.getDesignerViewModel().replacePhoto(newPhoto);
                    fragment.getDesignerViewModel().updateSubTemplate(template);
                    return Unit.INSTANCE;
                }
            default:
                {
                    PhotoObject photo = (PhotoObject) p1;
                    boolean selected = (Boolean) p2;
                    int index = (Integer) p3;
                    UCDDesignView designView = this.fragment.ucdDesignView;
                    // If the design view or its UCD view is null, the update is dropped and Unit
                    // is still returned.
                    if (designView != null) {
                        IUCDListItem ucdView = designView.getUCDView();
                        if (ucdView != null) {
                            ucdView.updatePhotoObject(photo, selected, index);
                        }
                    }
                    return Unit.INSTANCE;
                }
        }
    }
}
