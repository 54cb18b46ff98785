package com.alnoro.jallator.tools;

import com.google.android.gms.common.util.Base64Utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA utility class.
 */
public final class RSAUtils {

    /**
     * Encrypt data with specified public key.
     * @param data Data to encrypt.
     * @param publicKey Public key used for encryption.
     * @return Encrypted data, or null on failure.
     */
    public static byte[] encryptData(byte[] data, PublicKey publicKey) {
        // Stays null on any failure, including input longer than the key allows.
        byte[] cipherData = null;
        try {
            // Mode and padding named explicitly: "RSA" alone means no padding on Android. The
            // decrypting side must use PKCS#1 v1.5 padding too.
            final Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);
            cipherData = cipher.doFinal(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cipherData;
    }

    /**
     * Load public key from base64 encoded key.
     * @param base64PublicKey base64 encoded key.
     * @return The public key.
     * @throws Exception Cannot load the key.
     */
    public static PublicKey loadPublicKey(String base64PublicKey)
            throws Exception {
        try {
            byte[] decoded = Base64Utils.decode(base64PublicKey);
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            // Expects X.509 SubjectPublicKeyInfo bytes, the body of a PEM public key; fails if the
            // key is not RSA.
            return (RSAPublicKey) keyFactory.generatePublic(new X509EncodedKeySpec(
                    decoded));
        } catch (NoSuchAlgorithmException e) {
            throw new Exception("No such algorithm");
        } catch (InvalidKeySpecException e) {
            throw new Exception("Invalid public key");
        } catch (NullPointerException e) {
            throw new Exception("Empty public key");
        }
    }

    /**
     * Load public key from file input stream.
     * @param publicKeyInputStream Input stream with the public key
     * @return Returns a public key object
     * @throws Exception Cannot read or load the key.
     */
    public static PublicKey loadPublicKey(InputStream publicKeyInputStream) throws Exception {
        try {
            // Strips the PEM armour lines before base64 decoding.
            String publicKeyString = readPemBody(publicKeyInputStream);
            return loadPublicKey(publicKeyString);
        } catch (IOException e) {
            throw new Exception("Failed to read public key");
        } catch (NullPointerException e) {
            throw new Exception("Empty input stream");
        }
    }

    /**
     * Read the body of an RSA pem file, skipping the headers
     * @param publicKeyInputStream Input stream that contains public key
     * @return Returns only the body of the public key
     * @throws IOException
     */
    public static String readPemBody(InputStream publicKeyInputStream) throws IOException {
        // Decodes with the platform default charset; the stream is read to its end.
        BufferedReader br = new BufferedReader(new InputStreamReader(publicKeyInputStream));
        StringBuilder builder = new StringBuilder();
        String line;

        while ((line = br.readLine()) != null) {
            // Drops blank lines and armour lines beginning with '-'.
            if (!line.isEmpty() && line.charAt(0) != '-') {
                // Every kept line ends in '\r', so the base64 decoder has to accept it.
                builder.append(line).append('\r');
            }
        }
        return builder.toString();
    }
}
