/*
 * Keeps the application's settings in an INI file and copies them into a shared FileIOManager.
 * Almost every getter works the same way: it reads a section and key, writes a default and saves
 * the file if the value is empty, then reads the value back and converts it. For booleans only the
 * exact text "1" means true, and any number that will not parse becomes 0. The constructor and
 * reloadINIFile open the file that FileIOManager names, then setINIToFileIO pushes every setting
 * into FileIOManager, so reading the settings also writes any missing keys to disk. A few setters
 * store the runtime flag, the transaction IDs and the Base64-encoded UUID, and
 * getListServerConfigMasterTimeAPI packs the API settings into one config record.
 */
package server.file;

import server.obj.ServerConfigInfo;
import server.util.LabelUtil;
import server.utility.encrypt.Base64Utils;
import server.utility.file.FileUtility;
import server.utility.file.INIFile;
import server.utility.util.DatetimeUtil;
import server.utility.util.InetAddrUtil;
import server.utility.util.StringUtil;

public class INIFileManager {
    /**
     * Shared settings holder. It supplies the INI file location and the fallback paths used as
     * defaults, and it receives every value in setINIToFileIO. It must not be null, because the
     * constructor uses it right away.
     */
    private FileIOManager fileIO = null;
    /**
     * The parsed INI file, replaced on each reload. While it is null, reads return null or the
     * supplied default, and saves do nothing.
     */
    private INIFile iniFile = null;

    /**
     * oFileIO must already hold the INI file location. The file is opened and every setting is
     * pushed back into oFileIO before the constructor returns.
     */
    public INIFileManager(FileIOManager oFileIO){
        fileIO = oFileIO;
        reloadINIFile();
    }

    /**
     * Throws away the in-memory copy and reads the file from disk again, then pushes every setting
     * out again. FileIOManager then picks up edits made to the file by hand, and any keys still
     * missing are written with their defaults.
     */
    public void reloadINIFile(){
        iniFile = new INIFile(fileIO.getFileINI());
        setINIToFileIO();
    }

    /**
     * Each getter fills a missing key before it returns, so one pass over a new or partial INI
     * file writes the full set of keys. Order matters in places. Each path getter reads
     * FileIOManager's current value as its default before the matching setter overwrites it.
     * getRuntimeSet looks for the config data file under FileIOManager's config path as that path
     * stands at this moment.
     */
    public void setINIToFileIO(){
        fileIO.setPathTAF(getPathTAFF());
        fileIO.setPathLOG(getPathLOG());
        fileIO.setPathERR(getPathERR());
        fileIO.setPathXML(getPathXML());
        fileIO.setFileBAT(getBatFile());
        fileIO.setRuntimeSet(getRuntimeSet());
        fileIO.setUseRefID(isUseRefID());
        fileIO.setUseSerial(isUseSerialNo());
        fileIO.setDeleteLog(isDeleteLog());
        fileIO.setDayKeepLog(getDayKeepLog());
        fileIO.setLinesTransfer(getLinesTransfer());
        fileIO.setLinesProcess(getLinesProcess());
        fileIO.setLinesConnection(getLinesConnection());
        fileIO.setTimeCheckMemory(getTimeCheckMemory());
        fileIO.setMinimize(isMinimizeApp());
        fileIO.setResetApp(isResetApp());
        fileIO.setResetTime1(getResetAppTime1());
        fileIO.setResetTime2(getResetAppTime2());
        fileIO.setAPILocalServer(isAPILocalServer());
        fileIO.setApiURL(getURL());
        // called only so the key is written to the ini file when missing
        getAccessToken();
        fileIO.setBranchCode(getBranchCode());
        fileIO.setBranchCodeListGetTrans(getBranchCodeList());
        fileIO.setBranchCodeListSyncJob(getBranchCodeListSyncJob());
        fileIO.setGetTAFFTransaction(isGetTAFFTransaction());
        fileIO.setTransSourceID(getGetTransactionSourceID());
        fileIO.setTaffID(getTaffID());
        fileIO.setGetTransLimit(getGetTransactionLimit());
        fileIO.setFilterTracking(isFilterTracking());
        fileIO.setFilterTrackingOnly(isFilterTrackingOnly());
        fileIO.setFilterTAStatus(isFilterTAStatus());
        fileIO.setFilterTAStatusSuccess(isFilterTAStatusSuccess());
        fileIO.setAutoGetTransaction(isAutoGetTransaction());
        fileIO.setGetTransactionTime1(getGetTransactionTime1());
        fileIO.setGetTransactionTime2(getGetTransactionTime2());
        fileIO.setGetTransactionTime3(getGetTransactionTime3());
        fileIO.setGetTransactionTime4(getGetTransactionTime4());
        fileIO.setPostTransaction(isPostTransaction());
        fileIO.setPostStatusOnline(isPostStatusOnline());
        fileIO.setPostEnrollEmployee(isPostEnrollEmployee());
        fileIO.setPostAllReaderType(isPostAllReaderType());
        fileIO.setSyncJobToDevice(isSyncJobToDevice());
        fileIO.setSyncJobOverdue(isSyncJobOverDue());
        fileIO.setDayJobOverdue(getDayJobOverdue());
        fileIO.setSyncIntervalSec(getSyncIntervalSec());
        fileIO.setSyncLimitRec(getSyncLimitRec());
        fileIO.setSyncJobCanNotFail(isSyncJobCanNotFail());
        fileIO.setRetrySetEmpTimeOut(isRetrySetEmpTimeOut());
        fileIO.setNetworkFeature(getNetworkFeature());
        fileIO.setSpecifyServerIPAddr(isSpecifyServerIPAddress());
        fileIO.setServerIPAddr(getServerIPAddress());
        // the data port is the port right after the communication port
        int portComm = getTAFFPortCommunicate();
        // For example, a stored SERVER_PORT_COMMUNICATE of 5000 gives 5000 to setPortMU and 5001
        // to setPortOnline. If the stored text cannot be parsed, portComm is 0 and the data port
        // becomes 1.
        int portData = portComm + 1;
        fileIO.setPortMU(portComm);
        fileIO.setPortOnline(portData);
        fileIO.setActiveTaffCommunicate(isActiveTaffCommunicate());
        fileIO.setActiveTaffOnline(isActiveTaffOnline());
        fileIO.setDebugLib(isDebugLib()); //-- TAFF Dll Debug log ---
        fileIO.setActiveHanvonOnline(isActiveHanvonOnline());
        fileIO.setHanvonPortOnline(getHanvonPortOnline());
        fileIO.setActiveHanvonCommunicate(isActiveHanvonCommunicate());
        fileIO.setHanvonPortCommunicate(getHanvonPortCommunicate());
        fileIO.setHanvonTimeOutCommunicate(getHanvonTimeoutCommunicate());
        fileIO.setServerOnlineProcessJob(isServerOnlineProcessJob());
        // These two calls write only when the PORT keys are empty. After the first run, those
        // entries keep the ports from that run even if SERVER_PORT_COMMUNICATE is changed later.
        setPortCommunication(portComm);
        setPortData(portData);
        // called only so the keys are written to the ini file when missing
        getPathConfig();
        getPathPicture();
        // The employee picture path takes FileIOManager's current photos path as its default, then
        // overwrites that same photos path with the stored value. The video, slide and sound paths
        // below make the same round trip.
        fileIO.setPathPhotos(getPathEmpPic());
        fileIO.setPathVideo(getPathVideo());
        fileIO.setPathImgSlide(getPathImgSlide());
        fileIO.setPathSound(getPathSound());
    }

    /**
     * On first use the key is seeded with the path FileIOManager already holds, so the built-in
     * path and the INI value match until the file is edited. The LOG, ERR and XML getters below
     * work the same way.
     */
    public String getPathTAFF(){
        if (StringUtil.isEmpty(getIniValue("PATH_SETUP", "TAFF"))){
            saveIniValue("PATH_SETUP", "TAFF", fileIO.getPathTAF());
        }
        return getIniValue("PATH_SETUP", "TAFF");
    }

    public String getPathLOG(){
        if (StringUtil.isEmpty(getIniValue("PATH_SETUP", "LOG"))){
            saveIniValue("PATH_SETUP", "LOG", fileIO.getPathLOG());
        }
        return getIniValue("PATH_SETUP", "LOG");
    }

    public String getPathERR(){
        if (StringUtil.isEmpty(getIniValue("PATH_SETUP", "ERR"))){
            saveIniValue("PATH_SETUP", "ERR", fileIO.getPathERR());
        }
        return getIniValue("PATH_SETUP", "ERR");
    }

    public String getPathXML(){
        if (StringUtil.isEmpty(getIniValue("PATH_SETUP", "XML"))){
            saveIniValue("PATH_SETUP", "XML", fileIO.getPathXML());
        }
        return getIniValue("PATH_SETUP", "XML");
    }

    /**
     * IMPORT and EXPORT follow the same seed-then-read pattern but are not called from
     * setINIToFileIO. Those keys appear in the file only after a caller asks for them.
     */
    public String getPathImport(){
        if (StringUtil.isEmpty(getIniValue("PATH_SETUP", "IMPORT"))){
            saveIniValue("PATH_SETUP", "IMPORT", fileIO.getPathImport());
        }
        return getIniValue("PATH_SETUP", "IMPORT");
    }

    public String getPathExport(){
        if (StringUtil.isEmpty(getIniValue("PATH_SETUP", "EXPORT"))){
            saveIniValue("PATH_SETUP", "EXPORT", fileIO.getPathExport());
        }
        return getIniValue("PATH_SETUP", "EXPORT");
    }

    /**
     * Returns true only when the stored VERSION_BUILD differs from the running build's label and
     * the new label and a timestamp were written. The label is project_version, a space, then
     * about_build. A missing key reads as an empty string, which cannot equal a label that
     * contains a space, so a fresh file always gets the build recorded.
     */
    public boolean setSoftwareNewVersion(){
        boolean result = false;
        String sSoftwqre = getSoftwareVersion();
        String appVer = LabelUtil.project_version + " " + LabelUtil.about_build;
        if (!sSoftwqre.equals(appVer)){
            result = setSotwareVersion();
        }
        return result;
    }

    public String getSoftwareVersion(){
        // The three-argument read turns a missing key into an empty string instead of null, so the
        // equals call in setSoftwareNewVersion has a non-null receiver.
        return getIniValue("SOFTWARE", "VERSION_BUILD", "");
    }

    /**
     * Writes the build label and the current time to SOFTWARE, and each of the two saves rewrites
     * the file separately. Always returns true, since saveIniValue reports no failure.
     */
    public boolean setSotwareVersion(){
        saveIniValue("SOFTWARE", "VERSION_BUILD", LabelUtil.project_version + " " + LabelUtil.about_build);
        saveIniValue("SOFTWARE", "SCRIPT_UPDATED", DatetimeUtil.getCurrentDateTimeMs());
        return true;
    }

    /**
     * Seeds the BAT entry from LabelUtil.fileBAT when missing and returns the stored text.
     */
    public String getBatFile(){
        if (StringUtil.isEmpty(getIniValue("SOFTWARE", "BAT"))){
            saveIniValue("SOFTWARE", "BAT", LabelUtil.fileBAT);
        }
        return getIniValue("SOFTWARE", "BAT");
    }

    /**
     * If the config data file exists under FileIOManager's config path, RUNTIME_SET is forced to
     * "1" on every call. Otherwise an existing value is left alone and only a missing one becomes
     * "0". Once "1" has been written it stays "1" even after the data file is removed. Non-numeric
     * text parses to 0 through the swallowed exception.
     */
    public int getRuntimeSet(){
        int result = 0;
        String confPath = fileIO.getPathConfig();
        if (FileUtility.checkFileOnly(confPath + LabelUtil.fileConfigData)){
            setRuntimeSet("1");
        }else{
            if (StringUtil.isEmpty(getIniValue("SOFTWARE", "RUNTIME_SET"))){
                setRuntimeSet("0");
            }
        }
        try {
            result = Integer.parseInt(getIniValue("SOFTWARE", "RUNTIME_SET", "0"));
        } catch (Exception e) {}
        return result;
    }

    /**
     * Stores value as given with no check. getRuntimeSet later reads anything non-numeric as 0.
     */
    public void setRuntimeSet(String value){
        saveIniValue("SOFTWARE", "RUNTIME_SET", value);
    }

    /**
     * Seeds REF_ID from LabelUtil.ref_id, then returns true only for the exact text "1", so
     * "true", "yes" or " 1" read as false. Every boolean getter below uses the same test on its
     * own key.
     */
    public boolean isUseRefID(){
        boolean result = false;
        if (StringUtil.isEmpty(getIniValue("SOFTWARE", "REF_ID"))){
            saveIniValue("SOFTWARE", "REF_ID", LabelUtil.ref_id);
        }
        if (getIniValue("SOFTWARE", "REF_ID").equals("1")){
            result = true;
        }
        return result;
    }

    /**
     * Same rule as isUseRefID, for SERIAL_NO seeded from LabelUtil.serial_no.
     */
    public boolean isUseSerialNo(){
        boolean result = false;
        if (StringUtil.isEmpty(getIniValue("SOFTWARE", "SERIAL_NO"))){
            saveIniValue("SOFTWARE", "SERIAL_NO", LabelUtil.serial_no);
        }
        if (getIniValue("SOFTWARE", "SERIAL_NO").equals("1")){
            result = true;
        }
        return result;
    }

    /**
     * Log deletion is on by default, because a missing DELETE_LOG is written as "1".
     */
    public boolean isDeleteLog(){
        boolean result = false;
        if (StringUtil.isEmpty(getIniValue("SOFTWARE", "DELETE_LOG"))){
            saveIniValue("SOFTWARE", "DELETE_LOG", "1");
        }
        if (getIniValue("SOFTWARE", "DELETE_LOG").equals("1")){
            result = true;
        }
        return result;
    }

    /**
     * Defaults to 30 days. Text that is not a plain integer, such as "30d" or " 30", makes
     * parseInt throw and the method returns 0. A negative number is passed on unchanged.
     */
    public int getDayKeepLog(){
        int result = 0;
        if (StringUtil.isEmpty(getIniValue("SOFTWARE", "DAY_KEEP_LOG"))){
            saveIniValue("SOFTWARE", "DAY_KEEP_LOG", "30");
        }
        try {
            result = Integer.parseInt(getIniValue("SOFTWARE", "DAY_KEEP_LOG"));
        } catch (Exception e) {}
        return result;
    }

    /**
     * The transfer, process and connection line counts all default to 1000. The third argument to
     * getIniValue matters only when no file is loaded: then the save does nothing and the read
     * returns "1000".
     */
    public int getLinesTransfer(){
        int result = 0;
        if (StringUtil.isEmpty(getIniValue("SOFTWARE", "DISPLAY_TRANSFER_LINES"))){
            saveIniValue("SOFTWARE", "DISPLAY_TRANSFER_LINES", "1000");
        }
        try {
            result = Integer.parseInt(getIniValue("SOFTWARE", "DISPLAY_TRANSFER_LINES", "1000"));
        } catch (Exception e) {}
        return result;
    }

    public int getLinesProcess(){
        int result = 0;
        if (StringUtil.isEmpty(getIniValue("SOFTWARE", "DISPLAY_PROCESS_LINES"))){
            saveIniValue("SOFTWARE", "DISPLAY_PROCESS_LINES", "1000");
        }
        try {
            result = Integer.parseInt(getIniValue("SOFTWARE", "DISPLAY_PROCESS_LINES", "1000"));
        } catch (Exception e) {}
        return result;
    }

    public int getLinesConnection(){
        int result = 0;
        if (StringUtil.isEmpty(getIniValue("SOFTWARE", "DISPLAY_CONNECTION_LINES"))){
            saveIniValue("SOFTWARE", "DISPLAY_CONNECTION_LINES", "1000");
        }
        try {
            result = Integer.parseInt(getIniValue("SOFTWARE", "DISPLAY_CONNECTION_LINES", "1000"));
        } catch (Exception e) {}
        return result;
    }

    /**
     * Memory-check interval in minutes, default 60. Unparsable text gives 0.
     */
    public int getTimeCheckMemory(){
        int result = 0;
        if (StringUtil.isEmpty(getIniValue("SOFTWARE", "TIME_CHECK_MEMORY_MINUTE"))){
            saveIniValue("SOFTWARE", "TIME_CHECK_MEMORY_MINUTE", "60");
        }
        try {
            result = Integer.parseInt(getIniValue("SOFTWARE", "TIME_CHECK_MEMORY_MINUTE", "60"));
        } catch (Exception e) {}
        return result;
    }

    /**
     * Minimizing is off unless MINIMIZE_APP is exactly "1".
     */
    public boolean isMinimizeApp(){
        boolean result = false;
        if (StringUtil.isEmpty(getIniValue("SOFTWARE", "MINIMIZE_APP"))){
            saveIniValue("SOFTWARE", "MINIMIZE_APP", "0");
        }
        if (getIniValue("SOFTWARE", "MINIMIZE_APP").equals("1")){
            result = true;
        }
        return result;
    }

    /**
     * Reads the same RESET_APP key as isResetApp but returns the raw integer. A stored "2" gives 2
     * here, while isResetApp reports false for it. The default "1" leaves reset enabled unless the
     * file says otherwise.
     */
    public int getResetApp(){
        int result = 0;
        if (StringUtil.isEmpty(getIniValue("AUTO_PROCESS", "RESET_APP"))){
            saveIniValue("AUTO_PROCESS", "RESET_APP", "1");
        }
        try {
            result = Integer.parseInt(getIniValue("AUTO_PROCESS", "RESET_APP"));
        } catch (Exception e) {}
        return result;
    }

    public boolean isResetApp(){
        boolean result = false;
        if (StringUtil.isEmpty(getIniValue("AUTO_PROCESS", "RESET_APP"))){
            saveIniValue("AUTO_PROCESS", "RESET_APP", "1");
        }
        if (getIniValue("AUTO_PROCESS", "RESET_APP").equals("1")){
            result = true;
        }
        return result;
    }

    /**
     * Returned as stored text. This class does not check the time format, so malformed text
     * reaches FileIOManager unchanged.
     */
    public String getResetAppTime1(){
        if (StringUtil.isEmpty(getIniValue("AUTO_PROCESS", "RESET_APP_TIME1"))){
            saveIniValue("AUTO_PROCESS", "RESET_APP_TIME1", "00:00");
        }
        return getIniValue("AUTO_PROCESS", "RESET_APP_TIME1");
    }

    /**
     * The second reset time defaults to the literal "**:**" instead of a clock time and, like the
     * first, is returned unparsed.
     */
    public String getResetAppTime2(){
        if (StringUtil.isEmpty(getIniValue("AUTO_PROCESS", "RESET_APP_TIME2"))){
            saveIniValue("AUTO_PROCESS", "RESET_APP_TIME2", "**:**");
        }
        return getIniValue("AUTO_PROCESS", "RESET_APP_TIME2");
    }

    /**
     * Off by default. The URL below is read and pushed separately, so this flag does not change
     * which URL is stored.
     */
    public boolean isAPILocalServer(){
        boolean result = false;
        if (StringUtil.isEmpty(getIniValue("API_PROCESS", "API_LOCAL_SERVER"))){
            saveIniValue("API_PROCESS", "API_LOCAL_SERVER", "0");
        }
        if (getIniValue("API_PROCESS", "API_LOCAL_SERVER").equals("1")){
            result = true;
        }
        return result;
    }

    /**
     * Seeds URL from LabelUtil.apiCloud when missing and returns the stored text without any
     * format check.
     */
    public String getURL(){
        if (StringUtil.isEmpty(getIniValue("API_PROCESS", "URL"))){
            saveIniValue("API_PROCESS", "URL", LabelUtil.apiCloud);
        }
        return getIniValue("API_PROCESS", "URL");
    }

    /**
     * The branch code and the two branch lists below are returned as raw text. Nothing here splits
     * or checks the lists.
     */
    public String getBranchCode(){
        if (StringUtil.isEmpty(getIniValue("API_PROCESS", "BRANCH_CODE"))){
            saveIniValue("API_PROCESS", "BRANCH_CODE", "");
        }
        return getIniValue("API_PROCESS", "BRANCH_CODE");
    }

            public String getBranchCodeList(){
                if (StringUtil.isEmpty(getIniValue("API_PROCESS", "BRANCH_CODE_LIST"))){
                    saveIniValue("API_PROCESS", "BRANCH_CODE_LIST", "");
                }
                return getIniValue("API_PROCESS", "BRANCH_CODE_LIST");
            }

            public String getBranchCodeListSyncJob(){
                if (StringUtil.isEmpty(getIniValue("API_PROCESS", "BRANCH_CODE_LIST_SYNC_JOB"))){
                    saveIniValue("API_PROCESS", "BRANCH_CODE_LIST_SYNC_JOB", "");
                }
                return getIniValue("API_PROCESS", "BRANCH_CODE_LIST_SYNC_JOB");
            }

    /**
     * Fetching transactions from TAFF is off unless GET_TAFF_TRANSACTION is exactly "1".
     */
    public boolean isGetTAFFTransaction(){
        boolean result = false;
        if (StringUtil.isEmpty(getIniValue("API_PROCESS", "GET_TAFF_TRANSACTION"))){
            saveIniValue("API_PROCESS", "GET_TAFF_TRANSACTION", "0");
        }
        if (getIniValue("API_PROCESS", "GET_TAFF_TRANSACTION").equals("1")){
            result = true;
        }
        return result;
    }

    /**
     * Seeds the source ID from LabelUtil.getsourceID and returns it as text.
     */
    public String getGetTransactionSourceID(){
        if (StringUtil.isEmpty(getIniValue("API_PROCESS", "GET_TRANSACTION_SOURCE_ID"))){
            saveIniValue("API_PROCESS", "GET_TRANSACTION_SOURCE_ID", LabelUtil.getsourceID);
        }
        return getIniValue("API_PROCESS", "GET_TRANSACTION_SOURCE_ID");
    }

    /**
     * Defaults to 500 records. Text that will not parse, including a value beyond the int range,
     * gives 0.
     */
    public int getGetTransactionLimit(){
        int result = 0;
        if (StringUtil.isEmpty(getIniValue("API_PROCESS", "GET_TRANSACTION_LIMIT"))){
            saveIniValue("API_PROCESS", "GET_TRANSACTION_LIMIT", "500");
        }
        try {
            result = Integer.parseInt(getIniValue("API_PROCESS", "GET_TRANSACTION_LIMIT", "500"));
        } catch (Exception e) {}
        return result;
    }

    /**
     * Each filter flag here and below defaults to "0" and is on only for the exact text "1".
     */
    public boolean isFilterTracking(){
        boolean result = false;
        if (StringUtil.isEmpty(getIniValue("API_PROCESS", "FILTER_TRACKING"))){
            saveIniValue("API_PROCESS", "FILTER_TRACKING", "0");
        }
        if (getIniValue("API_PROCESS", "FILTER_TRACKING").equals("1")){
            result = true;
        }
        return result;
    }

    public boolean isFilterTrackingOnly(){
        boolean result = false;
        if (StringUtil.isEmpty(getIniValue("API_PROCESS", "FILTER_TRACKING_ONLY"))){
            saveIniValue("API_PROCESS", "FILTER_TRACKING_ONLY", "0");
        }
        if (getIniValue("API_PROCESS", "FILTER_TRACKING_ONLY").equals("1")){
            result = true;
        }
        return result;
    }

    public boolean isFilterTAStatus(){
        boolean result = false;
        if (StringUtil.isEmpty(getIniValue("API_PROCESS", "FILTER_TA_STATUS"))){
            saveIniValue("API_PROCESS", "FILTER_TA_STATUS", "0");
        }
        if (getIniValue("API_PROCESS", "FILTER_TA_STATUS").equals("1")){
            result = true;
        }
        return result;
    }

    public boolean isFilterTAStatusSuccess(){
        boolean result = false;
        if (StringUtil.isEmpty(getIniValue("API_PROCESS", "FILTER_TA_STATUS_SUCCESS"))){
            saveIniValue("API_PROCESS", "FILTER_TA_STATUS_SUCCESS", "0");
        }
        if (getIniValue("API_PROCESS", "FILTER_TA_STATUS_SUCCESS").equals("1")){
            result = true;
        }
        return result;
    }

    /**
     * Automatic fetching reads ACTIVE_GET, not a key named after this method, and is off by
     * default.
     */
    public boolean isAutoGetTransaction(){
        boolean result = false;
        if (StringUtil.isEmpty(getIniValue("API_PROCESS", "ACTIVE_GET"))){
            saveIniValue("API_PROCESS", "ACTIVE_GET", "0");
        }
        if (getIniValue("API_PROCESS", "ACTIVE_GET").equals("1")){
            result = true;
        }
        return result;
    }

    /**
     * All four fetch times default to the literal "**:**" and are returned as stored text with no
     * parsing.
     */
    public String getGetTransactionTime1(){
        if (StringUtil.isEmpty(getIniValue("API_PROCESS", "GET_TRANSACTION_TIME1"))){
            saveIniValue("API_PROCESS", "GET_TRANSACTION_TIME1", "**:**");
        }
        return getIniValue("API_PROCESS", "GET_TRANSACTION_TIME1");
    }

    public String getGetTransactionTime2(){
        if (StringUtil.isEmpty(getIniValue("API_PROCESS", "GET_TRANSACTION_TIME2"))){
            saveIniValue("API_PROCESS", "GET_TRANSACTION_TIME2", "**:**");
        }
        return getIniValue("API_PROCESS", "GET_TRANSACTION_TIME2");
    }

    public String getGetTransactionTime3(){
        if (StringUtil.isEmpty(getIniValue("API_PROCESS", "GET_TRANSACTION_TIME3"))){
            saveIniValue("API_PROCESS", "GET_TRANSACTION_TIME3", "**:**");
        }
        return getIniValue("API_PROCESS", "GET_TRANSACTION_TIME3");
    }

    public String getGetTransactionTime4(){
        if (StringUtil.isEmpty(getIniValue("API_PROCESS", "GET_TRANSACTION_TIME4"))){
            saveIniValue("API_PROCESS", "GET_TRANSACTION_TIME4", "**:**");
        }
        return getIniValue("API_PROCESS", "GET_TRANSACTION_TIME4");
    }

    /**
     * The token is stored Base64-encoded and decoded on every read. This class only reads it and
     * offers no setter for it.
     */
    public String getAccessToken(){
        if (StringUtil.isEmpty(getIniValue("API_PROCESS", "ACCESS_TOKEN"))){
            saveIniValue("API_PROCESS", "ACCESS_TOKEN", "");
        }
        return Base64Utils.decodeValue(getIniValue("API_PROCESS", "ACCESS_TOKEN"));
    }

    /**
     * Decoded the same way as the token. setAccessUUID encodes before saving, so a value written
     * there reads back unchanged here.
     */
    public String getAccessUUID(){
        if (StringUtil.isEmpty(getIniValue("API_PROCESS", "ACCESS_UUID"))){
            saveIniValue("API_PROCESS", "ACCESS_UUID", "");
        }
        return Base64Utils.decodeValue(getIniValue("API_PROCESS", "ACCESS_UUID"));
    }

    /**
     * Encodes sUUID before saving to match the decode in getAccessUUID. A plain-text value written
     * to the key directly would still be passed through the decoder on read.
     */
    public void setAccessUUID(String sUUID){
        saveIniValue("API_PROCESS", "ACCESS_UUID", Base64Utils.encodeValue(sUUID));
    }

    /**
     * Unlike the token and UUID, TAFF_ID is stored and returned as plain text.
     */
    public String getTaffID(){
        if (StringUtil.isEmpty(getIniValue("API_PROCESS", "TAFF_ID"))){
            saveIniValue("API_PROCESS", "TAFF_ID", "");
        }
        return getIniValue("API_PROCESS", "TAFF_ID");
    }

    /**
     * Kept as text, so the leading zero of the default "08" survives; parsing it as a number would
     * give 8.
     */
    public String getEventCode(){
        if (StringUtil.isEmpty(getIniValue("API_PROCESS", "EVENT_CODE"))){
            saveIniValue("API_PROCESS", "EVENT_CODE", "08");
        }
        return getIniValue("API_PROCESS", "EVENT_CODE");
    }

    /**
     * Read as an int. A stored value past Integer.MAX_VALUE, such as "3000000000", fails to parse
     * and reads as 0, the same as the default.
     */
    public int getStartTransactionID(){
        int result = 0;
        if (StringUtil.isEmpty(getIniValue("API_PROCESS", "START_TRANS_ID"))){
            saveIniValue("API_PROCESS", "START_TRANS_ID", "0");
        }
        try {
            result = Integer.parseInt(getIniValue("API_PROCESS", "START_TRANS_ID", "0"));
        } catch (Exception e) {}
        return result;
    }

    /**
     * Stores the string as given. getStartTransactionID turns anything non-numeric back into 0.
     */
    public void setStartTransactionID(String value){
        saveIniValue("API_PROCESS", "START_TRANS_ID", value);
    }

    /**
     * A separate START_TRANS_ID_TEMP key with the same default of 0 and the same parse rules as
     * START_TRANS_ID.
     */
    public int getStartTransactionIDTemp(){
        int result = 0;
        if (StringUtil.isEmpty(getIniValue("API_PROCESS", "START_TRANS_ID_TEMP"))){
            saveIniValue("API_PROCESS", "START_TRANS_ID_TEMP", "0");
        }
        try {
            result = Integer.parseInt(getIniValue("API_PROCESS", "START_TRANS_ID_TEMP", "0"));
        } catch (Exception e) {}
        return result;
    }

    public void setStartTransactionIDTemp(String value){
        saveIniValue("API_PROCESS", "START_TRANS_ID_TEMP", value);
    }

    /**
     * The posting switches here and below each default to off and need the exact text "1".
     */
    public boolean isPostTransaction(){
        boolean result = false;
        if (StringUtil.isEmpty(getIniValue("API_PROCESS", "ACTIVE_POST"))){
            saveIniValue("API_PROCESS", "ACTIVE_POST", "0");
        }
        if (getIniValue("API_PROCESS", "ACTIVE_POST").equals("1")){
            result = true;
        }
        return result;
    }

    public boolean isPostStatusOnline(){
        boolean result = false;
        if (StringUtil.isEmpty(getIniValue("API_PROCESS", "ACTIVE_POST_STATUS"))){
            saveIniValue("API_PROCESS", "ACTIVE_POST_STATUS", "0");
        }
        if (getIniValue("API_PROCESS", "ACTIVE_POST_STATUS").equals("1")){
            result = true;
        }
        return result;
    }

    public boolean isPostEnrollEmployee(){
        boolean result = false;
        if (StringUtil.isEmpty(getIniValue("API_PROCESS", "ACTIVE_POST_ENROLL_EMPLOYEE"))){
            saveIniValue("API_PROCESS", "ACTIVE_POST_ENROLL_EMPLOYEE", "0");
        }
        if (getIniValue("API_PROCESS", "ACTIVE_POST_ENROLL_EMPLOYEE").equals("1")){
            result = true;
        }
        return result;
    }

    public boolean isPostAllReaderType(){
        boolean result = false;
        if (StringUtil.isEmpty(getIniValue("API_PROCESS", "POST_ALL_READER_TYPE"))){
            saveIniValue("API_PROCESS", "POST_ALL_READER_TYPE", "0");
        }
        if (getIniValue("API_PROCESS", "POST_ALL_READER_TYPE").equals("1")){
            result = true;
        }
        return result;
    }

    /**
     * Syncing jobs to devices reads ACTIVE_SYNC_JOB and is off by default.
     */
    public boolean isSyncJobToDevice(){
        boolean result = false;
        if (StringUtil.isEmpty(getIniValue("API_PROCESS", "ACTIVE_SYNC_JOB"))){
            saveIniValue("API_PROCESS", "ACTIVE_SYNC_JOB", "0");
        }
        if (getIniValue("API_PROCESS", "ACTIVE_SYNC_JOB").equals("1")){
            result = true;
        }
        return result;
    }

    public boolean isSyncJobCanNotFail(){
        boolean result = false;
        if (StringUtil.isEmpty(getIniValue("API_PROCESS", "SYNC_JOB_CAN_NOT_FAIL"))){
            saveIniValue("API_PROCESS", "SYNC_JOB_CAN_NOT_FAIL", "0");
        }
        if (getIniValue("API_PROCESS", "SYNC_JOB_CAN_NOT_FAIL").equals("1")){
            result = true;
        }
        return result;
    }

    public boolean isSyncJobOverDue(){
        boolean result = false;
        if (StringUtil.isEmpty(getIniValue("API_PROCESS", "ACTIVE_SYNC_JOB_OVERDUE"))){
            saveIniValue("API_PROCESS", "ACTIVE_SYNC_JOB_OVERDUE", "0");
        }
        if (getIniValue("API_PROCESS", "ACTIVE_SYNC_JOB_OVERDUE").equals("1")){
            result = true;
        }
        return result;
    }

    /**
     * The value sits under the key SYNC_JOB_OVERDUE_DATE but is parsed as a count, default 3.
     * Unparsable text gives 0.
     */
    public int getDayJobOverdue(){
        int result = 0;
        if (StringUtil.isEmpty(getIniValue("API_PROCESS", "SYNC_JOB_OVERDUE_DATE"))){
            saveIniValue("API_PROCESS", "SYNC_JOB_OVERDUE_DATE", "3");
        }
        try {
            result = Integer.parseInt(getIniValue("API_PROCESS", "SYNC_JOB_OVERDUE_DATE", "3"));
        } catch (Exception e) {}
        return result;
    }

    /**
     * Sync interval in seconds, default 60. A value of 0 comes back both when it is stored and
     * when parsing fails.
     */
    public int getSyncIntervalSec(){
        int result = 0;
        if (StringUtil.isEmpty(getIniValue("API_PROCESS", "SYNC_JOB_INTERVAL_SEC"))){
            saveIniValue("API_PROCESS", "SYNC_JOB_INTERVAL_SEC", "60");
        }
        try {
            result = Integer.parseInt(getIniValue("API_PROCESS", "SYNC_JOB_INTERVAL_SEC", "60"));
        } catch (Exception e) {}
        return result;
    }

    /**
     * Records per sync, default 20, with the same parse-failure result of 0.
     */
    public int getSyncLimitRec(){
        int result = 0;
        if (StringUtil.isEmpty(getIniValue("API_PROCESS", "SYNC_JOB_LIMIT_REC"))){
            saveIniValue("API_PROCESS", "SYNC_JOB_LIMIT_REC", "20");
        }
        try {
            result = Integer.parseInt(getIniValue("API_PROCESS", "SYNC_JOB_LIMIT_REC", "20"));
        } catch (Exception e) {}
        return result;
    }

    public boolean isRetrySetEmpTimeOut(){
        boolean result = false;
        if (StringUtil.isEmpty(getIniValue("API_PROCESS", "RETRY_SET_EMP_TIMEOUT"))){
            saveIniValue("API_PROCESS", "RETRY_SET_EMP_TIMEOUT", "0");
        }
        if (getIniValue("API_PROCESS", "RETRY_SET_EMP_TIMEOUT").equals("1")){
            result = true;
        }
        return result;
    }

    /**
     * When missing, writes LabelUtil.Network_Cloud as a decimal string and also uses it as the
     * read default. A non-numeric stored value still gives 0, not Network_Cloud.
     */
    public int getNetworkFeature(){
        int result = 0;
        if (StringUtil.isEmpty(getIniValue("SERVER", "NETWORK_FEATURE"))){
            saveIniValue("SERVER", "NETWORK_FEATURE", Integer.toString(LabelUtil.Network_Cloud));
        }
        try {
            result = Integer.parseInt(getIniValue("SERVER", "NETWORK_FEATURE", Integer.toString(LabelUtil.Network_Cloud)));
        } catch (Exception e) {}
        return result;
    }

    public boolean isSpecifyServerIPAddress(){
        boolean result = false;
        if (StringUtil.isEmpty(getIniValue("SERVER", "SPECIFY_SERVER_IPADDRESS"))){
            saveIniValue("SERVER", "SPECIFY_SERVER_IPADDRESS", "0");
        }
        if (getIniValue("SERVER", "SPECIFY_SERVER_IPADDRESS").equals("1")){
            result = true;
        }
        return result;
    }

    public String getServerIPAddress(){
        if (StringUtil.isEmpty(getIniValue("SERVER", "SERVER_IPADDRESS"))){
            // default to the first local address
            String ipAddr = InetAddrUtil.listIpAddress().trim();
            String[] ips = ipAddr.split(",");
            saveIniValue("SERVER", "SERVER_IPADDRESS", ips[0]);
        }
        return getIniValue("SERVER", "SERVER_IPADDRESS");
    }

    /**
     * The TAFF port switches here and below default to off.
     */
    public boolean isActiveTaffCommunicate(){
        boolean result = false;
        if (StringUtil.isEmpty(getIniValue("TAFF", "IS_ACTIVE_PORT_COMMUNICATE"))){
            saveIniValue("TAFF", "IS_ACTIVE_PORT_COMMUNICATE", "0");
        }
        if (getIniValue("TAFF", "IS_ACTIVE_PORT_COMMUNICATE").equals("1")){
            result = true;
        }
        return result;
    }

    public boolean isActiveTaffOnline(){
        boolean result = false;
        if (StringUtil.isEmpty(getIniValue("TAFF", "IS_ACTIVE_PORT_ONLINE"))){
            saveIniValue("TAFF", "IS_ACTIVE_PORT_ONLINE", "0");
        }
        if (getIniValue("TAFF", "IS_ACTIVE_PORT_ONLINE").equals("1")){
            result = true;
        }
        return result;
    }

    /**
     * Seeds the port from LabelUtil.server_port. setINIToFileIO derives the data port from this
     * result.
     */
    public int getTAFFPortCommunicate(){
        int result = 0;
        if (StringUtil.isEmpty(getIniValue("TAFF", "SERVER_PORT_COMMUNICATE"))){
            saveIniValue("TAFF", "SERVER_PORT_COMMUNICATE", LabelUtil.server_port);
        }
        try {
            result = Integer.parseInt(getIniValue("TAFF", "SERVER_PORT_COMMUNICATE", LabelUtil.server_port));
        } catch (Exception e) {}
        return result;
    }

    /**
     * Seeds DEBUG_LIB from LabelUtil.debug_lib. Only "1" turns library debug logging on.
     */
    public boolean isDebugLib(){
        boolean result = false;
        if (StringUtil.isEmpty(getIniValue("TAFF", "DEBUG_LIB"))){
            saveIniValue("TAFF", "DEBUG_LIB", LabelUtil.debug_lib);
        }
        if (getIniValue("TAFF", "DEBUG_LIB").equals("1")){
            result = true;
        }
        return result;
    }

    public boolean isActiveHanvonOnline(){
        boolean result = false;
        if (StringUtil.isEmpty(getIniValue("HANVON", "IS_ACTIVE_PORT_ONLINE"))){
            saveIniValue("HANVON", "IS_ACTIVE_PORT_ONLINE", "0");
        }
        if (getIniValue("HANVON", "IS_ACTIVE_PORT_ONLINE").equals("1")){
            result = true;
        }
        return result;
    }

    /**
     * Seeds from LabelUtil.hanvon_port_online. A stored value that will not parse gives port 0.
     */
    public int getHanvonPortOnline(){
        int result = 0;
        if (StringUtil.isEmpty(getIniValue("HANVON", "SERVER_PORT_ONLINE"))){
            saveIniValue("HANVON", "SERVER_PORT_ONLINE", LabelUtil.hanvon_port_online);
        }
        try {
            result = Integer.parseInt(getIniValue("HANVON", "SERVER_PORT_ONLINE", LabelUtil.hanvon_port_online));
        } catch (Exception e) {}
        return result;
    }

    public boolean isActiveHanvonCommunicate(){
        boolean result = false;
        if (StringUtil.isEmpty(getIniValue("HANVON", "IS_ACTIVE_PORT_COMMUNICATE"))){
            saveIniValue("HANVON", "IS_ACTIVE_PORT_COMMUNICATE", "0");
        }
        if (getIniValue("HANVON", "IS_ACTIVE_PORT_COMMUNICATE").equals("1")){
            result = true;
        }
        return result;
    }

    /**
     * The HANVON communication port and timeout each default to their own LabelUtil constant and
     * read as 0 on a parse failure.
     */
    public int getHanvonPortCommunicate(){
        int result = 0;
        if (StringUtil.isEmpty(getIniValue("HANVON", "SERVER_PORT_COMMUNICATE"))){
            saveIniValue("HANVON", "SERVER_PORT_COMMUNICATE", LabelUtil.hanvon_port_communicate);
        }
        try {
            result = Integer.parseInt(getIniValue("HANVON", "SERVER_PORT_COMMUNICATE", LabelUtil.hanvon_port_communicate));
        } catch (Exception e) {}
        return result;
    }

    public int getHanvonTimeoutCommunicate(){
        int result = 0;
        if (StringUtil.isEmpty(getIniValue("HANVON", "SERVER_TIMEOUT_COMMUNICATE"))){
            saveIniValue("HANVON", "SERVER_TIMEOUT_COMMUNICATE", LabelUtil.hanvon_timeout_communicate);
        }
        try {
            result = Integer.parseInt(getIniValue("HANVON", "SERVER_TIMEOUT_COMMUNICATE", LabelUtil.hanvon_timeout_communicate));
        } catch (Exception e) {}
        return result;
    }

    /**
     * This flag lives in the HANVON section even though its key names the server, and it defaults
     * to off.
     */
    public boolean isServerOnlineProcessJob(){
        boolean result = false;
        if (StringUtil.isEmpty(getIniValue("HANVON", "SERVER_ONLINE_PROCESS_JOB"))){
            saveIniValue("HANVON", "SERVER_ONLINE_PROCESS_JOB", "0");
        }
        if (getIniValue("HANVON", "SERVER_ONLINE_PROCESS_JOB").equals("1")){
            result = true;
        }
        return result;
    }

    /**
     * Writes only when COMMUNICATION_PORT is missing. An existing value is never replaced, and no
     * method here reads it back.
     */
    public void setPortCommunication(int port){
        if (StringUtil.isEmpty(getIniValue("PORT", "COMMUNICATION_PORT"))){
            saveIniValue("PORT", "COMMUNICATION_PORT", Integer.toString(port));
        }
    }

    /**
     * Same write-once rule for DATA_PORT.
     */
    public void setPortData(int port){
        if (StringUtil.isEmpty(getIniValue("PORT", "DATA_PORT"))){
            saveIniValue("PORT", "DATA_PORT", Integer.toString(port));
        }
    }

    /**
     * PATH_CONFIG and PATH_PICTURE both default to FileIOManager's DATA path. Their results are
     * not passed to FileIOManager.
     */
    public String getPathConfig(){
        if (StringUtil.isEmpty(getIniValue("PATH_FOR_SERVER_SOCKET_MANAGER", "PATH_CONFIG"))){
            saveIniValue("PATH_FOR_SERVER_SOCKET_MANAGER", "PATH_CONFIG", fileIO.getPathDATA());
        }
        return getIniValue("PATH_FOR_SERVER_SOCKET_MANAGER", "PATH_CONFIG");
    }

    public String getPathPicture(){
        if (StringUtil.isEmpty(getIniValue("PATH_FOR_SERVER_SOCKET_MANAGER", "PATH_PICTURE"))){
            saveIniValue("PATH_FOR_SERVER_SOCKET_MANAGER", "PATH_PICTURE", fileIO.getPathDATA());
        }
        return getIniValue("PATH_FOR_SERVER_SOCKET_MANAGER", "PATH_PICTURE");
    }

    public String getPathEmpPic() {
        if (StringUtil.isEmpty(getIniValue("PATH_FOR_SERVER_SOCKET_MANAGER", "PATH_EMPLOYEE_PICTURE"))){
            saveIniValue("PATH_FOR_SERVER_SOCKET_MANAGER", "PATH_EMPLOYEE_PICTURE", fileIO.getPathPhotos());
        }
        return getIniValue("PATH_FOR_SERVER_SOCKET_MANAGER", "PATH_EMPLOYEE_PICTURE");
    }

    public String getPathVideo(){
        if (StringUtil.isEmpty(getIniValue("PATH_FOR_SERVER_SOCKET_MANAGER", "PATH_VIDEO"))){
            saveIniValue("PATH_FOR_SERVER_SOCKET_MANAGER", "PATH_VIDEO", fileIO.getPathVideo());
        }
        return getIniValue("PATH_FOR_SERVER_SOCKET_MANAGER", "PATH_VIDEO");
    }

    public String getPathImgSlide(){
        if (StringUtil.isEmpty(getIniValue("PATH_FOR_SERVER_SOCKET_MANAGER", "PATH_IMAGE_SLIDE"))){
            saveIniValue("PATH_FOR_SERVER_SOCKET_MANAGER", "PATH_IMAGE_SLIDE", fileIO.getPathImgSlide());
        }
        return getIniValue("PATH_FOR_SERVER_SOCKET_MANAGER", "PATH_IMAGE_SLIDE");
    }

    public String getPathSound(){
        if (StringUtil.isEmpty(getIniValue("PATH_FOR_SERVER_SOCKET_MANAGER", "PATH_ACCESS_SOUND"))){
            saveIniValue("PATH_FOR_SERVER_SOCKET_MANAGER", "PATH_ACCESS_SOUND", fileIO.getPathSound());
        }
        return getIniValue("PATH_FOR_SERVER_SOCKET_MANAGER", "PATH_ACCESS_SOUND");
    }

    /**
     * Returns null when no file is loaded or the key is absent. That is why the getters fill a key
     * before calling equals on the value read back.
     */
    public String getIniValue(String sSection, String sKey){
        String result = null;
        if (iniFile != null){
            result = iniFile.getStringProperty(sSection, sKey);
        }
        return result;
    }

    /**
     * Only a null result is replaced by sDefalt. Any non-null text, even an empty one, is returned
     * as is.
     */
    public String getIniValue(String sSection, String sKey, String sDefalt){
        String result = null;
        if (iniFile != null){
            result = iniFile.getStringProperty(sSection, sKey);
        }
        if (result == null) {
            result = sDefalt;
        }
        return result;
    }

    /**
     * Sets the value and writes the whole file to disk on every call, so a first run that fills
     * many keys rewrites the file once per key. With no loaded file the call does nothing and
     * reports nothing.
     */
    public void saveIniValue(String sSection, String sKey, String sValues){
        if (iniFile != null){
            iniFile.setStringProperty(sSection, sKey, sValues, null);
            iniFile.save();
        }
    }
    
    /**
     * Builds a one-element array of API connection settings. The server code comes from
     * LabelUtil.appName, the token and UUID are decoded, and both transaction IDs are parsed. Each
     * getter may still write a missing default to the file. The lock is on this instance and no
     * other method here takes it, so it only keeps concurrent calls of this method from running
     * together.
     */
    public synchronized ServerConfigInfo[] getListServerConfigMasterTimeAPI() {
        ServerConfigInfo[] result = new ServerConfigInfo[1];
        result[0] = new ServerConfigInfo();
        result[0].setServer_code(LabelUtil.appName);
        result[0].setApp_token(getAccessToken());
        result[0].setCompany_uuid(getAccessUUID());
        result[0].setBranch_code(getBranchCode());
        result[0].setTaff_id(getTaffID());
        result[0].setEvent_code(getEventCode());
        result[0].setStart_trans_id(getStartTransactionID());
        result[0].setStart_trans_id_temp(getStartTransactionIDTemp());
        return result;
    }

}
