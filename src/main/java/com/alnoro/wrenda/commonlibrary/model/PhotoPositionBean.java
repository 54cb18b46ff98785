package com.alnoro.wrenda.commonlibrary.model;

import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

/** Where a photo sits on a background: its box, and the corner margins of the distorted frame. */
public class PhotoPositionBean {
    public RectF rect = new RectF();
    public List<Integer> margins = new ArrayList<>();

    public RectF getRect() {
        return rect;
    }

    public List<Integer> getMargins() {
        return margins;
    }

    /** A copy with the box and margins multiplied by ratio. */
    public PhotoPositionBean applyScale(float ratio) {
        PhotoPositionBean out = new PhotoPositionBean();
        RectF r = rect == null ? new RectF() : rect;
        out.rect = new RectF(r.left * ratio, r.top * ratio, r.right * ratio, r.bottom * ratio);
        if (margins != null) {
            for (Integer m : margins) out.margins.add(m == null ? 0 : Math.round(m * ratio));
        }
        return out;
    }
}
