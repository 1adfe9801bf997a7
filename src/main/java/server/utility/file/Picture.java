package server.utility.file;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;

/**
 * Picture helpers for the device screen image.
 */
public class Picture {

	/**
	 * src scaled to w x h, as an RGB image without alpha so the BMP writer accepts it.
	 */
	public static BufferedImage resizeImage(BufferedImage src, int w, int h) {
		// New pixels start black, so transparent parts of src come out black.
		BufferedImage result = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = result.createGraphics();
		g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
		// The aspect ratio is not kept. A null observer is enough for an already loaded
		// BufferedImage.
		g.drawImage(src, 0, 0, w, h, null);
		g.dispose();
		return result;
	}
}
