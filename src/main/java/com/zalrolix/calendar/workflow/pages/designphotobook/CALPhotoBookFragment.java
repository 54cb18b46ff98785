/*
 * Shows a photo book preview as a two-page spread. The user moves through it by a page-curl
 * animation or, in portrait, by sliding one spread sideways between its left and right page. Pages
 * are grouped into spreads: spread 0 holds only page 0 on the right, spread i holds pages 2i-1 and
 * 2i, and spread m_pbCount holds only page 2*m_pbCount-1 on the left, where m_pbCount is the
 * provider's page count divided by two. updateLayout derives all geometry from the root view size,
 * places the curl view and the real view layer, and rebuilds the six-slot window of page views and
 * bitmaps that CurlPageProvider turns into curl textures. PageTouchListener tells taps from drags
 * on each page layer and either re-dispatches drags to the curl view or slides the real layer,
 * while CurlPageObserver and the two size observers update the spread index and re-run layout.
 * Taps open the change-layout, edit or cover screens, and onActivityResult refreshes pages or
 * re-counts spreads when those screens return.
 */
package com.zalrolix.calendar.workflow.pages.designphotobook;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.view.ContextMenu;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.alnoro.wrenda.commonlibrary.data.AppInfo;
import com.alnoro.wrenda.commonlibrary.data.Localize;
import com.alnoro.wrenda.commonlibrary.tools.Log;
import com.alnoro.wrenda.commonlibrary.tools.LoggerUtil;
import com.alnoro.wrenda.commonlibrary.tools.device.DeviceUtil;
import com.alnoro.wrenda.commonlibrary.tools.graphics.ImageUtil;
import com.alnoro.wrenda.commonlibrary.tools.lang.DebugUtil;
import com.alnoro.wrenda.commonlibrary.tools.math.MathUtil;
import com.alnoro.wrenda.commonlibrary.view.ViewAnimation;
import com.zalrolix.calendar.CALDesignBaseActivity;
import com.zalrolix.calendar.helper.CALDimensionHelper;
import com.zalrolix.calendar.helper.CALTrackerHelper;
import com.zalrolix.calendar.info.CALPreference;
import com.zalrolix.calendar.mode.CALCaptionSlot;
import com.zalrolix.calendar.mode.CALConstants;
import com.zalrolix.calendar.mode.CALGraphicSlot;
import com.zalrolix.calendar.mode.CALLayoutTemplate;
import com.zalrolix.calendar.mode.CALLayoutTemplateManager;
import com.zalrolix.calendar.mode.CALPage;
import com.zalrolix.calendar.mode.CALPhotoBook;
import com.zalrolix.calendar.mode.CALPhotoBookManager;
import com.zalrolix.calendar.mode.CALPhotoSlot;
import com.zalrolix.calendar.template.CALBookTemplateManager;
import com.zalrolix.calendar.tools.CALMyLog;
import com.zalrolix.calendar.tools.CALPersistData;
import com.zalrolix.calendar.view.CALPageView;
import com.zalrolix.calendar.view.CALViewHelper;
import com.zalrolix.calendar.workflow.pages.MenuBar.CALBackgroundBase;
import com.zalrolix.calendar.workflow.pages.MenuBar.ICALBackgroundMenuView;
import com.zalrolix.calendar.workflow.pages.MenuBar.MenuBarViews.CALBackgroundColorAndPatternMenuView;
import com.zalrolix.calendar.workflow.pages.MenuBar.MenuBarViews.CALBackgroundThemesView;
import com.zalrolix.calendar.workflow.pages.MenuBar.MenuBarViews.LayoutMenu.CALLayoutMenuTabView;
import com.zalrolix.calendar.workflow.pages.changelayout.CALChangeLayoutActivity;
import com.zalrolix.calendar.workflow.pages.changelayout.CALPageViewSlotProvider;
import com.zalrolix.calendar.workflow.pages.designphotobook.addremovepage.CALAddRemovePageActivity;
import com.zalrolix.calendar.workflow.pages.designphotobook.addremovepage.CALPageNumberDialog;
import com.zalrolix.calendar.workflow.pages.designphotobook.animation.CALCurlPage;
import com.zalrolix.calendar.workflow.pages.designphotobook.animation.CALCurlView;
import com.zalrolix.calendar.workflow.pages.designphotobook.animation.ICALCurlPageListener;
import com.zalrolix.calendar.workflow.pages.designphotobook.arrangepage.CALArrangePageActivity;
import com.zalrolix.calendar.workflow.pages.designphotobook.arrangepage.CALDragAdapter;
import com.zalrolix.calendar.workflow.pages.edit.CALImageTouchView;
import com.zalrolix.calendar.workflow.pages.home.CALHomeFragment;
import com.zalrolix.exp.ActivityUtils;
import com.zalrolix.fp.commonbusiness.livechat.LiveChatManager;
import com.zalrolix.instantbook.InstantBookHelper;
import com.zalrolix.instantbook.InstantPhotoBookActivity;
import com.zalrolix.photoart.R;

import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Locale;

import unnamed.StringHelper;

/**
 * Nearly all state is kept in public fields so that the inner listener classes, and the static
 * helpers that take the fragment as a parameter, can read and change it. curlState, m_pbCurIndex
 * and the geometry fields together describe what is on screen. Changing any of them moves nothing
 * by itself: the views only catch up when updateLayout, initRealView or initCurlViews runs
 * afterwards.
 */
public class CALPhotoBookFragment extends CALPageBaseFragment
		implements CALLayoutMenuTabView.OnLayoutChangedListener, CALBackgroundThemesView.BackgroundColorMenuListener,
		CALBackgroundColorAndPatternMenuView.BackgroundColorMenuListener, ICALBackgroundMenuView.BackgroundColorMenuListener, CALPageNumberDialog.IQuantityUpdate {

    /**
     * Fraction of the root width used as the side margin in portrait, as the smallest side margin
     * in landscape, and as the rest position when sliding the real layer. It is fixed once when
     * the class loads: 0.1 on PAD_3x4 devices, 0.09 otherwise. For example, a 1080 px wide root
     * gives a margin of 0.09 * 1080 = 97.2 px.
     */
    public static final float PAGE_RATIO = DeviceUtil.checkDeviceType(AppInfo.getApplication())
            == DeviceUtil.DeviceType.PAD_3x4 ? 0.1F : 0.09F;
    /**
     * Extra lift added to the portrait bottomY: 30 dp in pixels on PHONE_1x2 devices, 0 otherwise.
     * It is static and not final, and onCreateView sets it to -20 dp on PAD_3x4 devices. That new
     * value therefore stays in force for every later instance in the same process.
     */
    public static int BOTTOM_MARGIN = DeviceUtil.dipToPixels(DeviceUtil.checkDeviceType(AppInfo.getApplication())
            == DeviceUtil.DeviceType.PHONE_1x2 ? 30.0F : 0.0F);
    /**
     * Read once from the platform defaults. PageTouchListener uses it to delay message 1 after
     * each ACTION_DOWN.
     */
    public static final int LONG_PRESS_TIMEOUT = ViewConfiguration.getLongPressTimeout();
    /**
     * Used both as the delay before a pending single click (message 0) fires and as the upper
     * bound of the gap that isConsideredDoubleTap accepts.
     */
    public static final int DOUBLE_TAP_TIMEOUT = ViewConfiguration.getDoubleTapTimeout();

    /**
     * Page views currently placed in the left and right page layers by initRealView. Either one is
     * null when the spread has no page on that side (spread 0 has no left page, the last spread
     * has no right page).
     */
    public CALPageView m_leftPageView;
    public CALPageView m_rightPageView;
    public LinearLayout m_spineLayout;//添加书脊相关
    public ImageView m_coverBgView;
    public ImageView m_leftPageBgView;
    public ImageView m_rightPageBgView;
    public TextView m_leftPageText;
    public TextView m_rightPageText;
    public ImageView m_leftWarning;
    public ImageView m_rightWarning;
    public ImageView m_ImgLeftArrow;
    public ImageView m_ImgRightArrow;
    /**
     * Container for both page layers. Portrait sliding and the translate animation move it by
     * changing its left margin; updateLayout and shiftCurlView give it new layout params.
     */
    public LinearLayout m_realViewLayer;
    public LinearLayout m_leftPageLayer;
    public LinearLayout m_rightPageLayer;

    public CALCurlView m_curlView;
    /**
     * Window of up to six page views around the current spread, filled by initCurlViews and partly
     * by flipToFront. Slot i always pairs with m_curlBitmaps[i]. A null slot means that neighbour
     * page does not exist for this spread.
     */
    public final View[] m_curlViews =
            new View[6];
    /**
     * Snapshots of the views in m_curlViews, taken by getCachedBitmap or by the loading callbacks.
     * CurlPageProvider reads them by slot number, and onDestroy recycles them.
     */
    public final Bitmap[] m_curlBitmaps =
            new Bitmap[6];

    /**
     * Geometry written by updateLayout and read by the slide code. pageWidth and rightShift hold
     * the left and right margins of the spread area, not a page width. pageHalfWidth is the width
     * of one page, textOffset is the page height from CALViewHelper.getPageHeight, and bottomY is
     * the bottom position the page and curl margins are measured from.
     */
    public float pageWidth;
    public float rightShift;
    public float bottomY;
    public float pageHalfWidth;
    public float textOffset;
    /**
     * The last portrait (last*) and landscape (landscape*) page sizes. While all four are still
     * zero, updateLayout has never finished a pass, and it then takes the orientation from the
     * root view's aspect ratio.
     */
    public float lastHalfWidth;
    public float lastTextOffset;
    public float landscapeHalfWidth;
    public float landscapeTextOffset;
    public float rootWidth;
    public float rootHeight;

    /**
     * The landscape branch of updateLayout sets 0. Its portrait branch turns a leftover 0 into 1
     * or 2 according to m_isLeftPage.
     */
    public int curlState = 2;   // 0: landscape spread, 1: left page shown, 2: right page shown

	/**
	 * True from the curl view's start-curl callbacks until onCurlPageChanged. While it is set,
	 * horizontal drags are not turned into a slide of the real layer.
	 */
	public boolean m_isCurling = false;
    /**
     * Index of the last spread, not the number of spreads: valid spread indices run from 0 to
     * m_pbCount inclusive. It comes from page count / 2 with integer division, so 10 pages give 5,
     * and spread 5 shows page 9 on the left.
     */
    public int m_pbCount = 0;
	/**
	 * Current spread index. It is written only through setIndexOfBook, which also passes it to the
	 * curl view.
	 */
	public int m_pbCurIndex = 0;
	/**
	 * Spread that was showing after the last finished curl. onCreateView and the add/remove page
	 * result also set it.
	 */
	public int m_PB_lastIndex = 0;
	/**
	 * initCurlViews compares the new spread with this one. Only when the old value is non-zero and
	 * differs does it detach the loading listeners of the old slot views.
	 */
	public int m_currentSpread = 0;//打开书时，作为标志，指明是第n个对开(0)对。

    /**
     * When false, PageTouchListener returns false for every event, so the page layers ignore
     * touches. onPageScrollAnimationEnd and the arrow and warning clicks set it back to true.
     */
    public boolean m_touchEnabled = true;
    /**
     * Set to 1 by the constructor. In mode 1, touches on the page layers are forwarded to the curl
     * view.
     */
    public final int m_layoutMode;
    /**
     * Set by setCurlPageListenerFlip when the ratio is positive, and cleared by flipToFront and by
     * the arrow and warning clicks. Portrait layout and the curl view size observer use it to
     * choose between curlState 1 and 2.
     */
    public boolean m_isLeftPage = false;
    public final RectF curlRect = new RectF();

    /**
     * When set, the next updateLayout calls initRealView once and then clears it. It starts true,
     * and onConfigurationChanged sets it again whenever the orientation really changes.
     */
    public boolean m_neededLayout = true;

    /**
     * Size used to create, resize and snapshot page views. It is copied from pageHalfWidth and
     * textOffset at the end of updateLayout, so it stays 0 until the first full layout pass.
     */
    public int m_pageViewWidth = 0;
    public int m_pageViewHeight = 0;
    /**
     * One soft reference per page index, so page views can be reclaimed under memory pressure and
     * rebuilt on demand. resetCurlCount replaces it with an empty array, and getPageView does the
     * same when an index falls beyond its length.
     */
    public SoftReference[] m_PB_PageViewCache;

    /**
     * While true, getPageView calls reload on a cached page view instead of resizing it.
     * onPageIndexReset sets it around its rebuild.
     */
    public boolean m_isInitializing = false;
	/**
	 * While true, moves on the page layers reach the curl view only as a cancel event, and
	 * setCurlPageListenerFlip refuses to start.
	 */
	public boolean m_isSwiping = false;
    public int bottomBarHeight;
    /**
     * Set to true by the constructor. When false, a quick tap does not post the delayed
     * single-click message, and each ACTION_DOWN calls setCurlViewVisible(false).
     */
    public final boolean m_clickEnabled;
    /**
     * Set to true by the constructor. While true, setBgVisible hides the page background images
     * whatever it is asked.
     */
    public final boolean m_isSingleCover;
    /**
     * Makes updateLayout run the opening flip animation on its first full pass only.
     */
    public boolean m_isFirst = true;
    /**
     * When set, updateLayout posts a doUIRefresh 200 ms later and clears the flag.
     */
    public boolean m_doUIRefreshLater = false;
    /**
     * Taken from the jumpfromselectsamecover intent extra in onCreateView. It changes the opening
     * animation so that it ends on spread 1.
     */
    public boolean m_jumpFromSameCover = false;
    /**
     * The page view that taps, layout changes, the context menu and activity results act on.
     * initRealView also sets it to the shown page on the first and last spread, and the
     * change-layout result clears it.
     */
    public CALPageView m_selectedPageView;
	/**
	 * Passed to CALContextMenuHelper when the context menu is built. Every page touch and every
	 * rear cover click clears it.
	 */
	public final ArrayList m_selectedSlots = new ArrayList<>();

    public boolean m_bForceDeviceFlipping = false;
	public boolean m_bSkipShift = false;
	/**
	 * Set when the spread is chosen from outside (notifyFlipToPage, setCurrentPageFromPortrait).
	 * It keeps the first updateLayout from running the opening flip.
	 */
	public boolean m_bIndexJumped = false;
    /**
     * Created once, on the first landscape pass that has unsaved changes. It captures that pass's
     * final params, so every later post re-applies the size and margins from that first pass.
     */
    public Runnable runnable_engineForCurlView = null;

	/**
	 * One-shot callback stored by setCurlPageListenerFlip. It is called and cleared by
	 * onPageScrollAnimationEnd.
	 */
	public ICALAnimationListener m_pageScrollAnimatorEndListener = null;

    /**
     * Bound to the looper of the thread that builds the fragment. It carries the delayed
     * ENGINE_READY message and the curl render requests.
     */
    public final PhotoBookFragmentAnimationHandler mAnimationHandler = new PhotoBookFragmentAnimationHandler(this);
    /**
     * Message id sent 550 ms after the translate animation of setCurlPageListenerFlip ends. It
     * triggers onPageScrollAnimationEnd.
     */
    private static final int ENGINE_READY = 1001;
    /**
     * True while the translate animation started by setCurlPageListenerFlip is running. It keeps a
     * second call from stacking another animation.
     */
    public boolean m_bIsAnimation = false;
    public int m_PB_animateDirection = 1;//0: left, 1: right, -1: 占位
    public boolean hasPreviousPage = true;

    /**
     * Slides the real view layer over 500 ms with a linear interpolator by changing its left
     * margin, so one page of the portrait spread is in view. true moves the margin to shift and
     * ends in curlState 1 (left page). false moves it to shift - pageHalfWidth and ends in
     * curlState 2 (right page). curlState changes only in onAnimationEnd, and a cancelled
     * animation leaves it unchanged.
     */
    public final void doPageScrollAnimator(final boolean direction) {
        // The same margin that portrait updateLayout uses: with a 1080 px root and ratio 0.09 it
        // is 97.2 px.
        final float shift = rootWidth * PAGE_RATIO;
        if (direction) { // flip from left to right
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) m_realViewLayer.getLayoutParams();
            ValueAnimator animator = ValueAnimator.ofFloat(params.leftMargin, shift).setDuration(500L);
            animator.setInterpolator(new LinearInterpolator());
            animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // The state flips only once the animation has finished, so touch handling
                    // during the slide still sees the old side.
                    curlState = 1;
                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) m_realViewLayer.getLayoutParams();
                    // Re-applies the exact target after the last frame, because each frame
                    // truncates the animated value to whole pixels.
                    params.leftMargin = (int) shift;
                    m_realViewLayer.setLayoutParams(params);
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    FrameLayout.LayoutParams curParams = (FrameLayout.LayoutParams) m_realViewLayer.getLayoutParams();
                    // The animated value comes back as an Object. The cast to float unboxes it,
                    // and the cast to int drops the fraction.
                    curParams.leftMargin = (int) (float) valueAnimator.getAnimatedValue();
                    m_realViewLayer.setLayoutParams(curParams);
                }
            });
            animator.start();
            return;
        }
        // flip from right to left
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) m_realViewLayer.getLayoutParams();
        // For a 1080 px root: pageHalfWidth = 1080 - 2 * 97.2 = 885.6, so the target is 97.2 -
        // 885.6 = -788.4. The left page moves off screen to the left and the right page sits in
        // the margin.
        float target = shift - pageHalfWidth;
        ValueAnimator animator = ValueAnimator.ofFloat(params.leftMargin, target).setDuration(500L);
        animator.setInterpolator(new LinearInterpolator());
        animator.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                curlState = 2;
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) m_realViewLayer.getLayoutParams();
                params.leftMargin = (int) (shift - pageHalfWidth);
                m_realViewLayer.setLayoutParams(params);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                FrameLayout.LayoutParams curParams = (FrameLayout.LayoutParams) m_realViewLayer.getLayoutParams();
                curParams.leftMargin = (int) (float) valueAnimator.getAnimatedValue();
                m_realViewLayer.setLayoutParams(curParams);
            }
        });
        animator.start();
    }

    /**
     * A static class with only a weak reference to the fragment, so pending delayed messages do
     * not keep a destroyed fragment alive. A message that arrives after the fragment has been
     * collected is dropped.
     */
    public static class PhotoBookFragmentAnimationHandler extends Handler {
        public final WeakReference<CALPhotoBookFragment> mFragmentWeakReference;

        public PhotoBookFragmentAnimationHandler(CALPhotoBookFragment fragment) {
            mFragmentWeakReference = new WeakReference<>(fragment);
        }

        @Override
        public final void handleMessage(Message msg) {
            CALPhotoBookFragment fragment = mFragmentWeakReference.get();
            if (fragment != null) {
                // ENGINE_READY is the only message this handler acts on. Runnables posted to it
                // run without reaching handleMessage.
                if (msg.what == ENGINE_READY) {
                    onPageScrollAnimationEnd(fragment);
                }
                super.handleMessage(msg);
            }
        }
    }

    /**
     * Ends a setCurlPageListenerFlip animation. Direction 1 selects the right page (state 2) and
     * direction 0 the left page (state 1). Direction -1, which landscape layout sets, leaves
     * curlState alone. Then it re-lays out, clears the finished translate animation from the
     * layer, and turns page and curl touches back on before running the one-shot listener.
     */
    public static void onPageScrollAnimationEnd(CALPhotoBookFragment fragment) {
        int direction = fragment.m_PB_animateDirection;
        if (direction == 1) {
            fragment.curlState = 2;
        } else if (direction == 0) {
            fragment.curlState = 1;
        }
        fragment.updateLayout();
        fragment.m_realViewLayer.clearAnimation();
        fragment.m_touchEnabled = true;
        fragment.m_curlView.setEnableTouch(true);
        ICALAnimationListener listener = fragment.m_pageScrollAnimatorEndListener;
        // The field is nulled after the call returns, so a listener stored from inside this
        // callback does not survive.
        if (listener != null) {
            listener.onAnimationEnd();
            fragment.m_pageScrollAnimatorEndListener = null;
        }
    }

    /**
     * Runs only when the host is a CALDesignBaseActivity that reports page editing. It hides the
     * bottom bar and calls animateMenu(true, null). Every tap, touch and caption click on a page
     * calls it first.
     */
    public static void closeMenuIfEditing(CALPhotoBookFragment fragment) {
        if(fragment.getActivity()!=null && 
        		fragment.getActivity() instanceof CALDesignBaseActivity && ((CALDesignBaseActivity)fragment.getActivity())
				.isPageEditing()) {
            ((CALDesignBaseActivity)fragment.getActivity()).setBottomBarVisible(false);
            ((CALDesignBaseActivity)fragment.getActivity()).animateMenu(true, null);
		}
    }

	/**
	 * Receives tap events from the page views placed by initRealView. initRealView creates one
	 * instance per call and shares it between the left and right page view.
	 */
	public class WDPhotoBookListener implements ICALPhotoBookListener {
		@Override
		public final void onPageClicked(final CALPageView view, View subview, boolean fromUser, boolean singleTap) {
			closeMenuIfEditing(CALPhotoBookFragment.this);
			m_selectedPageView = view;
			View touchView = (CALImageTouchView) subview;
			// The touched slot view's tag is its slot id. It is null when no slot view was tapped,
			// and containsSlot then decides the branch below.
			String id = touchView != null ? (String) touchView.getTag() : null;

			if (getActivity() != null && getActivity() instanceof CALDesignBaseActivity) {
                ((CALDesignBaseActivity) getActivity()).setProgress(view.getPageIndex());
            }
            // For inner pages: a single tap outside any slot, or a single tap on a page that
            // allows multiple slots but is not in multi-slot mode, opens change-layout unless the
            // layout is locked or fixed, in which case the slot menu appears. Any other tap first
            // checks isDirectEdit to go straight to the editor.
            if(view.getPageType() == CALPage.PageType.Page) {
                if (!view.containsSlot(id) && singleTap) {
                    if (!view.getWDPage().isLayoutLocked() && !view.getWDPage().isFixedTemplate()) {
                        openChangeLayout(view);
                    } else {
                        view.showSlotMenu(subview);
                    }
                } else if (view.multiSlotEnabled && !view.isMultiSlot() && singleTap) {
                    if (!view.getWDPage().isLayoutLocked() && !view.getWDPage().isFixedTemplate()) {
                        openChangeLayout(view);
                    } else {
                        view.showSlotMenu(subview);
                    }
                } else {
                    if(view.getWDPage().isDirectEdit()) {
                        jumpToEditPage(view, false);
                        return;
                    }
                    if(!view.getWDPage().isLayoutLocked() && !view.getWDPage().isFixedTemplate()) {
                        openChangeLayout(view);
                    } else {
                        view.showSlotMenu(subview);
                    }
                }
            } else if(view.getPageType() == CALPage.PageType.CoverFront) {
                if(view.getWDPage().isDirectEdit()) {
                    jumpToEditPage(view, false);
                    return;
                }
                CALPhotoBookManager.getInstance().getCurrentBook().currentCoverPage = view.getWDPage();
                onCoverPageClicked(subview, CALPhotoBookManager.getInstance().getCurrentBook().currentCoverPage);
			} else if (view.getPageType() == CALPage.PageType.CoverRear) {
                // Persistent one-time flag; it is written only while it is still false.
                if (!CALPersistData.instance().prefs.getBoolean(CALConstants.getKeyRearCoverBadgeClicked(), false)) {
                    CALPersistData.instance().putBoolean(CALConstants.getKeyRearCoverBadgeClicked(), true);
                }

				m_selectedSlots.clear();

                // The book-wide editRearCoverDirectly setting wins over the page's own
                // isDirectEdit flag.
                if (CALPhotoBookManager.getInstance().getCurrentBook().editRearCoverDirectly) {
                    jumpToEditPage(view, false);
                } else {
                    if (view.getWDPage().isDirectEdit()) {
                        jumpToEditPage(view, false);
                        return;
                    }
                    CALPhotoBookManager.getInstance().getCurrentBook().currentCoverPage = view.getWDPage();
                    onCoverPageClicked(subview, CALPhotoBookManager.getInstance().getCurrentBook().currentCoverPage);
                }
			} else if (view.getPageType() == CALPage.PageType.CoverFrontBack || view.getPageType() == CALPage.PageType.CoverRearBack) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle(R.string.cal_TXT_TITLE_ALERTINSIDECOVER);
                builder.setMessage(R.string.cal_DLG_TXT_ALERTINSIDECOVER);
                builder.setPositiveButton(R.string.cal_TXT_OK, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                    }
                }).create().show();
            }

		}

		@Override
		public final void onPageTouched(CALPageView view, View subview) {
			closeMenuIfEditing(CALPhotoBookFragment.this);
			m_selectedSlots.clear();
		}

		@Override
		public final void onPageDoubleClicked(CALPageView view, View subview) {
			closeMenuIfEditing(CALPhotoBookFragment.this);
			if ((view.getPageType() == CALPage.PageType.CoverFront
					|| view.getPageType() == CALPage.PageType.CoverRear) && view.isMultiSlot()) {
                Log.e("CALPhotoBookFragment", "onPageDoubleClicked--->return by multislot cover!");
                return;
            }
            handlePageDoubleClick(view, selectedSlot);
		}

        @Override
        public final boolean onCaptionClicked(CALPageView view, CALCaptionSlot caption) {
            closeMenuIfEditing(CALPhotoBookFragment.this);
            return false;
        }

        @Override
        public final boolean onGraphicSlotClicked(CALGraphicSlot slot) {
            return false;
        }

        @Override
        public final void onPhotoSlotChanged(CALPhotoSlot slot) {
        }

        @Override
        public final void onEditModeChanged(boolean isDash) {

        }

        @Override
		public final void onPageLoaded(final CALPageView pageView) {
            for (int i = 0; i < m_curlViews.length; i++) {
                if (pageView == m_curlViews[i]) {
                    m_curlBitmaps[i] = pageView.getCachedBmpOfView();
					Log.d("CALPhotoBookFragment", "LoadingComplete--->pageindex = " + ((CALPageView) m_curlViews[i]).getPageIndex() + ", i = " + i);
                    m_curlView.updatePages();
                    m_curlView.requestRender();
                    break;
                }
            }

            boolean bLeft = pageView.getPageIndex() % 2 == 1;
            if (pageView.needsWarning()) {
                // Instant books never show the warning icon, but a page without a warning still
                // hides it below.
                if (CALConstants.getCurrentBookType() != CALPhotoBook.CALBookType.InstantBook) {
                    if (bLeft) {
                        m_leftWarning.setVisibility(View.VISIBLE);
                    } else {
                        m_rightWarning.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                if (bLeft) {
                    m_leftWarning.setVisibility(View.GONE);
                } else {
                    m_rightWarning.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public final void onPageIndexReset(int index) {
            m_isInitializing = true;
            resetCurlCount();
            setIndexOfBook(index / 2);
            if (index % 2 == 1) {
                setIndexOfBook(index / 2 + 1);
            }

            initRealView();
            initCurlViews(m_pbCurIndex);

            // The curl view gets position 0 on the first spread and position 2 on any other.
            m_curlView.setCurrentIndex(m_pbCurIndex == 0 ? 0 : 2);
            m_isInitializing = false;
        }

    }

	/**
	 * Keeps the fragment's spread index in step with the curl view. It also swaps the real views
	 * out for the curl view while a curl runs, and back in once it ends.
	 */
	public class CurlPageObserver implements ICALCurlPageListener {
		@Override
		public final void onCurlPageNext() {
			// m_pbCount itself is a valid spread, so next may advance up to and including it.
			if (m_pbCurIndex < m_pbCount) {
                setIndexOfBook(m_pbCurIndex + 1);
			}
		}

		@Override
		public final void onCurlPageStartCurlAnimation(int index) {
            // Also disables curl touches, which onCurlPageChanged turns back on.
            m_isCurling = true;
			Log.d("bugtest", "onCurlPageStartCurlAnimation--->index = " + index);
			m_curlView.setEnableTouch(false);
		}

		@Override
		public final void onCurlPagePrevious() {
			if (m_pbCurIndex > 0) {
                setIndexOfBook(m_pbCurIndex - 1);
            }
		}

		@Override
		public final void onCurlPageChanged(final int index) {
            m_isCurling = false;
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    CALPhotoBookFragment.onCurlPageChanged(CALPhotoBookFragment.this);
                }
            });
        }

		@Override
		public final void onCurlPageStartCurl(final int page) {
            m_isCurling = true;
            Log.d("CALPhotoBookFragment", new StringBuilder("onCurlPageStartCurl--->page = ").append(page)
                    .append(", m_PB_curIndex = ").append(m_pbCurIndex).toString());
			if ((page == 1 && m_pbCurIndex == 1) || (page == 2 && m_pbCurIndex == m_pbCount - 1) || (page == 1 && m_pbCurIndex == 0)) {
				Log.e("CALPhotoBookFragment", "onCurlPageStartCurl--->disable DrawFrontRearNeighbourFlag");
                m_curlView.setDrawNeighbourPageFlag(false);
            }

            setCurlViewVisible(false);
            setRealViewVisible(true);
        }

    }

    /**
     * Reacts when the curl view changes size. A size that is wider than tall is rejected. In
     * portrait, the side to show is chosen from the spread: spread 0 shows the right page, spread
     * m_pbCount - 1 the left, and others follow m_isLeftPage. It then clamps an index beyond
     * m_pbCount to 0, re-lays out and refreshes.
     */
    public class SizeChangedObserver implements CALCurlView.SizeChangedObserver {
        @Override
        public final void onSizeChanged(int w, int h) {
            // skipSizeChange lets the base class turn off this observer and the root size
            // observer.
            if (skipSizeChange) {
                return;
            }
            isLandscape = false;

            // Check if portrait
            if (w > h) {
                Log.e("CALPhotoBookFragment", "CurlSizeChangedObserver--->Filtered, cause it is not real landscape");
                return;
            }

            logActionBarHeight();
            if (isLandscape) {
                isLandscape = true;
                curlState = 0;
            } else {
                isLandscape = false;
                if (m_pbCurIndex == 0) {
                    curlState = 2;
                } else if (m_pbCurIndex == m_pbCount - 1) {
                    curlState = 1;
                } else {
                    if (m_isLeftPage) {
                        curlState = 1;
                    } else {
                        curlState = 2;
                    }
                }
            }

            // A spread index beyond m_pbCount has no pages, so the book goes back to spread 0
            // before layout uses the index.
            if (m_pbCurIndex > m_pbCount) {
                Log.e("CALPhotoBookFragment", "SizeChangedObserver--->m_PB_curIndex > m_PB_count! m_PB_curIndex = " + m_pbCurIndex + ", m_PB_count = " + m_pbCount);
                setIndexOfBook(0);
            }

            updateLayout();
            doUIRefresh();

            if (w > h) {
                m_curlView.setViewMode(2);
            } else {
                m_curlView.setViewMode(2);
            }
            // Posted instead of run at once, so the render happens after the layout changes above
            // have been applied.
            mAnimationHandler.post(new Runnable() {
                @Override
                public void run() {
                    m_curlView.requestRender();
                }
            });
        }
    }

    /**
     * Reacts when the root view changes size, but only while the curl view is not visible. The
     * portrait side comes from which real page view is selected. When the selection is neither
     * view, curlState is left as it was. The same clamp-to-0, layout and refresh steps as the curl
     * size observer follow.
     */
    public class RootSizeChangedObserver implements CALDeskRootView.RootSizeChangedObserver {
        @Override
        public final void onSizeChanged(int w, int h, int oldw, int oldh) {
            if (!skipSizeChange && m_curlView.getVisibility() != View.VISIBLE) {
                isLandscape = false;
                if (w > h) {
                    Log.e("CALPhotoBookFragment",
                            "RootSizeChangedObserver--->Filter onSizeChanged, cause it is not real landscape");
                    return;
                }
                logActionBarHeight();
                if (isLandscape) {
                    isLandscape = true;
                    curlState = 0;
                } else {
                    isLandscape = false;
                    if (m_selectedPageView == m_leftPageView) {
                        curlState = 1;
                    } else if (m_selectedPageView == m_rightPageView) {
                        curlState = 2;
                    }
                }
                if (m_pbCurIndex > m_pbCount) {
                    Log.e("CALPhotoBookFragment",
                            "RootSizeChangedObserver--->m_PB_curIndex > m_PB_count! m_PB_curIndex = " + m_pbCurIndex
                            + ", m_PB_count = " + m_pbCount);
                    setIndexOfBook(0);
                }
                updateLayout();
                doUIRefresh();
            }
        }
    }

    /**
     * Runs on the UI thread after a curl ends. It rebuilds the six-slot window around the new
     * spread and resets the curl view's position (0 on spread 0, 2 elsewhere). It then records the
     * spread as m_PB_lastIndex, updates the titles and shows the real view layer again. Curl
     * touches are re-enabled last.
     */
    public static void onCurlPageChanged(CALPhotoBookFragment fragment) {
		Log.d("CALPhotoBookFragment", "onCurlPageChanged--->" + fragment.curlRect);

		fragment.initCurlViews(fragment.m_pbCurIndex);

		fragment.m_curlView.setCurrentIndex(fragment.m_pbCurIndex == 0 ? 0 : 2);
        fragment.m_PB_lastIndex = fragment.m_pbCurIndex;
        Log.d("CALPhotoBookFragment", new StringBuilder("onCurlPageChanged--->2 m_PB_lastIndex = ")
                .append(fragment.m_PB_lastIndex).append(", m_PB_curIndex = ").append(fragment.m_pbCurIndex).toString());

		fragment.updatePageText(fragment.m_pbCurIndex);

		fragment.setCurlViewVisible(true);
		fragment.setRealViewVisible(false);

		fragment.m_curlView.setEnableTouch(true);

    }

    /**
     * Gives the curl view its textures. Each curl sheet k gets slot 2k-1 on its front (texture 1)
     * and slot 2k on its back (texture 2, passed through ImageUtil.getBitmapFlipper). A side with
     * no bitmap is filled with the white smoke colour. count is set by initCurlViews and
     * flipToFront: 2 on the first and last spread, 4 otherwise.
     */
    public class CurlPageProvider implements CALCurlView.PageProvider {
        public int count = 0;

        @Override
		public final int getPageCount() {
			return this.count;
		}

		@Override
		public final void updatePage(CALCurlPage page, int width, int height, int index) {
            StringBuilder builder = new StringBuilder("CurlPageProvider--->updatePage, count = ");
            builder.append(count).append(", index = ").append(index).append(", [");
            Log.i("CALPhotoBookFragment", builder.append(width).append(", ").append(height).append("]").toString());
            // With two sheets, the mapping depends on which edge of the book is showing. If count
            // is 2 at any other spread, nothing is assigned to the page.
            if (count == 2) {
                // Spread 0: sheet 0 carries page 0 on its front and page 1 on its back, and sheet
                // 1 carries page 2 on its front with a blank back.
                if (m_pbCurIndex == 0) {//left
                    if (index == 0) {
                        if (m_curlBitmaps[0] != null) {
                            page.setTexture(1, m_curlBitmaps[0]);
                            Log.i("CALPhotoBookFragment", "CurlPageProvider--->2-updatePage, 0, " + m_curlBitmaps[0]);
                        } else {
                            page.frontColor = ContextCompat.getColor(mActivity, R.color.cal_clr_white_smoke);
                            Log.i("CALPhotoBookFragment", "CurlPageProvider--->2-updatePage, 0---");
                        }

                        if (m_curlBitmaps[1] != null) {
                            page.setTexture(2, ImageUtil.getBitmapFlipper(m_curlBitmaps[1]));
                            Log.i("CALPhotoBookFragment", "CurlPageProvider--->2-updatePage, 1, " + m_curlBitmaps[1]);
                        } else {
                            page.backColor = ContextCompat.getColor(mActivity, R.color.cal_clr_white_smoke);
                            Log.i("CALPhotoBookFragment", "CurlPageProvider--->2-updatePage, 1---");
                        }
                    } else if (index == 1) {
                        if (m_curlBitmaps[2] != null) {
                            page.setTexture(1, m_curlBitmaps[2]);
                            Log.i("CALPhotoBookFragment", "CurlPageProvider--->2-updatePage, 2, " + m_curlBitmaps[2]);
                        } else {
                            page.frontColor = ContextCompat.getColor(mActivity, R.color.cal_clr_white_smoke);
                            Log.i("CALPhotoBookFragment", "CurlPageProvider--->2-updatePage, 2---");
                        }

                        page.backColor = ContextCompat.getColor(mActivity, R.color.cal_clr_white_smoke);
                    }
                } else if (m_pbCurIndex == m_pbCount) {//right
                    if (index == 0) {
                        page.frontColor = ContextCompat.getColor(mActivity, R.color.cal_clr_white_smoke);

                        if (m_curlBitmaps[0] != null) {
                            page.setTexture(2, ImageUtil.getBitmapFlipper(m_curlBitmaps[0]));
                            Log.i("CALPhotoBookFragment", "CurlPageProvider--->2-updatePage, 0, " + m_curlBitmaps[0]);
                        } else {
                            page.backColor = ContextCompat.getColor(mActivity, R.color.cal_clr_white_smoke);
                            Log.i("CALPhotoBookFragment", "CurlPageProvider--->2-updatePage, 0---");
                        }
                    } else if (index == 1) {
                        if (m_curlBitmaps[1] != null) {
                            page.setTexture(1, m_curlBitmaps[1]);
                            Log.i("CALPhotoBookFragment", "CurlPageProvider--->3-updatePage, 1, " + m_curlBitmaps[1]);
                        } else {
                            page.frontColor = ContextCompat.getColor(mActivity, R.color.cal_clr_white_smoke);
                            Log.i("CALPhotoBookFragment", "CurlPageProvider--->3-updatePage, 1---");
                        }

                        if (m_curlBitmaps[2] != null) {
                            page.setTexture(2, ImageUtil.getBitmapFlipper(m_curlBitmaps[2]));
                            Log.i("CALPhotoBookFragment", "CurlPageProvider--->2-updatePage, 2, " + m_curlBitmaps[2]);
                        } else {
                            page.backColor = ContextCompat.getColor(mActivity, R.color.cal_clr_white_smoke);
                            Log.i("CALPhotoBookFragment", "CurlPageProvider--->2-updatePage, 2---");
                        }
                    }
                }
            } else {
                // Four sheets for a middle spread. For spread 3 the slots hold pages 3 to 8: sheet
                // 0 shows page 3 on its back, sheets 1 and 2 carry pages 4 and 5 and pages 6 and
                // 7, and sheet 3 shows page 8 on its front.
                if (index == 0) {
                    page.frontColor = ContextCompat.getColor(mActivity, R.color.cal_clr_white_smoke);

                    if (m_curlBitmaps[0] != null) {
                        page.setTexture(2, ImageUtil.getBitmapFlipper(m_curlBitmaps[0]));
                        Log.i("CALPhotoBookFragment", "CurlPageProvider--->updatePage, 0");
                    } else {
                        page.backColor = ContextCompat.getColor(mActivity, R.color.cal_clr_white_smoke);
                        Log.i("CALPhotoBookFragment", "CurlPageProvider--->updatePage, 0---");
                    }
                } else if (index == 1) {
                    if (m_curlBitmaps[1] != null) {
                        page.setTexture(1, m_curlBitmaps[1]);
                        Log.i("CALPhotoBookFragment", "CurlPageProvider--->updatePage, 1");
                    } else {
                        page.frontColor = ContextCompat.getColor(mActivity, R.color.cal_clr_white_smoke);
                        Log.i("CALPhotoBookFragment", "CurlPageProvider--->updatePage, 1---");
                    }

                    if (m_curlBitmaps[2] != null) {
                        page.setTexture(2, ImageUtil.getBitmapFlipper(m_curlBitmaps[2]));
                        Log.i("CALPhotoBookFragment", "CurlPageProvider--->updatePage, 2");
                    } else {
                        page.backColor = ContextCompat.getColor(mActivity, R.color.cal_clr_white_smoke);
                        Log.i("CALPhotoBookFragment", "CurlPageProvider--->updatePage, 2---");
                    }
                } else if (index == 2) {
                    if (m_curlBitmaps[3] != null) {
                        page.setTexture(1, m_curlBitmaps[3]);
                        Log.i("CALPhotoBookFragment", "CurlPageProvider--->updatePage, 3");
                    } else {
                        page.frontColor = ContextCompat.getColor(mActivity, R.color.cal_clr_white_smoke);
                        Log.i("CALPhotoBookFragment", "CurlPageProvider--->updatePage, 3---");
                    }

                    if (m_curlBitmaps[4] != null) {
                        page.setTexture(2, ImageUtil.getBitmapFlipper(m_curlBitmaps[4]));
                        Log.i("CALPhotoBookFragment", "CurlPageProvider--->updatePage, 4");
                    } else {
                        page.backColor = ContextCompat.getColor(mActivity, R.color.cal_clr_white_smoke);
                        Log.i("CALPhotoBookFragment", "CurlPageProvider--->updatePage, 4---");
                    }
                } else if (index == 3) {
                    if (m_curlBitmaps[5] != null) {
                        page.setTexture(1, m_curlBitmaps[5]);
                        Log.i("CALPhotoBookFragment", "CurlPageProvider--->updatePage, 5");
                    } else {
                        page.frontColor = ContextCompat.getColor(mActivity, R.color.cal_clr_white_smoke);
                        Log.i("CALPhotoBookFragment", "CurlPageProvider--->updatePage, 5---");
                    }

                    page.backColor = ContextCompat.getColor(mActivity, R.color.cal_clr_white_smoke);
                }
            }

        }
    }

    /**
     * Listener handed to the page views built for the curl window. When loading completes, it
     * stores the view's fresh snapshot in the matching slot. Unlike
     * WDPhotoBookListener.onPageLoaded, it does not ask the curl view to redraw.
     */
    public class CurlPageLoadingListener implements CALPageView.PageLoadingListener {
        @Override
		public final void onPageViewLoadingStarted(CALPageView pageView) {
        }

        @Override
		public final void onPageViewLoadingComplete(CALPageView pageView) {
            // don't use pageView.isCoverPage(), since its bg may be 0
            if (pageView.getWDPage() != null && (pageView.getWDPage().isCoverFront() || pageView.getWDPage().isCoverRear())
                    && !pageView.getWDPage().isPhotoCover()) {
                // Front and rear covers that are not photo covers get their raster colour worked
                // out before the snapshot below is taken.
                CALPageView.getProperRasterColorForCoverPage(pageView, pageView.getWDPage());
            }

            for (int i = 0; i < m_curlViews.length; i++) {
                if (pageView == m_curlViews[i]) {
                    m_curlBitmaps[i] = pageView.getCachedBmpOfView();
                    return;
                }
            }
        }
    }

    public class MyGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            return false;
        }

        @Override
        public final void onLongPress(final MotionEvent e) {
        }

        @Override
        public final boolean onSingleTapUp(MotionEvent e) {
            return false;
        }
    }

    /**
     * One instance is attached to each page layer, so tap timing is kept per layer. Its own
     * message queue serves as the timers: message 1 is posted after the long-press timeout on
     * every down, and message 0 after the double-tap timeout on a quick tap. A message 0 still
     * pending at the next down is what lets that down count as a double tap.
     */
    public class PageTouchListener extends Handler implements View.OnTouchListener {
        public CALPageView pressedView;
        /**
         * Copies made with MotionEvent.obtain. They belong to this listener, which recycles each
         * one before replacing it.
         */
        public MotionEvent downEvent;
        public MotionEvent upEvent;
        /**
         * Time of the last ACTION_DOWN, cleared to 0 when a tap ends or a second finger lands. The
         * 150 ms quick-tap test measures from it.
         */
        public long downTime = 0L;

        public float downX = 0.0F;
        public float downY = 0.0F;

        /**
         * Raw screen position of the first down of a gesture, with -1 meaning not yet recorded.
         * Raw coordinates keep the drag distance valid while the layer itself moves under the
         * finger. Both are reset to -1 when the gesture ends.
         */
        public float firstDownX = -1.0F;
        public float firstDownY = -1.0F;
        public boolean downPressed = false;
        public boolean isDoubleTap = false;
        /**
         * Id of the layer where the gesture started. On release it decides whether a slide of the
         * real layer should be finished by doPageScrollAnimator.
         */
        public int touchId = -1;
        /**
         * Set once the finger has moved more than 10 dp from the down point. It cancels both
         * pending messages and stops the release from counting as a tap.
         */
        public boolean isLongMoving = false;

        /**
         * Handled messages update it only when at least 600 ms have passed since the last update.
         */
        public long lastClickTime = 0L;

        /**
         * True while horizontal drags are moving the real layer through shiftCurlView instead of
         * curling. xDelta holds the latest raw horizontal drag distance, or -1 when no slide is
         * running.
         */
        public boolean isShiftingPage = false;
        public float xDelta = -1.0F;
        public final int slop;

        public PageTouchListener() {
            new GestureDetector(getActivity(), new MyGestureListener());
            // Compared with a squared distance, so a second tap within 100 px of the first (100 *
            // 100 = 10000) can count as a double tap.
            slop = 10000;
        }

        @Override
        public final void handleMessage(Message msg) {
            int what = msg.what;
            if (what != 0) {
                if (what == 1 && pressedView != null && downEvent != null && System.currentTimeMillis() - lastClickTime >= 600L) {
                    lastClickTime = System.currentTimeMillis();
                }
            } else if (pressedView != null && downEvent != null && System.currentTimeMillis() - lastClickTime >= 600L) {
                lastClickTime = System.currentTimeMillis();
            }
        }

        @Override
		public final boolean onTouch(View view, MotionEvent event) {
			boolean slideClick = true;
			CALViewHelper.logTouchEvent(" page_touch  event = ", event, "CALPhotoBookFragment");

            if (!m_clickEnabled) {
                slideClick = false;
            }
            // Returning false lets the event go on to other views instead of being consumed here.
            if (!m_touchEnabled) {
                Log.e("CALPhotoBookFragment", " page_touch onTouch--->mEnablePageTouch is false.");
                return false;
            }
            if (!slideClick && event.getAction() == MotionEvent.ACTION_DOWN) {
                setCurlViewVisible(false);
            }
            ViewGroup group = (ViewGroup) view;
            // A second finger ends any tap: press state is dropped and the event is consumed
            // without being forwarded.
            if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_POINTER_DOWN) {
                Log.d("CALPhotoBookFragment", " page_touch  event = Point Down,  return");
                downTime = 0;
                downPressed = false;
                return true;
            }

            if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_DOWN) {
                // The check must come before removeMessages: a single click still pending from the
                // previous quick tap is what makes this down a double-tap candidate.
                boolean hadPendingClick = hasMessages(0);
                if (hadPendingClick) {
                    removeMessages(0);
                }
                isDoubleTap = (downEvent != null && upEvent != null && hadPendingClick) && isConsideredDoubleTap(downEvent, upEvent, event);
                if (downEvent != null) {
                    downEvent.recycle();
                }
                downEvent = MotionEvent.obtain(event);
                downTime = System.currentTimeMillis();
                downX = event.getX();
                downY = event.getY();
                downPressed = true;
                // Only the first down of a gesture records the raw start point and the layer id.
                // Later downs keep them until a release resets them to -1.
                if(firstDownX < 0 && firstDownY < 0) {
                    Log.d("CALPhotoBookFragment", " page_touch 1 firstDownX = " + firstDownX + " firstDownY = " + firstDownY);
                    firstDownX = event.getRawX();
                    firstDownY = event.getRawY();
                    touchId = view.getId();
                    Log.d("CALPhotoBookFragment", " page_touch 2 firstDownX = " + firstDownX + " firstDownY = " + firstDownY);
                }
                // initRealView adds exactly one page view to each layer, so the first child is
                // taken to be that page view.
                CALPageView v = (CALPageView) group.getChildAt(0);
                Message longClickMsg = Message.obtain();
                longClickMsg.what = 1;
                pressedView = v;
                if (hasMessages(0)) {
                    removeMessages(0);
                }
                if (hasMessages(1)) {
                    removeMessages(1);
                }
                // Any earlier single-click or long-press message was removed just above, so only
                // the newest press is timed.
                this.sendEmptyMessageDelayed(1, LONG_PRESS_TIMEOUT);
				Log.d("CALPhotoBookFragment", " page_touch Action:down, downPressed:" + downPressed);
            } else {
                if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
                    float dx = event.getX() - downX;
                    float dy = event.getY() - downY;
                    // A release less than 10 dp from the down point counts as a tap. For example,
                    // at a density of 3 the limit is about 30 px.
                    if ((float) Math.sqrt(dy * dy + dx * dx) < DeviceUtil.dipToPixels(AppInfo.getApplication(), 10.0F)) {
                        MotionEvent upEventCopy = MotionEvent.obtain(event);
                        Log.d("CALPhotoBookFragment", " page_touch  : ACTION_UP");
                        if (!isLongMoving) {
                            Log.d("CALPhotoBookFragment", " page_touch  : ACTION_UP--->not isLongMoving");
                            CALPageView v = (CALPageView) group.getChildAt(0);
                            if (v != null && slideClick) {
                                if (isDoubleTap) {
                                    Log.d("CALPhotoBookFragment", " page_touch " + "Action1:up, downPressed:" + downPressed + ", ");
                                } else if (System.currentTimeMillis() - downTime <= 150) {
                                    Message singleClickMsg = Message.obtain();
                                    singleClickMsg.what = 0;
                                    pressedView = v;
                                    upEventCopy = MotionEvent.obtain(event);
                                    if (hasMessages(0)) {
                                        removeMessages(0);
                                    }
                                    if (hasMessages(1)) {
                                        removeMessages(1);
                                    }
                                    this.sendEmptyMessageDelayed(0, DOUBLE_TAP_TIMEOUT);
                                    downTime = 0;
                                    downPressed = false;
                                    Log.d("CALPhotoBookFragment", " page_touch Action2:up, downPressed:false");
                                } else {
                                    Log.d("CALPhotoBookFragment", " page_touch Action4:up, downPressed:" + downPressed);
                                }

                            }
                        }

                        // The copy from this release replaces the last stored release event. The
                        // next down uses it for its double-tap test.
                        if (upEvent != null) {
                            upEvent.recycle();
                        }
                        upEvent = upEventCopy;
                        isDoubleTap = false;
                        downTime = 0;
                        downPressed = false;

                        if (isLongMoving) {
                            Log.d("CALPhotoBookFragment", " page_touch : ACTION_UP--->isLongMoving");
                            isLongMoving = false;
                        } else {
                            // A tap ends here: the start point is cleared and the event is
                            // consumed, so it never reaches the curl forwarding below.
                            firstDownX = -1;
                            firstDownY = -1;
                            return true;
                        }
                    }
                }
                // Movement beyond 10 dp makes the gesture a drag and cancels both the pending
                // click and the long press.
                if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_MOVE) {
                    float dx = event.getX() - downX;
                    float dy = event.getY() - downY;
                    if ((float) Math.sqrt(dy * dy + dx * dx) > DeviceUtil.dipToPixels(AppInfo.getApplication(), 10.0F)) {
                        isLongMoving = true;
                        if (hasMessages(0)) {
                            removeMessages(0);
                        }
                        if (hasMessages(1)) {
                            removeMessages(1);
                        }
                    }
                }
            }

            // While a press is active and the finger is still within 10 dp, events are consumed
            // without forwarding, so a small wobble does not start a curl.
            if (downPressed) {
                float dx = event.getX() - downX;
                float dy = event.getY() - downY;
                if ((float) Math.sqrt(dy * dy + dx * dx) < DeviceUtil.dipToPixels(AppInfo.getApplication(), 10.0F)) {
                    Log.d("CALPhotoBookFragment", " page_touch  : onTouch--->return");
                    return true;
                }
            }
            if (m_layoutMode == 1) {
                // translate the event into the curl view's coordinates
                MotionEvent e = MotionEvent.obtain(event);
                int[] layerLoc = new int[2];
                int[] curlLoc = new int[2];
                view.getLocationOnScreen(layerLoc);
                m_curlView.getLocationOnScreen(curlLoc);

                float xoffset = layerLoc[0] - curlLoc[0];
                float newX = e.getX() + xoffset;
                float yoffset = layerLoc[1] - curlLoc[1];
                float newY = e.getY() + yoffset;

                e.setLocation(newX, newY);

                // The real down was swallowed while the finger was still within the slop. The
                // first event past it sends the curl view a synthetic ACTION_DOWN at the
                // translated point so that a curl can start. Clearing downPressed makes this
                // happen only once per gesture.
                if (downPressed && !m_isSwiping && !isShiftingPage) {
                    setCurlViewVisible(false);
                    MotionEvent down = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis() + 1, MotionEvent.ACTION_DOWN, newX, newY, 0);
                    m_curlView.dispatchTouchEvent(down);
                    down.recycle();
                    downPressed = false;
                    Log.d("CALPhotoBookFragment", " page_touch --->action down! m_bIsLeftPage = " + m_isLeftPage);
                }

                // Sent instead of the real move whenever the finger is swiping or sliding the real
                // layer, so any curl the curl view had begun is cancelled.
                MotionEvent newEvent = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis() + 1, MotionEvent.ACTION_CANCEL, newX, newY, 0);
                if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_MOVE) {
					CALViewHelper.logTouchEvent(" page_touch move 1 = ", event, "CALPhotoBookFragment");
                    if (m_isSwiping) {
						CALViewHelper.logTouchEvent(" page_touch move isSwipeAnimInProgress = ", event,
                                "CALPhotoBookFragment");
                        m_curlView.dispatchTouchEvent(newEvent);
                    } else {
                        float xDelta = (event.getRawX() - firstDownX);
                        if (view.getId() == R.id.page_right || view.getId() == R.id.page_left) {
                            // No slide starts when dragging right on spread 1 or dragging left on
                            // spread m_pbCount - 1.
                            boolean skip = (m_pbCurIndex == 1 && xDelta > 0) || (m_pbCurIndex == m_pbCount - 1 && xDelta < 0);
                            // Dragging right while the right page is shown (state 2), away from
                            // spread 0 and with no curl running, slides the layer to bring in the
                            // left page.
                            if (!skip && xDelta > 0 && !m_isCurling && m_pbCurIndex != 0 && curlState == 2) {
								CALViewHelper.logTouchEvent(" page_touch move 2 = ", event, "CALPhotoBookFragment");
                                m_curlView.dispatchTouchEvent(newEvent);
                                shiftCurlView(CALPhotoBookFragment.this, xDelta);
                                isShiftingPage = true;
                                this.xDelta = xDelta;
								Log.d("CALPhotoBookFragment", " page_touch firstDownX = " + firstDownX + " firstDownY = " + firstDownY + " xDelta = " + xDelta);
                            } else if (!skip && xDelta < 0 && !m_isCurling && m_pbCurIndex != m_pbCount && curlState == 1) {
								CALViewHelper.logTouchEvent(" page_touch move 5 = ", event, "CALPhotoBookFragment");
                                m_curlView.dispatchTouchEvent(newEvent);
                                shiftCurlView(CALPhotoBookFragment.this, xDelta);
                                isShiftingPage = true;
                                this.xDelta = xDelta;
                            } else if (isShiftingPage) {
								CALViewHelper.logTouchEvent(" page_touch move 3 = ", event, "CALPhotoBookFragment");
                                this.xDelta = xDelta;
                                m_curlView.dispatchTouchEvent(newEvent);
                            } else {
								CALViewHelper.logTouchEvent(" page_touch move 4 = ", event, "CALPhotoBookFragment");
                                m_curlView.dispatchTouchEvent(e);
                            }
                        }
                    }
                } else if ((event.getAction() & MotionEvent.ACTION_MASK) != MotionEvent.ACTION_DOWN) {
					CALViewHelper.logTouchEvent(" page_touch move 8 = ", event, "CALPhotoBookFragment");
                    m_curlView.dispatchTouchEvent(e);
                } else {
					CALViewHelper.logTouchEvent(" page_touch move 9 = ", event, "CALPhotoBookFragment");
                }
                Log.d("CALPhotoBookFragment", " page_touch  :" + (event.getAction() & MotionEvent.ACTION_MASK) + ", downPressed:" + downPressed);
                // At release, an active slide is finished by the sign of the last drag distance.
                // Negative animates to the right page, positive to the left page. Zero snaps back
                // through shiftCurlView and posts a relayout.
                if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
                    isLongMoving = false;
                    firstDownX = -1;
                    firstDownY = -1;
                    if (isShiftingPage) {
                        if (touchId == R.id.page_left || touchId == R.id.page_right) {
                            if (xDelta < 0) {
                                doPageScrollAnimator(false);
                            } else if (xDelta > 0) {
                                doPageScrollAnimator(true);
                            } else {
                                shiftCurlView(CALPhotoBookFragment.this, 0.0F);
                                post(new Runnable() {
                                    @Override
                                    public void run() {
                                        updateLayout();
                                    }
                                });
                            }
                        }
                        isShiftingPage = false;
                        this.xDelta = -1;
                        touchId = -1;
                    }
                }
            }

            return true;
        }

        /**
         * Accepts a second down that comes 40 ms to DOUBLE_TAP_TIMEOUT after the first release and
         * lies within the slop of the first down. For example, points 30 px and 40 px apart give
         * 900 + 1600 = 2500 < 10000, so it is a double tap. A 20 ms gap is rejected as too fast.
         */
        private boolean isConsideredDoubleTap(MotionEvent firstDown, MotionEvent firstUp, MotionEvent secondDown) {
            final long deltaTime = secondDown.getEventTime() - firstUp.getEventTime();
            if (deltaTime > DOUBLE_TAP_TIMEOUT || deltaTime < 40) {
                return false;
            }
            int deltaX = (int) firstDown.getX() - (int) secondDown.getX();
            int deltaY = (int) firstDown.getY() - (int) secondDown.getY();
            return (deltaY * deltaY + deltaX * deltaX < slop);
        }
    }

	/**
	 * Hides the blank layer; the curl view itself stays as it is.
	 * 
	 * @param visible
	 */
    public final void setCurlViewVisible(boolean visible) {
		Log.d("bugtest", "hide CurlView--->" + visible);
        if (visible) {
            m_blankLayer.setVisibility(View.GONE);
            return;
        }
        m_blankLayer.setVisibility(View.GONE);
    }

	/**
	 * Shows the real view layer, or hides it together with the cover, spine and page backgrounds.
	 * 
	 * @param visible true hides the real views
	 */
    public final void setRealViewVisible(boolean visible) {
		// Only the true branch touches the cover, spine and page background views. false shows the
		// layer again but leaves those backgrounds hidden until updateLayout sets them.
		Log.d("bugtest", "hide RealView--->" + visible);
        if (visible) {
            m_realViewLayer.setVisibility(View.GONE);
            
            m_coverBgView.setVisibility(View.GONE);
            m_spineLayout.setVisibility(View.GONE);//添加书脊相关

            m_leftPageBgView.setVisibility(View.GONE);
            m_rightPageBgView.setVisibility(View.GONE);
            return;
        }
        m_realViewLayer.setVisibility(View.VISIBLE);
    }

    /**
     * In landscape, spread 0 does nothing. On the last spread, the layer is first moved by a -0.25
     * translate, and the landscape half-page centring is skipped for the next layout, before
     * flipToFront runs. Any other spread, and every portrait case, goes straight to flipToFront.
     */
    public final void flipPage() {
        if (isLandscape) {
            if (m_pbCurIndex == 0) {
                return;
            }
            if (m_pbCurIndex == m_pbCount) {
                setCurlViewVisible(false);
                setRealViewVisible(true);
                m_bSkipShift = true;
                setCurlPageListenerFlip(-0.25f, new ICALAnimationListener() {
                    @Override
                    public void onAnimationEnd() {
                        flipToFront();
                    }
                });
                return;
            }
            flipToFront();
            return;
        }
        flipToFront();
    }

    /**
     * Sends the book back to its front: the curl window is reduced to the front cover in slot 1.
     * With count 2 on the last spread and 4 elsewhere, the page cache is then reset and the index
     * set to 0. A render is requested 500 ms later so that page snapshots have time to arrive.
     */
    public final void flipToFront() {
        if (m_pbCurIndex <= 0) {
            Log.e("CALPhotoBookFragment", "flipToFront--->index<=0");
            return;
        }
        Log.e("CALPhotoBookFragment", "flipToFront");
        m_isLeftPage = false;
        m_bForceDeviceFlipping = false;
        setCurlViewVisible(false);
        setRealViewVisible(true);
        int count = m_pbCurIndex == m_pbCount ? 2 : 4;
        m_dbPageProvider.count = count;
        m_curlViews[0] = null;
        m_curlViews[1] = getCurlPageView(0);
        m_curlBitmaps[0] = getCachedBitmap(m_curlViews[0]);
        m_curlBitmaps[1] = getCachedBitmap(m_curlViews[1]);
        m_curlView.updatePages();
        resetCurlCount();
        setIndexOfBook(0);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                m_curlView.requestRender();
            }
        }, 500L);
    }

    /**
     * Moves to the given spread index, which is not a page index. It rebuilds the real views and
     * the curl window and resets the curl view's position to 0 or 2.
     */
    public final void initPageToIndex(int index) {
        Log.e("CALPhotoBookFragment", "initPageToIndex--->index = " + index);

        hasPreviousPage = index > 0;
        
        setIndexOfBook(index);

        initRealView();
        initCurlViews(m_pbCurIndex);

        m_curlView.setCurrentIndex(m_pbCurIndex != 0 ? 2 : 0);
    }

    /**
     * Returns null for a null view. Otherwise it snapshots the view at the current page view size,
     * passing the page's background colour, or -2 when the view is not a page view or no book or
     * page is available. The size is 0 by 0 until the first full updateLayout.
     */
    public final Bitmap getCachedBitmap(View v) {
        if (v == null) {
            Log.e("CALPhotoBookFragment", "getCachedBmpOfView--->v==null!");
            return null;
        }
        int width = m_pageViewWidth;
        int height = m_pageViewHeight;
        int bgColor;
        if (v instanceof CALPageView && CALPhotoBookManager.getInstance().getCurrentBook() != null
                && ((CALPageView) v).getWDPage() != null) {
            bgColor = ((CALPageView) v).getWDPage().getBackgroundColor();
        } else {
            bgColor = -2;
        }
        return ImageUtil.getCachedBmpOfView(v, width, height, bgColor);
    }

    /**
     * Returns the page view for a page index, creating it on a cache miss and keeping it by soft
     * reference. A cache hit is reloaded while m_isInitializing is set, and otherwise resized to
     * the current page size with the new loading listener. The index must be below the provider's
     * page count, because the cache array is sized by that count.
     */
    public final View getPageView(int index, CurlPageLoadingListener loadingListener) {
        CALPhotoBook book = CALPhotoBookManager.getInstance().getCurrentBook();
        if (book != null) {
            book.getPage(index);
        }

        int width = m_pageViewWidth, height = m_pageViewHeight;
        // Replacing the array drops every cached view, so all pages are rebuilt on their next
        // request.
        if (m_PB_PageViewCache == null || m_PB_PageViewCache.length == 0 || m_PB_PageViewCache.length <= index) {
            m_PB_PageViewCache = new SoftReference[CALPageViewProvider.instance().getPageCount()];
        }
        if (m_PB_PageViewCache.length > 0) {
            SoftReference reference = m_PB_PageViewCache[index];
            if (reference == null || reference.get() == null) {
                // mActivity is cleared by onDetach and release, so it is read again from
                // getActivity before creating a view.
                if (mActivity == null) {
                    mActivity = getActivity();
                }
                CALPage page = CALPageViewProvider.instance().getPage(index);
                CALPageView v;
                if (page != null && mActivity != null) {
                    v = CALPageView.createPageView(page, mActivity, width, height, loadingListener);
                } else {
                    Log.e("CALPageViewProvider", "getViewByIndex--->page==null!");
                    v = null;
                }
                // The reference is stored even when no view could be created. A null view
                // therefore counts as a miss again on the next call.
                m_PB_PageViewCache[index] = new SoftReference<>(v);
                return v;
            }
        }
        if (m_isInitializing) {
            ((CALPageView) m_PB_PageViewCache[index].get()).reload();
        } else {
            ((CALPageView) m_PB_PageViewCache[index].get()).resize(m_pageViewWidth, m_pageViewHeight, loadingListener);
        }
        return (View) m_PB_PageViewCache[index].get();
    }

    /**
     * Fills the six curl slots around spread newIndex and snapshots each one. count = 2 *
     * newIndex. A middle spread takes pages count-3 to count+2: spread 3 gives pages 3 to 8.
     * Spread 0 takes pages 0 to 2. Spread 1 leaves slot 0 empty and takes pages 0 to 4. The last
     * two spreads leave the slots with no page empty.
     */
    public final void initCurlViews(int newIndex) {
        Log.d("CALPhotoBookFragment", "initCurlViews--->index = " + newIndex);
        // Listeners of the old slot views are detached only when the previous spread was not 0.
        if (m_currentSpread != newIndex && m_currentSpread != 0) {
            for (int i = 0; i < 6; i++) {
                View view = m_curlViews[i];
                if (view != null) {
                    ((CALPageView) view).setPageLoadingListener(null);
                    m_curlViews[i] = null;
                }
            }
        }
		m_currentSpread = newIndex;

        int count = newIndex * 2;
        CurlPageProvider dbPageProvider = m_dbPageProvider;
        // The tests run in order, so with m_pbCount 2 spread 1 takes the spread-1 branch rather
        // than the next-to-last one. With m_pbCount 1, spread 0 takes the first branch.
        if (newIndex == 0) {
            dbPageProvider.count = 2;
            m_curlViews[0] = getCurlPageView(0);
            m_curlViews[1] = getCurlPageView(1);
            m_curlViews[2] = getCurlPageView(2);
            m_curlViews[3] = null;
            m_curlViews[4] = null;
            m_curlViews[5] = null;
        } else if (newIndex == 1) {
            dbPageProvider.count = 4;
            m_curlViews[0] = null;
            m_curlViews[1] = getCurlPageView(0);
            m_curlViews[2] = getCurlPageView(1);
            m_curlViews[3] = getCurlPageView(count);
            m_curlViews[4] = getCurlPageView(count + 1);
            m_curlViews[5] = getCurlPageView(count + 2);
        } else if (newIndex == m_pbCount - 1) {
            dbPageProvider.count = 4;
            m_curlViews[0] = getCurlPageView(count - 3);
            m_curlViews[1] = getCurlPageView(count - 2);
            m_curlViews[2] = getCurlPageView(count - 1);
            m_curlViews[3] = getCurlPageView(count);
            m_curlViews[4] = getCurlPageView(count + 1);
            m_curlViews[5] = null;
        } else if (newIndex == m_pbCount) {
            dbPageProvider.count = 2;
            m_curlViews[0] = getCurlPageView(count - 3);
            m_curlViews[1] = getCurlPageView(count - 2);
            m_curlViews[2] = getCurlPageView(count - 1);
            m_curlViews[3] = null;
            m_curlViews[4] = null;
            m_curlViews[5] = null;
        } else {
            dbPageProvider.count = 4;
            m_curlViews[0] = getCurlPageView(count - 3);
            m_curlViews[1] = getCurlPageView(count - 2);
            m_curlViews[2] = getCurlPageView(count - 1);
            m_curlViews[3] = getCurlPageView(count);
            m_curlViews[4] = getCurlPageView(count + 1);
            m_curlViews[5] = getCurlPageView(count + 2);
        }

        for (int i = 0; i < 6; i++) {
            try {
                if (m_curlViews[i] == null) {
					Log.e("CALPhotoBookFragment", "initCurlViews--->index = " + newIndex + ", i = " + i);
                }
                // A failure is logged and that slot keeps its previous bitmap, so the other slots
                // are still filled.
                m_curlBitmaps[i] = getCachedBitmap(m_curlViews[i]);
            } catch (Exception e) {
				Log.e("CALPhotoBookFragment", "initCurlViews--->Exception");
            }
        }
    }

    /**
     * reset the page view cache, m_pbCount, m_pbCurIndex
     * 
     */
    public final void resetCurlCount() {
        m_PB_PageViewCache = new SoftReference[CALPageViewProvider.instance().getPageCount()];
        // Integer division, so 10 and 11 pages both give a last spread index of 5.
        setCountOfBook(CALPageViewProvider.instance().getPageCount() / 2);
        setIndexOfBook(0);
    }

    /**
     * get the CurlView page
     * 
     * @param pageIndex
     * @return
     */
	public final View getCurlPageView(int pageIndex) {
        // Each call hands a fresh CurlPageLoadingListener. A cached view receives it through
        // resize, so its snapshot goes to whichever slot it now fills.
        return getPageView(pageIndex, new CurlPageLoadingListener());
    }

    /**
     * init RealView of current PhotoBook
     * 
     */
    public final void initRealView() {
        // Places the page views of the current spread into the two layers. Spread 0 puts page 0 on
        // the right, the last spread puts page 2i-1 on the left, and others put 2i-1 left and 2i
        // right, with each layer taking its page's background colour. The views are attached to
        // one new WDPhotoBookListener. Out-of-range indices, a detached fragment or missing
        // resources leave the layers untouched.
        if (m_pbCurIndex < 0 || m_pbCurIndex > m_pbCount) {
            Log.d("CALPhotoBookFragment", new StringBuilder("initRealView--->m_PB_curIndex>m_PB_count! m_PB_curIndex = ")
                    .append(m_pbCurIndex).toString());
            return;
        }
		if(!isAdded()) {
			Log.e("CALPhotoBookFragment", "initRealView: is not attached to activity");
            return;
        }
		if (getResources() == null) {
			Log.e("CALPhotoBookFragment", "initRealView--->getResources==null");
            return;
        }

		Log.d("pagination", new StringBuilder("initRealView--->m_PB_curIndex = ").append(m_pbCurIndex).toString());
        // Views are removed first, so a cached page view can be added again without still having a
        // parent. The warnings are hidden until onPageLoaded reports them again.
        m_leftPageLayer.removeAllViews();
        m_rightPageLayer.removeAllViews();
        
        m_leftWarning.setVisibility(View.GONE);
        m_rightWarning.setVisibility(View.GONE);
        
        View leftPage = null;
        View rightPage = null;
        if (m_pbCurIndex == 0) {// first
            m_leftPageLayer.setBackgroundColor(Color.TRANSPARENT);
            final View rightView = getPageView(m_pbCurIndex, null);
            m_rightPageLayer.addView(rightView);
            if (rightView != null) {
                m_selectedPageView = (CALPageView) rightView;
            }

            // Posted so that the redraw happens after the view is attached and laid out in its
            // layer.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    if (rightView != null) {
                        rightView.invalidate();
                    }
                }
            });
            rightPage = rightView;
        } else if (m_pbCurIndex == m_pbCount) {// last
            leftPage = getPageView(m_pbCurIndex * 2 - 1, null);
            m_leftPageLayer.addView(leftPage);
            m_rightPageLayer.setBackgroundColor(Color.TRANSPARENT);
            if (leftPage != null) {
                m_selectedPageView = (CALPageView) leftPage;
            }
        } else {// normal, both leftPage and rightPage != null
            final View leftView = getPageView(m_pbCurIndex * 2 - 1, null);
            m_leftPageLayer.addView(leftView);

            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    if (leftView != null) {
                        leftView.invalidate();
                    }
                }
            });

            if (CALPhotoBookManager.getInstance().getCurrentBook() != null) {
                m_leftPageLayer.setBackgroundColor(((CALPageView) leftView).getWDPage().getBackgroundColor());
            }
            
            final View rightView = getPageView(m_pbCurIndex * 2, null);
            m_rightPageLayer.addView(rightView);

            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    if (rightView != null) {
                        rightView.invalidate();
                    }
                }
            });

            if (CALPhotoBookManager.getInstance().getCurrentBook() != null) {
                m_rightPageLayer.setBackgroundColor(((CALPageView) rightView).getWDPage().getBackgroundColor());
            }
            leftPage = leftView;
            rightPage = rightView;
        }
        
        Log.d("pagination", "initRealView--->vleft = " + leftPage + ", vright = " + rightPage);
        String msg;
        if (leftPage != null) {
            msg = "l = " + ((CALPageView) leftPage).getPageIndex() + ", ";
        } else {
            msg = "";
        }
        Log.d("CALPhotoBookFragment", "RealViews : " + (rightPage != null
                ? StringHelper.newBuilder(msg, "r = ").append(((CALPageView) rightPage).getPageIndex()).append(", ").toString() : msg));

        try {
            WDPhotoBookListener photoBookListener = new WDPhotoBookListener();
            m_leftPageView = (CALPageView) leftPage;
            if (m_leftPageView != null) {
                m_leftPageView.setPhotoBookListener(photoBookListener);
            }
            m_rightPageView = (CALPageView) rightPage;
            if (m_rightPageView != null) {
                m_rightPageView.setPhotoBookListener(photoBookListener);
            }
        } catch (Exception e) {
			LoggerUtil.logException("exception:", e);
        }
    }

	/**
	 * refresh the left RealView, or the right one when there is no left page
	 * 
	 */
	public final void refreshRealViews() {
		if (m_leftPageView != null) {
            m_leftPageView.refreshPage();
        } else if (m_rightPageView != null) {
            m_rightPageView.refreshPage();
        }
    }

	/**
	 * Moves to the spread holding page pageIndex, using the same odd/even rule as onPageIndexReset
	 * after recounting spreads. Titles update at once, while initPageToIndex runs 200 ms later
	 * with the spread index captured now. Setting m_bIndexJumped stops the first updateLayout from
	 * playing the opening flip.
	 */
	public final void notifyFlipToPage(int pageIndex) {
		Log.d("CALPhotoBookFragment", "notifyFlipToPageByIndex--->index = " + pageIndex);

        hasPreviousPage = pageIndex > 0;

        m_bIndexJumped = true;

        setCountOfBook(CALPageViewProvider.instance().getPageCount() / 2);
        setIndexOfBook(pageIndex / 2);
		if (pageIndex % 2 == 1) {
            setIndexOfBook(pageIndex / 2 + 1);
        }

        if (m_pbCurIndex > m_pbCount) {
            Log.e("CALPhotoBookFragment", "notifyFlipToPageByIndex--->m_PB_curIndex > m_PB_count! m_PB_curIndex = " + m_pbCurIndex + ", m_PB_count = " + m_pbCount);
            setIndexOfBook(0);
        }

        final int temp = m_pbCurIndex;
        updatePageText(temp);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                initPageToIndex(temp);
            }
        }, 200L);

    }

    /**
     * Slides the real layer by animateRatio with a 200 ms translate, then hands over to
     * onPageScrollAnimationEnd 550 ms after it ends. A positive ratio marks the left page and ends
     * in state 1. A zero or negative ratio, such as the -0.25 used by flipPage, ends in state 2.
     * While another animation or a swipe is running it returns at once, and the listener is never
     * stored or called.
     */
    public final void setCurlPageListenerFlip(float animateRatio, ICALAnimationListener listener) {
        if (m_bIsAnimation || m_isSwiping) {
            Log.e("CALPhotoBookFragment", "pageScrollAnimator return--->bIsAnimation = " + m_bIsAnimation + ", isLandscape = " + isLandscape + " isSwipeAnimInProgress" + m_isSwiping);
            return;
        }

        m_isLeftPage = animateRatio > 0;
        m_PB_animateDirection = animateRatio > 0 ? 0 : 1;
        m_pageScrollAnimatorEndListener = listener;

        ViewAnimation.doTranslateAnimation(m_realViewLayer, 200, true, 1, 0.0F, 1, animateRatio, 1, 0.0F, 1, 0.0F,
                new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        m_bIsAnimation = true;
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        m_bIsAnimation = false;
                        mAnimationHandler.sendEmptyMessageDelayed(ENGINE_READY, 550);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
    }

    /**
     * set Count of Book
     * 
     * @param count_Book
     */
    public final void setCountOfBook(int count_Book) {
        // The field is set even when the curl view is missing, so the count stays right and only
        // the curl view misses the update.
        m_pbCount = count_Book;
        if (m_curlView == null) {
            Log.e("CALPhotoBookFragment", "setCountOfBook--->mCurlView==null!");
            return;
        }
        m_curlView.setCountOfBook(count_Book);
    }

    /**
     * set CurrentPageIndex With Portrait
     * 
     * @param index
     */
    public final void setCurrentPageFromPortrait(final int index) {
		// Sets only the spread index, with no rebuild, using the page-to-spread rule.
		// setCurrentPageFromPortrait(1) gives 0 and then 1, so it lands on spread 1.
		Log.d("CALPhotoBookFragment", "setCurrentPageIndexFromPortrait--->index = " + index);
        m_bIndexJumped = true;
        setIndexOfBook(index / 2);
        if (index % 2 == 1) {
            setIndexOfBook(index / 2 + 1);
        }
    }

    /**
     * set Index Of Book
     * 
     * @param index_Book
     */
    public final void setIndexOfBook(int index_Book) {
        // The only writer of m_pbCurIndex. It keeps the curl view's index the same as the field
        // when the curl view exists.
        m_pbCurIndex = index_Book;
        if (m_curlView == null) {
            Log.e("CALPhotoBookFragment", "setIndexOfBook--->mCurlView==null!");
            return;
        }
        m_curlView.setIndexOfBook(index_Book);
    }

    /**
     * show CurlView
     * 
     * @param show
     */
    public final void showCurlView(boolean show) {
        DebugUtil.printStacktrace(" showCurlView  show = " + show);
        if (m_curlView != null) {
            m_curlView.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * INVISIBLE keeps the background images' space in the layout while hiding them.
     */
    public final void setBgVisible(boolean visible) {
        if (!visible || m_isSingleCover) {
            if (m_leftPageBgView != null) {
                m_leftPageBgView.setVisibility(View.INVISIBLE);
            }
            if (m_rightPageBgView != null) {
                m_rightPageBgView.setVisibility(View.INVISIBLE);
            }
        } else {
            if (m_leftPageBgView != null) {
                m_leftPageBgView.setVisibility(View.VISIBLE);
            }
            if (m_rightPageBgView != null) {
                m_rightPageBgView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Sets the page titles under both pages and in the curl view for spread index. Spread 0 shows
     * the front label on the right and spread m_pbCount the back label on the left. Middle spreads
     * number their pages 2i-2 and 2i-1, so spread 3 reads 4 and 5. Spread m_pbCount - 1 is left
     * blank when the page count is odd. The arrows follow m_pbCurIndex rather than the index
     * argument.
     */
    public final void updatePageText(int index) {
        // The text views are looked up lazily and the method returns if either is still missing.
        if (m_rootView != null && m_leftPageText == null) {
            m_leftPageText = (TextView) m_rootView.findViewById(R.id.txt_page_left);
        }
        if (m_leftPageText == null) {
            return;
        }
        if (m_rootView != null && m_rightPageText == null) {
            m_rightPageText = (TextView) m_rootView.findViewById(R.id.txt_page_right);
        }
        if (m_rightPageText == null) {
            return;
        }
        if (index == 0) {
            setBgVisible(false);
            m_leftPageText.setText("");
            m_leftPageText.setVisibility(View.INVISIBLE);
            m_rightPageText.setText(Localize.getString(R.string.cal_TXT_PAGE_FRONT));
            m_rightPageText.setVisibility(View.VISIBLE);
            m_curlView.setPageTitles("", Localize.getString(R.string.cal_TXT_PAGE_FRONT));
        } else if (index == 1) {
            setBgVisible(true);
            m_leftPageText.setText("");
            m_leftPageText.setVisibility(View.VISIBLE);
            m_rightPageText.setText(String.format(Locale.getDefault(), "%s %d",
					Localize.getString(R.string.cal_TXT_PAGE), 2 * index - 1));
            m_rightPageText.setVisibility(View.VISIBLE);

            m_curlView.setPageTitles("", Localize.getString(R.string.cal_TXT_PAGE) + " " + (2 * index - 1));
        } else if (index == m_pbCount - 1) {
            if (CALPhotoBookManager.getInstance().getCurrentBook().getPageCount() % 2 == 1) {
                setBgVisible(true);
                m_leftPageText.setText("");
                m_leftPageText.setVisibility(View.VISIBLE);
                m_rightPageText.setText("");
                m_rightPageText.setVisibility(View.VISIBLE);
                m_curlView.setPageTitles("", "");
            } else {
                setBgVisible(true);
                m_leftPageText.setText(String.format(Locale.getDefault(), "%s %d",
						Localize.getString(R.string.cal_TXT_PAGE), 2 * index - 2));
                m_leftPageText.setVisibility(View.VISIBLE);
                m_rightPageText.setText("");
                m_rightPageText.setVisibility(View.VISIBLE);
                m_curlView.setPageTitles(Localize.getString(R.string.cal_TXT_PAGE) + " " + (2 * index - 2), "");
            }
        } else if (index == m_pbCount) {
            setBgVisible(false);
            m_leftPageText.setText(Localize.getString(R.string.cal_TXT_PAGE_BACK));
            m_leftPageText.setVisibility(View.VISIBLE);
            m_rightPageText.setText("");
            m_rightPageText.setVisibility(View.VISIBLE);
            m_curlView.setPageTitles(Localize.getString(R.string.cal_TXT_PAGE_BACK), "");
        } else {
            try {

                setBgVisible(true);
                m_leftPageText.setText(String.format(Locale.getDefault(), "%s %d",
						Localize.getString(R.string.cal_TXT_PAGE), 2 * index - 2));

                m_leftPageText.setVisibility(View.VISIBLE);
                m_rightPageText.setText(String.format(Locale.getDefault(), "%s %d",
						Localize.getString(R.string.cal_TXT_PAGE), 2 * index - 1));

                m_rightPageText.setVisibility(View.VISIBLE);
                m_curlView.setPageTitles(Localize.getString(R.string.cal_TXT_PAGE) + " " + (2 * index - 2),
						Localize.getString(R.string.cal_TXT_PAGE) + " " + (2 * index - 1));

            } catch (Exception e) {
				LoggerUtil.logException("exception:", e);
                CALMyLog.sendExceptionToGA(e);
            }
        }

        if(m_ImgLeftArrow == null || m_ImgRightArrow == null) {
            return;
        }

        if(m_pbCurIndex <= 0) {
            m_ImgLeftArrow.setVisibility(View.GONE);
            m_ImgRightArrow.setVisibility(View.VISIBLE);
        } else if(m_pbCurIndex >= m_pbCount) {
            m_ImgLeftArrow.setVisibility(View.VISIBLE);
            m_ImgRightArrow.setVisibility(View.GONE);
        } else {
            m_ImgLeftArrow.setVisibility(View.VISIBLE);
            m_ImgRightArrow.setVisibility(View.VISIBLE);
        }

    }

    public View m_rootView;

    public LinearLayout m_blankLayer;
    /**
     * One provider is shared with the curl view, and initCurlViews and flipToFront change its
     * count.
     */
    public final CurlPageProvider m_dbPageProvider = new CurlPageProvider();

    public LinearLayout m_magnifierLayer;
    /**
     * updateLayout copies orientationCode into height on every pass, and every vertical
     * calculation there subtracts it.
     */
    public static class MSGOBJ_MENUPOPUP {
        public int height;
    }
    public final MSGOBJ_MENUPOPUP menuPopup;

    public class MSGOBJ_MENUPOPUP_AFTERMAGNIFER {
    }

    /**
     * Taken once from menuView when it is still not positive.
     */
    public int menuHeight = 0;
    
    public final int orientationCode;

    @Override
    public final void onPagesSelected(ArrayList selectedPages) {
        if (selectedPages != null && selectedPages.size() > 0) {
            doUIRefresh();
            notifyFlipToPage(CALPhotoBookManager.getInstance().getCurrentBook().indexOfPage((CALPage) selectedPages.get(0)));
        }
    }

    public CALPhotoBookFragment() {
        this.m_layoutMode = 1;
        this.m_clickEnabled = true;
        this.m_isSingleCover = true;
        MSGOBJ_MENUPOPUP popup = new MSGOBJ_MENUPOPUP();
        popup.height = 0;
        this.menuPopup = popup;
        this.orientationCode = 0;
    }

	@Override
	public final void onAttach(Context context) {
        super.onAttach(context);

        if (context instanceof CALDesignBaseActivity) {
            this.mDesignActivity = (CALDesignBaseActivity) context;
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        this.mActivity = activity;
    }

    @Override
	public final void onConfigurationChanged(Configuration newConfig) {
        boolean landscape;
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {//横屏
            Log.d("CALPhotoBookFragment", "onConfigurationChanged--->Landscape!");
            landscape = true;
        } else {//竖屏
            Log.d("CALPhotoBookFragment", "onConfigurationChanged--->portrait!");
            landscape = false;
        }

        if (landscape != isLandscape) {
            m_neededLayout = true;
        }

        isLandscape = landscape;

        super.onConfigurationChanged(newConfig);
    }

    @Override
    public final boolean onContextItemSelected(MenuItem item) {
        if (item.getGroupId() == 1) {
            if (9 == item.getItemId()) {
                Log.d("CALPhotoBookFragment", "onContextItemSelected--->MENU_REAR_LOGO_SHOW");
                m_selectedPageView.setRearLogoVisible(true);
                return true;
            }
            if (10 == item.getItemId()) {
                Log.d("CALPhotoBookFragment", "onContextItemSelected--->MENU_REAR_LOGO_HIDE");
                m_selectedPageView.setRearLogoVisible(false);
                return true;
            }
        }

        return false;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
		startOnCreateTrace();
        setHasOptionsMenu(true);
        logActionBarHeight();
        super.onCreate(savedInstanceState);
		stopOnCreateTrace();
    }

    @Override
	public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        CALContextMenuHelper.instance().createContextMenu(menu, m_selectedSlots, false);
        super.onCreateContextMenu(menu, v, menuInfo);
    }

	@Override
	public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        menu.clear();
        LiveChatManager.addLiveChatToOptionMenu(menu);
        ((CALDesignBaseActivity) getActivity()).getMenuManager().refreshOptionsMenu();
        if (this.mDesignActivity == null || !this.mDesignActivity.isBackAllowed()) {
            super.onCreateOptionsMenu(menu, inflater);
        }
        
    }

    public final void logActionBarHeight() {
        Log.d("CALPhotoBookFragment", "getActionBarHeight--->Actionbar h = 0");
    }

    @Override
	public final void onDestroy() {
        for (int i = 0; i < 6; i++) {
            try {
                if (m_curlBitmaps[i] != null && !m_curlBitmaps[i].isRecycled()) {
                    m_curlBitmaps[i].recycle();
                    m_curlBitmaps[i] = null;
                }
            } catch (Exception e) {
                CALMyLog.sendExceptionToGA(e);
                LoggerUtil.logException("exception:", e);
            }
        }

        if (m_rootView != null) {
            unregisterForContextMenu(m_rootView);
        }

        super.onDestroy();
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        this.mActivity = null;
    }

    @Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
			startOnCreateViewTrace(savedInstanceState);
            m_rootView = inflater.inflate(R.layout.cal_wd_photobook_fragment, container, false);
            ((CALDeskRootView) m_rootView).setSizeChangedObserver(new RootSizeChangedObserver());

            // Long clicks on the root are not consumed.
            m_rootView.setOnLongClickListener(v -> false);

            // not used now
            m_blankLayer = (LinearLayout) m_rootView.findViewById(R.id.layer_blank);
            m_blankLayer.setVisibility(View.GONE);

            // real view
            m_realViewLayer = (LinearLayout) m_rootView.findViewById(R.id.layer_real_view);

            m_spineLayout = (LinearLayout) m_rootView.findViewById(R.id.layout_spine);//添加书脊相关

            m_coverBgView = (ImageView) m_rootView.findViewById(R.id.cover_bg);
            m_leftPageBgView = (ImageView) m_rootView.findViewById(R.id.bg_page_left);
            m_rightPageBgView = (ImageView) m_rootView.findViewById(R.id.bg_page_right);
            m_leftPageText = (TextView) m_rootView.findViewById(R.id.txt_page_left);
            m_rightPageText = (TextView) m_rootView.findViewById(R.id.txt_page_right);

            final CALPhotoBook currentPhotoBook = CALPhotoBookManager.getInstance().getCurrentBook();
            if (currentPhotoBook != null && currentPhotoBook.bookType == CALPhotoBook.CALBookType.InstantBook) {
                m_leftPageText.setTextColor(AppInfo.getApplication().getColor(R.color.instant_book_preview_text_color));
                m_rightPageText.setTextColor(AppInfo.getApplication().getColor(R.color.instant_book_preview_text_color));
            }

            // The left warning shows the real views and, in landscape, returns to the front, while
            // in portrait it slides to the right page. The right warning slides to the left page.
            View.OnClickListener listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (v.getId() == R.id.left_warning) {
                        setCurlViewVisible(true);
                        setRealViewVisible(false);
                        m_touchEnabled = true;
                        m_isLeftPage = false;
                        Log.d("CALPhotoBookFragment", "setCurlPageListenerFlip--->left");
                        if (isLandscape) {
                            flipToFront();
                        } else {
                            doPageScrollAnimator(false);
                        }
                    } else if (v.getId() == R.id.right_warning) {
                        m_isLeftPage = false;
                        m_touchEnabled = true;
                        doPageScrollAnimator(true);
                    }
                }
            };

            m_leftWarning = (ImageView) m_rootView.findViewById(R.id.left_warning);
            m_rightWarning = (ImageView) m_rootView.findViewById(R.id.right_warning);
            
            m_leftWarning.setOnClickListener(listener);
            m_rightWarning.setOnClickListener(listener);

            // The fragment starts with the real view layer shown and the blank layer hidden.
            setCurlViewVisible(true);
            setRealViewVisible(false);

            m_leftPageLayer = (LinearLayout) m_rootView.findViewById(R.id.page_left);
            // Each layer gets its own listener, so tap timing on one page does not mix with the
            // other.
            m_leftPageLayer.setOnTouchListener(new PageTouchListener());

            m_rightPageLayer = (LinearLayout) m_rootView.findViewById(R.id.page_right);
            m_rightPageLayer.setOnTouchListener(new PageTouchListener());


            m_curlView = (CALCurlView) m_rootView.findViewById(R.id.curl);
            // The curl view is found before resetCurlCount so that the spread count and index also
            // reach it.
            resetCurlCount();

            boolean jumpFromSameCover = false;
            if (getActivity().getIntent().getIntExtra("jumpfromselectsamecover", 0) > 0) {
                jumpFromSameCover = true;
            }
            m_jumpFromSameCover = jumpFromSameCover;
            // When the screen is opened from the same cover, m_PB_lastIndex is left as it was.
            if (!jumpFromSameCover) {
                setIndexOfBook(0);
                m_PB_lastIndex = 0;
            }

            setupCurlView(m_rootView);

            updatePageText(m_pbCurIndex);

            Button continueBtn = (Button) m_rootView.findViewById(R.id.btn_continue);
            if (currentPhotoBook != null) {
                // Group B users see a plain continue label. Others see the add-order text with the
                // currency symbol and book price.
                if ("B".equals(InstantBookHelper.abTestGroup)) {
                    continueBtn.setText(R.string.cal_commmon_continue);
                } else {
                    continueBtn.setText(String.format(Localize.getString(R.string.cal_TXT_ADD_ORDER), Localize.getCurrencySymbol() + currentPhotoBook.price));
                }
            }
            continueBtn.setOnClickListener(v -> {
                if (mDesignActivity != null) {
                    mDesignActivity.showLoading();
                }
            });
            TextView txtNothanks = (TextView) m_rootView.findViewById(R.id.txt_nothanks);
            txtNothanks.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            txtNothanks.getPaint().setAntiAlias(true);
            txtNothanks.setOnClickListener(new com.braze.ui.inappmessage.FinishActivityClickListener(3));
            RelativeLayout button = (RelativeLayout) m_rootView.findViewById(R.id.layer_buttons);
            button.setVisibility(View.GONE);
            
            ViewGroup layer_swipe_text = (ViewGroup) m_rootView.findViewById(R.id.layer_swipe_text);

            m_ImgLeftArrow = (ImageView) m_rootView.findViewById(R.id.left_arrow);
            m_ImgRightArrow = (ImageView) m_rootView.findViewById(R.id.right_arrow);

            // The left arrow returns to the front in landscape and slides to the right page in
            // portrait. The right arrow slides to the left page.
            m_ImgLeftArrow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.d("CALPhotoBookFragment", "setCurlPageListenerFlip--->left");

                    m_isLeftPage = false;
                    m_touchEnabled = true;
                    if (isLandscape) {
                        flipToFront();
                    } else {
                        doPageScrollAnimator(false);
                    }
                }
            });
            m_ImgRightArrow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.d("CALPhotoBookFragment", "setCurlPageListenerFlip--->right");

                    m_isLeftPage = false;
                    m_touchEnabled = true;
                    doPageScrollAnimator(true);
                }
            });

            m_magnifierLayer = (LinearLayout) m_rootView.findViewById(R.id.layer_magnifer);
            Button button_Magnifer = (Button) m_rootView.findViewById(R.id.button_magnifer);
            
            // 设置背景图
            ImageView iv_bg = (ImageView) m_rootView.findViewById(R.id.iv_bg);
            // The background image and the bottom margins below are chosen by the same device type
            // check: phones, 3x4 pads, and all other devices.
            DeviceUtil.DeviceType type = DeviceUtil.checkDeviceType(AppInfo.getApplication());
            int id;
            if(type == DeviceUtil.DeviceType.PHONE_1x2) {
                id = R.drawable.instant_bg;
            } else if(type == DeviceUtil.DeviceType.PAD_3x4) {
                id = R.drawable.instant_bg_pad;
            } else {
                id = R.drawable.instant_bg_normal;
            }
            iv_bg.setImageResource(id);
            int[] size = ImageUtil.getImageSize(mDesignActivity, id);
            m_rootView.post(new androidx.camera.core.processing.SwitchRunnable(this, 24, size, iv_bg));

            int layerSwipteTextMargin = DeviceUtil.dipToPixels(140.0F);
            int moveBtnMargin = DeviceUtil.dipToPixels(60.0F);
            int txtNohtanksMargin = DeviceUtil.dipToPixels(28.0F);
            if(type == DeviceUtil.DeviceType.PHONE_1x2) {
                layerSwipteTextMargin = DeviceUtil.dipToPixels(210.0F);
                moveBtnMargin = DeviceUtil.dipToPixels(130.0F);
                txtNohtanksMargin = DeviceUtil.dipToPixels(95.0F);
            } else if(type == DeviceUtil.DeviceType.PAD_3x4) {
                layerSwipteTextMargin = DeviceUtil.dipToPixels(150.0F);
                moveBtnMargin = DeviceUtil.dipToPixels(70.0F);
                txtNohtanksMargin = DeviceUtil.dipToPixels(35.0F);
            }
            // 设置控件bottom
            ViewGroup.MarginLayoutParams layoutSwipteText = (ViewGroup.MarginLayoutParams) layer_swipe_text.getLayoutParams();
            layoutSwipteText.bottomMargin = layerSwipteTextMargin;
            layer_swipe_text.setLayoutParams(layoutSwipteText);

            ViewGroup.MarginLayoutParams layoutBtn = (ViewGroup.MarginLayoutParams) continueBtn.getLayoutParams();
            layoutBtn.bottomMargin = moveBtnMargin;
            continueBtn.setLayoutParams(layoutBtn);

            ViewGroup.MarginLayoutParams layoutNoThanks = (ViewGroup.MarginLayoutParams) txtNothanks.getLayoutParams();
            layoutNoThanks.bottomMargin = txtNohtanksMargin;
            txtNothanks.setLayoutParams(layoutNoThanks);

            // pad样式调整
            if(type == DeviceUtil.DeviceType.PAD_3x4) {
                int width = DeviceUtil.dp2px(420.0F);
                ViewGroup.MarginLayoutParams layout = (ViewGroup.MarginLayoutParams) continueBtn.getLayoutParams();
                layout.width = width;
                continueBtn.setLayoutParams(layout);
                // Overwrites the static BOTTOM_MARGIN, which then applies to every later portrait
                // layout in the process.
                BOTTOM_MARGIN = DeviceUtil.dipToPixels(-20.0F);
            }

            registerForContextMenu(m_rootView);
            
            ((InstantPhotoBookActivity) getActivity()).getmToolbar().setNavigationIcon(null);
            ((InstantPhotoBookActivity) getActivity()).getmToolbar()
                    .setContentInsetsAbsolute(DeviceUtil.dipToPixels(30.0F), 0);
            ((InstantPhotoBookActivity) getActivity()).getmToolbar().setVisibility(View.GONE);
            m_touchEnabled = true;
            // Delayed so the refresh comes after the first layout passes have measured the views.
            m_rootView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    doUIRefresh();
                }
            }, 800L);
        } catch (Exception e) {
            CALMyLog.sendExceptionToGA(e);
            LoggerUtil.logException("exception:", e);
        }
		stopOnCreateViewTrace();
        return m_rootView;
    }

    /**
     * Connects the curl view to this fragment's curl listener, shared page provider and size
     * observer. It then sets its starting position from the current spread. mActivity must already
     * be set, because it is used to read the clear colour.
     */
    public final void setupCurlView(View view) {
        if (m_curlView == null) {
            m_curlView = (CALCurlView) view.findViewById(R.id.curl);
        }
        m_curlView.setCurlPageListener(new CurlPageObserver());
        m_curlView.setPageProvider(m_dbPageProvider);
        m_curlView.setSizeChangedObserver(new SizeChangedObserver());
        m_curlView.setCurrentIndex(m_pbCurIndex == 0 ? 0 : 2);
        m_curlView.setClearColor(ContextCompat.getColor(this.mActivity, R.color.transparent));
        m_curlView.setDisplayMetrix(displayMetrics);
        CALPhotoBook book = CALPhotoBookManager.getInstance().getCurrentBook();
        if (book != null && book.bookType == CALPhotoBook.CALBookType.InstantBook) {
            m_curlView.setPageTitleColor(AppInfo.getApplication().getColor(R.color.instant_book_preview_text_color));
        }
    }

    /**
     * Publishes the page and its index to CALPageViewSlotProvider before starting the
     * change-layout screen, so that screen can find the page. The host activity starts it with
     * request code 1003, and onActivityResult handles 1003 by putting the returned page on
     * m_selectedPageView.
     */
    public final void openChangeLayout(CALPageView pageView) {
        this.m_selectedPageView = pageView;
        CALPageViewSlotProvider.instance().setCurrentPage(pageView.getWDPage(), pageView.getPageIndex());
        Intent intent = new Intent(getActivity(), CALChangeLayoutActivity.class);
        intent.putExtra("slot", pageView.getM_gesture_imageView().getPhotoSlot());
        intent.putExtra("halfscreenmode", true);
        intent.putExtra("singlemode", false);
        intent.putExtra("page_index", pageView.getPageIndex());
        getActivity().startActivityForResult(intent, 1003);
        ActivityUtils.overrideTransitionOpen(getActivity(), R.anim.slide_in_down, R.anim.slide_out_up);
    }

    @Override
	public final void onPause() {
        super.onPause();
        m_curlView.onPause();
    }

    @Override
    public final void onResume() {
		startOnResumeTrace();
        super.onResume();
        CALHomeFragment.isShowing = false;
        m_curlView.onResume();
		refreshOnResume();
		stopOnResumeTrace();
    }

	@Override
	public final void onStart() {
		startOnStartTrace();
        super.onStart();
		stopOnStartTrace();
    }

    @Override
	public final void onViewCreated(View view, Bundle savedInstanceState) {
		startOnViewCreatedTrace(savedInstanceState);
        super.onViewCreated(view, savedInstanceState);
		stopOnViewCreatedTrace();
    }

    @Override
	public final void applyTemplate(CALLayoutTemplate layoutTemplate) {
        if (m_selectedPageView != null) {
            m_selectedPageView.applyLayoutTemplate(layoutTemplate);
        }

        if (m_selectedPageView == null || m_selectedPageView.getWDPage() == null) {
            return;
        }

        m_selectedPageView.getWDPage().onTemplateApplied();
    }

    @Override
	public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            if (getActivity() == null || !(getActivity() instanceof CALDesignBaseActivity)) {
                return false;
            }
            if (!((CALDesignBaseActivity) getActivity()).isMenuOpen()) {
                ((CALDesignBaseActivity) getActivity()).onBackClicked();
                return true;
            }
        } else if (item.getItemId() == R.string.cal_TXT_CHECKOUT) {
            this.mDesignActivity.showLoading();
            return true;
        } else if (item.getItemId() == R.string.cal_SS_SELF_SERVICE_SUBMIT) {
            this.mDesignActivity.showLoading();
            return true;
        } else if (item.getItemId() == 10001) {
            if (((CALDesignBaseActivity) getActivity()).isMenuOpen()) {
                CALPersistData.instance().putString("livechat_track_param", "CALEditPageFragment");
            }
            super.onOptionsItemSelected(item);
            return true;
        } else if (this.mDesignActivity != null) {
            this.mDesignActivity.showHome();
        }
        return false;

    }

	@Override
	public final void onMetadataClick() {
        if (getActivity() != null && CALPhotoBookManager.getInstance().getCurrentBook() != null) {
            dismissMenu();
            return;
        }
        Log.e("CALPhotoBookFragment", "onClickMetadata--->getActivity()==null || CurrentPhotoBook==null!");
    }

	@Override
	public final void onArrangeClick() {
        dismissMenu();
        if (getActivity() != null) {
            Intent intent = new Intent(getActivity(), CALArrangePageActivity.class);
            intent.putExtra("mode", 3);
            getActivity().startActivityForResult(intent, 1001);
        }
    }

	@Override
	public final void onSetBackground() {
        dismissMenu();
        if (this.mDesignActivity != null) {
            this.mDesignActivity.setBottomBarVisible(true);
            this.mDesignActivity.animateMenu(true, null);
        }
    }

	@Override
	public final void onDeletePage() {
        dismissMenu();
        if (getActivity() == null) {
            Log.e("CALPhotoBookFragment", "onClickDeletePage: getActivity() == null");
            return;
        }
        Intent intent = new Intent(getActivity(), CALAddRemovePageActivity.class);
		intent.putExtra("mode", 2);
		intent.putExtra("startindex", m_pbCurIndex * 2);
		startActivityForResult(intent, 1008);
    }

	@Override
	public final void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Bundle bundle = null;
        if (data != null) {
            bundle = data.getExtras();
        }

        // When the layout selection was cancelled and the persisted cancel flag is set, the flag
        // is cleared. The jumptoeditpage key is removed from the local bundle, so the checks
        // further down no longer jump to the editor.
        if (((bundle != null && bundle.containsKey("jumptoeditpage")) || resultCode == Activity.RESULT_CANCELED)
                && CALPersistData.instance().prefs.getBoolean("isCancelSelectLayout", false)) {
            if (bundle != null) {
                bundle.remove("jumptoeditpage");
            }
            CALPersistData.instance().remove("isCancelSelectLayout");
        }

        if (requestCode == REQUEST_EDIT_PAGE && resultCode == Activity.RESULT_OK) {
            if (m_selectedPageView != null) {
                m_selectedPageView.refreshPage();
            } else {
				doUIRefresh();
            }
            return;
		}
		if (requestCode == 1004 && resultCode == Activity.RESULT_OK) {
            return;
		}
		// Without extras nothing changes. Otherwise the selected view takes the page at the
		// returned index and refreshes, may open the editor, and is then cleared before a
		// relayout.
		if (requestCode == 1003 && resultCode == Activity.RESULT_OK) {
            if (bundle == null) {
                return;
            }
			int pageIndex = data.getIntExtra("page_index", 0);
			CALPage page = CALPhotoBookManager.getInstance().getCurrentBook().getPage(pageIndex);
            if (page == null || m_selectedPageView == null) {
                return;
            }
            m_selectedPageView.page = page;
            m_selectedPageView.refreshPage();

            // 如果从布局页面进入, 则进入编辑
            if (bundle.containsKey("jumptoeditpage")) {
				jumpToEditPage(m_selectedPageView, false);
            }
            m_selectedPageView = null;

            updateLayout();
            return;
		}
		// Runs for any result code. The preview is refreshed only when the returned intent reports
		// a changed order.
		if (requestCode == 1001) {
            boolean isOrderChanged = false;
            if (data != null) {
				isOrderChanged = data.getBooleanExtra("isOrderChanged", false);
            }
            if (isOrderChanged) {
				doUIRefresh();
            }
            return;
        }

        // When the result is not an undo from a page merge, the returned page is put on the
        // selected view, or on page view 0 when a foil flag is set. A matching template is then
        // applied, and the editor may open. An undo from a merge only refreshes.
        if (requestCode == 1006 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                if (bundle != null && !bundle.getBoolean("undo_from_merge_page", false)) {
                    int pageIndex = data.getIntExtra("page_index", 0);
                    CALPage page = CALPhotoBookManager.getInstance().getCurrentBook().getPage(pageIndex);
                    if (page == null) {
                        return;
                    }
                    if (bundle.containsKey("isJumpFromFoilAlert") &&
                            data.getBooleanExtra("isJumpFromFoilAlert", false)) {
                        m_selectedPageView = (CALPageView) getPageView(0, null);
                    }
                    if (bundle.containsKey("isOnlyShowFoilCover") &&
                            data.getBooleanExtra("isOnlyShowFoilCover", false)) {
                        m_selectedPageView = (CALPageView) getPageView(0, null);
                    }
                    if (m_selectedPageView == null) {
                        return;
                    }
                    m_selectedPageView.page = page;
                    CALLayoutTemplate template = CALBookTemplateManager.getTemplate(page.getLayoutTemplate().getCategory(),
                            page.isLayoutLocked(), page.isFixedTemplate());

                    // 编辑背页Logo检测做统计
                    if (m_selectedPageView.getPageType() == CALPage.PageType.CoverRear
                            && page.pageType == CALPage.PageType.Page) {
                        try {
                            // logo缺失，直接设置一个默认背页布局
                            template = CALLayoutTemplateManager.getInstance()
                                    .getRearCoverTemplate(CALPhotoBookManager.getInstance().getCurrentBook().bookType);
                            CALTrackerHelper.sendEvent(AppInfo.getApplication(), "Rear Cover Losing",
                                    "newPage type is not CoverRear!", "template=" + page.getLayoutTemplate().getCategory() + "." + page.getLayoutTemplate().getName()
                                            + ", book=" + CALPhotoBookManager.getInstance().getCurrentBook().bookId
                                            + ", " + CALPreference.getInstallID(), Long.valueOf(1L));
                        } catch (Exception e) {
                            LoggerUtil.logException("exception:", e);
                        }
                    }
                    applyTemplate(template);
                    // 如果从布局页面进入, 则进入编辑
                    if (bundle.containsKey("jumptoeditpage") && m_selectedPageView != null) {
                        jumpToEditPage(m_selectedPageView,
								bundle.getBoolean("auto_show_edit_caption"));
                    }

                    if (bundle.containsKey("isOnlyShowFoilCover") && data.getBooleanExtra("isOnlyShowFoilCover", false)) {
                        doUIRefresh();
                    }
                } else {
                    if (bundle != null && bundle.getBoolean("undo_from_merge_page", false)) {
                        doUIRefresh();
                    }
                }
            }

            return;
        }

        // CALDesignBaseActivity.enabled is cleared for any result. On OK, the spread count is
        // recomputed, an index past the new last spread is clamped to it, the preview refreshes
        // and the undo history is reset.
        if (requestCode == 1008) {
            CALDesignBaseActivity.enabled = false;
            if (resultCode == Activity.RESULT_OK) {
                setCountOfBook(CALPageViewProvider.instance().getPageCount() / 2);
                if (m_pbCurIndex > m_pbCount) {
                    setIndexOfBook(m_pbCount);
                    m_PB_lastIndex = m_pbCount;
                }
                doUIRefresh();
                CALUndoRedoManager.reset();
            }
            return;
        }

        if (requestCode == 1010 && resultCode == Activity.RESULT_OK) {
            CALPageBaseFragment.handleResultData(data);
            return;
        }

        if (requestCode == 1012 && resultCode == Activity.RESULT_OK) {
            doUIRefresh();
        }
    }

	@Override
	public final void onBackgroundSelected(CALBackgroundBase background) {
        if (this.mDesignActivity != null) {
            this.mDesignActivity.setLoadingVisible(true);
        }
        CALPhotoBookManager.getInstance().saveUndoState();
        this.background = background;
        if (getActivity() instanceof CALDesignBaseActivity) {
            ((CALDesignBaseActivity) getActivity()).selectBackground(this.background);
        }
        CALPhotoBookManager.getInstance().getCurrentBook().setBackground(background);
        CALPhotoBookManager.getInstance().getCurrentBook().markDirty();
        doUIRefresh();
    }

    @Override
    public final void release() {
        mDesignActivity = null;
        mActivity = null;
    }

	/**
	 * Moves the real layer with the finger during a portrait slide and hides the curl view. In
	 * state 2 the left margin is shift - pageHalfWidth + xDelta. Once that reaches shift, the
	 * state becomes 1 and the margin stops at shift. State 1 mirrors this, going down to shift -
	 * pageHalfWidth. Example: shift 97, page 886 and a 300 px right drag give -489; a 900 px drag
	 * gives 111, past 97, so state 1 at 97.
	 */
	public static void shiftCurlView(CALPhotoBookFragment fragment, float xDelta) {
        float shift = fragment.rootWidth * PAGE_RATIO;
        fragment.showCurlView(false);
        int state = fragment.curlState;
        if (state == 2) {
            float pageHalfWidth = fragment.pageHalfWidth;
            float n = shift - pageHalfWidth + xDelta;
            if (n >= shift) {
                fragment.curlState = 1;
            } else {
                shift = n;
            }

            fragment.m_curlView.getMargins();
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    (int) (fragment.pageHalfWidth * 2.0F), (int) (fragment.textOffset + fragment.m_leftPageText.getMeasuredHeight()));
            params.gravity = Gravity.BOTTOM;
            params.leftMargin = (int) shift;
            params.bottomMargin = (int) fragment.bottomY - fragment.m_leftPageText.getMeasuredHeight();
            ((ViewGroup) fragment.m_rootView).updateViewLayout(fragment.m_realViewLayer, params);
            return;
        }
        if (state == 1) {
            float v = shift - fragment.pageHalfWidth;
            float n = shift + xDelta;

            if (n <= v) {
                fragment.curlState = 2;
            } else {
                v = n;
            }

            fragment.m_curlView.getMargins();
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int) (fragment.pageHalfWidth * 2.0F),
                    (int) (fragment.textOffset + fragment.m_leftPageText.getMeasuredHeight()));
            params.gravity = Gravity.BOTTOM;
            params.leftMargin = (int) v;
            params.bottomMargin = MathUtil.mathRound2Int(fragment.bottomY - fragment.m_leftPageText.getMeasuredHeight());
            ((ViewGroup) fragment.m_rootView).updateViewLayout(fragment.m_realViewLayer, params);
        }
    }

    /**
     * Recomputes all geometry from the root size, then sets the curl view margins and the real
     * layer's params. In landscape it also places the cover and page backgrounds. It then rebuilds
     * the curl window, and on demand the real views, and plays the opening flip on its first pass.
     * It returns early while the root has no size.
     */
    public final void updateLayout() {

        if (m_rootView == null) {
			Log.d("CALPhotoBookFragment", "return updateLayout--->m_rootView==null");
            return;
        }

        MSGOBJ_MENUPOPUP popup = menuPopup;
        popup.height = this.orientationCode;
       
        pageHalfWidth = 0.0F;
        textOffset = 0.0F;

        rootWidth = m_rootView.getWidth();
        rootHeight = m_rootView.getHeight();

        // Returning here leaves pageHalfWidth and textOffset at the zero set just above.
        if (Float.compare(rootWidth, 0.0F) == 0 && Float.compare(rootHeight, 0.0F) == 0) {
            Log.e("CALPhotoBookFragment", "-------------------------updateLayout---return-----------------------------");
            return;
        }
		// Only the very first pass takes the orientation from the root shape. After that,
		// isLandscape comes from onConfigurationChanged.
		if (Float.compare(landscapeHalfWidth, 0.0F) == 0
				&& Float.compare(landscapeTextOffset, 0.0F) == 0
				&& Float.compare(lastHalfWidth, 0.0F) == 0
				&& Float.compare(lastTextOffset, 0.0F) == 0) {
            isLandscape = rootWidth > rootHeight;
        }

        if (menuHeight <= 0) {
            if (menuView != null) {
                menuHeight = menuView.getMenuTotalHeightInPixels();
            }
        }

        if (!isLandscape) {
			setRealViewVisible(false);
        } else {
			setRealViewVisible(false);
        }

        float shiftRatio = PAGE_RATIO;
        // Portrait: each side margin is PAGE_RATIO of the width and one page fills the rest. A
        // 1080 px root gives a 97.2 px margin and an 885.6 px page, whose height comes from
        // CALViewHelper.getPageHeight.
        if (!isLandscape) {//Portrait

            Log.i("CALPhotoBookFragment", "-------------------------updateLayout---Portrait-----------------------------");
            float margin = shiftRatio * rootWidth;
			pageWidth = margin;
            rightShift = margin;
            pageHalfWidth = rootWidth - margin - margin;
            textOffset = CALViewHelper.getPageHeight(pageHalfWidth);

			lastHalfWidth = pageHalfWidth;
			lastTextOffset = textOffset;

			if (curlState == 0) {
                if (m_isLeftPage) {
                    curlState = 1;
                } else {
                    curlState = 2;
                }
            }

            if (this.mDesignActivity.getSupportActionBar().isShowing()) {
                float popupHeight = popup.height;
                // Centres the page vertically in the space left under the popup and then lifts it
                // by BOTTOM_MARGIN. A 1920 px root with a 1200 px page, no popup and a 90 px
                // margin gives 720 / 2 + 90 = 450.
                bottomY = (rootHeight - popupHeight - textOffset) / 2.0F + popupHeight + BOTTOM_MARGIN;
            } else {
                float popupHeight = popup.height;
                bottomY = (rootHeight - popupHeight - textOffset) / 2.0F + popupHeight + BOTTOM_MARGIN;
            }

            int curlLeftMargin;
            int curlRightMargin;
            if (this.mDesignActivity.getSupportActionBar().isShowing()) {
                float emptyHeight = 0;
                int curlViewHeight = MathUtil.mathRound2Int(bottomY - popup.height + emptyHeight - BOTTOM_MARGIN * 2);
				FrameLayout.LayoutParams rootParams = new FrameLayout.LayoutParams((int) (pageHalfWidth * 2.0F + pageWidth + rightShift),
                        (int) (rootHeight - popup.height - emptyHeight));
				rootParams.gravity = Gravity.BOTTOM;
				// The curl view spans both pages, and its margins push one page off screen. State
				// 2 uses a negative left margin (97 - 886 = -789) to show the right page, and
				// state 1 uses a negative right margin to show the left page.
				if (curlState == 2) {
                    curlRightMargin = (int) rightShift;
                    curlLeftMargin = (int) (pageWidth - pageHalfWidth);
				} else if (curlState == 1) {
                    curlLeftMargin = (int) pageWidth;
                    curlRightMargin = (int) (pageWidth - pageHalfWidth);
                } else {
                    curlRightMargin = 0;
                    curlLeftMargin = 0;
                }
                m_curlView.setMargins(curlLeftMargin, curlViewHeight, curlRightMargin, MathUtil.mathRound2Int(bottomY));
            } else {
                int curlViewHeight = MathUtil.mathRound2Int(bottomY - popup.height - BOTTOM_MARGIN * 2);

				FrameLayout.LayoutParams rootParams = new FrameLayout.LayoutParams((int) (pageHalfWidth * 2.0F + pageWidth + rightShift),
                        (int) (rootHeight - popup.height));
				rootParams.gravity = Gravity.BOTTOM;
				if (curlState == 2) {
                    curlRightMargin = (int) rightShift;
                    curlLeftMargin = (int) (pageWidth - pageHalfWidth);
				} else if (curlState == 1) {
                    curlLeftMargin = (int) pageWidth;
                    curlRightMargin = (int) (pageWidth - pageHalfWidth);
                } else {
                    curlRightMargin = 0;
                    curlLeftMargin = 0;
                }
                m_curlView.setMargins(curlLeftMargin, curlViewHeight, curlRightMargin, MathUtil.mathRound2Int(bottomY));
            }

            // The layer is two pages wide and as tall as a page plus its title. The same per-state
            // left margin as the curl view lines its visible page up, and the bottom margin leaves
            // the title below the page's bottom edge.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int) (pageHalfWidth * 2.0F), (int) (textOffset + m_leftPageText.getMeasuredHeight()));
            params.gravity = Gravity.BOTTOM;
            if (curlState == 2) {
                params.rightMargin = (int) rightShift;
				params.leftMargin = (int) (pageWidth - pageHalfWidth);
            } else if (curlState == 1) {
				params.leftMargin = (int) pageWidth;
				params.rightMargin = (int) (pageWidth + pageHalfWidth);
            }
            params.bottomMargin = MathUtil.mathRound2Int(bottomY - m_leftPageText.getMeasuredHeight());

			((ViewGroup) m_rootView).updateViewLayout(m_realViewLayer, params);
        } else {
			Log.i("bugtest", "-------------------------updateLayout---Landscape-----------------------------");
            // Direction -1 makes onPageScrollAnimationEnd leave curlState at 0, which landscape
            // uses for the full spread.
            m_PB_animateDirection = -1;
            curlState = 0;
            int textBottomHeight = CALViewHelper.scaleSize(10.0F, m_leftPageText.getMeasuredHeight());
            // Height left for the pages, divided by the book's aspect ratio, gives the widest page
            // that still fits vertically.
            float pageHeight = rootHeight - textBottomHeight * 2 - popup.height;
            pageHeight = pageHeight / CALDimensionHelper.getInstance().getAspectRatio();
            // The larger of the ratio margin and the margin that lets the height fit decides the
            // page size. A 2400 px root with 800 px allowed per page gives max(216, (2400 - 1600)
            // / 2) = 400, so each page is (2400 - 800) / 2 = 800 px.
            float margin = Math.max(rootWidth * shiftRatio, (rootWidth - pageHeight * 2.0F) / 2.0F);
            pageWidth = margin;
            rightShift = margin;
			pageHalfWidth = (rootWidth - margin - margin) / 2.0F;
            textOffset = CALViewHelper.getPageHeight(pageHalfWidth);
			landscapeHalfWidth = pageHalfWidth;
			landscapeTextOffset = textOffset;
            if (m_isLeftPage) {
                if (m_layoutMode == 0) {
                    float halfPage = pageHalfWidth / 2.0F;
                    pageWidth = (int) pageWidth + halfPage;
                    rightShift = (int) rightShift - halfPage;
                }
            } else if (m_layoutMode == 0) {
                float halfPage = pageHalfWidth / 2.0F;
                pageWidth = (int) pageWidth - halfPage;
                rightShift = halfPage + (int) rightShift;
            }
            if (this.mDesignActivity.getSupportActionBar().isShowing()) {
                float popupHeight = popup.height;
                bottomY = (rootHeight - popupHeight - textOffset) / 2.0F + popupHeight;
            } else {
                float popupHeight = popup.height;
                bottomY = (rootHeight - popupHeight - textOffset) / 2.0F + popupHeight;
            }
            boolean skipShift = m_bSkipShift;
			// Spread 0 and the last spread show one page, so the area moves by half a page to
			// centre it. With 800 px pages, spread 0 gets margins 0 and 800, which puts the right
			// page at 800 to 1600, the centre of 2400. m_bSkipShift turns this off for one pass
			// only.
			if (!skipShift) {
                if (m_pbCurIndex == 0) {
                    float halfPage = pageHalfWidth / 2.0F;
                    pageWidth = pageWidth - halfPage;
                    rightShift = halfPage + rightShift;
                } else if (m_pbCurIndex == m_pbCount) {
                    float halfPage = pageHalfWidth / 2.0F;
                    pageWidth = pageWidth + halfPage;
                    rightShift -= halfPage;
                }
            }
            if (skipShift) {
                m_bSkipShift = false;
            }
            if (this.mDesignActivity.getSupportActionBar().isShowing()) {
                float emptyHeight = 0;
                FrameLayout.LayoutParams rootParams = new FrameLayout.LayoutParams((int) rootWidth, (int) (rootHeight - popup.height - emptyHeight));
                rootParams.gravity = Gravity.BOTTOM | Gravity.LEFT;
                int curlViewHeight = MathUtil.mathRound2Int(bottomY - popup.height + emptyHeight);
                m_curlView.setMargins(pageWidth, curlViewHeight, rightShift, MathUtil.mathRound2Int(bottomY));
            } else {
                FrameLayout.LayoutParams rootParams = new FrameLayout.LayoutParams((int) rootWidth, (int) (rootHeight - popup.height - 0));
                rootParams.gravity = Gravity.BOTTOM | Gravity.LEFT;
                int curlViewHeight = MathUtil.mathRound2Int(bottomY - popup.height);
                m_curlView.setMargins(pageWidth, curlViewHeight, rightShift, MathUtil.mathRound2Int(bottomY));
            }
            int textHeight = m_leftPageText.getMeasuredHeight();
            // The layer is the taller of 0.88 of the page width and the page height plus its
            // title. textBottom is the space under the page bottom. Example: with an 800 px page,
            // a 600 px height and a 40 px title, 704 > 640, so the layer is 704 px and textBottom
            // is 104.
            int scaledHeight = (int) (pageHalfWidth * 0.88F);
            float offset = textOffset;
            int minHeight = (int) (textHeight + offset);
            int layerHeight = scaledHeight > minHeight ? scaledHeight : minHeight;
            int textBottom = scaledHeight > minHeight ? (int) (scaledHeight - offset) : textHeight;
            final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int) (pageHalfWidth * 2.0F), layerHeight);
            // Odd layer sizes are rounded down by one pixel so both sides are even.
            if(params.width % 2 == 1) {
                params.width = params.width - 1;
            }
            if(params.height % 2 == 1) {
                params.height = params.height - 1;
            }
            params.gravity = Gravity.BOTTOM | Gravity.LEFT;
            params.leftMargin = (int) pageWidth;
            params.bottomMargin = MathUtil.mathRound2Int(bottomY) - textBottom;

            ((ViewGroup) m_rootView).updateViewLayout(m_realViewLayer, params);
            // With unsaved changes, the menu is refreshed and the layer params are applied again
            // 50 ms later through the shared runnable.
            if (this.mDesignActivity != null && this.mDesignActivity.hasUnsavedChanges()) {
                this.mDesignActivity.refreshMenu();
                if (runnable_engineForCurlView == null) {
                    runnable_engineForCurlView = new Runnable() {
                        public void run() {
                            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(params.width, params.height);
                            layoutParams.leftMargin = params.leftMargin;
                            layoutParams.bottomMargin = params.bottomMargin;
                            layoutParams.gravity = params.gravity;
                            ((ViewGroup) m_rootView).updateViewLayout(m_realViewLayer, layoutParams);
                        }
                    };
                }
                mAnimationHandler.postDelayed(runnable_engineForCurlView, 50L);
            }

            String bookName = null, bookVersion = null;
            CALPhotoBook book = null;
            try {
                book = CALPhotoBookManager.getInstance().getCurrentBook();
                bookVersion = book.dimensionVersion;
                bookName = book.name;
            } catch (Exception e) {
				LoggerUtil.logException("exception:", e);
            }
			Log.d("CALPhotoBookFragment", "book name = " + bookName + ", dimensionVersion = " + bookVersion);
            float scale = CALDimensionHelper.getInstance().getAspectRatio();
            // The front cover spread shows the front cover image, centred, with the drag adapter's
            // cover padding around the page. Both page background views shrink to 0 by 0.
            if (m_pbCurIndex == 0) {
				m_coverBgView.setVisibility(View.VISIBLE);
				m_coverBgView.setImageResource(CALDimensionHelper.getInstance().getDrawableId(mActivity, "page_cover_front_bg", (int) pageHalfWidth,
						book.isHardCover()));
                int coverBgWidth = (int) (CALDragAdapter.coverLeftPadding + pageHalfWidth + CALDragAdapter.coverRightPadding);
                int coverBgHeight = (int) (pageHalfWidth * scale + CALDragAdapter.coverTopPadding + CALDragAdapter.coverBottomPadding);
                FrameLayout.LayoutParams coverBgLayoutParams = new FrameLayout.LayoutParams(coverBgWidth, coverBgHeight);
                coverBgLayoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                coverBgLayoutParams.leftMargin = 4;
                coverBgLayoutParams.bottomMargin = MathUtil.mathRound2Int(bottomY - CALDragAdapter.coverBottomPadding);
                m_coverBgView.setLayoutParams(coverBgLayoutParams);

                FrameLayout.LayoutParams pageBgLayoutParams = new FrameLayout.LayoutParams(0, 0);
                m_leftPageBgView.setLayoutParams(pageBgLayoutParams);
                m_rightPageBgView.setLayoutParams(pageBgLayoutParams);
			} else if ((m_pbCurIndex == m_pbCount - 1 && CALPageViewProvider.instance().getPageCount() % 2 == 1)
                    || (m_pbCurIndex == m_pbCount && CALPageViewProvider.instance().getPageCount() % 2 == 0)) {
                // rear cover spread
                m_coverBgView.setVisibility(View.VISIBLE);
                m_spineLayout.setVisibility(View.GONE);//添加书脊相关
                m_coverBgView.setImageResource(CALDimensionHelper.getInstance().getDrawableId(mActivity, "page_cover_rear_bg", (int) pageHalfWidth,
						book.isHardCover()));

                float coverBgWidth = (int) (CALDragAdapter.coverLeftPadding + pageHalfWidth + CALDragAdapter.coverRightPadding);
                float coverBgHeight = (int) (pageHalfWidth * scale + CALDragAdapter.coverTopPadding + CALDragAdapter.coverBottomPadding);

                FrameLayout.LayoutParams coverBgLayoutParams = new FrameLayout.LayoutParams((int) coverBgWidth, (int) coverBgHeight);
                coverBgLayoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
				coverBgLayoutParams.bottomMargin = MathUtil.mathRound2Int(bottomY - CALDragAdapter.rearCoverBottomPadding);

                m_coverBgView.setLayoutParams(coverBgLayoutParams);
            } else {
                m_coverBgView.setVisibility(View.GONE);
                m_spineLayout.setVisibility(View.GONE);//添加书脊相关

                // Page backgrounds are lowered by 1 dp, doubled on screens of density 1.5 or less
                // and on tablets larger than 7 inches.
                int bgOffset = DeviceUtil.dipToPixels(AppInfo.getApplication(), 1.0F);
                if (displayMetrics.density <= 1.5F
                        || (DeviceUtil.isPossibleTabletDevice(AppInfo.getApplication()) &&
                        AppInfo.getApplication().getTabletScreenSize() > 7.0)) {
                    bgOffset = CALViewHelper.scaleSize(2.0F, bgOffset);
                }

                FrameLayout.LayoutParams leftPageBgLayoutParams = new FrameLayout.LayoutParams((int) pageHalfWidth, (int) (pageHalfWidth * scale + CALDragAdapter.pageBgPadding));
                leftPageBgLayoutParams.gravity = Gravity.BOTTOM;
				// The negative margin sinks each background below the layer bottom by its height
				// minus the page height and the text space. A 1000 px background, a 960 px page
				// and a 40 px text space give 0, plus the offset.
				leftPageBgLayoutParams.bottomMargin = (MathUtil.mathRound2Int(pageHalfWidth * scale + CALDragAdapter.pageBgPadding)
                		- MathUtil.mathRound2Int(textOffset) - textBottom) * -1 + bgOffset;
                m_leftPageBgView.setLayoutParams(leftPageBgLayoutParams);
                m_leftPageBgView.setImageResource(CALDimensionHelper.getInstance().getDrawableId(mActivity, "page_bg_left", (int) pageHalfWidth,
						book.isHardCover()));

                FrameLayout.LayoutParams rightPageBgLayoutParams = new FrameLayout.LayoutParams((int) pageHalfWidth, (int) (pageHalfWidth * scale + CALDragAdapter.pageBgPadding));
                rightPageBgLayoutParams.gravity = Gravity.BOTTOM;
				rightPageBgLayoutParams.bottomMargin = (MathUtil.mathRound2Int(pageHalfWidth * scale + CALDragAdapter.pageBgPadding)
                		- MathUtil.mathRound2Int(textOffset) - textBottom) * -1 + bgOffset;
                m_rightPageBgView.setLayoutParams(rightPageBgLayoutParams);
                m_rightPageBgView.setImageResource(CALDimensionHelper.getInstance().getDrawableId(mActivity, "page_bg_right", (int) pageHalfWidth,
						book.isHardCover()));

            }
        }
        // Page views created or resized from now on use this pass's page size. The curl window is
        // rebuilt and snapshotted on every pass.
        m_pageViewWidth = (int) pageHalfWidth;
        m_pageViewHeight = (int) textOffset;
		initCurlViews(m_pbCurIndex);

        // The real views are rebuilt only on the first pass or after an orientation change,
        // because m_neededLayout is cleared right after.
        if (m_neededLayout) {
            initRealView();
            m_neededLayout = false;
        }

        // In portrait the magnifier layer covers the full width and the band from the popup up to
        // the page bottom.
        if(!isLandscape) {
            bottomBarHeight = (int) (bottomY - popup.height);

            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) m_magnifierLayer.getLayoutParams();
            params.gravity = Gravity.BOTTOM | Gravity.LEFT;
            params.width = FrameLayout.LayoutParams.MATCH_PARENT;
            params.height = bottomBarHeight;
            params.bottomMargin = popup.height;
            m_magnifierLayer.setLayoutParams(params);
        }

        // The first full pass plays a short slide 200 ms later and then flipPage. When the screen
        // opened from the same cover, it then moves to spread 1. When the spread was set from
        // outside, nothing is played.
        if (m_isFirst) {
            if (m_jumpFromSameCover) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setCurlPageListenerFlip(-0.25f, new ICALAnimationListener() {
                            @Override
                            public void onAnimationEnd() {
                                flipPage();
                                setCurrentPageFromPortrait(1);
                            }
                        });
                    }
                }, 200L);
            } else if (!m_bIndexJumped) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setCurlPageListenerFlip(-0.25f, new ICALAnimationListener() {
                            @Override
                            public void onAnimationEnd() {
                                flipPage();
                            }
                        });
                    }

                }, 200L);
            }
            if (m_isFirst) {
                m_isFirst = false;
            }
        }
        // A deferred refresh runs 200 ms after this pass, and the flag is cleared at once so only
        // one is posted.
        if (m_doUIRefreshLater) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    doUIRefresh();
                }
            }, 200L);
            m_doUIRefreshLater = false;
        }

    }

    public final void doUIRefresh() {
        Log.e("CALPhotoBookFragment", "doUIRefresh--->Portrait mode!");
    }
}
