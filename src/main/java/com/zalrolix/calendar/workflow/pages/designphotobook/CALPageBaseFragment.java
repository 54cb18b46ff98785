package com.zalrolix.calendar.workflow.pages.designphotobook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Trace;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.zalrolix.calendar.CALDesignBaseActivity;
import com.zalrolix.calendar.mode.CALPage;
import com.zalrolix.calendar.mode.CALPhotoBook;
import com.zalrolix.calendar.mode.CALPhotoBookManager;
import com.zalrolix.calendar.mode.CALPhotoSlot;
import com.zalrolix.calendar.view.CALPageView;
import com.zalrolix.calendar.workflow.pages.MenuBar.CALBackgroundBase;
import com.zalrolix.calendar.workflow.pages.edit.CALEditorActivity;
import com.zalrolix.screens.mydeals.upsell.menu.WDMenuTabView;

/**
 * Base of the calendar designer's pages (the book preview CALPhotoBookFragment): the host
 * activities, the screen's orientation and metrics, the designer's menu, and the ways out to
 * the page editor (CALEditorActivity, request REQUEST_EDIT_PAGE).
 */
public abstract class CALPageBaseFragment extends Fragment {
    /** The request the page editor is opened with; its RESULT_OK refreshes the edited page. */
    public static final int REQUEST_EDIT_PAGE = 1002;

    public Activity mActivity;
    /** The host when it is a designer screen; null otherwise. */
    public CALDesignBaseActivity mDesignActivity;
    public boolean isLandscape;
    /** Size changes are ignored while set (the host is changing the layout itself). */
    public boolean skipSizeChange;
    public DisplayMetrics displayMetrics;
    /** The designer's menu bar, when the host shows one. */
    public WDMenuTabView menuView;
    /** The background picked last in the background menu. */
    public CALBackgroundBase background;
    /** The photo slot selected on the page in front; null for none. */
    public CALPhotoSlot selectedSlot;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        displayMetrics = getResources().getDisplayMetrics();
    }

    /** The page's content: its root view. */
    public View getContentView() {
        return getView();
    }

    // Trace sections around the lifecycle steps, as shown by the system profiler.
    public void startOnCreateTrace() {
        Trace.beginSection(getClass().getSimpleName() + ".onCreate");
    }

    public void stopOnCreateTrace() {
        Trace.endSection();
    }

    public void startOnCreateViewTrace(Bundle savedInstanceState) {
        Trace.beginSection(getClass().getSimpleName() + ".onCreateView");
    }

    public void stopOnCreateViewTrace() {
        Trace.endSection();
    }

    public void startOnViewCreatedTrace(Bundle savedInstanceState) {
        Trace.beginSection(getClass().getSimpleName() + ".onViewCreated");
    }

    public void stopOnViewCreatedTrace() {
        Trace.endSection();
    }

    public void startOnStartTrace() {
        Trace.beginSection(getClass().getSimpleName() + ".onStart");
    }

    public void stopOnStartTrace() {
        Trace.endSection();
    }

    public void startOnResumeTrace() {
        Trace.beginSection(getClass().getSimpleName() + ".onResume");
    }

    public void stopOnResumeTrace() {
        Trace.endSection();
    }

    /** Back in front: the options menu is built again for the book's current state. */
    public void refreshOnResume() {
        if (getActivity() != null) {
            getActivity().invalidateOptionsMenu();
        }
    }

    /** Closes the designer's menu when it is open. */
    public void dismissMenu() {
        if (mDesignActivity != null && mDesignActivity.isMenuOpen()) {
            mDesignActivity.animateMenu(false, null);
        }
    }

    /**
     * Opens the page editor on view's page; autoShowEditCaption opens it on the caption. The
     * editor answers REQUEST_EDIT_PAGE.
     */
    public void jumpToEditPage(CALPageView view, boolean autoShowEditCaption) {
        openEditor(view.getPageIndex(), autoShowEditCaption, selectedSlot);
    }

    /** A tap on a cover opens the editor on that cover. */
    public void onCoverPageClicked(View subview, CALPage coverPage) {
        CALPhotoBook book = CALPhotoBookManager.getInstance().getCurrentBook();
        if (book != null) {
            openEditor(book.indexOfPage(coverPage), false, selectedSlot);
        }
    }

    /** A double tap on a page opens the editor on it, at slot when one is selected. */
    public void handlePageDoubleClick(CALPageView view, CALPhotoSlot slot) {
        openEditor(view.getPageIndex(), false, slot);
    }

    private void openEditor(int pageIndex, boolean autoShowEditCaption, CALPhotoSlot slot) {
        if (getActivity() == null || pageIndex < 0) {
            return;
        }
        Intent intent = new Intent(getActivity(), CALEditorActivity.class);
        intent.putExtra("page_index", pageIndex);
        intent.putExtra("auto_show_edit_caption", autoShowEditCaption);
        if (slot != null) {
            intent.putExtra("slot", slot.id);
        }
        startActivityForResult(intent, REQUEST_EDIT_PAGE);
    }

    /**
     * A page changed on another screen ("page_index" of data): the page and the book are marked
     * changed.
     */
    public static void handleResultData(Intent data) {
        CALPhotoBook book = CALPhotoBookManager.getInstance().getCurrentBook();
        if (data == null || book == null) {
            return;
        }
        CALPage page = book.getPage(data.getIntExtra("page_index", -1));
        if (page != null) {
            page.dirty = true;
            book.markDirty();
        }
    }

    // The designer menu's actions on the page in front.
    public abstract void onMetadataClick();

    public abstract void onArrangeClick();

    public abstract void onSetBackground();

    public abstract void onDeletePage();

    /** Drops the references to the host. */
    public abstract void release();
}
