package server.utility.process;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Wait limit for a command reply. isTimeout() is true while the time runs; it turns false when
 * the given seconds have passed or when setTimeout(false) ends the wait early.
 */
public class Timer extends Thread {

	private Logger log = null;

	private int seconds = 0;

	private String serviceMsg = "";

	/**
	 * volatile because setTimeout is called from another thread while the loop reads this flag.
	 */
	private volatile boolean timeout = true;

	public Timer(int seconds, String serviceMsg) {
		this.seconds = seconds;
		this.serviceMsg = serviceMsg;
		log = LogManager.getLogger(getClass().getName());
		// As a daemon, a running timer never keeps the JVM alive.
		setDaemon(true);
	}

	@Override
	public void run() {
		// 1000L makes the product a long. For example, 30 seconds gives end = now + 30000.
		long end = System.currentTimeMillis() + seconds * 1000L;
		while (timeout && System.currentTimeMillis() < end) {
			try {
				// Each sleep is at most 100 ms, so setTimeout(false) is seen within about 0.1 s.
				// It is at least 1 ms, so the call never asks for a zero-length sleep.
				sleep(Math.min(100L, Math.max(1L, end - System.currentTimeMillis())));
			} catch (InterruptedException e) {
				// An interrupt ends the wait the same way as the time running out.
				break;
			}
		}
		// The log line is written only when the wait ended by time or by interrupt; an early
		// setTimeout(false) writes nothing.
		if (timeout) {
			timeout = false;
			log.info(serviceMsg + " Timer end after " + seconds + " s");
		}
	}

	/**
	 * True while the wait is still running.
	 */
	public boolean isTimeout() {
		return timeout;
	}

	/**
	 * false ends the wait.
	 */
	public void setTimeout(boolean timeout) {
		this.timeout = timeout;
	}
}
