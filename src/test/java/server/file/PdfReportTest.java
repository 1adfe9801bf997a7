package server.file;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.junit.jupiter.api.Test;

import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;

import server.gui.utility.CellIndependentTable;
import server.util.LabelUtil;
import server.utility.gui.CellIndependentTableModel;

/**
 * The Location File screen's Print: its table goes through GeneratePDFReport.makeVerticalReport,
 * with HeaderReport writing the title on the page. The PDF is read back (on Linux the call then
 * fails to open a viewer, so its return value is not the point here).
 */
class PdfReportTest {

	@Test
	void locationReportHasTitleHeadersAndRows() throws Exception {
		File pdf = new File(LabelUtil.pdf_location);
		pdf.delete();
		String[] columnNames = {"Location ID", "Description", "Path TXT", "Path STD"};
		Object[][] data = {{"L01", "Front gate", "C:\\OUT\\", "C:\\STD\\"}, {"L02", "Back door", " ", " "}};
		CellIndependentTable table = new CellIndependentTable(new CellIndependentTableModel(data, columnNames));

		new GeneratePDFReport(".").makeVerticalReport(LabelUtil.pdf_location, LabelUtil.report_location, table,
				new float[] {10f, 20f, 35f, 35f}, columnNames);

		PdfReader reader = new PdfReader(pdf.getPath());
		assertEquals(1, reader.getNumberOfPages());
		String text = new PdfTextExtractor(reader).getTextFromPage(1);
		reader.close();
		for (String s : new String[] {LabelUtil.report_location, "Location ID", "Path STD", "L01", "Front gate", "C:\\OUT\\", "L02", "Back door"}) {
			assertTrue(text.contains(s), s + " missing in: " + text);
		}
	}
}
