/*
 * Tests rect against rect2 by kind: kind 0 returns rect.j(rect2), and any other kind returns
 * rect2.a(rect.e()).
 */
package androidx.compose.ui.text;

import androidx.compose.ui.geometry.Rect;

public final class g implements TextInclusionStrategy {
    public final int a;

    public g(int kind) {
        this.a = kind;
    }

    @Override
    public final boolean a(Rect rect, Rect rect2) {
        switch (this.a) {
            case 0:
                return rect.j(rect2);
            default:
                return rect2.a(rect.e());
        }
    }
}
