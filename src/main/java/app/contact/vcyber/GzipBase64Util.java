/*
 * Converts between strings and Base64 text of their GZIP-compressed UTF-8 bytes. A string passed
 * through compress and then decompress comes back unchanged, and both methods return null instead
 * of throwing.
 */
package app.contact.vcyber;

import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class GzipBase64Util {
	/**
	 * Returns null for null or empty input and for any failure in decoding, inflating or charset
	 * conversion, since every exception is caught and str stays null.
	 */
	public static String decompress(String src) {
		if (null == src || 0 == src.length())
			return null;
		String str = null;
		try {
			byte[] bytes = Base64.decode(src, Base64.DEFAULT);
			ByteArrayInputStream bin = new ByteArrayInputStream(bytes);
			GZIPInputStream gzipIn = new GZIPInputStream(bin);
			byte[] buffer = new byte[2048];
			int offset = 0;
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			// Reads in 2048-byte chunks until read returns -1, writing only the count actually
			// read each time.
			while ((offset = gzipIn.read(buffer, 0, buffer.length)) != -1) {
				bos.write(buffer, 0, offset);
			}
			gzipIn.close();
			bytes = bos.toByteArray();
			bos.close();
			str = new String(bytes, "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return str;
	}

	public static String compress(String src) {
		String str = null;
		byte[] bytes = null;
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			GZIPOutputStream zipOut = new GZIPOutputStream(out);
			// A null src throws inside the try, so bytes stays null and the method returns null.
			zipOut.write(src.getBytes("UTF-8"));
			// Closing the GZIP stream writes its trailer, so it must happen before toByteArray or
			// the output would be an incomplete stream.
			zipOut.close();
			bytes = out.toByteArray();
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (null != bytes) {
			str = Base64.encodeToString(bytes, Base64.DEFAULT);
		}
		return str;
	}
}
