package com.zalrolix.views.pcuview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * The drag border drawn around a photo slot of a dynamic design while it is edited: a thin line
 * along the view's edges. It is hidden (GONE/INVISIBLE) while the design is captured.
 */
public class SlotBorderView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SlotBorderView(Context context) {
        this(context, null);
    }

    public SlotBorderView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(2f * getResources().getDisplayMetrics().density);
    }

    /** The border's colour. */
    public void setBorderColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float half = paint.getStrokeWidth() / 2f;
        canvas.drawRect(half, half, getWidth() - half, getHeight() - half, paint);
    }
}
