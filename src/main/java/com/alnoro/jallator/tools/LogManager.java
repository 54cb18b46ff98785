/*
 * Holds a static date formatter for "yyyy-MM-dd HH:mm:ss" timestamps in the default locale.
 */
package com.alnoro.jallator.tools;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class LogManager {
    static private SimpleDateFormat m_DateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

    public LogManager(){

    }
}
