/*
 * Answers the photo library's recent sources request with StartActivity's cart photos from its
 * static getter.
 */
package com.alnoro.jallator.workflow.pages.home;

import com.zalrolix.fplib.FPLibInterface;

import java.util.ArrayList;

public final class RecentSourceProvider implements FPLibInterface.IRecentSourceInterface {

    @Override
    public final ArrayList getRecentSources() {
        return StartActivity.getCartPhotos();
    }
}
