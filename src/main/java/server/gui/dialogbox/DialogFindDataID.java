/*
 * Builds a modal search dialog that takes an ID string and a date range. Each date sits in a
 * read-only field preloaded with today and is paired with a calendar picker. The constructor
 * stores the parent frame and the caller's listener, then calls CreateBody. CreateBody builds the
 * banner through CreateLabel, then the ID row, the date row and the buttons, and finally installs
 * a custom focus manager and links the ID field to OK. OK hands the event to the caller's
 * listener, which reads GetId, GetStartDate and GetExpireDate. Cancel hides and disposes the
 * dialog.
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
import javax.swing.FocusManager;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SpringLayout;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;

import server.gui.utility.DialogCalendarPanel;
import server.util.FontUtil;
import server.util.LabelUtil;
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

public class DialogFindDataID extends JDialog{
    /**
     * Passed to both calendar panels in CreateBody, so it must be assigned before that call.
     */
    private JFrame frame = null;
    /**
     * Attached to OK unchanged; the dialog does not close on OK, so closing after a search is this
     * listener's job.
     */
    private ActionListener acLis = null;
    private JPanel introPanel = null;
    /**
     * Its trimmed text is what GetId returns; nothing here requires input, so an empty string is
     * possible.
     */
    private MyTextField find_id = null;
    private JTextFieldBorder start_date = null;
    private JTextFieldBorder expire_date = null;
    
    public DialogFindDataID(JFrame frame, ActionListener acLis) {
        // Passing true makes the dialog modal: once the caller shows it, that call blocks until
        // the dialog is hidden.
        super(frame, LabelUtil.menuFindDump, true);
        
        // These must be set before CreateBody runs below, since it reads both fields when wiring
        // the calendars and the OK button.
        this.frame = frame;
        this.acLis = acLis;
        
        this.setLayout(new BorderLayout());
        this.getContentPane().add(CreateBody(), BorderLayout.CENTER);
        
       // No behaviour is added, so a title-bar close uses JDialog's default close operation, which
       // hides the dialog without disposing it.
       this.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent we){
            }
        });
        
        this.setResizable(false);
        // Sizing must happen before centring, so setLocationRelativeTo works from the packed size.
        this.pack();
        //Put the window in the center of parent window
        this.setLocationRelativeTo(frame);
    }
    
    /**
     * Stacks the banner over a body with three rows: the ID at the top, the dates in the middle
     * and the buttons at the bottom. Fields are reassigned on each call, so it is meant to run
     * once from the constructor.
     */
    public JComponent CreateBody(){
        introPanel = new JPanel(new BorderLayout());
        introPanel.setBackground(Color.WHITE);
        // Has to follow the introPanel creation above, because CreateLabel clears and refills that
        // panel.
        CreateLabel("info-16.png", LabelUtil.lb_desc_find_data);
        
        JPanel topPanel = new JPanel(new BorderLayout());
        topPanel.setBorder(new EmptyBorder(5,10,5,10));
        topPanel.setBackground(Color.WHITE);
        topPanel.add(introPanel, BorderLayout.PAGE_START);
        
        //ID
        Border bdTxt = BorderFactory.createLineBorder(new Color(127, 157, 185), 1);
        // Outlined with the one-pixel line border built just above.
        find_id = new MyTextField(bdTxt, FontUtil.fontNormal14);
        // Replaces the field's default document with a JTextFieldLimit built with 16 and false, so
        // every insert into the ID goes through that class.
        find_id.setDocument(new JTextFieldLimit(16, false));
        find_id.setEnabled(true);
        
        JPanel findPanel = new JPanel(new SpringLayout());
        findPanel.setBackground(Color.WHITE);
        findPanel.add(new MyLabelUI(LabelUtil.lb_id_card, FontUtil.fontNormal14));
        findPanel.add(find_id);
        // A width of 300 gives the ID field far more room than the 120 used for each date field
        // below.
        SpringUtilities.makeGridColRow(findPanel,
                                        1, 2,   //rows, cols
                                        20, 10,  //initX, initY
                                        10, 0,  //xPad, yPad
                                        10, 0, //1st X, 1st Y
                                        20, 300); //width, height
        
        
        //Start Date
        start_date = new JTextFieldBorder(ColorUtil.colorBorderTxt, FontUtil.fontNormal14);
        start_date.setBackground(Color.WHITE);
        // Preloaded with today, so leaving both dates untouched searches a single-day range.
        start_date.setText(DatetimeUtil.getCurrentDate());
        // Not typeable; the calendar panel that receives this field is the shown way to change it.
        start_date.setEditable(false);
        
        //Calendar Panel
        DialogCalendarPanel calendarSt = new DialogCalendarPanel(frame, 15, start_date, 
                URLUtil.createImageIcon(getClass(), "date-edit.png", true), DatetimeUtil.formatDate, Locale.US);
        calendarSt.SetBg(Color.WHITE);
        
        JPanel startPanel = new JPanel(new SpringLayout());
        startPanel.setBackground(Color.WHITE);
        startPanel.add(new MyLabelUI("Date:", FontUtil.fontNormal14));
        startPanel.add(calendarSt);
        // An initX of 33, against 0 for the expire pair, indents the start pair inside datePanel's
        // WEST slot.
        SpringUtilities.makeGridColRow(startPanel,
                                        1, 2,   //rows, cols
                                        33, 0,  //initX, initY
                                        10, 0,  //xPad, yPad
                                        10, 0, //1st X, 1st Y
                                        20, 120); //width, height
        
        //Expire Date
        expire_date = new JTextFieldBorder(ColorUtil.colorBorderTxt, FontUtil.fontNormal14);
        expire_date.setBackground(Color.WHITE);
        expire_date.setText(DatetimeUtil.getCurrentDate());
        expire_date.setEditable(false);
        
        //Calendar Panel
        DialogCalendarPanel calendarEx = new DialogCalendarPanel(frame, 15, expire_date, 
                URLUtil.createImageIcon(getClass(), "date-edit.png", true), DatetimeUtil.formatDate, Locale.US);
        calendarEx.SetBg(Color.WHITE);
        
        JPanel expirePanel = new JPanel(new SpringLayout());
        expirePanel.setBackground(Color.WHITE);
        expirePanel.add(new MyLabelUI("To Date:", FontUtil.fontNormal14));
        expirePanel.add(calendarEx);
        SpringUtilities.makeGridColRow(expirePanel,
                                        1, 2,   //rows, cols
                                        0, 0,  //initX, initY
                                        10, 0,  //xPad, yPad
                                        10, 0, //1st X, 1st Y
                                        20, 120); //width, height
        
        // WEST holds the start pair at its preferred width, and CENTER lets the expire pair take
        // the rest.
        JPanel datePanel = new JPanel(new BorderLayout());
        datePanel.add(startPanel, BorderLayout.WEST);
        datePanel.add(expirePanel, BorderLayout.CENTER);
        
        //Button
        ButtonCenter okBt = new ButtonCenter("OK", FontUtil.fontNormal14);
        // OK only forwards the event to the caller's listener; the dialog stays open until that
        // listener or Cancel closes it.
        okBt.addActionListener(acLis);
        ButtonCenter cancelBt = new ButtonCenter("Cancel", FontUtil.fontNormal14);
        cancelBt.addActionListener(CloseAction);
        
        JPanel buttonPanel = new JPanel(new SpringLayout());
        buttonPanel.setBackground(Color.WHITE);
        buttonPanel.add(okBt);
        buttonPanel.add(cancelBt);
        SpringUtilities.makeCompactGridButton(buttonPanel, 1, 2,
                                        120, 10, //init
                                        3, 10,       //padding
                                        0, 10,  //x, y
                                        25, 100);   //width, height
        
        JPanel bodyPanel = new JPanel(new BorderLayout());
        bodyPanel.setBackground(Color.WHITE);
        // The fixed 450 by 120 preferred size holds the three rows, and pack uses it; resizing is
        // disabled.
        bodyPanel.setPreferredSize(new Dimension(450, 120));
        bodyPanel.add(findPanel, BorderLayout.NORTH);
        bodyPanel.add(datePanel, BorderLayout.CENTER);
        bodyPanel.add(buttonPanel, BorderLayout.SOUTH);
        
        JPanel panel = new JPanel(new BorderLayout());
        panel.add(topPanel, BorderLayout.PAGE_START);
        panel.add(bodyPanel, BorderLayout.CENTER);
        
        //Set Focus Traversal
        FocusManager.setCurrentManager(new CustomFocusManager());
        //force the initial focus to the ID field
        find_id.grabFocus();
        // Sets okBt as the next-focus target of the ID field. The CustomFocusManager installed
        // just above replaces the focus manager for the whole application context, not only this
        // dialog, and stays installed after dispose.
        find_id.setNextFocus(okBt);
        return panel;
    }
    
    /**
     * Swaps the banner's content for a single icon-and-text label on light blue with a 2-pixel
     * border. removeAll stops repeat calls from stacking labels, and invalidate plus validate redo
     * layout if the dialog is already showing.
     */
    public void CreateLabel(String imageName, String msg){
        //Label
        JLabel labelIntro = new JLabel(URLUtil.createImageIcon(getClass(), imageName, true));
        labelIntro.setBorder(new EmptyBorder(5,0,5,0));
        labelIntro.setText(msg);
        labelIntro.setFont(FontUtil.fontNormal14);
        
        // create a line border with the specified color and width
        Border blueBorder = BorderFactory.createLineBorder(new Color(186,228,250), 2);
        
        //Intro Panel
        introPanel.removeAll();
        introPanel.add(labelIntro, BorderLayout.CENTER);
        introPanel.setBackground(new Color(232, 246, 255));
        introPanel.setBorder(blueBorder);
        introPanel.invalidate();
        introPanel.validate();
    }
    
    public String GetId(){
        // Trimmed text only, so surrounding spaces are dropped and an empty field gives an empty
        // string.
        return find_id.getText().trim();
    }
    
    public String GetStartDate(){
        // Returns the displayed text as-is after trimming; parsing it and comparing it with the
        // expire date are left to the caller.
        return start_date.getText().trim();
    }
    
    public String GetExpireDate(){
        return expire_date.getText().trim();
    }
    
    /**
     * Initialized as a field, right after the JDialog constructor returns, so it exists before the
     * constructor body calls CreateBody and wires it to Cancel.
     */
    ActionListener CloseAction = new ActionListener(){
        @Override
        public void actionPerformed(ActionEvent e) {
            // Hiding first releases the modal wait in the caller; dispose then frees the native
            // window, while the text fields still hold their values.
            setVisible(false);
            dispose();
        }
     };
}
