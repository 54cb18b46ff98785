/*
 * Binds a stored function to a fixed integer param, and variant chooses how. Variants 0 to 2 take
 * a PhotoObject and a Boolean, unbox and discard the Boolean, and call function with the photo and
 * param. Variant 3, variant 4 and any other value take a Composer and call
 * MultipleOptionsDialogTheme, AppTheme or FPATheme respectively, with function as content and
 * param as the changed flags.
 */
package com.zalrolix.fpa.pages.fragment;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.zalrolix.fpa.common.theme.FPAThemeKt;
import com.zalrolix.swbusiness.ui.AppThemeKt;
import com.zalrolix.ucd.exp.UucdMultipleOptionsKt;
import com.zalrolix.ucd.model.PhotoObject;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class FPAThemeRecomposeBlock implements Function2 {
    public final int variant;
    public final Function2 function;

    public final int param;

    public FPAThemeRecomposeBlock(int param, int variant, Function2 function) {
        // Argument order differs from field order: the first argument becomes param and the second
        // becomes variant.
        this.variant = variant;
        this.function = function;
        this.param = param;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0: {
                PhotoObject photoObject = (PhotoObject) obj;
                ((Boolean) obj2).booleanValue();
                this.function.invoke(photoObject, Integer.valueOf(this.param));
                return Unit.INSTANCE;
            }
            case 1: {
                PhotoObject photoObject = (PhotoObject) obj;
                ((Boolean) obj2).booleanValue();
                this.function.invoke(photoObject, Integer.valueOf(this.param));
                return Unit.INSTANCE;
            }
            case 2: {
                PhotoObject photoObject = (PhotoObject) obj;
                ((Boolean) obj2).booleanValue();
                this.function.invoke(photoObject, Integer.valueOf(this.param));
                return Unit.INSTANCE;
            }
            case 3: {
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                // param | 1 sets the lowest bit before updateChangedFlags, so a param of 6 is
                // passed on as updateChangedFlags(7).
                UucdMultipleOptionsKt.MultipleOptionsDialogTheme(this.function, composer, RecomposeScopeImplKt.updateChangedFlags(this.param | 1));
                return Unit.INSTANCE;
            }
            case 4: {
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                AppThemeKt.AppTheme(this.function, composer, RecomposeScopeImplKt.updateChangedFlags(this.param | 1));
                return Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                // Every variant other than 0 to 4, negatives included, lands here.
                FPAThemeKt.FPATheme(this.function, composer, RecomposeScopeImplKt.updateChangedFlags(this.param | 1));
                return Unit.INSTANCE;
            }
        }
    }
}
