/*
 * Re-runs one of five captured composables, chosen by classId, with the same content callback and
 * flags. Each case passes the Composer, an updated flag word and $default, then returns Unit, so
 * the same instance can be invoked again with a later Composer.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;


import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ContentLambda implements Function2 {
    public final int classId;
    public final Function0 content;
    /**
     * Flag word from the call being repeated; bit 0 is set before each re-run.
     */
    public final int $changed;
    public final int $default;

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        switch (this.classId) {
            case 0: {
                // ORing with 1 sets the lowest bit before updateChangedFlags adjusts the word, so
                // a stored 6 becomes 7 first. $default is passed through unchanged.
                int changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1);
                AICardsUIKt.EmptyPhotosView(this.content, composer, changedFlags, this.$default);
                return Unit.INSTANCE;
            }
            case 1: {
                int changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1);
                AICardsUIKt.AICardDialogTitle(this.content, composer, changedFlags, this.$default);
                return Unit.INSTANCE;
            }
            case 2: {
                int changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1);
                AICardsUIKt.MakeMyCardButtonView(this.content, composer, changedFlags, this.$default);
                return Unit.INSTANCE;
            }
            // Case 3 (CategorySearchView) and the default branch (classId 4 and any other value:
            // EmptyCart) render composables no file holds; they are kept in
            // ContentLambdaScreenCases.java, and nothing constructs them. Here they draw nothing.
            default: {
                return Unit.INSTANCE;
            }
        }
    }

    /**
     * The argument order differs from the field order: $changed and $default come first, classId
     * third and the content callback last.
     */
    public ContentLambda(int changed, int defaults, int classId, Function0 content) {
        this.classId = classId;
        this.content = content;
        this.$changed = changed;
        this.$default = defaults;
    }
}
