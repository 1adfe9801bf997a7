/*
 * Renders the rows of a Swing JTable as a bordered PDF table with a gray header row, then asks
 * Windows to open the finished file. Each of the three report methods builds a new Document and
 * PdfWriter in the shared static fields, attaches a HeaderReport page event carrying the title,
 * adds a spacer row and the header cells and marks them as headers, adds one cell per JTable
 * value, and closes the document before launching the viewer. The exact file name passed in is
 * compared with LabelUtil constants to choose page orientation, extra columns, alignment and
 * Yes/No text. makeVerticalReport and makeEmployeeReport return the result of ExecuteBatFile,
 * which blocks until the launched process ends.
 */
package server.file;

import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.PageSize;
import com.lowagie.text.Phrase;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.PdfWriter;

import java.awt.Color;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

import javax.swing.JTable;

import server.gui.utility.HeaderReport;
import server.util.FontUtil;
import server.util.LabelUtil;
import server.utility.util.StringUtil;

public class GeneratePDFReport {
  private String pathFileDB = "";

  /**
   * Static, so every report call on any instance replaces the same document and writer; a call
   * must finish with document.close() before the next one reuses them.
   */
  private static Document document = null;
  private static PdfWriter writer   = null;
  private Table datatable    = null;
  private Cell cell          = null;
  private Font fontTitle     = null;
  private Font fontColumn    = null;

  private float leadingTitle = 12f;
  private float leadingText  = 10f;

  /**
   * Header cells use an 8-point font and data cells an 11.5-point font, each built on the base
   * font that FontUtil supplies.
   */
  public GeneratePDFReport(String pathFileDB) {
    this.pathFileDB = pathFileDB;
    fontTitle       = new Font(FontUtil.getFontTitle(),8);
    fontColumn      = new Font(FontUtil.getFontColumn(),11.5f);
  }


  public boolean makeVerticalReport(String fileName, String hrTitle,
                                    JTable table, float[] headerwidths,
                                    String[] headers) {

    boolean result = true;
    try {
      // The file name itself selects the layout: only the time-description report is printed
      // landscape. Margins are left 25, right 20, top 50, bottom 30 points.
      if(fileName.equals(LabelUtil.pdf_timeDesc)){
        document = new Document(PageSize.A4.rotate(), 25, 20, 50, 30);
      }else{
        document = new Document(PageSize.A4, 25, 20, 50, 30);
      }

      try{
        // If the file cannot be opened, nothing is written and false is returned.
        writer = PdfWriter.getInstance(document,new FileOutputStream(fileName));
      } catch(FileNotFoundException ve){ ve.printStackTrace(); return false; }

      // The page event receives the title, so HeaderReport can draw it on each page as the page is
      // written.
      HeaderReport hr = new HeaderReport();
      hr.setHeader(hrTitle);
      try{
        writer.setPageEvent(hr);
      } catch(Exception ve){}

      document.open();

      datatable = new Table(headerwidths.length);
      datatable.setWidths(headerwidths);
      datatable.setWidth(100);
      datatable.setPadding(1);
      datatable.setBorder(0);

      // A borderless blank row spanning all columns gives some space under the page header; it
      // comes before endHeaders, so it is part of the header rows.
      cell = new Cell(new Phrase(" "));
      cell.setHorizontalAlignment(Element.ALIGN_CENTER);
      cell.setColspan(headerwidths.length);
      cell.setBorder(0);
      cell.setLeading(8);
      datatable.addCell(cell);

      // Every header cell draws top, left and bottom lines and only the last one adds a right
      // line, so adjacent cells share one vertical line.
      for (int i = 0; i < headers.length; i++) {
        String strHeader = headers[i];
        cell = new Cell(new Phrase(strHeader, fontTitle));
        cell.setBackgroundColor(new Color(192,192,192));
        cell.setBorder(0);
        cell.setLeading(leadingTitle);
        cell.setBorderWidthTop(0.1f);
        cell.setBorderWidthLeft(0.1f);
        cell.setBorderWidthBottom(0.1f);
        if(i == headers.length-1){
          cell.setBorderWidthRight(0.1f);
        }
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        datatable.addCell(cell);
      }
      // Marks every row added so far as a header row, which the table repeats when it continues on
      // a new page.
      datatable.endHeaders();

      datatable.getDefaultLayout().setBorderWidth(1);

      int rows   = table.getRowCount();
      int column = table.getColumnCount();

      // Holiday and work-code reports gain a leading row-number column, so the loop below runs one
      // column past the JTable and reads column j-1. For example, with three JTable columns, j
      // runs 0..3 and j=0 prints i+1. headerwidths must have that extra width too.
      if(fileName.equals(LabelUtil.pdf_holiday)||
         fileName.equals(LabelUtil.pdf_workcode)){
       column = column + 1;
      }

      if(table!=null && rows>0){
        for (int i = 0; i < rows; i++) {
          for (int j = 0; j < column; j++) {
            boolean isCell = true;
            int position   = Element.ALIGN_CENTER;
            String tmp     = "";

            if(fileName.equals(LabelUtil.pdf_holiday)||
               fileName.equals(LabelUtil.pdf_workcode)){
              if(j==0){
                tmp = Integer.toString(i+1);
              }else{
                tmp = ((String)table.getValueAt(i,j-1));
              }
            }else{
              // Values are cast to String, so every JTable cell is expected to hold a String; only
              // this branch trims them.
              tmp = ((String)table.getValueAt(i,j));
              tmp = tmp.trim();
            }

            // Alignment defaults to centered; each report type left-aligns only its text columns.
            if(fileName.equals(LabelUtil.pdf_location)){
              switch(j){
                case 1:
                case 2:
                case 3:
                  position   = Element.ALIGN_LEFT;
                  break;
              }
            }else if((fileName.equals(LabelUtil.pdf_taff))||
                     (fileName.equals(LabelUtil.pdf_holiday))||
                     (fileName.equals(LabelUtil.pdf_workcode))){
              switch(j){
                case 2:
                  position   = Element.ALIGN_LEFT;
                  break;
              }
            }else if((fileName.equals(LabelUtil.pdf_event))||
                     (fileName.equals(LabelUtil.pdf_timeDesc))){
              switch(j){
                case 1:
                  position   = Element.ALIGN_LEFT;
                  break;
                // In event and time-description reports every column except 1 maps an exact "0" to
                // "No" and "1" to "Yes"; other values pass through unchanged.
                default:
                  if(tmp.equals("0")){
                    tmp = "No";
                  }else if(tmp.equals("1")){
                    tmp = "Yes";
                  }
                  break;
              }
            }else if ((fileName.equals(LabelUtil.pdf_timeLock))||
                      (fileName.equals(LabelUtil.pdf_timeUnLock))){
              switch(j){
                case 0:
                  position   = Element.ALIGN_LEFT;
                  break;
              }
            }

            if(isCell){
              String padStr = "";

              // A left-aligned cell gets a prefix built by StringUtil.padStr from an empty string
              // and a space, with width 2 for the event report and 5 for the others.
              switch(position){
                case Element.ALIGN_LEFT:
                  if(fileName.equals(LabelUtil.pdf_event)){
                    padStr = StringUtil.padStr(padStr,2,' ',true);
                  }else{
                    padStr = StringUtil.padStr(padStr,5,' ',true);
                  }
                  break;
              }

              cell = new Cell(new Phrase(padStr+tmp,fontColumn));
              cell.setBorder(0);
              cell.setLeading(leadingText);
              // Data cells draw only left lines, plus a right line on the last column, so rows
              // have no horizontal rules between them.
              cell.setBorderWidthLeft(0.1f);
              if (j==column-1){
                cell.setBorderWidthRight(0.1f);
              }
              cell.setHorizontalAlignment(position);
              datatable.addCell(cell);
            }
          }
        }

        // A closing row of blank cells with bottom lines closes the frame under the last data row.
        // It is added only when the table has rows.
        for(int j=0;j<column;j++){
          cell = new Cell(new Phrase(" ",fontColumn));
          cell.setBorder(0);
          cell.setBorderWidthLeft(0.1f);
          cell.setBorderWidthBottom(0.1f);
          if(j+1 == column){
            cell.setBorderWidthRight(0.1f);
          }
          datatable.addCell(cell);
        }

      }

      document.add(datatable);

      document.close();
      // The report is closed and written before the viewer is launched, and the method returns
      // whatever ExecuteBatFile reports.
      result = ExecuteBatFile(fileName);
    } catch (DocumentException e) {
      result = false;
      e.printStackTrace();
    }
    return result;
  }


  /**
   * Always portrait. Header entries 2 and 3 share one cell, so the table has one fewer column than
   * headers, and headerwidths must match that count.
   */
  public boolean makeEmployeeReport(String fileName, String hrTitle,
                                    JTable table, float[] headerwidths,
                                    String[] headers) {

    boolean result = true;
    try {
      document = new Document(PageSize.A4, 25, 20, 50, 30);

      try{
        writer = PdfWriter.getInstance(document,new FileOutputStream(fileName));
      } catch(FileNotFoundException ve){ ve.printStackTrace(); return false; }

      HeaderReport hr = new HeaderReport();
      hr.setHeader(hrTitle);

      writer.setPageEvent(hr);
      document.open();

      datatable = new Table(headerwidths.length);
      datatable.setWidths(headerwidths);
      datatable.setWidth(100);
      datatable.setPadding(1);
      datatable.setBorder(0);

      cell = new Cell(new Phrase(" "));
      cell.setHorizontalAlignment(Element.ALIGN_CENTER);
      cell.setColspan(headerwidths.length);
      cell.setBorder(0);
      cell.setLeading(8);
      datatable.addCell(cell);

      for (int i = 0; i < headers.length; i++) {
        String strHeader = headers[i];

        if(i==2){
          // Joins the next header into this one, e.g. headers {"No","Id","First","Last","Dept"}
          // produce cells "No", "Id", "First - Last", "Dept".
          strHeader = strHeader + " - "+headers[i+1];
        }
        if(i==3){
          // merged into the previous header
        }else{
          cell = new Cell(new Phrase(strHeader, fontTitle));
          cell.setBackgroundColor(new Color(192,192,192));
          cell.setBorder(0);
          cell.setLeading(leadingTitle);
          cell.setBorderWidthTop(0.1f);
          cell.setBorderWidthLeft(0.1f);
          cell.setBorderWidthBottom(0.1f);

          if((i+1)==headers.length) {
            cell.setBorderWidthRight(0.1f);
          }
          cell.setHorizontalAlignment(Element.ALIGN_CENTER);
          datatable.addCell(cell);
        }
      }
      datatable.endHeaders();

      datatable.getDefaultLayout().setBorderWidth(1);

      // Each output row has as many cells as the JTable has columns, but the first three are
      // rebuilt. Row i with values [A,B,C,D] becomes a left-aligned i+1, then A, then B and C
      // joined by two spaces and left-aligned, then D.
      if(table!=null && table.getRowCount()>0){
        for (int i = 0; i < table.getRowCount(); i++) {
          for (int j = 0; j < table.getColumnCount(); j++) {
            boolean isCell = true;
            int position   = Element.ALIGN_CENTER;
            String tmp     = "";

            // Columns from 2 on are read here first; case 2 below then puts column 1's value
            // before this one.
            if(j>=2){
              tmp = ((String)table.getValueAt(i,j));
            }

            switch(j){
              case 0:
                tmp      = Integer.toString(i+1);
                position = Element.ALIGN_LEFT;
                break;
              case 1:
                tmp = ((String)table.getValueAt(i,j-1));
                break;
              case 2:
                position = Element.ALIGN_LEFT;
                tmp = ((String)table.getValueAt(i,j-1)) + "  " + tmp;
                break;
            }

            if(isCell){
              String padStr = "";

              switch(position){
                case Element.ALIGN_LEFT:
                  // Every left-aligned cell in this report gets a 3-wide space prefix from
                  // StringUtil.padStr.
                  padStr = StringUtil.padStr(padStr,3,' ',true);
                  break;
              }
              cell = new Cell(new Phrase(padStr+tmp,fontColumn));
              cell.setBorder(0);
              cell.setLeading(leadingText);
              cell.setBorderWidthLeft(0.1f);
              if ((j+1)==table.getColumnCount()){
                cell.setBorderWidthRight(0.1f);
              }
              cell.setHorizontalAlignment(position);
              datatable.addCell(cell);
            }
          }

          // The blank bottom-bordered row is added inside the row loop, but only after the final
          // row.
          if((i+1)==table.getRowCount()){
            for(int j=0;j<table.getColumnCount();j++){
              cell = new Cell(new Phrase(" ",fontColumn));
              cell.setBorder(0);
              cell.setLeading(leadingText);
              cell.setBorderWidthLeft(0.1f);
              cell.setBorderWidthBottom(0.1f);
              if((j+1)==table.getColumnCount()){
                cell.setBorderWidthRight(0.1f);
              }
              datatable.addCell(cell);
            }
          }
        }
      }
      document.add(datatable);
      document.close();
      result = ExecuteBatFile(fileName);
    } catch (DocumentException e) {
      result = false;
      e.printStackTrace();
    }
    return result;
  }


  /**
   * Always landscape. The header is two rows: the first two headers span both rows, five "Course
   * n" cells each span three columns, and headers from index 2 on fill the second row beneath
   * them.
   */
  public boolean makeMultiHDReport(String fileName, String hrTitle,
                                    JTable table, float[] headerwidths,
                                    String[] headers) {

    boolean result = true;
    try {
      document = new Document(PageSize.A4.rotate(), 25, 20, 50, 30);

      try{
        writer = PdfWriter.getInstance(document,new FileOutputStream(fileName));
      } catch(FileNotFoundException ve){ ve.printStackTrace(); return false; }

      HeaderReport hr = new HeaderReport();
      hr.setHeader(hrTitle);

      writer.setPageEvent(hr);
      document.open();

      datatable = new Table(headerwidths.length);
      datatable.setWidths(headerwidths);
      datatable.setWidth(100);
      datatable.setPadding(1);
      datatable.setBorder(0);

      cell = new Cell(new Phrase(" "));
      cell.setHorizontalAlignment(Element.ALIGN_CENTER);
      cell.setColspan(headerwidths.length);
      cell.setBorder(0);
      cell.setLeading(8);
      datatable.addCell(cell);

      // Reads headers[0] and headers[1] without checking the array length, so at least two headers
      // are required.
      for (int i = 0; i <2; i++) {
        String strHeader = headers[i];
        cell = new Cell(new Phrase(strHeader,fontTitle));
        cell.setBackgroundColor(new Color(192,192,192));
        // A border value of 1 selects only the top side in the Rectangle border bitmask; the
        // explicit widths set next decide which lines are drawn.
        cell.setBorder(1);
        cell.setRowspan(2);
        cell.setLeading(leadingTitle);
        cell.setBorderWidthTop(0.1f);
        cell.setBorderWidthLeft(0.1f);
        cell.setBorderWidthBottom(0.1f);
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        datatable.addCell(cell);
      }

      /* Multi-header 1 */
      for (int i = 1; i <6; i++) {
        // The five course labels are fixed in code, whatever the JTable holds, giving 2 + 5 × 3 =
        // 17 columns across the top row.
        cell = new Cell(new Phrase("Course "+i,fontTitle));
        cell.setBackgroundColor(new Color(192,192,192));
        cell.setBorder(1);
        cell.setColspan(3);
        cell.setLeading(leadingTitle);
        cell.setBorderWidthTop(0.1f);
        cell.setBorderWidthLeft(0.1f);
        if(i==5){
          cell.setBorderWidthRight(0.1f);
        }
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        datatable.addCell(cell);
      }

      /* Multi-header 2 */
      for (int i = 2; i <headers.length; i++) {
        cell = new Cell(new Phrase(headers[i],fontTitle));
        cell.setBackgroundColor(new Color(192,192,192));
        cell.setBorder(1);
        cell.setLeading(leadingTitle);
        cell.setBorderWidthTop(0.1f);
        cell.setBorderWidthLeft(0.1f);
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        if((i+1)==headers.length){
          cell.setBorderWidthRight(0.1f);
        }
        datatable.addCell(cell);
      }
      datatable.endHeaders();

      datatable.getDefaultLayout().setBorderWidth(1);

      if(table!=null && table.getRowCount()>0){
        for (int i = 0; i < table.getRowCount(); i++) {
          int index   = 0;
          int posInGroup  = 0;
          int groupIndex  = 0;
          int groupOffset = 0;

          for (int j = 0; j < table.getColumnCount(); j++) {
            String tmp = "";
            String padStr = "";
            int position = Element.ALIGN_CENTER;
            index = j;

            // columns after the first two repeat in groups of three per course
            if(j>=2){
              posInGroup++;
              groupOffset = 3 * groupIndex;
              // Maps every column after the first two back onto the index range 2..4. For example,
              // j=5 has groupIndex 1, so index = 5 - 3 = 2, and j=7 gives index 4, which receives
              // the No/Yes handling.
              index = j - groupOffset;
            }
            tmp = ((String)table.getValueAt(i,j));
            tmp = tmp.trim();
            // Blank values are shown as "-" before the switch, so an empty cell in a No/Yes column
            // reaches the switch as "-" and becomes "Yes".
            if(tmp.equals("")){
              tmp = "-";
            }

            switch(index){
              case  1:
                padStr = StringUtil.padStr(padStr,3,' ',true);
                tmp = padStr + tmp;
                position = Element.ALIGN_LEFT;
                break;
              case 3:
              case 4:
                // Only an exact "0" becomes "No"; every other value in these columns becomes
                // "Yes".
                if(tmp.equals("0")){
                  tmp = "No";
                }else{
                  tmp = "Yes";
                }
                break;

            }

            cell = new Cell(new Phrase(tmp,fontColumn));
            // Data cells here set border 0 and no line widths, so they rely on the table's default
            // layout for any grid lines.
            cell.setBorder(0);
            cell.setLeading(leadingText);
            cell.setHorizontalAlignment(position);
            datatable.addCell(cell);

            // groupIndex advances only after the third column of a group has been written, so
            // every column in a group uses the same offset.
            if(posInGroup==3){
              posInGroup = 0;
              groupIndex++;
            }
          }
        }
      }
      document.add(datatable);
      document.close();

      // This report launches the viewer directly without waiting, and an exec failure is only
      // printed, so the method still returns true.
      try{
        Runtime.getRuntime().exec("rundll32 url.dll,FileProtocolHandler "+fileName);
      } catch(Exception e){
        System.out.println("Error"+e);
      }

    } catch (DocumentException e) {
      result = false;
      e.printStackTrace();
    }
    return result;
  }

  /**
   * Passes the file name to rundll32 with url.dll's FileProtocolHandler, which asks Windows to
   * open it with the program associated with its type. The file name is appended unquoted. Returns
   * false only if starting or waiting on the process throws.
   */
  public boolean ExecuteBatFile(String fileName){
    Process process = null;
    Runtime runtime = null;
    boolean result = true;

    try{
      runtime = Runtime.getRuntime();
      // Now create the process
      process = runtime.exec("rundll32 url.dll,FileProtocolHandler "+fileName);
      //will hold the thread till the processing is over
      process.waitFor();
    } catch (Exception e) {
      result = false;
      System.out.println("error: " + e.getMessage());
    }
    return result;

  }

}
