/*
 * Click listener that hands its stored raster object to the base view's onRasterObjectClick
 * callback. Both classId branches make the same call, so the id does not change what happens.
 */
package com.zalrolix.ucd.view;

import android.view.View;

import com.zalrolix.ucd.model.RasterObject;

public final class RasterObjectClickListener implements View.OnClickListener {
    public final int classId;
    public final BaseUCDView baseView;
    public final RasterObject rasterObject;

    public RasterObjectClickListener(BaseUCDView baseUCDView, RasterObject rasterObject, int classId) {
        this.classId = classId;
        this.baseView = baseUCDView;
        this.rasterObject = rasterObject;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.classId) {
            case 0:
                // onRasterObjectClick is read at click time, not at construction, so a callback
                // replaced later is the one that gets invoked.
                this.baseView.onRasterObjectClick.invoke(this.rasterObject);
                return;
            default:
                this.baseView.onRasterObjectClick.invoke(this.rasterObject);
                return;
        }
    }
}
