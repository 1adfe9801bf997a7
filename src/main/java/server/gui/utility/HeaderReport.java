package server.gui.utility;

import com.lowagie.text.Document;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.Phrase;
import com.lowagie.text.pdf.ColumnText;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfPageEventHelper;
import com.lowagie.text.pdf.PdfWriter;

import server.util.FontUtil;

/**
 * Page event of the PDF reports: on every page it writes the report title, centred, in the top
 * margin above the table, with a thin rule under it.
 */
public class HeaderReport extends PdfPageEventHelper {

	/**
	 * Empty rather than null so onEndPage never builds a Phrase from null, and setHeader keeps it
	 * that way.
	 */
	private String header = "";

	public void setHeader(String header) {
		this.header = header == null ? "" : header;
	}

	@Override
	public void onEndPage(PdfWriter writer, Document document) {
		PdfContentByte cb = writer.getDirectContent();
		Font font = new Font(FontUtil.getFontTitle(), 14, Font.BOLD);
		// The title baseline sits 18 points above the top margin line and the rule 6 below the
		// baseline; with top() at 800 the title is at 818 and the rule at 812.
		float y = document.top() + 18;
		ColumnText.showTextAligned(cb, Element.ALIGN_CENTER, new Phrase(header, font),
				(document.left() + document.right()) / 2, y, 0);
		cb.setLineWidth(0.5f);
		cb.moveTo(document.left(), y - 6);
		cb.lineTo(document.right(), y - 6);
		cb.stroke();
	}
}
