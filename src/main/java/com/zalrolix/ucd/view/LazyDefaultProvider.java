package com.zalrolix.ucd.view;

import android.graphics.Paint;

import androidx.compose.runtime.internal.ComposableLambda;

import com.braze.storage.BannersDataStoreProvider$Companion;
import com.braze.storage.ContentCardsDataStoreProvider$Companion;
import com.braze.storage.DataStoreProvider;
import com.braze.storage.FeatureFlagsDataStoreProvider$Companion;
import com.alnoro.wrenda.commonlibrary.data.PersistData;
import com.zalrolix.ucd.view.collage.CollageEditPhotoView;
import com.zalrolix.utils.DeviceMarketNameUtil;
import com.zalrolix.views.XfermodePngView;
import com.zalrolix.views.XfermodeTextView;
import com.zalrolix.views.composeview.ComposableSingletons$LoopPagerIndicatorKt;
import com.zalrolix.views.pcuview.PCUContentLayout;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Function0 whose result depends on index. Many cases read a $stable value, discard it and return
 * Unit.
 */
public final class LazyDefaultProvider implements Function0 {
    public final int index;

    public LazyDefaultProvider(int index) {
        this.index = index;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Indices 0 to 28 have their own cases. Any other index, including a negative one, falls
        // to the feature-flags store.
        switch (this.index) {
            case 0: {
                // The value read here is never used. Cases 0 to 6 all return Unit.
                int stable = UCDEditTextView.$stable;
                return Unit.INSTANCE;
            }
            case 1: {
                int stable = UCDEditTextView.$stable;
                return Unit.INSTANCE;
            }
            case 2: {
                int stable = UCDEditTextView.$stable;
                return Unit.INSTANCE;
            }
            case 3: {
                int stable = UCDEditTextView.$stable;
                return Unit.INSTANCE;
            }
            case 4: {
                int stable = UCDPageTitleView.$stable;
                return Unit.INSTANCE;
            }
            case 5: {
                int stable = UCDPhotoView.$stable;
                return Unit.INSTANCE;
            }
            case 6: {
                int stable = CollageEditPhotoView.$stable;
                return Unit.INSTANCE;
            }
            case 7: {
                DeviceMarketNameUtil.Companion companion = DeviceMarketNameUtil.Companion;
                // The DeviceMarketNameUtil.Companion read is unused. The result is whatever
                // PersistData.instance() returns.
                return PersistData.instance();
            }
            case 8: {
                int stable = XfermodePngView.$stable;
                // Cases 8, 9 and 17 each build a new Paint, so callers never share one from here.
                return new Paint();
            }
            case 9: {
                int stable = XfermodeTextView.$stable;
                return new Paint();
            }
            case 10: {
                ComposableLambda composableLambda = ComposableSingletons$LoopPagerIndicatorKt.indicatorLambda;
                // Cases 10 to 15 return boxed Integers. The indicatorLambda read is not used in
                // any of them.
                return 8;
            }
            case 11: {
                ComposableLambda composableLambda = ComposableSingletons$LoopPagerIndicatorKt.indicatorLambda;
                return 5;
            }
            case 12: {
                ComposableLambda composableLambda = ComposableSingletons$LoopPagerIndicatorKt.indicatorLambda;
                return 10;
            }
            case 13: {
                ComposableLambda composableLambda = ComposableSingletons$LoopPagerIndicatorKt.indicatorLambda;
                return 6;
            }
            case 14: {
                ComposableLambda composableLambda = ComposableSingletons$LoopPagerIndicatorKt.indicatorLambda;
                return 15;
            }
            case 15: {
                ComposableLambda composableLambda = ComposableSingletons$LoopPagerIndicatorKt.indicatorLambda;
                return 3;
            }
            case 16:
                // Case 16 returns Integer.MAX_VALUE, boxed.
                return Integer.MAX_VALUE;
            case 17: {
                int stable = PCUContentLayout.$stable;
                return new Paint();
            }
            case 18:
                // Cases 18 to 27 pass the Braze banner and content-card companion results through
                // unchanged.
                return BannersDataStoreProvider$Companion.g();
            case 19:
                return BannersDataStoreProvider$Companion.i();
            case 20:
                return BannersDataStoreProvider$Companion.f();
            case 21:
                return BannersDataStoreProvider$Companion.c();
            case 22:
                return BannersDataStoreProvider$Companion.e();
            case 23:
                return ContentCardsDataStoreProvider$Companion.g();
            case 24:
                return ContentCardsDataStoreProvider$Companion.f();
            case 25:
                return ContentCardsDataStoreProvider$Companion.e();
            case 26:
                return ContentCardsDataStoreProvider$Companion.c();
            case 27:
                return ContentCardsDataStoreProvider$Companion.d();
            case 28:
                return ((DataStoreProvider.Companion) null).a();
            default:
                // Reached for index 29 and for every index without its own case.
                return FeatureFlagsDataStoreProvider$Companion.h();
        }
    }
}
