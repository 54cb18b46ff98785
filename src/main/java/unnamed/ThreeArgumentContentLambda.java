/*
 * Restart lambda for a family of composables that each take three object arguments and two ints.
 * Each constructor fixes kind and stores its arguments in the three Object slots and two int
 * slots. The slot layout matches one branch of invoke, which casts the slots back to that
 * composable's parameter types. It then calls the composable with the Composer it receives and
 * only unboxes the second argument. Which int serves as the change flags depends on the branch.
 * Most branches pass firstInt with bit 0 set as the flags and secondInt as the default mask. Kind
 * 4 and the default branch instead pass firstInt as an ordinary argument and secondInt as the
 * flags.
 */
package unnamed;

import androidx.compose.foundation.lazy.layout.LazyLayoutPinnableItemKt;
import androidx.compose.foundation.lazy.layout.LazyLayoutPinnedItemList;
import androidx.compose.material3.SnackbarHostKt;
import androidx.compose.material3.SnackbarHostState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.unit.Dp;

import com.zalrolix.fpa.composeview.CommonBottomSheetKt;
import com.zalrolix.fpa.composeview.form.ComposeTextFieldWithErrorKt;
import com.zalrolix.fpa.model.CommonUpsellItem;
import com.zalrolix.fpa.model.SectionCategory;
import com.zalrolix.fpa.pages.fragment.ChooseYourDesignFragmentKt;
import com.zalrolix.fpa.pages.fragment.FrameOptionsFragmentKt;
import com.zalrolix.fpa.pages.fragment.PDPFragmentKt;
import com.zalrolix.fpa.viewmodel.FrameOptionsViewModel;
import com.zalrolix.ucd.fragment.UcdPdpViewModel;
import com.zalrolix.ucd.model.FoilItem;
import com.zalrolix.ucd.uistate.UCDSelectLayoutItem;
import com.zalrolix.ucd.view.BackDesignItem;
import com.zalrolix.ucd.view.BackDesignSelectorViewKt;
import com.zalrolix.ucd.view.FoilSelectorViewKt;
import com.zalrolix.ucd.view.HSVColor;
import com.zalrolix.ucd.view.HSVColorAreaKt;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class ThreeArgumentContentLambda implements Function2 {
    /**
     * Kinds 0 to 22 have their own branches, except 1, 2, 3, 5 and 7 (library restarts, kept in
     * ThreeArgumentContentLambdaLibraryCases.java) and 9, 10, 14, 15, 20, 21 and 22 (composables no file
     * holds, kept in ThreeArgumentContentLambdaScreenCases.java). Kind 23, and any value not listed, takes
     * the default branch.
     */
    public final int kind;
    /**
     * Slot meanings change with kind. For example, secondObject is a Modifier for kind 8, a
     * SectionCategory for kind 11 and a UcdPdpViewModel for kind 13.
     */
    public final Object secondObject;
    public final Object firstObject;
    /**
     * Change flags in most branches, but an ordinary int argument for kind 4 and the default
     * branch.
     */
    public final int firstInt;
    public final Object thirdObject;
    /**
     * Default-parameter mask in most branches, but the change flags for kind 4 and the default
     * branch.
     */
    public final int secondInt;

    /**
     * Fixes kind 8, the CommonBottomSheet branch, which reads the Modifier from secondObject and
     * the Function0 from firstObject.
     */
    public ThreeArgumentContentLambda(Modifier secondObject, Function0 firstObject, Function2 thirdObject, int firstInt, int secondInt) {
        this.kind = 8;
        this.secondObject = secondObject;
        this.firstObject = firstObject;
        this.thirdObject = thirdObject;
        this.firstInt = firstInt;
        this.secondInt = secondInt;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerObject, Object changedObject) {
        // The casts in each branch assume the slots were filled by a constructor matching that
        // kind. A mismatch throws ClassCastException when the lambda runs, not when it is built.
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) composerObject;
                ((Integer) changedObject).intValue();
                // All three slots must hold Function0 values here. They are passed in first,
                // second, third order.
                AICardsUIKt.CardMatchErroDialogContent((Function0) this.firstObject, (Function0) this.secondObject, (Function0) this.thirdObject, composer, RecomposeScopeImplKt.updateChangedFlags(this.firstInt | 1), this.secondInt);
                return Unit.INSTANCE;
            case 4:
                Composer composer5 = (Composer) composerObject;
                ((Integer) changedObject).intValue();
                // This is the Compose foundation pinnable item. firstObject is the key, firstInt
                // is the item index and secondInt supplies the change flags. No default mask is
                // passed.
                LazyLayoutPinnableItemKt.LazyLayoutPinnableItem(this.firstObject, this.firstInt, (LazyLayoutPinnedItemList) this.secondObject, (Function2) this.thirdObject, composer5, RecomposeScopeImplKt.updateChangedFlags(this.secondInt | 1));
                return Unit.INSTANCE;
            case 6:
                Composer composer7 = (Composer) composerObject;
                ((Integer) changedObject).intValue();
                // Material 3 SnackbarHost: host state, Modifier, then the Function3 that draws
                // each snackbar.
                SnackbarHostKt.SnackbarHost((SnackbarHostState) this.firstObject, (Modifier) this.secondObject, (Function3) this.thirdObject, composer7, RecomposeScopeImplKt.updateChangedFlags(this.firstInt | 1), this.secondInt);
                return Unit.INSTANCE;
            case 8:
                Composer composer8 = (Composer) composerObject;
                ((Integer) changedObject).intValue();
                CommonBottomSheetKt.CommonBottomSheet((Modifier) this.secondObject, (Function0) this.firstObject, (Function2) this.thirdObject, composer8, RecomposeScopeImplKt.updateChangedFlags(this.firstInt | 1), this.secondInt);
                return Unit.INSTANCE;
            case 11:
                Composer composer11 = (Composer) composerObject;
                ((Integer) changedObject).intValue();
                // firstObject must hold a Dp. The kind-11 constructor must therefore be given that
                // value boxed as an Object.
                ChooseYourDesignFragmentKt.DesignItemView((Dp) this.firstObject, (SectionCategory) this.secondObject, (Function1) this.thirdObject, composer11, RecomposeScopeImplKt.updateChangedFlags(this.firstInt | 1), this.secondInt);
                return Unit.INSTANCE;
            case 12:
                Composer composer12 = (Composer) composerObject;
                ((Integer) changedObject).intValue();
                FrameOptionsFragmentKt.FrameOptionsView((CommonUpsellItem) this.firstObject, (Modifier) this.secondObject, (FrameOptionsViewModel) this.thirdObject, composer12, RecomposeScopeImplKt.updateChangedFlags(this.firstInt | 1), this.secondInt);
                return Unit.INSTANCE;
            case 13:
                Composer composer13 = (Composer) composerObject;
                ((Integer) changedObject).intValue();
                // The argument order is reshuffled: secondObject is the view model, thirdObject
                // the String, and firstObject the Function0 callback.
                PDPFragmentKt.PDPPageView((UcdPdpViewModel) this.secondObject, (String) this.thirdObject, (Function0) this.firstObject, composer13, RecomposeScopeImplKt.updateChangedFlags(this.firstInt | 1), this.secondInt);
                return Unit.INSTANCE;
            case 16:
                Composer composer16 = (Composer) composerObject;
                ((Integer) changedObject).intValue();
                // Same slot order as kind 18: Modifier in secondObject, the item in thirdObject,
                // the click callback in firstObject.
                BackDesignSelectorViewKt.ChooseDesignItem((Modifier) this.secondObject, (BackDesignItem) this.thirdObject, (Function0) this.firstObject, composer16, RecomposeScopeImplKt.updateChangedFlags(this.firstInt | 1), this.secondInt);
                return Unit.INSTANCE;
            case 17:
                Composer composer17 = (Composer) composerObject;
                ((Integer) changedObject).intValue();
                // The Modifier comes from firstObject here, unlike kinds 16 and 18, and
                // secondObject must be the List of options.
                FoilSelectorViewKt.FoilSelectorWithUpgradeInfoView((Modifier) this.firstObject, (List) this.secondObject, (Function1) this.thirdObject, composer17, RecomposeScopeImplKt.updateChangedFlags(this.firstInt | 1), this.secondInt);
                return Unit.INSTANCE;
            case 18:
                Composer composer18 = (Composer) composerObject;
                ((Integer) changedObject).intValue();
                FoilSelectorViewKt.FoilItemView((Modifier) this.secondObject, (FoilItem) this.thirdObject, (Function0) this.firstObject, composer18, RecomposeScopeImplKt.updateChangedFlags(this.firstInt | 1), this.secondInt);
                return Unit.INSTANCE;
            case 19:
                Composer composer19 = (Composer) composerObject;
                ((Integer) changedObject).intValue();
                // firstObject is the Modifier and thirdObject the Function2 color-change callback.
                HSVColorAreaKt.HSVColorArea((Modifier) this.firstObject, (HSVColor) this.secondObject, (Function2) this.thirdObject, composer19, RecomposeScopeImplKt.updateChangedFlags(this.firstInt | 1), this.secondInt);
                return Unit.INSTANCE;
            // Every kind without its own case lands here. firstObject and secondObject are both
            // cast to String, and firstInt is passed as a value rather than as flags.
            default:
                Composer composer23 = (Composer) composerObject;
                ((Integer) changedObject).intValue();
                ComposeTextFieldWithErrorKt.ComposeTextFieldWithError((String) this.firstObject, (String) this.secondObject, this.firstInt, (Function1) this.thirdObject, composer23, RecomposeScopeImplKt.updateChangedFlags(this.secondInt | 1));
                return Unit.INSTANCE;
        }
    }

    /**
     * Fixes kind 15. The String is stored in thirdObject and the two Function0 values in
     * firstObject and secondObject.
     */
    public ThreeArgumentContentLambda(String thirdObject, Function0 firstObject, Function0 secondObject, int firstInt, int secondInt) {
        this.kind = 15;
        this.thirdObject = thirdObject;
        this.firstObject = firstObject;
        this.secondObject = secondObject;
        this.firstInt = firstInt;
        this.secondInt = secondInt;
    }

    /**
     * Fixes kind 4. Arguments arrive in the order LazyLayoutPinnableItem takes them, so the kind-4
     * branch reads them back positionally.
     */
    public ThreeArgumentContentLambda(Object firstObject, int firstInt, LazyLayoutPinnedItemList secondObject, Function2 thirdObject, int secondInt) {
        this.kind = 4;
        this.firstObject = firstObject;
        this.firstInt = firstInt;
        this.secondObject = secondObject;
        this.thirdObject = thirdObject;
        this.secondInt = secondInt;
    }

    /**
     * Fixes kind 22. The layout options go in secondObject, the String in thirdObject and the
     * callback in firstObject.
     */
    public ThreeArgumentContentLambda(UCDSelectLayoutItem.UCDTemplateLayoutOptions secondObject, int firstInt, String thirdObject, Function0 firstObject, int secondInt) {
        this.kind = 22;
        this.secondObject = secondObject;
        this.firstInt = firstInt;
        this.thirdObject = thirdObject;
        this.firstObject = firstObject;
        this.secondInt = secondInt;
    }

    /**
     * Because Function0 is more specific than Object, a call whose third argument is typed
     * Function0 picks this overload over the last one. For example, (viewModel, "id", callback, 0,
     * 0, 13) stores viewModel in secondObject, "id" in thirdObject and callback in firstObject,
     * which is what the kind-13 branch reads.
     */
    public ThreeArgumentContentLambda(Object secondObject, Object thirdObject, Function0 firstObject, int firstInt, int secondInt, int kind) {
        this.kind = kind;
        this.secondObject = secondObject;
        this.thirdObject = thirdObject;
        this.firstObject = firstObject;
        this.firstInt = firstInt;
        this.secondInt = secondInt;
    }

    /**
     * The int argument sits between secondObject and thirdObject. This matches callers such as the
     * default branch's ComposeTextFieldWithError layout.
     */
    public ThreeArgumentContentLambda(Object firstObject, Object secondObject, int firstInt, Object thirdObject, int secondInt, int kind) {
        this.kind = kind;
        this.firstObject = firstObject;
        this.secondObject = secondObject;
        this.firstInt = firstInt;
        this.thirdObject = thirdObject;
        this.secondInt = secondInt;
    }

    /**
     * Stores the slots in plain order, and the caller chooses kind. That kind must name a branch
     * whose casts fit these values.
     */
    public ThreeArgumentContentLambda(Object firstObject, Object secondObject, Object thirdObject, int firstInt, int secondInt, int kind) {
        this.kind = kind;
        this.firstObject = firstObject;
        this.secondObject = secondObject;
        this.thirdObject = thirdObject;
        this.firstInt = firstInt;
        this.secondInt = secondInt;
    }
}
