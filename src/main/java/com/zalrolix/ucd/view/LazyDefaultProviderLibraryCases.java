/*
 * Out of the build. Cases 18 to 28 and the fallback of LazyDefaultProvider, moved here unchanged:
 * they replay the Braze SDK's banner, content-card and feature-flag data store providers (R8-merged
 * lambdas), which the Braze library holds itself (the served android-sdk-base 30.0.0 has no
 * com.braze.storage.*DataStoreProvider); nothing in the project constructs LazyDefaultProvider
 * with an index above 15 (its callers build 10 to 15). Their imports:
 * import com.braze.storage.BannersDataStoreProvider$Companion;
 * import com.braze.storage.ContentCardsDataStoreProvider$Companion;
 * import com.braze.storage.DataStoreProvider;
 * import com.braze.storage.FeatureFlagsDataStoreProvider$Companion;
 */
package com.zalrolix.ucd.view;

final class LazyDefaultProviderLibraryCases {
    /*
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
    */
}
