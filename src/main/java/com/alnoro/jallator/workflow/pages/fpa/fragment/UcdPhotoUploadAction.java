/*
 * Packs one of two click actions into a single Function0, with kind set by the constructor used.
 * The fragment constructor gives kind 1, which applies an uploaded photo result to an asset in
 * Update mode. The flag-first constructor gives kind 0, which either toggles a checked state and
 * reports it or forwards a plain click on a photo art item.
 */
package com.alnoro.jallator.workflow.pages.fpa.fragment;

import androidx.compose.runtime.MutableState;

import com.zalrolix.fpa.model.MyPhotoArtItem;
import com.zalrolix.ucd.fragment.UCDUniversalDesignFragment;
import com.zalrolix.ucd.model.AssetsObject;
import com.zalrolix.ucd.model.ObjectEditMode;
import com.zalrolix.ucd.model.UUCDPhotoUploadResult;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class UcdPhotoUploadAction implements Function0 {
    public final int kind;
    /**
     * These four Object fields hold different types per kind: fragment, asset, text and upload
     * result for kind 1, or check callback, item, click callback and checked state for kind 0.
     */
    public final Object target;
    public final Object item;
    public final Object extra;
    public final Object result;
    public final boolean flag;

    public UcdPhotoUploadAction(UCDUniversalDesignFragment fragment, AssetsObject asset, String text, UUCDPhotoUploadResult uploadResult, boolean flag) {
        this.kind = 1;
        this.target = fragment;
        this.item = asset;
        this.extra = text;
        this.result = uploadResult;
        this.flag = flag;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            // Kind 1 takes this branch; flag is passed as the fourth argument, followed by Update
            // and false.
            default: {
                UCDUniversalDesignFragment fragment = (UCDUniversalDesignFragment)this.target;
                AssetsObject asset = (AssetsObject)this.item;
                String text = (String)this.extra;
                UUCDPhotoUploadResult uploadResult = (UUCDPhotoUploadResult)this.result;
                ObjectEditMode update = ObjectEditMode.Update;
                fragment.applyUploadedPhotoToAsset(asset, text, uploadResult, this.flag, update, false);
                return Unit.INSTANCE;
            }
            case 0: 
        }
        Function2 onChecked = (Function2)this.target;
        MyPhotoArtItem photoArtItem = (MyPhotoArtItem)this.item;
        Function1 onClick = (Function1)this.extra;
        MutableState checkedState = (MutableState)this.result;
        // With flag true and the state holding false, the state becomes true and onChecked
        // receives (item, true), because the value is read back after the write.
        if (this.flag) {
            checkedState.setValue(!((Boolean)checkedState.getValue()).booleanValue());
            onChecked.invoke(photoArtItem, ((Boolean)checkedState.getValue()).booleanValue());
        } else {
            onClick.invoke(photoArtItem);
        }
        return Unit.INSTANCE;
    }

    public UcdPhotoUploadAction(boolean flag, Function2 onChecked, MyPhotoArtItem photoArtItem, Function1 onClick, MutableState checkedState) {
        this.kind = 0;
        this.flag = flag;
        this.target = onChecked;
        this.item = photoArtItem;
        this.extra = onClick;
        this.result = checkedState;
    }
}
