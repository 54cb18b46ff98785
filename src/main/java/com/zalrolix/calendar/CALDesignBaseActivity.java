/*
 * Defines the abstract base for calendar designer screens. Both the back-press hook
 * (handleBackPress) and the up button (onBackClicked) go through onBackPressedV2. On creation it
 * initializes developer preferences for the rectangle calendar book type. All remaining behaviour
 * is abstract: menus, page selection, editing, loading and saving. Because it extends the drawer
 * base, that base's onCreate runs first, and during title branding it calls showHome on this
 * class.
 */
package com.zalrolix.calendar;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.alnoro.wrenda.commonlibrary.model.SizeF;
import com.alnoro.wrenda.commonlibrary.view.menu.WDMenuViewAnimateController;
import com.zalrolix.calendar.info.CALDeveloperPreferences;
import com.zalrolix.calendar.mode.CALPage;
import com.zalrolix.calendar.mode.CALPhotoBook;
import com.zalrolix.calendar.workflow.pages.MenuBar.CALBackgroundBase;
import com.zalrolix.calendar.workflow.pages.MenuBar.CALBackgroundTheme;
import com.zalrolix.calendar.workflow.pages.designphotobook.CALMenuManager;
import com.zalrolix.calendar.workflow.pages.designphotobook.editpage.CALEditPageFragment;

/**
 * Base activity for designer screens, covering book, page and menu related content.
 */
public abstract class CALDesignBaseActivity extends CALDrawerBaseActivity {
    /**
     * Static and public, so one value is shared by every designer activity and any class can
     * change it.
     */
    public static boolean enabled = true;

    /**
     * {@inheritDoc}
     */
    @Override
    public void handleBackPress() {
        // The drawer base calls this after the log-out item hides the account info, so logging out
        // ends up on the same path as the up button.
        onBackPressedV2();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This runs after super.onCreate, so the subclass's initViews and showHome run before
        // these preferences are initialized. The book type is always RectangleCalendar here.
        CALDeveloperPreferences.getInstance(CALPhotoBook.CALBookType.RectangleCalendar).initialize();
    }

    /** The up button of the designer's pages: the same as a back press. */
    public void onBackClicked() {
        onBackPressedV2();
    }

    /**
     * Menu hooks: the manager, plus a refresh that subclasses call when menu state changes.
     */
    public abstract CALMenuManager getMenuManager();
    public abstract void refreshMenu();
    public abstract void onPhotoBookReady();

    /**
     * Reports whether the book has unsaved edits.
     */
    public abstract boolean hasUnsavedChanges();

    public abstract void setNavVisible(boolean visible);
    public abstract void resetView();

    public abstract void setLoadingVisible(boolean visible);
    public abstract void updateProgress(int progress);

    public abstract void setBottomBarVisible(boolean blnShow);
    public abstract boolean isMenuOpen();

    public abstract boolean isPageEditing();
    public abstract boolean isEditable();
    /**
     * Tells whether a back step is allowed in the current designer state.
     */
    public abstract boolean isBackAllowed();
    public abstract void selectBackground(CALBackgroundBase background);
    public abstract void clearSelection();
    public abstract void onPageChanged(CALPage page);
    public abstract void setCurrentPage(int pageIndex);

    public abstract void selectPage(int pageIndex);
    public abstract void saveBook();
    public abstract void showHome();
    public abstract void hideEditPage();
    public abstract void attachMenuView(ViewGroup viewGroup);
    /**
     * The listener is handed to the menu animation controller and is told when the present or
     * dismiss animation finishes.
     */
    public abstract void animateMenu(boolean isPresent, WDMenuViewAnimateController.WDMenuViewAnimateListener completeListener);
    public abstract void showLoading();
    public abstract int getPageCount();
    public abstract void removePage(CALPage page);
    public abstract void setEditMode(boolean enabled);
    public abstract void applyPageViewInfo(CALEditPageFragment.WDParamPageViewInfo info);
    public abstract void showPagePreview(View targetView, CALPage targetPage);
    public abstract void applyBackgroundTheme(CALPage page, CALPhotoBook.CALBookType bookType, CALBackgroundTheme backgroundTheme);
    /**
     * Marks or clears a page as changed; dirty pages are what hasUnsavedChanges can report.
     */
    public abstract void setPageDirty(CALPage targetPage, boolean dirty);
    public abstract void setPageMenuState(boolean hasAnimation, CALPage page, CALPhotoBook.CALBookType type);
    public abstract void updatePageSelection(CALPage targetPage, boolean selected);
    /**
     * Receives the page's flags as an array of booleans.
     */
    public abstract void updatePageFlags(CALPage page, boolean[] flagsArray);
    /**
     * Computes the page size in floating-point units for the given book.
     */
    public abstract SizeF getPageSize(CALPhotoBook photoBook);

}
