package com.alnoro.wrenda.commonlibrary.tools.account;

import android.text.TextUtils;
import android.util.Patterns;

import java.util.regex.Pattern;

public final class EMailUtil {
    /** Addresses the Polish site accepts: plain ASCII local part and domain. */
    public static final String EMAIL_REGEX_FOR_PL_SITE = "^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$";
    public static final Pattern PL_EMAIL_PATTERN = Pattern.compile(EMAIL_REGEX_FOR_PL_SITE);

    private EMailUtil() {
    }

    public static boolean isValidEmail(String email) {
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches();
    }

    /** Checks against the regex; with a null or empty regex, against the general pattern. */
    public static boolean isValidEmailPattern(String email, String regex) {
        if (TextUtils.isEmpty(email)) return false;
        if (TextUtils.isEmpty(regex)) return isValidEmail(email);
        return Pattern.compile(regex).matcher(email.trim()).matches();
    }

    public static boolean isValidEmailPattern(String email, Pattern pattern) {
        if (TextUtils.isEmpty(email)) return false;
        if (pattern == null) return isValidEmail(email);
        return pattern.matcher(email.trim()).matches();
    }
}
