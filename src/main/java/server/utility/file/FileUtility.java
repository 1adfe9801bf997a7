package server.utility.file;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import server.util.LabelUtil;

/**
 * File and folder helpers.
 *
 * The program builds its paths with '\' (Windows). Every path given to this class is first made
 * local: '\' and '/' both become File.separator, so the same paths work on Windows and Linux. The
 * folder paths it returns are local too and end with File.separator ('\' on Windows), so callers
 * can append file names to them. Text files are read and written in LabelUtil.fontThaiByte, the
 * charset of the device files.
 */
public class FileUtility {

	private static Logger log = LogManager.getLogger(FileUtility.class.getName());

	/**
	 * path with '\' and '/' replaced by File.separatorChar.
	 */
	public static String localPath(String path) {
		// Both replacements run, so on Windows "a/b" becomes "a\b" and on Linux "a\b" becomes
		// "a/b".
		return path.replace('\\', File.separatorChar).replace('/', File.separatorChar);
	}

	private static Charset textCharset() {
		// Looked up on each call. An unknown charset name throws here.
		return Charset.forName(LabelUtil.fontThaiByte);
	}

	/**
	 * Creates the folder and its parents; returns the local folder path ending with the separator.
	 */
	public static String makeDirectory(String dir) {
		String result = checkBackSlash(dir);
		// The mkdirs result is ignored, so the path is returned even when creation failed.
		new File(result).mkdirs();
		return result;
	}

	/**
	 * The local path, ending with the separator (an empty path stays empty).
	 */
	public static String checkBackSlash(String path) {
		String result = localPath(path);
		// "" stays "", so makeDirectory("") names the current working folder.
		if (result.length() > 0 && !result.endsWith(File.separator)) {
			result += File.separator;
		}
		return result;
	}

	/**
	 * True when path exists. A missing folder is created (true when that works). A missing file
	 * (a path whose last part has an extension with a letter, e.g. "ID.IDS" or "20240315.taf", but
	 * not an IP such as "192.168.1.5") is not created and gives false.
	 */
	public static boolean checkDirectory(String path) {
		String local = localPath(path);
		File file = new File(local);
		if (file.exists()) {
			return true;
		}
		if (!local.endsWith(File.separator) && looksLikeFile(file.getName())) {
			return false;
		}
		return file.mkdirs();
	}

	private static boolean looksLikeFile(String name) {
		// A name without a dot is treated as a folder.
		int dot = name.lastIndexOf('.');
		if (dot < 0) {
			return false;
		}
		String ext = name.substring(dot + 1);
		for (int i = 0; i < ext.length(); i++) {
			if (Character.isLetter(ext.charAt(i))) {
				return true;
			}
		}
		return false;
	}

	/**
	 * True when fullPath is an existing file.
	 */
	public static boolean checkFileOnly(String fullPath) {
		return new File(localPath(fullPath)).isFile();
	}

	/**
	 * True when the file name exists in dir as a file.
	 */
	public static boolean checkFileExists(String dir, String name) {
		return new File(checkBackSlash(dir) + localPath(name)).isFile();
	}

	/**
	 * Creates dir and writes data to dir + name, replacing the file; true on success.
	 */
	public static boolean writeDataToFileOnReplace(String dir, String name, byte[] data) {
		String fileName = makeDirectory(dir) + localPath(name);
		// false means the file is truncated, not appended to.
		try (FileOutputStream out = new FileOutputStream(fileName, false)) {
			out.write(data);
			return true;
		} catch (IOException e) {
			log.error("writeDataToFileOnReplace[" + fileName + "]: " + e.getMessage());
			return false;
		}
	}

	/**
	 * The text version of writeDataToFileOnReplace, in LabelUtil.fontThaiByte.
	 */
	public static boolean writeDataToFileOnReplace(String dir, String name, String data) {
		return writeDataToFileOnReplace(dir, name, data.getBytes(textCharset()));
	}

	/**
	 * The whole file, or null when it cannot be read.
	 */
	public static byte[] readFileToByte(String path) {
		try {
			// The whole file is held in memory.
			return Files.readAllBytes(new File(localPath(path)).toPath());
		} catch (IOException e) {
			return null;
		}
	}

	/**
	 * The whole file as text, or null when it cannot be read.
	 */
	public static String readFileToString(String path) {
		byte[] data = readFileToByte(path);
		return data == null ? null : new String(data, textCharset());
	}

	/**
	 * The lines of the file, each followed by "\r" (the callers split on "\r"); "" when it cannot
	 * be read. Never null.
	 */
	public static String readLineFileToString(String path) {
		StringBuilder result = new StringBuilder();
		try (BufferedReader br = new BufferedReader(
				new InputStreamReader(new FileInputStream(localPath(path)), textCharset()))) {
			String line;
			while ((line = br.readLine()) != null) {
				// readLine strips "\r\n", "\n" and "\r" alike, so each line ends with exactly one
				// '\r'. A read error keeps the lines read so far.
				result.append(line).append('\r');
			}
		} catch (IOException e) {
			log.error("readLineFileToString[" + path + "]: " + e.getMessage());
		}
		return result.toString();
	}

	/**
	 * Moves the file srcFile to dstFile (both full file paths), replacing dstFile and creating its
	 * folder. Nothing happens when srcFile does not exist; true when a file was moved.
	 */
	public static boolean moveFileToDirectory(String srcFile, String dstFile) {
		File src = new File(localPath(srcFile));
		if (!src.isFile()) {
			return false;
		}
		File dst = new File(localPath(dstFile));
		// A bare file name has no parent and goes to the current folder.
		if (dst.getParentFile() != null) {
			dst.getParentFile().mkdirs();
		}
		try {
			// Between file systems the move is a copy and then a delete.
			Files.move(src.toPath(), dst.toPath(), StandardCopyOption.REPLACE_EXISTING);
			return true;
		} catch (IOException e) {
			log.error("moveFileToDirectory[" + srcFile + " -> " + dstFile + "]: " + e.getMessage());
			return false;
		}
	}

	private static File[] listFiles(File dir, String ext) {
		// listFiles gives null for a missing path or a non-folder, which becomes an empty array.
		File[] files = new File(localPath(dir.getPath())).listFiles();
		if (files == null) {
			return new File[0];
		}
		ArrayList<File> result = new ArrayList<File>();
		for (File f : files) {
			// ext is matched as a plain suffix, so "taf" also matches "xtaf". A null ext takes
			// every file. Sub folders are never included.
			if (f.isFile() && (ext == null || f.getName().toLowerCase().endsWith(ext.toLowerCase()))) {
				result.add(f);
			}
		}
		File[] sorted = result.toArray(new File[0]);
		// File order compares full paths, which here share dir. It ignores case on Windows only.
		Arrays.sort(sorted);
		return sorted;
	}

	/**
	 * The files in dir whose names end with ext (any case), sorted by name.
	 */
	public static ArrayList<File> getAllFile(File dir, String ext) {
		return new ArrayList<File>(Arrays.asList(listFiles(dir, ext)));
	}

	/**
	 * Deletes the files in dir whose names end with ext (any case); false when one could not be
	 * deleted. No such file gives true.
	 */
	public static boolean deleteFileExtension(File dir, String ext) {
		return deleteFiles(listFiles(dir, ext));
	}

	/**
	 * Deletes every file in dir (sub folders are kept); false when one could not be deleted.
	 */
	public static boolean deleteAllFile(File dir) {
		return deleteFiles(listFiles(dir, null));
	}

	private static boolean deleteFiles(File[] files) {
		boolean result = true;
		for (File f : files) {
			if (!f.delete()) {
				log.error("Cannot delete file " + f.getPath());
				result = false;
			}
		}
		return result;
	}

	/**
	 * Deletes, in dir, the file fileName and the older files of the same dated kind: names ending
	 * with ext that match fileName with every digit free (e.g. "Server-2024-03-01.log" for
	 * "Server-2024-03-15.log") and sort at or before it. True when at least one file was deleted
	 * and none failed.
	 */
	public static boolean getListFileForDelete(String dir, String fileName, String ext) {
		// Every digit becomes '0': "Server-2024-03-15.log" gives "Server-0000-00-00.log". Only
		// names with the same layout and length match.
		String pattern = fileName.replaceAll("[0-9]", "0");
		boolean deleted = false;
		boolean failed = false;
		for (File f : listFiles(new File(dir), ext)) {
			String name = f.getName();
			// String order equals date order only for fixed-width, zero-padded dates. fileName
			// itself is included.
			if (name.replaceAll("[0-9]", "0").equals(pattern) && name.compareTo(fileName) <= 0) {
				if (f.delete()) {
					deleted = true;
				} else {
					log.error("Cannot delete file " + f.getPath());
					failed = true;
				}
			}
		}
		// No matching file gives false.
		return deleted && !failed;
	}
}
