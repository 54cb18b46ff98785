/*
 * Builds the URLs for the app's terms and privacy web pages. getTermsUrl and getPrivacyUrl each
 * pick a relative path, and buildLocalizedUrl joins it to a base URL chosen from the app name and
 * the Localize country and language checks. appendAppQueryParams then adds the shared API query
 * parameters and display flags. Every choice is read from AppInfo and Localize at call time, so
 * the result follows the current locale, and nothing is cached.
 */
package com.zalrolix.fp.commonbusiness.web

import com.alnoro.wrenda.commonlibrary.data.AppInfo
import com.alnoro.wrenda.commonlibrary.data.Localize
import com.alnoro.wrenda.commonlibrary.model.APP_NAME
import com.alnoro.wrenda.commonlibrary.retrofit.ApiClient
import com.alnoro.wrenda.commonlibrary.tools.LoggerUtil
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

object WebPageHelper {

    /**
     * If OkHttp cannot parse the input as an http or https URL, it is returned unchanged. The !!
     * assertions throw if ApiClient.getQueryMap(null) returns null or any key is null.
     * addQueryParameter appends rather than replaces, so a key already in the URL appears twice.
     */
    fun appendAppQueryParams(url: String): String {
        val httpUrl = url.toHttpUrlOrNull() ?: return url
        val builder = httpUrl.newBuilder()
        val queryParams = ApiClient.getQueryMap(null)!!
        queryParams.forEach { (key, value) ->
            builder.addQueryParameter(key!!, value)
        }
        // no_header is added for every app; the CalendarApp and PhotoArt parameters below are
        // added on top of it.
        builder.addQueryParameter("no_header", "1")
        // Only CalendarApp pages get the ip parameter, taken from Localize.getIpStringForGC.
        if (AppInfo.getAppName() === APP_NAME.CalendarApp) {
            builder.addQueryParameter("ip", Localize.getIpStringForGC())
        }
        if (AppInfo.getAppName() == APP_NAME.PhotoArt) {
            builder.addQueryParameter("no_header_footer", "1")
            builder.addQueryParameter("no_onetrust", "1")
        }
        return builder.build().toString()
    }

    @JvmStatic
    fun getTermsUrl(): String {
        // The path must begin with a slash because buildLocalizedUrl joins it to the host by plain
        // concatenation.
        return buildLocalizedUrl(
            when {
                // Per-app paths are checked before the Belgium rule. In Belgium only JallaTor in
                // French gets /conditions, and other apps there get /terms.
                AppInfo.getAppName() == APP_NAME.EasyTitle ||
                    AppInfo.getAppName() == APP_NAME.PhotoTitles -> "/terms"
                AppInfo.getAppName() == APP_NAME.CalendarApp -> "/terms_of_use"
                AppInfo.getAppName() == APP_NAME.PhotoArt -> "/tou"
                // In Belgium the JallaTor French check can only be reached by JallaTor,
                // PhotoBooks or unlisted apps.
                Localize.isBE() -> if (Localize.isLaunguageFR() && AppInfo.getAppName() == APP_NAME.JallaTor) "/conditions" else "/terms"
                else -> "/terms_of_use"
            }
        )
    }

    @JvmStatic
    fun getPrivacyUrl(): String {
        return buildLocalizedUrl(
            when {
                // This is the only exception: JallaTor in Belgium with isLaunguageFR true gets
                // /politique. The same app in Belgium with isLaunguageFR false, and every other
                // app, gets /privacy.
                Localize.isBE() && Localize.isLaunguageFR() && AppInfo.getAppName() == APP_NAME.JallaTor -> "/politique"
                else -> "/privacy"
            }
        )
    }

    fun buildLocalizedUrl(
        relativePath: String
    ): String {
        // EasyTitle and CalendarApp use fixed hosts, and only EasyTitle looks at the locale, to
        // split US from the rest. Every other app gets a subdomain that is combined with a country
        // domain below.
        val appName = AppInfo.getAppName()
        val baseUrl = when {
            appName == APP_NAME.EasyTitle -> {
                if (Localize.isUS()) {
                    "https://www.easytiles.com"
                } else {
                    "https://www.easytiles.com/uk"
                }
            }
            appName == APP_NAME.CalendarApp -> {
                "https://www.photocalendars.com"
            }
            else -> {
                // Only JallaTor's subdomain depends on the locale (US or not); apps not listed
                // share JallaTor's non-US subdomain.
                val fpSubDomain = when (appName) {
                    APP_NAME.JallaTor -> if (Localize.isUS()) "freeprintsnow" else "freeprintsapp"
                    APP_NAME.PhotoBooks -> "freeprintsphotobooks"
                    APP_NAME.PhotoTitles -> "freeprintsphototiles"
                    APP_NAME.PhotoArt -> "freeprintsphotoart"
                    else -> "freeprintsapp"
                }
                when {
                    // The country checks run in this order and the first one that is true wins; a
                    // locale that matches none falls to the .com host at the end.
                    Localize.isUS() -> "https://www.$fpSubDomain.com"
                    Localize.isFR() -> "https://www.$fpSubDomain.fr"
                    Localize.isUK() -> "https://www.$fpSubDomain.co.uk"
                    Localize.isDE() -> "https://www.$fpSubDomain.de"
                    Localize.isIT() -> "https://www.$fpSubDomain.it"
                    Localize.isES() -> "https://www.$fpSubDomain.es"
                    // Ireland and Canada choose by getRealAppName instead of the appName read
                    // above, so these branches follow it even where the two differ.
                    Localize.isIE() -> {
                        when (AppInfo.getRealAppName()) {
                            // PhotoArt in Ireland uses the .com host with an /ie path instead of
                            // an Irish domain.
                            APP_NAME.PhotoArt -> "https://www.$fpSubDomain.com/ie"
                            else -> "https://www.$fpSubDomain.ie"
                        }
                    }
                    Localize.isNL() -> "https://www.$fpSubDomain.nl"
                    // In Belgium, French adds a /fr path, so JallaTor terms there become the .be
                    // host plus /fr/conditions.
                    Localize.isBE() -> {
                        when {
                            Localize.isLaunguageFR() -> "https://www.$fpSubDomain.be/fr"
                            else -> "https://www.$fpSubDomain.be"
                        }
                    }
                    Localize.isPL() -> "https://www.$fpSubDomain.pl"
                    Localize.isSE() -> "https://www.$fpSubDomain.se"
                    Localize.isAT() -> "https://www.$fpSubDomain.at"
                    // CA ignores fpSubDomain: only PhotoBooks keeps its own domain, and every
                    // other app uses jallator.ca, with /fr for French.
                    Localize.isCA() -> {
                        val caSubDomain = when (AppInfo.getRealAppName()) {
                            APP_NAME.PhotoBooks -> "freeprintsphotobooks"
                            else -> "jallator"
                        }
                        when {
                            Localize.isLaunguageFR() -> "https://www.$caSubDomain.ca/fr"
                            else -> "https://www.$caSubDomain.ca"
                        }
                    }
                    else -> "https://www.$fpSubDomain.com"
                }
            }
        }
        // No separator is inserted: for a US JallaTor, "/terms" gives the .com host followed by
        // /terms, and the query parameters come after that.
        var finalUrl = baseUrl + relativePath
        finalUrl = appendAppQueryParams(finalUrl)
        // The finished URL, query parameters included, is written to the debug log on every call.
        LoggerUtil.d("WebPageHelper", "finalUrl: $finalUrl")
        return finalUrl
    }
}
