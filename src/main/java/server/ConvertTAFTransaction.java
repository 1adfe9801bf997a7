/*
 * Converts one transaction file on a background thread and writes the outcome into one row of a
 * report table. It marks the GUI busy, lists the date as in progress and loads the record formats
 * into the shared FileIOManager. Each non-blank line is counted. Lines that FormatFileTrans
 * accepts are typed with the transaction source id and handed to FileIOTransaction, and the rest
 * go to its error file. In every case, columns 1 to 3 of the row receive the result code, the line
 * total and the success count, and the date is removed from the list.
 */
package server;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;

import javax.swing.table.DefaultTableModel;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import server.file.FileIOManager;
import server.file.FileIOTransaction;
import server.gui.GuiCenter;
import server.gui.utility.CellIndependentTable;
import server.obj.FormatFileTrans;

public class ConvertTAFTransaction extends Thread {

	private GuiCenter guiCenter = null;
	private FileIOManager fileIO = null;

	private String date = null;

	private String fileName = null;
	private CellIndependentTable table = null;
	private DefaultTableModel modelReport = null;
	/**
	 * Index of the report row this run fills.
	 */
	private int row = -1;
	
	private Logger log = null;

	public ConvertTAFTransaction(GuiCenter guiCenter, FileIOManager fileIO, String date, String fileName,
			CellIndependentTable table, DefaultTableModel modelReport, int row)throws Exception {

		this.guiCenter = guiCenter;
		this.fileIO = fileIO;

		this.date = date;

		this.fileName = fileName;
		this.table = table;
		this.modelReport = modelReport;
		this.row = row;
		
		log = LogManager.getLogger(this.getClass().getName());

	}

	/**
	 * The GUI process flag is raised at the start and lowered after the finally block, on a normal
	 * return.
	 */
	@Override
	public synchronized void run() {

		guiCenter.setProcess(true);

		FileInputStream fstream = null;
		FileIOTransaction fileTrans = null;

		String strLine = null;
		String fileError = null;
		FormatFileTrans transFormat = null;

		DataInputStream in = null;
		BufferedReader br = null;

		// Result code for column 1. It becomes 1 after the whole file is read, 10 on an
		// IOException while reading and 12 when the file cannot be opened. It stays 3 if anything
		// else ends the try first.
		int result = 3;
		
		int total = 0;
		String str_total = "-";
		String str_success = "-";

		try {

			guiCenter.AddConvertTAFDateList(date);

			fstream = new FileInputStream(fileName);

			in = new DataInputStream(fstream);

			br = new BufferedReader(new InputStreamReader(in));

			try {

				// The data format ("#") is read only when the file format ("@") was found; both
				// stay on fileIO for FileIOTransaction to use.
				fileIO.setFormatFile(fileIO.readDataFormat("@"));
				if (fileIO.getFormatFile() != null) {
					fileIO.setFormatData(fileIO.readDataFormat("#"));
				}

				fileIO.setStdObj(guiCenter.GenerateSTD());

				fileTrans = new FileIOTransaction(guiCenter, fileIO);

				fileError = "";

				while ((strLine = br.readLine()) != null) {

					// Blank lines are skipped before counting, so a file of 5 lines with one blank
					// gives a total of 4.
					if (strLine.trim().length() == 0) {
						continue;
					}

					total++;

					transFormat = new FormatFileTrans();

					// A false return is logged as a wrong CRC, and the line is written to the
					// error file instead of being processed.
					if (transFormat.setTransaction(strLine, "")) {
						transFormat.setTypeTransaction(Integer.parseInt(fileIO.getTransSourceID()));
						fileTrans.transEventAction(transFormat);
					} else {
						fileError = fileTrans.transToFileError(transFormat);
						log.debug("Write transaction online to " + fileError + " : Wrong CRC in data ["
								+ transFormat.getTrans() + "]");
					}

				}

				// Set Total Trans OK
				try {
					// The success count comes from FileIOTransaction rather than from this loop,
					// and stays "-" if reading it throws.
					str_success = Integer.toString(fileTrans.getNumDataFormat());
				} catch (Exception e) {
				}

				// Set Total Tran ALL
				try {
					str_total = Integer.toString(total);
				} catch (Exception e) {
				}

				guiCenter.UpdateSuccessConvertTAF();
				
				result = 1;

			} catch (IOException e) {

				result = 10;
				guiCenter.UpdateFailConvertTAF();
				e.printStackTrace();
				log.error("IOException:" + e.getMessage());
			}

		} catch (FileNotFoundException e) {
			
			result = 12;
			guiCenter.UpdateFailConvertTAF();
			e.printStackTrace();
			log.error("FileNotFoundException:" + e.getMessage());
		} finally {

			try {
				if (fstream != null) {
					fstream.close();
				}
				if (in != null) {
					in.close();
				}
				if (br != null) {
					br.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}

			// Runs in finally, so the row is filled even after a failure, with "-" for any count
			// not reached.
			table.setValueAt(result, row, 1);
			
			table.setValueAt(str_total, row, 2);
			table.setValueAt(str_success, row, 3);
			
			modelReport.fireTableRowsUpdated(0, table.getRowCount());
			
			guiCenter.RemoveConvertTAFDateList(date);

		}

		guiCenter.setProcess(false);

	}

}
