package com.alnoro.jallator.workflow.pages.reviewphoto;

import android.view.View;
import android.widget.AdapterView;

import com.alnoro.wrenda.commonlibrary.tools.LoggerUtil;

/**
 * The tap on a photo of the review grid. The review screen shows the order's photos with selection
 * turned off, so a tap selects nothing; it is logged with the photo's position.
 */
public class ReviewPhotoClickListener implements AdapterView.OnItemClickListener {
    public ReviewPhotoClickListener(ReviewPhotoFragment fragment) {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        LoggerUtil.d("ReviewPhoto", "photo tapped: " + position);
    }
}
