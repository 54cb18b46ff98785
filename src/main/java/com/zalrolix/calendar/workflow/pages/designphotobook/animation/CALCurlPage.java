package com.zalrolix.calendar.workflow.pages.designphotobook.animation;

import android.graphics.Bitmap;
import android.graphics.Color;

/** One sheet of the curl view: a front and a back, each a texture or a plain colour. */
public class CALCurlPage {
    public static final int SIDE_FRONT = 1;
    public static final int SIDE_BACK = 2;

    public int frontColor = Color.WHITE;
    public int backColor = Color.WHITE;
    public Bitmap frontTexture;
    public Bitmap backTexture;

    /** side is SIDE_FRONT or SIDE_BACK. */
    public void setTexture(int side, Bitmap texture) {
        if (side == SIDE_FRONT) {
            frontTexture = texture;
        } else if (side == SIDE_BACK) {
            backTexture = texture;
        }
    }

    public void reset() {
        frontColor = Color.WHITE;
        backColor = Color.WHITE;
        frontTexture = null;
        backTexture = null;
    }
}
