/*
 * One click listener class shared by many views, where classId chooses how the Object target is
 * cast and what runs. Id 0 passes an assets view's asset to its onSelect, 1 runs a design view's
 * onAction, and 2 tracks an event and then adds a custom holiday through the adapter. Ids 3
 * through 8 invoke a TopEditActionCallback, 9 runs a text list view's onTextAction, 10 through 15
 * invoke a RasterMenuDismissCallback, and any other id hides a logo menu view.
 */
package com.zalrolix.ucd.view;

import android.view.View;

import com.zalrolix.tracklib.CalendarsAddCustomEventTappedEvent;
import com.zalrolix.tracklib.TrackEventManager;
import com.zalrolix.ucd.fragment.RasterMenuDismissCallback;
import com.zalrolix.ucd.fragment.TopEditActionCallback;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ViewClickDispatcher implements View.OnClickListener {
    // Selects which view's click action is dispatched
    public final int classId;
    /**
     * The target must match the classId chosen at construction, because each branch casts it
     * without a check; a mismatch throws ClassCastException.
     */
    public final Object target;

    public ViewClickDispatcher(Object target, int classId) {
        this.classId = classId;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.classId) {
            case 0:
                UCDAssetsView assetsView = (UCDAssetsView) this.target;
                Function1 onSelect = assetsView.onSelect;
                // The optional callbacks used by ids 0, 1 and 9 are read at click time; when one
                // is null, the click does nothing.
                if (onSelect != null) {
                    onSelect.invoke(assetsView.asset);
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
                // The tap is tracked before the holiday is added, so it is recorded even if adding
                // fails.
                TrackEventManager.track(new CalendarsAddCustomEventTappedEvent());
                adapter.addCustomHoliday();
                return;
            // Ids 3 to 8 all behave the same; only the stored callback object decides the action.
            case 3:
                ((TopEditActionCallback) this.target).invoke();
                return;
            case 4:
                ((TopEditActionCallback) this.target).invoke();
                return;
            case 5:
                ((TopEditActionCallback) this.target).invoke();
                return;
            case 6:
                ((TopEditActionCallback) this.target).invoke();
                return;
            case 7:
                ((TopEditActionCallback) this.target).invoke();
                return;
            case 8:
                ((TopEditActionCallback) this.target).invoke();
                return;
            case 9:
                Function0 onTextAction = ((UCDUniversalTextListView) this.target).onTextAction;
                if (onTextAction != null) {
                    onTextAction.invoke();
                    return;
                }
                return;
            // Ids 10 to 15 likewise all invoke the stored dismiss callback.
            case 10:
                ((RasterMenuDismissCallback) this.target).invoke();
                return;
            case 11:
                ((RasterMenuDismissCallback) this.target).invoke();
                return;
            case 12:
                ((RasterMenuDismissCallback) this.target).invoke();
                return;
            case 13:
                ((RasterMenuDismissCallback) this.target).invoke();
                return;
            case 14:
                ((RasterMenuDismissCallback) this.target).invoke();
                return;
            case 15:
                ((RasterMenuDismissCallback) this.target).invoke();
                return;
            // Any id above 15, or below 0, hides the logo menu with View.GONE, so the view
            // also stops taking layout space.
            default:
                UUCDEditLogoMenuView logoMenuView = (UUCDEditLogoMenuView) this.target;
                logoMenuView.setVisibility(View.GONE);
                return;
        }
    }
}
