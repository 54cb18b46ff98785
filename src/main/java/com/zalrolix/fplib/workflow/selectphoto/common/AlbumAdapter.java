package com.zalrolix.fplib.workflow.selectphoto.common;

import android.content.Context;

/**
 * Grid adapter of albums (Album is a Photo whose thumbnail is the album cover), drawn as the photo
 * grid draws photos. isStoreSelectMode is the flag the gallery's album adapters take
 * (LocalAlbumAdapter): the albums are listed for choosing where photos are stored.
 */
public class AlbumAdapter extends OnlinePhotoAdapter {
    public final boolean isStoreSelectMode;

    public AlbumAdapter(Context context, boolean isStoreSelectMode) {
        super(context);
        this.isStoreSelectMode = isStoreSelectMode;
    }
}
