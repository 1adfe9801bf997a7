/*
 * Wraps one SQLite database file in a single shared JDBC connection and offers table setup plus
 * insert, update, delete and lookup routines for hardware connections, posted transactions, sync
 * jobs, employees, locations, DBTAFF rows, duties, work codes and per-device config timestamps.
 * Nearly every public method first calls isDatabaseConnecting, which opens or reopens the
 * connection when needed. It then builds a SQL string by concatenation and runs it through one of
 * the SQLexecute variants or a local Statement. The connection and its usable flag are static, so
 * all instances share them. A statement failing with error code 0 clears the flag, and the next
 * call reconnects. createTableBySQLite creates the tables that the other routines read and write.
 */
package server.base;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.json.JSONException;
import org.json.JSONObject;

import server.mastertime.obj.ConfigLastUpdateObj;
import server.mastertime.obj.HardwareConnectionObj;
import server.mastertime.obj.PostTransactionObj;
import server.mastertime.obj.SyncJobInfoObj;
import server.obj.DBDutyInfo;
import server.obj.DBEmployeeInfo;
import server.obj.DBLocationInfo;
import server.obj.DBTaffInfo;
import server.obj.DBWorkCodeInfo;
import server.obj.DeviceInfo;
import server.utility.util.DatetimeUtil;
import server.utility.util.StringUtil;

/**
 * Each public method is synchronized on its own instance, while the connection fields are static.
 * Several SQLiteManager instances therefore do not exclude one another when they use the shared
 * connection.
 */
public class SQLiteManager {
	
	/**
	 * The one connection all instances use. It is null until ConnectDatabase succeeds and null
	 * again after DisconnectDatabase closes it.
	 */
	private static Connection dbConn = null;
	/**
	 * True while dbConn is taken to be usable. The execute helpers skip their statement when it is
	 * false. A SQLException with error code 0 sets it false, so isDatabaseConnecting reopens the
	 * connection on the next call.
	 */
	private static boolean dbConnState = false;
	/**
	 * Message of the most recent connection or query failure, overwritten by each one; inside this
	 * class it is only logged.
	 */
	private static String resultMsg = "";
	/**
	 * A relative file name, so the database sits in the process working directory; the SQLite
	 * driver creates the file on first connect if it is missing.
	 */
	private static String dbName = "local.db";
	
	/**
	 * Instance logger named after the runtime class. Only the connect and disconnect paths use it;
	 * the other methods print to standard output or error.
	 */
	private Logger log = null;
	
	public SQLiteManager() {
		log = LogManager.getLogger(this.getClass().getName());
	}
	
	/**
	 * Loads the SQLite JDBC driver class and opens dbConn, then sets dbConnState and returns true.
	 * It does not close a connection that is already there, so isDatabaseConnecting disconnects
	 * first when a stale one remains. If the driver is missing or the open fails, it returns
	 * false, leaves dbConnState as it was and stores the message in resultMsg.
	 */
	public synchronized boolean ConnectDatabase(){
		
		boolean result = false;
		
		String dbClassName = "org.sqlite.JDBC";
		
		String dbConnectionURL = "jdbc:sqlite:" + dbName;
		
		try {
			
			// Registers the driver with DriverManager. A ClassNotFoundException here means the
			// SQLite JDBC jar is not on the classpath.
			Class.forName(dbClassName);
			dbConn = DriverManager.getConnection(dbConnectionURL);
			dbConnState = true;
			result = true;
			
			resultMsg = "Connect SQLite Database Successfully";
			log.info(resultMsg);
			
		} catch (ClassNotFoundException e) {
            
			resultMsg = e.getMessage();
			log.error("Connect Database :: "+ resultMsg);
			
        } catch (SQLException e) {
        	
        	resultMsg = e.getMessage();
        	log.error("Connect Database :: "+ resultMsg);
			
		}
		
		return result;
	}
	
	
	/**
	 * Closes and forgets dbConn and clears dbConnState, returning true even when there was no
	 * connection. If close throws, dbConn and dbConnState keep their old values and the result is
	 * false.
	 */
	public synchronized boolean DisconnectDatabase(){
		
		boolean result = false;
		
		try {
			
			if (dbConn != null) {
				dbConn.close();
				dbConn = null;
			}

			dbConnState = false;
			result = true;

			log.info("DisConnect SQLite Database Successfully");

		} catch (SQLException e) {

			resultMsg = e.getMessage();
			log.error("DisConnect Database :: " + resultMsg);
			
			e.printStackTrace();
		}

		return result;
	}
	
	/**
	 * The gate almost every method calls; it reports whether a connection is usable and reconnects
	 * when needed. A non-null connection with a cleared flag, as left after an error-code-0
	 * failure, is closed and reopened. No connection with a cleared flag gets a first connect. Any
	 * other state counts as connected without touching the database, so a connection that broke
	 * without a failing statement is not noticed here.
	 */
	public synchronized boolean isDatabaseConnecting(){
		
		boolean result = false;
		
		if (dbConn != null && dbConnState == false) {
			log.info("DisConnect SQLite Database for start new connection");
			DisconnectDatabase();
			result = ConnectDatabase();
		} else if (dbConn == null && dbConnState == false) {
			result = ConnectDatabase();
		} else {
			result = true;
		}
		
		return result;
	}
	
	/**
	 * Runs one non-query statement on the shared connection and returns true once executeUpdate
	 * completes. When dbConnState is false nothing runs and the result is false. Only failures are
	 * printed, through printLogInfo.
	 */
	public synchronized boolean SQLexecute(String desc, String sql){
		
		boolean result = false;
		
		if(dbConnState == true){
			
			Statement stm = null;
			
			try {
				
				stm = dbConn.createStatement();
				
				stm.executeUpdate(sql); 
				
				result = true;
				
			} catch (SQLException e) {
				
				  // An error code of 0 is treated as a lost connection: clearing the flag makes
				  // the next isDatabaseConnecting close and reopen dbConn. A failure with any
				  // other code keeps the connection, and the method just returns false.
				  if(e.getErrorCode()==0){
					  dbConnState = false;
					  e.printStackTrace();
				  }
				  
			} finally{
				
				// Errors from close are swallowed, so they never change the result already
				// decided.
				try {
					if(stm != null) stm.close();
				} catch (Exception e) {}
			}
		}
		
		this.printLogInfo(desc, sql, result);
		
		return result;
	}
	
	/**
	 * Same body as SQLexecute; the separate method only groups its callers. The statement runs in
	 * the connection's default commit mode, because no explicit transaction is begun here.
	 */
	public synchronized boolean SQLexecuteTransaction(String desc, String sql){
		
		boolean result = false;
		
		if(dbConnState == true){
			
			Statement stm = null;
			
			try {
				
				stm = dbConn.createStatement();
				
				stm.executeUpdate(sql);
				
				result = true;
				
			} catch (SQLException e) {
				
				if (e.getErrorCode() == 0) {
					dbConnState = false;
					e.printStackTrace();
				}
				
			} finally {
				
				try {
					if (stm != null)
						stm.close();
				} catch (Exception e) {
				}
				
			}
		}
		
		this.printLogInfo(desc, sql, result);
		
		return result;
	}
	
	
	/**
	 * Identical to SQLexecute apart from its name. The SYNC_JOB_INFO and SYNC_JOB_IN_PROCESS
	 * inserts use it.
	 */
	public synchronized boolean SQLexecuteInsertSyncJob(String desc, String sql){
		
		boolean result = false;
		
		if (dbConnState == true) {
			
			Statement stm = null;
			
			try {
				
				stm = dbConn.createStatement();
				
				stm.executeUpdate(sql);
				
				result = true;
				
			} catch (SQLException e) {
				
				if (e.getErrorCode() == 0) {
					dbConnState = false;
					e.printStackTrace();
				}
				
			} finally {
				
				try {
					if (stm != null)
						stm.close();
				} catch (Exception e) {
				}
			}
		}
		
		this.printLogInfo(desc, sql, result);
		
		return result;
	}
	/**
	 * Identical to SQLexecute apart from its name. The SYNC_JOB_INFO confirm and response updates
	 * use it.
	 */
	public synchronized boolean SQLexecuteUpdateSyncJob(String desc, String sql){
		
		boolean result = false;
		
		if (dbConnState == true) {
			
			Statement stm = null;
			
			try {
				
				stm = dbConn.createStatement();
				
				stm.executeUpdate(sql);
				
				result = true;
				
			} catch (SQLException e) {
				
				if (e.getErrorCode() == 0) {
					dbConnState = false;
					e.printStackTrace();
				}
				
			} finally {
				
				try {
					if (stm != null)
						stm.close();
				} catch (Exception e) {
				}
			}
		}
		
		this.printLogInfo(desc, sql, result);
		
		return result;
	}
	/**
	 * Runs a query and returns the named column from the first row only. It returns an empty
	 * string when disconnected, when no row matches or on an error. A SQL NULL in that column
	 * comes back as null. Unlike the update helpers, it never calls printLogInfo.
	 */
	public synchronized String SQLexecuteQuery(String desc, String sql, String fieldName){
		
		String result = "";
		
		if (dbConnState == true) {
			
			Statement stm = null;
			
			try {
				
				stm = dbConn.createStatement();
				
				ResultSet rs = stm.executeQuery(sql);
				
				if(rs != null){
					if(rs.next()){
						// Later rows are ignored, so a filter that matches several rows returns
						// whichever row SQLite yields first.
						result = rs.getString(fieldName);
					}
				}
				
				rs.close();
				
			} catch (SQLException e) {
				
				if(e.getErrorCode()==0){
					dbConnState = false;
					e.printStackTrace();
				}
				
			} finally{
				
				try {
					if(stm != null) stm.close();
				} catch (Exception e) {}
			}
		}
		
		
		return result;
	}
	
	
	/**
	 * Adds one column to an existing table through SQLexecute. If the column is already there,
	 * SQLite rejects the statement, the method returns false and printLogInfo prints the
	 * statement.
	 */
	public synchronized boolean alterTable(String TableName, String FieldName, String FieldType, String Default){
		
		boolean result = false;

		if(this.isDatabaseConnecting()){
			
			String sql = "ALTER TABLE "+TableName+" ADD " +FieldName+ " "+FieldType+"";
			if(StringUtil.isEmpty(Default)){
				sql+= " DEFAULT '"+Default+"' ";
			}
			
			result = this.SQLexecute("alterTable", sql);

		}
		
		return result;
	}
	
	/**
	 * A TableType of "0" drops a table and any other value drops a view. Both use IF EXISTS, so a
	 * missing object still returns true.
	 */
	public synchronized boolean dropTableAndView(String TableName, String TableType){
		
		boolean result = false;

		if(this.isDatabaseConnecting()){
			
			String sql = "";
			
			if(TableType.equals("0")){
				sql = "DROP TABLE IF EXISTS "+TableName+"";
			}
			else{
				sql = "DROP VIEW IF EXISTS "+TableName+"";
			}
			
			result = this.SQLexecute("DropTableAndView", sql);

		}
		
		return result;
	}
	
	
	public synchronized void dropTableBySQLite(){
		
	}
	
	/**
	 * Startup setup. It creates the main tables, empties SYNC_JOB_IN_PROCESS and then adds columns
	 * to SYNC_JOB_INFO. CREATE TABLE here has no IF NOT EXISTS, so on an existing database each
	 * create fails and prints its statement. Every result is ignored.
	 */
	public synchronized void createTableBySQLite(){
		
		this.createHardwareConnection();
		
		this.createPostTransactionFail();
		this.createPostTransaction();
		this.createIntegrationAPI();
		this.createSyncJobInfo();
		
		this.createSyncJobInProcess();
		// An empty IP removes every row, so devices marked in process by an earlier run are
		// released before any sync job is selected.
		this.deleteSyncJobInProcess("");
	
		this.createEmployeeTable();
		this.createLocationTable();
		this.createTaffTable();
		this.createWorkCodeTable();
		this.createDutyTable();
		this.createConfigLastUpdateTable();
		
		// These columns are already part of the CREATE statement for SYNC_JOB_INFO, so they only
		// get added to a table built without them. On any other table the ALTER fails and its
		// result is ignored.
		this.alterTable("SYNC_JOB_INFO", "HARDWARE_MODEL", "CHAR(20)", "");
		this.alterTable("SYNC_JOB_INFO", "DEVICE_CODE", "CHAR(20)", "");
		this.alterTable("SYNC_JOB_INFO", "PRIORITY", "INTEGER", "0");
		this.alterTable("SYNC_JOB_INFO", "RESPONSE_DATETIME", "TEXT", "");
		
	}
	
	
	/**
	 * DEVICE_SN is the primary key, so each device keeps a single row, which
	 * insertHardwareConnection overwrites through its update fallback.
	 */
	public synchronized boolean createHardwareConnection(){
		
		boolean result = false;

		if(this.isDatabaseConnecting()){
			
			String sql = "CREATE TABLE HARDWARE_CONNECTION ";
			sql+= "(DEVICE_SN CHAR(20) NOT NULL, DATETIMESTAMP TEXT NOT NULL, RESPONSE_JSON TEXT, PRIMARY KEY (DEVICE_SN))";

			result = this.SQLexecute("CreateHardwareConnection", sql);

		}
		
		return result;
	}	
	
	/**
	 * Stores a device's timestamp and response JSON. When the INSERT fails, for example because
	 * DEVICE_SN already has a row, it falls back to updateHardwareConnection. The return value is
	 * the INSERT's result only, so a successful fallback still returns false.
	 */
	public synchronized boolean insertHardwareConnection(HardwareConnectionObj hwConnection){
		
		boolean result = false;
		
		if(this.isDatabaseConnecting()){
			
			String sql = "";
			
			sql = "INSERT INTO HARDWARE_CONNECTION ";
			sql+= "(DEVICE_SN, DATETIMESTAMP, RESPONSE_JSON) VALUES ";
			// quoteSql doubles single quotes so each value stays inside its literal; for example,
			// a response containing it's is written as it''s.
			sql+= "('"+quoteSql(hwConnection.getDevice_sn())+"', ";
			sql+= "'" +quoteSql(hwConnection.getDatetimestamp())+ "', ";
			sql+= "'"+quoteSql(hwConnection.getResponse_json())+"')";
			
			result = this.SQLexecuteTransaction("InsertHardwareConnection", sql);
			
			// the row may already exist, so update it instead
			if(!result){
				this.updateHardwareConnection(hwConnection);
			}
			
		}
		
		return result;
	}
	
	
	public synchronized boolean updateHardwareConnection(HardwareConnectionObj hwConnection){
		
		boolean result = false;

		if(this.isDatabaseConnecting()){
			
			String sql = "";	
			sql = "UPDATE HARDWARE_CONNECTION SET ";
			sql+= "DATETIMESTAMP = '"+quoteSql(hwConnection.getDatetimestamp())+"', ";
			sql+= "RESPONSE_JSON = '"+quoteSql(hwConnection.getResponse_json())+"' ";
			sql+= "WHERE (DEVICE_SN = '" + quoteSql(hwConnection.getDevice_sn()) + "')";
			
			result = this.SQLexecuteTransaction("UpdateHardwareConnection", sql);

		}
		
		return result;	
	}
	
	public synchronized boolean deleteHardwareConnection(HardwareConnectionObj hwConnection) {
		
		boolean result = false;

		if(this.isDatabaseConnecting()){
			
			String sql = "";	
			sql = "DELETE FROM HARDWARE_CONNECTION ";
			sql+= "WHERE (DEVICE_SN = '"+hwConnection.getDevice_sn()+"')";

			result = this.SQLexecuteTransaction("DeleteHardwareConnection", sql);

		}
		
		return result;		
	}
	
	/**
	 * Returns the row that sorts first by DATETIMESTAMP compared as text. It returns null when the
	 * table is empty, when disconnected or when the query fails. Query errors here are only
	 * printed and do not clear dbConnState, unlike in SQLexecute.
	 */
	public synchronized HardwareConnectionObj selectHardwareConnection() {
		
		HardwareConnectionObj result = null;
		
		if (this.isDatabaseConnecting()) {
			
			Statement stm = null;
			
			try {
				
				stm = dbConn.createStatement();
				
				String sql = "SELECT * FROM HARDWARE_CONNECTION ";
				sql+= "ORDER BY DATETIMESTAMP";
				
				ResultSet rs = stm.executeQuery(sql);
				
				if(rs.next()){
					
					result = new HardwareConnectionObj();
					
					result.setDatetimestamp(rs.getString("DATETIMESTAMP"));
					result.setResponse_json(rs.getString("RESPONSE_JSON"));
					result.setDevice_sn(rs.getString("DEVICE_SN"));
				}
				
				// rs is closed only on success. On an exception, the stm.close() in the finally
				// block also closes the result set, following JDBC Statement rules.
				rs.close();
				
			} catch (SQLException e) {
				
				resultMsg = e.getMessage();
				System.err.println("Select Database :: "+ resultMsg);
				
				e.printStackTrace();
				
			} finally{
				
				try {
					if(stm != null) stm.close();
				} catch (Exception e) {}
			}
		}
		
		return result;
	}
	
	
	/**
	 * Same columns as POST_TRANSACTION and INTEGRATION_API. The key (COMMAND_ID, DATA_REQUEST)
	 * allows one row per command and request body.
	 */
	public synchronized boolean createPostTransactionFail(){
		
		boolean result = false;

		if(this.isDatabaseConnecting()){
			
			String sql = "CREATE TABLE POST_TRANSACTION_FAIL ";
			sql+= "(DATETIMESTAMP TEXT NOT NULL, COMMAND_ID TEXT NOT NULL, DATA_REQUEST TEXT NOT NULL, RESPONSE_JSON TEXT, DEVICE_SN CHAR(20), HARDWARE_MODEL CHAR(20), ";
			sql+= "PRIMARY KEY (COMMAND_ID, DATA_REQUEST))";

			result = this.SQLexecute("CreatePostTransactionFail", sql);

		}
		
		return result;
	}	
	
	/**
	 * Only DATA_REQUEST and RESPONSE_JSON pass through quoteSql. The timestamp, command, serial
	 * and model are concatenated as they are, so they must not contain a single quote.
	 */
	public synchronized boolean insertPostTransactionFail(PostTransactionObj postTrans){
		
		boolean result = false;
		
		if(this.isDatabaseConnecting()){
			
			String sql = "";
			
			sql = "INSERT INTO POST_TRANSACTION_FAIL ";
			sql+= "(DATETIMESTAMP, COMMAND_ID, DATA_REQUEST, RESPONSE_JSON, DEVICE_SN, HARDWARE_MODEL) VALUES ";
			sql+= "('"+postTrans.getDatetimestamp()+"', ";
			sql+= "'" +postTrans.getCommand_id()+ "', ";
			sql+= "'"+quoteSql(postTrans.getData_request())+"', ";
			sql+= "'"+quoteSql(postTrans.getResponse_json())+"', '"+postTrans.getDevice_sn()+"', '"+postTrans.getHardware_model()+"')";
			
			result = this.SQLexecuteTransaction("InsertPostTransactionFail", sql);
			
		}
		
		return result;
	}
	
	/**
	 * Deletes by both key columns. DATA_REQUEST is not quoted here, so it must match the stored
	 * text exactly and contain no single quote.
	 */
	public synchronized boolean deletePostTransactionFail(PostTransactionObj postTrans) {
		
		boolean result = false;

		if(this.isDatabaseConnecting()){
			
			String sql = "";	
			sql = "DELETE FROM POST_TRANSACTION_FAIL ";
			sql+= "WHERE (COMMAND_ID = '"+postTrans.getCommand_id()+"') AND (DATA_REQUEST = '"+postTrans.getData_request()+"')";

			result = this.SQLexecuteTransaction("DeletePostTransactionFail", sql);

		}
		
		return result;		
	}
	
	
	public synchronized boolean createPostTransaction(){
		
		boolean result = false;

		if(this.isDatabaseConnecting()){
			
			String sql = "CREATE TABLE POST_TRANSACTION ";
			sql+= "(DATETIMESTAMP TEXT NOT NULL, COMMAND_ID TEXT NOT NULL, DATA_REQUEST TEXT NOT NULL, RESPONSE_JSON TEXT, DEVICE_SN CHAR(20), HARDWARE_MODEL CHAR(20), ";
			sql+= "PRIMARY KEY (COMMAND_ID, DATA_REQUEST))";

			result = this.SQLexecute("CreatePostTransaction", sql);

		}
		
		return result;
	}
	
	/**
	 * Sets HARDWARE_MODEL on every POST_TRANSACTION row for the device serial, which may be zero,
	 * one or many rows. Zero matching rows still returns true.
	 */
	public synchronized boolean updateHardwareModelPostTransaction(String device_sn, String hwModel){
		
		boolean result = false;
		
		if(this.isDatabaseConnecting()){
			
			String sql = "";	
			sql = "UPDATE POST_TRANSACTION SET ";
			sql+= "HARDWARE_MODEL = '"+hwModel+"' ";
			sql+= "WHERE (DEVICE_SN = '"+device_sn+"')";
			
			result = this.SQLexecuteTransaction("UpdateHardwareModelPostTransaction", sql);
			
		}
		
		return result;
	}
	
	
	/**
	 * Every value passes through quoteSql. A null field is stored as the text null, because
	 * String.valueOf turns null into that word.
	 */
	public synchronized boolean insertPostTransaction(PostTransactionObj postTrans){
		
		boolean result = false;
		
		if(this.isDatabaseConnecting()){
			
			String sql = "";
			
			sql = "INSERT INTO POST_TRANSACTION ";
			sql+= "(DATETIMESTAMP, COMMAND_ID, DATA_REQUEST, RESPONSE_JSON, DEVICE_SN, HARDWARE_MODEL) VALUES ";
			sql+= "('"+quoteSql(postTrans.getDatetimestamp())+"', ";
			sql+= "'" +quoteSql(postTrans.getCommand_id())+ "', ";
			sql+= "'"+quoteSql(postTrans.getData_request())+"', ";
			sql+= "'"+quoteSql(postTrans.getResponse_json())+"', '"+quoteSql(postTrans.getDevice_sn())+"', '"+quoteSql(postTrans.getHardware_model())+"')";
			
			result = this.SQLexecuteTransaction("InsertPostTransaction", sql);
			
		}
		
		return result;
	}
	
	
	/**
	 * Replaces only RESPONSE_JSON on the row matching both key columns. Values are not quoted
	 * here, so a response or request containing a single quote must not be passed in.
	 */
	public synchronized boolean updatePostTransaction(PostTransactionObj postTrans){
		
		boolean result = false;

		if(this.isDatabaseConnecting()){
			
			String sql = "";	
			sql = "UPDATE POST_TRANSACTION SET ";
			sql+= "RESPONSE_JSON = '"+postTrans.getResponse_json()+"' ";
			sql+= "WHERE (COMMAND_ID = '" + postTrans.getCommand_id() + "') AND (DATA_REQUEST = '"+postTrans.getData_request()+"')";

			result = this.SQLexecuteTransaction("UpdatePostTransaction", sql);

		}
		
		return result;	
	}
	
	public synchronized boolean deletePostTransaction(PostTransactionObj postTrans) {
		
		boolean result = false;

		if(this.isDatabaseConnecting()){
			
			String sql = "";	
			sql = "DELETE FROM POST_TRANSACTION ";
			// DATA_REQUEST is quoted so it matches the text insertPostTransaction stored.
			sql+= "WHERE (COMMAND_ID = '"+postTrans.getCommand_id()+"') AND (DATA_REQUEST = '"+quoteSql(postTrans.getData_request())+"')";

			result = this.SQLexecuteTransaction("DeletePostTransaction", sql);

		}
		
		return result;		
	}
	
	/**
	 * Removes every row for one command, whatever its request body.
	 */
	public synchronized boolean deletePostTransactionByCommand(String command_id) {
		
		boolean result = false;

		if(this.isDatabaseConnecting()){
			
			String sql = "";	
			sql = "DELETE FROM POST_TRANSACTION ";
			sql+= "WHERE (COMMAND_ID = '"+command_id+"')";

			result = this.SQLexecuteTransaction("DeletePostTransactionByCommand", sql);

		}
		
		return result;		
	}

	
	/**
	 * Returns the oldest row by DATETIMESTAMP text for the given command. An empty command_id
	 * matches any command. The result is null when nothing matches or the query fails, and a null
	 * command_id throws before any query runs.
	 */
	public synchronized PostTransactionObj selectPostTransaction(String command_id) {
		
		PostTransactionObj result = null;
		
		if (this.isDatabaseConnecting()) {
			
			Statement stm = null;
			
			try {
				
				stm = dbConn.createStatement();
				
				String sql = "SELECT * FROM POST_TRANSACTION ";
				if(!command_id.equals("")){
					sql+= "WHERE (COMMAND_ID = '"+command_id+"')";
				}
				// ORDER BY follows the closing parenthesis with no space, which SQLite accepts
				// because the parenthesis already ends the token.
				sql+= "ORDER BY DATETIMESTAMP";
				
				ResultSet rs = stm.executeQuery(sql);
				
				boolean isOk = false;
				if(rs.next()){
					
					result = new PostTransactionObj();
					
					result.setDatetimestamp(rs.getString("DATETIMESTAMP"));
					result.setCommand_id(rs.getString("COMMAND_ID"));
					result.setData_request(rs.getString("DATA_REQUEST"));
					result.setResponse_json(rs.getString("RESPONSE_JSON"));
					result.setDevice_sn(rs.getString("DEVICE_SN"));
					result.setHardware_model(rs.getString("HARDWARE_MODEL"));
					
					isOk = true;
				}
				
				rs.close();
				
			} catch (SQLException e) {
				
				resultMsg = e.getMessage();
				System.err.println("Select Database :: "+ resultMsg);
				
				e.printStackTrace();
				
			} finally{
				
				try {
					if(stm != null) stm.close();
				} catch (Exception e) {}
			}
		}
		
		return result;
	}
	
	
	/**
	 * A third table with the same shape and key as POST_TRANSACTION.
	 */
	public synchronized boolean createIntegrationAPI(){
		
		boolean result = false;

		if(this.isDatabaseConnecting()){
			
			String sql = "CREATE TABLE INTEGRATION_API ";
			sql+= "(DATETIMESTAMP TEXT NOT NULL, COMMAND_ID TEXT NOT NULL, DATA_REQUEST TEXT NOT NULL, RESPONSE_JSON TEXT, DEVICE_SN CHAR(20), HARDWARE_MODEL CHAR(20), ";
			sql+= "PRIMARY KEY (COMMAND_ID, DATA_REQUEST))";

			result = this.SQLexecute("CreateIntegrationAPITable", sql);

		}
		
		return result;
	}	
	
	/**
	 * Unlike insertPostTransaction, no value passes through quoteSql. Any single quote in the
	 * request or response must therefore already be doubled by the caller.
	 */
	public synchronized boolean insertIntegrationAPI(PostTransactionObj postTrans){
		
		boolean result = false;
		
		if(this.isDatabaseConnecting()){
			
			String sql = "";
			
			sql = "INSERT INTO INTEGRATION_API ";
			sql+= "(DATETIMESTAMP, COMMAND_ID, DATA_REQUEST, RESPONSE_JSON, DEVICE_SN, HARDWARE_MODEL) VALUES ";
			sql+= "('"+postTrans.getDatetimestamp()+"', ";
			sql+= "'" +postTrans.getCommand_id()+ "', ";
			sql+= "'"+postTrans.getData_request()+"', ";
			sql+= "'"+postTrans.getResponse_json()+"', '"+postTrans.getDevice_sn()+"', '"+postTrans.getHardware_model()+"')";
			
			result = this.SQLexecuteTransaction("InsertIntegrationAPI", sql);
			
		}
		
		return result;
	}	
	
	public synchronized boolean updateIntegrationAPI(PostTransactionObj postTrans){
		
		boolean result = false;

		if(this.isDatabaseConnecting()){
			
			String sql = "";	
			sql = "UPDATE INTEGRATION_API SET ";
			sql+= "RESPONSE_JSON = '"+postTrans.getResponse_json()+"' ";
			sql+= "WHERE (COMMAND_ID = '" + postTrans.getCommand_id() + "') AND (DATA_REQUEST = '"+postTrans.getData_request()+"')";

			result = this.SQLexecuteTransaction("UpdateIntegrationAPI", sql);

		}
		
		return result;	
	}
	
	/**
	 * Re-keys a row. It finds the row by the object's current command and request, then writes the
	 * new command and model. If the new command together with the same request already exists, the
	 * primary key rejects the statement and the result is false.
	 */
	public synchronized boolean updateCommandIntegrationAPI(PostTransactionObj postTrans, String command, String model) {
		
		boolean result = false;

		if(this.isDatabaseConnecting()){
			
			String sql = "";	
			sql = "UPDATE INTEGRATION_API SET ";
			sql+= "COMMAND_ID = '"+command+"', HARDWARE_MODEL = '"+model+"' ";
			sql+= "WHERE (COMMAND_ID = '" + postTrans.getCommand_id() + "') AND (DATA_REQUEST = '"+postTrans.getData_request()+"')";

			result = this.SQLexecuteTransaction("UpdateCommandIntegrationAPI", sql);

		}
		
		return result;		
	}
	
	public synchronized boolean deleteIntegrationAPI(PostTransactionObj postTrans) {
		
		boolean result = false;

		if(this.isDatabaseConnecting()){
			
			String sql = "";	
			sql = "DELETE FROM INTEGRATION_API ";
			sql+= "WHERE (COMMAND_ID = '"+postTrans.getCommand_id()+"') AND (DATA_REQUEST = '"+postTrans.getData_request()+"')";

			result = this.SQLexecuteTransaction("DeleteIntegrationAPI", sql);

		}
		
		return result;		
	}

	
	/**
	 * Mirrors selectPostTransaction for INTEGRATION_API: it returns the oldest matching row or
	 * null, and an empty command_id matches all rows.
	 */
	public synchronized PostTransactionObj selectIntegrationAPI(String command_id) {
		
		PostTransactionObj result = null;
		
		if (this.isDatabaseConnecting()) {
			
			Statement stm = null;
			
			try {
				
				stm = dbConn.createStatement();
				
				String sql = "SELECT * FROM INTEGRATION_API ";
				if(!command_id.equals("")){
					sql+= "WHERE (COMMAND_ID = '"+command_id+"')";
				}
				sql+= "ORDER BY DATETIMESTAMP";
				
				ResultSet rs = stm.executeQuery(sql);
				
				boolean isOk = false;
				if(rs.next()){
					
					result = new PostTransactionObj();
					
					result.setDatetimestamp(rs.getString("DATETIMESTAMP"));
					result.setCommand_id(rs.getString("COMMAND_ID"));
					result.setData_request(rs.getString("DATA_REQUEST"));
					result.setResponse_json(rs.getString("RESPONSE_JSON"));
					result.setDevice_sn(rs.getString("DEVICE_SN"));
					result.setHardware_model(rs.getString("HARDWARE_MODEL"));
					
					isOk = true;
				}
				
				rs.close();
				
			} catch (SQLException e) {
				
				resultMsg = e.getMessage();
				System.err.println("Select Database :: "+ resultMsg);
				
				e.printStackTrace();
				
			} finally{
				
				try {
					if(stm != null) stm.close();
				} catch (Exception e) {}
			}
		}
		
		return result;
	}

	
	/**
	 * Holds one row per device IP currently being processed. selectSyncJobInfoByDevice with
	 * ckInProcess skips these IPs.
	 */
	public synchronized boolean createSyncJobInProcess() {

		boolean result = false;

		if (this.isDatabaseConnecting()) {

			String sql = "CREATE TABLE SYNC_JOB_IN_PROCESS ";
			sql += "(DEVICE_IP CHAR(20) NOT NULL, PRIMARY KEY (DEVICE_IP))";

			result = this.SQLexecute("createSyncJobInProcess", sql);

		}
		
		return result;
		
	}
	
	/**
	 * Marks a device as busy. The primary key on DEVICE_IP makes a second insert for the same IP
	 * fail, so false can also mean the device was already marked.
	 */
	public synchronized boolean insertSyncJobInProcess(String deviceIP) {

		boolean result = false;

		if (this.isDatabaseConnecting()) {

			String sql = "INSERT INTO SYNC_JOB_IN_PROCESS ";
			sql += "(DEVICE_IP) VALUES ";
			sql += "('" + deviceIP + "')";

			result = this.SQLexecuteInsertSyncJob("insertSyncJobInProcess", sql);

		}

		return result;
	}
	
	/**
	 * An empty deviceIP drops the WHERE clause and clears the whole table; otherwise only that IP
	 * is released.
	 */
	public synchronized boolean deleteSyncJobInProcess(String deviceIP){
		
		boolean result = false;

		if(this.isDatabaseConnecting()){

			String sql = "DELETE FROM SYNC_JOB_IN_PROCESS ";

			if (!deviceIP.equals("")) {
				sql += "WHERE (DEVICE_IP = '" + deviceIP + "') ";
			}

			result = this.SQLexecute("deleteSyncJobInProcess", sql);

		}

		return result;	
	}
	
	
	/**
	 * Rows are keyed by (COMPANY_UUID, SYNC_JOB_UUID). IS_CONFIRM_JOB must be true for any query
	 * below to return a job. IS_RESPONSE_JOB separates waiting jobs from answered ones.
	 * IS_RESPONSE_SUCCESS false selects the jobs listed by the two getListDevice methods.
	 */
	public synchronized boolean createSyncJobInfo(){
		
		boolean result = false;

		if(this.isDatabaseConnecting()){
			
			String sql = "CREATE TABLE SYNC_JOB_INFO ";
			sql+= "(DATETIMESTAMP TEXT NOT NULL, COMPANY_UUID TEXT NOT NULL, SYNC_JOB_UUID TEXT NOT NULL, SYNC_CODE TEXT NOT NULL, ";
			sql+= "HARDWARE_MODEL CHAR(20), DEVICE_CODE CHAR(20), DEVICE_IP CHAR(20), DEVICE_SN CHAR(20), DATA_REQUEST TEXT, RESPONSE_JSON TEXT, ";
			sql+= "IS_RESPONSE_SUCCESS BOOLEAN, IS_RESPONSE_JOB BOOLEAN,IS_CONFIRM_JOB BOOLEAN, CAN_FAIL BOOLEAN, PRIORITY INTEGER, RESPONSE_DATETIME TEXT, ";
			sql+= "PRIMARY KEY (COMPANY_UUID, SYNC_JOB_UUID))";

			result = this.SQLexecute("CreateSyncJobInfo", sql);

		}
		
		return result;
	}	
	
	/**
	 * Writes a full job row except RESPONSE_DATETIME, which stays NULL until one of the response
	 * updates sets it. Java booleans concatenate as true and false, which SQLite reads as 1 and 0.
	 * PRIORITY goes in as a bare number. Only DATA_REQUEST and RESPONSE_JSON are quoted.
	 */
	public synchronized boolean insertSyncJobInfo(SyncJobInfoObj syncJobInfo){
		
		boolean result = false;
		
		if(this.isDatabaseConnecting()){
			
			String sql = "";
			
			sql = "INSERT INTO SYNC_JOB_INFO (DATETIMESTAMP, COMPANY_UUID, SYNC_JOB_UUID, SYNC_CODE, ";
			sql+= "HARDWARE_MODEL, DEVICE_CODE, DEVICE_IP, DEVICE_SN, DATA_REQUEST, RESPONSE_JSON, ";
			sql+= "IS_RESPONSE_SUCCESS, IS_RESPONSE_JOB, IS_CONFIRM_JOB, CAN_FAIL, PRIORITY) VALUES";
			sql+= " ('"+syncJobInfo.getDatetimestamp()+"', '"+syncJobInfo.getCompany_uuid()+"', '"+syncJobInfo.getSync_job_uuid()+"', '"+syncJobInfo.getSync_code()+"', '"; 
			sql+= syncJobInfo.getHardware_model()+"', '"+syncJobInfo.getDevice_code()+"', '"+syncJobInfo.getDevice_ip()+"', '"+syncJobInfo.getDevice_sn()+"', '";
			sql+= quoteSql(syncJobInfo.getData_request())+"', '"+quoteSql(syncJobInfo.getResponse_json())+"', "+syncJobInfo.isIs_response_success()+", ";
			sql+= syncJobInfo.isIs_response_job()+", "+syncJobInfo.isIs_confirm_job()+", "+syncJobInfo.isCan_fail()+", "+syncJobInfo.getPriority()+")";
			
			result = this.SQLexecuteInsertSyncJob("InsertSyncJobInfo", sql);
			
		}
		
		return result;
	}
	
	
	/**
	 * Matches on SYNC_JOB_UUID alone, not on the full (COMPANY_UUID, SYNC_JOB_UUID) key, so the
	 * same job UUID under several companies is confirmed in all of them.
	 */
	public synchronized boolean updateConfirmSyncJobInfo(SyncJobInfoObj syncJobInfo) {
		
		boolean result = false;

		if (this.isDatabaseConnecting()) {
			
			String sql = "";
			sql = "UPDATE SYNC_JOB_INFO SET ";
			sql += "IS_CONFIRM_JOB = " + syncJobInfo.isIs_confirm_job() + " ";
			sql += "WHERE (SYNC_JOB_UUID = '" + syncJobInfo.getSync_job_uuid() + "')";
			
			result = this.SQLexecuteUpdateSyncJob("UpdateConfirmSyncJobInfo", sql);

		}
		
		return result;
	}
	
	/**
	 * Sets the response flag to the object's value and sets RESPONSE_DATETIME to a single space
	 * rather than NULL. RESPONSE_JSON and IS_RESPONSE_SUCCESS are left unchanged. Like the confirm
	 * update, it matches on SYNC_JOB_UUID alone.
	 */
	public synchronized boolean updateResponseSyncJobInfoIsFalse(SyncJobInfoObj syncJobInfo) {
		
		boolean result = false;

		if (this.isDatabaseConnecting()) {
			
			String sql = "";
			sql = "UPDATE SYNC_JOB_INFO SET ";
			sql += "IS_RESPONSE_JOB = " + syncJobInfo.isIs_response_job() + ", ";
			sql += "RESPONSE_DATETIME = ' ' ";
			sql += "WHERE (SYNC_JOB_UUID = '" + syncJobInfo.getSync_job_uuid() + "')";
			
			result = this.SQLexecuteUpdateSyncJob("updateResponseSyncJobInfoIsFalse", sql);

		}
		
		return result;
	}

	/**
	 * Records a device's answer on every row with this SYNC_JOB_UUID: the response flag, quoted
	 * JSON, success flag, and the current time in DatetimeUtil's millisecond log format.
	 */
	public synchronized boolean updateResponseSyncJobInfo(SyncJobInfoObj syncJobInfo){
		
		boolean result = false;

		if(this.isDatabaseConnecting()){
			
			boolean isUpdate = true;
			
			if(isUpdate){
				
				String sql = "";
				sql = "UPDATE SYNC_JOB_INFO SET ";
				sql+= "IS_RESPONSE_JOB = "+syncJobInfo.isIs_response_job()+", ";
				sql+= "RESPONSE_JSON = '"+quoteSql(syncJobInfo.getResponse_json())+"', ";
				sql+= "IS_RESPONSE_SUCCESS = "+syncJobInfo.isIs_response_success()+", ";
				sql += "RESPONSE_DATETIME = '" + DatetimeUtil.getCurrentDateTimeMsLog() + "' ";
				sql+= "WHERE (SYNC_JOB_UUID = '" + quoteSql(syncJobInfo.getSync_job_uuid()) + "')";
				
				result = this.SQLexecuteUpdateSyncJob("UpdateResposneSyncJobInfo", sql);
                
			}
		}
		
		return result;
	}
	
	/**
	 * Removes a job only once it is marked answered (IS_RESPONSE_JOB true). For a job still
	 * waiting, nothing is deleted and the call still returns true.
	 */
	public synchronized boolean deleteSyncJobInfo(String syncJobUUID) {
		
		boolean result = false;

		if(this.isDatabaseConnecting()){
			
			String sql = "";	
			sql = "DELETE FROM SYNC_JOB_INFO ";
			sql+= "WHERE (IS_RESPONSE_JOB = true) AND (SYNC_JOB_UUID = '"+syncJobUUID+"')";

			result = this.SQLexecute("DeleteSyncJobInfo", sql);

		}
		
		return result;		
	}
	
	/**
	 * Picks the next confirmed job. It filters on IS_RESPONSE_JOB equal to isResult, then on
	 * optional company, hardware models and device IP. With ckInProcess it also skips IPs listed
	 * in SYNC_JOB_IN_PROCESS. Rows are ordered by DATETIMESTAMP text and then PRIORITY, so
	 * priority only breaks ties between equal timestamps. Only the first row is returned; null
	 * means no match, no connection or an error. An empty string for company, model or IP disables
	 * that filter.
	 */
	public synchronized SyncJobInfoObj selectSyncJobInfoByDevice(String company_uuid, String device_ip,
			String hardware_model, boolean isResult, boolean ckInProcess) {
		
		SyncJobInfoObj result = null;
		
		if (this.isDatabaseConnecting()) {
			
			Statement stm = null;
			
			try {

				String sql = "";

				stm = dbConn.createStatement();
				
				sql  = "SELECT * FROM SYNC_JOB_INFO WHERE (IS_CONFIRM_JOB = true) ";
				sql += "AND (IS_RESPONSE_JOB = "+isResult+") ";
				
				if(!company_uuid.equals("")){
					sql += "AND (COMPANY_UUID = '" + company_uuid + "') ";
				}
				
				// comma separated hardware models are matched with OR
				if(!hardware_model.equals("")){
					
					// Example: "A,B" yields AND ((HARDWARE_MODEL = 'A') OR (HARDWARE_MODEL = 'B')
					// ), and the outer parentheses keep the OR from loosening the other AND
					// conditions. Items are not trimmed, so "A, B" looks for the model ' B'.
					String[] hw_model =  hardware_model.split(",");
					for (int i = 0; i < hw_model.length; i++) {
						
						if(i==0){
							sql+= " AND (";
						}else{
							sql+= " OR ";
						}
						
						sql+= "(HARDWARE_MODEL = '"+hw_model[i]+"') ";
						
						if(i==hw_model.length-1){
							sql+= ")";
						}
					}
					
				}
				
				if(!device_ip.equals("")){
					sql+= "AND (DEVICE_IP = '"+device_ip+"') ";
				}
				
				if (ckInProcess){
					// NOT IN skips jobs for devices marked by insertSyncJobInProcess. Their jobs
					// are offered again only after deleteSyncJobInProcess releases them.
					sql += "AND (DEVICE_IP NOT IN (SELECT DEVICE_IP FROM SYNC_JOB_IN_PROCESS))";
				}
				
				sql += "ORDER BY DATETIMESTAMP, PRIORITY";
				
				ResultSet rs = stm.executeQuery(sql);
				
				boolean isOk = false;
				
				if(rs.next()){
					
					result = new SyncJobInfoObj();
					
					result.setDatetimestamp(rs.getString("DATETIMESTAMP"));
					result.setCompany_uuid(rs.getString("COMPANY_UUID"));
					result.setSync_job_uuid(rs.getString("SYNC_JOB_UUID"));
					result.setSync_code(rs.getString("SYNC_CODE"));
					result.setHardware_model(rs.getString("HARDWARE_MODEL"));
					result.setDevice_code(rs.getString("DEVICE_CODE"));
					result.setDevice_ip(rs.getString("DEVICE_IP"));
					result.setDevice_sn(rs.getString("DEVICE_SN"));
					result.setData_request(rs.getString("DATA_REQUEST"));
					result.setResponse_json(rs.getString("RESPONSE_JSON"));
					result.setIs_response_success(rs.getBoolean("IS_RESPONSE_SUCCESS"));
					result.setIs_response_job(rs.getBoolean("IS_RESPONSE_JOB"));
					result.setIs_confirm_job(rs.getBoolean("IS_CONFIRM_JOB"));
					result.setCan_fail(rs.getBoolean("CAN_FAIL"));
					
					result.setPriority(rs.getInt("PRIORITY"));
					
					isOk = true;
					
					// A job whose DEVICE_IP is stored as an empty string is printed field by field
					// to standard output. The returned object is the same either way.
					if(result.getDevice_ip().equals("")){

						System.out.println("DATETIMESTAMP="+result.getDatetimestamp());
						System.out.println("COMPANY_UUID="+result.getCompany_uuid());
						System.out.println("SYNC_JOB_UUID="+result.getSync_job_uuid());
						System.out.println("SYNC_CODE="+result.getSync_code());
						System.out.println("HARDWARE_MODEL="+result.getHardware_model());
						System.out.println("DEVICE_CODE="+result.getDevice_code());
						System.out.println("DEVICE_IP="+result.getDevice_ip());
						System.out.println("DEVICE_SN="+result.getDevice_sn());
						System.out.println("DATA_REQUEST="+result.getData_request());
						System.out.println("RESPONSE_JSON="+result.getResponse_json());
						System.out.println("IS_RESPONSE_SUCCESS="+result.isIs_response_success());
						System.out.println("IS_RESPONSE_JOB="+result.isIs_response_job());
						System.out.println("IS_CONFIRM_JOB="+result.isIs_confirm_job());
						System.out.println("CAN_FAIL="+result.isCan_fail());
						System.out.println("PRIORITY="+result.getPriority());

					}
				}

				rs.close();

			} catch (SQLException e) {

				resultMsg = e.getMessage();
				System.err.println("Select Database :: " + resultMsg);

				e.printStackTrace();

			} finally {

				try {
					if (stm != null)
						stm.close();
				} catch (Exception e) {
				}
			}
		}
		
		return result;
	}


	/**
	 * Lists the distinct IPs of confirmed jobs not yet successful, optionally filtered by company
	 * and by comma-separated models, using the same OR grouping as selectSyncJobInfoByDevice. The
	 * IPs are joined with commas and split again at the end. The result is therefore null, not an
	 * empty array, when nothing matches or the query fails.
	 */
	public synchronized String[] getListDeviceIPInSyncJob(String company_uuid, String hardware_model) {

		String result = "";

		if (this.isDatabaseConnecting()) {

			Statement stm = null;

			try {

				String sql = "";

				stm = dbConn.createStatement();

				sql = "SELECT DISTINCT DEVICE_IP FROM SYNC_JOB_INFO WHERE (IS_CONFIRM_JOB = true) ";
				sql += "AND (IS_RESPONSE_SUCCESS = false) ";

				if (!company_uuid.equals("")) {
					sql += "AND (COMPANY_UUID = '" + company_uuid + "') ";
				}

				if (!hardware_model.equals("")) {

					String[] hw_model = hardware_model.split(",");
					for (int i = 0; i < hw_model.length; i++) {

						if (i == 0) {
							sql += " AND (";
						} else {
							sql += " OR ";
						}

						sql += "(HARDWARE_MODEL = '" + hw_model[i] + "') ";

						if (i == hw_model.length - 1) {
							sql += ")";
						}
					}
				}

				sql += "ORDER BY DATETIMESTAMP, PRIORITY";

				ResultSet rs = stm.executeQuery(sql);

				// Example: rows a and b build "a,b", and the split after the query turns that into
				// the array {a, b}.
				while (rs.next()) {
					if (!result.equals("")) {
						result += ",";
					}
					result += rs.getString("DEVICE_IP");
				}

				rs.close();

			} catch (SQLException e) {

				resultMsg = e.getMessage();
				System.err.println("Select Database :: " + resultMsg);

				e.printStackTrace();

			} finally {

				try {
					if (stm != null)
						stm.close();
				} catch (Exception e) {
				}
			}
		}

		String[] resultList = null;
		if (!result.equals("")) {
			resultList = result.trim().split(",");
		}

		return resultList;
	}

	/**
	 * Returns every confirmed job not yet successful, optionally for one company, as full objects
	 * ordered by timestamp and then priority. It returns null when there are none, when
	 * disconnected or on an error. A COUNT(*) over the same FROM and WHERE tail runs first, so the
	 * array gets its exact size before SELECT * fills it.
	 */
	public synchronized SyncJobInfoObj[] getListDeviceInSyncJob(String company_uuid) {

		SyncJobInfoObj[] result = null;

		if (this.isDatabaseConnecting()) {

			Statement stm = null;

			try {

				String sql = "";

				stm = dbConn.createStatement();

				sql = "FROM SYNC_JOB_INFO WHERE (IS_CONFIRM_JOB = true) ";
				sql += "AND (IS_RESPONSE_SUCCESS = false) ";

				if (!company_uuid.equals("")) {
					sql += "AND (COMPANY_UUID = '" + company_uuid + "') ";
				}

				sql += "ORDER BY DATETIMESTAMP, PRIORITY";

				// Sharing the sql tail keeps the count and the row query on identical filters.
				// SQLite accepts the trailing ORDER BY on the count query. The second executeQuery
				// reuses the same Statement after this result set is closed.
				ResultSet rs = stm.executeQuery("SELECT COUNT(*) AS COUNT_ROW " + sql);
				int row = 0;
				if (rs.next()) {
					row = rs.getInt("COUNT_ROW");
				}
				rs.close();

				if (row > 0) {

					result = new SyncJobInfoObj[row];
					// row is reset so it can serve as the write index into the newly sized array.
					row = 0;

					rs = stm.executeQuery("SELECT * " + sql);

					boolean isOk = false;

					while (rs.next()) {

						result[row] = new SyncJobInfoObj();

						result[row].setDatetimestamp(rs.getString("DATETIMESTAMP"));
						result[row].setCompany_uuid(rs.getString("COMPANY_UUID"));
						result[row].setSync_job_uuid(rs.getString("SYNC_JOB_UUID"));
						result[row].setSync_code(rs.getString("SYNC_CODE"));
						result[row].setHardware_model(rs.getString("HARDWARE_MODEL"));
						result[row].setDevice_code(rs.getString("DEVICE_CODE"));
						result[row].setDevice_ip(rs.getString("DEVICE_IP"));
						result[row].setDevice_sn(rs.getString("DEVICE_SN"));
						result[row].setData_request(rs.getString("DATA_REQUEST"));
						result[row].setResponse_json(rs.getString("RESPONSE_JSON"));
						result[row].setIs_response_success(rs.getBoolean("IS_RESPONSE_SUCCESS"));
						result[row].setIs_response_job(rs.getBoolean("IS_RESPONSE_JOB"));
						result[row].setIs_confirm_job(rs.getBoolean("IS_CONFIRM_JOB"));
						result[row].setCan_fail(rs.getBoolean("CAN_FAIL"));

						result[row].setPriority(rs.getInt("PRIORITY"));

						isOk = true;
						row++;
					}

					rs.close();

				}

			} catch (SQLException e) {

				resultMsg = e.getMessage();
				System.err.println("Select Database :: " + resultMsg);

				e.printStackTrace();

			} finally {

				try {
					if (stm != null)
						stm.close();
				} catch (Exception e) {
				}
			}
		}

		return result;
	}
	
	
	/**
	 * ID_CARD is the key. SERIAL_CARD and REFERENCE_ID are not unique, so lookups on them return
	 * the first match.
	 */
	public synchronized boolean createEmployeeTable(){
		
		boolean result = false;

		if(this.isDatabaseConnecting()){
			
			String sql = "CREATE TABLE DBEMPLOYEE ";
			sql+= "(ID_CARD CHAR(16) NOT NULL, FIRST_NAME CHAR(20), LAST_NAME CHAR(30), SERIAL_CARD CHAR(16), REFERENCE_ID CHAR(16), LAST_UPDATE CHAR(20), ";
			sql+= "PRIMARY KEY (ID_CARD))";

			result = this.SQLexecute("CreateEmployeeTable", sql);

		}
		
		return result;
	}
	
	/**
	 * Loads all employees ordered by ID_CARD, or returns null when the table is empty or the query
	 * fails. The COUNT_RECORD subquery repeats the table size on every row, so the array can be
	 * allocated from the first row without a separate count. Example: with 3 rows, each row
	 * carries COUNT_RECORD 3, the array is created once with length 3 and filled at indexes 0 to
	 * 2.
	 */
	public synchronized DBEmployeeInfo[] selectEmplyee() {
		
		DBEmployeeInfo[] dbInfos = null;
		
		if (this.isDatabaseConnecting()) {
			
			Statement stm = null;
			
			try {
				
				stm = dbConn.createStatement();
				
				String sql = "SELECT * , (SELECT COUNT(*) FROM DBEMPLOYEE) AS COUNT_RECORD ";
				sql+= "FROM DBEMPLOYEE ";
				sql+= "ORDER BY ID_CARD";
				
				ResultSet rs = stm.executeQuery(sql);
				
				int row = 0;
				while(rs.next()){
					
					if(dbInfos == null) {
						dbInfos = new DBEmployeeInfo[rs.getInt("COUNT_RECORD")];
					}
					
					DBEmployeeInfo dbInfo = new DBEmployeeInfo();
					
					dbInfo.setIdcard(rs.getString("ID_CARD"));
					dbInfo.setFirstname(rs.getString("FIRST_NAME"));
					dbInfo.setLastname(rs.getString("LAST_NAME"));
					dbInfo.setSerialcard(rs.getString("SERIAL_CARD"));
					dbInfo.setReferenceid(rs.getString("REFERENCE_ID"));
					dbInfo.setLastupdate(rs.getString("LAST_UPDATE"));
					
					dbInfos[row] = dbInfo;
					
					row ++;
				}
				
				rs.close();
				
			} catch (SQLException e) {
				
				resultMsg = e.getMessage();
				System.err.println("Select Database :: "+ resultMsg);
				
				e.printStackTrace();
				
			} finally{
				
				try {
					if(stm != null) stm.close();
				} catch (Exception e) {}
			}
		}
		
		return dbInfos;
	}
	
	/**
	 * A primary-key lookup, so at most one row matches; it returns null when the id is absent.
	 */
	public synchronized DBEmployeeInfo selectEmplyeeByID(String id) {
		
		DBEmployeeInfo dbInfo = null;
		
		if (this.isDatabaseConnecting()) {
			
			Statement stm = null;
			
			try {
				
				stm = dbConn.createStatement();
				
				String sql = "SELECT * FROM DBEMPLOYEE ";
				sql+= "WHERE (ID_CARD = '"+id+"') ";
				sql+= "ORDER BY ID_CARD";
				
				ResultSet rs = stm.executeQuery(sql);
				
				if(rs.next()){
					
					dbInfo = new DBEmployeeInfo();
					
					dbInfo.setIdcard(rs.getString("ID_CARD"));
					dbInfo.setFirstname(rs.getString("FIRST_NAME"));
					dbInfo.setLastname(rs.getString("LAST_NAME"));
					dbInfo.setSerialcard(rs.getString("SERIAL_CARD"));
					dbInfo.setReferenceid(rs.getString("REFERENCE_ID"));
					dbInfo.setLastupdate(rs.getString("LAST_UPDATE"));
					
				}
				
				rs.close();
				
			} catch (SQLException e) {
				
				resultMsg = e.getMessage();
				System.err.println("Select Database :: "+ resultMsg);
				
				e.printStackTrace();
				
			} finally{
				
				try {
					if(stm != null) stm.close();
				} catch (Exception e) {}
			}
		}
		
		return dbInfo;
	}
	
	
	/**
	 * Returns REFERENCE_ID through SQLexecuteQuery. The result is empty when no employee matches
	 * and null when the column holds NULL.
	 */
	public synchronized String getReferenceIDByIDCard(String idcard) {
		
		String result = "";
		
		if (this.isDatabaseConnecting()) {
			
			String sql = "SELECT * FROM DBEMPLOYEE ";
			sql+= "WHERE (ID_CARD = '"+idcard+"')";
			
			result = this.SQLexecuteQuery("GetReferenceIDByIDCard", sql, "REFERENCE_ID");
			
		}
		
		return result;
	}
	
	
	/**
	 * Same pattern for SERIAL_CARD: empty when the card is unknown.
	 */
	public synchronized String getSerialNoByIDCard(String idcard){
		
		String result = "";
		
		if (this.isDatabaseConnecting()) {
			
			String sql = "SELECT * FROM DBEMPLOYEE ";
			sql+= "WHERE (ID_CARD = '"+idcard+"')";
			
			result = this.SQLexecuteQuery("GetSerialNoByIDCard", sql, "SERIAL_CARD");
			
		}
		
		return result;
	}
	
	
	/**
	 * SERIAL_CARD is not a key, so if it is duplicated, whichever row SQLite returns first
	 * supplies the ID_CARD.
	 */
	public synchronized String getIDCardBySerialNo(String serial){
		
		String result = "";
		
		if (this.isDatabaseConnecting()) {
			
			String sql = "SELECT * FROM DBEMPLOYEE ";
			sql+= "WHERE (SERIAL_CARD = '"+serial+"')";
			
			result = this.SQLexecuteQuery("GetIDCardBySerialNo", sql, "ID_CARD");
			
		}
		
		return result;
	}

	
	/**
	 * A duplicate ID_CARD fails on the primary key and returns false. Unlike the hardware
	 * connection insert, there is no update fallback.
	 */
	public synchronized boolean insertEmployee(DBEmployeeInfo dbInfo){
		
		boolean result = false;
		
		if(this.isDatabaseConnecting()){
			
			String sql = "";
			
			sql = "INSERT INTO DBEMPLOYEE ";
			sql+= "(ID_CARD, FIRST_NAME, LAST_NAME, SERIAL_CARD, REFERENCE_ID, LAST_UPDATE) VALUES ";
			sql+= "('"+dbInfo.getIdcard()+"', ";
			sql+= "'"+dbInfo.getFirstname()+"', ";
			sql+= "'"+dbInfo.getLastname()+"', ";
			sql+= "'"+dbInfo.getSerialcard()+"', ";
			sql+= "'"+dbInfo.getReferenceid()+"', ";
			sql+= "'"+dbInfo.getLastupdate()+"')";
			
			result = this.SQLexecute("InsertEmployee", sql);
			
		}
		
		return result;
	}	
	
	/**
	 * id is the current key and dbInfo holds the new values, including a possibly new ID_CARD.
	 * Renaming to a card that already exists fails on the primary key.
	 */
	public synchronized boolean updateEmployee(String id, DBEmployeeInfo dbInfo) {
		
		boolean result = false;

		if(this.isDatabaseConnecting()){

			String sql = "";	
			sql = "UPDATE DBEMPLOYEE SET ";
			sql+= "ID_CARD = '"+dbInfo.getIdcard()+"', ";
			sql+= "FIRST_NAME = '"+dbInfo.getFirstname()+"', ";
			sql+= "LAST_NAME = '"+dbInfo.getLastname()+"', ";
			sql+= "SERIAL_CARD = '"+dbInfo.getSerialcard()+"', ";
			sql+= "REFERENCE_ID = '"+dbInfo.getReferenceid()+"', ";
			sql+= "LAST_UPDATE = '"+dbInfo.getLastupdate()+"' ";
			sql+= "WHERE (ID_CARD = '" + id + "')";

			result = this.SQLexecute("UpdateEmployee", sql);

		}
		
		return result;		
	}
	
	public synchronized boolean deleteEmployee(String id) {
		
		boolean result = false;

		if (this.isDatabaseConnecting()) {

			String sql = "";
			sql = "DELETE FROM DBEMPLOYEE ";
			sql+= "WHERE (ID_CARD = '" + id + "')";

			result = this.SQLexecute("DeleteEmployee", sql);

		}
		
		return result;		
	}
	
	
	/**
	 * LOCATE_ID is the key; DBTAFF rows refer to locations by this id.
	 */
	public synchronized boolean createLocationTable(){
		
		boolean result = false;

		if(this.isDatabaseConnecting()){
			
			String sql = "CREATE TABLE DBLOCATION ";
			sql+= "(LOCATE_ID CHAR(6) NOT NULL, DESCRIPTION CHAR(200), PATH_TXT CHAR(200), PATH_STD CHAR(200), ";
			sql+= "PRIMARY KEY (LOCATE_ID))";

			result = this.SQLexecute("CreateLocationTable", sql);

		}
		
		return result;
	}
	
	/**
	 * Same count-on-every-row pattern as selectEmplyee, ordered by LOCATE_ID; it returns null when
	 * the table is empty.
	 */
	public synchronized DBLocationInfo[] selectLocation() {
		
		DBLocationInfo[] dbInfos = null;
		
		if(this.isDatabaseConnecting()){
			
			Statement stm = null;
			
			try {
				
				stm = dbConn.createStatement();
				
				String sql = "SELECT * , (SELECT COUNT(*) FROM DBLOCATION) AS COUNT_RECORD ";
				sql+= "FROM DBLOCATION ";
				sql+= "ORDER BY LOCATE_ID";
				
				ResultSet rs = stm.executeQuery(sql);
				
				int row = 0;
				while(rs.next()){
					
					if(dbInfos == null) {
						dbInfos = new DBLocationInfo[rs.getInt("COUNT_RECORD")];
					}
					
					DBLocationInfo dbInfo = new DBLocationInfo();
					
					dbInfo.setLocateid(rs.getString("LOCATE_ID"));
					dbInfo.setDescription(rs.getString("DESCRIPTION"));
					dbInfo.setPath_txt(rs.getString("PATH_TXT"));
					dbInfo.setPath_std(rs.getString("PATH_STD"));
					
					dbInfos[row] = dbInfo;
					
					row ++;
				}
				
				rs.close();
			
			} catch (SQLException e) {
			
				resultMsg = e.getMessage();
				System.err.println("Select Database :: "+ resultMsg);
				
				e.printStackTrace();
				
			} finally{
				
				try {
					if(stm != null) stm.close();
				} catch (Exception e) {
					
				}
			}
		}
		return dbInfos;
	}
	
	/**
	 * Returns a DeviceInfo rather than a DBLocationInfo. It carries only the location id,
	 * description and the two output paths, and is null when the id is absent.
	 */
	public synchronized DeviceInfo selectLocationByID(String id) {
		
		DeviceInfo dbInfo = null;
		
		if (this.isDatabaseConnecting()) {
			
			Statement stm = null;
			
			try {
				
				stm = dbConn.createStatement();
				
				String sql = "SELECT * FROM DBLOCATION ";
				sql+= "WHERE (LOCATE_ID = '"+id+"') ";
				sql+= "ORDER BY LOCATE_ID";
				
				ResultSet rs = stm.executeQuery(sql);
				
				if(rs.next()){
					
					dbInfo = new DeviceInfo();
					
					dbInfo.setLocateID(rs.getString("LOCATE_ID"));
					dbInfo.setDescription(rs.getString("DESCRIPTION"));
					dbInfo.setPathOutputTXT(rs.getString("PATH_TXT"));
					dbInfo.setPathOutputSTD(rs.getString("PATH_STD"));
				}
				
				rs.close();
				
			} catch (SQLException e) {
				
				resultMsg = e.getMessage();
				System.err.println("Select Database :: "+ resultMsg);
				
				e.printStackTrace();
				
			} finally{
				
				try {
					if(stm != null) stm.close();
				} catch (Exception e) {}
			}
		}
		
		return dbInfo;
	}

	
	/**
	 * Builds a list of location ids with an extra first slot. Example: 3 locations give length 4,
	 * with the ids at indexes 1 to 3. The first slot holds a select prompt when isShowSelect is
	 * true and an empty string otherwise. With no locations or no connection, the result is that
	 * one slot alone.
	 */
	public synchronized String[] getDataIDLocation(boolean isShowSelect){
		
		String[] result = null;
		
		if (this.isDatabaseConnecting()) {
			
			Statement stm = null;
			
			try {
				
				stm = dbConn.createStatement();
				
				String sql = "SELECT * , (SELECT COUNT(*) FROM DBLOCATION) AS COUNT_RECORD ";
				sql+= "FROM DBLOCATION ";
				sql+= "ORDER BY LOCATE_ID";
				
				ResultSet rs = stm.executeQuery(sql);
				
				int row = 0;
				while(rs.next()){
					
					// index 0 is kept for the leading placeholder entry
					if(result == null) {
						// The length is COUNT_RECORD plus one, so writing at row+1 stays inside
						// the array.
						result = new String[rs.getInt("COUNT_RECORD")+1];
					}
					
					result[row+1] = rs.getString("LOCATE_ID");
					row ++;
				}
				
				rs.close();
				
			} catch (SQLException e) {
				
				resultMsg = e.getMessage();
				System.err.println("Select Database :: "+ resultMsg);
				
				e.printStackTrace();
				
			} finally{
				
				try {
					if(stm != null) stm.close();
				} catch (Exception e) {}
			}
		}
		
		if(result == null) {
			result = new String[1];
		}
		
		if(isShowSelect){
			result[0] = "     +++ Select Location ID +++";
		}else{
			result[0] = "";
		}
		
		return result;
	}
	
	
	/**
	 * A duplicate LOCATE_ID fails on the primary key and returns false.
	 */
	public synchronized boolean insertLocation(DBLocationInfo dbInfo){
		
		boolean result = false;
		
		if(this.isDatabaseConnecting()){
			
			String sql = "";
			
			sql = "INSERT INTO DBLOCATION ";
			sql+= "(LOCATE_ID, DESCRIPTION, PATH_TXT, PATH_STD) VALUES ";
			sql+= "('"+dbInfo.getLocateid()+"', ";
			sql+= "'"+dbInfo.getDescription()+"', ";
			sql+= "'"+dbInfo.getPath_txt()+"', ";
			sql+= "'"+dbInfo.getPath_std()+"')";
			
			result = this.SQLexecute("InsertLocation", sql);
			
		}
		
		return result;
	}	
	
	/**
	 * May rename LOCATE_ID. DBTAFF rows still pointing at the old id are not touched here;
	 * updateLocationIDToTAFF rewrites them.
	 */
	public synchronized boolean updateLocation(String id, DBLocationInfo dbInfo) {
		
		boolean result = false;

		if(this.isDatabaseConnecting()){

			String sql = "";	
			sql = "UPDATE DBLOCATION SET ";
			sql+= "LOCATE_ID = '"+dbInfo.getLocateid()+"', ";
			sql+= "DESCRIPTION = '"+dbInfo.getDescription()+"', ";
			sql+= "PATH_TXT = '"+dbInfo.getPath_txt()+"', ";
			sql+= "PATH_STD = '"+dbInfo.getPath_std()+"' ";
			sql+= "WHERE (LOCATE_ID = '" + id + "')";

			result = this.SQLexecute("UpdateLocation", sql);

		}
		
		return result;		
	}
	
	public synchronized boolean deleteLocation(String id) {
		
		boolean result = false;

		if (this.isDatabaseConnecting()) {

			String sql = "";
			sql = "DELETE FROM DBLOCATION ";
			sql+= "WHERE (LOCATE_ID = '" + id + "')";

			result = this.SQLexecute("DeleteLocation", sql);

		}
		
		return result;		
	}
	
	/**
	 * Looks in DBTAFF, not DBLOCATION, so it answers whether any DBTAFF row references the trimmed
	 * location id. LOCATE_ID is NOT NULL in DBTAFF, so a matched value is never null before equals
	 * is called on it.
	 */
	public synchronized boolean checkLocationExist(String id) {
		
		boolean result = false;
		
		if(this.isDatabaseConnecting()){
			
			String sql = "";
			sql = "SELECT * FROM DBTAFF WHERE (LOCATE_ID = '"+id.trim()+"') ";
			
			if(!this.SQLexecuteQuery("CheckLocationExist", sql, "LOCATE_ID").equals("")){
				result = true;
			}
			
		}
		
		return result;
	}
	
	
	/**
	 * TAFF_ID is the key. Each row ties to a LOCATE_ID and optionally holds a serial number and a
	 * hardware model.
	 */
	public synchronized boolean createTaffTable(){
		
		boolean result = false;

		if(this.isDatabaseConnecting()){
			
			String sql = "CREATE TABLE DBTAFF ";
			sql+= "(TAFF_ID CHAR(4) NOT NULL, LOCATE_ID CHAR(6) NOT NULL, DESCRIPTION CHAR(200), SERIAL_NO CHAR(10), HARDWARE_MODEL CHAR(200), ";
			sql+= "PRIMARY KEY (TAFF_ID))";

			result = this.SQLexecute("CreateTaffTable", sql);

		}
		
		return result;
	}
	
	/**
	 * Same count-on-every-row pattern, ordered by TAFF_ID; it returns null when the table is
	 * empty.
	 */
	public synchronized DBTaffInfo[] selectTaff() {
		
		DBTaffInfo[] dbInfos = null;
		
		if (this.isDatabaseConnecting()) {
			
			Statement stm = null;
			
			try {
				
				stm = dbConn.createStatement();
				
				String sql = "SELECT * , (SELECT COUNT(*) FROM DBTAFF) AS COUNT_RECORD ";
				sql+= "FROM DBTAFF ";
				sql+= "ORDER BY TAFF_ID";
				
				ResultSet rs = stm.executeQuery(sql);
				
				int row = 0;
				while(rs.next()){
					
					if(dbInfos == null) {
						dbInfos = new DBTaffInfo[rs.getInt("COUNT_RECORD")];
					}
					
					DBTaffInfo dbInfo = new DBTaffInfo();
					
					dbInfo.setTaffid(rs.getString("TAFF_ID"));
					dbInfo.setLocateid(rs.getString("LOCATE_ID"));
					dbInfo.setDescription(rs.getString("DESCRIPTION"));
					dbInfo.setSerialno(rs.getString("SERIAL_NO"));
					dbInfo.setHardware_model(rs.getString("HARDWARE_MODEL"));
					
					
					dbInfos[row] = dbInfo;
					
					row ++;
				}
				
				rs.close();
				
			} catch (SQLException e) {
				
				resultMsg = e.getMessage();
				System.err.println("Select Database :: "+ resultMsg);
				
				e.printStackTrace();
				
			} finally{
				
				try {
					if(stm != null) stm.close();
				} catch (Exception e) {}
			}
		}
		
		return dbInfos;
	}
	
	/**
	 * Maps the DBTAFF row into a DeviceInfo: SERIAL_NO goes to setSerialRD and HARDWARE_MODEL to
	 * setHwModel. It returns null when the id is absent.
	 */
	public synchronized DeviceInfo selectTaffByID(String id) {
		
		DeviceInfo dbInfo = null;
		
		if (this.isDatabaseConnecting()) {
			
			Statement stm = null;
			
			try {
				
				stm = dbConn.createStatement();
				
				String sql = "SELECT * FROM DBTAFF ";
				sql+= "WHERE (TAFF_ID = '"+id+"') ";
				sql+= "ORDER BY TAFF_ID";
				
				ResultSet rs = stm.executeQuery(sql);
				
				if(rs.next()){
					
					dbInfo = new DeviceInfo();
					
					dbInfo.setTaffID(rs.getString("TAFF_ID"));
					dbInfo.setLocateID(rs.getString("LOCATE_ID"));
					dbInfo.setDescription(rs.getString("DESCRIPTION"));
					dbInfo.setSerialRD(rs.getString("SERIAL_NO"));
					dbInfo.setHwModel(rs.getString("HARDWARE_MODEL"));
				}
				
				rs.close();
				
			} catch (SQLException e) {
				
				resultMsg = e.getMessage();
				System.err.println("Select Database :: "+ resultMsg);
				
				e.printStackTrace();
				
			} finally{
				
				try {
					if(stm != null) stm.close();
				} catch (Exception e) {}
			}
		}
		
		return dbInfo;
	}
	
	
	/**
	 * Like selectTaffByID but matched on SERIAL_NO, which is not unique. The ORDER BY makes the
	 * lowest TAFF_ID win.
	 */
	public synchronized DeviceInfo selectTaffBySN(String sn) {
		
		DeviceInfo dbInfo = null;
		
		if (this.isDatabaseConnecting()) {
			
			Statement stm = null;
			
			try {
				
				stm = dbConn.createStatement();
				
				String sql = "SELECT * FROM DBTAFF ";
				sql+= "WHERE (SERIAL_NO = '"+sn+"') ";
				sql+= "ORDER BY TAFF_ID";
				
				ResultSet rs = stm.executeQuery(sql);
				
				if(rs.next()){
					
					dbInfo = new DeviceInfo();
					
					dbInfo.setTaffID(rs.getString("TAFF_ID"));
					dbInfo.setLocateID(rs.getString("LOCATE_ID"));
					dbInfo.setDescription(rs.getString("DESCRIPTION"));
					dbInfo.setSerialRD(rs.getString("SERIAL_NO"));
					dbInfo.setHwModel(rs.getString("HARDWARE_MODEL"));
				}
				
				rs.close();
				
			} catch (SQLException e) {
				
				resultMsg = e.getMessage();
				System.err.println("Select Database :: "+ resultMsg);
				
				e.printStackTrace();
				
			} finally{
				
				try {
					if(stm != null) stm.close();
				} catch (Exception e) {}
			}
		}
		
		return dbInfo;
	}
	
	
	/**
	 * Returns a comma-separated list of trimmed serial numbers from DBTAFF rows in any of the
	 * given locations whose hardware model is one of two fixed values. It returns an empty string
	 * when none match.
	 */
	public synchronized String getHardwareSerialNoByLocation(String locateID) {
		
		String result = "";
		
		if (this.isDatabaseConnecting()) {
			
			Statement stm = null;
			
			try {

				stm = dbConn.createStatement();

				// Example: "L1,L2" becomes AND (LOCATE_ID = 'L1' OR LOCATE_ID = 'L2'). An empty
				// locateID still splits into one element, so the filter becomes LOCATE_ID = ''
				// rather than no filter.
				String[] listLocateID = locateID.split(",");
				String whereLocate = "";
				for (int i = 0; i < listLocateID.length; i++) {

					if (i == 0) {
						whereLocate += " AND (LOCATE_ID = '" + listLocateID[i] + "'";
					} else {
						whereLocate += " OR LOCATE_ID = '" + listLocateID[i] + "'";
					}

					if (i == listLocateID.length - 1) {
						whereLocate += ")";
					}

				}
				
				String hwModel = "";
				hwModel = " AND (HARDWARE_MODEL = 'VF1000' OR HARDWARE_MODEL = 'VF600')";

				// SERIAL_NO != ' ' also drops NULL serials, because a comparison with NULL is
				// never true, so getString below does not return null. Empty or all-blank serials
				// pass this test and are dropped by the trim check instead.
				String sql = "SELECT * FROM DBTAFF WHERE (SERIAL_NO != ' ')" + hwModel + whereLocate + " "
						+ "ORDER BY TAFF_ID";

				ResultSet rs = stm.executeQuery(sql);

				while (rs.next()) {

					if (!StringUtil.isEmpty(rs.getString("SERIAL_NO").trim())) {

						if (!StringUtil.isEmpty(result)) {
							result += ",";
						}

						result += rs.getString("SERIAL_NO").trim();

					}
				}

				rs.close();
				
			} catch (SQLException e) {
				
				resultMsg = e.getMessage();
				System.err.println("Select Database :: "+ resultMsg);
				
				e.printStackTrace();
				
			} finally{
				
				try {
					if(stm != null) stm.close();
				} catch (Exception e) {}
			}
		}
		
		return result;
	}
	
	/**
	 * Builds a table model with seven columns per DBTAFF row: a display number such as "1.",
	 * TAFF_ID, LOCATE_ID, DESCRIPTION, SERIAL_NO, the text "0", and one timestamp shared by all
	 * rows. Without a connection it returns one row of seven empty strings. With an empty table or
	 * a query error it returns null.
	 */
	public synchronized Object[][] getTAFFConnection() {
		
		Object[][] result = null;
		
		if (!this.isDatabaseConnecting()) {
			
			result = new Object[1][7];
			for (int i = 0; i < result.length; i++) {
				for (int j = 0; j < result[i].length; j++) {
					result[i][j] = "";
				}
			}
			return result;
		}
		
		Statement stm = null;
		
		try {
			
			stm = dbConn.createStatement();
			
			String sql = "SELECT * , (SELECT COUNT(*) FROM DBTAFF) AS COUNT_RECORD ";
			sql+= "FROM DBTAFF ";
			sql+= "ORDER BY TAFF_ID";
			
			ResultSet rs = stm.executeQuery(sql);
			
			int row = 0;
			
			
			// Read once before the loop so every row carries the same timestamp.
			String dateTimeUpdate = DatetimeUtil.getCurrentDateTime();
			
			while(rs.next()){
				
				if(result == null) {
					result = new Object[rs.getInt("COUNT_RECORD")][7];
				}
				
				result[row][0] = (row+1)+".";  
				result[row][1] = rs.getString("TAFF_ID");  
				result[row][2] = rs.getString("LOCATE_ID");  
				result[row][3] = rs.getString("DESCRIPTION"); 
				result[row][4] = rs.getString("SERIAL_NO");
				result[row][5] = "0";
				result[row][6] = dateTimeUpdate;
				
				row ++;
			}
			
			rs.close();
			
		} catch (SQLException e) {
			
			// Unlike the other select methods, an error here discards any partly filled rows, and
			// for error code 0 it also marks the connection lost.
			result = null;
			
			if(e.getErrorCode()==0){
				dbConnState = false;
				e.printStackTrace();
			}
			
		} finally{
			
			try {
				if(stm != null) stm.close();
			} catch (Exception e) {}
		}
		
		return result;
	}
	
	
	/**
	 * Returns the LOCATE_ID for a TAFF_ID, or empty when the id is unknown.
	 */
	public synchronized String getLocationIDByTaff(String id) {
		
		String result = "";
		
		if (this.isDatabaseConnecting()) {
			
			String sql = "SELECT * FROM DBTAFF ";
			sql+= "WHERE (TAFF_ID = '"+id+"')";
			
			result = this.SQLexecuteQuery("GetLocationIDByTaff", sql, "LOCATE_ID");
			
		}
		
		return result;
	}
	
	public synchronized String getSerialNoByTaff(String id){
		
		String result = "";
		
		if (this.isDatabaseConnecting()) {
			
			String sql = "SELECT * FROM DBTAFF ";
			sql+= "WHERE (TAFF_ID = '"+id+"')";
			
			result = this.SQLexecuteQuery("GetSerialNoByTaff", sql, "SERIAL_NO");
			
		}
		
		return result;
	}
	
	/**
	 * SERIAL_NO is not unique and this query has no ORDER BY, so SQLexecuteQuery takes whichever
	 * matching row comes first.
	 */
	public synchronized String getTAFFIDBySerial(String sn){
		
		String result = "";
		
		if (this.isDatabaseConnecting()) {
			
			String sql = "SELECT * FROM DBTAFF ";
			sql+= "WHERE (SERIAL_NO = '"+sn+"')";
			
			result = this.SQLexecuteQuery("GetTAFFIDBySerial", sql, "TAFF_ID");
			
		}
		
		return result;
	}
	
	/**
	 * A duplicate TAFF_ID fails on the primary key and returns false.
	 */
	public synchronized boolean insertTaff(DBTaffInfo dbInfo){
		
		boolean result = false;
		
		if(this.isDatabaseConnecting()){
			
			String sql = "";
			
			sql = "INSERT INTO DBTAFF ";
			sql+= "(TAFF_ID, LOCATE_ID, DESCRIPTION, SERIAL_NO, HARDWARE_MODEL) VALUES ";
			sql+= "('"+dbInfo.getTaffid()+"', ";
			sql+= "'"+dbInfo.getLocateid()+"', ";
			sql+= "'"+dbInfo.getDescription()+"', ";
			sql+= "'"+dbInfo.getSerialno()+"', ";
			sql+= "'"+dbInfo.getHardware_model()+"')";
			
			result = this.SQLexecute("InsertTaff", sql);
			
		}
		
		return result;
	}
	
	
	/**
	 * Rewrites the key of every row with that serial. If the serial sits on two or more rows, they
	 * would all receive the same TAFF_ID, the primary key rejects the statement, and nothing
	 * changes.
	 */
	public synchronized boolean updateTaffIDBySerialNo(DBTaffInfo dbInfo){
		
		boolean result = false;
		
		if(this.isDatabaseConnecting()){
			
			String sql = "";
			
			sql = "UPDATE DBTAFF SET ";
			sql+= "TAFF_ID = '"+dbInfo.getTaffid()+"' ";
			sql+= "WHERE (SERIAL_NO = '" + dbInfo.getSerialno() + "')";
			
			result = this.SQLexecute("UpdateTaffIDBySerialNo", sql);
			
		}
		
		return result;
	}
	
	
	/**
	 * id is the current TAFF_ID and dbInfo supplies every new value, including a possibly new key.
	 */
	public synchronized boolean updateTaff(String id, DBTaffInfo dbInfo) {
		
		boolean result = false;

		if(this.isDatabaseConnecting()){

			String sql = "";
			sql = "UPDATE DBTAFF SET ";
			sql+= "LOCATE_ID = '"+dbInfo.getLocateid()+"', ";
			sql+= "TAFF_ID = '"+dbInfo.getTaffid()+"', ";
			sql+= "DESCRIPTION = '"+dbInfo.getDescription()+"', ";
			sql+= "SERIAL_NO = '"+dbInfo.getSerialno()+"', ";
			sql+= "HARDWARE_MODEL = '"+dbInfo.getHardware_model()+"' ";
			sql+= "WHERE (TAFF_ID = '" + id + "')";

			result = this.SQLexecute("UpdateTaff", sql);

		}
		
		return result;		
	}
	
	
	/**
	 * Moves every DBTAFF row from location id to newID, matching a rename made by updateLocation.
	 */
	public synchronized boolean updateLocationIDToTAFF(String id, String newID) {
		
		boolean result = false;
		
		if(this.isDatabaseConnecting()){
			
			String sql = "";
			sql = "UPDATE DBTAFF SET ";
			sql+= "LOCATE_ID = '"+newID+"' ";
			sql+= "WHERE (LOCATE_ID = '" + id + "')";

			result = this.SQLexecute("UpdateLocationIDToTAFF", sql);

		}
		
		return result;		
	}
	
	public synchronized boolean deleteTaff(String id) {
		
		boolean result = false;

		if (this.isDatabaseConnecting()) {

			String sql = "";
			sql = "DELETE FROM DBTAFF ";
			sql+= "WHERE (TAFF_ID = '" + id + "')";

			result = this.SQLexecute("DeleteTaff", sql);

		}
		
		return result;		
	}
	
	
	/**
	 * A one-character DUTY_INPUT key maps to a DUTY_OUTPUT, which getOutputByDutyInput reads.
	 */
	public synchronized boolean createDutyTable(){
		
		boolean result = false;

		if(this.isDatabaseConnecting()){
			
			String sql = "CREATE TABLE DBDUTY ";
			sql+= "(DUTY_INPUT CHAR(1) NOT NULL, DUTY_OUTPUT CHAR(1), DESCRIPTION CHAR(200), ";
			sql+= "PRIMARY KEY (DUTY_INPUT))";

			result = this.SQLexecute("CreateDutyTable", sql);

		}
		
		return result;
	}
	
	/**
	 * Same count-on-every-row pattern, ordered by DUTY_INPUT; it returns null when the table is
	 * empty.
	 */
	public synchronized DBDutyInfo[] selectDuty() {
		
		DBDutyInfo[] dbInfos = null;
		
		if (this.isDatabaseConnecting()) {
			
			Statement stm = null;
			
			try {
				
				stm = dbConn.createStatement();
				
				String sql = "SELECT * , (SELECT COUNT(*) FROM DBDUTY) AS COUNT_RECORD ";
				sql+= "FROM DBDUTY ";
				sql+= "ORDER BY DUTY_INPUT";
				
				ResultSet rs = stm.executeQuery(sql);
				
				int row = 0;
				while(rs.next()){
					
					if(dbInfos == null) {
						dbInfos = new DBDutyInfo[rs.getInt("COUNT_RECORD")];
					}
					
					DBDutyInfo dbInfo = new DBDutyInfo();
					
					dbInfo.setDuty_input(rs.getString("DUTY_INPUT"));
					dbInfo.setDuty_output(rs.getString("DUTY_OUTPUT"));
					dbInfo.setDescription(rs.getString("DESCRIPTION"));
					
					dbInfos[row] = dbInfo;
					
					row ++;
				}
				
				rs.close();
				
			} catch (SQLException e) {
				
				resultMsg = e.getMessage();
				System.err.println("Select Database :: "+ resultMsg);
				
				e.printStackTrace();
				
			} finally{
				
				try {
					if(stm != null) stm.close();
				} catch (Exception e) {}
			}
		}
		
		return dbInfos;
	}
	
	
	public synchronized DBDutyInfo selectDutyByID(String id) {
		
		DBDutyInfo dbInfo = null;
		
		if (this.isDatabaseConnecting()) {
			
			Statement stm = null;
			
			try {
				
				stm = dbConn.createStatement();
				
				String sql = "SELECT * FROM DBDUTY ";
				sql+= "WHERE (DUTY_INPUT = '"+id+"') ";
				sql+= "ORDER BY DUTY_INPUT";
				
				ResultSet rs = stm.executeQuery(sql);
				
				if(rs.next()){
					
					dbInfo = new DBDutyInfo();
					
					dbInfo.setDuty_input(rs.getString("DUTY_INPUT"));
					dbInfo.setDuty_output(rs.getString("DUTY_OUTPUT"));
					dbInfo.setDescription(rs.getString("DESCRIPTION"));
				}
				
				rs.close();
				
			} catch (SQLException e) {
				
				resultMsg = e.getMessage();
				System.err.println("Select Database :: "+ resultMsg);
				
				e.printStackTrace();
				
			} finally{
				
				try {
					if(stm != null) stm.close();
				} catch (Exception e) {}
			}
		}
		
		return dbInfo;
	}
	
	
	/**
	 * Empty when the input has no row, and null when that row's DUTY_OUTPUT is NULL.
	 */
	public synchronized String getOutputByDutyInput(String duty) {
		
		String result = "";
		
		if (this.isDatabaseConnecting()) {
			
			String sql = "SELECT * FROM DBDUTY ";
			sql+= "WHERE (DUTY_INPUT = '"+duty+"')";
			
			result = this.SQLexecuteQuery("GetOutputByDutyInput", sql, "DUTY_OUTPUT");
			
		}
		
		return result;
	}
	
	
	public synchronized boolean insertDuty(DBDutyInfo dbInfo){
		
		boolean result = false;
		
		if(this.isDatabaseConnecting()){
			
			String sql = "";
			
			sql = "INSERT INTO DBDUTY ";
			sql+= "(DUTY_INPUT, DUTY_OUTPUT, DESCRIPTION) VALUES ";
			sql+= "('"+dbInfo.getDuty_input()+"', ";
			sql+= "'"+dbInfo.getDuty_output()+"', ";
			sql+= "'"+dbInfo.getDescription()+"')";
			
			result = this.SQLexecute("InsertDuty", sql);
			
		}
		
		return result;
	}	
	
	public synchronized boolean updateDuty(String id, DBDutyInfo dbInfo) {
		
		boolean result = false;

		if(this.isDatabaseConnecting()){

			String sql = "";	
			sql = "UPDATE DBDUTY SET ";
			sql+= "DUTY_INPUT = '"+dbInfo.getDuty_input()+"', ";
			sql+= "DUTY_OUTPUT = '"+dbInfo.getDuty_output()+"', ";
			sql+= "DESCRIPTION = '"+dbInfo.getDescription()+"' ";
			sql+= "WHERE (DUTY_INPUT = '" + id + "')";

			result = this.SQLexecute("UpdateDuty", sql);

		}
		
		return result;		
	}
	
	public synchronized boolean deleteDuty(String id) {
		
		boolean result = false;

		if (this.isDatabaseConnecting()) {

			String sql = "";
			sql = "DELETE FROM DBDUTY ";
			sql+= "WHERE (DUTY_INPUT = '" + id + "')";

			result = this.SQLexecute("DeleteDuty", sql);

		}
		
		return result;		
	}
	
	
	/**
	 * WORK_CODE maps to MAP_OUTPUT, which getOutputByWorkCodeInput reads.
	 */
	public synchronized boolean createWorkCodeTable(){
		
		boolean result = false;

		if(this.isDatabaseConnecting()){
			
			String sql = "CREATE TABLE DBWORKCODE ";
			sql+= "(WORK_CODE CHAR(3) NOT NULL, DESCRIPTION CHAR(200), MAP_OUTPUT CHAR(3), ";
			sql+= "PRIMARY KEY (WORK_CODE))";

			result = this.SQLexecute("CreateWorkCodeTable", sql);

		}
		
		return result;
	}
	
	/**
	 * Same count-on-every-row pattern, ordered by WORK_CODE; it returns null when the table is
	 * empty.
	 */
	public synchronized DBWorkCodeInfo[] selectWorkCode() {
		
		DBWorkCodeInfo[] dbInfos = null;
		
		if (this.isDatabaseConnecting()) {
			
			Statement stm = null;
			
			try {
				
				stm = dbConn.createStatement();
				
				String sql = "SELECT * , (SELECT COUNT(*) FROM DBWORKCODE) AS COUNT_RECORD ";
				sql+= "FROM DBWORKCODE ";
				sql+= "ORDER BY WORK_CODE";
				
				ResultSet rs = stm.executeQuery(sql);
				
				int row = 0;
				while(rs.next()){
					
					if(dbInfos == null) {
						dbInfos = new DBWorkCodeInfo[rs.getInt("COUNT_RECORD")];
					}
					
					DBWorkCodeInfo dbInfo = new DBWorkCodeInfo();
					
					dbInfo.setWorkcode(rs.getString("WORK_CODE"));
					dbInfo.setDescription(rs.getString("DESCRIPTION"));
					dbInfo.setMap_output(rs.getString("MAP_OUTPUT"));
					
					dbInfos[row] = dbInfo;
					
					row ++;
				}
				
				rs.close();
				
			} catch (SQLException e) {
				
				resultMsg = e.getMessage();
				System.err.println("Select Database :: "+ resultMsg);
				
				e.printStackTrace();
				
			} finally{
				
				try {
					if(stm != null) stm.close();
				} catch (Exception e) {}
			}
		}
		return dbInfos;
	}
	
	
	public synchronized DBWorkCodeInfo selectWorkCodeByID(String id) {
		
		DBWorkCodeInfo dbInfo = null;
		
		if (this.isDatabaseConnecting()) {
			
			Statement stm = null;
			
			try {
				
				stm = dbConn.createStatement();
				
				String sql = "SELECT * FROM DBWORKCODE ";
				sql+= "WHERE (WORK_CODE = '"+id+"') ";
				sql+= "ORDER BY WORK_CODE";
				
				ResultSet rs = stm.executeQuery(sql);
				
				if(rs.next()){
					
					dbInfo = new DBWorkCodeInfo();
					
					dbInfo.setWorkcode(rs.getString("WORK_CODE"));
					dbInfo.setDescription(rs.getString("DESCRIPTION"));
					dbInfo.setMap_output(rs.getString("MAP_OUTPUT"));
				}
				
				rs.close();
				
			} catch (SQLException e) {
				
				resultMsg = e.getMessage();
				System.err.println("Select Database :: "+ resultMsg);
				
				e.printStackTrace();
				
			} finally{
				
				try {
					if(stm != null) stm.close();
				} catch (Exception e) {}
			}
		}
		
		return dbInfo;
	}
	
	
	/**
	 * Joins all work codes in WORK_CODE order with commas; for example, codes 01 and 02 give
	 * "01,02". The result is empty when there are none or no connection, and null on a query
	 * error.
	 */
	public synchronized String getWorkCode() {
		
		String result = "";
		
		if (this.isDatabaseConnecting()) {
			
			Statement stm = null;
			
			try {
				
				stm = dbConn.createStatement();
				
				String sql = "SELECT * FROM DBWORKCODE ORDER BY WORK_CODE";
				
				ResultSet rs = stm.executeQuery(sql);
				
				int row = 0;
				while(rs.next()){
					
					if(row != 0){
						result+= ",";
					}
					
					// The lower-case label still finds the column because JDBC getter column names
					// are case insensitive.
					result+= rs.getString("work_code");
					
					row ++;
				}
				
				rs.close();
				
			} catch (SQLException e) {
				
				result = null;
				
				if(e.getErrorCode()==0){
					dbConnState = false;
					e.printStackTrace();
				}
				
				
			} finally{
				
				try {
					if(stm != null) stm.close();
				} catch (Exception e) {}
			}
		}
		
		return result;
	}
	
	
	public synchronized String getOutputByWorkCodeInput(String workcode) {
		
		String result = "";
		
		if (this.isDatabaseConnecting()) {
			
			String sql = "SELECT * FROM DBWORKCODE ";
			sql+= "WHERE (WORK_CODE = '"+workcode+"')";
			
			result = this.SQLexecuteQuery("GetOutputByWorkCodeInput", sql, "MAP_OUTPUT");
			
		}
		
		return result;
	}
	
	
	public synchronized boolean insertWorkCode(DBWorkCodeInfo dbInfo){
		
		boolean result = false;
		
		if(this.isDatabaseConnecting()){
			
			String sql = "";
			
			sql = "INSERT INTO DBWORKCODE ";
			sql+= "(WORK_CODE, DESCRIPTION, MAP_OUTPUT) VALUES ";
			sql+= "('"+dbInfo.getWorkcode()+"', ";
			sql+= "'"+dbInfo.getDescription()+"', ";
			sql+= "'"+dbInfo.getMap_output()+"')";
			
			result = this.SQLexecute("InsertWorkCode", sql);
			
		}
		
		return result;
	}	
	
	/**
	 * id is the current WORK_CODE; the new code in dbInfo may replace it, subject to the primary
	 * key.
	 */
	public synchronized boolean updateWorkCode(String id, DBWorkCodeInfo dbInfo) {
		
		boolean result = false;

		if(this.isDatabaseConnecting()){

			String sql = "";	
			sql = "UPDATE DBWORKCODE SET ";
			sql+= "WORK_CODE = '"+dbInfo.getWorkcode()+"', ";
			sql+= "DESCRIPTION = '"+dbInfo.getDescription()+"', ";
			sql+= "MAP_OUTPUT = '"+dbInfo.getMap_output()+"' ";
			sql+= "WHERE (WORK_CODE = '" + id + "')";

			result = this.SQLexecute("UpdateWorkCode", sql);

		}
		
		return result;		
	}
	
	public synchronized boolean deleteWorkCode(String id) {
		
		boolean result = false;

		if (this.isDatabaseConnecting()) {

			String sql = "";
			sql = "DELETE FROM DBWORKCODE ";
			sql+= "WHERE (WORK_CODE = '" + id + "')";

			result = this.SQLexecute("DeleteWorkCode", sql);

		}
		
		return result;		
	}
	
	
	
	
	/**
	 * Holds one timestamp per pair of device IP and config name. insertConfigLastUpdate relies on
	 * this key to fall back to an update.
	 */
	public synchronized boolean createConfigLastUpdateTable() {

		boolean result = false;

		if (this.isDatabaseConnecting()) {

			String sql = "CREATE TABLE DBCONFIG_LAST_UPDATE ";
			sql += "(DEVICE_IP CHAR(20) NOT NULL, CONFIG_NAME CHAR(30) NOT NULL, LAST_UPDATE_UTC TEXT NOT NULL, ";
			sql += "PRIMARY KEY (DEVICE_IP, CONFIG_NAME))";

			result = this.SQLexecute("createConfigLastUpdateTable", sql);

		}

		return result;
	}

	/**
	 * Returns all config rows for one device, sized by a COUNT_RECORD subquery restricted to the
	 * same IP so it matches the outer rows. It returns null when the device has none. There is no
	 * ORDER BY, so the array order is whatever SQLite returns.
	 */
	public synchronized ConfigLastUpdateObj[] selectConfigLastUpdate(String ip) {

		ConfigLastUpdateObj[] dbInfos = null;

		if (this.isDatabaseConnecting()) {

			Statement stm = null;

			try {

				stm = dbConn.createStatement();

				String sql = "SELECT * , (SELECT COUNT(*) FROM DBCONFIG_LAST_UPDATE WHERE (DEVICE_IP = '" + ip + "')) AS COUNT_RECORD ";
				sql += "FROM DBCONFIG_LAST_UPDATE ";
				sql += "WHERE (DEVICE_IP = '" + ip + "') ";

				ResultSet rs = stm.executeQuery(sql);

				int row = 0;
				while (rs.next()) {

					if (dbInfos == null) {
						dbInfos = new ConfigLastUpdateObj[rs.getInt("COUNT_RECORD")];
					}

					ConfigLastUpdateObj dbInfo = new ConfigLastUpdateObj();

					dbInfo.setDevice_ip(rs.getString("DEVICE_IP"));
					dbInfo.setConfig_name(rs.getString("CONFIG_NAME"));
					dbInfo.setLast_update_utc(rs.getString("LAST_UPDATE_UTC"));

					dbInfos[row] = dbInfo;

					row++;
				}

				rs.close();

			} catch (SQLException e) {

				resultMsg = e.getMessage();
				System.err.println("Select Database :: " + resultMsg);

				e.printStackTrace();

			} finally {

				try {
					if (stm != null)
						stm.close();
				} catch (Exception e) {
				}
			}
		}

		return dbInfos;
	}

	/**
	 * Loops over every row but keeps the last one. The composite key allows at most one row, so
	 * this is the single match or an empty string.
	 */
	public synchronized String selectConfigLastUpdate(String ip, String name) {

		String result = "";

		if (this.isDatabaseConnecting()) {

			Statement stm = null;

			try {

				stm = dbConn.createStatement();

				String sql = "SELECT * FROM DBCONFIG_LAST_UPDATE ";
				sql += "WHERE (DEVICE_IP = '" + ip + "') ";
				sql += "AND (CONFIG_NAME = '" + name + "') ";
				
				ResultSet rs = stm.executeQuery(sql);
				while (rs.next()) {
					result = rs.getString("LAST_UPDATE_UTC");
				}

				rs.close();

			} catch (SQLException e) {

				resultMsg = e.getMessage();
				System.err.println("Select Database :: " + resultMsg);

				e.printStackTrace();

			} finally {

				try {
					if (stm != null) {
						stm.close();
					}
				} catch (Exception e) {
				}
			}
		}

		return result;
	}

	/**
	 * Gives the same answer as the two-argument selectConfigLastUpdate, but through
	 * SQLexecuteQuery.
	 */
	public synchronized String getConfigLastUpdate(String ip, String name) {

		String result = "";

		if (this.isDatabaseConnecting()) {

			String sql = "SELECT * FROM DBCONFIG_LAST_UPDATE  ";
			sql += "WHERE (DEVICE_IP = '" + ip + "') ";
			sql += "AND (CONFIG_NAME = '" + name + "') ";

			result = this.SQLexecuteQuery("getConfigLastUpdate", sql, "LAST_UPDATE_UTC");

		}

		return result;
	}

	/**
	 * Upsert by failure. When the INSERT fails, for example on an existing (DEVICE_IP,
	 * CONFIG_NAME) pair, updateConfigLastUpdate writes the new timestamp. The return value
	 * reflects only the INSERT, so an existing row yields false even after a successful update.
	 */
	public synchronized boolean insertConfigLastUpdate(ConfigLastUpdateObj dbInfo){
		
		boolean result = false;
		
		if(this.isDatabaseConnecting()){
			
			String sql = "";
			
			sql = "INSERT INTO DBCONFIG_LAST_UPDATE ";
			sql+= "(DEVICE_IP, CONFIG_NAME, LAST_UPDATE_UTC) VALUES ";
			sql+= "('"+dbInfo.getDevice_ip()+"', ";
			sql+= "'"+dbInfo.getConfig_name()+"', ";
			sql+= "'"+dbInfo.getLast_update_utc()+"')";
			
			result = this.SQLexecute("insertConfigLastUpdate", sql);
			
			// the row may already exist, so update it instead
			if(!result){
				this.updateConfigLastUpdate(dbInfo);
			}
			
		}
		
		return result;
	}
	
	public synchronized boolean updateConfigLastUpdate(ConfigLastUpdateObj dbInfo){
		
		boolean result = false;
		
		if(this.isDatabaseConnecting()){
			
			String sql = "";	
			sql = "UPDATE DBCONFIG_LAST_UPDATE SET ";
			sql+= "LAST_UPDATE_UTC = '"+dbInfo.getLast_update_utc()+"' ";
			sql+= "WHERE (DEVICE_IP = '"+dbInfo.getDevice_ip()+"' ";
			sql+= "AND CONFIG_NAME = '"+dbInfo.getConfig_name()+"') ";

			result = this.SQLexecute("updateConfigLastUpdate", sql);

		}
		
		return result;	
	}
	
	
	/**
	 * id is a device IP; every config timestamp for that device is removed.
	 */
	public synchronized boolean deleteConfigLastUpdate(String id){
		
		boolean result = false;

		if(this.isDatabaseConnecting()){
			
			String sql = "";
			sql = "DELETE FROM DBCONFIG_LAST_UPDATE ";
			sql+= "WHERE (DEVICE_IP = '" + id + "')";

			result = this.SQLexecute("deleteConfigLastUpdate", sql);

		}
		
		return result;		
	}
	
	
	/**
	 * createTableBySQLite does not call this. The key (DEVICE_IP, ID_CARD) allows one row per card
	 * per device.
	 */
	public synchronized boolean createAccessAuthorityTable() {

		boolean result = false;

		if (this.isDatabaseConnecting()) {

			String sql = "CREATE TABLE DBACCESS_AUTHORITY ";
			sql += "(DEVICE_IP CHAR(20) NOT NULL, DEVICE_SN CHAR(20) NOT NULL, LAST_UPDATE_UTC TEXT NOT NULL, ID_CARD CHAR(16) NOT NULL, ";
			sql += "TIMEZONE_CODE CHAR(2), ACCESS_CONTROL_START_DATE CHAR(20), ACCESS_CONTROL_END_DATE CHAR(20), ";
			sql += "PRIMARY KEY (DEVICE_IP, ID_CARD))";

			result = this.SQLexecute("createAccessAuthorityTable", sql);

		}

		return result;
	}
	
	
	
	
	/**
	 * Escapes a value for a single-quoted SQL literal by doubling each quote; for example, a'b
	 * becomes a''b. A null value becomes the text null through String.valueOf.
	 */
	private static String quoteSql(String value) {
		return String.valueOf(value).replace("'", "''");
	}
	
	/**
	 * Prints only failures to standard output, with a millisecond timestamp, the caller's label
	 * and the full statement. Successful statements print nothing, even though the line is tagged
	 * INFO.
	 */
	public void printLogInfo(String desc, String sql, boolean result){
		
		if(result==false){
			System.out.println(DatetimeUtil.getCurrentDateTimeMsLog()+" [ INFO | "+desc+":"+result+"] "+sql+"");
		}
		
	}
	
	
	

	public static void main(String[] args) {
		
	}

	/**
	 * Exercises the sync job cycle by hand. It inserts three unconfirmed jobs from one reused
	 * object, with job UUID suffixes 0 to 2. Because the object still holds the last UUID, the
	 * confirm and response updates apply to suffix 2. It then queries waiting and answered jobs
	 * for that device without the in-process check and discards both results.
	 */
	public void testSyncJobInfo() {
		
		this.createSyncJobInfo();
		
		SyncJobInfoObj syncJobInfo = new SyncJobInfoObj();
		for(int i=0; i<3; i++){
			
			syncJobInfo.setDatetimestamp(DatetimeUtil.getCurrentDateTimeMsLog());
			syncJobInfo.setCompany_uuid("company_uuid");
			syncJobInfo.setSync_job_uuid("get_device_info"+i);
			syncJobInfo.setSync_code("get_device_info");
			
			syncJobInfo.setDevice_ip("192.168.1.85");
			syncJobInfo.setDevice_sn("01234567489");
			syncJobInfo.setHardware_model("CRU-67RF");
			
			syncJobInfo.setData_request("");
			syncJobInfo.setResponse_json("");
			syncJobInfo.setIs_response_success(false);
			
			syncJobInfo.setIs_confirm_job(false);
			syncJobInfo.setIs_response_job(false);
			
			this.insertSyncJobInfo(syncJobInfo);
		}
		
		
		syncJobInfo.setIs_confirm_job(true);
		updateConfirmSyncJobInfo(syncJobInfo);
		
		updateResponseSyncJobInfo(syncJobInfo);
		
		
		// The changed job UUID does not affect the two queries, which filter only by company and
		// device IP.
		syncJobInfo.setSync_job_uuid("getSync_job_uuid");
		this.selectSyncJobInfoByDevice(syncJobInfo.getCompany_uuid(), syncJobInfo.getDevice_ip(), "", false, false);
		this.selectSyncJobInfoByDevice(syncJobInfo.getCompany_uuid(), syncJobInfo.getDevice_ip(), "", true, false);
		
	}
	
	
	/**
	 * Clears one device's config timestamps and inserts five named configs. It then reads them
	 * back into a JSON object keyed by config name, where each value is {"last_update_utc":
	 * timestamp}, and prints it.
	 */
	public void testConfigLastUpdate() {
		
		
		this.deleteConfigLastUpdate("192.168.1.85");
		
		ConfigLastUpdateObj dbInfo = new ConfigLastUpdateObj();
		
		dbInfo.setDevice_ip("192.168.1.85");
		dbInfo.setConfig_name("bell");
		dbInfo.setLast_update_utc("2024-01-11T04:29:59Z");
		this.insertConfigLastUpdate(dbInfo);
		
		dbInfo.setConfig_name("lock");
		dbInfo.setLast_update_utc("2024-01-12T04:29:59Z");
		this.insertConfigLastUpdate(dbInfo);
		
		dbInfo.setConfig_name("unlock");
		dbInfo.setLast_update_utc("2024-01-13T04:29:59Z");
		this.insertConfigLastUpdate(dbInfo);
		
		dbInfo.setConfig_name("holiday");
		dbInfo.setLast_update_utc("2024-01-14T04:29:59Z");
		this.insertConfigLastUpdate(dbInfo);
		
		dbInfo.setConfig_name("timezone");
		dbInfo.setLast_update_utc("2024-01-15T04:29:59Z");
		this.insertConfigLastUpdate(dbInfo);
		
		
		try {

			String result = "";

			ConfigLastUpdateObj[] infos = this.selectConfigLastUpdate("192.168.1.85");
			if (infos != null) {

				// JSONObject.put overwrites a repeated key, so a duplicated config name would keep
				// only its last timestamp.
				JSONObject jsonObj = new JSONObject();
				for (int i = 0; i < infos.length; i++) {
					
					JSONObject lastUpdateObj = new JSONObject();
					lastUpdateObj.put("last_update_utc", infos[i].getLast_update_utc());
					
					jsonObj.put(infos[i].getConfig_name(), lastUpdateObj);
				}
				result = jsonObj.toString();
			}
			
			System.out.println("result lastUpdateUTC="+result);
			
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	
	/**
	 * Opens a separate connection to fileName, not the shared dbConn. SQLite creates the file if
	 * it does not exist, and the driver name is printed.
	 */
	public void createNewDatabase(String fileName) {
 
        String url = "jdbc:sqlite:" + fileName;
 
        try {
            Connection conn = DriverManager.getConnection(url);
            if (conn != null) {
                DatabaseMetaData meta = conn.getMetaData();
                System.out.println("The driver name is " + meta.getDriverName());
                System.out.println("A new database has been created.");
            }
 
        } catch (SQLException e) {
            System.out.println(e.getMessage());
        }
    }
	
	
	/**
	 * Uses a PreparedStatement that binds the three values by position, so quotes in them need no
	 * escaping. On failure only the error message is printed, and no result is returned.
	 */
	public void insert(String comp, String job, String code) {
		
		String sql = "INSERT INTO sync(COMPANY_UUID,SYNC_JOB_UUID, SYNC_CODE) VALUES(?,?,?)";
		
		if(isDatabaseConnecting()){
		
			try {
				PreparedStatement pstmt = dbConn.prepareStatement(sql);
				pstmt.setString(1, comp);
				pstmt.setString(2, job);
				pstmt.setString(3, code);
				pstmt.executeUpdate();
             } catch (SQLException e) {
				System.out.println(e.getMessage());
			}
		}
	}

	
	
}
