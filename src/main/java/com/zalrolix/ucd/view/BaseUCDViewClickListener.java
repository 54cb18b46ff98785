/*
 * Routes clicks to a BaseUCDView's callbacks. Kind 0 passes the current page's raster object to
 * the center-click callback. Every other kind calls the right-click callback with two null
 * arguments, but only if one is set.
 */
package com.zalrolix.ucd.view;

import android.view.View;

import kotlin.jvm.functions.Function2;

public final class BaseUCDViewClickListener implements View.OnClickListener {
    public final BaseUCDView view;
    public final int kind;

    public BaseUCDViewClickListener(BaseUCDView view, int kind) {
        this.kind = kind;
        this.view = view;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                {
                    BaseUCDView baseView = this.view;
                    // onCenterViewClick and currentPage are used without null checks, so both must
                    // be set before a kind-0 click arrives.
                    baseView.onCenterViewClick.invoke(baseView.currentPage.getRasterObject());
                    break;
                }
            default:
                {
                    Function2 function = this.view.onRightViewClick;
                    if (function != null) {
                        function.invoke(null, null);
                    }
                    break;
                }
        }
    }
}
