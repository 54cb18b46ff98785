/*
 * Runs one of several view-model jobs on the captured target, chosen by kind; the caller must pass
 * a target of the type that kind casts to. Kinds 0 and 5 build and return a new
 * ChooseYourDesignViewModel or SelectSizeViewModel from page config. The other kinds reload, reset
 * or hide something on an existing view model and return Unit.
 */
package com.zalrolix.fpa.pages.fragment;

import com.zalrolix.fpa.pages.activity.CYDPageConfig;
import com.zalrolix.fpa.pages.activity.SelectSizePageConfig;
import com.zalrolix.fpa.viewmodel.AIPosterViewModel;
import com.zalrolix.fpa.viewmodel.ChooseYourDesignViewModel;
import com.zalrolix.fpa.viewmodel.FPACategoryViewModel;
import com.zalrolix.fpa.viewmodel.SelectSizeViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import com.zalrolix.fpa.viewmodel.HangingOptionsViewModel;

public final class ViewModelCallback implements Function0 {
    public final Object target;
    public final int kind;

    public ViewModelCallback(Object object, int kind) {
        this.kind = kind;
        this.target = object;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                CYDPageConfig config = (CYDPageConfig)this.target;
                // A null config gives a null id instead of throwing.
                String id = config != null ? config.id : null;
                return new ChooseYourDesignViewModel(id);
            }
            case 1: {
                ChooseYourDesignViewModel chooseYourDesignViewModel = (ChooseYourDesignViewModel)this.target;
                chooseYourDesignViewModel.reload();
                return Unit.INSTANCE;
            }
            case 2: {
                AIPosterViewModel posterViewModel = (AIPosterViewModel)this.target;
                // Writes false to both isMenuOpen and isDialogOpen in one call, so neither flag
                // stays set without the other.
                posterViewModel.isMenuOpen().setValue(false);
                posterViewModel.isDialogOpen().setValue(false);
                return Unit.INSTANCE;
            }
            case 3: {
                HangingOptionsViewModel hangingOptionsViewModel = (HangingOptionsViewModel)this.target;
                hangingOptionsViewModel.reload();
                return Unit.INSTANCE;
            }
            case 4: {
                FPACategoryViewModel categoryViewModel = (FPACategoryViewModel)this.target;
                categoryViewModel.selectCategory(null);
                return Unit.INSTANCE;
            }
            case 5: {
                SelectSizeFragment selectSizeFragment = (SelectSizeFragment)this.target;
                SelectSizePageConfig selectSizePageConfig = selectSizeFragment.getPageConfigOrNull();
                String id;
                // A missing config and a null id both fall back to the empty string, so
                // SelectSizeViewModel never receives a null id here.
                if (selectSizePageConfig == null || (id = selectSizePageConfig.getId()) == null) {
                    id = "";
                }
                // getPageConfigOrNull is called once per field. When it returns null, enabled and
                // checked each default to false.
                SelectSizePageConfig editConfig = selectSizeFragment.getPageConfigOrNull();
                boolean enabled = editConfig != null ? editConfig.isEdit() : false;
                SelectSizePageConfig shopConfig = selectSizeFragment.getPageConfigOrNull();
                boolean checked = shopConfig != null ? shopConfig.getFromShopSelectSize() : false;
                return new SelectSizeViewModel(id, enabled, checked);
            }
        }
        // Any kind other than 0 to 5 hides the dialog on this instance. It also sets the static
        // dialogShown flag, which every SelectSizeViewModel instance shares.
        SelectSizeViewModel selectSizeViewModel = (SelectSizeViewModel)this.target;
        selectSizeViewModel.isDialogVisible.setValue(false);
        SelectSizeViewModel.dialogShown = true;
        return Unit.INSTANCE;
    }
}
