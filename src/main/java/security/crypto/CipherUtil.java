package security.crypto;

import android.util.Base64;

import java.nio.charset.Charset;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts the contact backup's credentials with a salt, so that the server holding the same salt
 * can read them.
 *
 * Scheme: AES-128 in CBC mode with PKCS#5 padding; the key is the first 16 bytes of the SHA-256
 * digest of the salt (UTF-8); a random 16-byte IV is written before the cipher text, and the
 * whole is Base64 (standard alphabet, no line breaks).
 */
public class CipherUtil {

	public static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
	public static final Charset UTF_8 = Charset.forName("UTF-8");

	public static String encrypt(String plainText, String salt) {
		try {
			byte[] iv = new byte[16];
			new SecureRandom().nextBytes(iv);
			Cipher cipher = Cipher.getInstance(TRANSFORMATION);
			cipher.init(Cipher.ENCRYPT_MODE, keyFor(salt), new IvParameterSpec(iv));
			byte[] encrypted = cipher.doFinal(plainText.getBytes(UTF_8));
			byte[] out = new byte[iv.length + encrypted.length];
			System.arraycopy(iv, 0, out, 0, iv.length);
			System.arraycopy(encrypted, 0, out, iv.length, encrypted.length);
			return Base64.encodeToString(out, Base64.NO_WRAP);
		} catch (GeneralSecurityException e) {
			// AES/CBC/PKCS5Padding and SHA-256 are part of every Java and Android platform.
			throw new IllegalStateException("Encryption failed", e);
		}
	}

	public static SecretKeySpec keyFor(String salt) throws GeneralSecurityException {
		byte[] digest = MessageDigest.getInstance("SHA-256").digest(salt.getBytes(UTF_8));
		return new SecretKeySpec(Arrays.copyOf(digest, 16), "AES");
	}
}
