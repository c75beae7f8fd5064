/*
 * Builds a short signature by appending a fixed suffix to the text, hashing it with MD5 into 32
 * lowercase hex characters, and keeping characters 8 to 15, which are digest bytes 4 to 7.
 */
package app.core;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Signer {
	public static String computeShortSignature(String text) {
		text = text+"SIGN_SALT_PLACEHOLDER";
		String sign = digestText(text, "MD5");
		sign = sign.substring(8, 16);
		return sign;
	}
	
	public static String digestText(String text, String mode) {
		byte[] bis = text.getBytes();
		try {
			MessageDigest md = MessageDigest.getInstance(mode);
			md.update(bis);
			byte[] digest = md.digest();
			return toHex(digest);
		} catch (NoSuchAlgorithmException e) {
			System.out.println("签名失败！");
		}
		return null;
	}

	public static String toHex(byte[] bytes) {
		char[] hexDigits = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };
		StringBuilder ret = new StringBuilder(bytes.length * 2);
		for (int i = 0; i < bytes.length; i++) {
			// Masking after the shift drops sign extension, so byte -1 (0xFF) gives index 15 twice
			// and yields "ff".
			ret.append(hexDigits[(bytes[i] >> 4) & 0x0f]);
			ret.append(hexDigits[bytes[i] & 0x0f]);
		}
		return ret.toString();
	}
}
