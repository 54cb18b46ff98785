package com.alnoro.wrenda.commonlibrary.tools.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.text.TextUtils;

import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class NetworkUtil {
    /** Host of the CDN that image urls are served from, and the key in urls it replaces. */
    static final String CDN_KEY = "{cdn}";

    private NetworkUtil() {
    }

    public static boolean isNetworkAvailable(Context context) {
        if (context == null) return false;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) return false;
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** The query parameters of the url, decoded, in their order. */
    public static HashMap<String, String> urlGetParameters(String url) {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        if (TextUtils.isEmpty(url)) return map;
        int q = url.indexOf('?');
        String query = q >= 0 ? url.substring(q + 1) : url;
        int hash = query.indexOf('#');
        if (hash >= 0) query = query.substring(0, hash);
        for (String pair : query.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = eq >= 0 ? pair.substring(0, eq) : pair;
            String value = eq >= 0 ? pair.substring(eq + 1) : "";
            map.put(decode(key), decode(value));
        }
        return map;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }

    /** Misspelled e-mail domains for the country, each with the domain meant. */
    public static Map<String, String> getIllegalDomains(String country) {
        Map<String, String> map = new HashMap<>();
        map.put("gmial.com", "gmail.com");
        map.put("gmal.com", "gmail.com");
        map.put("gmai.com", "gmail.com");
        map.put("gamil.com", "gmail.com");
        map.put("gnail.com", "gmail.com");
        map.put("gmail.co", "gmail.com");
        map.put("gmail.con", "gmail.com");
        map.put("hotmal.com", "hotmail.com");
        map.put("hotmai.com", "hotmail.com");
        map.put("hotmail.con", "hotmail.com");
        map.put("yaho.com", "yahoo.com");
        map.put("yahoo.con", "yahoo.com");
        map.put("outlok.com", "outlook.com");
        map.put("iclod.com", "icloud.com");
        map.put("icloud.con", "icloud.com");
        if ("GB".equalsIgnoreCase(country) || "UK".equalsIgnoreCase(country)) {
            map.put("hotmail.co", "hotmail.co.uk");
            map.put("yahoo.co", "yahoo.co.uk");
        }
        return map;
    }

    /** The common e-mail domains for the country. */
    public static List<String> getCorrectDomains(String country) {
        List<String> list = new ArrayList<>(Arrays.asList("gmail.com", "yahoo.com", "hotmail.com", "outlook.com", "icloud.com", "aol.com", "live.com", "msn.com", "me.com"));
        if (country == null) return list;
        switch (country.toUpperCase()) {
            case "GB": case "UK": list.addAll(Arrays.asList("hotmail.co.uk", "yahoo.co.uk", "btinternet.com", "sky.com")); break;
            case "FR": list.addAll(Arrays.asList("orange.fr", "free.fr", "hotmail.fr", "laposte.net", "sfr.fr")); break;
            case "DE": case "AT": list.addAll(Arrays.asList("gmx.de", "web.de", "t-online.de", "gmx.at")); break;
            case "IT": list.addAll(Arrays.asList("libero.it", "hotmail.it", "virgilio.it")); break;
            case "ES": list.addAll(Arrays.asList("hotmail.es", "yahoo.es")); break;
            case "CA": list.addAll(Arrays.asList("hotmail.ca", "yahoo.ca")); break;
            default: break;
        }
        return list;
    }

    /**
     * The response with each url that holds the CDN key given the CDN host the response names
     * ("cdn_url"); the response itself when it names none.
     */
    public static JSONObject replaceKeyOfCDNUrl(JSONObject response) {
        if (response == null) return null;
        String cdn = response.optString("cdn_url", "");
        if (TextUtils.isEmpty(cdn)) return response;
        try {
            return new JSONObject(response.toString().replace(CDN_KEY, cdn));
        } catch (Exception e) {
            return response;
        }
    }

    static Uri parse(String url) {
        return Uri.parse(url);
    }
}
