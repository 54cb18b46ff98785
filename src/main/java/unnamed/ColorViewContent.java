package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.zalrolix.ucd.view.DesignColorSelectorViewKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Restart lambda for composables that take only a Modifier plus two ints. Kinds 0 and 2 have
 * their own branches, and every other value calls CustomColorView (the mduucd copy, once
 * ColorOptionListKt's, gave way to DesignColorSelectorViewKt's).
 */
public final class ColorViewContent implements Function2 {
    public final int kind;
    public final Modifier modifier;
    public final int firstInt;
    public final int secondInt;

    public ColorViewContent(Modifier modifier, int firstInt, int secondInt, int kind) {
        this.kind = kind;
        this.modifier = modifier;
        this.firstInt = firstInt;
        this.secondInt = secondInt;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        int kind = this.kind;
        int secondInt = this.secondInt;
        int firstInt = this.firstInt;
        Modifier modifier = this.modifier;
        Composer composer = (Composer) composerObject;
        Integer num = (Integer) changedObject;
        switch (kind) {
            // Both getClass and intValue only force a null check on the Integer; a null throws and
            // the value is not used.
            case 0:
                num.getClass();
                // Kind 0 reverses the int slots: firstInt is a plain argument, and secondInt gets
                // bit 1 added as the changed flags, so 0 becomes 1.
                AICardsUIKt.AICardsSection(modifier, composer, firstInt, RecomposeScopeImplKt.updateChangedFlags(secondInt | 1));
                return Unit.INSTANCE;
            // Kind 1 replayed Compose foundation's private DefaultCursorHandle restart; it is kept
            // in ColorViewContentLibraryCases.java. From kind 2 onward, firstInt is the flags slot
            // and secondInt is passed through unchanged.
            case 2:
                num.intValue();
                DesignColorSelectorViewKt.CustomColorView(modifier, composer, RecomposeScopeImplKt.updateChangedFlags(firstInt | 1), secondInt);
                return Unit.INSTANCE;
            default:
                num.intValue();
                DesignColorSelectorViewKt.CustomColorView(modifier, composer, RecomposeScopeImplKt.updateChangedFlags(firstInt | 1), secondInt);
                return Unit.INSTANCE;
        }
    }
}
