package server.utility.file;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * The program's INI file: "[SECTION]" lines and "key=value" lines below them, in UTF-8. A value
 * is everything after the first '=', so Base64 values ending in '=' keep it. Lines starting with
 * ';' or '#' are comments. Sections and keys keep their order; save() writes the whole file.
 * The methods are synchronized, since several threads save settings.
 */
public class INIFile {

	private Logger log = null;

	private String fileName = null;

	/**
	 * Insertion order is kept, so save() writes sections and keys in their loaded order. Access is
	 * guarded by this.
	 */
	private LinkedHashMap<String, LinkedHashMap<String, String>> sections = new LinkedHashMap<String, LinkedHashMap<String, String>>();

	/**
	 * Loads path when it exists; a missing file starts empty and is created by save().
	 */
	public INIFile(String path) {
		log = LogManager.getLogger(getClass().getName());
		fileName = FileUtility.localPath(path);
		File file = new File(fileName);
		// A folder or a missing path leaves the map empty.
		if (file.isFile()) {
			load(file);
		}
	}

	private void load(File file) {
		try (BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8))) {
			LinkedHashMap<String, String> current = null;
			String line;
			while ((line = br.readLine()) != null) {
				String text = line.trim();
				// Comments and blank lines are not stored, so save() drops them from the file.
				if (text.length() == 0 || text.startsWith(";") || text.startsWith("#")) {
					continue;
				}
				// Section names are trimmed. A repeated header merges into the earlier section.
				if (text.startsWith("[") && text.endsWith("]")) {
					current = section(text.substring(1, text.length() - 1).trim());
				} else if (current != null && text.indexOf('=') > 0) {
					int eq = text.indexOf('=');
					// The first '=' splits the line: "Token=QUJD==" gives "QUJD==". Spaces around
					// the value are lost.
					current.put(text.substring(0, eq).trim(), text.substring(eq + 1).trim());
				}
			}
		} catch (IOException e) {
			// A read error keeps the keys loaded so far.
			log.error("INIFile load[" + fileName + "]: " + e.getMessage());
		}
	}

	/**
	 * Creates a missing section. The getter avoids it, so reading never adds empty sections.
	 */
	private LinkedHashMap<String, String> section(String name) {
		LinkedHashMap<String, String> result = sections.get(name);
		if (result == null) {
			result = new LinkedHashMap<String, String>();
			sections.put(name, result);
		}
		return result;
	}

	/**
	 * The value, "" for a key saved empty, or null when the section or key is missing.
	 */
	public synchronized String getStringProperty(String section, String key) {
		LinkedHashMap<String, String> keys = sections.get(section);
		return keys == null ? null : keys.get(key);
	}

	/**
	 * Sets the value in memory (a null value is kept as ""); save() writes it. The comment is not
	 * kept.
	 */
	public synchronized void setStringProperty(String section, String key, String value, String comment) {
		// Even an empty value creates its section, which save() then writes.
		section(section).put(key, value == null ? "" : value);
	}

	/**
	 * Writes the whole file, creating its folder; true on success.
	 */
	public synchronized boolean save() {
		File file = new File(fileName);
		if (file.getParentFile() != null) {
			file.getParentFile().mkdirs();
		}
		try (Writer out = new OutputStreamWriter(new FileOutputStream(file, false), StandardCharsets.UTF_8)) {
			for (Map.Entry<String, LinkedHashMap<String, String>> sec : sections.entrySet()) {
				out.write("[" + sec.getKey() + "]" + System.lineSeparator());
				for (Map.Entry<String, String> entry : sec.getValue().entrySet()) {
					out.write(entry.getKey() + "=" + entry.getValue() + System.lineSeparator());
				}
				// A blank line follows each section.
				out.write(System.lineSeparator());
			}
			return true;
		} catch (IOException e) {
			log.error("INIFile save[" + fileName + "]: " + e.getMessage());
			return false;
		}
	}
}
