package server.util;

import java.awt.Font;
import java.io.File;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import com.lowagie.text.pdf.BaseFont;

/**
 * The shared fonts: Swing fonts in Tahoma, a family with Thai letters (Java falls back to its
 * Dialog font where Tahoma is not installed), and the PDF base fonts.
 */
public class FontUtil {

	private static Logger log = LogManager.getLogger(FontUtil.class.getName());

	private static final String family = "Tahoma";

	public static Font fontNormal14 = new Font(family, Font.PLAIN, 14);
	public static Font fontBOLD14 = new Font(family, Font.BOLD, 14);
	public static Font fontBOLD16 = new Font(family, Font.BOLD, 16);

	/**
	 * Bold PDF font for titles: Tahoma Bold embedded from the Windows font folder, so Thai text
	 * shows; Helvetica Bold where that file is missing.
	 */
	public static BaseFont getFontTitle() {
		return createBaseFont("tahomabd.ttf", BaseFont.HELVETICA_BOLD);
	}

	/**
	 * PDF font for the table cells: Tahoma embedded, or Helvetica where it is missing.
	 */
	public static BaseFont getFontColumn() {
		return createBaseFont("tahoma.ttf", BaseFont.HELVETICA);
	}

	private static BaseFont createBaseFont(String ttf, String fallback) {
		// SystemRoot is a Windows variable; without it the default folder is tried and, when the
		// file is absent, the fallback font is used.
		String winDir = System.getenv("SystemRoot");
		File file = new File((winDir == null ? "C:\\Windows" : winDir) + File.separator + "Fonts", ttf);
		try {
			if (file.isFile()) {
				// IDENTITY_H with embedding can write any glyph of the font; the WINANSI fallback
				// has no Thai letters.
				return BaseFont.createFont(file.getPath(), BaseFont.IDENTITY_H, BaseFont.EMBEDDED);
			}
		} catch (Exception e) {
			log.error("PDF font " + file.getPath() + ": " + e.getMessage());
		}
		try {
			return BaseFont.createFont(fallback, BaseFont.WINANSI, BaseFont.NOT_EMBEDDED);
		} catch (Exception e) {
			log.error("PDF font " + fallback + ": " + e.getMessage());
			// Callers get null when even the built-in font fails.
			return null;
		}
	}
}
