package com.zalrolix.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.appcompat.widget.AppCompatImageView;

import com.alnoro.wrenda.commonlibrary.model.SizeF;
import com.zalrolix.fplib.photoedit.PhotoEditHelperBase;
import com.zalrolix.screens.mydeals.MDPhotoEditHelper;

/**
 * The photo slot of a my-deals product page (the add-photo box of the poster, canvas, t-shirt ...
 * editors). Until a photo is placed it shows the add-photo icon and a tap goes to the click
 * listener (the add-image box). With a photo, the photo fills the source rect (view pixels; the
 * print area) and the source rect is drawn onto the destination quad (dstMargins: top-left,
 * top-right, bottom-right, bottom-left as x,y pairs; without them the source rect itself), clipped
 * to it. One finger moves the photo and two fingers scale it, never leaving a gap in the print
 * area; the placement is kept in the mask helper's image meta (the edit the cart item keeps for
 * the SKU). A tap on a placed photo goes to the ImageOnClickListener (replace the photo).
 */
public class ImageTouchView extends AppCompatImageView {

    /** Told when a placed photo is tapped. */
    public interface ImageOnClickListener {
        void onImageClick();
    }

    /** Whether touch moves and scales the placed photo; a page may fix the photo where it is. */
    public boolean touchEnabled = true;

    private ImageOnClickListener imageOnClickListener;
    /** The edit of the placed photo: its output is the source rect, its meta the placement. */
    private MDPhotoEditHelper maskHelper;
    /** A product page placed the customer's photo in the slot (the add-photo picture is gone). */
    public boolean hasPhoto;
    private RectF srcRect;
    private float[] dstMargins;
    /** Source rect to destination quad; identity without a quad. */
    private final Matrix quadMatrix = new Matrix();
    private final Matrix inverseQuad = new Matrix();
    private final Path clipPath = new Path();

    private final int touchSlop;
    private float lastX;
    private float lastY;
    private float downX;
    private float downY;
    private float lastSpan;
    private boolean moved;
    private boolean scaling;

    public ImageTouchView(Context context) {
        this(context, null);
    }

    public ImageTouchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImageTouchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setImageOnClickListener(ImageOnClickListener listener) {
        this.imageOnClickListener = listener;
    }

    /** The edit of the placed photo; null while no photo is placed. */
    public MDPhotoEditHelper getMaskHelper() {
        return maskHelper;
    }

    /** Places the photo as the helper's image meta says (the helper's output is the source rect). */
    public void setMaskHelper(MDPhotoEditHelper helper) {
        this.maskHelper = helper;
        applyPlacement();
    }

    /** The print area in view pixels the photo fills before it is drawn onto the quad. */
    public void setSrcRect(RectF rect) {
        this.srcRect = rect != null ? new RectF(rect) : null;
        updateQuad();
        applyPlacement();
    }

    /** The destination quad: top-left, top-right, bottom-right, bottom-left as x,y pairs. */
    public void setDstMargins(float[] margins) {
        this.dstMargins = margins;
        updateQuad();
        applyPlacement();
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        // A new photo is laid out afresh to fill the print area.
        RectF area = srcRect != null ? srcRect : new RectF(0, 0, getWidth(), getHeight());
        if (bm != null && area.width() > 0 && area.height() > 0) {
            MDPhotoEditHelper helper = new MDPhotoEditHelper();
            helper.outputSize = new SizeF(area.width(), area.height());
            helper.setPhotoSize(new SizeF(area.width(), area.height()));
            helper.setOriginalSize(new SizeF(bm.getWidth(), bm.getHeight()));
            helper.bitmapObject = new PhotoEditHelperBase.BitmapObject(bm.getWidth(), bm.getHeight(), 4);
            helper.initialize();
            maskHelper = helper;
        }
        applyPlacement();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        applyPlacement();
    }

    /**
     * The print area the photo fills: the source rect, else the mask helper's output size at the
     * view's origin, else the whole view.
     */
    private RectF photoArea() {
        if (srcRect != null && srcRect.width() > 0 && srcRect.height() > 0) {
            return srcRect;
        }
        if (maskHelper != null && maskHelper.outputSize != null && maskHelper.outputSize.width > 0 && maskHelper.outputSize.height > 0) {
            return new RectF(0, 0, maskHelper.outputSize.width, maskHelper.outputSize.height);
        }
        return new RectF(0, 0, getWidth(), getHeight());
    }

    private boolean hasPhoto() {
        Drawable d = getDrawable();
        return maskHelper != null && maskHelper.imageMeta != null && d != null
                && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0;
    }

    private void updateQuad() {
        quadMatrix.reset();
        clipPath.reset();
        if (srcRect == null) {
            return;
        }
        float[] src = {srcRect.left, srcRect.top, srcRect.right, srcRect.top,
                srcRect.right, srcRect.bottom, srcRect.left, srcRect.bottom};
        float[] dst = dstMargins != null && dstMargins.length >= 8 ? dstMargins : src;
        if (!quadMatrix.setPolyToPoly(src, 0, dst, 0, 4)) {
            quadMatrix.reset();
            dst = src;
        }
        quadMatrix.invert(inverseQuad);
        clipPath.moveTo(dst[0], dst[1]);
        clipPath.lineTo(dst[2], dst[3]);
        clipPath.lineTo(dst[4], dst[5]);
        clipPath.lineTo(dst[6], dst[7]);
        clipPath.close();
    }

    /** Draws the photo where the mask helper's meta places it, through the quad. */
    private void applyPlacement() {
        if (!hasPhoto()) {
            return;
        }
        RectF area = photoArea();
        PhotoEditHelperBase.ImageMeta meta = maskHelper.imageMeta;
        Matrix matrix = new Matrix();
        matrix.postScale(meta.flipped ? -meta.scale : meta.scale, meta.scale);
        if (meta.flipped) {
            matrix.postTranslate(maskHelper.bitmapObject.width * meta.scale, 0);
        }
        matrix.postTranslate(area.left + meta.x, area.top + meta.y);
        matrix.postConcat(quadMatrix);
        setScaleType(ScaleType.MATRIX);
        setImageMatrix(matrix);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (hasPhoto() && srcRect != null && !clipPath.isEmpty()) {
            int save = canvas.save();
            canvas.clipPath(clipPath);
            super.onDraw(canvas);
            canvas.restoreToCount(save);
        } else {
            super.onDraw(canvas);
        }
    }

    // A touch point in source rect coordinates.
    private float[] toSource(float x, float y) {
        float[] p = {x, y};
        inverseQuad.mapPoints(p);
        return p;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        if (!hasPhoto() || !touchEnabled) {
            // No photo yet (or a fixed one): the slot is a button.
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                float[] p = toSource(event.getX(), event.getY());
                lastX = p[0];
                lastY = p[1];
                downX = event.getX();
                downY = event.getY();
                moved = false;
                scaling = false;
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            }
            case MotionEvent.ACTION_POINTER_DOWN:
                if (event.getPointerCount() >= 2) {
                    scaling = true;
                    moved = true;
                    lastSpan = span(event);
                }
                return true;
            case MotionEvent.ACTION_MOVE: {
                if (scaling && event.getPointerCount() >= 2) {
                    float span = span(event);
                    if (lastSpan > 0 && span > 0) {
                        float[] focus = toSource((event.getX(0) + event.getX(1)) / 2f, (event.getY(0) + event.getY(1)) / 2f);
                        RectF area = photoArea();
                        scaleBy(span / lastSpan, focus[0] - area.left, focus[1] - area.top);
                    }
                    lastSpan = span;
                    return true;
                }
                if (!moved && Math.hypot(event.getX() - downX, event.getY() - downY) < touchSlop) {
                    return true;
                }
                moved = true;
                float[] p = toSource(event.getX(), event.getY());
                moveBy(p[0] - lastX, p[1] - lastY);
                lastX = p[0];
                lastY = p[1];
                return true;
            }
            case MotionEvent.ACTION_POINTER_UP: {
                // Continue the drag with the finger that stays down.
                int up = event.getActionIndex();
                int keep = up == 0 ? 1 : 0;
                float[] p = toSource(event.getX(keep), event.getY(keep));
                lastX = p[0];
                lastY = p[1];
                scaling = false;
                return true;
            }
            case MotionEvent.ACTION_UP:
                getParent().requestDisallowInterceptTouchEvent(false);
                if (!moved) {
                    if (imageOnClickListener != null) {
                        imageOnClickListener.onImageClick();
                    } else {
                        performClick();
                    }
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(false);
                return true;
            default:
                return true;
        }
    }

    private static float span(MotionEvent event) {
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }

    private void moveBy(float dx, float dy) {
        PhotoEditHelperBase.ImageMeta meta = maskHelper.imageMeta;
        meta.x += dx;
        meta.y += dy;
        keepCovered(meta);
        applyPlacement();
    }

    /** Scales about the focus (source rect coordinates), never below filling the print area. */
    private void scaleBy(float factor, float focusX, float focusY) {
        PhotoEditHelperBase.ImageMeta meta = maskHelper.imageMeta;
        PhotoEditHelperBase.BitmapObject bitmap = maskHelper.bitmapObject;
        RectF area = photoArea();
        float minScale = Math.max(area.width() / bitmap.width, area.height() / bitmap.height);
        float newScale = Math.max(minScale, meta.scale * factor);
        float applied = newScale / meta.scale;
        meta.x = focusX - (focusX - meta.x) * applied;
        meta.y = focusY - (focusY - meta.y) * applied;
        meta.scale = newScale;
        keepCovered(meta);
        applyPlacement();
    }

    /** Keeps the photo over the whole print area and records where it lies. */
    private void keepCovered(PhotoEditHelperBase.ImageMeta meta) {
        PhotoEditHelperBase.BitmapObject bitmap = maskHelper.bitmapObject;
        RectF area = photoArea();
        float w = bitmap.width * meta.scale;
        float h = bitmap.height * meta.scale;
        meta.x = w >= area.width() ? Math.min(0f, Math.max(area.width() - w, meta.x)) : (area.width() - w) / 2f;
        meta.y = h >= area.height() ? Math.min(0f, Math.max(area.height() - h, meta.y)) : (area.height() - h) / 2f;
        meta.rect = new RectF(meta.x, meta.y, meta.x + w, meta.y + h);
    }
}
