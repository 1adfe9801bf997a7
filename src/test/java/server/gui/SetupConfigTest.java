/*
 * Runs one started program, from an empty Config, through the setup screens. The static helpers of
 * Program find dialogs, buttons and fields by name and drive them on the event thread. A free port
 * is found before the start and written into the starting INI as the online port. The Connect test
 * can then open a socket to it, and after Disconnect the same socket is refused. The three tests
 * depend on what the earlier ones leave: the first-run prompt is only answered in the first.
 */
package server.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static server.Program.*;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;

import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.Timeout;

import server.util.LabelUtil;

/**
 * Setup menu from a first start without Config: the first-run prompt, Data Configuration, and
 * System Configuration with Save, Connect and Disconnect. The methods run in order on one program.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
@Timeout(60)
class SetupConfigTest {

	/**
	 * Shared by all three ordered tests; each works on the program as the previous test left it.
	 */
	static GuiCenter gui;
	static int port;

	@BeforeAll
	static void firstStart() throws Exception {
		// Binding port 0 lets the system pick a free port; the socket is closed at once so the
		// program can bind that port itself.
		try (ServerSocket s = new ServerSocket(0)) {
			port = s.getLocalPort();
		}
		gui = start("[HANVON]\nSERVER_PORT_ONLINE=" + port + "\n");
	}

	@Test
	@Order(1)
	void firstRunNoThenDataConfigurationSavedAndReadBack() throws Exception {
		JDialog prompt = dialog("No");
		assertTrue(text(prompt).contains("Please setting Data Configuration"));
		close(prompt, "No");
		// Answering No sets RUNTIME_SET to 2, both in FileIOManager and in config.ini; saving the
		// Data Configuration below turns it to 1.
		assertEquals(2, gui.getFileIO().getRuntimeSet());
		assertTrue(read("Config/config.ini").contains("RUNTIME_SET=2"));
		assertFalse(gui.isConnect());

		menu(gui, LabelUtil.menuDataConfig);
		DataConfigurationPanel panel = waitFor(() -> field(gui, "dataConfig"));
		JTextComponent prefix = field(panel, "txtPrefix");
		JCheckBox second = field(panel, "chkSaveSecond");
		edt(() -> {
			prefix.setText("TA");
			second.setSelected(true);
		});
		click(panel, "Save");
		close(dialog("Yes"), "Yes");
		// The file is written after the Yes dialog closes, so this check waits for the line
		// instead of reading the file once.
		waitFor(() -> read("Config/config.ini").contains("SAVE_SECOND=1\n"));
		assertTrue(read("Config/config.set").contains("@PREFIX,TA"));
		assertEquals(1, gui.getFileIO().getRuntimeSet());

		// Putting other text in the field and reopening the menu shows that the panel reloads the
		// saved prefix.
		edt(() -> prefix.setText("XX"));
		menu(gui, LabelUtil.menuDataConfig);
		waitFor(() -> prefix.getText().equals("TA"));
	}

	@Test
	@Order(2)
	void emptyRequiredFieldShowsWarningAndStopsConnect() throws Exception {
		SystemConfigurationPanel panel = openSystemConfig();
		// Both reset times are cleared. The check for empty fields runs after the confirm dialog,
		// and config.ini keeps its earlier 00:00.
		for (String name : new String[] { "txtResetTimeHH1", "txtResetTimeMM1", "txtResetTimeHH2", "txtResetTimeMM2" }) {
			JTextComponent t = field(panel, name);
			edt(() -> t.setText(""));
		}
		click(panel, "Connect");
		close(dialog("Cancel"), "Yes");
		JDialog warning = dialog("OK");
		assertTrue(text(warning).contains("Reset Application Time 1 is empty"));
		close(warning, "OK");
		// Gives a connect that should not happen time to start before isConnect is checked.
		Thread.sleep(1000);
		assertFalse(gui.isConnect());
		assertTrue(read("Config/config.ini").contains("RESET_APP_TIME1=00:00"));
	}

	@Test
	@Order(3)
	void saveConnectDisconnectAndConnectAgain() throws Exception {
		SystemConfigurationPanel panel = openSystemConfig();
		JTextComponent token = field(panel, "txtToken");
		JCheckBox hanvon = field(panel, "chkActivePortOnline");
		edt(() -> {
			token.setText("abc123");
			hanvon.setSelected(true);
		});
		click(panel, "Connect");
		close(dialog("Cancel"), "Yes");
		waitFor(gui::isConnect);
		// The token is stored Base64-encoded: abc123 becomes YWJjMTIz.
		assertTrue(read("Config/config.ini").contains("ACCESS_TOKEN=YWJjMTIz\n"));
		assertTrue(gui.getFileIO().isActiveHanvonOnline());
		// Connecting succeeds only while the online listener is bound to the chosen port.
		new Socket("127.0.0.1", port).close();

		control("Disconnect");
		close(dialog("No"), "Yes");
		waitFor(() -> !gui.isConnect());
		waitFor(() -> process().contains("Close ClockProcess"));
		assertTrue(process().contains("##### Stop Process #####"));
		// After Disconnect the port no longer accepts connections.
		assertThrows(IOException.class, () -> new Socket("127.0.0.1", port).close());

		control("Connect");
		waitFor(gui::isConnect);
		new Socket("127.0.0.1", port).close();
		// the reset thread is started again too
		waitFor(() -> process().split("Open ClockProcess", -1).length == 3);
	}

	private SystemConfigurationPanel openSystemConfig() throws Exception {
		// The previous panel is kept so the wait returns only a newly created panel that is
		// showing, never the one from the earlier test.
		SystemConfigurationPanel old = gui.getSystemConfig();
		menu(gui, LabelUtil.menuSystemConfig);
		return waitFor(() -> gui.getSystemConfig() != old && gui.getSystemConfig().isShowing() ? gui.getSystemConfig() : null);
	}

	/** Clicks the System Configuration button once the connect or disconnect before it is done. */
	private static void control(String text) throws Exception {
		// The control button's text switches between Connect and Disconnect; the lambda yields
		// null until it shows the wanted text and is enabled again.
		javax.swing.AbstractButton b = waitFor(() -> {
			javax.swing.AbstractButton bt = field(gui.getSystemConfig(), "btControl");
			return bt.getText().equals(text) && bt.isEnabled() ? bt : null;
		});
		// The click is queued rather than awaited, so a modal dialog it opens does not hold up the
		// test thread.
		javax.swing.SwingUtilities.invokeLater(b::doClick);
	}

	/**
	 * The process view, where the start and stop messages are written.
	 */
	private static String process() throws Exception {
		return text(field(gui, "dataProcess"));
	}
}
