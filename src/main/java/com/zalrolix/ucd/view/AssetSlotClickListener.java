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

    public AssetSlotClickListener(BaseUCDPhotoSlot slot, UUCDEditLogoMenuView menuView, SlotActionCallback callback, int mode) {
        this.mode = mode;
        this.slot = slot;
        this.menuView = menuView;
        this.callback = callback;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Both modes hide the menu for asset slots before running the callback.
        switch (this.mode) {
            case 0:
                if (this.slot instanceof AssetsObject) {
                    // Hidden with View.GONE, so the menu also gives up its layout space. Slots
                    // that are not AssetsObject leave it as is.
                    this.menuView.setVisibility(View.GONE);
                }
                // The callback runs after the visibility change and for every slot type.
                this.callback.invoke();
                return;
            default:
                if (this.slot instanceof AssetsObject) {
                    this.menuView.setVisibility(View.GONE);
                }
                this.callback.invoke();
                return;
        }
    }
}
