/*
 * Builds a modal search dialog that takes an ID, a second short ID labelled TAFF ID, and a date
 * range. The two date fields are read-only, start at today and change through attached calendar
 * pickers. The constructor stores the parent frame and the caller's listener, then calls
 * CreateBody. CreateBody lays out the banner through CreateLabel, a row with the two ID fields
 * side by side, the date row and the OK and Cancel buttons, then installs a custom focus manager.
 * OK passes the event to the caller's listener, which reads the values through GetId, GetDoor,
 * GetStartDate and GetExpireDate. Cancel hides and disposes the dialog.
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

public class DialogFindDataTAF extends JDialog{
    /**
     * Given to both calendar panels inside CreateBody, so it must be assigned before that call.
     */
    private JFrame frame = null;
    /**
     * Wired to OK unchanged; the dialog never closes itself on OK, so the listener decides when to
     * close it.
     */
    private ActionListener acLis = null;
    private JPanel introPanel = null;
    /**
     * Its trimmed text feeds GetId; an empty string is possible because nothing here requires
     * input.
     */
    private MyTextField find_id = null;
    /**
     * Its trimmed text feeds GetDoor; it shares the ID field's border but has a smaller document
     * limit.
     */
    private MyTextField find_door = null;
    private JTextFieldBorder start_date = null;
    private JTextFieldBorder expire_date = null;
    
    public DialogFindDataTAF(JFrame frame, ActionListener acLis) {
        // Passing true makes the dialog modal, so the caller's setVisible(true) blocks until the
        // dialog is hidden.
        super(frame, LabelUtil.menuFindTAFF, true);
        
        // These assignments precede CreateBody below, which reads both fields while wiring the
        // calendars and OK.
        this.frame = frame;
        this.acLis = acLis;
        
        setLayout(new BorderLayout());
        getContentPane().add(CreateBody(), BorderLayout.CENTER);
        
        // The override is empty, so a title-bar close uses JDialog's default close operation,
        // which hides the dialog without disposing it.
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent we){
            }
        });
        
        setResizable(false);
        // pack must run first so setLocationRelativeTo centres using the final window size.
        pack();
        //Put the window in the center of parent window
        setLocationRelativeTo(frame);
    }
    
    /**
     * Stacks the banner over a body whose top row holds the two ID fields, middle row the dates
     * and bottom row the buttons. Fields are reassigned on every call, so it is meant to run once
     * from the constructor.
     */
    public JComponent CreateBody(){
        introPanel = new JPanel(new BorderLayout());
        introPanel.setBackground(Color.WHITE);
        // Has to come after introPanel is created above, because CreateLabel clears and fills it.
        CreateLabel("info-16.png", LabelUtil.lb_desc_find_taff);
        
        JPanel topPanel = new JPanel(new BorderLayout());
        topPanel.setBorder(new EmptyBorder(5,10,5,10));
        topPanel.setBackground(Color.WHITE);
        topPanel.add(introPanel, BorderLayout.PAGE_START);
        
        //ID
        Border bdTxt = BorderFactory.createLineBorder(new Color(127, 157, 185), 1);
        // The border above is one LineBorder instance shared with find_door; it keeps no
        // per-component state, so one object can outline both fields.
        find_id = new MyTextField(bdTxt, FontUtil.fontNormal14);
        // Swaps in a JTextFieldLimit document built with 16 and false, so each insert into the ID
        // passes through that class.
        find_id.setDocument(new JTextFieldLimit(16, false));
        find_id.setEnabled(true);
        
        JPanel idPanel = new JPanel(new SpringLayout());
        idPanel.setBackground(Color.WHITE);
        idPanel.add(new MyLabelUI(LabelUtil.lb_id_card, FontUtil.fontNormal14));
        idPanel.add(find_id);
        // An initX of 35 indents the ID pair inside findPanel's WEST slot; the width of 115 keeps
        // both ID fields short enough to sit side by side.
        SpringUtilities.makeGridColRow(idPanel,
                                        1, 2,   //rows, cols
                                        35, 10,  //initX, initY
                                        10, 0,  //xPad, yPad
                                        10, 0, //1st X, 1st Y
                                        20, 115); //width, height
        
        //Door ID
        find_door = new MyTextField(bdTxt, FontUtil.fontNormal14);
        // Same document class as the ID field, but built with 5 instead of 16.
        find_door.setDocument(new JTextFieldLimit(5, false));
        find_door.setEnabled(true);
        
        JPanel doorPanel = new JPanel(new SpringLayout());
        doorPanel.setBackground(Color.WHITE);
        doorPanel.add(new MyLabelUI("TAFF ID:", FontUtil.fontNormal14));
        doorPanel.add(find_door);
        // An initX of only 4, against 35 for the ID row, because this pair starts right after the
        // ID pair in findPanel's CENTER slot.
        SpringUtilities.makeGridColRow(doorPanel,
                                        1, 2,   //rows, cols
                                        4, 10,  //initX, initY
                                        10, 0,  //xPad, yPad
                                        10, 0, //1st X, 1st Y
                                        20, 115); //width, height
        
        // WEST keeps the ID pair at its preferred width, and CENTER gives the TAFF ID pair the
        // remainder.
        JPanel findPanel = new JPanel(new BorderLayout());
        findPanel.add(idPanel, BorderLayout.WEST);
        findPanel.add(doorPanel, BorderLayout.CENTER);
        
        //Start Date
        start_date = new JTextFieldBorder(ColorUtil.colorBorderTxt, FontUtil.fontNormal14);
        start_date.setBackground(Color.WHITE);
        // Preloaded with today, so leaving both dates alone searches a single-day range.
        start_date.setText(DatetimeUtil.getCurrentDate());
        // Not typeable; changes come through the calendar panel that receives this field.
        start_date.setEditable(false);
        
        //Calendar Panel
        DialogCalendarPanel calendarSt = new DialogCalendarPanel(frame, 15, start_date, 
                URLUtil.createImageIcon(getClass(), "date-edit.png", true), DatetimeUtil.formatDate, Locale.US);
        calendarSt.SetBg(Color.WHITE);
        
        JPanel startPanel = new JPanel(new SpringLayout());
        startPanel.setBackground(Color.WHITE);
        startPanel.add(new MyLabelUI("Date:", FontUtil.fontNormal14));
        startPanel.add(calendarSt);
        // An initX of 52 pushes the start pair right inside datePanel's WEST slot, against 0 for
        // the expire pair.
        SpringUtilities.makeGridColRow(startPanel,
                                        1, 2,   //rows, cols
                                        52, 0,  //initX, initY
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
        
        // The start pair keeps its preferred width in WEST, and the expire pair fills CENTER.
        JPanel datePanel = new JPanel(new BorderLayout());
        datePanel.add(startPanel, BorderLayout.WEST);
        datePanel.add(expirePanel, BorderLayout.CENTER);
        
        //Button
        ButtonCenter okBt = new ButtonCenter("OK", FontUtil.fontNormal14);
        // OK only forwards the event to the caller's listener and leaves the dialog open.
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
        // The fixed 450 by 120 preferred size covers the three rows, and pack uses it; resizing is
        // off.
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
        // just above replaces the focus manager for the whole application context, not just this
        // dialog, and stays installed after dispose.
        find_id.setNextFocus(okBt);
        return panel;
    }
    
    /**
     * Replaces the banner content with a single icon-and-text label on light blue inside a 2-pixel
     * border. removeAll keeps repeat calls from stacking labels, and invalidate plus validate redo
     * layout if the dialog is already visible.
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
        // Trimmed text of the ID field; it can be empty, and no format check is done here.
        return find_id.getText().trim();
    }
    
    public String GetDoor(){
        // Trimmed text of the TAFF ID field; it can be empty.
        return find_door.getText().trim();
    }
    
    public String GetStartDate(){
        // Returns the displayed date text after trimming; parsing it and comparing it with the
        // expire date are left to the caller.
        return start_date.getText().trim();
    }
    
    public String GetExpireDate(){
        return expire_date.getText().trim();
    }
    
    /**
     * A field initializer, so it is built right after the JDialog constructor returns and is
     * non-null by the time CreateBody attaches it to Cancel.
     */
    ActionListener CloseAction = new ActionListener(){
        @Override
        public void actionPerformed(ActionEvent e) {
            // Hiding first lets the caller's modal wait return; dispose then frees the native
            // window, while the field values remain readable through the getters.
            setVisible(false);
            dispose();
        }
     };
}
