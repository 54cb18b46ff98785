package com.zalrolix.instantbook;

import android.view.View;
import android.view.ViewGroup;

import com.alnoro.wrenda.commonlibrary.model.SizeF;
import com.alnoro.wrenda.commonlibrary.view.menu.WDMenuViewAnimateController;
import com.zalrolix.calendar.CALDesignBaseActivity;
import com.zalrolix.calendar.helper.CALDimensionHelper;
import com.zalrolix.calendar.mode.CALConstants;
import com.zalrolix.calendar.mode.CALPage;
import com.zalrolix.calendar.mode.CALPhotoBook;
import com.zalrolix.calendar.mode.CALPhotoBookManager;
import com.zalrolix.calendar.workflow.pages.MenuBar.CALBackgroundBase;
import com.zalrolix.calendar.workflow.pages.MenuBar.CALBackgroundTheme;
import com.zalrolix.calendar.workflow.pages.designphotobook.CALMenuManager;
import com.zalrolix.calendar.workflow.pages.designphotobook.CALPhotoBookFragment;
import com.zalrolix.calendar.workflow.pages.designphotobook.editpage.CALEditPageFragment;
import com.zalrolix.photoart.R;

/**
 * The instant photo book preview: shows the book being designed (CALPhotoBookManager's current
 * book) in the page-turn preview (CALPhotoBookFragment), with a loading cover while the order is
 * being prepared.
 */
public class InstantPhotoBookActivity extends CALDesignBaseActivity {
    private final CALMenuManager menuManager = new CALMenuManager();
    public View loadingView;
    private boolean menuOpen;
    private boolean editMode;
    private boolean bookChanged;
    private int currentPageIndex;

    @Override
    public void initViews() {
        CALConstants.setCurrentBookType(getBookType());
        setContentView(R.layout.cal_activity_instant_photo_book);
        setmToolbar(R.id.toolbar);
        loadingView = findViewById(R.id.layout_loading);
        if (getSupportFragmentManager().findFragmentById(R.id.layout_photobook_content) == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.layout_photobook_content, new CALPhotoBookFragment()).commitNow();
        }
    }

    /** The type of book shown: an instant book here, a calendar in CALDesignPhotoBookActivity. */
    protected CALPhotoBook.CALBookType getBookType() {
        return CALPhotoBook.CALBookType.InstantBook;
    }

    @Override
    public CALMenuManager getMenuManager() {
        return menuManager;
    }

    @Override
    public void refreshMenu() {
        invalidateOptionsMenu();
    }

    @Override
    public void onPhotoBookReady() {
        setLoadingVisible(false);
    }

    @Override
    public boolean hasUnsavedChanges() {
        CALPhotoBook book = CALPhotoBookManager.getInstance().getCurrentBook();
        return bookChanged || (book != null && book.dirty);
    }

    @Override
    public void setNavVisible(boolean visible) {
        if (getSupportActionBar() != null) {
            if (visible) {
                getSupportActionBar().show();
            } else {
                getSupportActionBar().hide();
            }
        }
    }

    @Override
    public void resetView() {
        menuOpen = false;
        editMode = false;
        setLoadingVisible(false);
    }

    @Override
    public void setLoadingVisible(boolean visible) {
        if (loadingView != null) {
            loadingView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void updateProgress(int progress) {
        currentPageIndex = progress;
    }

    @Override
    public void setBottomBarVisible(boolean blnShow) {
        menuOpen = blnShow;
    }

    @Override
    public boolean isMenuOpen() {
        return menuOpen;
    }

    @Override
    public boolean isPageEditing() {
        return editMode;
    }

    @Override
    public boolean isEditable() {
        return true;
    }

    @Override
    public boolean isBackAllowed() {
        return !menuOpen;
    }

    @Override
    public void selectBackground(CALBackgroundBase background) {
        CALPhotoBook book = CALPhotoBookManager.getInstance().getCurrentBook();
        if (book != null) {
            book.setBackground(background);
        }
        bookChanged = true;
    }

    @Override
    public void clearSelection() {
        currentPageIndex = 0;
    }

    @Override
    public void onPageChanged(CALPage page) {
        setPageDirty(page, true);
    }

    @Override
    public void setCurrentPage(int pageIndex) {
        currentPageIndex = pageIndex;
    }

    @Override
    public void selectPage(int pageIndex) {
        currentPageIndex = pageIndex;
    }

    @Override
    public void saveBook() {
        CALPhotoBook book = CALPhotoBookManager.getInstance().getCurrentBook();
        if (book != null) {
            CALPhotoBookManager.getInstance().save(book);
            book.dirty = false;
            book.designInfo = book.bookId;
        }
        bookChanged = false;
    }

    @Override
    public void showHome() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public void hideEditPage() {
        editMode = false;
    }

    /** The instant book preview shows no menu bar. */
    @Override
    public void attachMenuView(ViewGroup viewGroup) {
    }

    @Override
    public void animateMenu(boolean isPresent, WDMenuViewAnimateController.WDMenuViewAnimateListener completeListener) {
        menuOpen = isPresent;
    }

    /** The order is being prepared: the loading cover shows and the book is saved. */
    @Override
    public void showLoading() {
        setLoadingVisible(true);
        saveBook();
    }

    @Override
    public int getPageCount() {
        CALPhotoBook book = CALPhotoBookManager.getInstance().getCurrentBook();
        return book != null ? book.getPageCount() : 0;
    }

    @Override
    public void removePage(CALPage page) {
        CALPhotoBook book = CALPhotoBookManager.getInstance().getCurrentBook();
        if (book != null && book.pages.remove(page)) {
            book.markDirty();
        }
    }

    @Override
    public void setEditMode(boolean enabled) {
        editMode = enabled;
    }

    @Override
    public void applyPageViewInfo(CALEditPageFragment.WDParamPageViewInfo info) {
    }

    @Override
    public void showPagePreview(View targetView, CALPage targetPage) {
        CALPhotoBook book = CALPhotoBookManager.getInstance().getCurrentBook();
        if (book != null) {
            currentPageIndex = book.indexOfPage(targetPage);
        }
    }

    @Override
    public void applyBackgroundTheme(CALPage page, CALPhotoBook.CALBookType bookType, CALBackgroundTheme backgroundTheme) {
        selectBackground(backgroundTheme);
        setPageDirty(page, true);
    }

    @Override
    public void setPageDirty(CALPage targetPage, boolean dirty) {
        if (targetPage != null) {
            targetPage.dirty = dirty;
        }
        if (dirty) {
            bookChanged = true;
        }
    }

    @Override
    public void setPageMenuState(boolean hasAnimation, CALPage page, CALPhotoBook.CALBookType type) {
    }

    @Override
    public void updatePageSelection(CALPage targetPage, boolean selected) {
        if (selected) {
            showPagePreview(null, targetPage);
        }
    }

    @Override
    public void updatePageFlags(CALPage page, boolean[] flagsArray) {
    }

    /** The page size on screen: the screen's width, at the book's aspect ratio. */
    @Override
    public SizeF getPageSize(CALPhotoBook photoBook) {
        float width = getResources().getDisplayMetrics().widthPixels;
        return new SizeF(width, width * CALDimensionHelper.getInstance().getAspectRatio());
    }
}
