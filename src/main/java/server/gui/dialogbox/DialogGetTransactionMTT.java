/*
 * Builds a modal dialog that asks for a start and end date and a start and end time for the manual
 * fetch of transactions named in its title. CreateBody lays out four read-only fields, each tied
 * to a calendar or time picker panel, under an information banner. The constructor does not show
 * the dialog, and OK only fires the caller's listener, which reads the trimmed values through the
 * four getters and decides when to dispose it. Cancel hides and disposes the dialog itself.
 */
package server.gui.dialogbox;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Locale;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SpringLayout;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;

import server.gui.utility.DialogCalendarPanel;
import server.gui.utility.DialogTimePanel;
import server.util.FontUtil;
import server.util.LabelUtil;
import server.utility.util.ColorUtil;
import server.utility.util.DatetimeUtil;
import server.utility.util.URLUtil;

import utility.buttonUI.ButtonCenter;
import utility.fieldUI.JTextFieldBorder;
import utility.labelUI.MyLabelUI;
import utility.layout.SpringUtilities;

public class DialogGetTransactionMTT extends JDialog
{
	
	/**
	 * Owner passed to each calendar and time panel; assigned before CreateBody, which reads it.
	 */
	private JFrame 			frame 		= null;
	/**
	 * Caller's handler for OK, attached without wrapping.
	 */
	private ActionListener 	acLis 		= null;
	/**
	 * Top banner; created at the start of CreateBody because CreateLabel fills it straight away.
	 */
	private JPanel 			introPanel 	= null;
	private JTextFieldBorder start_date = null;
	private JTextFieldBorder expire_date = null;
	private JTextFieldBorder start_time = null;
	private JTextFieldBorder expire_time = null;
	
	public DialogGetTransactionMTT(JFrame frame, ActionListener acLis)
	{
		// Modal because of the true flag; the same menu label is the window title and, in
		// CreateBody, part of the banner text.
		super(frame, LabelUtil.menuManualGetTransMTTByDate, true);
		this.frame = frame;
		this.acLis = acLis;
		setLayout(new BorderLayout());
		getContentPane().add(CreateBody(),BorderLayout.CENTER);
		// With an empty closing handler, the window close button keeps JDialog's default of hiding
		// the dialog, which unlike Cancel does not dispose it.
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
		
		CreateLabel("info-16.png", "Select date for "+  LabelUtil.menuManualGetTransMTTByDate  );
		
		JPanel topPanel = new JPanel(new BorderLayout());
		topPanel.setBorder(new EmptyBorder(5,10,5,10));
		topPanel.setBackground(Color.WHITE);
		topPanel.add(introPanel,BorderLayout.PAGE_START);
		
		//======================== start date ==========================
		start_date = new JTextFieldBorder(ColorUtil.colorBorderTxt , FontUtil.fontNormal14);
		start_date.setBackground(Color.WHITE);
		// Both dates start at today's date and the times at 00:00 and 23:59, so an untouched
		// dialog covers the whole current day up to its last minute.
		start_date.setText( DatetimeUtil.getCurrentDate() );	
		start_date.setEditable( false );
		
		// The user cannot type into start_date; the calendar panel is handed the field along with
		// DatetimeUtil.formatDate and Locale.US.
		DialogCalendarPanel calendarSt = new DialogCalendarPanel(frame, 15, start_date, 
				URLUtil.createImageIcon(getClass(), "date-edit.png", true), DatetimeUtil.formatDate, Locale.US);
		calendarSt.SetBg(Color.WHITE);
				
		JPanel startDatePanel = new JPanel( new SpringLayout() );
		startDatePanel.setBackground(Color.WHITE);
		startDatePanel.add( new MyLabelUI( "Start Date:", FontUtil.fontNormal14 ) );	
		startDatePanel.add( calendarSt );		
		
		
		SpringUtilities.makeGridColRow( startDatePanel,1, 2, 32, 10, 10,0, 4,0, 20, 120 );
		
		//======================== start time ====================================
		start_time = new JTextFieldBorder(ColorUtil.colorBorderTxt , FontUtil.fontNormal14);
		start_time.setBackground(Color.WHITE);
		start_time.setText("00:00");	
		start_time.setEditable( false );
		
		// The time panel gets the field, a clock icon, the same 00:00 text the field starts with,
		// and the string Set start time.
		DialogTimePanel timeSt = new DialogTimePanel(frame, 15, start_time, 
				URLUtil.createImageIcon(getClass(), "clock-edit.png", true), "00:00","Set start time");
		// Coloured with setBackground, unlike the calendar panels, which are coloured through
		// their own SetBg method.
		timeSt.setBackground(Color.WHITE);
				
		JPanel startTimePanel = new JPanel( new SpringLayout() );
		startTimePanel.setBackground(Color.WHITE);
		startTimePanel.add( new MyLabelUI( "Start Time:", FontUtil.fontNormal14 ) );	
		startTimePanel.add( timeSt );		
		
		
		SpringUtilities.makeGridColRow( startTimePanel,1, 2, 0, 10, 10,0, 4,0, 20, 100 );
		//==========================  expire date==========================================
		expire_date = new JTextFieldBorder(ColorUtil.colorBorderTxt , FontUtil.fontNormal14);
		expire_date.setBackground(Color.WHITE);
		expire_date.setText( DatetimeUtil.getCurrentDate() );	
		expire_date.setEditable( false );
		
		DialogCalendarPanel calendarEx = new DialogCalendarPanel(frame, 15, expire_date, 
				URLUtil.createImageIcon(getClass(), "date-edit.png", true), DatetimeUtil.formatDate, Locale.US);
		calendarEx.SetBg(Color.WHITE);

		JPanel expireDatePanel = new JPanel( new SpringLayout() );
		expireDatePanel.setBackground(Color.WHITE);	
		expireDatePanel.add( new MyLabelUI( "End Date:", FontUtil.fontNormal14 ) );	
		expireDatePanel.add( calendarEx );		
		SpringUtilities.makeGridColRow( expireDatePanel,1, 2, 38, 10, 10,0, 4,0, 20, 120 );	
		
		//====================== expire time=========================
		expire_time = new JTextFieldBorder(ColorUtil.colorBorderTxt , FontUtil.fontNormal14);
		expire_time.setBackground(Color.WHITE);
		// The default end time is the last minute of the day, matching the default end date of
		// today.
		expire_time.setText("23:59");	
		expire_time.setEditable( false );
		
		DialogTimePanel timeEx = new DialogTimePanel(frame, 15, expire_time, 
				URLUtil.createImageIcon(getClass(), "clock-edit.png", true), "23:59","Set end time");
		timeEx.setBackground(Color.WHITE);
				
		JPanel expireTimePanel = new JPanel( new SpringLayout() );
		expireTimePanel.setBackground(Color.WHITE);
		expireTimePanel.add( new MyLabelUI( "End Time:", FontUtil.fontNormal14 ) );	
		expireTimePanel.add( timeEx );		
		
		
		SpringUtilities.makeGridColRow( expireTimePanel,1, 2, 3, 10, 10,0, 4,0, 20, 100 );
		// Each row puts a date panel in WEST and its time panel in CENTER, so the time panel takes
		// the width left after the date.
		JPanel startPanel = new JPanel ( new BorderLayout() );
		startPanel.setBackground(Color.WHITE);
		startPanel.add(startDatePanel,BorderLayout.WEST);	
		startPanel.add(startTimePanel,BorderLayout.CENTER);
		
		JPanel expirePanel = new JPanel ( new BorderLayout() );
		expirePanel.setBackground(Color.WHITE);
		expirePanel.add(expireDatePanel,BorderLayout.WEST);	
		expirePanel.add(expireTimePanel,BorderLayout.CENTER);
			
		// The start row sits on top and the end row below it.
		JPanel detailPanel = new JPanel( new BorderLayout() );
		detailPanel.setBackground(Color.WHITE);
		
		detailPanel.add(startPanel,BorderLayout.NORTH);
		detailPanel.add(expirePanel,BorderLayout.CENTER);
		
		ButtonCenter okBt = new ButtonCenter("OK", FontUtil.fontNormal14);
		// OK does not close the dialog; the listener reads GetStartDate, GetStartTime,
		// GetExpireDate and GetExpireTime and must dispose the dialog when finished.
		okBt.addActionListener( acLis );

		ButtonCenter cancelBt = new ButtonCenter("Cancel", FontUtil.fontNormal14);
		// CloseAction is non-null here because field initializers run right after super(), before
		// the constructor body calls CreateBody.
		cancelBt.addActionListener( CloseAction );
		
		JPanel buttonPanel = new JPanel( new SpringLayout() );
		buttonPanel.setBackground(Color.WHITE);
		buttonPanel.add( okBt );	
		buttonPanel.add( cancelBt );		
		SpringUtilities.makeCompactGridButton( buttonPanel, 1, 2, 120, 10, 3,10, 0,10, 25, 100 );
		
		JPanel bodyPanel = new JPanel(new BorderLayout());
		bodyPanel.setBackground(Color.WHITE);
		// Fixed preferred size for the two rows and the buttons; pack in the constructor sizes the
		// window around it, and setResizable(false) keeps that size.
		bodyPanel.setPreferredSize(new Dimension(450,120));
		bodyPanel.add(detailPanel,BorderLayout.CENTER);
		bodyPanel.add(buttonPanel,BorderLayout.SOUTH);
		
		JPanel panel = new JPanel(new BorderLayout());
		panel.add(topPanel,BorderLayout.PAGE_START);
		panel.add(bodyPanel,BorderLayout.CENTER);
		
		return panel;
	}
	
	/**
	 * Replaces introPanel's content with an icon label and message and restyles it with a light
	 * blue fill and border; introPanel must exist first. invalidate then validate lays the new
	 * label out at once.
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
	 * Dates and times come back as separate trimmed strings, so the caller must combine each date
	 * with its time to form the range.
	 */
	public String GetStartDate() {
		return start_date.getText().trim();
	}
	
	public String GetExpireDate() {
		return expire_date.getText().trim();
	}
	
	
	public String GetStartTime() {
		return start_time.getText().trim();
	}
	
	public String GetExpireTime() {
		return expire_time.getText().trim();
	}
		
	/**
	 * Hides the dialog and then disposes it, freeing its native window resources.
	 */
	ActionListener CloseAction = new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			setVisible(false);
			dispose();
		}
	};
}
