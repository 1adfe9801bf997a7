/*
 * Shows the live TAFF connection list as a Swing table inside the connection screen's body panel,
 * seeded from the SQLite store when it is built. CreateBody must run first (the constructor does
 * this) because every other method works on the table and model it creates. Adding, editing or
 * removing a row re-sorts the model on the TAFF ID column and then rewrites the No. column. So the
 * row indexes returned by the lookup methods are positions in that sorted order. All public
 * methods synchronize on this object.
 */
package server.gui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Font;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;

import server.gui.utility.CellIndependentTable;
import server.util.FontUtil;
import server.utility.gui.CellIndependentTableModel;
import server.utility.gui.SortByDataTable;
import server.utility.util.DatetimeUtil;

import utility.borderUI.TableBorder;

public class TAFFConnectionTablePanel {

    private GuiCenter guiCenter = null;

    private SortByDataTable sort = null;

    /**
     * Rows loaded from SQLite in CreateBody; setData only replaces this reference and leaves the
     * table model as it was built.
     */
    private Object[][] data = null;

    //I. PRIVATE VARIABLES(MAINTABLE)
    private String[] columnNames = {"No.", "TAFF ID", "Location ID", "Description", "Serial No.", "Status", "Date/Time Update"};

    private CellIndependentTableModel cTableModel = null;

    private CellIndependentTable table = null;

    public TAFFConnectionTablePanel(GuiCenter guiCenter) {
        this.guiCenter = guiCenter;
        CreateBody();
    }

    public void CreateBody() {
        // Clearing the shared panel first lets CreateBody be called again to rebuild the table
        // without stacking a second scroll pane.
        JPanel panel = guiCenter.getTaffConnection().getPanelBodyTop();
        panel.removeAll();
        sort = new SortByDataTable();
        data = guiCenter.getSqLite().getTAFFConnection();

        cTableModel = new CellIndependentTableModel(data, columnNames);
        table = new CellIndependentTable(cTableModel);
        //ใช้กำหนด column size ของ TAFF table
        table.initColumnSizes("TAFF", columnNames.length);
        // Column order is fixed because the methods below read and write cells by view column
        // index (1 TAFF ID, 2 Location ID, 4 Serial No., 5 Status, 6 Date/Time Update).
        table.getTableHeader().setReorderingAllowed(false);

        JTableHeader header = table.getTableHeader();
        final Font boldFont = FontUtil.fontBOLD14;
        // The look and feel's renderer is kept so the custom one below can delegate to it and only
        // restyle what it returns.
        final TableCellRenderer headerRenderer = header.getDefaultRenderer();

        header.setDefaultRenderer(new TableCellRenderer() {

            @Override
            public Component getTableCellRendererComponent(JTable table, Object value,
                    boolean isSelected, boolean hasFocus, int row, int column) {
                Component comp = headerRenderer.getTableCellRendererComponent(table, value,
                        isSelected, hasFocus, row, column);

                // The cast expects the delegated renderer to return a JLabel; the added empty
                // border puts one pixel above and below its existing border.
                JLabel cellSpacingLabel = (JLabel) comp;
                cellSpacingLabel.setFont(boldFont);
                cellSpacingLabel.setBorder(new CompoundBorder(new EmptyBorder(new Insets(1, 0, 1, 0)), cellSpacingLabel.getBorder()));
                return comp;
            }
        });

        JScrollPane scrollTable = new JScrollPane(table, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        scrollTable.setBorder(new TableBorder(new Insets(0, 0, 1, 0)));
        panel.add(scrollTable, BorderLayout.CENTER);

        panel.invalidate();
        panel.validate();
    }

    public synchronized void insertObjToConnection(Object[] dataToTable) {
        cTableModel.insertRow(table.getRowCount(), dataToTable);
        sort.sortAllRowsBy(cTableModel, 1, false);
        cTableModel.fireTableRowsUpdated(0, table.getRowCount());
        // Renumbering after the sort keeps No. in visible order: a new row sorted to the top
        // becomes "1." and every other row shifts down by one.
        updateConnectionTableRunningNo();
    }

    /**
     * Only columns 1 to 4 are copied from dataToTable; column 0 is regenerated, and Status and
     * Date/Time are left to updateConnectionStatus. A negative row, as getRowCurrentByID returns
     * for an unknown ID, does nothing.
     */
    public synchronized void updateObjToConnection(int row, Object[] dataToTable) {
        if (row >= 0) {
            for (int i = 1; i < dataToTable.length; i++) {
                if (i >= 1 && i <= 4) {
                    table.setValueAt(dataToTable[i], row, i);
                }
            }
            sort.sortAllRowsBy(cTableModel, 1, false);
            cTableModel.fireTableRowsUpdated(0, table.getRowCount());
            updateConnectionTableRunningNo();
        }
    }

    /**
     * A negative row is ignored; otherwise the remaining rows are re-sorted and renumbered, so
     * removing the second of three rows leaves "1." and "2.".
     */
    public synchronized void removeObjFromConnection(int row) {
        if (row >= 0) {
            cTableModel.removeRow(row);

            sort.sortAllRowsBy(cTableModel, 1, false);

            cTableModel.fireTableRowsDeleted(0, table.getRowCount());
            updateConnectionTableRunningNo();
        }
    }

    public synchronized void updateConnectionTableRunningNo() {
        for (int i = 0; i < table.getRowCount(); i++) {
            String no = Integer.toString(i + 1) + ".";
            table.setValueAt(no, i, 0);
        }
    }

    /**
     * Every row whose Status is "1" becomes "0", and all of them get the one timestamp taken
     * before the loop; other status values are untouched.
     */
    public synchronized void clearConnectionStatus() {
        String dtCurrentUpdate = DatetimeUtil.getCurrentDateTime();

        for (int i = 0; i < table.getRowCount(); i++) {
            String tmp = (String) table.getValueAt(i, 5);
            if (tmp.equals("1")) {
                table.setValueAt("0", i, 5);
                table.setValueAt(dtCurrentUpdate, i, 6);
            }
        }
    }

    /**
     * Linear search of the TAFF ID column; returns the first matching index in the current sorted
     * order, or -1 when nothing matches.
     */
    public synchronized int getRowCurrentByID(String client) {
        int result = -1;
        for (int i = 0; i < table.getRowCount(); i++) {
            String tmp = (String) table.getValueAt(i, 1);
            if (tmp.equals(client)) {
                return i;
            }
        }
        return result;
    }

    /**
     * Compares client with column 4 (headed Serial No.) and returns that row's TAFF ID, or an
     * empty string when no row matches.
     */
    public synchronized String getTAFFIDByIP(String client) {
        String result = "";
        for (int i = 0; i < table.getRowCount(); i++) {
            String tmp = (String) table.getValueAt(i, 4);
            if (tmp.equals(client)) {
                return (String) table.getValueAt(i, 1);
            }
        }
        return result;
    }

    /**
     * Returns true only when row is non-negative and both writes succeed; any exception is
     * printed, not rethrown, and false is returned.
     */
    public synchronized boolean updateConnectionStatus(String msg, int row) {
        boolean result = false;
        try {
            if (row >= 0) {
                table.setValueAt(msg, row, 5);
                table.setValueAt(DatetimeUtil.getCurrentDateTime(), row, 6);
                cTableModel.fireTableRowsUpdated(0, table.getRowCount());
                result = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Replaces every matching Location ID, not only the first; null cells are skipped.
     */
    public synchronized void updateLocationIDToConnection(String old_id, String new_id) {
        for (int i = 0; i < table.getRowCount(); i++) {
            String tmp_location_id = null;

            tmp_location_id = (String) table.getValueAt(i, 2);

            if (tmp_location_id != null) {
                //ตัดช่องว่างก่อนเทียบกับ old_id
                tmp_location_id = tmp_location_id.trim();
                if (tmp_location_id.equals(old_id)) {
                    table.setValueAt(new_id, i, 2);
                }
            }
        }
        cTableModel.fireTableRowsUpdated(0, table.getRowCount());
    }

    public synchronized Object[][] getData() {
        return data;
    }

    public synchronized void setData(Object[][] data) {
        this.data = data;
    }

}
