package server.utility.encrypt;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import server.utility.file.FileUtility;

/**
 * Standard Base64 for fingerprint templates, firmware, photos and the INI token values.
 */
public class Base64Utils {

	private static Logger log = LogManager.getLogger(Base64Utils.class.getName());

	/**
	 * Decodes Base64 text given as bytes; line breaks in it are skipped. Empty input gives an empty
	 * array.
	 */
	public static byte[] decode(byte[] b64) {
		// The MIME decoder ignores every character outside the Base64 alphabet, not only line
		// breaks. Bad padding throws IllegalArgumentException.
		return Base64.getMimeDecoder().decode(b64);
	}

	/**
	 * Encodes to Base64 on one line.
	 */
	public static byte[] encode(byte[] raw) {
		// The basic encoder adds no line breaks. The output bytes are ASCII.
		return Base64.getEncoder().encode(raw);
	}

	/**
	 * Decodes an INI value to UTF-8 text. null, empty or text that is not Base64 gives "".
	 */
	public static String decodeValue(String b64) {
		if (b64 == null || b64.trim().length() == 0) {
			return "";
		}
		try {
			// Bytes that are not valid UTF-8 become replacement characters rather than an error.
			return new String(Base64.getMimeDecoder().decode(b64.trim()), StandardCharsets.UTF_8);
		} catch (IllegalArgumentException e) {
			// The value itself is not logged.
			log.error("decodeValue: value is not Base64");
			return "";
		}
	}

	/**
	 * Encodes UTF-8 text for the INI; null and "" give "".
	 */
	public static String encodeValue(String plain) {
		if (plain == null || plain.length() == 0) {
			return "";
		}
		return Base64.getEncoder().encodeToString(plain.getBytes(StandardCharsets.UTF_8));
	}

	/**
	 * Writes the decoded bytes to filePath, replacing it; true on success. '\' in the path is read
	 * as a folder separator, so Windows-style paths work on every system.
	 */
	public static boolean decodeBase64ToFile(String b64, String filePath) {
		File file = new File(FileUtility.localPath(filePath));
		try (FileOutputStream out = new FileOutputStream(file)) {
			// Base64 text is pure ASCII. The file is opened before decoding, so bad Base64 leaves
			// it empty and returns false.
			out.write(decode(b64.getBytes(StandardCharsets.US_ASCII)));
			return true;
		} catch (IOException | IllegalArgumentException e) {
			log.error("decodeBase64ToFile[" + filePath + "]: " + e.getMessage());
			return false;
		}
	}
}
