/*
 * Answers the photo library's print photo request with StartActivity's cart photos from its static
 * getter.
 */
package com.alnoro.jallator.workflow.pages.home;

import com.zalrolix.fplib.FPLibInterface;

import java.util.ArrayList;

public final class PrintPhotosProvider implements FPLibInterface.IPrintPhotosInterface {

    @Override
    public final ArrayList getPrintPhotos() {
        return StartActivity.getCartPhotos();
    }
}
