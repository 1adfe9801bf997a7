/*
 * Runs as a background thread that wakes every second and, once per minute, performs the
 * maintenance chosen by processApp. Mode 1 watches heap use and closes the server socket after
 * repeated low readings. Mode 2 closes the socket at the two configured times. Mode 3 restarts the
 * application at those times and checks memory at the times derived from getTimeCheckMemory(). On
 * the other ticks it reopens a socket this class closed, once about a minute of ticks has passed.
 * The openServer flag and the counters are shared by these paths, and every private helper is
 * synchronized on this instance.
 */
package server;

import com.sun.management.OperatingSystemMXBean;

import java.awt.Desktop;
import java.io.File;
import java.lang.management.ManagementFactory;
import java.lang.management.RuntimeMXBean;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import server.gui.GuiCenter;
import server.gui.utility.WaitForConnecting;
import server.utility.util.DatetimeUtil;
import server.utility.util.StringUtil;

public class CheckClockProcess extends Thread {

	/**
	 * Loop flag for run(); setDone(false) ends the loop after its current tick, and the thread
	 * then logs its close.
	 */
	private boolean isDone = true;
	private GuiCenter guiCenter = null;

	/**
	 * Selects the per-minute action as in run(). Any other value, such as the 0 set by
	 * setProcess(false), makes the minute tick do nothing.
	 */
	private int processApp = 0;
	private boolean isProcess = false;

	/**
	 * Compared with equals() against DatetimeUtil.getCurrentTimeShort(), so these must use the
	 * same short format to ever match; a null time never matches.
	 */
	private String processTime1 = null;
	private String processTime2 = null;

	/**
	 * True while this class regards the server socket as open. CloseServerSocket clears it and
	 * OpenServerSocket sets it again; each does nothing when the flag is already in its target
	 * state.
	 */
	private boolean openServer = true;
	/**
	 * countOpenSocket counts ticks while the socket is closed. countClearMemory counts GC requests
	 * made for low memory, and countCloseSocket counts closes done here. Each is reset when its
	 * limit triggers.
	 */
	private int countOpenSocket = 0;
	private int countClearMemory = 0;
	private int countCloseSocket = 0;

	private Logger log = null;
	/**
	 * Time at which the next summary for memory that is not low is logged; it is moved on each
	 * time that summary is written.
	 */
	private String logTime = "";

	/**
	 * Divides byte counts into whole megabytes; the remainder is dropped, e.g. 1,572,864 bytes
	 * gives 1.
	 */
	private int mbUnit = 1024 * 1024;
	private String strUnit = " MB";

	/**
	 * Reads the reset flag and both reset times from the file settings, so processApp starts as 3
	 * or 0. The setters can change them later, and run() picks the new values up on its next
	 * minute tick.
	 */
	public CheckClockProcess(GuiCenter guiCenter) throws Exception {

		this.guiCenter = guiCenter;

		setProcess(guiCenter.getFileIO().isResetApp());
		processTime1 = guiCenter.getFileIO().getResetTime1();
		processTime2 = guiCenter.getFileIO().getResetTime2();

		log = LogManager.getLogger(this.getClass().getName());

	}

	@Override
	public void run() {

		guiCenter.ShowProcess("Open ClockProcess");
		log.info("Open ClockProcess");

		// Memory check times for mode 3, computed once at thread start and not recomputed while
		// the thread runs.
		String[] time = DatetimeUtil.addTimeBySpecifyMinuteOneDayNow(guiCenter.getFileIO().getTimeCheckMemory());
		String currentTime = "";

		int loopTime = 0;
		currentTime = DatetimeUtil.getCurrentTimeShort();
		// Seeds logTime from the current time with zero offsets. The first CheckLowMemory(false)
		// below requests no GC and logs only when memory is low or the clock string equals
		// logTime.
		logTime = DatetimeUtil.increaseTimetoMinute(currentTime, 0, 0);

		CheckLowMemory(false);

		while (isDone) {
			try {
				// One tick per second. An interruption is only printed and the loop continues, so
				// stopping depends on isDone.
				sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}

			// Once a minute run the configured process, otherwise count towards reopening the socket
			if (++loopTime >= 60) {
				currentTime = DatetimeUtil.getCurrentTimeShort();
				loopTime = 0;
				switch (processApp) {
				case 1: {
					// Clear memory when it is low
					ClearMemory();
					break;
				}
				case 2: {
					// Close the server socket at the configured times
					if (currentTime.equals(processTime1) || currentTime.equals(processTime2)) {
						// After this close, the non-minute ticks reopen the socket roughly a
						// minute later.
						CloseServerSocket();
					}
					break;
				}
				case 3: {
					// Reset the application at the configured times, check memory at the others
					if (currentTime.equals(processTime1) || currentTime.equals(processTime2)) {
						ResetApplication();
					} else {
						// Reached only when the current time is neither reset time. A match runs a
						// check with a GC request but never closes the socket, because the
						// close-after-three rule lives only in ClearMemory.
						for (int i = 0; i < time.length; i++) {
							if (currentTime.equals(time[i])) {
								CheckLowMemory(true);
								break;
							}
						}
					}
					break;
				}
				}

			} else {

				// Runs on the 59 ticks of each minute that do not dispatch processApp; it only
				// counts while openServer is false.
				OpenServerSocket();

			}

		}

		guiCenter.ShowProcess("Close ClockProcess");
		log.info("Close ClockProcess");

	}

	public boolean isDone() {
		return isDone;
	}

	public void setDone(boolean isDone) {
		this.isDone = isDone;
	}

	public int getProcessApp() {
		return processApp;
	}

	public void setProcessApp(int processApp) {
		this.processApp = processApp;
	}

	public boolean isProcess() {
		return isProcess;
	}

	/**
	 * The System Configuration reset flag: on selects processApp 3 (reset at the set times), off
	 * selects no action.
	 */
	public void setProcess(boolean isProcess) {
		this.isProcess = isProcess;
		this.processApp = isProcess ? 3 : 0;
	}

	public String getProcessTime1() {
		return processTime1;
	}

	public void setProcessTime1(String processTime1) {
		this.processTime1 = processTime1;
	}

	public String getProcessTime2() {
		return processTime2;
	}

	public void setProcessTime2(String processTime2) {
		this.processTime2 = processTime2;
	}

	/**
	 * Mode 1 closes the socket after the third GC request in a row made for low memory.
	 * CheckLowMemory(true) raises countClearMemory on each low reading, and a reading that is not
	 * low resets it: low, low, low on three minute ticks gives 1, 2, 3 and then a close. Nothing
	 * is checked while the socket is closed, so the count holds until it reopens.
	 */
	private synchronized void ClearMemory() {

		if (openServer) {

			if (CheckLowMemory(true)) {

				if (countClearMemory == 3) {
					CloseServerSocket();
					countClearMemory = 0;
				}

			} else {

				countClearMemory = 0;

			}

		}

	}

	/**
	 * Memory counts as low when the heap in use (committed minus free) is above 70% of the maximum heap, e.g.
	 * max 1000 MB gives minMemory 1000 - 300 = 700 MB. With clearMem it also requests a GC and
	 * counts it. Returns true when low.
	 */
	private synchronized boolean CheckLowMemory(boolean clearMem) {

		boolean result = false;

		Runtime runtime = Runtime.getRuntime();

		long freeMemory = runtime.freeMemory() / mbUnit;
		long totalMemory = runtime.totalMemory() / mbUnit;

		long maxMemory = runtime.maxMemory() / mbUnit;
		// Threshold in whole MB: max 512 gives 512 - 15360/100 = 512 - 153 = 359. An in-use value
		// of 400 (total 450, free 50) is above it, so the reading counts as low.
		long minMemory = maxMemory - maxMemory * 30L / 100L;

		if (totalMemory - freeMemory > minMemory) {
			DisplayOutput("FreeMemory[" + StringUtil.formatNumber(freeMemory) + strUnit + "], TotalMemory["
					+ StringUtil.formatNumber(totalMemory) + strUnit + "], MinMemory["
					+ StringUtil.formatNumber(minMemory) + strUnit + "], MaxMemory["
					+ StringUtil.formatNumber(maxMemory) + strUnit + "]");
			result = true;

			if (clearMem) {

				// This is only a request to the JVM. The one-second sleep comes before free and
				// total are read again for the log line, and the count rises whatever the GC
				// freed.
				runtime.gc();
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				countClearMemory++;

				freeMemory = runtime.freeMemory() / mbUnit;
				totalMemory = runtime.totalMemory() / mbUnit;

				DisplayOutput("Program Processing... Memory Low ClearMemory Count = " + countClearMemory
						+ " Runtime FreeMemory[" + StringUtil.formatNumber(freeMemory) + strUnit + "], TotalMemory["
						+ StringUtil.formatNumber(totalMemory) + strUnit + "]");

			}

		} else {

			// When memory is not low, the summary is logged only if the short current time equals
			// logTime. logTime is then moved on from now by the util's (0, 60) offsets.
			if (DatetimeUtil.getCurrentTimeShort().equals(logTime)) {
				DisplayOutput("FreeMemory[" + StringUtil.formatNumber(freeMemory) + strUnit + "], TotalMemory["
						+ StringUtil.formatNumber(totalMemory) + strUnit + "], MinMemory["
						+ StringUtil.formatNumber(minMemory) + strUnit + "], MaxMemory["
						+ StringUtil.formatNumber(maxMemory) + strUnit + "]");
				logTime = DatetimeUtil.increaseTimetoMinute(DatetimeUtil.getCurrentTimeShort(), 0, 60);
			}

		}

		return result;

	}

	/**
	 * Acts only when this class sees the socket open and a ServerManagement exists. It closes the
	 * socket, pushes the closed state to the GUI connect flag and the config controls, and counts
	 * the close. In mode 1 the third close calls ResetApplication. Its nested CloseServerSocket
	 * call finds openServer false and returns at once, and Java monitors allow that re-entry on
	 * the same thread.
	 */
	private synchronized void CloseServerSocket() {

		if (openServer) {
			if (guiCenter.getServM() != null) {
				guiCenter.getServM().CloseSocket();
				openServer = false;
				guiCenter.setConnect(openServer);
				guiCenter.getSystemConfig(guiCenter.getServM()).SetEnabledDefault(openServer);
				// Pre-increment, so the first close logs Count = 1.
				DisplayOutput("Program Processing... CloseServerSocket Count = " + ++countCloseSocket);

				if (processApp == 1) {

					if (countCloseSocket == 3) {

						ResetApplication();
						countCloseSocket = 0;

					}

				}

			}

		}

	}

	/**
	 * Counts ticks while the socket is closed. On the 60th tick it constructs a WaitForConnecting
	 * with the GUI center and true, keeps no reference to it, marks the socket open and clears the
	 * count.
	 */
	private synchronized void OpenServerSocket() {

		if (!openServer) {

			countOpenSocket++;
			if (countOpenSocket >= 60) {

				@SuppressWarnings("unused")
				WaitForConnecting wait = new WaitForConnecting(guiCenter, true);

				DisplayOutput("Program Processing... OpenServerSocket Count = " + countCloseSocket);

				openServer = true;
				countOpenSocket = 0;

			}

		}

	}

	/**
	 * Outside mode 3, the restart happens only when a fresh check without GC still finds memory
	 * low, so a close that freed memory does not restart. Otherwise it closes the socket, waits
	 * three seconds, logs the reason and opens getCurPath() + getFileBAT() with the desktop's
	 * default handler. It then removes the tray icon and exits with status 0.
	 */
	private synchronized void ResetApplication() {

		boolean resetApp = true;
		if (processApp != 3) {
			resetApp = CheckLowMemory(false);
		}

		if (resetApp) {

			CloseServerSocket();

			try {
				Thread.sleep(3000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}

			if (processApp == 3) {
				DisplayOutput("Program Processing... Reset Application on Runtime Process");
			} else {
				DisplayOutput("Program Processing... Memory Low Close Application Automatic");
			}

			String batFilePath = guiCenter.getFileIO().getCurPath() + guiCenter.getFileIO().getFileBAT();

			try {

				File file = new File(batFilePath);
				// Desktop.open throws when the file is missing, no handler is registered or the
				// desktop is unsupported. All of these land in the catch before System.exit, and
				// the thread keeps running with the socket closed until the tick path reopens it.
				Desktop.getDesktop().open(file);

				if (guiCenter.getMainGui() != null) {
					guiCenter.getMainGui().CloseTrayIcon();
				}

				System.exit(0);

			} catch (Exception e) {
				log.error("Reset Application Exception:" + e.getMessage());
				e.printStackTrace();
			}

		}

	}

	/**
	 * Writes at info level; every memory reading and processing message in this class goes through
	 * here.
	 */
	private synchronized void DisplayOutput(String msg) {

	    log.info(msg);

	}

	private synchronized void runBean() {

		OperatingSystemMXBean osMXBean = (OperatingSystemMXBean) ManagementFactory.getOperatingSystemMXBean();

		// JVM memory //
		long availableProcessor = osMXBean.getAvailableProcessors() * 1024;
		long commitMemory = osMXBean.getCommittedVirtualMemorySize() / mbUnit;
		long freeMemory = osMXBean.getFreePhysicalMemorySize() / mbUnit;
		long freeSpace = osMXBean.getFreeSwapSpaceSize() / mbUnit;
		long cpuTime = osMXBean.getProcessCpuTime() / 1000000;
		long totalMemory = osMXBean.getTotalPhysicalMemorySize() / mbUnit;
		long totalSpace = osMXBean.getTotalSwapSpaceSize() / mbUnit;
		Double d = osMXBean.getSystemLoadAverage() * 100.00;
		long loadAverage = d.longValue();
		if (loadAverage < 0) {
			loadAverage = 0;
		}

		// print memory system
		System.out.println("----------System USAGES Details----------");
		System.out.println("getAvailableProcessors : " + availableProcessor + strUnit);
		System.out.println("getCommittedVirtualMemorySize : " + commitMemory + strUnit);
		System.out.println("getFreePhysicalMemorySize : " + freeMemory + strUnit);
		System.out.println("getFreeSwapSpaceSize : " + freeSpace + strUnit);
		System.out.println("getProcessCpuTime : " + cpuTime + " Miliseconds");
		System.out.println("getTotalPhysicalMemorySize : " + totalMemory + strUnit);
		System.out.println("getTotalSwapSpaceSize : " + totalSpace + strUnit);
		System.out.println("getSystemLoadAverage : " + loadAverage + " %");
		long inUse = totalMemory - freeMemory;

		// RUNTIME bean //
		System.out.println("----------runtimeMXBean Details----------");
		System.out.println("getAvailableProcessors : " + availableProcessor + strUnit);
		System.out.println("getTotalPhysicalMemorySize : " + totalMemory + strUnit);
		System.out.println("getFreePhysicalMemorySize : " + freeMemory + strUnit);
		System.out.println("In Used Memory : " + inUse + strUnit);

		// get process uptime.
		long prevUpTime;
		long prevProcessCpuTime;
		long upTime;
		long processCpuTime;
		long elapsedCpu;
		long elapsedTime;

		// get previous time and cpu usage.
		RuntimeMXBean runtimeMXBean = ManagementFactory.getRuntimeMXBean();
		prevUpTime = runtimeMXBean.getUptime();
		prevProcessCpuTime = osMXBean.getProcessCpuTime() / mbUnit;
		try {
			Thread.sleep(300);
		} catch (Exception e) {

		}

		// get current time and cpu usage.
		osMXBean = (OperatingSystemMXBean) ManagementFactory.getOperatingSystemMXBean();
		upTime = runtimeMXBean.getUptime();
		processCpuTime = osMXBean.getProcessCpuTime() / mbUnit;

		// calculate elapsed time and CPU time.
		elapsedCpu = processCpuTime - prevProcessCpuTime;
		elapsedTime = upTime - prevUpTime;

		// calculate a process CPU usage.
		double cpuUsage = Math.min(99F, elapsedCpu / (elapsedTime * 10000F * availableProcessor));

		System.out.println(
				"upTime(" + upTime + ")- prevUpTime(" + prevUpTime + ") : " + elapsedTime + " Miliseconds");
		System.out.println("processCpuTime(" + processCpuTime + ")- prevProcessCpuTime(" + prevProcessCpuTime + ") : "
				+ elapsedCpu + strUnit);
		System.out.println("Java CPU: " + cpuUsage + strUnit);

	}

}
