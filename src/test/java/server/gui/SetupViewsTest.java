/*
 * Runs against one started and connected program. A view is chosen from the menu, and the test
 * waits until its panel is the first component of the body panel. Lines are pushed in directly
 * through GuiCenter's Show methods and its check-in call, with no terminal attached. The tests
 * share that program. Only the line-limit test is ordered, placed last, because it fills the views
 * with its own lines.
 */
package server.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static server.Program.*;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextArea;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.Timeout;

import server.util.LabelUtil;

/**
 * The views of the toolbar and the Utility menu, View List Connection, View Log and the Help
 * dialogs, on a started and connected program whose INI keeps 2 transfer, 40 process and 6
 * connection lines.
 */
@Timeout(60)
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class SetupViewsTest {

	static GuiCenter gui;

	@BeforeAll
	static void startConnected() throws Exception {
		// The LOG folder is removed first, so View Log lists only today's log and the files this
		// class writes.
		deleteTree(new java.io.File(DIR, "LOG"));
		gui = start("[SOFTWARE]\nRUNTIME_SET=2\nDISPLAY_TRANSFER_LINES=2\nDISPLAY_PROCESS_LINES=40\nDISPLAY_CONNECTION_LINES=6\n");
		waitFor(gui::isConnect);
	}

	@Test
	void viewsShowTheLinesTheProgramWrites() throws Exception {
		JPanel process = field(gui, "dataProcess");
		menu(gui, LabelUtil.menuViewProcess);
		waitFor(() -> shown() == process);
		// The start banner is written to the process view before the fixture's wait for connect
		// ends.
		assertTrue(area(process).contains("##### Start Process #####\n"));

		JPanel transfer = field(gui, "dataTransfer");
		menu(gui, LabelUtil.viewOnline);
		waitFor(() -> shown() == transfer);
		// Written straight through ShowDataOnline; it appears as the view's new last line.
		gui.ShowDataOnline("0000000000000001 [127.0.0.1]");
		waitFor(() -> area(transfer).endsWith("0000000000000001 [127.0.0.1]\n"));

		menu(gui, LabelUtil.viewTAFFConnection);
		waitFor(() -> shown() == gui.getTaffConnection());
		// Column 1 of the TAFF connection table is headed TAFF ID.
		assertEquals("TAFF ID", components(gui.getTaffConnection().getPanelBodyTop(), JTable.class).get(0).getColumnName(1));
	}

	@Test
	void listConnectionWithNoneAndWithAHanvonTerminal() throws Exception {
		menu(gui, LabelUtil.menuViewListConnection);
		// With nothing checked in, the listing ends with the no-device line.
		waitFor(() -> area(gui.getTaffConnection()).endsWith("*********** Device Not Connecting ***********\n"));

		// what a Hanvon terminal's check-in does; the TAFF port is off, so there is no TAFF list
		gui.CheckRequestTimeClientList("127.0.0.1", "HV01");
		menu(gui, LabelUtil.menuViewListConnection);
		waitFor(() -> area(gui.getTaffConnection()).contains("Count Connection = 1\n"));
		waitFor(() -> area(gui.getTaffConnection()).contains(" [ 1 ] HV01\n"));
		// The listing is written into the TAFF connection view, which stays the shown panel.
		assertSame(gui.getTaffConnection(), shown());
	}

	@Test
	@Order(Integer.MAX_VALUE) // it pushes the program's own lines out of the views
	void viewsKeepTheirLineLimits() throws Exception {
		// Each count exceeds its limit. 3 transfer lines keep the last 2 (t1, t2), and 8
		// connection lines keep the last 6 (c2 to c7). 45 process lines keep 40, so p0 to p4 drop
		// out.
		for (int i = 0; i < 3; i++) gui.ShowDataOnline("t" + i);
		for (int i = 0; i < 8; i++) gui.ShowTAFFConnection("c" + i);
		for (int i = 0; i < 45; i++) gui.ShowProcess("p" + i);
		waitFor(() -> area(field(gui, "dataTransfer")).equals("t1\nt2\n"));
		waitFor(() -> area(gui.getTaffConnection()).equals("c2\nc3\nc4\nc5\nc6\nc7\n"));
		JPanel process = field(gui, "dataProcess");
		waitFor(() -> area(process).contains("p44\n"));
		// Exactly 40 lines remain. Matching p4 with its newline avoids matching p40 to p44.
		assertEquals(40, area(process).split("\n").length);
		assertFalse(area(process).contains("p4\n"));
	}

	@Test
	void viewLogListsTheServerLogsNewestFirstAndOpensThem() throws Exception {
		// notes.txt does not follow the Server-date.log pattern, and the expected list leaves it
		// out.
		write("LOG/Server/Server-2020-01-01.log", "old day\n");
		write("LOG/Server/Server-2020-01-02.log", "next day\n");
		write("LOG/Server/notes.txt", "not a log\n");
		menu(gui, LabelUtil.menuViewLog);
		JDialog log = dialog("OK");
		JList<?> list = components(log, JList.class).get(0);
		List<Object> names = new ArrayList<>();
		for (int i = 0; i < list.getModel().getSize(); i++) names.add(list.getModel().getElementAt(i));
		String today = "Server-" + new SimpleDateFormat("yyyy-MM-dd").format(new Date()) + ".log";
		// Newest first: today's log, written by this run, comes ahead of the two dated files.
		assertEquals(List.of(today, "Server-2020-01-02.log", "Server-2020-01-01.log"), names);
		assertTrue(area(log).contains("Start Program " + LabelUtil.project_name));
		// Selecting index 2, the oldest file, loads its text into the dialog's text area.
		edt(() -> list.setSelectedIndex(2));
		assertEquals("old day\n", area(log));
		close(log, "OK");
	}

	@Test
	void helpAndAboutShowTheirText() throws Exception {
		menu(gui, LabelUtil.menuHelpFormat);
		JDialog help = dialog("OK");
		assertTrue(text(help).contains(LabelUtil.lb_details_help));
		close(help, "OK");

		menu(gui, LabelUtil.menuAbout);
		JDialog about = dialog("OK");
		String text = text(about);
		assertTrue(text.contains(LabelUtil.project_version) && text.contains(LabelUtil.about_build), text);
		assertTrue(text.contains(LabelUtil.about_msg));
		close(about, "OK");
	}

	private static Object shown() {
		// Null when the body panel is empty, otherwise the view shown in it.
		return gui.getPanelBody().getComponentCount() == 0 ? null : gui.getPanelBody().getComponent(0);
	}

	/** The first text area's text, read on the event thread, where the views write it. */
	private static String area(java.awt.Container c) throws Exception {
		return onEdt(() -> components(c, JTextArea.class).get(0).getText());
	}
}
