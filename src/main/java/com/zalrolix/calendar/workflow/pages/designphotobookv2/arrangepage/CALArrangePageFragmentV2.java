package com.zalrolix.calendar.workflow.pages.designphotobookv2.arrangepage;

import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.zalrolix.calendar.mode.CALPage;
import com.zalrolix.calendar.mode.CALPhotoBook;
import com.zalrolix.calendar.mode.CALPhotoBookManager;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Locale;

/**
 * The arrange page of the calendar designer: the current book's month pages in a grid, sized to the
 * screen (two columns upright, four lying), which the customer reorders by dragging; a move marks
 * the book changed (SetUpdateFlagFunction). When the root view changes size the grid is laid out
 * again (RootViewSizeChangedObserver, ArrangeViewTask 0).
 */
public class CALArrangePageFragmentV2 extends Fragment {
    /** Height of a page against its width. */
    private static final float PAGE_RATIO = 1.4f;

    public CALPhotoBook photoBook;
    public FrameLayout rootView;
    public RecyclerView pageList;
    public int pageWidth;
    public int pageHeight;
    private final PageAdapter adapter = new PageAdapter();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        photoBook = CALPhotoBookManager.getInstance().getCurrentBook();
        rootView = new FrameLayout(inflater.getContext());
        pageList = new RecyclerView(inflater.getContext());
        pageList.setLayoutManager(new GridLayoutManager(inflater.getContext(), columns()));
        pageList.setAdapter(adapter);
        new ItemTouchHelper(new PageMoveCallback()).attachToRecyclerView(pageList);
        rootView.addView(pageList, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        rootView.addOnLayoutChangeListener(new RootViewSizeChangedObserver(this));
        return rootView;
    }

    private int columns() {
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? 4 : 2;
    }

    /** Works the page size out of the root view's width. */
    public void updatePageSize() {
        int width = rootView.getWidth() - rootView.getPaddingLeft() - rootView.getPaddingRight();
        pageWidth = Math.max(0, width / columns());
        pageHeight = (int) (pageWidth * PAGE_RATIO);
    }

    /** The list takes the root view's size. */
    public void updateListSize() {
        ViewGroup.LayoutParams params = pageList.getLayoutParams();
        params.width = rootView.getWidth();
        params.height = rootView.getHeight();
        pageList.setLayoutParams(params);
    }

    /** The grid takes the column count of the orientation. */
    public void updateLayout() {
        ((GridLayoutManager) pageList.getLayoutManager()).setSpanCount(columns());
    }

    public void refreshPages() {
        adapter.notifyDataSetChanged();
    }

    /** Lays the page grid out again when the root view's size changes. */
    public class RootViewSizeChangedObserver implements View.OnLayoutChangeListener {
        public final CALArrangePageFragmentV2 fragment;

        public RootViewSizeChangedObserver(CALArrangePageFragmentV2 fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                   int oldLeft, int oldTop, int oldRight, int oldBottom) {
            if (right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop) {
                v.post(new ArrangeViewTask(this, 0));
            }
        }
    }

    /** The month pages (the cover stays first and is not shown). */
    private class PageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public int getItemCount() {
            return photoBook == null || photoBook.pages.isEmpty() ? 0 : photoBook.pages.size() - 1;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            TextView page = new TextView(parent.getContext());
            page.setGravity(Gravity.CENTER);
            page.setBackgroundColor(Color.LTGRAY);
            return new RecyclerView.ViewHolder(page) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            CALPage page = photoBook.pages.get(position + 1);
            TextView text = (TextView) holder.itemView;
            text.setLayoutParams(new RecyclerView.LayoutParams(pageWidth > 0 ? pageWidth : ViewGroup.LayoutParams.MATCH_PARENT,
                    pageHeight > 0 ? pageHeight : ViewGroup.LayoutParams.WRAP_CONTENT));
            text.setText(page.month != null ? new SimpleDateFormat("MMMM yyyy", Locale.getDefault()).format(page.month.getTime()) : "");
        }
    }

    /** Dragging a page moves it in the book. */
    private class PageMoveCallback extends ItemTouchHelper.SimpleCallback {
        PageMoveCallback() {
            super(ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0);
        }

        @Override
        public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder from, @NonNull RecyclerView.ViewHolder to) {
            int fromIndex = from.getBindingAdapterPosition() + 1;
            int toIndex = to.getBindingAdapterPosition() + 1;
            Collections.swap(photoBook.pages, fromIndex, toIndex);
            new SetUpdateFlagFunction(photoBook).invoke();
            adapter.notifyItemMoved(fromIndex - 1, toIndex - 1);
            return true;
        }

        @Override
        public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
        }
    }
}
