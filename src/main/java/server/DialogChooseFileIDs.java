/*
 * Runs one employee file task on its own thread, chosen by the command string. For "Emp_ToCSV" it
 * asks for a save location, reads the employee rows from the SQLite store and writes them as a CSV
 * file. For "Emp_ToXML" it opens a CSV file through EmployeeDB and inserts or updates each row in
 * SQLite, or in the employee XML file when there is no SQLite store. After either task it adds the
 * rows to the report table and reports the row count to GuiCenter. A wait dialog, handed to a
 * DestroyDialogbox thread, stays up while the work runs.
 */
package server;

import java.io.UnsupportedEncodingException;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.filechooser.FileFilter;
import javax.swing.table.DefaultTableModel;

import server.data.EmployeeDB;
import server.file.FileIOManager;
import server.file.XMLManagement;
import server.gui.GuiCenter;
import server.gui.utility.CreateFileChooser;
import server.gui.utility.Dialogbox;
import server.obj.DBEmployeeInfo;
import server.util.LabelUtil;
import server.utility.file.FileUtility;
import server.utility.file.FilterFile;
import server.utility.process.DestroyDialogbox;
import server.utility.util.DatetimeUtil;

/**
 * Each instance serves one command and one file choice, so a new object is needed for each run;
 * the chooser is kept in a field because ChkFileFormat reads the selected file name from it.
 */
public class DialogChooseFileIDs extends Thread {

	private GuiCenter guiCenter = null;
	private FileIOManager fileIO = null;
	private String command = null;

	private DefaultTableModel modelReport = null;
	private JFrame frame = null;
	private JFileChooser chooserFile = null;
	private DestroyDialogbox dlgThread = null;

	/**
	 * @param guiCenter
	 * @param fileIO
	 * @param command
	 * @param modelReport
	 * @throws Exception
	 */
	public DialogChooseFileIDs(GuiCenter guiCenter, FileIOManager fileIO, String command, DefaultTableModel modelReport) throws Exception {
		this.guiCenter = guiCenter;
		this.frame = this.guiCenter.getFrame();
		this.fileIO = fileIO;
		this.command = command;
		this.modelReport = modelReport;
	}

	public void run() {

		FileFilter filter = null;
		// Only the open dialog uses this filter; "IDs_ToCSV" gets the IDS filter, "CSV_ToIDs" and
		// "Emp_ToXML" the CSV filter, and any other command leaves it null.
		if (command.equals("IDs_ToCSV")) {
			filter = FilterFile.getFilterIDS();
		} else if (command.equals("CSV_ToIDs") || command.equals("Emp_ToXML")) {
			filter = FilterFile.getFilterCSV();
		}

		CreateFileChooser chooser = new CreateFileChooser();

		if (command.equals("Emp_ToCSV")) {
			this.chooserFile = chooser.createFileChooserSave("Employees.CSV");
		} else {
			this.chooserFile = chooser.createFileChooserOpen(this.fileIO.getCurPath(), filter);
		}

		if (this.chooserFile != null) {

			int returnVal = 0;
			if (command.equals("Emp_ToCSV")) {
				returnVal = chooserFile.showSaveDialog(this.frame);
			} else {
				returnVal = chooserFile.showOpenDialog(this.frame);
			}

			if (returnVal == JFileChooser.APPROVE_OPTION) {

				try {

					String pathFile = this.chooserFile.getSelectedFile().getPath();
					String fileName = this.chooserFile.getSelectedFile().getName();
					// Everything from the first dot on is dropped, so "emp.data.csv" becomes "emp"
					// and the export is later named "emp.CSV".
					if (fileName.indexOf(".") > -1) {
						fileName = fileName.substring(0, fileName.indexOf("."));
					}

					boolean written = false;
					// Show the wait dialog in its own thread
					JDialog dlgWait = Dialogbox.createDialogWait(this.guiCenter.getFrame(), "Wait...", "Wait a moment. Processing data");

					this.dlgThread = new DestroyDialogbox(dlgWait);
					this.dlgThread.start();

					Object[][] data = null;

					if (command.equals("Emp_ToCSV")) {
						// The export goes to the parent directory of the chosen file, with a
						// backslash appended as the separator that writeDataToFileOnReplace joins
						// to the file name.
						pathFile = this.chooserFile.getSelectedFile().getParent() + "\\";
						fileName = fileName + ".CSV";
						String tmp = LabelUtil.lb_headEmployeeCSVFile + LabelUtil.endline;
						EmployeeDB empDB = new EmployeeDB(this.guiCenter.getSqLite());
						data = empDB.getDataTemp();
						if (data.length > 0) {
							for (int i = 0; i < data.length; i++) {
								// The last column of each row is never written. Columns 8, 9 and
								// 10 come out in the order 9, 10, 8, and column length-2 closes
								// the line; that first branch wins if it equals 8, 9 or 10. For a
								// 14-column row, j runs 0..12: j=8 writes data[9], j=9 writes
								// data[10], j=10 writes data[8], j=12 writes data[12] plus the
								// line end, and data[13] is dropped.
								for (int j = 0; j < (data[i].length - 1); j++) {
									if (j == (data[i].length - 2)) {
										tmp = tmp + data[i][j] + LabelUtil.endline;
									} else if (j == 8 || j == 9) {
										tmp = tmp + data[i][j + 1] + ",";
									} else if (j == 10) {
										tmp = tmp + data[i][j - 2] + ",";
									} else {
										tmp = tmp + data[i][j] + ",";
									}
								}
							}
							if (tmp.length() != 0) {
								try {
									// The text is encoded with the charset named by
									// LabelUtil.fontThaiByte; an unknown charset name only prints
									// a stack trace, and no file is written.
									written = FileUtility.writeDataToFileOnReplace(pathFile, fileName, tmp.getBytes(LabelUtil.fontThaiByte));
									// Update data table and rec of IDs
									if (written) {
										this.SetDataTable(data);
										guiCenter.UpdateTotalGenDataIDs(data.length);
									} else {
										Dialogbox.createDialogWarning(frame, "End Of Process", "Export File Error");
									}
								} catch (UnsupportedEncodingException e) {
									e.printStackTrace();
								}
							}
						}
					} else if (command.equals("Emp_ToXML")) {
						fileName = this.chooserFile.getSelectedFile().getAbsolutePath();
						EmployeeDB empDB = new EmployeeDB(fileName, true);
						int result_importdata = empDB.getReadFileResult();
						if (this.ChkFileFormat(result_importdata)) {
							data = empDB.getDataTemp();
							String[] tagElement = empDB.getTagElement();
							if (data != null && data.length != 0) {
								XMLManagement rwXML = new XMLManagement();
								for (int i = 0; i < data.length; i++) {
									// Builds one [tag, value] pair per tag element, in tag order,
									// so the row can go to either objectArrayToObjInfo or the XML
									// update calls.
									Object[][] data_gen = new Object[tagElement.length][2];
									String keyID = data[i][0].toString();
									for (int k = 0; k < data_gen.length; k++) {
										String result = "";
										data_gen[k][0] = tagElement[k];
										if (k == 8) {
											result = data[i][8].toString();
										} else if (k == 9) {
											result = data[i][9].toString();
											if (result == null || result.trim().equals("")) {
												// Blank values get defaults: column 9 becomes
												// "00:00" and column 10 becomes "23:59".
												result = "00:00";
											}
										} else if (k == 10) {
											result = data[i][10].toString();
											if (result == null || result.trim().equals("")) {
												result = "23:59";
											}
										} else if (k == 13) {
											result = data[i][13].toString();
											if (result == null || result.trim().equals("")) {
												result = "01";
											} else if (result.trim().length() >= 2) {
												// Column 13 keeps only its first two characters, so
												// "123" becomes "12"; a blank value becomes "01".
												result = result.substring(0, 2);
											}
										} else {
											try {
												result = data[i][k].toString();
											} catch (Exception e) {
												// A cell whose toString throws, for example a null
												// cell or a row shorter than the tag list, is stored
												// as a single space, so one bad cell does not stop
												// the import.
												result = " ";
											}
										}
										if (result == null) {
											result = DatetimeUtil.getCurrentDateTime();
										}
										data_gen[k][1] = result;
									}

									if (this.guiCenter.getSqLite() != null) {
										DBEmployeeInfo empInfo = empDB.objectArrayToObjInfo(data_gen);
										// A failed insert is taken as an existing record and is
										// followed by an update keyed on the ID card.
										if (!this.guiCenter.getSqLite().insertEmployee(empInfo)) {
											this.guiCenter.getSqLite().updateEmployee(empInfo.getIdcard(), empInfo);
										}
									} else {
										// Update the employee XML file, add the record if it is not there yet
										String EmployeeXML = fileIO.getPathXML() + LabelUtil.xml_employee;
										int updateResult = rwXML.UpdateXMLDocument(EmployeeXML, "employee", tagElement[0], keyID, data_gen);
										// An update result of 1 means the record was found and
										// changed; any other result falls back to adding a new
										// employee element, and only a failed add is printed.
										if (updateResult != 1 && !rwXML.AddXMLDocument(EmployeeXML, "employee", data_gen)) {
											System.out.println("Can't add data [ID=" + keyID + "] to " + LabelUtil.xml_employee);
										}
									}
								}
								this.SetDataTable(data);
								guiCenter.UpdateTotalGenDataIDs(data.length);
							}
						}
					}

					// The wait dialog's done flag is reset with setDone(false) once it reports
					// done; the catch block below repeats this step so an error also reaches the
					// same state.
					if (this.dlgThread.isDone()) {
						this.dlgThread.setDone(false);
					}

				} catch (Exception e) {
					e.printStackTrace();
					if (this.dlgThread.isDone()) {
						this.dlgThread.setDone(false);
					}
					Dialogbox.createDialogWarning(this.frame, "Error...", "Exception data error");
				}
			}
		}
	}

	/**
	 * Copies the first five columns of each row into the report model, inserting at the row's own
	 * index; rows with fewer than five columns are skipped. Only the two employee commands add
	 * rows, but the wait dialog flag is reset for any non-empty data.
	 */
	private void SetDataTable(Object[][] data) {
		if (data != null && data.length != 0) {

			for (int i = 0; i < data.length; i++) {
				if (command.equals("Emp_ToCSV") || command.equals("Emp_ToXML")) { // Get data from CSV or XML and save to table
					if (data[i].length >= 5) {
						Object[] obj = new Object[5];
						obj[0] = data[i][0].toString();
						obj[1] = data[i][1].toString();
						obj[2] = data[i][2].toString();
						obj[3] = data[i][3].toString();
						obj[4] = data[i][4].toString();

						try {

							this.modelReport.insertRow(i, obj);

						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}
			this.dlgThread.setDone(false);
		}

	}

	/**
	 * @description Check file format
	 * @param result
	 * @return true : Open file sucess, false : Open file error
	 */
	private boolean ChkFileFormat(int result) {
		// Codes 0, 1, 2, 4 and 5 each show a warning and reject the file; any other code, such as
		// 3, is accepted without a message.
		boolean comfirm = true;
		String msgTitle = "Open File Error";

		switch (result) {
		case 0:
			Dialogbox.createDialogWarning(this.frame, msgTitle, "The system cannot find the file specified !");
			comfirm = false;
			break;
		case 1:
			Dialogbox.createDialogWarning(this.frame, msgTitle, "Data Not Found : Please validate data\nfile format.");
			comfirm = false;
			break;
		case 2:
			Dialogbox.createDialogWarning(this.frame, msgTitle, "Wrong file format : Please validate data\nfile format.");
			comfirm = false;
			break;
		case 4:
			Dialogbox.createDialogWarning(this.frame, msgTitle, "Wrong file format : Please validate data\nfile format.");
			comfirm = false;
			break;
		case 5:
			Dialogbox.createDialogWarning(this.frame, msgTitle, "Can't open file " + this.chooserFile.getSelectedFile().getName() + " : Have an incorrectness.\nPlease validate data file format.");
			comfirm = false;
			break;
		}
		return comfirm;
	}
}
