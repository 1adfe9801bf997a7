package server.gui.utility;

import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Builds the open and save file choosers. Each factory returns null if the chooser cannot be
 * built; the callers check for that.
 */
public class CreateFileChooser {

	private Logger log = null;

	public CreateFileChooser() {
		log = LogManager.getLogger(getClass().getName());
	}

	/**
	 * An open chooser in startPath that accepts several files at once (read with
	 * getSelectedFiles; getSelectedFile gives the first).
	 */
	public JFileChooser createFileChooserOpen(String startPath, FileFilter filter) {
		JFileChooser chooser = createFileChooser(startPath, filter, JFileChooser.OPEN_DIALOG);
		if (chooser != null) {
			// getSelectedFiles gives all picked files. getSelectedFile gives only the first.
			chooser.setMultiSelectionEnabled(true);
		}
		return chooser;
	}

	/**
	 * A single-file open chooser in the user's default folder.
	 */
	public JFileChooser createFileChooserOpen(FileFilter filter) {
		return createFileChooser(null, filter, JFileChooser.OPEN_DIALOG);
	}

	/**
	 * A save chooser in startPath that picks a folder: its caller (the find export) writes a file
	 * name of its own into getSelectedFile().
	 */
	public JFileChooser createFileChooserSave(String startPath, FileFilter filter) {
		JFileChooser chooser = createFileChooser(startPath, filter, JFileChooser.SAVE_DIALOG);
		if (chooser != null) {
			// Set after createFileChooser has applied FILES_ONLY, so this setting is the one that
			// holds. Swapping the order would allow only files.
			chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		}
		return chooser;
	}

	/**
	 * A save chooser in the user's default folder with defaultFileName filled in. The name is
	 * preselected in that folder, so getSelectedFile().getParent() is a folder even when the user
	 * accepts the name as it is.
	 */
	public JFileChooser createFileChooserSave(String defaultFileName) {
		JFileChooser chooser = createFileChooser(null, null, JFileChooser.SAVE_DIALOG);
		if (chooser != null && defaultFileName != null) {
			// With no start path, getCurrentDirectory is the user's default folder, so the default
			// name is placed there.
			chooser.setSelectedFile(new File(chooser.getCurrentDirectory(), defaultFileName));
		}
		return chooser;
	}

	private JFileChooser createFileChooser(String startPath, FileFilter filter, int type) {
		try {
			JFileChooser chooser = startPath != null ? new JFileChooser(startPath) : new JFileChooser();
			chooser.setDialogType(type);
			// FILES_ONLY is the default for every chooser. Only the folder-save factory changes it
			// afterwards.
			chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
			if (filter != null) {
				chooser.setFileFilter(filter);
			}
			return chooser;
		} catch (Exception e) {
			// Any exception while building is logged and turned into null, which each factory
			// passes on.
			log.error("Create file chooser fail :: " + e.getMessage());
			return null;
		}
	}
}
