/*
 * Reads a tar archive in 512-byte blocks: each header block gives the entry name, octal size and
 * type, then the entry data follows, padded to a whole block. Regular files are copied into
 * destDir under their base name, while the data of other entries is read and dropped. Reading
 * stops at an all-zero header block or when fewer than 512 bytes remain.
 */
package server.utility.file;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Extracts the capture picture archives (plain tar) that the devices send.
 */
public class FileTar {

	private static Logger log = LogManager.getLogger(FileTar.class.getName());

	private static final int BLOCK = 512;

	/**
	 * Extracts the regular files of the tar file tarPath into destDir (created when missing). Only
	 * the file name of each entry is kept, so every file lands directly in destDir. True when the
	 * archive was read to its end.
	 */
	public static boolean ExtractFile(String tarPath, String destDir) {
		String dir = FileUtility.makeDirectory(destDir);
		try (InputStream in = new BufferedInputStream(new FileInputStream(FileUtility.localPath(tarPath)))) {
			byte[] header = new byte[BLOCK];
			// A short last read also ends the loop, and the method still returns true.
			while (in.readNBytes(header, 0, BLOCK) == BLOCK) {
				if (isZero(header)) {
					break;
				}
				String name = text(header, 0, 100);
				String prefix = text(header, 345, 155);
				// The ustar prefix field holds the leading folders of a long name. Only the base
				// name is used below.
				if (text(header, 257, 6).startsWith("ustar") && prefix.length() > 0) {
					name = prefix + "/" + name;
				}
				String sizeText = text(header, 124, 12).trim();
				// The size field is octal text, e.g. "00000001750" gives 1000 bytes.
				long size = sizeText.isEmpty() ? 0 : Long.parseLong(sizeText, 8);
				char type = (char) header[156];
				String baseName = new File(name.replace('\\', '/')).getName();
				OutputStream out = null;
				// Type '0' or NUL marks a regular file. For any other type out stays null, so copy
				// only skips the data.
				if ((type == '0' || type == 0) && baseName.length() > 0) {
					out = new FileOutputStream(dir + baseName);
				}
				try {
					copy(in, out, size);
				} finally {
					if (out != null) {
						out.close();
					}
				}
				// Size 1000 gives pad 24 (1024 - 1000). Size 1024 gives 0, because of the outer
				// modulo.
				long pad = (BLOCK - (size % BLOCK)) % BLOCK;
				copy(in, null, pad);
			}
			return true;
		} catch (IOException | NumberFormatException e) {
			log.error("ExtractFile[" + tarPath + "]: " + e.getMessage());
			return false;
		}
	}

	private static void copy(InputStream in, OutputStream out, long size) throws IOException {
		byte[] buf = new byte[8192];
		while (size > 0) {
			// read may return fewer bytes than asked, so the loop runs until size reaches zero.
			int n = in.read(buf, 0, (int) Math.min(buf.length, size));
			if (n < 0) {
				throw new IOException("Unexpected end of tar file");
			}
			if (out != null) {
				out.write(buf, 0, n);
			}
			size -= n;
		}
	}

	private static boolean isZero(byte[] block) {
		for (byte b : block) {
			if (b != 0) {
				return false;
			}
		}
		return true;
	}

	private static String text(byte[] block, int off, int len) {
		int end = off;
		while (end < off + len && block[end] != 0) {
			end++;
		}
		return new String(block, off, end - off, StandardCharsets.ISO_8859_1);
	}
}
