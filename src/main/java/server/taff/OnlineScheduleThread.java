/*
 * Runs a polling loop that enables the server's online schedule at configured times of day. Every
 * ten seconds it compares the current short time with four configured times. On a match it
 * switches OnlineSchedule on, waits the configured interval in minutes, then switches it off. An
 * interval of zero disables matching and rechecks after sixty minutes. Calling setDone(false) ends
 * the loop, and the waits check that flag between sleeps.
 */
package server.taff;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import server.file.FileIOManager;
import server.gui.GuiCenter;
import server.utility.util.DatetimeUtil;

public class OnlineScheduleThread extends Thread {
	
	/**
	 * True keeps both loops running; setDone(false) makes run exit after its current wait.
	 */
	private boolean isDone = true;
	
	private GuiCenter guiCenter = null;
	private FileIOManager fileIO = null;
	private Logger log = null;
	
	public OnlineScheduleThread(
			GuiCenter guiCenter,
			FileIOManager fileIO
			) throws Exception {
		
		this.guiCenter = guiCenter;
		this.fileIO = fileIO;
		log = LogManager.getLogger( this.getClass().getName() );
	}
	
	@Override
	public void run() {
		guiCenter.ShowProcess("Open OnlineScheduleThread");
		log.info("Open OnlineScheduleThread");
		while (isDone) {
			
			// ---- Schedule Online ---- //
			if (fileIO.getOnlineIntervalMinute() != 0) {
				
				// The current time is fetched once per comparison, so the four checks can see
				// different values across a minute boundary.
				if (fileIO.isOnlineSchedule() &&
						(fileIO.getOnlineTime1().equals(DatetimeUtil.getCurrentTimeShort())
					|| fileIO.getOnlineTime2().equals(DatetimeUtil.getCurrentTimeShort())
					|| fileIO.getOnlineTime3().equals(DatetimeUtil.getCurrentTimeShort())
					|| fileIO.getOnlineTime4().equals(DatetimeUtil.getCurrentTimeShort()))) {
					
					guiCenter.ShowProcess("##############################");
					guiCenter.getServM().OnlineSchedule(true);
					setTimeSleep(fileIO.getOnlineIntervalMinute());
					guiCenter.getServM().OnlineSchedule(false);
					guiCenter.ShowProcess("##############################");
				}
				
				// Skips the ten-second pause when a stop was requested during the schedule wait.
				if (isDone) {
					try {
						Thread.sleep(10000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
				
			} else {
				// Interval zero means no schedule, so the loop only rechecks the setting every
				// sixty minutes.
				setTimeSleep(60);
			}
		}
		guiCenter.ShowProcess("Close OnlineScheduleThread");
		log.info("Close OnlineScheduleThread");
	}

	public boolean isDone() {
		return isDone;
	}

	public void setDone(boolean isDone) {
		this.isDone = isDone;
	}
	
	/**
	 * Sleeps one second at a time for up to 60 times minute seconds, stopping early once isDone is
	 * false. For example, minute 5 gives at most 300 one-second sleeps, and an interrupted second
	 * still counts.
	 */
	private synchronized void setTimeSleep(int minute) {
		int timeLap = (60*minute);
		int loop = 1;
		while (isDone && loop <= timeLap) {
			loop++;
			try {
				Thread.sleep(1000); // 1 Second
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
}
