/*
 * Maps known remote home slider image addresses to drawables bundled with the app, so a caller can
 * show a local image in place of a download. The map is filled once, in the static initializer,
 * when the class is first used. getDefaultRes looks up an address and returns null for anything
 * not in the map. Each country group points to one of three bundled image sizes: tablet, s8 or
 * phone. The US and UK groups also have a second, B set that points to the drawables ending in _b.
 */
package com.alnoro.jallator.workflow.pages.home;

import androidx.annotation.Nullable;

import com.zalrolix.photoart.R;

import java.util.HashMap;

public class HomeCacheUrls {
    /**
     * Raw HashMap from an address String to an Integer drawable id. Lookups need an exact string
     * match, so an address with any other suffix or parameters misses. The map is public and
     * mutable, so entries added elsewhere are also returned by getDefaultRes.
     */
    public static final HashMap urlToResource = new HashMap();

    static {
        // These three ids are reused for every country: tablet addresses map to home_pad, s8
        // addresses to home_s8 and phone addresses to home_normal.
        Integer largeDeviceLarge = R.drawable.home_pad;
        Integer largeDeviceSmall = R.drawable.home_s8;
        Integer smallDeviceLarge = R.drawable.home_normal;

        // The B images are used only by the US and UK homeab addresses, with the same tablet, s8
        // and phone split.
        Integer largeDeviceLargeB = R.drawable.home_pad_b;
        Integer largeDeviceSmallB = R.drawable.home_s8_b;
        Integer smallDeviceLargeB = R.drawable.home_normal_b;

        // US addresses: the regular set of three comes first, then the B set of three.
        String USLarge = "https://cdn.photoapp.example/images/in_app/FPA/sliders/sliders_us_android_tablet_v2.jpg";
        urlToResource.put(USLarge, largeDeviceLarge);

        String USSmall = "https://cdn.photoapp.example/images/in_app/FPA/sliders/sliders_us_android_s8_v2.jpg";
        urlToResource.put(USSmall, largeDeviceSmall);

        String USSmallPhone = "https://cdn.photoapp.example/images/in_app/FPA/sliders/sliders_us_android_phone_v2.jpg";
        urlToResource.put(USSmallPhone, smallDeviceLarge);

        String USLargeB = "https://cdn.photoapp.example/images/in_app/FPA/sliders/sliders_us_android_tablet_homeab_v1.jpg";
        urlToResource.put(USLargeB, largeDeviceLargeB);

        String USSmallB = "https://cdn.photoapp.example/images/in_app/FPA/sliders/sliders_us_android_s8_homeab_v1.jpg";
        urlToResource.put(USSmallB, largeDeviceSmallB);

        String USSmallPhoneB = "https://cdn.photoapp.example/images/in_app/FPA/sliders/sliders_us_android_phone_homeab_v1.jpg";
        urlToResource.put(USSmallPhoneB, smallDeviceLargeB);

        // The UK follows the same pattern as the US, with its own addresses, so both countries can
        // live in the one map without replacing each other's keys.
        String UKLarge = "https://cdn.photoapp.example/images/in_app/FPA/sliders/sliders_uk_android_tablet_cm_v2.jpg";
        urlToResource.put(UKLarge, largeDeviceLarge);

        String UKSmall = "https://cdn.photoapp.example/images/in_app/FPA/sliders/sliders_uk_android_s8_cm_v2.jpg";
        urlToResource.put(UKSmall, largeDeviceSmall);

        String UKSmallPhone = "https://cdn.photoapp.example/images/in_app/FPA/sliders/sliders_uk_android_phone_cm_v2.jpg";
        urlToResource.put(UKSmallPhone, smallDeviceLarge);

        String UKLargeB = "https://cdn.photoapp.example/images/in_app/FPA/sliders/sliders_uk_android_tablet_homeab_v1.jpg";
        urlToResource.put(UKLargeB, largeDeviceLargeB);

        String UKSmallB = "https://cdn.photoapp.example/images/in_app/FPA/sliders/sliders_uk_android_s8_homeab_v1.jpg";
        urlToResource.put(UKSmallB, largeDeviceSmallB);

        String UKSmallPhoneB = "https://cdn.photoapp.example/images/in_app/FPA/sliders/sliders_uk_android_phone_homeab_v1.jpg";
        urlToResource.put(UKSmallPhoneB, smallDeviceLargeB);

        // France, Italy, Germany and Spain have only the regular set of three, so they have no B
        // entries and any other address for them returns null.
        String FRLarge = "https://cdn.photoapp.example/images/in_app/FPA/sliders/sliders_fr_android_tablet_v1.jpg";
        urlToResource.put(FRLarge, largeDeviceLarge);

        String FRSmall = "https://cdn.photoapp.example/images/in_app/FPA/sliders/sliders_fr_android_s8_v1.jpg";
        urlToResource.put(FRSmall, largeDeviceSmall);

        String FRSmallPhone = "https://cdn.photoapp.example/images/in_app/FPA/sliders/sliders_fr_android_phone_v1.jpg";
        urlToResource.put(FRSmallPhone, smallDeviceLarge);

        String ITLarge = "https://cdn.photoapp.example/images/in_app/FPA/sliders/sliders_it_android_tablet_v3.jpg";
        urlToResource.put(ITLarge, largeDeviceLarge);

        String ITSmall = "https://cdn.photoapp.example/images/in_app/FPA/sliders/sliders_it_android_s8_v3.jpg";
        urlToResource.put(ITSmall, largeDeviceSmall);

        String ITSmallPhone = "https://cdn.photoapp.example/images/in_app/FPA/sliders/sliders_it_android_phone_v3.jpg";
        urlToResource.put(ITSmallPhone, smallDeviceLarge);

        String DELarge = "https://cdn.photoapp.example/images/in_app/FPA/sliders/sliders_de_android_tablet_v1.jpg";
        urlToResource.put(DELarge, largeDeviceLarge);

        String DESmall = "https://cdn.photoapp.example/images/in_app/FPA/sliders/sliders_de_android_s8_v1.jpg";
        urlToResource.put(DESmall, largeDeviceSmall);

        String DESmallPhone = "https://cdn.photoapp.example/images/in_app/FPA/sliders/sliders_de_android_phone_v1.jpg";
        urlToResource.put(DESmallPhone, smallDeviceLarge);

        String ESLarge = "https://cdn.photoapp.example/images/in_app/FPA/sliders/sliders_es_android_tablet_v1.jpg";
        urlToResource.put(ESLarge, largeDeviceLarge);

        String ESSmall = "https://cdn.photoapp.example/images/in_app/FPA/sliders/sliders_es_android_s8_v1.jpg";
        urlToResource.put(ESSmall, largeDeviceSmall);

        String ESSmallPhone = "https://cdn.photoapp.example/images/in_app/FPA/sliders/sliders_es_android_phone_v1.jpg";
        urlToResource.put(ESSmallPhone, smallDeviceLarge);
    }

    /**
     * Returns the drawable id stored for the exact address, or null if the address is absent or is
     * itself null, because HashMap returns null for a missing key. For example, the US phone
     * address gives home_normal, while the same address with a changed version suffix gives null,
     * which callers must handle as annotated.
     */
    @Nullable
    public static Integer getDefaultRes(String url) {
        return (Integer) HomeCacheUrls.urlToResource.get(url);
    }
}
