/*
 * Supplies defaults on demand: invoke switches on the case number fixed at construction and
 * returns a new object each time. Cases 0 to 5 build a Compose TextStyle, cases 26 and 27 build an
 * empty ArrayList, and case 28 builds a LocationScheduler$locationRunnable$2$1. Every other number
 * builds a TelemetryScheduler$telemetryRunnable$2$1. Nothing is shared between calls, and the only
 * state kept is the case number.
 */
package app.theme;

import android.os.Handler;

import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.text.font.FontWeight;
import androidx.compose.ui.unit.TextUnitKt;

import com.jalvafen.api.internal.service.LocationScheduler;
import com.jalvafen.api.internal.service.LocationScheduler$locationRunnable$2$1;
import com.jalvafen.api.internal.service.TelemetryScheduler;
import com.jalvafen.api.internal.service.TelemetryScheduler$telemetryRunnable$2$1;
import com.zalrolix.fpa.common.FPATextStyle;
import com.zalrolix.fpa.common.theme.FPAThemeConst;

import java.util.ArrayList;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;

public final class ThemeDefaultsSupplier implements Function0 {
    public final int $sourceCase;

    public ThemeDefaultsSupplier(int i) {
        this.$sourceCase = i;
    }

    @Override
    public final Object invoke() {
        int i = this.$sourceCase;
        // Cases 0 to 5 build body text styles; the rest call library factories or create empty
        // lists and runnables. The library factories (cases 6 to 25) are kept in
        // ThemeDefaultsSupplierLibraryCases.
        switch (i) {
            case 0:
                {
                    Lazy styleDelegate = FPATextStyle.bodyStyle$delegate;
                    // Case 0 gives 15sp text in weight d with 19sp in the ninth argument.
                    // textColor is read from FPAThemeConst.colors at invoke time, so a changed
                    // theme colour shows up in styles built afterwards.
                    long sp = TextUnitKt.getSp(15);
                    FontWeight weight = FontWeight.d;
                    long sp1 = TextUnitKt.getSp(19);
                    long textColor = FPAThemeConst.colors.textColor;
                    return new TextStyle(textColor, sp, weight, null, 0L, null, 0, 0, sp1, null, 16646136);
                }
            case 1:
                {
                    Lazy styleDelegate = FPATextStyle.bodyStyle$delegate;
                    // This is the same as case 0 except the size is 16sp.
                    long sp = TextUnitKt.getSp(16);
                    FontWeight weight = FontWeight.d;
                    long sp1 = TextUnitKt.getSp(19);
                    long textColor = FPAThemeConst.colors.textColor;
                    return new TextStyle(textColor, sp, weight, null, 0L, null, 0, 0, sp1, null, 16646136);
                }
            case 2:
                {
                    Lazy styleDelegate = FPATextStyle.bodyStyle$delegate;
                    long sp = TextUnitKt.getSp(16);
                    // Case 2 uses weight i instead of d, leaves the ninth argument at 0L and
                    // passes a different final int.
                    FontWeight weight = FontWeight.i;
                    long textColor = FPAThemeConst.colors.textColor;
                    return new TextStyle(textColor, sp, weight, null, 0L, null, 0, 0, 0L, null, 16777208);
                }
            case 3:
                {
                    Lazy styleDelegate = FPATextStyle.bodyStyle$delegate;
                    // Cases 3 and 4 leave the weight null and differ only in size, 14sp versus
                    // 16sp.
                    long sp = TextUnitKt.getSp(14);
                    long textColor = FPAThemeConst.colors.textColor;
                    return new TextStyle(textColor, sp, null, null, 0L, null, 0, 0, 0L, null, 16777212);
                }
            case 4:
                {
                    Lazy styleDelegate = FPATextStyle.bodyStyle$delegate;
                    long sp = TextUnitKt.getSp(16);
                    long textColor = FPAThemeConst.colors.textColor;
                    return new TextStyle(textColor, sp, null, null, 0L, null, 0, 0, 0L, null, 16777212);
                }
            case 5:
                {
                    Lazy styleDelegate = FPATextStyle.bodyStyle$delegate;
                    long sp = TextUnitKt.getSp(16);
                    // Case 5 is case 4 plus a 20sp ninth argument, with its own final int.
                    long sp1 = TextUnitKt.getSp(20);
                    long textColor = FPAThemeConst.colors.textColor;
                    return new TextStyle(textColor, sp, null, null, 0L, null, 0, 0, sp1, null, 16646140);
                }
            // Cases 26 and 27 each return a fresh mutable list, so the caller owns it and can fill
            // it freely.
            case 26:
                return new ArrayList();
            case 27:
                return new ArrayList();
            case 28:
                {
                    // Each invoke returns a new runnable instance, not a shared one.
                    Handler handler = LocationScheduler.a;
                    return new LocationScheduler$locationRunnable$2$1();
                }
            // Any number not matched above, including negatives and anything above 28, lands here.
            default:
                {
                    Handler handler = TelemetryScheduler.a;
                    return new TelemetryScheduler$telemetryRunnable$2$1();
                }
        }
    }
}
