package com.zalrolix.ucd.view;

import android.view.View;

import com.zalrolix.tracklib.CalendarsAddCustomEventTappedEvent;
import com.zalrolix.tracklib.TrackEventManager;
import com.zalrolix.ucd.fragment.RasterMenuDismissCallback;
import com.zalrolix.ucd.fragment.TopEditActionCallback;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Shared click listener. classId decides how target is cast and what runs, so the id and target
 * type must match or the click throws.
 */
public final class ViewClickDispatcher implements View.OnClickListener {
    // Selects which view's click action is dispatched
    public final int classId;
    public final Object target;

    public ViewClickDispatcher(Object obj, int i) {
        this.classId = i;
        this.target = obj;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.classId) {
            case 0:
                UCDAssetsView uCDAssetsView = (UCDAssetsView) this.target;
                Function1 function1 = uCDAssetsView.onSelect;
                // A null onSelect makes the click do nothing; otherwise the view's current asset
                // is passed.
                if (function1 != null) {
                    function1.invoke(uCDAssetsView.asset);
                    return;
                }
                return;
            case 1:
                Function0 action = ((UCDDesignView) this.target).onAction;
                if (action != null) {
                    action.invoke();
                    return;
                }
                return;
            case 2:
                UCDSelectCalendarHolidaysMenuView.ExpandableHolidaysAdapter adapter = (UCDSelectCalendarHolidaysMenuView.ExpandableHolidaysAdapter) this.target;
                int i2 = UCDSelectCalendarHolidaysMenuView.ExpandableHolidaysAdapter.DEFAULT_FLAG;
                // The tap is tracked before the custom holiday is added.
                TrackEventManager.track(new CalendarsAddCustomEventTappedEvent());
                adapter.addCustomHoliday();
                return;
            case 3:
                // Cases 3 to 8 behave identically: target must be a TopEditActionCallback and is
                // invoked.
                int i3 = UCDTopEditMenuView.$stable;
                ((TopEditActionCallback) this.target).invoke();
                return;
            case 4:
                int i4 = UCDTopEditMenuView.$stable;
                ((TopEditActionCallback) this.target).invoke();
                return;
            case 5:
                int i5 = UCDTopEditMenuView.$stable;
                ((TopEditActionCallback) this.target).invoke();
                return;
            case 6:
                int i6 = UCDTopEditMenuView.$stable;
                ((TopEditActionCallback) this.target).invoke();
                return;
            case 7:
                int i7 = UCDTopEditMenuView.$stable;
                ((TopEditActionCallback) this.target).invoke();
                return;
            case 8:
                int i8 = UCDTopEditMenuView.$stable;
                ((TopEditActionCallback) this.target).invoke();
                return;
            case 9:
                // A null onTextAction makes the click a no-op.
                Function0 function0 = ((UCDUniversalTextListView) this.target).onTextAction;
                if (function0 != null) {
                    function0.invoke();
                    return;
                }
                return;
            case 10:
                // Cases 10 to 15 behave identically: target must be a RasterMenuDismissCallback
                // and is invoked.
                int i10 = UCDUniversalTopEditMenuView.DEFAULT_FLAG;
                ((RasterMenuDismissCallback) this.target).invoke();
                return;
            case 11:
                int i11 = UCDUniversalTopEditMenuView.DEFAULT_FLAG;
                ((RasterMenuDismissCallback) this.target).invoke();
                return;
            case 12:
                int i12 = UCDUniversalTopEditMenuView.DEFAULT_FLAG;
                ((RasterMenuDismissCallback) this.target).invoke();
                return;
            case 13:
                int i13 = UCDUniversalTopEditMenuView.DEFAULT_FLAG;
                ((RasterMenuDismissCallback) this.target).invoke();
                return;
            case 14:
                int i14 = UCDUniversalTopEditMenuView.DEFAULT_FLAG;
                ((RasterMenuDismissCallback) this.target).invoke();
                return;
            case 15:
                int i15 = UCDUniversalTopEditMenuView.DEFAULT_FLAG;
                ((RasterMenuDismissCallback) this.target).invoke();
                return;
            // Any id above 15, or below 0, hides the logo menu. 8 is View.GONE, so the view also
            // stops taking layout space.
            default:
                UUCDEditLogoMenuView uUCDEditLogoMenuView = (UUCDEditLogoMenuView) this.target;
                int i = UUCDEditLogoMenuView.DEFAULT_FLAG;
                uUCDEditLogoMenuView.setVisibility(8);
                return;
        }
    }
}
