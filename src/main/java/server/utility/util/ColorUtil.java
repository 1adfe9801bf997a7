package server.utility.util;

import java.awt.Color;

/**
 * The shared colours of the screens.
 */
public class ColorUtil {

	/** Border of text fields and boxes. */
	public static Color colorBorderTxt = new Color(122, 138, 153);
	/** Background of menu items and menu-side panels. */
	public static Color colorBgMenu = new Color(236, 241, 248);
	/** Background of the tool bar buttons at the top. */
	public static Color colorBgMenuTop = new Color(225, 233, 244);
	/** Background of the menu bar. */
	public static Color colorBgMenuBar = new Color(245, 247, 250);
	/** Background of the split pane between the menu and the view. */
	public static Color colorBgPanel = new Color(214, 224, 238);
}
