/*
 * Sets up a single-selection JTable with 20-pixel rows. Through initColumnSizes, it gives each
 * column a fixed width, a cell renderer and sometimes a header renderer, chosen from a string
 * table type and the column index. The constructor decides two things: only the
 * CellIndependentTableModel constructor keeps a model reference, which the TAFF layout passes to
 * its cell renderer, and only the DefaultTableModel constructor locks header reordering.
 * initColumnSizes looks each column up by index, so it must run after the model's columns exist. A
 * separate row index is kept for callers through setRow and getRow.
 */
package server.gui.utility;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.DefaultListSelectionModel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

import server.util.FontUtil;
import server.util.LabelUtil;
import server.utility.gui.CellIndependentTableModel;
import server.utility.gui.MyTableNonEditable;
import server.utility.gui.TextRenderColor;

import utility.renderer.ImgRenderer;
import utility.renderer.MultiLineHeaderBgRenderer;
import utility.renderer.MyColumnTableCellRenderer;
import utility.renderer.TextRenderer;
import utility.tableUI.PanelTableCellCenterRenderer;

@SuppressWarnings("serial")
public class CellIndependentTable extends JTable {
	/**
	 * Image paths built from LabelUtil.pathImages. They are passed to the single ImgRenderer that
	 * initColumnSizes creates for its icon columns.
	 */
	private String imgCheck = LabelUtil.pathImages + "x-check.png";
	private String imgCross = LabelUtil.pathImages + "x-cross.png";
	/**
	 * Set only by the CellIndependentTableModel constructor. With the DefaultTableModel
	 * constructor it stays null, and that null is what the TAFF layout hands to each
	 * PanelTableCellCenterRenderer.
	 */
	private CellIndependentTableModel cTableModel = null;
	/**
	 * Filled by setHeader. The second constructor never calls it, so for tables built that way
	 * this stays null.
	 */
	private JTableHeader header = null;
	/**
	 * Row index supplied by callers through setRow and returned unchanged by getRow. Nothing else
	 * in this class reads or changes it.
	 */
	private int row = 0;
	
	//Construct
	public CellIndependentTable(DefaultTableModel defaultTb) {
		// fillsViewportHeight stretches the table to the scroll pane's height, so empty space
		// below the last row still belongs to the table. Both constructors apply the same
		// selection, row-height and viewport settings.
		super(defaultTb);
		this.setSelectionMode(DefaultListSelectionModel.SINGLE_SELECTION);
		this.setRowHeight(20);
		this.setFillsViewportHeight(true);
		// Column dragging is turned off only here. A table built with the other constructor keeps
		// JTable's default, which allows reordering, unless a subclass calls setHeader.
		setHeader(false);
	}
	public CellIndependentTable(CellIndependentTableModel cTableModel) {
		// Keeps the model so the TAFF layout can pass it to PanelTableCellCenterRenderer.
		// setHeader is not called, so header reordering stays allowed.
		super(cTableModel);
		this.cTableModel = cTableModel;
		this.setSelectionMode(DefaultListSelectionModel.SINGLE_SELECTION);
		this.setRowHeight(20);
		this.setFillsViewportHeight(true);
	}
	
	/**
	 * Caches the table header in the header field and sets whether the user may drag columns to
	 * new positions.
	 */
	protected void setHeader(boolean isReoAllowed) {
		//Header
		header = this.getTableHeader();
		header.setReorderingAllowed(isReoAllowed);
	}

	/**
	 * Walks columns 0 to col-1 and fixes each column's width and renderer from the strType layout
	 * and the column index. col must not exceed the column model's count, or getColumn throws; a
	 * null strType fails at the first equals. Because cellWidth is declared outside the loop, an
	 * index that a branch does not list keeps the previous column's width: for TAFF with eight
	 * columns, column 7 reuses column 6's 100. A type matching no branch leaves cellWidth at 0.
	 */
	public void initColumnSizes(String strType, int col) {
		TableColumn  column = null;
		Component     comp	= null;
		int   headerWidth   = 0,
		      cellWidth		= 0;
		Font fontTxt		= FontUtil.fontNormal14;
		// A single ImgRenderer is shared by every image column set up in this call, showing the
		// check or cross image.
		ImgRenderer imgRender = new ImgRenderer(null,imgCheck, imgCross);
	    // The default header renderer, taken before any custom header renderer is installed below,
	    // is used to size each header from its text.
	    TableCellRenderer headerRenderer = this.getTableHeader().getDefaultRenderer();
	    for (int i = 0; i < col; i++) {
	        column 	 		  = this.getColumnModel().getColumn(i);
	        // Every column, whatever the type, becomes non-resizable and gets a MyTableNonEditable
	        // editor.
	        column.setResizable(false);
	        column.setCellEditor( new MyTableNonEditable() );
	 
	        // A null table and cell position 0,0 are passed, so the renderer builds its component
	        // from the header value alone.
	        comp = headerRenderer.getTableCellRendererComponent(
	        	null, column.getHeaderValue(),
	            false, false, 0, 0);
	        headerWidth = comp.getPreferredSize().width;
	        // TAFF keeps JTable's default header renderer. Each column gets a new
	        // PanelTableCellCenterRenderer built on cTableModel, and widths are listed for indices
	        // 0 to 6.
	        if ( strType.equals("TAFF") ) {
		        if ( i == 0 ) {
		        	cellWidth = 20;
		        } else if ( i == 1 || i == 2 || i == 5) {
		        	cellWidth = 50;
		        } else if ( i == 3 ) {
		        	cellWidth = 200;
		        } else if ( i == 4 || i == 6 ) {
		        	cellWidth = 100;
		        }
		        column.setCellRenderer( new PanelTableCellCenterRenderer(cTableModel, fontTxt) );
	        } else if ( strType.equals("cb_location") || strType.equals("cb_taff") ) {
	        	if ( i == 0 ) {
	        		cellWidth = 15;
	        	} else if ( i == 1 ) {
	        		cellWidth = 160;
	        		column.setCellRenderer( new MyColumnTableCellRenderer(fontTxt) );
	        	}
	        } else {
		        // Every type reaching this branch, listed below or not, gets a new header renderer
		        // for each column, with the two colours given here, a bold font and white text.
		        MultiLineHeaderBgRenderer hr = new MultiLineHeaderBgRenderer(SwingConstants.CENTER,SwingConstants.CENTER,new Color( 85, 131, 211), new Color( 11, 63, 153));
		        hr.setFont( FontUtil.fontBOLD14 );
		        hr.setForeground( Color.WHITE);
		        column.setHeaderRenderer( hr );
		        
				// Example for EmployeeDB with five columns: widths 155, 120, 120, 110 and 155 add
				// up to 660 pixels. EmployeeDB is also in the fixed-minimum list below, so these
				// columns cannot shrink under those values.
				if ( strType.equals("EmployeeDB") ) { //EmployeeDB
					if 		( i == 0 || i == 4 ) {
						cellWidth = 155;
						column.setCellRenderer( new MyColumnTableCellRenderer(fontTxt) );
					} else if ( i == 1 || i == 2) {
						cellWidth = 120;
						column.setCellRenderer( new MyColumnTableCellRenderer(fontTxt) );
					} else if ( i == 3) {
						cellWidth = 110;
						column.setCellRenderer( new TextRenderer(fontTxt) );
					}
				} else if ( strType.equals("LocationDB") ) { //LocationDB
					if 		( i == 0 ) {
						cellWidth = 100;
						column.setCellRenderer( new TextRenderer(fontTxt) );
					} else if ( i == 1 ) {
						cellWidth = 210;
						column.setCellRenderer( new MyColumnTableCellRenderer(fontTxt) );
					} else {
						cellWidth = 280;
						column.setCellRenderer( new MyColumnTableCellRenderer(fontTxt) );
					}
				} else if ( strType.equals("TaffDB") ) { //TaffDB
					if ( i == 0 || i == 1 ) {
						cellWidth = 100;
						column.setCellRenderer( new TextRenderer(fontTxt) );
					} else if ( i == 2 ) {
						cellWidth = 210;
						column.setCellRenderer( new MyColumnTableCellRenderer(fontTxt) );
					} else if ( i == 3 ) {
						cellWidth = 140;
						column.setCellRenderer( new TextRenderer(fontTxt) );
					} else if ( i == 4 ) {
						cellWidth = 140;
						column.setCellRenderer( new MyColumnTableCellRenderer(fontTxt) );
					}
				} else if ( strType.equals("WorkCodeDB") ) { //WorkCodeDB
					if ( i == 0 || i == 2 ) {
						cellWidth = 100;
						column.setCellRenderer( new TextRenderer(fontTxt) );
					} else if ( i == 1 ) {
						cellWidth = 365;
						column.setCellRenderer( new MyColumnTableCellRenderer(fontTxt) );
					}
				} else if ( strType.equals("DutyDB") || strType.equals("MapSerial") ) {
					if ( i == 0 || i == 1 ) {
						cellWidth = 100;
						column.setCellRenderer( new TextRenderer(fontTxt) );
					} else if ( i == 2 ) {
						cellWidth = 365;
						column.setCellRenderer( new MyColumnTableCellRenderer(fontTxt) );
					}
				} else if ( strType.equals("EventDB") || strType.equals("Event_Set") || strType.equals("Event_Get") ) {
					if ( i == 0 ) {
						cellWidth = 40;
						column.setHeaderValue( new String[]{"Event", "Code"} );
						column.setCellRenderer( new TextRenderer(fontTxt) );	
					} else if ( i == 1 ) {
						cellWidth = 130;
						column.setCellRenderer( new MyColumnTableCellRenderer(fontTxt) );	
					} else if ( i == 2 ) {
						cellWidth = 50;
						column.setHeaderValue( new String[]{"Unlock", "(Out 1)"} );
						column.setCellRenderer( imgRender );	
					} else if ( i == 3 ) {
						cellWidth = 50;
						column.setHeaderValue( new String[]{"Alarm", "(Out 2)"} );
						column.setCellRenderer( imgRender );	
					} else if ( i == 4 ) {
						cellWidth = 50;
						column.setHeaderValue( new String[]{"Bell", "(Out 3)"} );
						column.setCellRenderer( imgRender );	
					} else if ( i == 5 ) {
						cellWidth = 40;
						column.setCellRenderer( imgRender );	
					} else if ( i == 6 ) {
						cellWidth = 45;
						column.setHeaderValue( new String[]{"Write", "Trans"} );
						column.setCellRenderer( imgRender );	
					} else if ( i == 7 ) {
						cellWidth = 40;
						column.setHeaderValue( new String[]{"All", "Lock"} );
						column.setCellRenderer( imgRender );	
					} else if ( i == 8 ) {
						cellWidth = 50;
						column.setHeaderValue( new String[]{"All", "Unlock"} );
						column.setCellRenderer( imgRender );	
					} else if ( i == 9 ) {
						cellWidth = 40;
						column.setHeaderValue( new String[]{"All", "Alarm"} );
						column.setCellRenderer( imgRender );	
					} else if ( i == 10 ) {
						cellWidth = 55;
						column.setCellRenderer( imgRender );	
					}
					//For Software
					if ( strType.equals("EventDB")) {
						if ( i == 11 ) {
							cellWidth = 65;
							column.setHeaderValue( new String[]{"SW Write", "Trans"} );
							column.setCellRenderer( imgRender );	
						} else if ( i == 12 ) {
							cellWidth = 65;
							column.setHeaderValue( new String[]{"SW 3rd", "Party"} );
							column.setCellRenderer( imgRender );	
						}
					}
				} else if ( strType.equals("HolidayDB") || strType.equals("TimeZoneDB") ) {
					if ( i == 0 ) {
						cellWidth = 100;
						column.setCellRenderer( new TextRenderer(fontTxt) );	
					} else {
						cellWidth = 522;
						column.setCellRenderer( new MyColumnTableCellRenderer(fontTxt) );	
					}
				} else if ( strType.equals("TimeDescDB") ) { //TimeDescDB
					if ( i == 0 ) {
						cellWidth = 120;
						column.setCellRenderer( new TextRenderer(fontTxt) );	
					} else if ( i == 1 ) {
						cellWidth = 250;
						column.setCellRenderer( new MyColumnTableCellRenderer(fontTxt) );
					} else if ( i==2 || i==5 || i==8 || i==11 || i==14 ) {
						cellWidth = 100;
						column.setCellRenderer( new TextRenderer(fontTxt) );	
					} else if ( i==3 || i==4 || i==6 || i==7 || i==9 || i==10 || i==12 || i==13 || i==15 || i==16  ) {
						cellWidth = 40;
						column.setCellRenderer( imgRender );	
					}
				} else if ( strType.equals("TimeUnLockDB") ) { //TimeUnLockDB
					if ( i == 0 ) {
						cellWidth = 100;
						column.setCellRenderer( new MyColumnTableCellRenderer(fontTxt) );	
					} else {
						if ( i == 6 || i == 7 ) {
							cellWidth = 60;
							column.setCellRenderer( imgRender );	
						} else {
							cellWidth = 85;
							column.setCellRenderer( new TextRenderer(fontTxt) );	
						}
					}
				} else if ( strType.equals("TimeOnOutput4DB") ) { //TimeOnOutput4DB
					// After column 0, every column is 110 pixels wide with a text renderer.
					if ( i == 0 ) {
						cellWidth = 100;
						column.setCellRenderer( new MyColumnTableCellRenderer(fontTxt) );	
					} else {
						cellWidth = 110;
						column.setCellRenderer( new TextRenderer(fontTxt) );	
					}
				} else if ( strType.equals("TimeOnOutput4DB") ) { //TimeOnOutput4DB
					if ( i == 0 ) {
						cellWidth = 100;
						column.setCellRenderer( new MyColumnTableCellRenderer(fontTxt) );	
					} else {
						cellWidth = 130;
						column.setCellRenderer( new TextRenderer(fontTxt) );	
					}
				} else if ( strType.equals("RederID_Set") || strType.equals("Holiday_Get") ) {
					if ( i == 0 ) {
						cellWidth = 50;
						column.setCellRenderer( new TextRenderer(fontTxt) );	
					} else if ( i == 1 ) {
						cellWidth = 100;
						column.setCellRenderer( new TextRenderer(fontTxt) );	
					} else {
						cellWidth = 335;
						column.setCellRenderer( new MyColumnTableCellRenderer(fontTxt) );	
					}
				} else if ( strType.equals("TimeZone_Set") || strType.equals("TimeZone_Get") ) {
	        		if        ( i == 0 ) {
	        			cellWidth = 60;
	        			column.setCellRenderer( new TextRenderer(fontTxt) );	
	        		} else if ( i == 1 ) {
	        			cellWidth = 230;
	        			column.setCellRenderer( new MyColumnTableCellRenderer(fontTxt) );	
	        		} else if ( i == 2 ) {
	        			cellWidth = 100;
	        			column.setCellRenderer( new TextRenderer(fontTxt) );	
	        		} else if ( i == 3 || i == 6 || i == 9 || i == 12 || i == 15 ) {
	        			cellWidth = 100;
	        			column.setCellRenderer( new TextRenderer(fontTxt) );	
	        		} else if ( i == 4 || i == 5 || i == 7 || i == 8 || i == 10 || i == 11
	        					  			 || i == 13 || i == 14 || i == 16 || i == 17  ) {
	        			cellWidth = 40;
	        			column.setCellRenderer( imgRender );	
	        		}
				} else if ( strType.equals("EmpIDTable") ) { //EmpIDTable
					if        ( i == 0 ) {
						cellWidth = 150;
						column.setCellRenderer( new MyColumnTableCellRenderer(fontTxt) );	
					} else if ( i == 1 || i == 2 ) {
						cellWidth = 200;
						column.setCellRenderer( new MyColumnTableCellRenderer(fontTxt) );	
					} else if ( i == 3 ) {
						// Column 3 is capped at 20 pixels by a maximum width and keeps the default
						// cell renderer.
						cellWidth = 20;
						column.setMaxWidth(cellWidth);
					}
				} else if ( strType.equals("A1_EmployeeInfo") ) { //EmployeeInfo
					if        ( i == 0 ) {
						cellWidth = 110;
						column.setCellRenderer( new MyColumnTableCellRenderer(fontTxt) );	
					} else if ( i == 1 ) {
						cellWidth = 165;
						column.setCellRenderer( new MyColumnTableCellRenderer(fontTxt) );	
					} else if ( i == 2 || i == 3 || i == 6 || i == 7 ) {
						cellWidth = 65;
						column.setCellRenderer( new TextRenderer(fontTxt) );	
					} else if ( i == 4 || i == 5 ) {
						cellWidth = 110;
						column.setCellRenderer( new TextRenderer(fontTxt) );	
					} else if ( i == 8 ) {
						cellWidth = 130;
						column.setCellRenderer( new TextRenderer(fontTxt) );	
					} else if ( i == 9 ) {
						cellWidth = 80;
						column.setCellRenderer( new TextRenderer(fontTxt) );	
					} else if ( i == 10 ) {
						cellWidth = 85;
						column.setCellRenderer( imgRender );
					}
				} else if ( strType.equals("A1_TemplateInfo") ) { //TemplateInfo
					if        ( i == 0 ) {
						cellWidth = 110;
						column.setCellRenderer( new MyColumnTableCellRenderer(fontTxt) );
					} else if ( i == 1 ) {
						cellWidth = 150;
						column.setCellRenderer( new MyColumnTableCellRenderer(fontTxt) );
					} else if ( i == 2 || i == 3 || i == 4  ) {
						cellWidth = 60;
						column.setCellRenderer( imgRender );
					} else if ( i == 5 ) {
						cellWidth = 130;
						column.setCellRenderer( new TextRenderer(fontTxt) );				
					}
				} else if ( strType.equals("ImgPic") || strType.equals("Video") || strType.equals("Capture") || strType.equals("IDUserAdmin") ) {
					// Column 0 is capped at 50 pixels and keeps the default renderer. Column 1
					// takes 450, and any further column repeats 450 through the carried-over
					// width.
					if ( i == 0 ) {
						cellWidth = 50;
						column.setMaxWidth(cellWidth);
					} else if ( i == 1 ) {
						cellWidth = 450;
						column.setCellRenderer( new MyColumnTableCellRenderer(fontTxt) );	
					}
				} else if ( strType.equals("28") ) {
					if ( i == 0 || i == 2 ) {
						cellWidth = 50;
					} else if (  i == 1 ) {
						cellWidth = 200;
					} else if (  i == 3 ) {
						cellWidth = 100;
					}
					// Type 28 sets the text renderer for every column after the width choice, and
					// indices beyond 3 keep 100.
					column.setCellRenderer( new TextRenderer(fontTxt) );
				} else if ( strType.equals("23") || strType.equals("260") || strType.equals("261") || strType.equals("30") || strType.equals("31") || strType.equals("32") || strType.equals("320") ||
							strType.equals("33") || strType.equals("34") || strType.equals("35") || strType.equals("37") || strType.equals("39") || 
							strType.equals("420") || strType.equals("421") || strType.equals("60") ||
							strType.equals("62") || strType.equals("620") || strType.equals("64") || strType.equals("65") || strType.equals("66") ||
							strType.equals("70") || strType.equals("72") || strType.equals("78") || strType.equals("93") ||
							strType.equals("D0") || strType.equals("D1") || strType.equals("D2") || strType.equals("D3") || strType.equals("Convert_DUM") ) {
					// These numeric types share a four-column layout of 50, 100, 150 and 150, with
					// TextRenderColor on column 3. A fifth or later column keeps 150 and the
					// default renderer.
					if ( i == 0 ) {
						cellWidth = 50;
						column.setCellRenderer( new TextRenderer(fontTxt) );
					} else if ( i == 1 ) {
						cellWidth = 100;
						column.setCellRenderer( new TextRenderer(fontTxt) );
					} else if (  i == 2 ) {
						cellWidth = 150;
						column.setCellRenderer( new MyColumnTableCellRenderer(fontTxt) );
					} else if (  i == 3 ) {
						cellWidth = 150;
						column.setCellRenderer( new TextRenderColor(fontTxt) );
					}
				} else if ( strType.equals("22") || strType.equals("29") || strType.equals("47") || strType.equals("A0") || strType.equals("56") || strType.equals("57") || strType.equals("63") ||
							strType.equals("69")|| strType.equals("71")	|| strType.equals("73")	|| strType.equals("76") || strType.equals("77") || strType.equals("79") ||
							strType.equals("86") || strType.equals("87") || strType.equals("92") ) {
					// The first four columns match the group above, but every column from index 4
					// on gets 130 and a text renderer, so these types can carry any number of
					// trailing columns.
					if ( i == 0 ) {
						cellWidth = 50;
						column.setCellRenderer( new TextRenderer(fontTxt) );
					} else if ( i == 1 ) {
						cellWidth = 100;
						column.setCellRenderer( new TextRenderer(fontTxt) );
					} else if (  i == 2 ) {
						cellWidth = 150;
						column.setCellRenderer( new MyColumnTableCellRenderer(fontTxt) );
					} else if (  i == 3 ) {
						cellWidth = 150;
						column.setCellRenderer( new TextRenderColor(fontTxt) );
					} else {
						cellWidth = 130;
						column.setCellRenderer( new TextRenderer(fontTxt) );
					}
				} else if ( strType.equals("24") || strType.equals("75")) {
					if ( i == 0 ) {
						cellWidth = 50;
						column.setCellRenderer( new TextRenderer(fontTxt) );
					} else if ( i == 1 ) {
						cellWidth = 100;
						column.setCellRenderer( new TextRenderer(fontTxt) );
					} else if (  i == 2 ) {
						cellWidth = 150;
						column.setCellRenderer( new MyColumnTableCellRenderer(fontTxt) );
					} else if (  i == 3 ) {
						// Column 3 narrows to 100 here, and columns 4 and 5 are 70-pixel text
						// columns.
						cellWidth = 100;
						column.setCellRenderer( new TextRenderColor(fontTxt) );
					} else if (  i == 4 || i == 5 ) {
						cellWidth = 70;
						column.setCellRenderer( new TextRenderer(fontTxt) );
					}
				} else if ( strType.equals("21") || strType.equals("40") ) {
					// Adds a 110 text column at 4, two 80-pixel image columns at 5 and 6, and a
					// 130 text column at 7. Types 21 and 40 also get fixed minimums below.
					if ( i == 0 ) {
						cellWidth = 50;
						column.setCellRenderer( new TextRenderer(fontTxt) );
					} else if ( i == 1 ) {
						cellWidth = 100;
						column.setCellRenderer( new TextRenderer(fontTxt) );
					} else if (  i == 2 ) {
						cellWidth = 150;
						column.setCellRenderer( new MyColumnTableCellRenderer(fontTxt) );
					} else if (  i == 3 ) {
						cellWidth = 150;
						column.setCellRenderer( new TextRenderColor(fontTxt) );
					} else if (  i == 4 ) {
						cellWidth = 110;
						column.setCellRenderer( new TextRenderer(fontTxt) );
					} else if (  i == 5 || i == 6 ) {
						cellWidth = 80;
						column.setCellRenderer( imgRender );
					} else if (  i == 7 ) {
						cellWidth = 130;
						column.setCellRenderer( new TextRenderer(fontTxt) );
					}
				} else if ( strType.equals("45") || strType.equals("81") ) {
					// Example with 19 columns: 50, 100, 150, 100, 110, 165, then 65, 65, 110, 110,
					// 65, 65, 130, 90, four 85-pixel image columns (14 to 17) and 130 at 18. The
					// total is 1845 pixels, also the fixed minimum, since 45 and 81 are in the
					// list below.
					if ( i == 0 ) {
						cellWidth = 50;
						column.setCellRenderer( new TextRenderer(fontTxt) );
					} else if ( i == 1 ) {
						cellWidth = 100;
						column.setCellRenderer( new TextRenderer(fontTxt) );
					} else if (  i == 2 ) {
						cellWidth = 150;
						column.setCellRenderer( new MyColumnTableCellRenderer(fontTxt) );
					} else if (  i == 3 ) {
						cellWidth = 100;
						column.setCellRenderer( new TextRenderColor(fontTxt) );
					} else if (  i == 4 ) {
						cellWidth = 110;
						column.setCellRenderer( new TextRenderer(fontTxt) );
					} else if (  i == 5 ) {
						cellWidth = 165;
						column.setCellRenderer( new MyColumnTableCellRenderer(fontTxt) );
					} else if (  i == 6 || i == 7 || i == 10 || i == 11 ) {
						cellWidth = 65;
						column.setCellRenderer( new TextRenderer(fontTxt) );
					} else if (  i == 8 || i == 9 ) {
						cellWidth = 110;
						column.setCellRenderer( new TextRenderer(fontTxt) );
					} else if (  i == 12 || i == 18 ) {
						cellWidth = 130;
						column.setCellRenderer( new TextRenderer(fontTxt) );
					} else if (  i == 13 ) {
						cellWidth = 90;
						column.setCellRenderer( new TextRenderer(fontTxt) );
					} else if (  i == 14 || i == 15  || i == 16  || i == 17 ) {
						cellWidth = 85;
						column.setCellRenderer( imgRender );
					}
				} else if ( strType.equals("Convert_TAF") || strType.equals("Convert_USB")) { //Convert
					// Columns 0 and 1 are 150 pixels each, with column 1 drawn by TextRenderColor.
					// Every later column is 70.
					if ( i == 0 ) {
						cellWidth = 150;
						column.setCellRenderer( new TextRenderer(fontTxt) );
					} else if ( i == 1 ) {
						cellWidth = 150;
						column.setCellRenderer( new TextRenderColor(fontTxt) );
					} else {
						cellWidth = 70;
						column.setCellRenderer( new TextRenderer(fontTxt) );
					} 
				} else if ( strType.equals("Find_DUM") || strType.equals("Find_TAF") || strType.equals("Find_USB")) {
					// Indices 5 and 7 onward fall to the else and get 40, so only 0 to 4 and 6
					// have their own widths. The text renderer is set for every column after the
					// width.
					if ( i == 0 || i == 2 ) {
						cellWidth = 20;
					} else if ( i == 1) {
						cellWidth = 120;
					} else if ( i == 3 ) {
						cellWidth = 68;
					} else if ( i == 4 ) {
						cellWidth = 45;
					} else if ( i == 6 ) {
						cellWidth = 60;
					} else {
						cellWidth = 40;
					}
					column.setCellRenderer( new TextRenderer(fontTxt) );
				} else if ( strType.equals("IDs_ToCSV") || strType.equals("CSV_ToIDs")) {
					// Unlisted indices (4, 5, 7, 8, 10 and anything past 13) fall to the 90-pixel
					// text default. Columns 9 and 11 use the image renderer.
					if ( i == 0 ) {
						cellWidth = 120;
						column.setCellRenderer( new MyColumnTableCellRenderer(fontTxt) );
					} else if ( i == 1 ) {
						cellWidth = 200;
						column.setCellRenderer( new MyColumnTableCellRenderer(fontTxt) );
					} else if ( i == 2 || i == 3 || i == 12 || i == 13) {
						cellWidth = 70;
						column.setCellRenderer( new TextRenderer(fontTxt) );
					} else if ( i == 6) {
						cellWidth = 130;
						column.setCellRenderer( new TextRenderer(fontTxt) );
					} else if ( i == 9 || i == 11) {
						cellWidth = 110;
						column.setCellRenderer( imgRender );
					} else {
						cellWidth = 90;
						column.setCellRenderer( new TextRenderer(fontTxt) );
					}  
				//CSV or XML convert windows
				} else if ( strType.equals("Emp_ToCSV") || strType.equals("Emp_ToXML") ) {
					// Every column is 187 pixels wide; only the renderer differs between the first
					// three columns and the rest.
					if ( i == 0 || i == 1 || i == 2 ) {
						cellWidth = 187;
						column.setCellRenderer( new MyColumnTableCellRenderer(fontTxt) );
					} else {
						cellWidth = 187;
						column.setCellRenderer( new TextRenderer(fontTxt) );
					}
				}
	        }
	        //For static column
        	if ( strType.equals("EmployeeDB") || strType.equals("TimeDescDB") || strType.equals("TimeZone_Set") || strType.equals("TimeZone_Get") || 
        			strType.equals("A1_TemplateInfo") ||
        			strType.equals("IDs_ToCSV") || strType.equals("CSV_ToIDs") || strType.equals("Emp_ToCSV") || strType.equals("Emp_ToXML") ||
					strType.equals("21") || strType.equals("40") || strType.equals("45") || strType.equals("81") ||
        			strType.equals("76") || strType.equals("77") ) {
        		// For these types the chosen width also becomes the minimum, so layout cannot
        		// squeeze the column below it. Other types keep TableColumn's default minimum.
        		// This uses the same, possibly carried-over, cellWidth as the branch above.
        		column.setMinWidth(cellWidth);
        	}	
	        // Preferred width is set for every column, and is 0 when nothing matched. JTable
	        // starts from these values when it divides space under its auto-resize mode.
	        column.setPreferredWidth(cellWidth);
	    }
	}
	/**
	 * Stores the given index without checking it against the row count.
	 */
	public void setRow( int row ) {
		this.row = row; 
	}
	public int getRow() {
		return row;
	}
}
