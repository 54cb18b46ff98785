package com.alnoro.wrenda.commonlibrary.database;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;

import com.alnoro.wrenda.commonlibrary.tools.LoggerUtil;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * A preference file whose keys are hashed and whose values are encrypted (AES), or, when
 * usePlainPreferences is set, a plain preference file of the same name.
 */
public class SecurePreferences {
    public boolean usePlainPreferences;
    /** The plain file, used while usePlainPreferences is set. */
    public SharedPreferences preferences;
    /** The encrypted store. */
    public MoreSecurePreferences moreSecurePreferences;

    public SecurePreferences(Context context, String name) {
        this(context, name, false);
    }

    public SecurePreferences(Context context, String name, boolean usePlainPreferences) {
        this.usePlainPreferences = usePlainPreferences;
        this.preferences = context.getSharedPreferences(name + "_plain", Context.MODE_PRIVATE);
        this.moreSecurePreferences = new MoreSecurePreferences(context, name);
    }

    public String getString(String key, String defValue) {
        if (usePlainPreferences) return preferences.getString(key, defValue);
        String v = moreSecurePreferences.getString(key);
        return v == null ? defValue : v;
    }

    public void putString(String key, String value) {
        if (usePlainPreferences) {
            preferences.edit().putString(key, value).apply();
        } else {
            moreSecurePreferences.putString(key, value);
        }
    }

    public boolean getBoolean(String key, boolean defValue) {
        if (usePlainPreferences) return preferences.getBoolean(key, defValue);
        String v = moreSecurePreferences.getString(key);
        return v == null ? defValue : Boolean.parseBoolean(v);
    }

    public void putBoolean(String key, boolean value) {
        if (usePlainPreferences) preferences.edit().putBoolean(key, value).apply();
        else moreSecurePreferences.putString(key, Boolean.toString(value));
    }

    public int getInt(String key, int defValue) {
        if (usePlainPreferences) return preferences.getInt(key, defValue);
        String v = moreSecurePreferences.getString(key);
        try {
            return v == null ? defValue : Integer.parseInt(v);
        } catch (NumberFormatException e) {
            return defValue;
        }
    }

    /** Value first, key second. */
    public void putInt(int value, String key) {
        if (usePlainPreferences) preferences.edit().putInt(key, value).apply();
        else moreSecurePreferences.putString(key, Integer.toString(value));
    }

    public long getLong(String key, long defValue) {
        if (usePlainPreferences) return preferences.getLong(key, defValue);
        String v = moreSecurePreferences.getString(key);
        try {
            return v == null ? defValue : Long.parseLong(v);
        } catch (NumberFormatException e) {
            return defValue;
        }
    }

    /** Value first, key second. */
    public void putLong(long value, String key) {
        if (usePlainPreferences) preferences.edit().putLong(key, value).apply();
        else moreSecurePreferences.putString(key, Long.toString(value));
    }

    public boolean contains(String key) {
        return usePlainPreferences ? preferences.contains(key) : moreSecurePreferences.preferences.contains(moreSecurePreferences.encodeKey(key));
    }

    public void remove(String key) {
        if (usePlainPreferences) preferences.edit().remove(key).apply();
        else moreSecurePreferences.remove(key);
    }

    public void clear() {
        preferences.edit().clear().apply();
        moreSecurePreferences.preferences.edit().clear().apply();
    }

    /** The encrypted file: SHA-256 keys, AES/CBC values with a random IV, Base64 text. */
    public static class MoreSecurePreferences {
        public final SharedPreferences preferences;
        private final SecretKeySpec key;
        private final SecureRandom random = new SecureRandom();

        public MoreSecurePreferences(Context context, String name) {
            this.preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
            byte[] k = sha256(context.getPackageName() + ":" + name);
            byte[] k16 = new byte[16];
            System.arraycopy(k, 0, k16, 0, 16);
            this.key = new SecretKeySpec(k16, "AES");
        }

        public String encodeKey(String plainKey) {
            return Base64.encodeToString(sha256(plainKey), Base64.NO_WRAP);
        }

        public String encodeValue(String value) {
            try {
                byte[] iv = new byte[16];
                random.nextBytes(iv);
                Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
                cipher.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec(iv));
                byte[] enc = cipher.doFinal(value.getBytes(StandardCharsets.UTF_8));
                byte[] out = new byte[iv.length + enc.length];
                System.arraycopy(iv, 0, out, 0, iv.length);
                System.arraycopy(enc, 0, out, iv.length, enc.length);
                return Base64.encodeToString(out, Base64.NO_WRAP);
            } catch (Exception e) {
                throw new IllegalStateException("encrypt failed", e);
            }
        }

        public String decodeValue(String encoded) {
            try {
                byte[] all = Base64.decode(encoded, Base64.NO_WRAP);
                Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
                cipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(all, 0, 16));
                return new String(cipher.doFinal(all, 16, all.length - 16), StandardCharsets.UTF_8);
            } catch (Exception e) {
                throw new IllegalStateException("decrypt failed", e);
            }
        }

        /** The decrypted value, or null when missing or unreadable. */
        public String getString(String plainKey) {
            String stored = preferences.getString(encodeKey(plainKey), null);
            if (TextUtils.isEmpty(stored)) return null;
            try {
                return decodeValue(stored);
            } catch (Exception e) {
                LoggerUtil.logException(e);
                return null;
            }
        }

        /** A null value removes the key. */
        public void putString(String plainKey, String value) {
            if (value == null) {
                remove(plainKey);
                return;
            }
            preferences.edit().putString(encodeKey(plainKey), encodeValue(value)).apply();
        }

        public void remove(String plainKey) {
            preferences.edit().remove(encodeKey(plainKey)).apply();
        }

        private static byte[] sha256(String s) {
            try {
                return MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8));
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
