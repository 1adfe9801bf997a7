package server.gui.dialogbox;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;
import javax.swing.ListSelectionModel;
import javax.swing.SpringLayout;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import server.util.FontUtil;
import server.util.LabelUtil;

import utility.buttonUI.ButtonCenter;
import utility.labelUI.MyLabelUI;
import utility.layout.SpringUtilities;

/**
 * Log viewer of Utility > View Log. It lists the files of logDir whose name starts with logName
 * (case-insensitive, so "server" finds the daily Server-yyyy-MM-dd.log files) and shows the
 * selected one read-only. modal makes it modal; newestFirst lists the files in reverse name order,
 * which for the dated names is newest first, and opens the first of the list. Constructing it
 * displays it at once, because the caller keeps no reference.
 */
public class DialogLog extends JDialog {
	private String logDir = null;
	private String logName = null;
	private boolean newestFirst = false;
	private JList<String> listFile = null;
	private JTextArea txtLog = null;
	private Logger log = null;

	public DialogLog(JFrame owner, String logDir, String logName, boolean modal, boolean newestFirst) {
		super(owner, LabelUtil.menuViewLog, modal);
		log = LogManager.getLogger(getClass().getName());
		// The callers join paths with "\"; where that is not the separator it is turned into one.
		this.logDir = logDir.replace('\\', File.separatorChar);
		this.logName = logName;
		this.newestFirst = newestFirst;
		setLayout(new BorderLayout());
		getContentPane().add(CreateBody(), BorderLayout.CENTER);
		pack();
		setLocationRelativeTo(owner);
		setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		// The selection fires the listener that loads the file, so this has to come after
		// CreateBody. It also has to come before setVisible, because a modal dialog blocks there
		// until closed.
		listFile.setSelectedIndex(0); // ignored when the list is empty
		setVisible(true);
	}

	private JComponent CreateBody() {
		listFile = new JList<String>(getLogFiles());
		listFile.setFont(FontUtil.fontNormal14);
		listFile.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		listFile.addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent e) {
				// Skips the in-between events of a mouse drag. Skips a cleared selection, which
				// gives null.
				if (!e.getValueIsAdjusting() && listFile.getSelectedValue() != null)
					ShowFile(listFile.getSelectedValue());
			}
		});
		JScrollPane scrollList = new JScrollPane(listFile);
		scrollList.setPreferredSize(new Dimension(230, 500));

		txtLog = new JTextArea();
		txtLog.setEditable(false);
		txtLog.setFont(FontUtil.fontNormal14);
		JScrollPane scrollLog = new JScrollPane(txtLog, JScrollPane.VERTICAL_SCROLLBAR_ALWAYS, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		scrollLog.setPreferredSize(new Dimension(700, 500));

		JSplitPane splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, scrollList, scrollLog);
		// A weight of 0.0 gives all extra width to the log text, and the file list keeps its
		// width.
		splitPane.setResizeWeight(0.0);

		JLabel pathLabel = new MyLabelUI(" " + logDir, FontUtil.fontNormal14);
		JPanel topPanel = new JPanel(new BorderLayout());
		topPanel.setBorder(new EmptyBorder(10, 10, 5, 10));
		topPanel.add(pathLabel, BorderLayout.PAGE_START);
		topPanel.add(splitPane, BorderLayout.CENTER);

		JPanel buttonPanel = new JPanel(new SpringLayout());
		ButtonCenter button = new ButtonCenter("OK", FontUtil.fontNormal14);
		button.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ev) {
				setVisible(false);
				dispose();
			}
		});
		buttonPanel.add(button);
		SpringUtilities.makeCompactGridButton(buttonPanel, 1, 1, 420, 5, 0, 0, 10, 10, 25, 100);

		JPanel panelBody = new JPanel(new BorderLayout());
		panelBody.setBackground(Color.WHITE);
		panelBody.add(topPanel, BorderLayout.CENTER);
		panelBody.add(buttonPanel, BorderLayout.PAGE_END);
		return panelBody;
	}

	/**
	 * File names of logDir starting with logName, in name order (reversed for newestFirst); an
	 * empty list when the folder is missing.
	 */
	private String[] getLogFiles() {
		// list() returns null when logDir is not a folder or cannot be read.
		String[] names = new File(logDir).list();
		if (names == null)
			return new String[0];
		List<String> result = new ArrayList<String>();
		for (String name : names) {
			// isFile drops sub-folders whose name happens to match.
			if (name.toLowerCase().startsWith(logName.toLowerCase()) && new File(logDir, name).isFile())
				result.add(name);
		}
		// Plain string order. Zero-padded yyyy-MM-dd names therefore sort oldest to newest, and
		// the reverse puts the newest first.
		Collections.sort(result);
		if (newestFirst)
			Collections.reverse(result);
		return result.toArray(new String[0]);
	}

	private void ShowFile(String name) {
		try {
			// The whole file is read into memory. Bytes that are not valid UTF-8 show as
			// replacement characters instead of failing.
			byte[] data = Files.readAllBytes(new File(logDir, name).toPath());
			txtLog.setText(new String(data, StandardCharsets.UTF_8));
			txtLog.setCaretPosition(0);
		} catch (Exception e) {
			// Cleared so that the previously shown file does not appear under the new selection.
			txtLog.setText("");
			log.error("Read log file " + name + " fail :: " + e.getMessage());
		}
	}
}
