/*
 * Stores three developer-set upload counts in PersistData under separate keys; each setter writes
 * the given number as is, with no range check.
 */
package com.alnoro.jallator.info;

import com.alnoro.jallator.tools.PersistData;

// Developer options
public class DeveloperPreferences{

    public static void setServerUploadNumber(int num) {
        PersistData.instance().putInt(num, "ServerUploadNum");
    }
    public static void setCellularUploadNumber(int num) {
        PersistData.instance().putInt(num, "CellularUploadNum");
    }
    public static void setLocalUploadNumber(int num) {
        PersistData.instance().putInt(num, "LocalUploadNum");
    }
}
