package server;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import server.gui.GuiCenter;

/**
 * Support of the Setup* tests (not a test itself). start() writes Config/config.ini in the test
 * folder and starts the program with new Main(), as the start command does; the other methods
 * drive its windows as a user does.
 */
public final class SetupProgram {

	public static final File DIR = new File(System.getProperty("user.dir"));

	private SetupProgram() {
	}

	/** Starts the program on a fresh Config (only this INI text) and local.db. */
	public static GuiCenter start(String ini) throws Exception {
		for (String name : new String[] { "Config", "local.db" }) {
			deleteTree(new File(DIR, name));
		}
		write("Config/config.ini", ini);
		return field(new Main(), "guiCenter");
	}

	public static void write(String path, String text) throws Exception {
		File f = new File(DIR, path);
		f.getParentFile().mkdirs();
		Files.write(f.toPath(), text.getBytes(StandardCharsets.UTF_8));
	}

	/** The file's text, "" when it can not be read. */
	public static String read(String path) {
		try {
			return new String(Files.readAllBytes(new File(DIR, path).toPath()), StandardCharsets.UTF_8);
		} catch (java.io.IOException e) {
			return "";
		}
	}

	@SuppressWarnings("unchecked")
	public static <T> T field(Object o, String name) throws Exception {
		Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return (T) f.get(o);
	}

	/** Clicks the menu item (or toolbar button) with this text in the main window. */
	public static void menu(GuiCenter gui, String item) {
		List<AbstractButton> items = new ArrayList<>(components(gui.getFrame().getContentPane(), AbstractButton.class));
		for (int i = 0; i < gui.getFrame().getJMenuBar().getMenuCount(); i++) {
			addItems(gui.getFrame().getJMenuBar().getMenu(i), items);
		}
		for (AbstractButton b : items) {
			if (item.equals(b.getText())) {
				SwingUtilities.invokeLater(b::doClick);
				return;
			}
		}
		throw new AssertionError("no menu item " + item);
	}

	private static void addItems(JMenu menu, List<AbstractButton> items) {
		for (Component c : menu.getMenuComponents()) {
			if (c instanceof JMenu) addItems((JMenu) c, items);
			else if (c instanceof JMenuItem) items.add((JMenuItem) c);
		}
	}

	/** The showing dialog that has a button with this text. */
	public static JDialog dialog(String button) throws Exception {
		return waitFor(() -> {
			for (Window w : Window.getWindows()) {
				if (w instanceof JDialog && w.isShowing() && button((JDialog) w, button) != null) return (JDialog) w;
			}
			return null;
		});
	}

	/** Clicks the button and waits until its dialog is closed. */
	public static void close(JDialog d, String button) throws Exception {
		click(d, button);
		waitFor(() -> d.isShowing() ? null : d);
	}

	public static void click(Container c, String text) {
		AbstractButton b = button(c, text);
		SwingUtilities.invokeLater(b::doClick);
	}

	private static AbstractButton button(Container c, String text) {
		for (AbstractButton b : components(c, AbstractButton.class)) {
			if (text.equals(b.getText())) return b;
		}
		return null;
	}

	/** The texts of the labels and text components under c, a line each. */
	public static String text(Container c) {
		StringBuilder sb = new StringBuilder();
		for (JLabel l : components(c, JLabel.class)) sb.append(l.getText()).append('\n');
		for (JTextComponent t : components(c, JTextComponent.class)) sb.append(t.getText()).append('\n');
		return sb.toString();
	}

	public static <T> List<T> components(Container root, Class<T> type) {
		List<T> list = new ArrayList<>();
		for (Component c : root.getComponents()) {
			if (type.isInstance(c)) list.add(type.cast(c));
			if (c instanceof Container) list.addAll(components((Container) c, type));
		}
		return list;
	}

	public static <T> T waitFor(Supplier<T> probe) throws InterruptedException {
		for (int i = 0; i < 200; i++) {
			T t = probe.get();
			if (t != null && !Boolean.FALSE.equals(t)) return t;
			Thread.sleep(100);
		}
		throw new AssertionError("not reached in time");
	}

	/** Runs r on the event thread and waits for it. */
	public static void edt(Runnable r) throws Exception {
		SwingUtilities.invokeAndWait(r);
	}

	public static void deleteTree(File f) {
		File[] children = f.listFiles();
		if (children != null) {
			for (File c : children) deleteTree(c);
		}
		f.delete();
	}
}
