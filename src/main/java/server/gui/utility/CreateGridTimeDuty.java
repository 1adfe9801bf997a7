/*
 * Builds a Swing panel of time-entry fields in four rows, each a single-character marker field
 * followed by five start–end slots laid out hour:minute-hour:minute, then reads, writes, clears
 * and checks those fields by index. addGrid must run first: it creates every field into the array
 * given to the constructor, and all other methods reach fields only through fixed index arithmetic
 * on that array. Row r's marker sits at 21*r and slot s fills 21*r+4*s+1 to 21*r+4*s+4 as start
 * hour, start minute, end hour, end minute. Setters load fixed-width strings into these positions,
 * getters concatenate them back, and check methods classify or compare a slot.
 */
package server.gui.utility;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SpringLayout;
import javax.swing.border.Border;
import javax.swing.text.JTextComponent;

import server.utility.util.StringUtil;

import utility.fieldUI.MyTextField;
import utility.layout.SpringUtilities;
import utility.plain.JTextFieldLimit;

public class CreateGridTimeDuty {
    /**
     * Shared with the caller: addGrid fills this same array in place, so it must exist with at
     * least 84 elements (4 rows of 21 fields, indices 0–83). ClearAll and GetDutyTime walk its
     * full length, so any extra elements would also have to hold fields.
     */
    private MyTextField[] textFieldArray;
    /**
     * Applied to each MyTextField that addGrid creates.
     */
    private Border borderTextFild = null;

    /**
     * Only stores the two references; the array elements are assigned later by addGrid, and every
     * other method relies on that having happened.
     */
    public CreateGridTimeDuty(MyTextField[] textFieldArray, Border borderTextFild) {
        this.textFieldArray = textFieldArray;
        this.borderTextFild = borderTextFild;
    }

    /**
     * Creates all 84 fields and their separator labels, wires verifiers and the Enter listener,
     * and returns them in one panel. Each call creates new fields and overwrites the array
     * elements, so references to fields from an earlier call no longer match the array.
     */
    public Container addGrid() {
        // Children are added below without constraints; their positions come from the
        // makeCompactGridTimeDuty call after the loop.
        Container contain = new JPanel(new SpringLayout());
        // index walks the array across all rows and is never reset per row, which is what gives
        // row r its base of 21*r.
        int index = 0;
        int i = 0;
        
        // One iteration per row; i is kept after the loop and used as the row count.
        for (i = 0; i < 4; i++) {
            // After the first row, index still points at the previous row's last field (21*r-1,
            // e.g. 20 after row 0), so one bump reaches this row's marker at 21*r; in row 0 index
            // is still 0 and no bump is needed.
            if(index!=0)
                index++;
            // Marker field of the row, at 0, 21, 42 or 63, the positions GenerateDisplayDuty,
            // GetDisplayDuty and SetDutyDisplay use.
            textFieldArray[index] = new MyTextField(borderTextFild);
            textFieldArray[index].setDocument(new JTextFieldLimit(1,true));
            textFieldArray[index].setHorizontalAlignment(MyTextField.CENTER);
            // Name and action command both carry the array index as text; tabListener parses the
            // action command back into that index.
            textFieldArray[index].setName(Integer.toString(index));
            textFieldArray[index].setActionCommand(Integer.toString(index));
            // This verifier returns true on every path, so it neither changes the marker text nor
            // holds focus.
            textFieldArray[index].setInputVerifier(new InputVerifier() {
                public boolean verify(JComponent input) {
                    JTextComponent source = (JTextComponent) input;
                    String text = source.getText();
                    if(text.equals("")){
                        return true;
                    }
                    return true;
                }
             });
            // Children are added in display order; each row contributes 36 of them (21 fields, 10
            // ':' labels, 5 '-' labels), the column count passed to the layout call below.
            contain.add(textFieldArray[index]);
            
            // Slot 0 start hour, at 21*r+1.
            index++;
            textFieldArray[index] = new MyTextField(borderTextFild);
            // Every hour and minute field gets JTextFieldLimit(2,1), unlike the marker's (1,true)
            // document.
            textFieldArray[index].setDocument(new JTextFieldLimit(2,1));
            textFieldArray[index].setHorizontalAlignment(MyTextField.CENTER);
            textFieldArray[index].setName(Integer.toString(index));
            textFieldArray[index].setActionCommand(Integer.toString(index));
            // Pressing Enter in a time field sends tabListener an ActionEvent whose command is
            // this field's index.
            textFieldArray[index].addActionListener(tabListener);
            // The index is copied into an effectively final String because the anonymous verifier
            // cannot capture index, which keeps changing.
            String tmp = Integer.toString(index);
            textFieldArray[index].setInputVerifier(new InputVerifier() {
                public boolean verify(JComponent input) {
                    int txtIndex = 0;
                    String tmpIndex = null;
                    
                    JTextComponent source = (JTextComponent) input;
                    String text = source.getText();
                    tmpIndex = tmp;
                    try {
                        // tmp always comes from Integer.toString, so this parse succeeds and
                        // txtIndex is this field's own index; only a failure would leave it at 0.
                        txtIndex = Integer.parseInt(tmpIndex);
                    } catch (Exception e) {
                    }
                    
                    // An empty field is accepted untouched, so a slot can be left blank.
                    if(text.equals("")){
                        return true;
                    }
                    
                    // Integer.parseInt throws NumberFormatException for text that is not a decimal
                    // integer; the text reaching here is whatever the JTextFieldLimit document
                    // admitted.
                    int temptext = Integer.parseInt(text);
                    // Tested before the range check, so a single digit is always zero-padded
                    // rather than range-checked: "7" becomes "07". textFieldArray[txtIndex] is the
                    // same component as source.
                    if(text.length() < 2 && text.length() > 0){
                        textFieldArray[txtIndex].setText("0" + textFieldArray[txtIndex].getText());
                    }else if(temptext > 23){
                        textFieldArray[txtIndex].setText("00");                        
                    }else if(text.length()==2)
                        textFieldArray[txtIndex].grabFocus();
                    // A valid two-digit hour requests focus for this same field before returning;
                    // every path returns true, so the verifier rewrites text but never refuses a
                    // focus change.
                    return true;
                }
             });
            contain.add(textFieldArray[index]);
            // ':' separates hour from minute; labels take grid cells but no array slots.
            contain.add(new JLabel(":"));
            
            // Slot 0 start minute, at 21*r+2.
            index++;
            textFieldArray[index] = new MyTextField(borderTextFild);
            textFieldArray[index].setDocument(new JTextFieldLimit(2,1));
            textFieldArray[index].setHorizontalAlignment(MyTextField.CENTER);
            textFieldArray[index].setName(Integer.toString(index));
            textFieldArray[index].setActionCommand(Integer.toString(index));
            textFieldArray[index].addActionListener(tabListener);
            String tmp1 = Integer.toString(index);
            textFieldArray[index].setInputVerifier(new InputVerifier() {
                public boolean verify(JComponent input) {
                    int txtIndex = 0;
                    String tmpIndex = null;
                    
                    JTextComponent source = (JTextComponent) input;
                    String text = source.getText();
                    tmpIndex = tmp1;
                    try {
                        txtIndex = Integer.parseInt(tmpIndex);
                    } catch (Exception e) {
                    }
                    
                    if(text.equals("")){
                        return true;
                    }
                    
                    // Same parse and blank handling as the hour fields; only the limit and the
                    // focus branch differ.
                    int temptext = Integer.parseInt(text);
                    if(text.length() < 2 && text.length() > 0){
                        textFieldArray[txtIndex].setText("0" + textFieldArray[txtIndex].getText());
                    }else if(temptext > 59){
                        textFieldArray[txtIndex].setText("00");                        
                    }
                    // As with hour fields, verification always succeeds.
                    return true;
                }
             });
            contain.add(textFieldArray[index]);
            // '-' separates a slot's start time from its end time.
            contain.add(new JLabel("-"));
            
            // Slot 0 end hour, at 21*r+3, with the same rules as the start hour.
            index++;
            textFieldArray[index] = new MyTextField(borderTextFild);
            textFieldArray[index].setDocument(new JTextFieldLimit(2,1));
            textFieldArray[index].setHorizontalAlignment(MyTextField.CENTER);
            textFieldArray[index].setName(Integer.toString(index));
            textFieldArray[index].setActionCommand(Integer.toString(index));
            textFieldArray[index].addActionListener(tabListener);
            String tmp2 = Integer.toString(index);
            textFieldArray[index].setInputVerifier(new InputVerifier() {
                public boolean verify(JComponent input) {
                    int txtIndex = 0;
                    String tmpIndex = null;
                    
                    JTextComponent source = (JTextComponent) input;
                    String text = source.getText();
                    tmpIndex = tmp2;
                    try {
                        txtIndex = Integer.parseInt(tmpIndex);
                    } catch (Exception e) {
                    }
                    
                    if(text.equals("")){
                        return true;
                    }
                    
                    int temptext = Integer.parseInt(text);
                    if(text.length() < 2 && text.length() > 0){
                        textFieldArray[txtIndex].setText("0" + textFieldArray[txtIndex].getText());
                    }else if(temptext > 23){
                        // e.g. an end hour typed as "30" is replaced by "00".
                        textFieldArray[txtIndex].setText("00");                        
                    }else if(text.length()==2)
                        textFieldArray[txtIndex].grabFocus();
                    return true;
                }
             });
            contain.add(textFieldArray[index]);
            contain.add(new JLabel(":"));
            
            // Slot 0 end minute, at 21*r+4; no label follows, so the next slot's start hour sits
            // in the adjacent cell.
            index++;
            textFieldArray[index] = new MyTextField(borderTextFild);
            textFieldArray[index].setDocument(new JTextFieldLimit(2,1));
            textFieldArray[index].setHorizontalAlignment(MyTextField.CENTER);
            textFieldArray[index].setName(Integer.toString(index));
            textFieldArray[index].setActionCommand(Integer.toString(index));
            textFieldArray[index].addActionListener(tabListener);
            String tmp3 = Integer.toString(index);
            textFieldArray[index].setInputVerifier(new InputVerifier() {
                public boolean verify(JComponent input) {
                    int txtIndex = 0;
                    String tmpIndex = null;
                    
                    JTextComponent source = (JTextComponent) input;
                    String text = source.getText();
                    tmpIndex = tmp3;
                    try {
                        txtIndex = Integer.parseInt(tmpIndex);
                    } catch (Exception e) {
                    }
                    
                    if(text.equals("")){
                        return true;
                    }
                    
                    int temptext = Integer.parseInt(text);
                    if(text.length() < 2 && text.length() > 0){
                        textFieldArray[txtIndex].setText("0" + textFieldArray[txtIndex].getText());
                    }else if(temptext > 59){
                        textFieldArray[txtIndex].setText("00");                        
                    }
                    return true;
                }
             });
            contain.add(textFieldArray[index]);
            
            // Slot 1 start hour, at 21*r+5; from here each block repeats the slot 0 pattern with
            // indices shifted by 4 per slot.
            index++;
            textFieldArray[index] = new MyTextField(borderTextFild);
            textFieldArray[index].setDocument(new JTextFieldLimit(2,1));
            textFieldArray[index].setHorizontalAlignment(MyTextField.CENTER);
            textFieldArray[index].setName(Integer.toString(index));
            textFieldArray[index].setActionCommand(Integer.toString(index));
            textFieldArray[index].addActionListener(tabListener);
            String tmp4 = Integer.toString(index);
            textFieldArray[index].setInputVerifier(new InputVerifier() {
                public boolean verify(JComponent input) {
                    int txtIndex = 0;
                    String tmpIndex = null;
                    
                    JTextComponent source = (JTextComponent) input;
                    String text = source.getText();
                    tmpIndex = tmp4;
                    try {
                        txtIndex = Integer.parseInt(tmpIndex);
                    } catch (Exception e) {
                    }
                    
                    if(text.equals("")){
                        return true;
                    }
                    
                    int temptext = Integer.parseInt(text);
                    if(text.length() < 2 && text.length() > 0){
                        textFieldArray[txtIndex].setText("0" + textFieldArray[txtIndex].getText());
                    }else if(temptext > 23){
                        textFieldArray[txtIndex].setText("00");                        
                    }else if(text.length()==2)
                        textFieldArray[txtIndex].grabFocus();
                    return true;
                }
             });
            contain.add(textFieldArray[index]);
            contain.add(new JLabel(":"));
            
            // Slot 1 start minute, at 21*r+6.
            index++;
            textFieldArray[index] = new MyTextField(borderTextFild);
            textFieldArray[index].setDocument(new JTextFieldLimit(2,1));
            textFieldArray[index].setHorizontalAlignment(MyTextField.CENTER);
            textFieldArray[index].setName(Integer.toString(index));
            textFieldArray[index].setActionCommand(Integer.toString(index));
            textFieldArray[index].addActionListener(tabListener);
            String tmp5 = Integer.toString(index);
            textFieldArray[index].setInputVerifier(new InputVerifier() {
                public boolean verify(JComponent input) {
                    int txtIndex = 0;
                    String tmpIndex = null;
                    
                    JTextComponent source = (JTextComponent) input;
                    String text = source.getText();
                    tmpIndex = tmp5;
                    try {
                        txtIndex = Integer.parseInt(tmpIndex);
                    } catch (Exception e) {
                    }
                    
                    if(text.equals("")){
                        return true;
                    }
                    
                    int temptext = Integer.parseInt(text);
                    if(text.length() < 2 && text.length() > 0){
                        textFieldArray[txtIndex].setText("0" + textFieldArray[txtIndex].getText());
                    }else if(temptext > 59){
                        textFieldArray[txtIndex].setText("00");                        
                    }
                    return true;
                }
             });
            contain.add(textFieldArray[index]);
            contain.add(new JLabel("-"));
            
            // Slot 1 end hour, at 21*r+7.
            index++;
            textFieldArray[index] = new MyTextField(borderTextFild);
            textFieldArray[index].setDocument(new JTextFieldLimit(2,1));
            textFieldArray[index].setHorizontalAlignment(MyTextField.CENTER);
            textFieldArray[index].setName(Integer.toString(index));
            textFieldArray[index].setActionCommand(Integer.toString(index));
            textFieldArray[index].addActionListener(tabListener);
            String tmp6 = Integer.toString(index);
            textFieldArray[index].setInputVerifier(new InputVerifier() {
                public boolean verify(JComponent input) {
                    int txtIndex = 0;
                    String tmpIndex = null;
                    
                    JTextComponent source = (JTextComponent) input;
                    String text = source.getText();
                    tmpIndex = tmp6;
                    try {
                        txtIndex = Integer.parseInt(tmpIndex);
                    } catch (Exception e) {
                    }
                    
                    if(text.equals("")){
                        return true;
                    }
                    
                    int temptext = Integer.parseInt(text);
                    if(text.length() < 2 && text.length() > 0){
                        textFieldArray[txtIndex].setText("0" + textFieldArray[txtIndex].getText());
                    }else if(temptext > 23){
                        textFieldArray[txtIndex].setText("00");                        
                    }else if(text.length()==2)
                        textFieldArray[txtIndex].grabFocus();
                    return true;
                }
             });
            contain.add(textFieldArray[index]);
            contain.add(new JLabel(":"));
            
            // Slot 1 end minute, at 21*r+8.
            index++;
            textFieldArray[index] = new MyTextField(borderTextFild);
            textFieldArray[index].setDocument(new JTextFieldLimit(2,1));
            textFieldArray[index].setHorizontalAlignment(MyTextField.CENTER);
            textFieldArray[index].setName(Integer.toString(index));
            textFieldArray[index].setActionCommand(Integer.toString(index));
            textFieldArray[index].addActionListener(tabListener);
            String tmp7 = Integer.toString(index);
            textFieldArray[index].setInputVerifier(new InputVerifier() {
                public boolean verify(JComponent input) {
                    int txtIndex = 0;
                    String tmpIndex = null;
                    
                    JTextComponent source = (JTextComponent) input;
                    String text = source.getText();
                    tmpIndex = tmp7;
                    try {
                        txtIndex = Integer.parseInt(tmpIndex);
                    } catch (Exception e) {
                    }
                    
                    if(text.equals("")){
                        return true;
                    }
                    
                    int temptext = Integer.parseInt(text);
                    if(text.length() < 2 && text.length() > 0){
                        textFieldArray[txtIndex].setText("0" + textFieldArray[txtIndex].getText());
                    }else if(temptext > 59){
                        textFieldArray[txtIndex].setText("00");                        
                    }
                    return true;
                }
             });
            contain.add(textFieldArray[index]);
            
            // Slot 2 start hour, at 21*r+9; in row 2 this is field 51, which SetDuty3Time3 loads.
            index++;
            textFieldArray[index] = new MyTextField(borderTextFild);
            textFieldArray[index].setDocument(new JTextFieldLimit(2,1));
            textFieldArray[index].setHorizontalAlignment(MyTextField.CENTER);
            textFieldArray[index].setName(Integer.toString(index));
            textFieldArray[index].setActionCommand(Integer.toString(index));
            textFieldArray[index].addActionListener(tabListener);
            String tmp8 = Integer.toString(index);
            textFieldArray[index].setInputVerifier(new InputVerifier() {
                public boolean verify(JComponent input) {
                    int txtIndex = 0;
                    String tmpIndex = null;
                    
                    JTextComponent source = (JTextComponent) input;
                    String text = source.getText();
                    tmpIndex = tmp8;
                    try {
                        txtIndex = Integer.parseInt(tmpIndex);
                    } catch (Exception e) {
                    }
                    
                    if(text.equals("")){
                        return true;
                    }
                    
                    int temptext = Integer.parseInt(text);
                    if(text.length() < 2 && text.length() > 0){
                        textFieldArray[txtIndex].setText("0" + textFieldArray[txtIndex].getText());
                    }else if(temptext > 23){
                        textFieldArray[txtIndex].setText("00");                        
                    }else if(text.length()==2)
                        textFieldArray[txtIndex].grabFocus();
                    return true;
                }
             });
            contain.add(textFieldArray[index]);
            contain.add(new JLabel(":"));
            
            // Slot 2 start minute, at 21*r+10.
            index++;
            textFieldArray[index] = new MyTextField(borderTextFild);
            textFieldArray[index].setDocument(new JTextFieldLimit(2,1));
            textFieldArray[index].setHorizontalAlignment(MyTextField.CENTER);
            textFieldArray[index].setName(Integer.toString(index));
            textFieldArray[index].setActionCommand(Integer.toString(index));
            textFieldArray[index].addActionListener(tabListener);
            String tmp9 = Integer.toString(index);
            textFieldArray[index].setInputVerifier(new InputVerifier() {
                public boolean verify(JComponent input) {
                    int txtIndex = 0;
                    String tmpIndex = null;
                    
                    JTextComponent source = (JTextComponent) input;
                    String text = source.getText();
                    tmpIndex = tmp9;
                    try {
                        txtIndex = Integer.parseInt(tmpIndex);
                    } catch (Exception e) {
                    }
                    
                    if(text.equals("")){
                        return true;
                    }
                    
                    int temptext = Integer.parseInt(text);
                    if(text.length() < 2 && text.length() > 0){
                        textFieldArray[txtIndex].setText("0" + textFieldArray[txtIndex].getText());
                    }else if(temptext > 59){
                        textFieldArray[txtIndex].setText("00");                        
                    }
                    return true;
                }
             });
            contain.add(textFieldArray[index]);
            contain.add(new JLabel("-"));
            
            // Slot 2 end hour, at 21*r+11.
            index++;
            textFieldArray[index] = new MyTextField(borderTextFild);
            textFieldArray[index].setDocument(new JTextFieldLimit(2,1));
            textFieldArray[index].setHorizontalAlignment(MyTextField.CENTER);
            textFieldArray[index].setName(Integer.toString(index));
            textFieldArray[index].setActionCommand(Integer.toString(index));
            textFieldArray[index].addActionListener(tabListener);
            String tmp10 = Integer.toString(index);
            textFieldArray[index].setInputVerifier(new InputVerifier() {
                public boolean verify(JComponent input) {
                    int txtIndex = 0;
                    String tmpIndex = null;
                    
                    JTextComponent source = (JTextComponent) input;
                    String text = source.getText();
                    tmpIndex = tmp10;
                    try {
                        txtIndex = Integer.parseInt(tmpIndex);
                    } catch (Exception e) {
                    }
                    
                    if(text.equals("")){
                        return true;
                    }
                    
                    int temptext = Integer.parseInt(text);
                    if(text.length() < 2 && text.length() > 0){
                        textFieldArray[txtIndex].setText("0" + textFieldArray[txtIndex].getText());
                    }else if(temptext > 23){
                        textFieldArray[txtIndex].setText("00");                        
                    }else if(text.length()==2)
                        textFieldArray[txtIndex].grabFocus();
                    return true;
                }
             });
            contain.add(textFieldArray[index]);
            contain.add(new JLabel(":"));
            
            // Slot 2 end minute, at 21*r+12.
            index++;
            textFieldArray[index] = new MyTextField(borderTextFild);
            textFieldArray[index].setDocument(new JTextFieldLimit(2,1));
            textFieldArray[index].setHorizontalAlignment(MyTextField.CENTER);
            textFieldArray[index].setName(Integer.toString(index));
            textFieldArray[index].setActionCommand(Integer.toString(index));
            textFieldArray[index].addActionListener(tabListener);
            String tmp11 = Integer.toString(index);
            textFieldArray[index].setInputVerifier(new InputVerifier() {
                public boolean verify(JComponent input) {
                    int txtIndex = 0;
                    String tmpIndex = null;
                    
                    JTextComponent source = (JTextComponent) input;
                    String text = source.getText();
                    tmpIndex = tmp11;
                    try {
                        txtIndex = Integer.parseInt(tmpIndex);
                    } catch (Exception e) {
                    }
                    
                    if(text.equals("")){
                        return true;
                    }
                    
                    int temptext = Integer.parseInt(text);
                    if(text.length() < 2 && text.length() > 0){
                        textFieldArray[txtIndex].setText("0" + textFieldArray[txtIndex].getText());
                    }else if(temptext > 59){
                        textFieldArray[txtIndex].setText("00");                        
                    }
                    return true;
                }
             });
            contain.add(textFieldArray[index]);
            
            // Slot 3 start hour, at 21*r+13.
            index++;
            textFieldArray[index] = new MyTextField(borderTextFild);
            textFieldArray[index].setDocument(new JTextFieldLimit(2,1));
            textFieldArray[index].setHorizontalAlignment(MyTextField.CENTER);
            textFieldArray[index].setName(Integer.toString(index));
            textFieldArray[index].setActionCommand(Integer.toString(index));
            textFieldArray[index].addActionListener(tabListener);
            String tmp12 = Integer.toString(index);
            textFieldArray[index].setInputVerifier(new InputVerifier() {
                public boolean verify(JComponent input) {
                    int txtIndex = 0;
                    String tmpIndex = null;
                    
                    JTextComponent source = (JTextComponent) input;
                    String text = source.getText();
                    tmpIndex = tmp12;
                    try {
                        txtIndex = Integer.parseInt(tmpIndex);
                    } catch (Exception e) {
                    }
                    
                    if(text.equals("")){
                        return true;
                    }
                    
                    int temptext = Integer.parseInt(text);
                    if(text.length() < 2 && text.length() > 0){
                        textFieldArray[txtIndex].setText("0" + textFieldArray[txtIndex].getText());
                    }else if(temptext > 23){
                        textFieldArray[txtIndex].setText("00");                        
                    }else if(text.length()==2)
                        textFieldArray[txtIndex].grabFocus();
                    return true;
                }
             });
            contain.add(textFieldArray[index]);
            contain.add(new JLabel(":"));
            
            // Slot 3 start minute, at 21*r+14.
            index++;
            textFieldArray[index] = new MyTextField(borderTextFild);
            textFieldArray[index].setDocument(new JTextFieldLimit(2,1));
            textFieldArray[index].setHorizontalAlignment(MyTextField.CENTER);
            textFieldArray[index].setName(Integer.toString(index));
            textFieldArray[index].setActionCommand(Integer.toString(index));
            textFieldArray[index].addActionListener(tabListener);
            String tmp13 = Integer.toString(index);
            textFieldArray[index].setInputVerifier(new InputVerifier() {
                public boolean verify(JComponent input) {
                    int txtIndex = 0;
                    String tmpIndex = null;
                    
                    JTextComponent source = (JTextComponent) input;
                    String text = source.getText();
                    tmpIndex = tmp13;
                    try {
                        txtIndex = Integer.parseInt(tmpIndex);
                    } catch (Exception e) {
                    }
                    
                    if(text.equals("")){
                        return true;
                    }
                    
                    int temptext = Integer.parseInt(text);
                    if(text.length() < 2 && text.length() > 0){
                        textFieldArray[txtIndex].setText("0" + textFieldArray[txtIndex].getText());
                    }else if(temptext > 59){
                        textFieldArray[txtIndex].setText("00");                        
                    }
                    return true;
                }
             });
            contain.add(textFieldArray[index]);
            contain.add(new JLabel("-"));
            
            // Slot 3 end hour, at 21*r+15.
            index++;
            textFieldArray[index] = new MyTextField(borderTextFild);
            textFieldArray[index].setDocument(new JTextFieldLimit(2,1));
            textFieldArray[index].setHorizontalAlignment(MyTextField.CENTER);
            textFieldArray[index].setName(Integer.toString(index));
            textFieldArray[index].setActionCommand(Integer.toString(index));
            textFieldArray[index].addActionListener(tabListener);
            String tmp14 = Integer.toString(index);
            textFieldArray[index].setInputVerifier(new InputVerifier() {
                public boolean verify(JComponent input) {
                    int txtIndex = 0;
                    String tmpIndex = null;
                    
                    JTextComponent source = (JTextComponent) input;
                    String text = source.getText();
                    tmpIndex = tmp14;
                    try {
                        txtIndex = Integer.parseInt(tmpIndex);
                    } catch (Exception e) {
                    }
                    
                    if(text.equals("")){
                        return true;
                    }
                    
                    int temptext = Integer.parseInt(text);
                    if(text.length() < 2 && text.length() > 0){
                        textFieldArray[txtIndex].setText("0" + textFieldArray[txtIndex].getText());
                    }else if(temptext > 23){
                        textFieldArray[txtIndex].setText("00");                        
                    } else if(text.length()==2)
                        textFieldArray[txtIndex].grabFocus();
                    return true;
                }
             });
            contain.add(textFieldArray[index]);
            contain.add(new JLabel(":"));
            
            // Slot 3 end minute, at 21*r+16.
            index++;
            textFieldArray[index] = new MyTextField(borderTextFild);
            textFieldArray[index].setDocument(new JTextFieldLimit(2,1));
            textFieldArray[index].setHorizontalAlignment(MyTextField.CENTER);
            textFieldArray[index].setName(Integer.toString(index));
            textFieldArray[index].setActionCommand(Integer.toString(index));
            textFieldArray[index].addActionListener(tabListener);
            String tmp15 = Integer.toString(index);
            textFieldArray[index].setInputVerifier(new InputVerifier() {
                public boolean verify(JComponent input) {
                    int txtIndex = 0;
                    String tmpIndex = null;
                    
                    JTextComponent source = (JTextComponent) input;
                    String text = source.getText();
                    tmpIndex = tmp15;
                    try {
                        txtIndex = Integer.parseInt(tmpIndex);
                    } catch (Exception e) {
                    }
                    
                    if(text.equals("")){
                        return true;
                    }
                    
                    int temptext = Integer.parseInt(text);
                    if(text.length() < 2 && text.length() > 0){
                        textFieldArray[txtIndex].setText("0" + textFieldArray[txtIndex].getText());
                    }else if(temptext > 59){
                        textFieldArray[txtIndex].setText("00");                        
                    }
                    return true;
                }
             });
            contain.add(textFieldArray[index]);
            
            // Slot 4 start hour, at 21*r+17.
            index++;
            textFieldArray[index] = new MyTextField(borderTextFild);
            textFieldArray[index].setDocument(new JTextFieldLimit(2,1));
            textFieldArray[index].setHorizontalAlignment(MyTextField.CENTER);
            textFieldArray[index].setName(Integer.toString(index));
            textFieldArray[index].setActionCommand(Integer.toString(index));
            textFieldArray[index].addActionListener(tabListener);
            String tmp16 = Integer.toString(index);
            textFieldArray[index].setInputVerifier(new InputVerifier() {
                public boolean verify(JComponent input) {
                    int txtIndex = 0;
                    String tmpIndex = null;
                    
                    JTextComponent source = (JTextComponent) input;
                    String text = source.getText();
                    tmpIndex = tmp16;
                    try {
                        txtIndex = Integer.parseInt(tmpIndex);
                    } catch (Exception e) {
                    }
                    
                    if(text.equals("")){
                        return true;
                    }
                    
                    int temptext = Integer.parseInt(text);
                    if(text.length() < 2 && text.length() > 0){
                        textFieldArray[txtIndex].setText("0" + textFieldArray[txtIndex].getText());
                    }else if(temptext > 23){
                        textFieldArray[txtIndex].setText("00");                        
                    }else if(text.length()==2)
                        textFieldArray[txtIndex].grabFocus();
                    return true;
                }
             });
            contain.add(textFieldArray[index]);
            contain.add(new JLabel(":"));
            
            // Slot 4 start minute, at 21*r+18.
            index++;
            textFieldArray[index] = new MyTextField(borderTextFild);
            textFieldArray[index].setDocument(new JTextFieldLimit(2,1));
            textFieldArray[index].setHorizontalAlignment(MyTextField.CENTER);
            textFieldArray[index].setName(Integer.toString(index));
            textFieldArray[index].setActionCommand(Integer.toString(index));
            textFieldArray[index].addActionListener(tabListener);
            String tmp17 = Integer.toString(index);
            textFieldArray[index].setInputVerifier(new InputVerifier() {
                public boolean verify(JComponent input) {
                    int txtIndex = 0;
                    String tmpIndex = null;
                    
                    JTextComponent source = (JTextComponent) input;
                    String text = source.getText();
                    tmpIndex = tmp17;
                    try {
                        txtIndex = Integer.parseInt(tmpIndex);
                    } catch (Exception e) {
                    }
                    
                    if(text.equals("")){
                        return true;
                    }
                    
                    int temptext = Integer.parseInt(text);
                    if(text.length() < 2 && text.length() > 0){
                        textFieldArray[txtIndex].setText("0" + textFieldArray[txtIndex].getText());
                    }else if(temptext > 59){
                        textFieldArray[txtIndex].setText("00");                        
                    }
                    return true;
                }
             });
            contain.add(textFieldArray[index]);
            contain.add(new JLabel("-"));
            
            // Slot 4 end hour, at 21*r+19.
            index++;
            textFieldArray[index] = new MyTextField(borderTextFild);
            textFieldArray[index].setDocument(new JTextFieldLimit(2,1));
            textFieldArray[index].setHorizontalAlignment(MyTextField.CENTER);
            textFieldArray[index].setName(Integer.toString(index));
            textFieldArray[index].setActionCommand(Integer.toString(index));
            textFieldArray[index].addActionListener(tabListener);
            String tmp18 = Integer.toString(index);
            textFieldArray[index].setInputVerifier(new InputVerifier() {
                public boolean verify(JComponent input) {
                    int txtIndex = 0;
                    String tmpIndex = null;
                    
                    JTextComponent source = (JTextComponent) input;
                    String text = source.getText();
                    tmpIndex = tmp18;
                    try {
                        txtIndex = Integer.parseInt(tmpIndex);
                    } catch (Exception e) {
                    }
                    
                    if(text.equals("")){
                        return true;
                    }
                    
                    int temptext = Integer.parseInt(text);
                    if(text.length() < 2 && text.length() > 0){
                        textFieldArray[txtIndex].setText("0" + textFieldArray[txtIndex].getText());
                    }else if(temptext > 23){
                        textFieldArray[txtIndex].setText("00");                        
                    }else if(text.length()==2)
                        textFieldArray[txtIndex].grabFocus();
                    return true;
                }
             });
            contain.add(textFieldArray[index]);
            contain.add(new JLabel(":"));
            
            // Slot 4 end minute, at 21*r+20, the row's last field; the bump at the top of the loop
            // then moves index to the next marker. In row 3 this is field 83, the highest index
            // used.
            index++;
            textFieldArray[index] = new MyTextField(borderTextFild);
            textFieldArray[index].setDocument(new JTextFieldLimit(2,1));
            textFieldArray[index].setHorizontalAlignment(MyTextField.CENTER);
            textFieldArray[index].setName(Integer.toString(index));
            textFieldArray[index].setActionCommand(Integer.toString(index));
            textFieldArray[index].addActionListener(tabListener);
            String tmp19 = Integer.toString(index);
            textFieldArray[index].setInputVerifier(new InputVerifier() {
                public boolean verify(JComponent input) {
                    int txtIndex = 0;
                    String tmpIndex = null;
                    
                    JTextComponent source = (JTextComponent) input;
                    String text = source.getText();
                    tmpIndex = tmp19;
                    try {
                        txtIndex = Integer.parseInt(tmpIndex);
                    } catch (Exception e) {
                    }
                    
                    if(text.equals("")){
                        return true;
                    }
                    
                    int temptext = Integer.parseInt(text);
                    if(text.length() < 2 && text.length() > 0){
                        textFieldArray[txtIndex].setText("0" + textFieldArray[txtIndex].getText());
                    }else if(temptext > 59){
                        textFieldArray[txtIndex].setText("00");                        
                    }
                    return true;
                }
             });
            contain.add(textFieldArray[index]);
        }
        // i is 4 once the loop ends and is passed as the row count beside 36 columns per row; the
        // remaining integers are forwarded to makeCompactGridTimeDuty unchanged.
        SpringUtilities.makeCompactGridTimeDuty(contain, //parent
                i, 36, //rows, cols
                2, 4,
                2, 8, 7, 3, 3, 20, 3,
                4, 18);
        // This class keeps no reference to the panel; the caller has to place it.
        return contain;
    }
    
    /**
     * Empties every array element, markers included, across the array's whole length.
     */
    public void ClearAll(){
        for (int i = 0; i < textFieldArray.length; i++) {
            textFieldArray[i].setText("");
        }
    }
    
    
    /**
     * Writes fixed letters into the four marker fields at 0, 21, 42 and 63, one per row; time
     * fields are left as they are.
     */
    public void GenerateDisplayDuty(){
        textFieldArray[0].setText("I");
        textFieldArray[21].setText("O");
        textFieldArray[42].setText("i");
        textFieldArray[63].setText("o");
    }
    
    
    /**
     * Instance field initializers run before the constructor body, so this listener already exists
     * when addGrid registers it on the 80 time fields; markers do not get it.
     */
    ActionListener tabListener = new ActionListener() {
        public void actionPerformed(ActionEvent e) {
            String nameAction = e.getActionCommand();
            int nameInt = 0;
            try {
                // The command is the index text set in addGrid; if it failed to parse, nameInt
                // would stay 0, the row 0 marker.
                nameInt = Integer.parseInt(nameAction);
            } catch (Exception e1) {
            }
            if(textFieldArray[nameInt].getText().trim().length()<1){
            }
        }
    };

    /**
     * Joins the four marker texts from row 0 to row 3, each trimmed and passed through
     * StringUtil.padStr with width 1 and a space pad; SetDutyDisplay reads the same order back.
     */
    public String GetDisplayDuty(){
        String result = "";
        result = StringUtil.padStr(textFieldArray[0].getText().trim(), 1, ' ', true) + StringUtil.padStr(textFieldArray[21].getText().trim(), 1, ' ', true) +
                    StringUtil.padStr(textFieldArray[42].getText().trim(), 1, ' ', true) + StringUtil.padStr(textFieldArray[63].getText().trim(), 1, ' ', true);
        return result;
    }
    
    /**
     * Concatenates every time field in array order, skipping the four marker indices, so the text
     * runs row by row and, within a row, slot by slot as start hour, start minute, end hour, end
     * minute, the same order the SetDuty methods read.
     */
    public String GetDutyTime(){
        String result = "";
        // Iterates the whole array; with the 84 fields addGrid creates, 80 pieces are appended.
        for (int i = 0; i < textFieldArray.length; i++) {
            switch(i){
                case 0:
                case 21:
                case 42:
                case 63:
                    break;
                default:
                    // Each trimmed value is padded with '*' to width 2 through StringUtil.padStr;
                    // "**" is the form CheckData treats as an empty field.
                    result += StringUtil.padStr(textFieldArray[i].getText().trim(), 2, '*', true);  
            }
        }
        return result;
    }
    
    //"**" marks an empty time field
    private String CheckData(String data){
        // Any other input, including single characters and real two-digit values, is returned
        // unchanged; only exactly "**" maps to empty text.
        String result="";
        if(!data.equals("**"))
            result = data;
        
        return result;
    }
   
    public void SetDutyDisplay(String duty){
        // Null or any length other than 4 is ignored; otherwise character k goes to the marker of
        // row k. A single character can never equal "**", so CheckData passes each one through
        // unchanged.
        if(!(duty==null)&& duty.length()== 4){
            textFieldArray[0].setText(CheckData(duty.substring(0,1)));
            textFieldArray[21].setText(CheckData(duty.substring(1,2)));
            textFieldArray[42].setText(CheckData(duty.substring(2,3)));
            textFieldArray[63].setText(CheckData(duty.substring(3,4)));
        }
    }
    
    /**
     * Loads row 0, slot 0 (fields 1–4) from an 8-character string read as two-character pieces:
     * start hour, start minute, end hour, end minute. E.g. "0830**17" sets "08", "30", "" and
     * "17".
     */
    public void SetDuty1Time1(String duty){
        // Null or any length other than 8 is ignored, leaving the fields untouched.
        if(!(duty==null)&& duty.length()== 8 ){
            // The all-zero string is skipped too, so it keeps existing text instead of clearing
            // the slot or writing "00" into it.
            if(!duty.equals("00000000")){
                textFieldArray[1].setText(CheckData(duty.substring(0,2)));
                textFieldArray[2].setText(CheckData(duty.substring(2,4)));
                
                textFieldArray[3].setText(CheckData(duty.substring(4,6)));
                textFieldArray[4].setText(CheckData(duty.substring(6,8)));
            }
        }
    }
    
    /**
     * Row 0, slot 1: fields 5–8, with the same format and skip rules as SetDuty1Time1.
     */
    public void SetDuty1Time2(String duty){
        if(!(duty==null)&& duty.length()== 8 ){
            if(!duty.equals("00000000")){
                textFieldArray[5].setText(CheckData(duty.substring(0,2)));
                textFieldArray[6].setText(CheckData(duty.substring(2,4)));
                
                textFieldArray[7].setText(CheckData(duty.substring(4,6)));
                textFieldArray[8].setText(CheckData(duty.substring(6,8)));
            }
        }
    }

    /**
     * Row 0, slot 2: fields 9–12.
     */
    public void SetDuty1Time3(String duty){
        if(!(duty==null)&& duty.length()== 8 ){
            if(!duty.equals("00000000")){
                textFieldArray[9].setText(CheckData(duty.substring(0,2)));
                textFieldArray[10].setText(CheckData(duty.substring(2,4)));
                
                textFieldArray[11].setText(CheckData(duty.substring(4,6)));
                textFieldArray[12].setText(CheckData(duty.substring(6,8)));
            }
        }
    }
    
    /**
     * Row 0, slot 3: fields 13–16.
     */
    public void SetDuty1Time4(String duty){
        if(!(duty==null)&& duty.length()== 8 ){
            if(!duty.equals("00000000")){
                textFieldArray[13].setText(CheckData(duty.substring(0,2)));
                textFieldArray[14].setText(CheckData(duty.substring(2,4)));
                
                textFieldArray[15].setText(CheckData(duty.substring(4,6)));
                textFieldArray[16].setText(CheckData(duty.substring(6,8)));
            }
        }
    }

    /**
     * Row 0, slot 4: fields 17–20, the last time fields before row 1's marker at 21.
     */
    public void SetDuty1Time5(String duty){
        if(!(duty==null)&& duty.length()== 8 ){
            if(!duty.equals("00000000")){
                textFieldArray[17].setText(CheckData(duty.substring(0,2)));
                textFieldArray[18].setText(CheckData(duty.substring(2,4)));
                
                textFieldArray[19].setText(CheckData(duty.substring(4,6)));
                textFieldArray[20].setText(CheckData(duty.substring(6,8)));
            }
        }
    }
    
    /**
     * Row 1, slot 0: fields 22–25, starting at 21*1+1; the marker at 21 is not touched.
     */
    public void SetDuty2Time1(String duty){
        if(!(duty==null)&& duty.length()== 8 ){
            if(!duty.equals("00000000")){
                textFieldArray[22].setText(CheckData(duty.substring(0,2)));
                textFieldArray[23].setText(CheckData(duty.substring(2,4)));
                
                textFieldArray[24].setText(CheckData(duty.substring(4,6)));
                textFieldArray[25].setText(CheckData(duty.substring(6,8)));
            }
        }
    }
    
    /**
     * Row 1, slot 1: fields 26–29.
     */
    public void SetDuty2Time2(String duty){
        if(!(duty==null)&& duty.length()== 8 ){
            if(!duty.equals("00000000")){
                textFieldArray[26].setText(CheckData(duty.substring(0,2)));
                textFieldArray[27].setText(CheckData(duty.substring(2,4)));
                
                textFieldArray[28].setText(CheckData(duty.substring(4,6)));
                textFieldArray[29].setText(CheckData(duty.substring(6,8)));
            }
        }
    }

    /**
     * Row 1, slot 2: fields 30–33, the same four that ClearComponent(1, 2) clears.
     */
    public void SetDuty2Time3(String duty){
        if(!(duty==null)&& duty.length()== 8 ){
            if(!duty.equals("00000000")){
                textFieldArray[30].setText(CheckData(duty.substring(0,2)));
                textFieldArray[31].setText(CheckData(duty.substring(2,4)));
                
                textFieldArray[32].setText(CheckData(duty.substring(4,6)));
                textFieldArray[33].setText(CheckData(duty.substring(6,8)));
            }
        }
    }
    
    /**
     * Row 1, slot 3: fields 34–37.
     */
    public void SetDuty2Time4(String duty){
        if(!(duty==null)&& duty.length()== 8 ){
            if(!duty.equals("00000000")){
                textFieldArray[34].setText(CheckData(duty.substring(0,2)));
                textFieldArray[35].setText(CheckData(duty.substring(2,4)));
                
                textFieldArray[36].setText(CheckData(duty.substring(4,6)));
                textFieldArray[37].setText(CheckData(duty.substring(6,8)));
            }
        }
    }

    /**
     * Row 1, slot 4: fields 38–41.
     */
    public void SetDuty2Time5(String duty){
        if(!(duty==null)&& duty.length()== 8 ){
            if(!duty.equals("00000000")){
                textFieldArray[38].setText(CheckData(duty.substring(0,2)));
                textFieldArray[39].setText(CheckData(duty.substring(2,4)));
                
                textFieldArray[40].setText(CheckData(duty.substring(4,6)));
                textFieldArray[41].setText(CheckData(duty.substring(6,8)));
            }
        }
    }
    
    /**
     * Row 2, slot 0: fields 43–46, right after the row 2 marker at 42.
     */
    public void SetDuty3Time1(String duty){
        if(!(duty==null)&& duty.length()== 8 ){
            if(!duty.equals("00000000")){
                textFieldArray[43].setText(CheckData(duty.substring(0,2)));
                textFieldArray[44].setText(CheckData(duty.substring(2,4)));
                
                textFieldArray[45].setText(CheckData(duty.substring(4,6)));
                textFieldArray[46].setText(CheckData(duty.substring(6,8)));
            }
        }
    }
    
    /**
     * Row 2, slot 1: fields 47–50.
     */
    public void SetDuty3Time2(String duty){
        if(!(duty==null)&& duty.length()== 8 ){
            if(!duty.equals("00000000")){
                textFieldArray[47].setText(CheckData(duty.substring(0,2)));
                textFieldArray[48].setText(CheckData(duty.substring(2,4)));
                
                textFieldArray[49].setText(CheckData(duty.substring(4,6)));
                textFieldArray[50].setText(CheckData(duty.substring(6,8)));
            }
        }
    }

    /**
     * Row 2, slot 2: fields 51–54.
     */
    public void SetDuty3Time3(String duty){
        if(!(duty==null)&& duty.length()== 8 ){
            if(!duty.equals("00000000")){
                textFieldArray[51].setText(CheckData(duty.substring(0,2)));
                textFieldArray[52].setText(CheckData(duty.substring(2,4)));
                
                textFieldArray[53].setText(CheckData(duty.substring(4,6)));
                textFieldArray[54].setText(CheckData(duty.substring(6,8)));
            }
        }
    }
    
    /**
     * Row 2, slot 3: fields 55–58.
     */
    public void SetDuty3Time4(String duty){
        if(!(duty==null)&& duty.length()== 8 ){
            if(!duty.equals("00000000")){
                textFieldArray[55].setText(CheckData(duty.substring(0,2)));
                textFieldArray[56].setText(CheckData(duty.substring(2,4)));
                
                textFieldArray[57].setText(CheckData(duty.substring(4,6)));
                textFieldArray[58].setText(CheckData(duty.substring(6,8)));
            }
        }
    }

    /**
     * Row 2, slot 4: fields 59–62.
     */
    public void SetDuty3Time5(String duty){
        if(!(duty==null)&& duty.length()== 8 ){
            if(!duty.equals("00000000")){
                textFieldArray[59].setText(CheckData(duty.substring(0,2)));
                textFieldArray[60].setText(CheckData(duty.substring(2,4)));
                
                textFieldArray[61].setText(CheckData(duty.substring(4,6)));
                textFieldArray[62].setText(CheckData(duty.substring(6,8)));
            }
        }
    }
    
    /**
     * Row 3, slot 0: fields 64–67, after the row 3 marker at 63.
     */
    public void SetDuty4Time1(String duty){
        if(!(duty==null)&& duty.length()== 8 ){
            if(!duty.equals("00000000")){
                textFieldArray[64].setText(CheckData(duty.substring(0,2)));
                textFieldArray[65].setText(CheckData(duty.substring(2,4)));
                
                textFieldArray[66].setText(CheckData(duty.substring(4,6)));
                textFieldArray[67].setText(CheckData(duty.substring(6,8)));
            }
        }
    }
    
    /**
     * Row 3, slot 1: fields 68–71.
     */
    public void SetDuty4Time2(String duty){
        if(!(duty==null)&& duty.length()== 8 ){
            if(!duty.equals("00000000")){
                textFieldArray[68].setText(CheckData(duty.substring(0,2)));
                textFieldArray[69].setText(CheckData(duty.substring(2,4)));
                
                textFieldArray[70].setText(CheckData(duty.substring(4,6)));
                textFieldArray[71].setText(CheckData(duty.substring(6,8)));
            }
        }
    }

    /**
     * Row 3, slot 2: fields 72–75.
     */
    public void SetDuty4Time3(String duty){
        if(!(duty==null)&& duty.length()== 8 ){
            if(!duty.equals("00000000")){
                textFieldArray[72].setText(CheckData(duty.substring(0,2)));
                textFieldArray[73].setText(CheckData(duty.substring(2,4)));
                
                textFieldArray[74].setText(CheckData(duty.substring(4,6)));
                textFieldArray[75].setText(CheckData(duty.substring(6,8)));
            }
        }
    }
    
    /**
     * Row 3, slot 3: fields 76–79.
     */
    public void SetDuty4Time4(String duty){
        if(!(duty==null)&& duty.length()== 8 ){
            if(!duty.equals("00000000")){
                textFieldArray[76].setText(CheckData(duty.substring(0,2)));
                textFieldArray[77].setText(CheckData(duty.substring(2,4)));
                
                textFieldArray[78].setText(CheckData(duty.substring(4,6)));
                textFieldArray[79].setText(CheckData(duty.substring(6,8)));
            }
        }
    }

    /**
     * Row 3, slot 4: fields 80–83, the highest indices addGrid creates.
     */
    public void SetDuty4Time5(String duty){
        if(!(duty==null)&& duty.length()== 8 ){
            if(!duty.equals("00000000")){
                textFieldArray[80].setText(CheckData(duty.substring(0,2)));
                textFieldArray[81].setText(CheckData(duty.substring(2,4)));
                
                textFieldArray[82].setText(CheckData(duty.substring(4,6)));
                textFieldArray[83].setText(CheckData(duty.substring(6,8)));
            }
        }
    }
    
    /**
     * Empties the four fields of slot c in row r. The arithmetic reduces to a start of 21*r+4*c+1
     * and an exclusive end four higher. E.g. r=1, c=2: colOffset 8, rowOffset 20, stop 8-3=5,
     * start 2, stop 6, then start 30 and stop 34, clearing 30–33. r must be 0–3 and c 0–4; other
     * values reach another slot or row, or run past the array end and throw
     * ArrayIndexOutOfBoundsException.
     */
    public void ClearComponent(int r, int c){
        int colOffset = c*4;
        int starIndex = 0;
        
        int rowOffset = r*20;
        int i=0;
        // (r+1)*4 minus 3*r equals r+4 for every r; for r=0 the subtraction is zero, so the guard
        // changes nothing there.
        int stop = (r+1)*4;
        if(r != 0)
        stop -= (3*r);
        
        // stop-4+1 gives r+1: one marker for each earlier row, since rowOffset counts only 20 per
        // row, plus one to step past this row's marker.
        starIndex= stop-4;
        starIndex++;
        
        // Exclusive bound, four past the start once both offsets are added.
        stop+=1;
        
        starIndex +=  colOffset + rowOffset;
        stop += colOffset + rowOffset;
        // Clears starIndex through stop-1: start hour, start minute, end hour, end minute.
        for (i = starIndex; i < stop; i++) {
            textFieldArray[i].setText("");
        }
    }
    
    /**
     * Classifies slot c of row i by which of its four fields hold text, using the same start index
     * 21*i+4*c+1 as ClearComponent: 0 when all are empty, 1 when all are filled, 2 when only some
     * are. E.g. "08","30","","" gives 2. Length is tested without trimming, so a field holding
     * only spaces counts as filled.
     */
    public int checkValuesColums(int i, int c){
        int colOffset = c*4;
        int starIndex = 0;
        
        int rowOffset = i*20;
        int result = 0;
        int stop = (i+1)*4;
        if(i != 0)
            stop -= (3*i);
        
        starIndex= stop-4;
        starIndex++;
        
        stop+=1;
        
        starIndex +=  colOffset + rowOffset;
        stop += colOffset + rowOffset;
        // At least one field has text; otherwise result stays 0.
        if((textFieldArray[starIndex].getText().length() != 0) || (textFieldArray[starIndex+1].getText().length() != 0)  ||
           (textFieldArray[starIndex+2].getText().length() != 0)|| (textFieldArray[starIndex+3].getText().length() != 0)){
            // Separates a complete slot (1) from a partial one (2).
            if((textFieldArray[starIndex].getText().length() != 0) && (textFieldArray[starIndex+1].getText().length() != 0)  &&
               (textFieldArray[starIndex+2].getText().length() != 0)&& (textFieldArray[starIndex+3].getText().length() != 0)){
                result = 1;
            }else{
                result = 2;
            }
        }
        return result;
    }
    
    /**
     * Returns -1 when slot c of row i is all empty or all filled; otherwise returns the array
     * index of the first filled field, checked in start hour, start minute, end hour, end minute
     * order. E.g. row 1, slot 2 with only the end hour filled returns 32. A partial slot always
     * has a filled field, so the initial 0 is never returned.
     */
    public int checkEmptyValuesColums(int i, int c){
        int colOffset = c*4;
        int starIndex = 0;
        
        int rowOffset = i*20;
        int result = 0;
        int stop = (i+1)*4;
        if(i != 0)
            stop -= (3*i);
        
        starIndex= stop-4;
        starIndex++;
        
        stop+=1;
        
        starIndex +=  colOffset + rowOffset;
        stop += colOffset + rowOffset;
        // Fully empty and fully filled both give -1, so this result cannot tell them apart;
        // checkValuesColums can.
        if((textFieldArray[starIndex].getText().length() == 0) && (textFieldArray[starIndex+1].getText().length() == 0)  &&
           (textFieldArray[starIndex+2].getText().length() == 0)&& (textFieldArray[starIndex+3].getText().length() == 0)){
            result = -1;
        }else if((textFieldArray[starIndex].getText().length() != 0) && (textFieldArray[starIndex+1].getText().length() != 0)  &&
                 (textFieldArray[starIndex+2].getText().length() != 0)&& (textFieldArray[starIndex+3].getText().length() != 0)){
            result = -1;
        }else if(textFieldArray[starIndex].getText().length() != 0){
            // The value is an absolute array position, not an offset within the slot.
            result = starIndex;
        }else if(textFieldArray[starIndex+1].getText().length() != 0){
            result = starIndex+1;
        }else if(textFieldArray[starIndex+2].getText().length() != 0){
            result = starIndex+2;
        }else if(textFieldArray[starIndex+3].getText().length() != 0){
            result = starIndex+3;
        }
        return result;
    }
    
    /**
     * Returns false when slot col of row row does not end after it starts: equal hours with the
     * start minute not below the end minute, or a start hour above the end hour. E.g. 08:30-08:30
     * and 10:00-09:59 give false, 08:30-09:00 gives true. All four fields must hold integers, as
     * when checkValuesColums returned 1; empty or non-numeric text makes Integer.parseInt throw
     * NumberFormatException.
     */
    public boolean checkTime(int row, int col){
        boolean result = true;
        int colOffset = col*4;
        int starIndex = 0;
        
        int rowOffset = row*20;
        int stop = (row+1)*4;
        if(row != 0)
            stop -= (3*row);
        
        starIndex= stop-4;
        starIndex++;
            
        stop+=1;
        
        starIndex +=  colOffset + rowOffset;
        stop += colOffset + rowOffset;
        
        // Trimming removes surrounding spaces before parsing; leading zeros such as "08" parse to
        // 8.
        int startHour = Integer.parseInt(textFieldArray[starIndex].getText().toString().trim());
        int startMinute = Integer.parseInt(textFieldArray[starIndex+1].getText().toString().trim());
        
        int endHour = Integer.parseInt(textFieldArray[starIndex+2].getText().toString().trim());
        int endMinute = Integer.parseInt(textFieldArray[starIndex+3].getText().toString().trim());
        
        // Hours decide first; minutes are compared only when hours tie, and a slot that ends when
        // it starts counts as invalid.
        if(startHour == endHour){
            if(startMinute >= endMinute){
                result = false;
            }
        }else if(startHour > endHour){
            result = false;
        }
        
        return result;
    }
    
    /**
     * Returns {hour, minute} parsed from slot col of row row: the start pair when isFront is true,
     * the end pair otherwise. E.g. a slot 08:30-17:15 gives {8, 30} or {17, 15}, with leading
     * zeros gone. The chosen two fields must hold integers, or parseInt throws
     * NumberFormatException.
     */
    public int[] GetAfter(int row, int col, boolean isFront){
        int colOffset = col*4;
        int starIndex = 0;
        
        int rowOffset = row*20;
        int stop = (row+1)*4;
        if(row != 0)
            stop -= (3*row);
        
        starIndex= stop-4;
        starIndex++;
        
        stop+=1;
        
        starIndex +=  colOffset + rowOffset;
        stop += colOffset + rowOffset;
        
        int[] result = new int[2];
        int hour=0;
        int minute=0;
        
        // isFront reads fields starIndex and starIndex+1; otherwise starIndex+2 and starIndex+3.
        if(isFront){
            hour = Integer.parseInt(textFieldArray[starIndex].getText().toString().trim());
            minute = Integer.parseInt(textFieldArray[starIndex + 1].getText().toString().trim());
        } else {
            hour = Integer.parseInt(textFieldArray[starIndex + 2].getText().toString().trim());
            minute = Integer.parseInt(textFieldArray[starIndex + 3].getText().toString().trim());
        }
        
        result[0] = hour;
        result[1] = minute;
        
        return result;
    }
    
    /**
     * Requests focus for the start-hour field of slot col in row row, at index 21*row+4*col+1;
     * e.g. row 3, col 0 focuses field 64.
     */
    public void SetFocus(int row, int col){
        int colOffset = col*4;
        int starIndex = 0;
        
        int rowOffset = row*20;
        int stop = (row+1)*4;
        if(row != 0)
            stop -= (3*row);
        
        starIndex= stop-4;
        starIndex++;
        
        stop+=1;
        
        starIndex +=  colOffset + rowOffset;
        stop += colOffset + rowOffset;
        textFieldArray[starIndex].grabFocus();
    }
    
    public int checkOverlabTime(){
        int result = -1;
        for (int i = 0; i < textFieldArray.length; i++) {
        }
        return result;
    }       
}
