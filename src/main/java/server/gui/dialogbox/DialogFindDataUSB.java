/*
 * Builds a modal search dialog that collects an ID, a file path picked through a file chooser, and
 * a start and end date, then leaves the search itself to the listener passed in. The constructor
 * assembles the whole body through CreateBody and sizes the window, but does not show it, so the
 * caller must call setVisible. The OK button fires the caller's listener without closing anything;
 * that listener reads the four trimmed values through the getters and decides when to dispose the
 * dialog. Cancel hides and disposes it through CloseAction.
 */
package server.gui.dialogbox;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.Locale;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.FocusManager;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SpringLayout;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;

import server.gui.utility.CreateFileChooser;
import server.gui.utility.DialogCalendarPanel;
import server.util.FontUtil;
import server.util.LabelUtil;
import server.utility.file.FilterFile;
import server.utility.util.ColorUtil;
import server.utility.util.DatetimeUtil;
import server.utility.util.URLUtil;

import utility.buttonUI.ButtonCenter;
import utility.fieldUI.JTextFieldBorder;
import utility.fieldUI.MyTextField;
import utility.focus.CustomFocusManager;
import utility.labelUI.MyLabelUI;
import utility.layout.SpringUtilities;
import utility.plain.JTextFieldLimit;

public class DialogFindDataUSB extends JDialog
{
	/**
	 * Owner handed to the file chooser action and to both calendar panels.
	 */
	private JFrame 			frame 		= null;
	/**
	 * Caller's listener, attached to OK as is; it receives the OK event while this dialog is still
	 * open.
	 */
	private ActionListener 	acLis 		= null;
	/**
	 * Banner panel at the top; CreateLabel replaces its content, so it must exist before that
	 * call.
	 */
	private JPanel 			introPanel 	= null; 
	
	
	private MyTextField find_id = null;
	private JTextFieldBorder start_date = null;
	private JTextFieldBorder expire_date = null;
	private JTextFieldBorder pathFile = null;

	public DialogFindDataUSB(final JFrame frame, final ActionListener acLis)
	{
		// The true flag makes the dialog modal, so the caller's setVisible(true) blocks until the
		// dialog is hidden.
		super(frame, LabelUtil.menuFindUSB, true);
		// frame and acLis are stored before CreateBody because the body builds the chooser action,
		// the calendars and the OK button from them.
		this.frame = frame;
		this.acLis = acLis;
		setLayout(new BorderLayout());
		getContentPane().add(CreateBody(),BorderLayout.CENTER);
		// The closing handler is empty, so the window close button keeps JDialog's default of
		// hiding the dialog, which unlike Cancel does not dispose it.
		addWindowListener(new WindowAdapter(){

			public void windowClosing(WindowEvent we) 
			{
			}
		});
		setResizable(false);
		pack();
		setLocationRelativeTo(frame);
	}
	
	public JComponent CreateBody()
	{
		introPanel = new JPanel(new BorderLayout());
		introPanel.setBackground(Color.WHITE);
		
		CreateLabel("info-16.png", LabelUtil.lb_desc_find_usb);
		
		JPanel topPanel = new JPanel(new BorderLayout());
		topPanel.setBorder(new EmptyBorder(5,10,5,10));
		topPanel.setBackground(Color.WHITE);
		topPanel.add(introPanel,BorderLayout.PAGE_START);
		
		Border bdTxt = BorderFactory.createLineBorder(new Color(127,157,185),1);	
		
		find_id = new MyTextField(bdTxt, FontUtil.fontNormal14);
		// A JTextFieldLimit document built with 16 governs what can be typed into the ID field.
		find_id.setDocument( new JTextFieldLimit(16, false) );
		find_id.setEnabled(true);
		
		
		JPanel findPanel = new JPanel( new SpringLayout() );
		findPanel.setBackground(Color.WHITE);		
		findPanel.add( new MyLabelUI( LabelUtil.lb_id_card, FontUtil.fontNormal14 ) );
		findPanel.add( find_id );							 
		SpringUtilities.makeGridColRow( findPanel,1, 2, 40, 10, 10,0, 10,0, 20, 320 );
		
		pathFile = new JTextFieldBorder( ColorUtil.colorBorderTxt , FontUtil.fontNormal14 );
		pathFile.setDocument( new JTextFieldLimit( pathFile,true,true ) );
		// Read-only, so its text changes only when OpenFileAction writes an approved choice into
		// it.
		pathFile.setEditable(false);
		pathFile.setBackground(Color.WHITE);
		
		CreateFileChooser chooser = new CreateFileChooser();		
    	// The chooser is created once here and reused by every Browse click of this dialog.
    	JFileChooser chooserFile = chooser.createFileChooserOpen( FilterFile.getFilterTransaction() );  
    	
		ButtonCenter btDATA = new ButtonCenter(LabelUtil.bt_browser, null);
		btDATA.setActionCommand("DATA"); 
        btDATA.addActionListener(new OpenFileAction (frame,chooserFile));
       
		JPanel pathPanel = new JPanel(new SpringLayout());
		pathPanel.setBackground(Color.WHITE);		
		pathPanel.add(pathFile);
		pathPanel.add(btDATA);
		SpringUtilities.makeCompactGridSouthDifXcolLast( pathPanel, 1, 2, 0, 0, 1, 3, 0, 20 , 20, 320);		
		
		
		JPanel pathfilePanel = new JPanel( new SpringLayout() );
		pathfilePanel.setBackground(Color.WHITE);		
		pathfilePanel.add( new MyLabelUI( "Select File:" , FontUtil.fontNormal14 ) );		
		pathfilePanel.add( pathPanel );			
		SpringUtilities.makeGridColRow(pathfilePanel, 1, 2,22, 0, 10, 0, 10,0, 20, 320);
		
		JPanel dataPanel = new JPanel( new BorderLayout() );
		dataPanel.add( findPanel, BorderLayout.PAGE_START );		
		dataPanel.add( pathfilePanel, BorderLayout.CENTER );	
		
		start_date = new JTextFieldBorder(ColorUtil.colorBorderTxt , FontUtil.fontNormal14);
		start_date.setBackground(Color.WHITE);
		// Both dates start at the current date from DatetimeUtil, so an untouched dialog returns
		// the same day from GetStartDate and GetExpireDate.
		start_date.setText( DatetimeUtil.getCurrentDate() );	
		start_date.setEditable( false );
		
		// The user cannot type into start_date; the calendar panel is handed the field along with
		// DatetimeUtil.formatDate and Locale.US.
		DialogCalendarPanel calendarSt = new DialogCalendarPanel(frame, 15, start_date, 
				URLUtil.createImageIcon(getClass(), "date-edit.png", true), DatetimeUtil.formatDate, Locale.US);
		calendarSt.SetBg(Color.WHITE);
				
		JPanel startPanel = new JPanel( new SpringLayout() );
		startPanel.setBackground(Color.WHITE);
		startPanel.add( new MyLabelUI( "Date:", FontUtil.fontNormal14 ) );	
		startPanel.add( calendarSt );		
		
		
		SpringUtilities.makeGridColRow( startPanel,1, 2, 58, 0, 10,0, 10,0, 20, 120 );
		
		expire_date = new JTextFieldBorder(ColorUtil.colorBorderTxt , FontUtil.fontNormal14);
		expire_date.setBackground(Color.WHITE);
		expire_date.setText( DatetimeUtil.getCurrentDate() );	
		expire_date.setEditable( false );
		
		DialogCalendarPanel calendarEx = new DialogCalendarPanel(frame, 15, expire_date, 
				URLUtil.createImageIcon(getClass(), "date-edit.png", true), DatetimeUtil.formatDate, Locale.US);
		calendarEx.SetBg(Color.WHITE);

		JPanel expirePanel = new JPanel( new SpringLayout() );
		expirePanel.setBackground(Color.WHITE);	
		expirePanel.add( new MyLabelUI( "To Date:", FontUtil.fontNormal14 ) );	
		expirePanel.add( calendarEx );		
		SpringUtilities.makeGridColRow( expirePanel,1, 2, 0, 0, 10,0, 10,0, 20, 120 );	
		
		

		JPanel datePanel = new JPanel( new BorderLayout() );
		datePanel.add(startPanel,BorderLayout.WEST);
		datePanel.add(expirePanel,BorderLayout.CENTER);
		
		ButtonCenter okBt = new ButtonCenter("OK", FontUtil.fontNormal14);
		// Nothing here closes the dialog, so the listener must read the getters and dispose the
		// dialog when it is done.
		okBt.addActionListener( acLis );

		ButtonCenter cancelBt = new ButtonCenter("Cancel", FontUtil.fontNormal14);
		// CloseAction is already set here because instance field initializers run right after
		// super(), before the constructor body calls CreateBody.
		cancelBt.addActionListener( CloseAction );
		
		JPanel buttonPanel = new JPanel( new SpringLayout() );
		buttonPanel.setBackground(Color.WHITE);
		buttonPanel.add( okBt );	
		buttonPanel.add( cancelBt );		
		SpringUtilities.makeCompactGridButton( buttonPanel, 1, 2, 120, 10, 3,10, 0,10, 25, 100 );
		
		JPanel bodyPanel = new JPanel(new BorderLayout());
		bodyPanel.setBackground(Color.WHITE);
		bodyPanel.setPreferredSize(new Dimension(450,140));
		bodyPanel.add(dataPanel,BorderLayout.NORTH);
		bodyPanel.add(datePanel,BorderLayout.CENTER);
		bodyPanel.add(buttonPanel,BorderLayout.SOUTH);
		
		JPanel panel = new JPanel(new BorderLayout());
		panel.add(topPanel,BorderLayout.PAGE_START);
		panel.add(bodyPanel,BorderLayout.CENTER);
		
		
		// Installs CustomFocusManager as the current keyboard focus manager; this is a static
		// setting, so it governs focus beyond this dialog and is installed again each time one of
		// these dialogs is built.
		FocusManager.setCurrentManager(new CustomFocusManager());	
		
		find_id.grabFocus();
		// The ID field is given the OK button as its next focus target.
		find_id.setNextFocus(okBt);
		
		return panel;
	}
	
	/**
	 * Replaces the banner's content with an icon label and message and restyles the panel with a
	 * light blue fill and border. introPanel must already exist. invalidate then validate lays the
	 * new label out at once, which matters when the method runs again on a dialog already shown.
	 */
	public void CreateLabel(String imageName,String msg)
	{
		JLabel labelIntro = new JLabel(URLUtil.createImageIcon(getClass(),imageName, true));
		labelIntro.setBorder(new EmptyBorder(5, 0, 5, 0));
		labelIntro.setText(msg);
		labelIntro.setFont(FontUtil.fontNormal14);
		Border blueBorder = BorderFactory.createLineBorder(new Color(186,228,250), 2);
		
		introPanel.removeAll();
		introPanel.add(labelIntro, BorderLayout.CENTER);
		introPanel.setBackground(new Color(232,246,255));
		introPanel.setBorder(blueBorder);		
		
		introPanel.invalidate();
		introPanel.validate();
	}
	
	/**
	 * Each getter trims the field text, so stray spaces around a value do not reach the caller.
	 */
	public String GetId() {
		return find_id.getText().trim();
	}
	
	public String GetPathFile() {
		return pathFile.getText().trim();
	}
	
	public String GetStartDate() {
		return start_date.getText().trim();
	}
	
	public String GetExpireDate() {
		return expire_date.getText().trim();
	}
	
	/**
	 * Used by Cancel: hides the dialog, then releases its native window resources with dispose.
	 */
	ActionListener CloseAction = new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			setVisible(false);
			dispose();
		}
	};
	
	/**
	 * Browse handler that writes into the enclosing dialog's pathFile field. It is added only as a
	 * listener, so the "Open..." name passed to super is not applied to the button, which keeps
	 * its own label.
	 */
	public class OpenFileAction extends AbstractAction
	{
         JFrame frame;
         JFileChooser chooser;
         String currentFile = null;

         OpenFileAction(JFrame frame, JFileChooser chooser) 
         {
             super("Open...");
		     this.chooser = chooser;
		     this.frame = frame;
         }

         public void actionPerformed(ActionEvent evt) 
         {
         // Each click points the chooser at the path now in the field; since that is a file path
         // after a first pick, JFileChooser uses the file's parent directory, so a second browse
         // opens where the last file was.
         String currentDir = pathFile.getText().trim();
         chooser.setCurrentDirectory(new File(currentDir));  
		        
         // Only an approved choice is taken; after Cancel the field keeps its path.
         int returnVal = chooser.showOpenDialog(frame);

         if ( returnVal == JFileChooser.APPROVE_OPTION && chooser != null && chooser.getSelectedFile() != null ){
         // The directory is set from the old field text before that text is overwritten with the
         // full path of the chosen file.
         chooser.setCurrentDirectory(new File(pathFile.getText().trim()));
         pathFile.setText(chooser.getSelectedFile().getPath());
         }
         }
    } 
}
