/*
 * Holds the photo grid for ReviewPhotoActivity and binds it to the activity's online photo
 * adapter. onCreateView sizes square cells from the screen width with 2 dp spacing and shows the
 * spinner until the activity's fetch ends. It attaches ColumnWidthLayoutListener to re-size cells
 * on each layout. The static columnCount is shared with that listener. release drops the activity
 * and grid references when the activity is destroyed.
 */
package com.alnoro.jallator.workflow.pages.reviewphoto;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.alnoro.jallator.FBYBaseFragment;
import com.alnoro.jallator.tools.SelfServiceUtil;
import com.alnoro.wrenda.commonlibrary.tools.LoggerUtil;
import com.alnoro.wrenda.commonlibrary.tools.device.DeviceUtil;
import com.zalrolix.fplib.workflow.selectphoto.common.Album;
import com.zalrolix.fplib.workflow.selectphoto.common.GridView.TwoWayGridView;
import com.zalrolix.fplib.workflow.selectphoto.common.Source;
import com.zalrolix.photoart.R;

@SuppressLint({"NewApi"})
public class ReviewPhotoFragment extends FBYBaseFragment implements SelfServiceUtil.IPreviewCallBack {

    public ReviewPhotoActivity activity;
    public TwoWayGridView gridView;
    // Static, so all instances and ColumnWidthLayoutListener share it. It is 4 here and after each
    // onCreateView, and the listener sets it to 8 in landscape.
    public static int columnCount = 4;
    public ProgressBar progressBar;

    // Stores the activity so that onCreateView can reach its adapter without waiting for
    // getActivity.
    public static ReviewPhotoFragment newInstance(ReviewPhotoActivity activity, Source source, String album_id) {
        ReviewPhotoFragment fragment = new ReviewPhotoFragment();
        fragment.activity = activity;
        Album album = new Album();
        album.id = album_id;
        return fragment;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_review_photo, container, false);

        try {
            if (this.activity == null) {
                // Covers a fragment created without newInstance, where activity was never set.
                this.activity = (ReviewPhotoActivity)this.getActivity();
            }

            columnCount = 4;
            this.gridView = (TwoWayGridView)view.findViewById(R.id.grid);
            this.gridView.setNumColumns(columnCount);
            this.gridView.setNumRows(-1);
            this.gridView.setScrollDirectionPortrait(0);
            this.gridView.setScrollDirectionLandscape(1);
            this.gridView.setHorizontalSpacing(DeviceUtil.dp2px(2.0F));
            this.gridView.setVerticalSpacing(DeviceUtil.dp2px(2.0F));
            this.progressBar = (ProgressBar)view.findViewById(R.id.progressIndicator);
            if (this.progressBar != null && this.progressBar.getVisibility() != 0) {
                this.progressBar.setVisibility(View.VISIBLE);
            }

            int screenWidth = DeviceUtil.getScreenWidth(this.getActivity());
            // The same formula as the listener: the screen width minus the gaps between columns,
            // divided by the column count, with square cells.
            int itemWidth = (screenWidth - (columnCount - 1) * DeviceUtil.dp2px(2.0F)) / columnCount;
            this.gridView.setColumnWidth(itemWidth);
            this.gridView.setRowHeight(itemWidth);
            this.gridView.getViewTreeObserver().addOnGlobalLayoutListener(new ColumnWidthLayoutListener(this, screenWidth));
            this.gridView.setOnItemClickListener(new ReviewPhotoClickListener(this));
            // The activity creates this adapter in onCreate before the fragment transaction runs,
            // so it is set by the time this line runs.
            this.gridView.setAdapter(this.activity.onlinePhotoAdapter);
        } catch (Exception e) {
            LoggerUtil.logException("exception", e);
        }

        return view;
    }

    @Override
    public final void release() {
        this.activity = null;
        this.gridView = null;
    }

}
