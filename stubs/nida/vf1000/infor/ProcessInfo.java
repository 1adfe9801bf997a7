/*
 * Stand-in for the Hanvon face-terminal SDK (nida.vf1000), which no registry serves.
 * The outcome of one DeviceHostControl operation.
 * processResult: 0 fail (errorMsg), 1 success (bufferOut), 2 timeout, 3 connect fail.
 * processId: 1 get information, 3 employee list, 4 employee information, 5 set employee / set date
 * and time, 6 delete employee.
 */
package nida.vf1000.infor;

public class ProcessInfo {
	private int processId;
	private int processResult;
	private String errorMsg;
	private String bufferOut;

	public ProcessInfo(int processId, int processResult, String errorMsg, String bufferOut) {
		this.processId = processId;
		this.processResult = processResult;
		this.errorMsg = errorMsg;
		this.bufferOut = bufferOut;
	}

	public int getProcessId() {
		return processId;
	}

	public int getProcessResult() {
		return processResult;
	}

	public String getErrorMsg() {
		return errorMsg;
	}

	public String getBufferOut() {
		return bufferOut;
	}
}
