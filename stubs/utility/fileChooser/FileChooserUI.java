/*
 * Stand-in for the outside Swing UI library (package utility.*), which no Maven registry serves.
 * FileChooserUI: the Metal file-chooser UI with the caller's toolbar and folder icons (folder, up
 * one level, home, new folder, list view, details view), each a classpath path.
 */
package utility.fileChooser;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JFileChooser;
import javax.swing.plaf.metal.MetalFileChooserUI;

public class FileChooserUI extends MetalFileChooserUI {
	private final String folderPath;
	private final String upFolderPath;
	private final String homePath;
	private final String newFolderPath;
	private final String listViewPath;
	private final String detailsViewPath;

	/**
	 * The chooser argument is not kept: this UI can be built while the chooser itself is still being
	 * constructed (the argument is then null or an older chooser). It works on the chooser it is
	 * installed on.
	 */
	public FileChooserUI(JFileChooser chooser, String folderIcon, String upFolderIcon, String homeIcon,
			String newFolderIcon, String listViewIcon, String detailsViewIcon) {
		super(chooser);
		this.folderPath = folderIcon;
		this.upFolderPath = upFolderIcon;
		this.homePath = homeIcon;
		this.newFolderPath = newFolderIcon;
		this.listViewPath = listViewIcon;
		this.detailsViewPath = detailsViewIcon;
	}

	@Override
	protected void installIcons(JFileChooser fc) {
		super.installIcons(fc);
		directoryIcon = load(folderPath);
		upFolderIcon = load(upFolderPath);
		homeFolderIcon = load(homePath);
		newFolderIcon = load(newFolderPath);
		listViewIcon = load(listViewPath);
		detailsViewIcon = load(detailsViewPath);
	}

	private Icon load(String path) {
		return new ImageIcon(FileChooserUI.class.getResource(path));
	}
}
