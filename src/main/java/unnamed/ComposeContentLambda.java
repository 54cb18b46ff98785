/*
 * Replays a stored composable call. invoke takes the Composer and an Integer and, by case number,
 * calls one of five composables with first, flag and second in the order that composable expects,
 * plus recomputed changed flags and the saved $$default. It returns Unit.INSTANCE. Both
 * constructors fill the same six fields and differ only in parameter order and in typing second as
 * kotlin.Function.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.zalrolix.fpa.common.PhotoArtAppKt;
import com.zalrolix.fpa.pages.fragment.CategoryFragmentKt;
import com.zalrolix.fpa.pages.fragment.ChooseYourDesignFragmentKt;
import com.zalrolix.myorders.orderdetail.reprint.ReprintItem;
import com.zalrolix.myorders.orderdetail.reprint.ReprintItemsFragmentKt;
import com.zalrolix.swbusiness.kt.PhotoItem;

import java.util.List;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ComposeContentLambda implements Function2 {
    public final int sourceCase;
    public final Object first;
    public final Object second;
    public final boolean flag;
    /**
     * These are the change flags captured from the original call; every replay starts from this
     * same value.
     */
    public final int $$changed;
    public final int $$default;

    /**
     * first and second must have the types their case casts to, or invoke throws
     * ClassCastException.
     */
    public ComposeContentLambda(Object first, Object second, boolean flag, int changed, int defaults, int sourceCase) {
        this.sourceCase = sourceCase;
        this.first = first;
        this.second = second;
        this.flag = flag;
        this.$$changed = changed;
        this.$$default = defaults;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Cases 0 and 2 to 5 are fixed; any other value calls PhotoArtApp with two Function2
        // arguments. Case 1 (Material3's PredictiveBackStateHandler) is kept in
        // ComposeContentLambdaLibraryCases.java, case 5 (CustomColorOptionView, which no file
        // holds) in ComposeContentLambdaScreenCases.java.
        switch (this.sourceCase) {
            case 0:
                {
                    PhotoItem photoItem = (PhotoItem) this.first;
                    Function1 onRemove = (Function1) this.second;
                    // obj must be a Composer. The next statement only casts and unboxes obj2,
                    // because the flags handed on come from $$changed, not from obj2.
                    Composer composer = (Composer) obj;
                    ((Integer) obj2).intValue();
                    // ORing 1 sets the lowest bit, which Compose reads as a forced call, so the
                    // composable runs instead of skipping; for example, saved flags 0b110 become
                    // 0b111 before updateChangedFlags.
                    int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
                    // PhotoItemView takes the flag between the item and the remove callback, so
                    // first must be a PhotoItem and second a Function1.
                    AICardsUIKt.PhotoItemView(photoItem, this.flag, onRemove, composer, updateChangedFlags, this.$$default);
                    return Unit.INSTANCE;
                }
            case 2:
                {
                    MutableState filterVisibilityState = (MutableState) this.first;
                    Function0 onHeaderDismiss = (Function0) this.second;
                    Composer composer = (Composer) obj;
                    ((Integer) obj2).intValue();
                    int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
                    // Here first must be a MutableState and second a Function0.
                    CategoryFragmentKt.FilterListViewHeader(filterVisibilityState, this.flag, onHeaderDismiss, composer, updateChangedFlags, this.$$default);
                    return Unit.INSTANCE;
                }
            case 3:
                {
                    String title = (String) this.first;
                    String description = (String) this.second;
                    Composer composer = (Composer) obj;
                    ((Integer) obj2).intValue();
                    int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
                    // Unlike the other cases, the flag goes third, after both strings.
                    ChooseYourDesignFragmentKt.TitleDescriptionView(title, description, this.flag, composer, updateChangedFlags, this.$$default);
                    return Unit.INSTANCE;
                }
            case 4:
                {
                    ReprintItem reprintItem = (ReprintItem) this.first;
                    Function1 onItemClick = (Function1) this.second;
                    Composer composer = (Composer) obj;
                    ((Integer) obj2).intValue();
                    int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
                    // first must be a ReprintItem and second a Function1.
                    ReprintItemsFragmentKt.ReprintItemRow(reprintItem, this.flag, onItemClick, composer, updateChangedFlags, this.$$default);
                    return Unit.INSTANCE;
                }
            default:
                {
                    // Every case number not matched above, negatives included, ends here, and both
                    // first and second must be Function2 values.
                    Function2 overlay = (Function2) this.first;
                    Function2 content = (Function2) this.second;
                    Composer composer = (Composer) obj;
                    ((Integer) obj2).intValue();
                    int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
                    PhotoArtAppKt.PhotoArtApp(overlay, this.flag, content, composer, updateChangedFlags, this.$$default);
                    return Unit.INSTANCE;
                }
        }
    }

    /**
     * This constructor fills the same fields, but since second is typed as kotlin.Function, it
     * cannot serve case 3, which casts second to String. The other cases still need the exact
     * arity invoke casts to.
     */
    public ComposeContentLambda(Object first, boolean flag, Function second, int changed, int defaults, int sourceCase) {
        this.sourceCase = sourceCase;
        this.first = first;
        this.flag = flag;
        this.second = second;
        this.$$changed = changed;
        this.$$default = defaults;
    }
}
