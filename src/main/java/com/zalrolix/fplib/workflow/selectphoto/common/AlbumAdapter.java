package com.zalrolix.fplib.workflow.selectphoto.common;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The albums of a source for a grid: each album (an Album, a Photo that stands for its folder)
 * as its cover thumbnail with the album's name under it. selectable tells whether the albums'
 * photos can be selected from this list.
 */
public class AlbumAdapter extends OnlinePhotoAdapter {

    public AlbumAdapter(Context context, boolean selectable) {
        super(context);
        enableSelect(selectable);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout cell;
        ImageView cover;
        TextView name;
        if (convertView instanceof LinearLayout) {
            cell = (LinearLayout) convertView;
            cover = (ImageView) cell.getChildAt(0);
            name = (TextView) cell.getChildAt(1);
        } else {
            cell = new LinearLayout(context);
            cell.setOrientation(LinearLayout.VERTICAL);
            cover = new ImageView(context);
            name = new TextView(context);
            name.setGravity(Gravity.CENTER);
            name.setSingleLine(true);
            cell.addView(cover);
            cell.addView(name);
        }
        Photo album = getItem(position);
        bindThumbnail(cover, album);
        cover.setLayoutParams(new LinearLayout.LayoutParams(
                imageWidth > 0 ? imageWidth : ViewGroup.LayoutParams.MATCH_PARENT,
                imageHeight > 0 ? imageHeight : ViewGroup.LayoutParams.WRAP_CONTENT));
        cell.setLayoutParams(new AbsListView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        name.setText(album.name);
        return cell;
    }
}
