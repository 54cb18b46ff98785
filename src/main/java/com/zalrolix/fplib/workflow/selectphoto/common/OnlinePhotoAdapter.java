package com.zalrolix.fplib.workflow.selectphoto.common;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.zalrolix.imagelib.imageloader.FPImageLoader;
import com.zalrolix.imagelib.imageloader.FPImageSize;

import java.util.ArrayList;
import java.util.List;

/**
 * The thumbnails of a list of photos (of an online source or an order) for a grid: one square-ish
 * image cell of the size set by setupImageSize per photo, showing the photo's thumbnail (else its
 * low-resolution copy, else the photo itself).
 */
public class OnlinePhotoAdapter extends BaseAdapter {
    protected final Context context;
    protected final List<Photo> photos = new ArrayList<>();
    protected int imageWidth;
    protected int imageHeight;
    private boolean selectEnabled = true;

    public OnlinePhotoAdapter(Context context) {
        this.context = context;
    }

    /** Whether the photos of this list can be selected (false: they are only shown). */
    public void enableSelect(boolean enable) {
        selectEnabled = enable;
    }

    public boolean isSelectEnabled() {
        return selectEnabled;
    }

    /** Appends photos; call notifyDataSetChanged to show them. */
    public void addAll(List<? extends Photo> list) {
        if (list != null) {
            photos.addAll(list);
        }
    }

    /** The size of each cell and of the thumbnails loaded for it, in pixels. */
    public void setupImageSize(int width, int height) {
        if (imageWidth == width && imageHeight == height) return;
        imageWidth = width;
        imageHeight = height;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return photos.size();
    }

    @Override
    public Photo getItem(int position) {
        return photos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(context);
        bindThumbnail(imageView, getItem(position));
        return imageView;
    }

    /** Sizes the cell and loads the photo's thumbnail into it. */
    protected void bindThumbnail(ImageView imageView, Photo photo) {
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        if (imageWidth > 0 && imageHeight > 0) {
            imageView.setLayoutParams(new AbsListView.LayoutParams(imageWidth, imageHeight));
        }
        FPImageSize size = imageWidth > 0 && imageHeight > 0 ? new FPImageSize(imageWidth, imageHeight) : null;
        FPImageLoader.getInstance().displayImage(thumbnailOf(photo), imageView, size, null, null, null);
    }

    protected static String thumbnailOf(Photo photo) {
        if (!TextUtils.isEmpty(photo.thumbPath)) {
            return photo.thumbPath;
        }
        if (!TextUtils.isEmpty(photo.lowResPath)) {
            return photo.lowResPath;
        }
        return photo.path;
    }
}
