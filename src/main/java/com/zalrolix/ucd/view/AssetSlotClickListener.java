package com.zalrolix.ucd.view;

import android.view.View;

import com.zalrolix.ucd.fragment.SlotActionCallback;
import com.zalrolix.ucd.model.AssetsObject;
import com.zalrolix.ucd.model.BaseUCDPhotoSlot;

/**
 * Click handler for the logo menu. Both modes currently do exactly the same thing.
 */
public final class AssetSlotClickListener implements View.OnClickListener {
    public final int mode;
    public final SlotActionCallback callback;
    public final BaseUCDPhotoSlot slot;
    public final UUCDEditLogoMenuView menuView;

    public AssetSlotClickListener(BaseUCDPhotoSlot baseUCDPhotoSlot, UUCDEditLogoMenuView uUCDEditLogoMenuView, SlotActionCallback slotActionCallback, int mode) {
        this.mode = mode;
        this.slot = baseUCDPhotoSlot;
        this.menuView = uUCDEditLogoMenuView;
        this.callback = slotActionCallback;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Both modes hide the menu for asset slots before running the callback.
        switch (this.mode) {
            case 0:
                int stable = UUCDEditLogoMenuView.$stable;
                BaseUCDPhotoSlot baseUCDPhotoSlot = this.slot;
                if (baseUCDPhotoSlot instanceof AssetsObject) {
                    // 8 is View.GONE, so the menu also gives up its layout space. Slots that are
                    // not AssetsObject leave it as is.
                    this.menuView.setVisibility(8);
                }
                // The callback runs after the visibility change and for every slot type.
                this.callback.invoke();
                return;
            default:
                int menuStable = UUCDEditLogoMenuView.$stable;
                BaseUCDPhotoSlot photoSlot = this.slot;
                if (photoSlot instanceof AssetsObject) {
                    this.menuView.setVisibility(8);
                }
                this.callback.invoke();
                return;
        }
    }
}
