package server.utility.file;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * The file chooser filters of the program. Folders are always shown; extensions match in any case.
 */
public class FilterFile {

	private static class ExtensionFilter extends FileFilter {

		private String description;
		private String[] extensions;

		ExtensionFilter(String description, String... extensions) {
			this.description = description;
			this.extensions = extensions;
		}

		@Override
		public boolean accept(File f) {
			// Folders pass so the user can navigate into them.
			if (f.isDirectory()) {
				return true;
			}
			// Both sides are lowercased, so "data.rec" passes ".REC".
			String name = f.getName().toLowerCase();
			for (String ext : extensions) {
				if (name.endsWith(ext.toLowerCase())) {
					return true;
				}
			}
			return false;
		}

		@Override
		public String getDescription() {
			return description;
		}
	}

	/** ID table files, *.IDS. */
	public static FileFilter getFilterIDS() {
		// A new filter on each call, so choosers never share one.
		return new ExtensionFilter("ID Table File (*.IDS)", ".IDS");
	}

	/** *.CSV files. */
	public static FileFilter getFilterCSV() {
		return new ExtensionFilter("CSV File (*.CSV)", ".CSV");
	}

	/** Device record files, *.REC. */
	public static FileFilter getFilterREC() {
		return new ExtensionFilter("Record File (*.REC)", ".REC");
	}

	/** Transaction files: the server's *.taf files and the device's *.REC and *.DUM files. */
	public static FileFilter getFilterTransaction() {
		// One filter with three suffixes. Any one of them is enough.
		return new ExtensionFilter("Transaction File (*.taf, *.REC, *.DUM)", ".taf", ".REC", ".DUM");
	}
}
