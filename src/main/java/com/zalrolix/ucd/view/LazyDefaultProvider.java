package com.zalrolix.ucd.view;

import android.graphics.Paint;

import com.alnoro.wrenda.commonlibrary.data.PersistData;
import com.zalrolix.utils.DeviceMarketNameUtil;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Function0 whose result depends on index. Many cases simply return Unit.
 */
public final class LazyDefaultProvider implements Function0 {
    public final int index;

    public LazyDefaultProvider(int index) {
        this.index = index;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Indices 0 to 17 have their own cases. Any other index, including a negative one, falls
        // to the default.
        switch (this.index) {
            case 0: {
                // Cases 0 to 6 all return Unit.
                return Unit.INSTANCE;
            }
            case 1: {
                return Unit.INSTANCE;
            }
            case 2: {
                return Unit.INSTANCE;
            }
            case 3: {
                return Unit.INSTANCE;
            }
            case 4: {
                return Unit.INSTANCE;
            }
            case 5: {
                return Unit.INSTANCE;
            }
            case 6: {
                return Unit.INSTANCE;
            }
            case 7: {
                DeviceMarketNameUtil.Companion companion = DeviceMarketNameUtil.Companion;
                // The DeviceMarketNameUtil.Companion read is unused. The result is whatever
                // PersistData.instance() returns.
                return PersistData.instance();
            }
            case 8: {
                // Cases 8, 9 and 17 each build a new Paint, so callers never share one from here.
                return new Paint();
            }
            case 9: {
                return new Paint();
            }
            case 10: {
                // Cases 10 to 15 return boxed Integers (the page counts of the LoopPagerIndicator
                // previews). Each once read, unused, the previews' compiler-made lambda singleton
                // (ComposableSingletons$LoopPagerIndicatorKt), which no file holds; the read is
                // left out.
                return 8;
            }
            case 11: {
                return 5;
            }
            case 12: {
                return 10;
            }
            case 13: {
                return 6;
            }
            case 14: {
                return 15;
            }
            case 15: {
                return 3;
            }
            case 16:
                // Case 16 returns Integer.MAX_VALUE, boxed.
                return Integer.MAX_VALUE;
            case 17: {
                return new Paint();
            }
            default:
                // Indices 18 to 28 and the fallback replayed the Braze SDK's data store providers;
                // they are kept unchanged in LazyDefaultProviderLibraryCases.java (out of the
                // build) and nothing constructs them, so any such index returns Unit.
                return Unit.INSTANCE;
        }
    }
}
