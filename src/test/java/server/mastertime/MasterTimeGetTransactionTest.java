/*
 * Runs the masterTime transaction get against MasterTimeServer. Each test builds its own
 * MasterTimeFixture folder and stops the fixture when done. Transactions 1 to 3 are loaded into
 * the server, and taf reads back all TAF files the program writes. A manual get moves the
 * START_TRANS_ID cursor to the last ID. A get by date and time writes only the matching rows and
 * leaves the cursor. The automatic get runs only in a minute listed as a GET_TRANSACTION_TIME
 * entry.
 */
package server.mastertime;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

import server.Program;

/**
 * Getting transactions from masterTime into the local TAF files: by hand through
 * AutoSw3rdPartyAPIThread (the cursor START_TRANS_ID moves), by date and time (the range only, the
 * cursor stays), and at a schedule time of the INI.
 */
class MasterTimeGetTransactionTest {

	private static final String TRANSACTIONS = "[{\"transaction_id\":1,\"employee_code\":\"5001\",\"transaction_date_time\":\"2026-12-01 08:00:00\"},"
			+ "{\"transaction_id\":2,\"employee_code\":\"5002\",\"transaction_date_time\":\"2026-12-05 09:15:00\"},"
			+ "{\"transaction_id\":3,\"employee_code\":\"5003\",\"transaction_date_time\":\"2026-12-10 17:30:00\"}]";

	@Test
	@Timeout(60)
	void manualGetWritesTheTransactionsAndMovesTheCursor() throws Exception {
		// TAFF_ID=W721 is the terminal field that appears in every TAF line written.
		MasterTimeFixture f = new MasterTimeFixture("mt-get", MasterTimeFixture.TOKEN, "TAFF_ID=W721\n", "");
		f.api.addTransactions(TRANSACTIONS);
		f.gui.setManualGetTransMTT(true);
		AutoSw3rdPartyAPIThread thread = new AutoSw3rdPartyAPIThread(f.gui, f.fileIO);
		thread.start();
		try {
			// Done means the cursor has reached 3, the thread has cleared the manual flag, and the
			// server shows in the get list. setDone sits in finally so it runs even when the wait
			// fails.
			Program.waitFor(() -> f.ini.getStartTransactionID() == 3 && !f.gui.isManualGetTransMTT()
					&& f.gui.GetServerGetList(f.server().getServer_code()));
		} finally {
			thread.setDone(false);
		}
		String taf = taf(f);
		assertTrue(taf.contains("5001            *01122026080000W721 "), taf);
		assertTrue(taf.contains("5002            *05122026091500W721 "), taf);
		assertTrue(taf.contains("5003            *10122026173000W721 "), taf);

		// by date and time: only the range, from the first transaction on; the cursor stays
		Program.deleteTree(new File(f.fileIO.getPathTAF()));
		// The start lies after transaction 1's time and the end before transaction 3's, so only
		// transaction 2 falls inside.
		f.fileIO.setStDateManual("2026-12-01 23:59:59");
		f.fileIO.setEdDateManual("2026-12-10 00:00:00");
		f.gui.setManualGetTransMTT(true);
		new AutoGetTransactionAPI(f.gui, f.fileIO, f.ini.getListServerConfigMasterTimeAPI()[0]).run();
		f.stop();
		taf = taf(f);
		assertTrue(taf.contains("5002            *05122026091500"), taf);
		assertFalse(taf.contains("5001") || taf.contains("5003"), taf);
		// The range get leaves the main cursor at 3. The temporary cursor records 2, the last ID
		// it wrote.
		assertEquals(3, f.ini.getStartTransactionID());
		assertEquals(2, f.ini.getStartTransactionIDTemp());
	}

	@Test
	@Timeout(60)
	void getStartsAtAScheduleTimeOnly() throws Exception {
		// no schedule time now: the first pass gets nothing
		MasterTimeFixture f = new MasterTimeFixture("mt-get-schedule", MasterTimeFixture.TOKEN, "ACTIVE_GET=1\n", "");
		AutoSw3rdPartyAPIThread thread = new AutoSw3rdPartyAPIThread(f.gui, f.fileIO);
		thread.start();
		// The wait gives the thread its first request, and the sleep gives it 1.5 s more. A total
		// of exactly one request shows no further calls were made.
		Program.waitFor(() -> !f.api.requests().isEmpty());
		Thread.sleep(1500);
		thread.setDone(false);
		f.stop();
		assertEquals(1, f.api.requests().size(), f.api.requests().toString());

		// this minute (or the next, if the minute turns meanwhile) is a schedule time
		long now = System.currentTimeMillis();
		SimpleDateFormat hhmm = new SimpleDateFormat("HH:mm");
		// The fixture deletes and rewrites the same folder. Listing both this minute and the next
		// means a minute that turns between formatting and the thread's check still matches one
		// entry.
		MasterTimeFixture g = new MasterTimeFixture("mt-get-schedule", MasterTimeFixture.TOKEN, "ACTIVE_GET=1\nGET_TRANSACTION_TIME3="
				+ hhmm.format(new Date(now)) + "\nGET_TRANSACTION_TIME4=" + hhmm.format(new Date(now + 60000)) + "\n", "");
		g.api.addTransactions(TRANSACTIONS);
		thread = new AutoSw3rdPartyAPIThread(g.gui, g.fileIO);
		thread.start();
		try {
			Program.waitFor(() -> g.ini.getStartTransactionID() == 3);
		} finally {
			thread.setDone(false);
			g.stop();
		}
		assertTrue(taf(g).contains("5003            *10122026173000"));
	}

	/**
	 * ISO-8859-1 maps every byte to a character, so no file fails to decode. A missing folder
	 * reads as "".
	 */
	private static String taf(MasterTimeFixture f) throws IOException {
		Path dir = Paths.get(f.fileIO.getPathTAF());
		if (!Files.isDirectory(dir)) {
			return "";
		}
		try (Stream<Path> files = Files.walk(dir)) {
			return files.filter(Files::isRegularFile).map(p -> {
				try {
					return Files.readString(p, StandardCharsets.ISO_8859_1);
				} catch (IOException e) {
					return "";
				}
			}).collect(Collectors.joining());
		}
	}
}
