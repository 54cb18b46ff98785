/*
 * Composable body lambda holding two Object values that are cast according to classId when
 * invoked. Id 0 treats them as a MutableStateFlow and a Function1 for UCDPreviewMenuView. Any
 * other id treats them as a String and a shop product response for WrappingPaperPreviewContent.
 */
package com.zalrolix.ucd.view;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.zalrolix.ucd.fragment.mduucd.MDUpsellingFragmentKt;
import com.pelvobex.lib.network.responses.product.B2BUucdShopProductResponse;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.flow.MutableStateFlow;

public final class PreviewComposableLambda implements Function2 {
    // Selects which composable this instance renders
    public final int classId;
    /**
     * Typed only as Object, so the caller must pass types that match the classId, or invoke throws
     * ClassCastException.
     */
    public final Object first;
    public final Object second;
    public final int changed;

    public PreviewComposableLambda(Object first, Object second, int changed, int classId) {
        this.classId = classId;
        this.first = first;
        this.second = second;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.classId) {
            case 0: {
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                // The stored changed flags are OR-ed with 1 and passed through updateChangedFlags,
                // the same way in both branches.
                UCDPreviewMenuViewKt.UCDPreviewMenuView((MutableStateFlow) this.first, (Function1) this.second, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                MDUpsellingFragmentKt.WrappingPaperPreviewContent((String) this.first, (B2BUucdShopProductResponse) this.second, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            }
        }
    }
}
