/*
 * Carries one request packet between threads. verifyPCPackage splits raw text into command,
 * client, running value and data, and other threads read and add request fields through the
 * accessors. Every method is synchronized on the instance, so no other accessor call can
 * interleave with a parse.
 */
package server.taff;

import server.mastertime.obj.SyncJobInfoObj;

public class COMProtocolInfo {

	private String dataPackege = "";
	private String command = "";
	private String clientID = "";
	private String clientIP = "";
	private String client = "";
	private String clientRef = "";
	private String running = "";
	private String dataRecive = "";
	private String dataRequest = "";
	/**
	 * Null until a caller sets it, unlike the String fields, which start empty.
	 */
	private byte[] dataRequestByte = null;
	private String cardID = "";
	private String hand = "";
	private String finger = "";
	/**
	 * Also null by default; verifyPCPackage never touches it or the card, hand and finger fields.
	 */
	private SyncJobInfoObj syncJobInfo = null;

	// Cut data Packege from request
    public synchronized boolean verifyPCPackage(String data) {
        
    	boolean result = false;
        
        int pos1 = data.indexOf("$");
        int pos2 = data.indexOf("=");
        int pos3 = data.lastIndexOf("#");
        
        String sCommand = "";	// Command
        String sClient = "";	// Client TAFF ID = Client IP
        String sRunning = "";	// Running
        String sData = "";		// Detail
        
        if ((pos1 > -1) && (pos2 > -1) && (pos3 > -1) ) {	// Check completeness
            try {
                if (pos1 > -1) {
                    sCommand = data.substring(pos1 + 1, pos1 + 3);
                    sClient = data.substring(pos1 + 3, pos2);
                    sRunning = data.substring(pos2 + 1, pos2 + 28);
                    sData = data.substring(pos2 + 28, pos3);
                }

                setDataPackege(data);
                setCommand(sCommand);
                // The one client text fills clientID, clientIP, client and clientRef alike;
                // clientRef later becomes part of a data folder path.
                setClientID(sClient);
                setClientIP(sClient);
                setClient(sClient);
                setClientRef(sClient);
                setRunning(sRunning);
                setDataRecive(sData);
                
                result = true;
            } catch (Exception e) {
            }
        }
        return result;
    }

    public synchronized String getDataPackege() {
        return dataPackege;
    }
    public synchronized void setDataPackege(String dataPackege) {
    	this.dataPackege = dataPackege;
    }
    
    public synchronized String getCommand() {
        return command;
    }
    public synchronized void setCommand(String command) {
    	this.command = command;
    }
    
    public synchronized String getClientID() {
        return this.clientID;
    }
    public synchronized void setClientID(String clientID) {
    	this.clientID = clientID;
    }

    public synchronized String getClientIP() {
        return this.clientIP;
    }
    public synchronized void setClientIP(String clientIP) {
    	this.clientIP = clientIP;
    }

    public synchronized String getClient() {
        return client;
    }
    public synchronized void setClient(String client) {
    	this.client = client;
    }
    
    public synchronized String getClientRef() {
		return clientRef;
	}
    public synchronized void setClientRef(String clientRef) {
		this.clientRef = clientRef;
	}
    
    public synchronized String getRunning() {
        return running;
    }
    public synchronized void setRunning(String running) {
    	this.running = running;
    }
    
    public synchronized String getDataRecive() {
        return dataRecive;
    }
    public synchronized void setDataRecive(String dataRecive) {
    	this.dataRecive = dataRecive;
    }

    public synchronized String getDataRequest() {
        return dataRequest;
    }
    public synchronized void setDataRequest(String dataRequest) {
    	this.dataRequest = dataRequest;
    }

	public synchronized byte[] getDataRequestByte() {
		return dataRequestByte;
	}

	public synchronized void setDataRequestByte(byte[] dataRequestByte) {
		this.dataRequestByte = dataRequestByte;
	}

	public synchronized String getCardID() {
		return cardID;
	}

	public synchronized void setCardID(String cardID) {
		this.cardID = cardID;
	}

	public synchronized String getHand() {
		return hand;
	}

	public synchronized void setHand(String hand) {
		this.hand = hand;
	}

	public synchronized String getFinger() {
		return finger;
	}

	public synchronized void setFinger(String finger) {
		this.finger = finger;
	}

	public synchronized SyncJobInfoObj getSyncJobInfo() {
		return syncJobInfo;
	}

	public synchronized void setSyncJobInfo(SyncJobInfoObj syncJobInfo) {
		this.syncJobInfo = syncJobInfo;
	}

	
}
