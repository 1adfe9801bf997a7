package server.gui.data;

import static server.Program.field;
import static server.Program.onEdt;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.util.function.Consumer;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;

import server.Program;
import server.base.SQLiteManager;
import server.file.FileIOManager;
import server.file.INIFileManager;
import server.gui.GuiCenter;
import server.gui.TAFFConnectionPanel;
import server.gui.TAFFConnectionTablePanel;
import server.util.LabelUtil;

/**
 * Test rig: a GuiCenter built as Main builds it, in the test working folder, with the database
 * tables and the TAFF Connection table that CheckRuntime sets up once the database is connected.
 * The file screens are opened as a user does: File > Open File, then the left menu entry.
 */
final class PanelRig {

	final GuiCenter gc;
	final SQLiteManager db;

	/** prepare runs on the fresh tables, before the TAFF Connection table reads them. */
	PanelRig(Consumer<SQLiteManager> prepare) throws Exception {
		LabelUtil.setProperties();
		FileIOManager fileIO = new FileIOManager();
		db = new SQLiteManager();
		gc = new GuiCenter(fileIO, new INIFileManager(fileIO), db);
		// The tables are created and prepare runs before the connection panels are built, because
		// the panels read the tables when they are built.
		onEdt(() -> {
			db.createTableBySQLite();
			prepare.accept(db);
			gc.setTaffConnection(new TAFFConnectionPanel(gc));
			gc.setTaffConnectTable(new TAFFConnectionTablePanel(gc));
			return null;
		});
	}

	/** File > Open File, then the menu entry of that name; returns the screen it shows. */
	<T extends Component> T open(String menu, Class<T> type) throws Exception {
		return onEdt(() -> {
			// File > Open File has to come first, because the menu entry is looked up in the body
			// it shows.
			gc.CallFileDataCenter();
			((AbstractButton) find(gc.getPanelBody(), AbstractButton.class, menu)).doClick();
			return type.cast(find(gc.getPanelBody(), type, null));
		});
	}

	/** Clicks and lets the click finish; returns the message of a dialog it left open, or null. */
	String click(AbstractButton b) throws Exception {
		// The click is queued rather than called directly: a modal dialog it opens would block a
		// direct call on the EDT. The empty onEdt then waits until the click has finished or is
		// waiting in its dialog.
		SwingUtilities.invokeLater(b::doClick);
		onEdt(() -> null);
		// A dialog with no text component is reported by its title.
		JDialog d = dialog();
		return d == null ? null : onEdt(() -> find(d, JTextComponent.class, null) == null ? d.getTitle()
				: ((JTextComponent) find(d, JTextComponent.class, null)).getText());
	}

	/** Presses the named button of the open dialog. */
	void answer(String button) throws Exception {
		// click is used so that a dialog opened by this answer is caught in turn.
		click(onEdt(() -> (JButton) find(dialog(), JButton.class, button)));
	}

	/** Picks a folder in the open folder chooser. */
	void choose(java.io.File dir) throws Exception {
		Program.choose(dir);
		onEdt(() -> null);
	}

	/** Print of the screen: the first page's text of the PDF it writes to this file. */
	String print(Component panel, String pdf) throws Exception {
		// The old PDF is deleted first, so a print that writes nothing fails on reading instead of
		// passing on a stale file.
		new File(pdf).delete();
		if (click(button(panel, "Print")) != null) {
			answer("OK"); // no viewer to open it here
		}
		// Only page 1 is read, so rows that fall on later pages are not checked.
		return new PdfTextExtractor(new PdfReader(pdf)).getTextFromPage(1);
	}

	JButton button(Component panel, String command) throws Exception {
		// Buttons are matched on their action command through the "cmd:" prefix, not on their
		// text.
		return onEdt(() -> (JButton) find((Container) panel, JButton.class, "cmd:" + command));
	}

	void type(Object panel, String field, String text) throws Exception {
		onEdt(() -> {
			((JTextComponent) field(panel, field)).setText(text);
			return null;
		});
	}

	void select(JTable table, int row) throws Exception {
		onEdt(() -> {
			table.changeSelection(row, 0, false, false);
			return null;
		});
	}

	/** Column col of the table, top to bottom. */
	String column(JTable table, int col) throws Exception {
		return onEdt(() -> {
			StringBuilder s = new StringBuilder();
			for (int r = 0; r < table.getRowCount(); r++) {
				// Each cell is trimmed, and a null cell throws.
				s.append(table.getValueAt(r, col).toString().trim()).append(' ');
			}
			return s.toString().trim();
		});
	}

	/** Index of the first row whose column col holds value, or -1. */
	int row(JTable table, int col, String value) throws Exception {
		return onEdt(() -> {
			for (int r = 0; r < table.getRowCount(); r++) {
				// Only the first match counts.
				if (table.getValueAt(r, col).toString().trim().equals(value)) {
					return r;
				}
			}
			return -1;
		});
	}

	String statusText() throws Exception {
		return onEdt(() -> ((JLabel) gc.getStatusBar().getComponent(0)).getText());
	}

	/** The showing modal dialog, if any. */
	private static JDialog dialog() {
		for (Window w : Window.getWindows()) {
			// Only a showing modal dialog counts. With several showing, the first from
			// Window.getWindows is taken.
			if (w instanceof JDialog && w.isShowing() && ((JDialog) w).isModal()) {
				return (JDialog) w;
			}
		}
		return null;
	}

	/** First component of the type whose name, button text or "cmd:"+action command matches key. */
	private static Component find(Container root, Class<?> type, String key) {
		// For a dialog the search starts at its content pane. The search is depth-first, taking
		// children in order.
		for (Component c : root instanceof JDialog ? ((JDialog) root).getContentPane().getComponents()
				: root.getComponents()) {
			// A null key matches the first component of the type.
			if (type.isInstance(c) && (key == null || key.equals(c.getName())
					|| (c instanceof AbstractButton && (key.equals(((AbstractButton) c).getText())
							|| key.equals("cmd:" + ((AbstractButton) c).getActionCommand()))))) {
				return c;
			}
			if (c instanceof Container) {
				Component f = find((Container) c, type, key);
				if (f != null) {
					return f;
				}
			}
		}
		return null;
	}
}
