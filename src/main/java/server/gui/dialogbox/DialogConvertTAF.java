/*
 * Builds a modal dialog that collects a start and end date. Each date sits in a read-only field
 * that starts at today and is paired with a calendar picker. The constructor stores the parent
 * frame and the caller's listener, then builds the layout through CreateBody, which calls
 * CreateLabel for the info banner. OK is wired straight to the supplied listener, which can read
 * the range through GetStartDate and GetExpireDate. Cancel hides and disposes the dialog. Showing
 * the dialog is left to the caller, since the constructor never calls setVisible.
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
import server.util.FontUtil;
import server.util.LabelUtil;
import server.utility.util.ColorUtil;
import server.utility.util.DatetimeUtil;
import server.utility.util.URLUtil;

import utility.buttonUI.ButtonCenter;
import utility.fieldUI.JTextFieldBorder;
import utility.labelUI.MyLabelUI;
import utility.layout.SpringUtilities;

public class DialogConvertTAF extends JDialog{
    /**
     * Passed to both calendar panels in CreateBody, so it has to be assigned before that call
     * runs.
     */
    private JFrame frame = null;
    /**
     * Attached to OK as-is; the dialog does not close itself on OK, so hiding it after the action
     * is up to this listener.
     */
    private ActionListener acLis = null;
    /**
     * Created in CreateBody and refilled by CreateLabel, which assumes it is already non-null.
     */
    private JPanel introPanel = null;
    private JTextFieldBorder start_date = null;
    private JTextFieldBorder expire_date = null;
    
    public DialogConvertTAF(JFrame frame, ActionListener acLis) {
        // Passing true makes the dialog modal, so the caller's setVisible(true) blocks until the
        // dialog is hidden, for example by CloseAction.
        super(frame, LabelUtil.menuConvertTAFF, true);
        
        // Both assignments must come before CreateBody below, or the calendar panels and the OK
        // button would see the fields still null.
        this.frame = frame;
        this.acLis = acLis;
        
        setLayout(new BorderLayout());
        getContentPane().add(CreateBody(), BorderLayout.CENTER);
        
        // The handler adds nothing, so a title-bar close falls back to JDialog's default close
        // operation, which hides the dialog without disposing it.
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent we){
            }
        });
        
        setResizable(false);
        // pack sizes the window from bodyPanel's fixed preferred size plus the banner; it must run
        // before setLocationRelativeTo so centring uses the final size.
        pack();
        //Put the window in the center of parent window
        setLocationRelativeTo(frame);
    }
    
    /**
     * Stacks the banner above a body whose centre holds the date row and whose bottom holds the
     * buttons. It reassigns the fields on every call, so it is meant to run once, from the
     * constructor.
     */
    public JComponent CreateBody(){
        introPanel = new JPanel(new BorderLayout());
        introPanel.setBackground(Color.WHITE);
        // Must follow the introPanel assignment above, because CreateLabel fills that panel.
        CreateLabel("info-16.png", LabelUtil.lb_desc_convert_taff);
        
        JPanel topPanel = new JPanel(new BorderLayout());
        topPanel.setBorder(new EmptyBorder(5,10,5,10));
        topPanel.setBackground(Color.WHITE);
        topPanel.add(introPanel, BorderLayout.PAGE_START);
        
        //Start Date
        start_date = new JTextFieldBorder(ColorUtil.colorBorderTxt, FontUtil.fontNormal14);
        start_date.setBackground(Color.WHITE);
        // Both dates start as today, so an untouched dialog yields equal start and end text.
        start_date.setText(DatetimeUtil.getCurrentDate());
        // Typing is blocked; the field is handed to the calendar panel below, which is the shown
        // way to change it.
        start_date.setEditable(false);
        
        //Calendar Panel
        DialogCalendarPanel calendarSt = new DialogCalendarPanel(frame, 15, start_date, 
                URLUtil.createImageIcon(getClass(), "date-edit.png", true), DatetimeUtil.formatDate, Locale.US);
        calendarSt.SetBg(Color.WHITE);
        
        JPanel startPanel = new JPanel(new SpringLayout());
        startPanel.setBackground(Color.WHITE);
        startPanel.add(new MyLabelUI("Date:", FontUtil.fontNormal14));
        startPanel.add(calendarSt);
        // An initX of 40 here, against 0 for the expire row, shifts the start pair right inside
        // datePanel's WEST slot.
        SpringUtilities.makeGridColRow(startPanel,
                                        1, 2,   //rows, cols
                                        40, 10,  //initX, initY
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
                                        0, 10,  //initX, initY
                                        10, 0,  //xPad, yPad
                                        10, 0, //1st X, 1st Y
                                        20, 120); //width, height
        
        // WEST keeps the start pair at its preferred width, and CENTER gives the expire pair
        // whatever width is left.
        JPanel datePanel = new JPanel(new BorderLayout());
        datePanel.add(startPanel, BorderLayout.WEST);
        datePanel.add(expirePanel, BorderLayout.CENTER);
        
        //Button
        ButtonCenter okBt = new ButtonCenter("OK", FontUtil.fontNormal14);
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
        // The fixed 450 by 80 preferred size is what pack uses; with resizing off, it fixes the
        // body area.
        bodyPanel.setPreferredSize(new Dimension(450, 80));
        bodyPanel.add(datePanel, BorderLayout.CENTER);
        bodyPanel.add(buttonPanel, BorderLayout.SOUTH);
        
        JPanel panel = new JPanel(new BorderLayout());
        panel.add(topPanel, BorderLayout.PAGE_START);
        panel.add(bodyPanel, BorderLayout.CENTER);
        return panel;
    }
    
    /**
     * Replaces the banner content with one icon-and-text label on light blue with a 2-pixel
     * border. removeAll makes a repeat call swap the label instead of stacking a second one, and
     * invalidate plus validate re-run layout so a change on a visible dialog shows.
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
    
    public String GetStartDate(){
        // Only trimmed; no parsing or ordering check against the expire date happens here, so the
        // caller gets the text as displayed.
        return start_date.getText().trim();
    }
    
    public String GetExpireDate(){
        return expire_date.getText().trim();
    }
    
    /**
     * As a field initializer it is created right after the JDialog constructor returns, so it is
     * already non-null when the constructor body calls CreateBody.
     */
    ActionListener CloseAction = new ActionListener(){
        @Override
        public void actionPerformed(ActionEvent e) {
            // Hiding first ends the modal wait of whoever showed the dialog; dispose then frees
            // the native window, while the text fields keep their values for the getters.
            setVisible(false);
            dispose();
        }
     };
}
