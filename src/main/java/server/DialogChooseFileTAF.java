/*
 * Reads one or more chosen record files line by line on a worker thread and turns each line into a
 * TAF transaction through FileIOTransaction. The data format and the STD object are loaded into
 * the shared FileIOManager before any file is read. Lines with a bad CRC or a bad date go to an
 * error file. Good lines are counted per transaction date in dateList, and each date has one row
 * in the report table that shows its total and success counts. When every file is done, all rows
 * are marked with status 1 and the number of dates is reported to GuiCenter.
 */
package server;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFileChooser;
import javax.swing.table.DefaultTableModel;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import server.file.FileIOManager;
import server.file.FileIOTransaction;
import server.gui.GuiCenter;
import server.gui.utility.CellIndependentTable;
import server.gui.utility.CreateFileChooser;
import server.obj.FormatFileTrans;
import server.utility.file.FilterFile;
import server.utility.gui.ArrayColumnComparatorDate;

public class DialogChooseFileTAF extends Thread {

	private GuiCenter guiCenter = null;
	private FileIOManager fileIO = null;
	private String command = null;

	private CellIndependentTable table = null;
	private DefaultTableModel modelReport = null;
	private ArrayColumnComparatorDate sortDate = null;

	/**
	 * Counts per date persist across all selected files within one run, so a date found in two
	 * files shares one row.
	 */
	private List<DateFile> dateList = new ArrayList<DateFile>();
	/**
	 * Counts the rows this object has inserted; each new row is inserted at this index before the
	 * table is sorted.
	 */
	private int rowIndex = 0;
	private Logger log = null;

	/**
	 * @param guiCenter
	 * @param fileIO
	 * @param command
	 * @param table
	 * @param modelReport
	 * @throws Exception
	 */
	public DialogChooseFileTAF(GuiCenter guiCenter, FileIOManager fileIO, String command, CellIndependentTable table, DefaultTableModel modelReport) throws Exception {
		this.guiCenter = guiCenter;
		this.fileIO = fileIO;
		this.command = command;
		this.table = table;
		this.modelReport = modelReport;
		this.log = LogManager.getLogger(this.getClass().getName());
	}

	public void run() {

		CreateFileChooser chooser = new CreateFileChooser();
		JFileChooser chooserFile = chooser.createFileChooserOpen(this.fileIO.getCurPath(), FilterFile.getFilterREC());

		if (chooserFile != null) {
			this.sortDate = new ArrayColumnComparatorDate();
			int returnVal = chooserFile.showOpenDialog(this.guiCenter.getFrame());
			if (returnVal == JFileChooser.APPROVE_OPTION) {
				fileIO.setFormatFile(fileIO.readDataFormat("@"));
				if (fileIO.getFormatFile() != null) {
					// The "#" data format is read only when the "@" file format could be read.
					fileIO.setFormatData(fileIO.readDataFormat("#"));
				}
				fileIO.setStdObj(this.guiCenter.GenerateSTD());

				// Convert to transaction online format TAF and write data to transaction
				FileIOTransaction fileTrans = new FileIOTransaction(this.guiCenter, fileIO);

				FileInputStream fstream = null;
				DataInputStream in = null;
				BufferedReader br = null;
				// Files are handled one at a time; an unreadable file only prints a stack trace,
				// and the loop moves on to the next file.
				File[] files = chooserFile.getSelectedFiles(); // for mulftiple files

				for (int i = 0; i < files.length; i++) {
					String fileName = files[i].getAbsolutePath();
					if (fileName != null && fileName.trim().length() > 0) {
						try {
							fstream = new FileInputStream(fileName);
							in = new DataInputStream(fstream);
							br = new BufferedReader(new InputStreamReader(in));
							String fileError = "";
							String strLine = null;
							try {
								while ((strLine = br.readLine()) != null) {
									if (strLine.trim().length() != 0) {
										FormatFileTrans transFormat = new FormatFileTrans();
										if (transFormat.setTransaction(strLine, "")) {
											transFormat.setTypeTransaction(Integer.parseInt(fileIO.getTransSourceID()));
											if (fileTrans.transToFormatTAF(transFormat)) { // TAF
												// Check Date and define day of month
												DateFile df = FindDateFileInArray(new DateFile(transFormat.getDateFile()));
												if (df == null){
													df = new DateFile(transFormat.getDateFile());
													// The success counter lives in fileTrans, so it is
													// set to this date's stored count before
													// transEventAction and read back afterwards. A new
													// date starts at 0 and gets a table row at once,
													// showing total 0 and success 0 until UpdateRecord
													// below. For three lines with one date, the row ends
													// at total 3, with success equal to whatever
													// fileTrans counted.
													fileTrans.setNumDataFormat(0);
													InsertRecord(df, command);
													dateList.add(df);
												} else {
													fileTrans.setNumDataFormat(df.getSuccess());
												}
												fileTrans.transEventAction(transFormat);
												df.setTotal(df.getTotal() + 1);
												df.setSuccess(fileTrans.getNumDataFormat());
												UpdateRecord(df,command);
											} else { // Error Date
												fileError = fileTrans.transToFileError(transFormat);
												log.debug("Write transaction online to " + fileError + " : Data DateTime is error [" + transFormat.getTrans() + "]");
											}
										} else { // Error CRC
											fileError = fileTrans.transToFileError(transFormat);
											log.debug("Write transaction online to " + fileError + " : Wrong CRC in data [" + transFormat.getTrans() + "]");
										}
									}
								}
							} catch (IOException e) {
								e.printStackTrace();
							} finally {
								try {
									// Closing the BufferedReader also closes the
									// InputStreamReader, DataInputStream and FileInputStream it
									// wraps.
									br.close();
								} catch (IOException e) {
									e.printStackTrace();
								}
							}
						} catch (FileNotFoundException e) {
							e.printStackTrace();
						}

					}
				}
			}
			this.UpdateStatus();
		}
	}

	/**
	 * @description Find the entry with the same date in the date list
	 * @param d
	 * @return matching entry, or null if there is none
	 */
	private DateFile FindDateFileInArray(DateFile d) {
		// Matches on getDateFile() and returns the first match; a null argument, or no match,
		// yields null.
		DateFile result = null;
		if (d != null) {
			for (int i = 0; i < dateList.size(); i++) {
				DateFile item = dateList.get(i);
				if (item != null && item.getDateFile().equals(d.getDateFile())) {
					result = item;
					break;
				}
			}
		}
		return result;
	}

	/**
	 * @description Insert new row
	 * @param compObj
	 * @param cmd
	 */
	private void InsertRecord(DateFile compObj, String cmd) {
		Object[] obj = new Object[4];
		obj[0] = compObj.getDate();
		// A status of -1 marks a date still being processed; UpdateStatus sets it to 1 after all
		// files are read.
		obj[1] = -1;
		obj[2] = compObj.getTotal();
		obj[3] = compObj.getSuccess();

		if (obj != null) {
			try {
				this.modelReport.insertRow(rowIndex, obj);
				// Sorting moves rows around, so later updates find a row by its date in column 0
				// rather than by its insert index.
				this.sortDate.ArrayColumComparatorDateTable(this.modelReport, 0, false);
				this.modelReport.fireTableRowsInserted(0, this.table.getRowCount());
			} catch (Exception e) {
				e.printStackTrace();
			}
			rowIndex++;
		}
	}

	/**
	 * @description Update row
	 * @param compObj
	 * @param cmd
	 */
	private void UpdateRecord(DateFile compObj, String cmd) {
		int row = -1;
		// A date with no matching row is ignored; column 2 holds the total and column 3 the
		// success count.
		row = this.GetRowFromTable(compObj.getDate());
		if (row >= 0) {
			if (this.table != null) {
				this.table.setValueAt(compObj.getTotal(), row, 2);
				this.table.setValueAt(compObj.getSuccess(), row, 3);
			}
		}
	}

	/**
	 * @description Update status to table
	 */
	private void UpdateStatus() {
		for (int i = 0; i < this.table.getRowCount(); i++) {
			this.table.setValueAt(1, i, 1);
		}
		guiCenter.UpdateTotalConvertTAF(this.dateList.size());
	}

	/**
	 * @description Get row from table
	 * @param date
	 * @return row
	 */
	private int GetRowFromTable(String date) {
		// Compares column 0 with equals, so the cell value must equal the string from getDate();
		// the first matching row wins.
		for (int i = 0; i < this.table.getRowCount(); i++) {
			if (this.table.getValueAt(i, 0).equals(date)) {
				return i;
			}
		}
		return -1;
	}
}
