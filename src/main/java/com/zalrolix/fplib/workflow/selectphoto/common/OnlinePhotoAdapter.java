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
import java.util.Collection;

/**
 * Grid adapter of online photos: each cell shows the photo's thumbnail (its full path when it has
 * no thumbnail) through FPImageLoader, at the cell size given by setupImageSize. Selection can be
 * switched off (enableSelect(false)) for screens that only show the photos.
 */
public class OnlinePhotoAdapter extends BaseAdapter {
    protected final Context context;
    protected final ArrayList<Photo> photos = new ArrayList<>();
    protected boolean selectEnabled = true;
    protected int imageWidth;
    protected int imageHeight;

    public OnlinePhotoAdapter(Context context) {
        this.context = context;
    }

    public void enableSelect(boolean enable) {
        this.selectEnabled = enable;
    }

    public boolean isSelectEnabled() {
        return selectEnabled;
    }

    /** The cell size in pixels; the grid is redrawn with it. */
    public void setupImageSize(int width, int height) {
        if (width == imageWidth && height == imageHeight) {
            return;
        }
        this.imageWidth = width;
        this.imageHeight = height;
        notifyDataSetChanged();
    }

    /** Appends the photos to the list; the caller tells the grid (notifyDataSetChanged). */
    public void addAll(Collection<? extends Photo> list) {
        if (list != null) {
            photos.addAll(list);
        }
    }

    public void clear() {
        photos.clear();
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
        ImageView imageView;
        if (convertView instanceof ImageView) {
            imageView = (ImageView) convertView;
        } else {
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        if (imageWidth > 0 && imageHeight > 0) {
            imageView.setLayoutParams(new AbsListView.LayoutParams(imageWidth, imageHeight));
        }
        Photo photo = getItem(position);
        String uri = !TextUtils.isEmpty(photo.thumbPath) ? photo.thumbPath : photo.path;
        FPImageSize size = imageWidth > 0 && imageHeight > 0 ? new FPImageSize(imageWidth, imageHeight) : null;
        FPImageLoader.getInstance().displayImage(uri, imageView, size, null, null, null);
        return imageView;
    }
}
