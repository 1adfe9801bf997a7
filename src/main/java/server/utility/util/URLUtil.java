package server.utility.util;

import java.net.URL;

import javax.swing.ImageIcon;

import server.util.LabelUtil;

/**
 * Loads the program's icons from the class path.
 */
public class URLUtil {

	/**
	 * The icon name from LabelUtil.pathImages (the one images folder) when inImagesDir is true,
	 * otherwise name as a resource path of c. null when the resource is missing.
	 */
	public static ImageIcon createImageIcon(Class<?> c, String name, boolean inImagesDir) {
		String path = inImagesDir ? LabelUtil.pathImages + name : name;
		// A path without a leading "/" is looked up in the package folder of c.
		URL url = c.getResource(path);
		if (url == null) {
			// A null return lets the caller, such as MyJFrame, keep the default icon.
			return null;
		}
		return new ImageIcon(url);
	}
}
