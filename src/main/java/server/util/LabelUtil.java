/*
 * Holds the program's shared constants as public static fields. These cover polling intervals,
 * device model lists, sync keys, window size, charset names, API endpoints with their credentials,
 * port and server settings kept as text, file and folder names, and the menu, button, label,
 * message and dialog strings. No field is final, so any class can reassign a value at runtime, and
 * values built from other fields are fixed once, when the class initializes. The one method,
 * setProperties, fills the version and about fields; until it is called they stay null and
 * about_size stays 0.
 */
package server.util;

/*
@Text Master Time Label
-----------------------
*/
public class LabelUtil {
    /**
     * The two network modes are plain int codes, 1 and 2, with no enum to limit them to those
     * values. The Local and Cloud groups of API fields further down come in matching sets (api,
     * appID, secret, token) under the same two suffixes.
     */
    public static int Network_Local = 1;
    public static int Network_Cloud = 2;

    /**
     * The three intervals are in milliseconds: 3600000 = 60 × 60000 and 180000 = 3 × 60000. A new
     * value must be written the same way; for example, 5 minutes is 300000.
     */
    public static int hanvonTimeSetDatetime = 3600000; //60 min
    public static int hanvonTimeGetInfo = 60000; //1 min
    public static int hanvonTimeCheckStatus = 180000; //3 min

    /**
     * Each of these two fields is one string holding two lowercase model codes separated by a
     * comma. Reading a single model out of it means splitting on ',' or searching inside the whole
     * string.
     */
    public static String TAFFModel = "cru67rc,cru67rf";
    public static String HanvonModel = "vf1000,vf600";

    /**
     * Holds the same four codes as the two lists above, but joined with '+' instead of ','. Adding
     * a model to either list above does not change this one, and splitting on one separator will
     * not split the other.
     */
    public static String hwModelSync = "vf1000+vf600+cru67rc+cru67rf";

    //Sync Event Action
    public static String keyBell = "bell";
    /**
     * The three event keys are distinct lowercase words, and the config keys below follow the same
     * form. Being plain strings, a misspelled key used against them is not caught at compile time.
     */
    public static String keyLock = "lock";
    public static String keyUnlock = "unlock";

    //Sync Config API masterTime
    public static String keyHoliday = "holiday";
    /**
     * Together with keyHoliday just above, these name three config sections; each value is the
     * lowercase form of the word in its field name.
     */
    public static String keyTimezone = "timezone";
    public static String keyAuthority = "authority";

    /**
     * Default window size in pixels, 960 wide by 720 high, a 4:3 ratio.
     */
    public static int appWidth = 960;
    public static int appHeight = 720;

    /**
     * Both values are standard charset names that Java's Charset.forName and String(byte[],
     * String) accept. TIS-620 stores each Thai character in one byte, whereas UTF-8 needs three
     * bytes for the same character, so byte lengths differ between the two for the same text.
     */
    public static String fontThaiByte = "TIS-620";
    public static String fontUTF8 = "UTF-8";
    /**
     * The line break used to build multi-line text in this class is CR followed by LF, two
     * characters. The msg_* strings below use a bare \n instead, so the two kinds of text break
     * lines differently if written to a file or split on line breaks.
     */
    public static String endline = "\r\n";

    /**
     * An absolute Windows path to a browser executable, written with forward slashes; java.io.File
     * on Windows accepts either separator.
     */
    public static String pathBrowser = "C:/Program Files/Internet Explorer/IEXPLORE.EXE";
    /**
     * Unlike the dir* values, this one begins and ends with a forward slash. Joined with appIcon
     * it gives /server/images/ApplicationIcon.png.
     */
    public static String pathImages = "/server/images/";

    public static String appIcon = "ApplicationIcon.png";
    /**
     * appName is read by fileBAT and fileJAR below. project_name is the spaced form that
     * setProperties puts at the head of every about entry.
     */
    public static String appName = "TextMasterTime";
    public static String project_name = "Text masterTime";

    /**
     * Held as the string "2", not an int, so comparing it by equals with an Integer gives false
     * and arithmetic needs parsing first.
     */
    public static String getsourceID = "2";

    /**
     * The local endpoint uses plain http and the cloud one https. Both end in /api/v1 with no
     * trailing slash, so any path appended to them has to begin with '/'.
     */
    public static String apiLocal = "http://api.local.example/api/v1";
    public static String appIDLocal = "YOUR_APP_ID_LOCAL";
    public static String secretLocal = "YOUR_SECRET_LOCAL";
    public static String tokenLocal = "YOUR_TOKEN_LOCAL";

    public static String apiCloud = "https://api.cloud.example/api/v1";
    public static String appIDCloud = "YOUR_APP_ID_CLOUD";
    public static String secretCloud = "YOUR_SECRET_CLOUD";
    public static String tokenCloud = "";

    /**
     * Its text is apiLocal's value plus /integration, but it is written out in full rather than
     * built from apiLocal, so reassigning apiLocal does not move it.
     */
    public static String integrationApiLocal = "http://api.local.example/api/v1/integration"; //Integration mode

    /**
     * The three ports and the timeout are decimal strings; a caller needing numbers must parse
     * them, e.g. Integer.parseInt("9922") gives 9922. The three port values are distinct from one
     * another and from server_port.
     */
    public static String hanvon_port_online = "9910";
    public static String hanvon_port_udp = "9911";
    public static String hanvon_port_communicate = "9922";
    public static String hanvon_timeout_communicate = "3";
    
    /**
     * The server settings are text as well. server_port and the two "1000" values need parsing
     * before use as numbers. The single-digit "1" and "0" values hold flag-like settings whose
     * meaning is decided by the code that reads them.
     */
    public static String server_port = "4000";
    public static String server_tiemout = "1000";
    public static String server_max = "1000";
    public static String server_auto = "1";
    public static String server_online = "1";
    public static String thread_online = "0";
    public static String active_request = "1";
    public static String thread_request = "0";
    public static String debug_lib = "0";
    
    /**
     * ref_id and serial_no start as "0" and advanced_menu as "1". Being non-final, they can be
     * overwritten at runtime like the server settings above.
     */
    public static String ref_id = "0";
    public static String serial_no = "0";
    public static String advanced_menu = "1";
    public static String module_finger = "SecuGen";

    /**
     * These file names carry no folder; the dir* constants below supply folders by plain
     * concatenation. For example, dirINI + fileConfigINI gives Config\config.ini.
     */
    public static String filePSW = "pws.pwd";
    public static String fileConfigData = "config.set";
    public static String fileConfigINI = "config.ini";
    /**
     * Both names are computed from appName once, at class initialization: fileBAT becomes
     * run-TextMasterTime.bat and fileJAR becomes TextMasterTime.jar. Assigning a new appName
     * afterwards leaves these two unchanged.
     */
    public static String fileBAT = "run-"+appName+".bat";
    public static String fileJAR = appName+".jar";
    public static String fileTmpEmp = "tmpEmp.txt";
    public static String fileTmpTemplate = "tmpTemplate.txt";
    
    /**
     * Each folder name ends in a backslash so a file name can be appended directly. For example,
     * dirXML + xml_employee gives XML\Employee.xml, a relative Windows-style path. The \\ in the
     * source is a single backslash character in the value.
     */
    public static String dirDATA = "DATA\\";
    public static String dirTAF = "TAF\\";
    public static String dirSTD = "STD\\";
    public static String dirTXT = "TXT\\";
    /**
     * dirTXT_BK is the separate folder TXT_Backup\, not a folder nested inside dirTXT.
     */
    public static String dirTXT_BK = "TXT_Backup\\";
    public static String dirTA = "TA\\";
    public static String dirTPL = "TPL\\";
    public static String dirLOG = "LOG\\";
    public static String dirERR = "ERR\\";
    public static String dirXML = "XML\\";
    public static String dirRAW = "RAW\\";

    /**
     * This second group follows the same trailing-backslash rule. dirINI holds Config\ even though
     * its name says INI, so check the value, not the name, when building a path.
     */
    public static String dirREC = "REC\\";
    public static String dirDUM = "DUM\\";
    public static String dirImport = "IMPORT\\";
    public static String dirExport = "EXPORT\\";
    public static String dirIDEvent47 = "IDEvent47\\";
    public static String dirPhotos = "Photos\\";
    public static String dirVideo = "Video\\";
    public static String dirImgSlide = "ImgSlide\\";
    public static String dirSound = "Sound\\";
    public static String dirINI = "Config\\";
    public static String dirBackup = "Backup\\";

    /**
     * Most XML names have a PDF partner with the same suffix, e.g. xml_employee with pdf_employee.
     * xml_timeOnOut4, xml_mapDuty and xml_mapSerial have no PDF counterpart. pdf_taff is TAFF.pdf
     * in capitals while xml_taff is Taff.xml, which matters on a case-sensitive file system.
     */
    public static String xml_employee = "Employee.xml";
    public static String xml_location = "Location.xml";
    public static String xml_taff = "Taff.xml";
    public static String xml_event = "EventAction.xml";
    public static String xml_holiday = "Holiday.xml";
    public static String xml_workcode = "WorkCode.xml";
    public static String xml_timeDesc = "TimeDescription.xml";
    public static String xml_timeZone = "TimeZone.xml";
    public static String xml_timeUnLock = "TimeUnLock.xml";
    public static String xml_timeLock = "TimeLock.xml";
    public static String xml_timeOnOut4 = "TimeOnOut4.xml";
    public static String xml_mapDuty = "MapDuty.xml";
    public static String xml_mapSerial = "MapSerial.xml";

    public static String pdf_employee = "Employee.pdf";
    public static String pdf_location = "Location.pdf";
    public static String pdf_taff = "TAFF.pdf";
    public static String pdf_event = "EventAction.pdf";
    public static String pdf_holiday = "Holiday.pdf";
    public static String pdf_workcode = "WorkCode.pdf";
    public static String pdf_timeDesc = "TimeDescription.pdf";
    public static String pdf_timeZone = "TimeZone.pdf";
    public static String pdf_timeUnLock = "TimeUnLock.pdf";
    public static String pdf_timeLock = "TimeLock.pdf";

    /**
     * The ten report titles cover the same subjects, in the same order, as the ten pdf_* names
     * above.
     */
    public static String report_employee = "Employee Report";
    public static String report_location = "Location Report";
    public static String report_taff = "TAFF Report";
    public static String report_event = "Event Action Report";
    public static String report_holiday = "Holiday Report";
    public static String report_workcode = "Work Code Report";
    public static String report_timeDesc = "Time Description Report";
    public static String report_timeZone = "Time Zone Report";
    public static String report_timeUnLock = "Time Unlock Report";
    public static String report_timeLock = "Time Lock Report";

    /* label menu */
    public static String menuFile = "File";
    /**
     * The entries from menuEmployeeFile to menuMapDutyFile follow the same subject order as the
     * xml_* names above, and there is no entry for xml_mapSerial.
     */
    public static String menuOpenFile = "Open File";
    public static String menuEmployeeFile = "Employee File";
    public static String menuLocationFile = "Location File";
    public static String menuTAFFFile = "TAFF File";
    public static String menuEventFile = "Event Action File";
    public static String menuHolidayFile = "Holiday File";
    public static String menuWorkCodeFile = "Work Code File";
    public static String menuTimeDescFile = "Time Description File";
    public static String menuTimeZoneFile = "Time Zone File";
    public static String menuTimeUnLockFile = "Time Unlock File";
    public static String menuTimeLockFile = "Time Lock File";
    /**
     * The field is spelled menuTimeOnput4File while its text reads Time On Output 4; search for it
     * by the field name as written.
     */
    public static String menuTimeOnput4File = "Time On Output 4 File";
    public static String menuMapDutyFile = "Map Duty File";
    public static String menuExit = "Exit";

    /**
     * Most Tools captions come as Set and Get pairs on the same subject. menuSetTimeZoneTA and
     * menuClearWorkCode have no Get partner. The ReaderID pair displays "TAFF ID".
     */
    public static String menuTools = "Tools";
    public static String menuSetGeneral = "Set General";
    public static String menuSetDateTime = "Set Date/Time";
    public static String menuSetReaderID = "Set TAFF ID";
    public static String menuSetEvent = "Set Event Action";
    public static String menuSetTimeZoneTA = "Set Time Zone TA Defualt";
    public static String menuSetHoliday = "Set Holiday";
    public static String menuClearWorkCode = "Clear Work Code";
    public static String menuSetWorkCode = "Set Work Code";
    public static String menuSetTimeZone = "Set Time Zone";
    public static String menuSetTimeUnLock = "Set Time UnLock";
    public static String menuSetTimeLock = "Set Time Lock";
    public static String menuSetTimeOnOut4 = "Set Time On Output 4";
    public static String menuGetGeneral = "Get General";
    public static String menuGetDateTime = "Get Date/Time";
    public static String menuGetReaderID = "Get TAFF ID";
    public static String menuGetEvent = "Get Event Action";
    public static String menuGetHoliday = "Get Holiday";
    public static String menuGetWorkCode = "Get Work Code";
    public static String menuGetTimeZone = "Get Time Zone";
    public static String menuGetTimeUnLock = "Get Time UnLock";
    public static String menuGetTimeLock = "Get Time Lock";
    public static String menuGetTimeOnOut4 = "Get Time On Output 4";
    public static String menuGetInfo = "Get Information";
    public static String menuGetNetwork = "Get Network Properties";
    /**
     * The field name says TypeCRU, but its caption reads Get Type Reader.
     */
    public static String menuGetTypeCRU = "Get Type Reader";

    /**
     * ID table and ID template captions each have a heading entry followed by their actions. The
     * three employee-picture and three ID User Admin items below come as upload/download/delete
     * and set/get/delete triples.
     */
    public static String menuIDTable = "ID Table";
    public static String menuGetNumIDTable = "Get Num.ID Table";
    public static String menuGetIDTable = "Get ID Table";
    public static String menuUploadIDTable = "Upload ID Table";
    public static String menuDownloadIDTable = "Download ID Table";
    public static String menuDeleteIDTable = "Delete ID Table";
    public static String menuClearIDTable = "Clear ID Table";
    public static String menuIDTemplate = "ID Template";
    public static String menuGetNumIDTemplate = "Get Num.ID Template";
    public static String menuGetIDTemplate = "Get ID Template";
    public static String menuClearIDTemplate = "Clear ID Template";
    public static String menuUploadEmpPic = "Upload Employee Picture";
    public static String menuDownloadEmpPic = "Download Employee Picture";
    public static String menuDeleteEmpPic = "Delete Employee Picture";
    public static String menuSetIDUserAdmin = "Set ID User Admin";
    public static String menuGetIDUserAdmin = "Get ID User Admin";
    public static String menuDelIDUserAdmin = "Delete ID User Admin";

    /**
     * The field is named menuCardMange; its caption reads Card Management. The read, clear and
     * write-master captions follow it.
     */
    public static String menuCardMange = "Card Management";
    public static String menuCardReadType = "Read Card Type";
    public static String menuCardReadHead = "Read Card Header";
    public static String menuCardReadTrans = "Read Card Transaction";
    public static String menuCardReadSerial = "Read Card Serial";
    public static String menuCardClear = "Clear Card";
    public static String menuCardWriteMaster = "Write Master Card";

    /**
     * Upload captions cover four media kinds: picture screen, video, picture slide and sound.
     * Delete captions cover only the first three.
     */
    public static String menuPictureAndMedia = "Picture & Multimedia";
    public static String menuSetPicture = "Upload Picture Screen";
    public static String menuSetVideo = "Upload Video";
    public static String menuSetPicSlide = "Upload Picture Slide";
    public static String menuSetSound = "Upload Sound";
    public static String menuDelPicture = "Delete Picture Screen";
    public static String menuDelVideo = "Delete Video";
    public static String menuDelPicSlide = "Delete Picture Slide";

    /**
     * There are two "By Date-Time" variants: one for dump transactions here, and one under
     * masterTime below for manual get.
     */
    public static String menuTrans = "Data Transaction";
    public static String menuDownloadTrans = "Download Transaction";
    public static String menuDumpTrans = "Dump Transaction";
    public static String menuDumpTransByDateTime = "Dump Transaction By Date-Time";
    public static String menuDownloadLogFile = "Download Log File";
    public static String menuDownloadCapturePic = "Download Capture Picture";
    public static String menuDeleteCapturePic = "Delete Capture Picture";
            
    public static String menuTaffConfig = "TAFF Configuration";
    public static String menuTaffConfig2 = "TAFF Configuration 2";
    public static String menuUpdateFirmware = "Update Firmware";
    
    /**
     * The two masterTime children mirror the dump pair above: a plain item and a By Date-Time
     * item.
     */
    public static String menuMasterTime = "masterTime (Software 3 rd)";
    public static String menuManualGetTransMTT = "Manual Get Transaction";
    public static String menuManualGetTransMTTByDate = "Manual Get Transaction By Date-Time";
    
    /**
     * The Utility captions form four groups, each a heading followed by its items: Convert Data,
     * Find Data, Manage File Data IDs (USB) and Manage File Data Employee. menuConvertToXML's
     * caption reads Import Employee To XML File.
     */
    public static String menuUtility = "Utility";
    public static String menuConvertData = "Convert Data";
    public static String menuConvertDump = "Convert Dump Transaction";
    public static String menuConvertTAFF = "Convert TAF Transaction";
    public static String menuConvertUSB = "Convert Transaction (USB)";
    public static String menuFindData = "Find Data";
    public static String menuFindDump = "Find Dump Transaction";
    public static String menuFindTAFF = "Find TAF Transaction";
    public static String menuFindUSB = "Find Transaction (USB)";
    public static String menuManageData = "Manage File Data IDs (USB)";
    public static String menuManageExportIDs = "Export File IDs To CSV";
    public static String menuManageImportIDs = "Import File CSV To IDs";
    public static String menuConvertDataXML = "Manage File Data Employee";
    public static String menuConvertToCSV = "Export Employee To CSV File";
    public static String menuConvertToXML = "Import Employee To XML File";

    /**
     * The tab captions further down are these captions without the leading "View ". For example,
     * menuViewOnline is "View Data Transfer" and viewOnline is "Data Transfer".
     */
    public static String menuViewOnline = "View Data Transfer";
    public static String menuViewProcess = "View Data Process";
    public static String menuViewTAFFConnection = "View TAFF Connection";
    public static String menuViewListConnection = "View List Connection";
    public static String menuViewLog = "View Log";
    
    /**
     * The Setup captions share their wording with the setup screens' description labels below,
     * such as lb_desc_system_setup and lb_desc_data_setup.
     */
    public static String menuSetup = "Setup";
    public static String menuSystemConfig = "System Configuration";
    public static String menuDataConfig = "Data Configuration";
    public static String menuChangePassword = "Change Password";
    
    /**
     * menuAbout's caption keeps its trailing "..." as part of the stored text.
     */
    public static String menuHelp = "Help";
    public static String menuHelpFormat = "Help Format Employee";
    public static String menuAbout = "About...";

    /* label tab */
    public static String viewOnline = "Data Transfer";
    /**
     * Three tab captions, matching menuViewOnline, menuViewProcess and menuViewTAFFConnection
     * without the View prefix. menuViewListConnection and menuViewLog have no tab text here.
     */
    public static String viewProcess = "Data Process";
    public static String viewTAFFConnection = "TAFF Connection";

    /* label button */
    public static String bt_add = "  Add  ";
    /**
     * Several captions carry leading and trailing spaces as part of their value, such as "  Add  "
     * and "   Edit  ". Calling trim() on them, or comparing them against the bare word, gives a
     * different string. bt_delete, bt_cancel and bt_search are unpadded.
     */
    public static String bt_edit = "   Edit  ";
    public static String bt_delete = "Delete";
    public static String bt_save = " Save ";
    public static String bt_cancel = "Cancel";
    public static String bt_search = "Search";
    public static String bt_print = "   Print  ";

    /**
     * The bt_name_* values are the longer "... Data" forms of the seven captions above, in the
     * same order from add to print.
     */
    public static String bt_name_add = "Add Data";
    public static String bt_name_edit = "Edit Data";
    public static String bt_name_delete = "Delete Data";
    public static String bt_name_save = "Save Data";
    public static String bt_name_cancel = "Cancel Data";
    public static String bt_name_search = "Search Data";
    public static String bt_name_print = "Print Data";

    /**
     * bt_browser is three dots.
     */
    public static String bt_renew = "Renew";
    public static String bt_back = "  Back ";
    public static String bt_write_card = "Write Card";
    public static String bt_enroll = "Enroll Finger";
    public static String bt_browser = "...";

    /* label of table */
    public static String lb_id_card = "ID Card:";
    /**
     * The labels in this first group end with a colon stored in the text itself. Those in the next
     * groups, such as lb_use_finger and lb_template1, have none, so nothing in this class adds or
     * strips colons.
     */
    public static String lb_firstName = "First Name:";
    public static String lb_lastName = "Last Name:";
    public static String lb_issue = "Issue:";
    public static String lb_pinCode = "Pin Code:";
    public static String lb_start_date = "Start Date:";
    public static String lb_start_time = "Start Time:";
    public static String lb_expire_date = "Expire Date:";
    public static String lb_expire_time = "Expire Time:";

    public static String lb_use_finger = "Use Finger";
    public static String lb_template1 = "Template1";
    public static String lb_template2 = "Template2";
    public static String lb_date_update = "Date Update";

    /**
     * Three of these labels carry a date/time pair in one caption ("Start Date/Time"), unlike
     * lb_start_date and lb_start_time above, which are separate.
     */
    public static String lb_use_serial_card = "Use Serial Card";
    public static String lb_serial_card = "Serial Card:";
    public static String lb_start_date_time = "Start Date/Time";
    public static String lb_expire_date_time = "Expire Date/Time";
    public static String lb_dataUpdate = "Data Update";

    public static String lb_timezone = "Time Zone:";
    /**
     * lb_ref_id ends with ".:", while lb_serial_no ends with a period and no colon.
     */
    public static String lb_ref_id = "Reference ID.:";
    public static String lb_serial_no = "Serial No.";

    public static String lb_event_code = "Event Code:";
    /**
     * The output labels number the outputs 1 to 4 in their text: Out 1 unlock, Out 2 alarm, Out 3
     * bell, and lb_out4 with no action named.
     */
    public static String lb_unlock_out1 = "Unlock (Out 1)";
    public static String lb_alarm_out2 = "Alarm (Out 2)";
    public static String lb_bell_out3 = "Bell (Out 3)";
    public static String lb_out4 = "Out 4";
    public static String lb_write_trans = "Write Transaction";
    public static String lb_all_lock = "All Lock";
    public static String lb_all_unlock = "All Unlock";
    public static String lb_all_alarm = "All Alarm";
    public static String lb_capture = "Capture";
    public static String lb_action = "Action:";
    public static String lb_sw_write_trans = "SW Write Transaction";
    public static String lb_sw_3rdparty = "SW 3rd Party";

    /**
     * lb_time1 to lb_time30 are thirty separate fields, with the slot number in both the name and
     * the text. There is no array, so reaching slot n means naming its field directly.
     */
    public static String lb_timezone_id = "Time Zone ID:";
    public static String lb_time_id = "Time ID:";
    public static String lb_use_pin = "Use PIN";
    public static String lb_use_bio = "Use BIO";
    public static String lb_day = "Day:";
    public static String lb_time1 = "Time 1:";
    public static String lb_time2 = "Time 2:";
    public static String lb_time3 = "Time 3:";
    public static String lb_time4 = "Time 4:";
    public static String lb_time5 = "Time 5:";
    public static String lb_time6 = "Time 6:";
    public static String lb_time7 = "Time 7:";
    public static String lb_time8 = "Time 8:";
    public static String lb_time9 = "Time 9:";
    public static String lb_time10 = "Time 10:";
    public static String lb_time11 = "Time 11:";
    public static String lb_time12 = "Time 12:";
    public static String lb_time13 = "Time 13:";
    public static String lb_time14 = "Time 14:";
    public static String lb_time15 = "Time 15:";
    public static String lb_time16 = "Time 16:";
    public static String lb_time17 = "Time 17:";
    public static String lb_time18 = "Time 18:";
    public static String lb_time19 = "Time 19:";
    public static String lb_time20 = "Time 20:";
    public static String lb_time21 = "Time 21:";
    public static String lb_time22 = "Time 22:";
    public static String lb_time23 = "Time 23:";
    public static String lb_time24 = "Time 24:";
    public static String lb_time25 = "Time 25:";
    public static String lb_time26 = "Time 26:";
    public static String lb_time27 = "Time 27:";
    public static String lb_time28 = "Time 28:";
    public static String lb_time29 = "Time 29:";
    public static String lb_time30 = "Time 30:";

    /**
     * title_border_path_socket holds an uppercase, underscore-joined string rather than a phrase
     * like the two border titles above it.
     */
    public static String title_border_server_setup = "Server Setup";
    public static String title_border_path_setup = "Path Setup";
    public static String title_border_path_socket = "PATH_FOR_SERVER_SOCKET_MANAGER";
    public static String lb_desc_system_setup = "Set the Server and Path parameters of the selected system";
    public static String lb_use_ref_id = "Use Reference ID. for transaction file output";
    public static String lb_path_TAFF = "Path TAFF:";
    public static String lb_path_DATA = "Path DATA:";
    public static String lb_path_STD = "Path STD:";

    /**
     * The three border titles are padded with one space on each side.
     */
    public static String title_border_data_ISF = " Include Standard File ";
    public static String title_border_data_FNF = " File Name Format ";
    public static String title_border_data_DF = " Data Format ";
    public static String lb_desc_data_setup = "Set the Data Configuration parameters of the selected system";
    public static String lb_type = "Type:";
    /**
     * The file-name format labels cover four name parts (prefix, name, suffix, extension), then
     * date, time and year styles and a serial.
     */
    public static String lb_type_prefix = "Prefix:";
    public static String lb_type_name = "Name:";
    public static String lb_type_suffix = "Suffix:";
    public static String lb_type_extension = "Extension:";
    public static String lb_type_date = "Date Style:";
    public static String lb_type_time = "Time Style:";
    public static String lb_type_year = "Year Style:";
    public static String lb_type_serial = "Serial:";
    public static String lb_format = "Format:";
    public static String lb_save_second = "Save Second";
    public static String lb_sub_directory = "Create Sub Directory";
    /**
     * Start digit, stop digit and length label the digit range of a data format.
     */
    public static String lb_start_digit = "Start Digit:";
    public static String lb_stop_digit = "Stop Digit:";
    public static String lb_length = "Length:";
    public static String lb_style = "Style:";
    /**
     * The three lb_select_* prompts end in "for " with a trailing space, so appended text stays
     * separated: lb_select_taff + "X" reads "Select TAFF-IP Address for X". lb_set_dateTime and
     * lb_write_card_master end in "the selected" with no trailing space, so anything appended to
     * them needs its own leading space.
     */
    public static String lb_select_taff = "Select TAFF-IP Address for ";
    public static String lb_select_taff_emp = "Select TAFF-IP Address and parameters of the selected employee for ";
    public static String lb_select_taff_param = "Select TAFF-IP Address and parameters for ";
    public static String lb_set_dateTime = "Select TAFF-IP Address and Automatic or Manual for Set Date/Time parameters of the selected";
    public static String lb_write_card_master = "Select TAFF-IP Address and insert data for Write Master Card of the selected";
    public static String lb_delete_video = "Select TAFF-IP Address and parameters of the List Video for Delete Video";
    public static String lb_delete_pic_slide = "Select TAFF-IP Address and parameters of the List Picture Slide for Delete Picture Slide";
    public static String lb_upload_picture = "Select TAFF-IP Address and Select Picture for Upload to TAFF";
    public static String lb_taff_config = "Select TAFF-IP Address and set parameters of the selected configuration";
    public static String lb_desc_convert_dump = "Select TAFF-IP Address for Convert Dump Transaction";
    public static String lb_desc_convert_taff = "Select date for Convert TAF Transaction";
    /**
     * The USB convert descriptions name the extensions DMP and REC in capitals inside the text.
     */
    public static String lb_desc_convert_dump_usb = "Select file extension DMP for Convert Dump Transaction (USB)";
    public static String lb_desc_convert_taff_usb = "Select file extension REC for Convert TAF Transaction (USB)";
    public static String lb_desc_find_dump = "Select TAFF-IP Address and Insert ID Card for Find Data Dump Transaction";
    public static String lb_desc_find_data = "Insert ID Card for Find Data Dump Transaction";
    public static String lb_desc_find_taff = "Insert ID Card and select date for Find Data TAF Transaction";
    public static String lb_desc_find_usb = "Insert ID Card and select file for Find Data Transaction (USB)";
    /**
     * The export/import pairs run in opposite directions: IDs to CSV and CSV to IDs, then XML to
     * CSV and CSV to XML.
     */
    public static String lb_desc_export_ids = "Export File IDs (USB) for generate CSV file";
    public static String lb_desc_import_ids = "Import File CSV (USB) for generate IDs file";
    public static String lb_desc_export_ids_to_csv = "Export Data to CSV File";
    public static String lb_desc_convert_xml = "Import file data (CSV) to file data (XML)";
    public static String lb_desc_convert_csv = "Export file data (XML) to file data (CSV)";
    
    /**
     * The header has 15 comma-separated columns and spells out its own date and time layouts:
     * dd/mm/yyyy, dd/mm/yyyy hh:mm:ss and hh:mm. A row under it needs 15 values in this order.
     * Nothing here quotes fields, so a comma inside a value would shift every later column.
     */
    public static String lb_headIDsCSVFile = "ID,Name,Surname,Issue,Pin Code,Start Date(dd/mm/yyyy),Expire Date(dd/mm/yyyy),Date Time(dd/mm/yyyy hh:mm:ss),Start Time(hh:mm),Expire Time(hh:mm),Use Finger,Serial Card,Use Map Card,Time RD1,Time RD2";
    /**
     * Five columns: ID, Name, Surname, Serial Card and Reference ID. They come in the same order
     * as the five lines of lb_details_help below.
     */
    public static String lb_headEmployeeCSVFile = "ID,Name,Surname,Serial Card,Reference ID.";

    /**
     * lb_search_desc starts with "* ", which is part of the stored text.
     */
    public static String lb_search_desc = "* find by ID Card or Name";
    public static String lb_search_complete = "Search complete";
    public static String lb_search_error = "Key word not found";
    public static String lb_menu_file = "Menu File";
    public static String lb_description = "Description:";
    public static String lb_log_in = "Log In";
    public static String lb_calendar = "Calendar";
    public static String lb_clock = "Clock";
    /**
     * Built once at class initialization from five lines joined with endline, so it contains CR+LF
     * breaks. The limits it states are 16 letters for the ID card, 20 each for name and surname, 8
     * or 14 hexadecimal characters for the serial card, and 16 for the reference ID. These
     * describe the lb_headEmployeeCSVFile columns in the same order.
     */
    public static String lb_details_help = "ID card (16 Letters),"+endline+"Name (Eng) (20 Letters),"+endline+"Surname (Eng) (20 Letters),"+
    endline+"Serial Card (Hexadecimal 8 or 14 Letters or space),"+endline+"Reference ID. (16 Letters or space)";

    /* label error message */
    public static String msg_err_del_data = "Can't delete data : Have an incorrectness.\nPlease try again.";
    /**
     * The error texts break lines with \n, not endline. Most of the longer ones put the cause on
     * one line and a "Please..." request on the next.
     */
    public static String msg_err_del_data_location = "Can't delete data : It is being used by TAFF File.";
    public static String msg_err_del_data_timedesc = "Can't delete data : It is being used by Time Zone File.";
    public static String msg_err_edit_data_edit = "Can't edit data : Please select data for edit.";
    public static String msg_err_edit_data_del = "Can't delete data : Please select data for delete.";
    public static String msg_err_save_incorrect = "Can't save data : Have an incorrectness.\nPlease try again.";
    public static String msg_err_save_holi_date = "Can't save data : Date isn't blank.\nPlease insert date.";
    public static String msg_err_save_time_id = "Can't save data : Time ID isn't blank.\nPlease insert Time ID.";
    public static String msg_err_save_timezone_id = "Can't save data : Time Zone ID isn't blank.\nPlease insert Time Zone ID.";
    /**
     * The text states that Time Zone IDs run from 01 to 20 with two digits; the string only
     * reports that range and enforces nothing itself.
     */
    public static String msg_err_save_timezone_num = "Can't save data : Time Zone ID between 01 to 20.\nPlease change Time Zone ID.";
    public static String msg_err_save_dup_id = "Can't save data : It is duplicate ID.\nPlease change data ID.";
    public static String msg_err_save_dup_date = "Can't save data : It is duplicate date.\nPlease change data date.";
    public static String msg_err_save_dup_timeid = "Can't save data : It is duplicate Time ID.\nPlease change Time ID.";
    public static String msg_err_save_dup_timezoneid = "Can't save data : It is duplicate Time Zone ID.\nPlease change Time Zone ID.";
    public static String msg_err_save_dup_ip = "Can't save data : It is duplicate IP Address.\nPlease change data IP Address.";
    public static String msg_err_save_dup_serial = "Can't save data : It is duplicate Serial No.\nPlease change data Serial No.";
    public static String msg_err_timeframe = "Can't save data : Incorrect timeframe.";
    public static String msg_err_overlaptime = "Overlap time : Please change data.";
    public static String msg_err_path_taff = "Can't connect program :\nIt is path TAFF parameter incorrect.\nPlease set path TAFF parameter.";
    public static String msg_err_path_data = "Can't connect program :\nIt is path DATA parameter incorrect.\nPlease set path TAFF parameter.";
    public static String msg_err_path_std = "Can't connect program :\nIt is path STD parameter incorrect.\nPlease set path TAFF parameter.";
    public static String msg_err_open_file = "Can't open file : The system can't find\nthe file specified. Please try again.";
    public static String msg_err_open_pdf = "Can't access the file : It is being used by another process.";
    public static String msg_err_upload_ID_table = "Can't Upload ID Table : No select data.\nPlease select ID for upload.";
    public static String msg_err_upload_ID_table_status = "Can't Upload ID Table : No select Status.\nPlease select Status for upload.";
    public static String msg_err_delete_ID_table = "Can't Delete ID Table : No select data.\nPlease select ID for delete.";
    public static String msg_err_get_ID_table = "Can't Get ID Table : No select data.\nPlease select ID for get ID table.";
    public static String msg_err_get_ID_template = "Can't Get ID Template : No select data.\nPlease select ID for get ID template.";
    public static String msg_err_enroll_finger = "Can't Enroll Finger : No select data.\nPlease select ID for enroll finger.";
    public static String msg_err_add_timedesc = "Can't Add Data\nPlease check data Time Description File.";

    /**
     * These six messages name the same six subjects as the matching Set captions in the Tools
     * menu: holiday, work code, time zone, lock, unlock and output 4.
     */
    public static String msg_err_no_data_holiday = "Can't Set Holiday File\nPlease check Holiday File.";
    public static String msg_err_no_data_workcode = "Can't Set Work Code File\nPlease check Work Code File.";
    public static String msg_err_no_data_timezone = "Can't Set Time Zone File\nPlease check Time Zone File.";
    public static String msg_err_no_data_lock = "Can't Set Time Lock File\nPlease check Time Lock File.";
    public static String msg_err_no_data_unlock = "Can't Set Time Unlock File\nPlease check Time Unlock File.";
    public static String msg_err_no_data_timeonout4 = "Can't Set Time On Output 4 File\nPlease check Time On Output 4 File.";
    public static String msg_err_not_found_file_fw = "File not found\nPlease check Firmware file.";
    public static String msg_err_not_found_file_pic = "File not found in Path Photos\nPlease select file picture.";

    /**
     * The msg_err_select_* texts are one-line requests with no line breaks.
     */
    public static String msg_err_select_emp_for_upload = "Please select employee for upload.";
    public static String msg_err_select_emp_for_download = "Please select employee for download.";
    public static String msg_err_select_emp_for_delete = "Please select employee for delete.";
    public static String msg_err_select_file = "Please Select File.";
    public static String msg_err_select_file_pic = "Please Select Picture For Upload.";
    public static String msg_err_select_file_video = "Please select file video.";
    public static String msg_err_select_file_pic_slide = "Please select file picture slideshow.";
    public static String msg_err_select_file_sound = "Please select file sound.";
    public static String msg_err_select_iduseradmin = "Please select ID User Admin.";
    /**
     * The three time-format errors share the "Invalid time format, " lead and differ only in the
     * cause after the comma, then a second \n line.
     */
    public static String msg_err_time_format = "Invalid time format, Time over format\nPlease check data again.";
    public static String msg_err_time_missing = "Invalid time format, Missing time\nPlease check data again.";
    public static String msg_err_time_over = "Invalid time format, Overlab time\nPlease check data again.";
    public static String msg_err_login = "Username or Password wrong, Please try again !";
    public static String msg_err_file = "Error File Mismatch";
    public static String msg_err_data = "Error Data Format";

    public static String msg_wait_open_port = "Please wait a moment... , Initialling parameter for program.";
    public static String msg_warning_select_taff = "Please select TAFF IP-Address first of all !";
    public static String msg_warning_set_date_time = "Please select Automatic or manual for Set Date/Time.";
    public static String msg_warning_config_save = "You can't save data configuration file !";
    /**
     * Ends in ": ", so a count appended directly reads naturally; for example,
     * msg_warning_limit_data + 500 gives "Limit data record: 500".
     */
    public static String msg_warning_limit_data = "Limit data record: ";

    /**
     * The confirmation texts are questions. The download, dump and two convert messages run over
     * three lines split with \n.
     */
    public static String msg_confirm_program_connect = "Now program disconnect :\nAre you want to connect program to TAFF ?";
    public static String msg_confirm_program_dis = "Are you sure to disconnect program ?";
    public static String msg_confirm_exit_program = "Are you sure to exit program ?";
    public static String msg_confirm_del = "Are you sure you want to remove data ?";
    public static String msg_confirm_del_All = "Are you sure you want to clear all data ?";
    public static String msg_confirm_default = "Are you sure you want to open file default ?";
    public static String msg_confirm_currently = "Are you sure you want to open file currently ?";
    public static String msg_confirm_save = "Are you sure you want to save data to file ?";
    public static String msg_confirm_download_transaction = "If abound in data transaction. It will take long time\nin downloading transaction.\nAre you sure you want to download transaction ?";
    public static String msg_confirm_dump_transaction = "If abound in data transaction. It will take long time\nin Dump transaction.\nAre you sure you want to Dump transaction ?";
    public static String msg_confirm_convert_dump_transaction = "If abound in Dump transaction data. It will take long\ntime in convert Dump transaction.\nAre you sure you want to convert Dump transaction ?";

    public static String msg_confirm_convert_rec_transaction = "If abound in TAF transaction data. It will take long\ntime in convert TAF transaction.\nAre you sure you want to convert TAF transaction ?";

    public static String msg_confirm_import = "File finger template isn't for system\nAre you sure you want to import file ?";
    public static String msg_confirm_export = "File finger template isn't for system\nAre you sure you want to export file ?";

    /**
     * The dlg_* values are short titles, and many share a subject with a msg_* body. For example,
     * dlg_confirm_exit_program and msg_confirm_exit_program both concern exiting.
     */
    public static String dlg_err_delete_data = "Error Data Delete";
    public static String dlg_err_edit_data = "Error Data Edit";
    public static String dlg_err_add_data = "Error Data Add";
    public static String dlg_err_open_file = "Error Data File Open";
    public static String dlg_err_save_file = "Error Data File Save";
    public static String dlg_err_set_file = "Error Data File Set";
    public static String dlg_err_path = "Error Path Set";
    public static String dlg_err_format = "Error Time Format";
    
    public static String titleDlgRuntime = "Run time information";

    public static String dlg_confirm_exit_program = "Confirm Exit Program";
    public static String dlg_confirm_open_file = "Confirm Data Open";
    public static String dlg_confirm_save_file = "Confirm Data Save";
    public static String dlg_confirm_delete_data = "Confirm Data Delete";
    /**
     * These three field names are spelled trasaction, while their text reads Transaction.
     */
    public static String dlg_confirm_download_trasaction = "Confirm Download Transaction";
    public static String dlg_confirm_dump_trasaction = "Confirm Dump Transaction";
    public static String dlg_confirm_convert_dump_trasaction = "Confirm Convert Dump Transaction";

    public static String dlg_confirm_convert_rec_trasaction = "Confirm Convert TAF Transaction";

    public static String dlg_warning_save_file = "Warning Data File Save";
    public static String dlg_warning_select_taff = "Warning Select TAFF IP-Address";
    public static String dlg_warning_set_date_time = "Warning Set Date/Time";
    public static String dlg_warning_upload_id_table = "Warning Upload ID Table";
    public static String dlg_warning_delete_id_table = "Warning Delete ID Table";
    public static String dlg_warning_get_id_table = "Warning Get ID Table";
    public static String dlg_warning_get_id_template = "Warning Get ID Template";
    public static String dlg_warning_enroll_finger = "Warning Enroll Finger";
    /**
     * dlg_warning_chkip and dlg_warning_chkid hold full prompt sentences rather than the short
     * titles used by the dlg_warning entries above them.
     */
    public static String dlg_warning_chkip = "Please select IP for find";
    public static String dlg_warning_chkid = "Please insert ID Card for find";
    
    /**
     * Unlike the other dlg_* values, this one has a \n line break inside it.
     */
    public static String dlg_warning_chkdate = "Invalid date, Start date over To date\nPlease check date again";

    /**
     * Seven login titles, one per action that asks for credentials. Each names an action that also
     * has a caption in the menus above, such as menuUpdateFirmware and menuDeleteIDTable.
     */
    public static String dlg_login_update_firmware = "Log In For Update Firmware";
    public static String dlg_login_delete_id_table = "Log In For Delete ID Table";
    public static String dlg_login_clear_id_table = "Log In For Clear ID Table";
    public static String dlg_login_clear_id_template = "Log In For Clear ID Template";
    public static String dlg_login_write_master_card = "Log In For Write Master Card";
    public static String dlg_login_delete_employee_pic = "Log In For Delete Employee Picture";
    public static String dlg_login_delete_capture_pic = "Log In For Delete Capture Picture";
    
    /**
     * The connect and disconnect titles match msg_confirm_program_connect and
     * msg_confirm_program_dis by subject.
     */
    public static String dlg_program_dis = "Confirm Program Disconnect";
    public static String dlg_program_connect = "Confirm Program Connect";

    /**
     * dlg_search has the same text as bt_name_search, "Search Data", held in a separate field.
     */
    public static String dlg_no_data = "No Data";
    public static String dlg_search = "Search Data";

    /**
     * These start as null, and about_size as 0. setProperties assigns all ten, so reading them
     * before it runs yields null, and string concatenation with a null field inserts the word
     * "null".
     */
    public static String project_version = null;
    public static String about_version = null;
    public static String about_build = null;
    public static String about_lib = null;
    public static String about_copy = null;
    public static String about_visit = null;
    public static String about_link = null;
    public static String about_update = null;
    public static String about_msg = null;
    public static int about_size = 0;

    /**
     * Assigns fixed values on every call, so a second call rewrites the same values. Nothing here
     * records or checks whether it already ran.
     */
    public static void setProperties() {
        // newline is two CR+LF pairs, which leaves a blank line between entries. space is one
        // CR+LF followed by a run of spaces, so each sub-item starts a new line indented under the
        // entry's heading text.
        String newline = endline + endline;
        String space = endline + "                     ";
        // Each entry begins with a date and project_name plus a version, then zero or more
        // sub-items, each preceded by space. Entry 01 has no sub-items, so it is a single line.
        String about_msg01 = " 19/08/2021 : "+project_name+" Version 1.0";
        String about_msg02 = " 14/10/2021 : "+project_name+" Version 1.1"+space+"append menu Tools > masterTime > Manual Get Transaction"+space+"resolve process get and post transaction masterTime new API";
        String about_msg03 = "01/11/2021 : "+project_name+" Version 1.2"+space+"deactivate menu Map Serial and Mapping process"+space+"resolve data TAFF File append serial no for Mapping process"+space+"resolve data post transaction masterTime use taffid instead of a reader no.";
        String about_msg04 = "24/12/2021 : "+project_name+" Version 1.3"+space+"append menu Work Code File and Mapping output File TXT process"+space+"resolve process get and post transaction masterTime new API"+space+"resolve library Log4j version 2.17.0 security issues";
        String about_msg05 = "17/03/2022 : "+project_name+" Version 1.4"+space+"resolve process get and post transaction masterTime new API";
        String about_msg06 = "05/04/2022 : "+project_name+" Version 1.5"+space+"resolve process sync job vf1000 from masterTime";
        String about_msg07 = "24/05/2022 : "+project_name+" Version 1.6"+space+"resolve process enroll employee vf1000 to masterTime";
        String about_msg08 = "07/07/2022 : "+project_name+" Version 1.7"+space+"append connection status display of VF1000 on View TAFF Connection";
        String about_msg09 = "31/08/2022 : "+project_name+" Version 1.8"+space+"resolve lib VF1000 28.06.2022 for display debug"+space+"resolve https.protocols support TLSv1,TLSv1.1,TLSv1.2"+space+"resolve set masterTime API Local Server Mode";
        String about_msg10 = "01/11/2022 : "+project_name+" Version 1.9"+space+"resolve set masterTime API auth login software3rdparty by timezone"+space+"resolve process auto delete log file system"+space+"resolve post Transaction & Enroll Employee to masterTime retry error"+space+"resolve process set last update employee vf1000";
        String about_msg11 = "28/12/2022 : "+project_name+" Version 2.0"+space+"resolve response json to masterTime API sync command VF1000";
        String about_msg12 = "21/04/2023 : "+project_name+" Version 2.1"+space+"resolve response json get Employee List command VF600"+space+"resolve timer on sync job with masterTime to do every 1 second"+space+"update lib VF1000 v.10.01.2023";
        String about_msg13 = "22/05/2023 : "+project_name+" Version 2.2"+space+"resolve masterTime API Enroll Employee";
        String about_msg14 = "06/07/2023 : "+project_name+" Version 2.3"+space+"resolve process post status online to masterTime by config";
        String about_msg15 = "06/10/2023 : "+project_name+" Version 2.4"+space+"resolve JSon key device code from get transaction masterTime"+space+"resolve process transaction online time diff over 1 hour not process"+space+"resolve System Configuration set Minimize software on runtime"+space+"and set branch code SW3rdparty for masterTime Transaction";
        String about_msg16 = "04/12/2023 : "+project_name+" Version 2.5"+space+"resolve masterTime api hardware sync job by Serial No.";
        String about_msg17 = "27/12/2023 : "+project_name+" Version 2.6"+space+"resolve system database tranformation XML to SQLite";
        String about_msg18 = "05/04/2024 : "+project_name+" Version 2.7"+space+"resolve debug transaction online response acknowledge"+space+"resolve System Configuration for Get Transaction and Sync Job"+space+"resolve process sync job and communication to CRU-67R";
        String about_msg19 = "27/05/2024 : "+project_name+" Version 2.8"+space+"resolve application compatible with OpenJDK version 8 or later";
        String about_msg20 = "22/08/2024 : "+project_name+" Version 2.9"+space+"resolve library use version 13.13.00.20240702.build_001"+space+"resolve process Hanvon Connection and Transaction online";
        String about_msg21 = "30/08/2024 : "+project_name+" Version 3.0"+space+"resolve application compatible with OpenJDK version 8 or later support thai";
        String about_msg22 = "08/10/2024 : "+project_name+" Version 3.1"+space+"resolve process sync job and communication exception to Hanvon";
        String about_msg23 = "18/12/2024 : "+project_name+" Version 3.2"+space+"resolve process not sync job and communication to CRU-67R"+space+"resolve https.protocols support TLSv1,TLSv1.1,TLSv1.2,TLSv1.3";
        // Assigned as a fixed number, not computed from about_msg's length, so editing the entries
        // does not change it.
        about_size = 1390;
        /* about for dialog */
        project_version = "Version 3.2";
        about_version = "Version:";
        about_build = "Build: 18/12/2024";
        about_lib = "lib VF1000 v.10.01.2023";
        about_copy = "(c) Copyright Example Vendor Co., Ltd.";
        about_visit = "Visit:";
        about_link = "http://www.vendor.example";
        about_update = "Update Version";
        // Joins entries 01 to 23 in order with newline between each pair and nothing after the
        // last. A new entry has to be both declared above and added to this chain, or it will not
        // appear in about_msg.
        about_msg = about_msg01 + newline + about_msg02 + newline + about_msg03 + newline + about_msg04 + newline + about_msg05 + newline + about_msg06
                + newline + about_msg07 + newline + about_msg08 + newline + about_msg09 + newline + about_msg10 + newline + about_msg11 + newline + about_msg12
                + newline + about_msg13 + newline + about_msg14  + newline + about_msg15  + newline + about_msg16 + newline + about_msg17
                + newline + about_msg18 + newline + about_msg19 + newline + about_msg20 + newline + about_msg21 + newline + about_msg22 + newline + about_msg23;
    }
}
