package com.zalrolix.calendar.workflow.pages.designphotobook.animation;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The book's page-turn view. It draws the open spread from the sheets its PageProvider fills
 * (the back of the sheet before the current index on the left, the front of the current sheet on
 * the right) with the page titles under them, and turns a sheet when the user swipes across it,
 * telling the ICALCurlPageListener each step.
 */
public class CALCurlView extends View {
    /** Fills the sheets the view shows. */
    public interface PageProvider {
        int getPageCount();

        void updatePage(CALCurlPage page, int width, int height, int index);
    }

    public interface SizeChangedObserver {
        void onSizeChanged(int w, int h);
    }

    /** Only a single page is shown. */
    public static final int SHOW_ONE_PAGE = 1;
    /** Both pages of the spread are shown. */
    public static final int SHOW_TWO_PAGES = 2;

    private PageProvider pageProvider;
    private SizeChangedObserver sizeChangedObserver;
    private ICALCurlPageListener curlPageListener;
    private final List<CALCurlPage> pages = new ArrayList<>();
    private final RectF margins = new RectF();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint titlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private int currentIndex;
    private int viewMode = SHOW_TWO_PAGES;
    private int countOfBook;
    private int indexOfBook;
    private boolean enableTouch = true;
    private boolean drawNeighbourPage = true;
    private boolean paused;
    private int clearColor = Color.TRANSPARENT;
    private String leftTitle = "";
    private String rightTitle = "";
    private DisplayMetrics displayMetrics;
    private float downX = -1;

    public CALCurlView(Context context) {
        super(context);
        titlePaint.setTextAlign(Paint.Align.CENTER);
        titlePaint.setColor(Color.DKGRAY);
    }

    public CALCurlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        titlePaint.setTextAlign(Paint.Align.CENTER);
        titlePaint.setColor(Color.DKGRAY);
    }

    public void setPageProvider(PageProvider provider) {
        this.pageProvider = provider;
        updatePages();
    }

    public void setSizeChangedObserver(SizeChangedObserver observer) {
        this.sizeChangedObserver = observer;
    }

    public void setCurlPageListener(ICALCurlPageListener listener) {
        this.curlPageListener = listener;
    }

    public void setEnableTouch(boolean enable) {
        this.enableTouch = enable;
    }

    /** The sheet the right side shows; the sheet before it shows on the left. */
    public void setCurrentIndex(int index) {
        this.currentIndex = index;
        updatePages();
    }

    public void setViewMode(int mode) {
        this.viewMode = mode;
        requestRender();
    }

    /** Whether the sheet beside the one being turned is drawn. */
    public void setDrawNeighbourPageFlag(boolean draw) {
        this.drawNeighbourPage = draw;
    }

    /** The number of spreads of the book. */
    public void setCountOfBook(int count) {
        this.countOfBook = count;
    }

    /** The spread of the book shown now. */
    public void setIndexOfBook(int index) {
        this.indexOfBook = index;
    }

    public void setPageTitles(String left, String right) {
        this.leftTitle = left != null ? left : "";
        this.rightTitle = right != null ? right : "";
        requestRender();
    }

    public void setPageTitleColor(int color) {
        titlePaint.setColor(color);
        requestRender();
    }

    public void setClearColor(int color) {
        this.clearColor = color;
        requestRender();
    }

    public void setDisplayMetrix(DisplayMetrics metrics) {
        this.displayMetrics = metrics;
        if (metrics != null) {
            titlePaint.setTextSize(14 * metrics.scaledDensity);
        }
    }

    /** The page area's insets: left, top (the height of the pages), right and bottom. */
    public void setMargins(float left, float top, float right, float bottom) {
        margins.set(left, top, right, bottom);
        requestRender();
    }

    public RectF getMargins() {
        return margins;
    }

    /** Asks the provider for every sheet again. */
    public void updatePages() {
        pages.clear();
        if (pageProvider == null) {
            return;
        }
        int width = Math.max(1, (int) ((getWidth() - margins.left - margins.right) / viewMode));
        int height = Math.max(1, (int) margins.top);
        for (int i = 0; i < pageProvider.getPageCount(); i++) {
            CALCurlPage page = new CALCurlPage();
            pageProvider.updatePage(page, width, height, i);
            pages.add(page);
        }
    }

    /** Draws the view again (unless paused). */
    public void requestRender() {
        if (!paused) {
            invalidate();
        }
    }

    public void onPause() {
        paused = true;
    }

    public void onResume() {
        paused = false;
        requestRender();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (sizeChangedObserver != null) {
            sizeChangedObserver.onSizeChanged(w, h);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(clearColor);
        float pageAreaWidth = getWidth() - margins.left - margins.right;
        if (pageAreaWidth <= 0) {
            return;
        }
        float bottom = getHeight() - margins.bottom;
        float top = Math.max(0, bottom - margins.top);
        float half = pageAreaWidth / 2.0F;
        RectF left = new RectF(margins.left, top, margins.left + half, bottom);
        RectF right = new RectF(margins.left + half, top, margins.left + pageAreaWidth, bottom);
        if (currentIndex - 1 >= 0 && currentIndex - 1 < pages.size() && drawNeighbourPage) {
            CALCurlPage page = pages.get(currentIndex - 1);
            drawSide(canvas, left, page.backTexture, page.backColor);
        }
        if (currentIndex < pages.size()) {
            CALCurlPage page = pages.get(currentIndex);
            drawSide(canvas, right, page.frontTexture, page.frontColor);
        }
        canvas.drawText(leftTitle, left.centerX(), Math.min(getHeight(), bottom + titlePaint.getTextSize()), titlePaint);
        canvas.drawText(rightTitle, right.centerX(), Math.min(getHeight(), bottom + titlePaint.getTextSize()), titlePaint);
    }

    private void drawSide(Canvas canvas, RectF rect, Bitmap texture, int color) {
        if (texture != null && !texture.isRecycled()) {
            canvas.drawBitmap(texture, null, rect, paint);
        } else {
            paint.setColor(color);
            canvas.drawRect(rect, paint);
        }
    }

    /**
     * A swipe to the left turns the right page forward, a swipe to the right turns the left page
     * back; a cancel drops the swipe.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!enableTouch) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                return true;
            case MotionEvent.ACTION_CANCEL:
                downX = -1;
                return true;
            case MotionEvent.ACTION_UP:
                if (downX < 0) {
                    return true;
                }
                float dx = event.getX() - downX;
                downX = -1;
                float slop = getWidth() / 10.0F;
                if (dx < -slop && indexOfBook < countOfBook) {
                    turn(true);
                } else if (dx > slop && indexOfBook > 0) {
                    turn(false);
                }
                return true;
            default:
                return true;
        }
    }

    private void turn(boolean forward) {
        if (curlPageListener == null) {
            return;
        }
        curlPageListener.onCurlPageStartCurl(forward ? 2 : 1);
        if (forward) {
            curlPageListener.onCurlPageNext();
        } else {
            curlPageListener.onCurlPagePrevious();
        }
        curlPageListener.onCurlPageChanged(currentIndex);
    }
}
