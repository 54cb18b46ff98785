/*
 * Save functions that turn text styling values into saveable forms, chosen by the kind given at
 * construction. The first argument is always the SaverScope and the second is the value to save.
 * Composite values become lists, and their element order is the layout a matching restore step
 * must read back. Simple value types are reduced to their single field a.
 */
package androidx.compose.ui.text;

import androidx.compose.runtime.saveable.Saver;
import androidx.compose.runtime.saveable.SaverScope;
import androidx.compose.ui.text.style.LineBreak;
import androidx.compose.ui.text.style.TextMotion;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function2;

public final class e implements Function2 {
    public final int a;

    public e(int kind) {
        this.a = kind;
    }

    @Override
    public final Object invoke(Object object, Object value) {
        int kind = this.a;
        SaverScope scope = (SaverScope) object;
        switch (kind) {
            case 0: {
                // There are four slots, one per SpanStyle in TextLinkStyles, all saved with the
                // same SpanStyle saver in the order a, b, c, d.
                Object[] saved = new Object[4];
                TextLinkStyles textLinkStyles = (TextLinkStyles) value;
                Saver saver = SaversKt.a;
                SpanStyle style = textLinkStyles.a;
                Saver spanStyleSaver = SaversKt.i;
                saved[0] = SaversKt.save(style, spanStyleSaver, scope);
                saved[1] = SaversKt.save(textLinkStyles.b, spanStyleSaver, scope);
                saved[2] = SaversKt.save(textLinkStyles.c, spanStyleSaver, scope);
                saved[3] = SaversKt.save(textLinkStyles.d, spanStyleSaver, scope);
                return CollectionsKt.arrayListOf(saved);
            }
            case 1: {
                // Slot 0 holds the boolean a, and slot 1 holds the boxed EmojiSupportMatch b saved
                // through its own saver.
                Object[] saved = new Object[2];
                PlatformParagraphStyle platformParagraphStyle = (PlatformParagraphStyle) value;
                Saver saver = Savers_androidKt.a;
                saved[0] = SaversKt.save(Boolean.valueOf(platformParagraphStyle.a));
                saved[1] = SaversKt.save(EmojiSupportMatch.box_impl(platformParagraphStyle.b),
                        Savers_androidKt.getSaver(EmojiSupportMatch.b), scope);
                return CollectionsKt.arrayListOf(saved);
            }
            case 2: {
                EmojiSupportMatch emojiSupportMatch = (EmojiSupportMatch) value;
                Saver saver = Savers_androidKt.a;
                return emojiSupportMatch.a;
            }
            case 3: {
                LineBreak lineBreak = (LineBreak) value;
                Saver saver = Savers_androidKt.a;
                return lineBreak.a;
            }
            case 4: {
                // Slot 0 is the linearity saved with Savers_androidKt.e and slot 1 is the boolean
                // b; swapping them would break restoring.
                Object[] saved = new Object[2];
                TextMotion textMotion = (TextMotion) value;
                Saver saver = Savers_androidKt.a;
                saved[0] = SaversKt.save(TextMotion.Linearity.box_impl(textMotion.a), Savers_androidKt.e, scope);
                saved[1] = SaversKt.save(Boolean.valueOf(textMotion.b));
                return CollectionsKt.arrayListOf(saved);
            }
            // Any kind above 4 lands here and treats the value as a TextMotion.Linearity, so a
            // mismatched kind fails with ClassCastException.
            default: {
                TextMotion.Linearity linearity = (TextMotion.Linearity) value;
                Saver saver = Savers_androidKt.a;
                return linearity.a;
            }
        }
    }
}
