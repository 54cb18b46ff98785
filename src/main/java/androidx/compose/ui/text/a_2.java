/*
 * Computes one float from a MultiParagraphIntrinsics on demand: it finds the entry in the list e
 * whose ParagraphIntrinsics gives the largest value and returns that value boxed as a Float. The
 * kind chosen at construction sets the measure: kind 0 compares a() and every other kind compares
 * b(). The list is only read, so repeated calls give the same answer while the list and its
 * paragraphs stay unchanged.
 */
package androidx.compose.ui.text;

import java.util.ArrayList;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

public final class a_2 implements Function0 {
    public final int a;
    public final MultiParagraphIntrinsics b;

    /**
     * kind is stored as given and never checked, so any value other than 0 takes the b() branch.
     */
    public a_2(MultiParagraphIntrinsics intrinsics, int kind) {
        this.a = kind;
        this.b = intrinsics;
    }

    @Override
    public final Object invoke() {
        Object paragraphIntrinsicInfo;
        ParagraphIntrinsics paragraphIntrinsics;
        switch (this.a) {
            case 0:
                // A linear scan for the largest a() over all entries, with entry 0 as the first
                // best.
                ArrayList arrayList = this.b.e;
                if (arrayList.isEmpty()) {
                    paragraphIntrinsicInfo = null;
                } else {
                    paragraphIntrinsicInfo = arrayList.get(0);
                    float largest = ((ParagraphIntrinsicInfo) paragraphIntrinsicInfo).a.a();
                    int lastIndex = CollectionsKt.getLastIndex(arrayList);
                    if (lastIndex >= 1) {
                        int index = 1;
                        while (true) {
                            Object paragraphIntrinsicInfo2 = arrayList.get(index);
                            float paragraphIntrinsicInfo2_2 = ((ParagraphIntrinsicInfo) paragraphIntrinsicInfo2).a.a();
                            // Float.compare(...) < 0 holds only when the new value is strictly
                            // larger, so ties keep the earliest entry. For a() values 3, 7, 7, 2
                            // the entry at index 1 wins and 7 is returned. Float.compare also
                            // ranks NaN above every number, so an entry with NaN would be chosen.
                            if (Float.compare(largest, paragraphIntrinsicInfo2_2) < 0) {
                                paragraphIntrinsicInfo = paragraphIntrinsicInfo2;
                                largest = paragraphIntrinsicInfo2_2;
                            }
                            // The loop stops after visiting lastIndex. With one entry lastIndex is
                            // 0, the guard above skips the loop, and entry 0 is the result.
                            if (index == lastIndex) {
                                break;
                            }
                            ++index;
                        }
                    }
                }
                if (paragraphIntrinsicInfo == null) {
                    paragraphIntrinsics = null;
                } else {
                    paragraphIntrinsics = ((ParagraphIntrinsicInfo) paragraphIntrinsicInfo).a;
                }
                // An empty list gives 0f instead of null, so callers always get a Float.
                if (paragraphIntrinsics == null) {
                    return Float.valueOf(0f);
                }
                float _ret = paragraphIntrinsics.a();
                return Float.valueOf(_ret);
            // This is the same search as kind 0, but it compares b() and returns the winner's b(),
            // or 0f when the list is empty.
            default:
                ArrayList arrayList2 = this.b.e;
                Object paragraphIntrinsicInfo3;
                if (arrayList2.isEmpty()) {
                    paragraphIntrinsicInfo3 = null;
                } else {
                    paragraphIntrinsicInfo3 = arrayList2.get(0);
                    float largest = ((ParagraphIntrinsicInfo) paragraphIntrinsicInfo3).a.b();
                    int lastIndex3 = CollectionsKt.getLastIndex(arrayList2);
                    if (lastIndex3 >= 1) {
                        int index3 = 1;
                        while (true) {
                            Object paragraphIntrinsicInfo4 = arrayList2.get(index3);
                            float paragraphIntrinsicInfo4_2 = ((ParagraphIntrinsicInfo) paragraphIntrinsicInfo4).a.b();
                            if (Float.compare(largest, paragraphIntrinsicInfo4_2) < 0) {
                                paragraphIntrinsicInfo3 = paragraphIntrinsicInfo4;
                                largest = paragraphIntrinsicInfo4_2;
                            }
                            if (index3 == lastIndex3) {
                                break;
                            }
                            ++index3;
                        }
                    }
                }
                if (paragraphIntrinsicInfo3 == null) {
                    paragraphIntrinsics = null;
                } else {
                    paragraphIntrinsics = ((ParagraphIntrinsicInfo) paragraphIntrinsicInfo3).a;
                }
                if (paragraphIntrinsics == null) {
                    return Float.valueOf(0f);
                }
                float _ret3 = paragraphIntrinsics.b();
                return Float.valueOf(_ret3);
        }
    }
}
