/*
 * Static helpers for AES encryption and decryption of byte arrays with raw key bytes, for turning
 * a string into AES key bytes, and for an MD5 hex digest. Both key methods seed a SHA1PRNG before
 * its first use and let a KeyGenerator draw from it, so with a provider whose output follows the
 * seed alone, the same string and size give the same key, which encryptCertificate and
 * decryptCertificate can then share.
 */
package com.library.verizon.crypto;

import android.content.Context;

import java.math.BigInteger;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

/**
 * <p>
 * This class is responsible for encryption and decryption of data
 * </p>
 */
public class CryptoManager {

    public static final String TAG = "com.library.verizon.crypto.CryptoManager";
    /**
     * Cipher.getInstance receives this enum's name, "AES", so the provider's default mode and
     * padding apply.
     */
    public static Algorithms mAlg = Algorithms.AES;
    public static int ENCRYPTION_KEY_LENGTH = 128;

    /**
     * Unlike encryptCertificate, this method passes every crypto failure to the caller; init
     * rejects keys that are not 16, 24 or 32 bytes long.
     */
    public static byte[] decryptCertificate(byte[] encryptedData, byte[] keyBytes) throws InvalidKeyException,
            NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        SecretKeySpec key = new SecretKeySpec(keyBytes, "AES/ECB/NoPadding");
        Cipher cipher = Cipher.getInstance(mAlg.toString());
        cipher.init(Cipher.DECRYPT_MODE, key);
        return cipher.doFinal(encryptedData);
    }

    /**
     * On any failure the exception is printed and null is returned instead of being thrown.
     */
    public static byte[] encryptCertificate(byte[] byteData, byte[] keyBytes) {
        byte[] encryptedData = null;
        SecretKeySpec key = new SecretKeySpec(keyBytes, "AES/ECB/NoPadding");

        try {
            Cipher cipher = Cipher.getInstance(mAlg.toString());
            cipher.init(Cipher.ENCRYPT_MODE, key);
            encryptedData = cipher.doFinal(byteData);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return encryptedData;
    }

    /**
     * Uses the same derivation as the byte-array overload below but wraps the key in a
     * SecretKeySpec; it returns null on failure.
     */
    public static SecretKeySpec generateSecretKey(Context context, String key, int keySize) {
        SecretKeySpec serverKey = null;

        try {
            SecureRandom securerandom = SecureRandom.getInstance("SHA1PRNG");
            securerandom.setSeed(key.getBytes("UTF-8"));
            KeyGenerator generator = KeyGenerator.getInstance("AES");
            // keySize is in bits: 128 gives a 16-byte key.
            generator.init(keySize, securerandom);
            SecretKey secretKey = generator.generateKey();
            serverKey =
                    new SecretKeySpec(secretKey.getEncoded(), "AES/ECB/NoPadding");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return serverKey;
    }

    /**
     * The raw bytes it returns can be passed straight to encryptCertificate or decryptCertificate
     * as keyBytes; it returns null on failure.
     */
    public static byte[] generateSecretKey(String key, int keySize) {
        byte[] serverKey = null;

        try {
            SecureRandom securerandom = SecureRandom.getInstance("SHA1PRNG");
            securerandom.setSeed(key.getBytes("UTF-8"));
            KeyGenerator generator = KeyGenerator.getInstance("AES");
            generator.init(keySize, securerandom);
            SecretKey secretKey = generator.generateKey();
            serverKey = secretKey.getEncoded();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return serverKey;
    }

    /**
     * Returns a lowercase hex MD5 of the string, encoded with the platform's default charset.
     */
    public static String getMD5Hash(final String string) {

        MessageDigest md = null;
        try {
            md = java.security.MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        md.reset();
        md.update(string.getBytes());
        byte[] digest = md.digest();
        // Signum 1 reads the digest as a positive number, but toString(16) drops leading zeros: a
        // digest starting 0x0a gives 31 characters, and the loop pads it back to 32.
        BigInteger bigInt = new BigInteger(1, digest);
        String hashText = bigInt.toString(16);
        // Zero-pad to the full 32 hex characters.
        while (hashText.length() < 32) {
            hashText = "0" + hashText;
        }
        return hashText;
    }
}
