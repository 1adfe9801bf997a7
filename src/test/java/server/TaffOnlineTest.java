/*
 * Runs a program once for the class, then has each test send transactions through a terminal and
 * compare the answers. The answers are checked against the Data Transfer view, the files written
 * under TAF, taffout and ERR, and the POST_TRANSACTION rows. The tests share these folders and
 * local.db, so their assertions use contains and date-distinct names.
 */
package server;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

import taffsim.TaffTerminal;

/**
 * Online transactions of a TAFF terminal (the stand-in) on the program's data port, the program
 * started as Main does: answers, Data Transfer, TAF, TXT, STD, POST_TRANSACTION and ERR.
 */
@Timeout(60)
class TaffOnlineTest {
	static TaffRig rig;

	@BeforeAll
	static void start() throws Exception {
		rig = new TaffRig().start();
	}

	@Test
	void twoTransactionsAckedAndWrittenMalformedToErr() throws Exception {
		TaffTerminal t = rig.terminal("0001", "SN0000000000001");
		assertTrue(t.connectData());
		String a = t.punch("1001,I,01012026080000");
		String b = t.punch("1002,O,01012026170500");
		// Each answer is "1," plus the record's sequence, so consecutive punches give 0001 and
		// 0002.
		assertEquals("1,0001", t.sendTransaction("84", a));
		assertEquals("1,0002", t.sendTransaction("84", b));
		// A malformed record is still answered "1", but with no sequence after the comma.
		assertEquals("1,", t.sendTransaction("84", "BROKEN"));
		t.close();

		String shown = rig.dataTransferText();
		// Each line in the view is tagged with the TAFF ID; the broken one also shows its command
		// and response.
		assertTrue(shown.contains(a + " [0001]\n" + b + " [0001]\nBROKEN [0001], command=84, response=1\n"), shown);
		// The TAF file is named by the transaction date: 01012026 gives 20260101.taf, with CRLF
		// line ends.
		assertTrue(rig.files("TAF").contains("20260101.taf\n" + a + "\r\n" + b + "\r\n"), rig.files("TAF"));
		// Following DATA_FORMAT, the ID is padded to 16 and the time cut to HHmm: 080000 becomes
		// 0800.
		assertTrue(rig.files("taffout/TXT").contains("20260101.txt\n1001            ,01012026,0800,I,0001\r\n"
				+ "1002            ,01012026,1705,O,0001\r\n"), rig.files("taffout/TXT"));
		// With FILE_NAME_STD=4 the name is 01JAN26.taf. Each line is the zero-padded 16-character
		// ID, duty, date, HHmm, TAFF, sequence and 01.
		assertTrue(rig.files("taffout/STD").contains("01JAN26.taf\n0000000000001001I0101202608000001000101\r\n"
				+ "0000000000001002O0101202617050001000201\r\n"), rig.files("taffout/STD"));
		// Both rows are queued with command 83, even though they were sent as 84.
		assertEquals(List.of("83|" + a + "|SN0000000000001", "83|" + b + "|SN0000000000001"),
				Program.query("SELECT COMMAND_ID, DATA_REQUEST, DEVICE_SN FROM POST_TRANSACTION WHERE DATA_REQUEST IN ('" + a + "','" + b + "') ORDER BY DATA_REQUEST"));
		assertTrue(rig.files("ERR").contains("BROKEN\r\n"), rig.files("ERR"));
	}

	/** 83 is answered without the sequence, an empty 84 with "1", an impossible date goes to ERR. */
	@Test
	void answersFor83And84() throws Exception {
		TaffTerminal t = rig.terminal("0001", "SN0000000000001");
		assertTrue(t.connectData());
		String c = t.punch("1003,I,03012026090000");
		// An 83 is acknowledged with a bare "1".
		assertEquals("1", t.sendTransaction("83", c));
		assertEquals("1", t.sendTransaction("84", ""));
		// Month 13 and hour 25 are invalid. The check code is computed correctly, so the date is
		// the only fault.
		String bad = "1004            I311320262500000001 000901   ";
		bad += TaffTerminal.crc(bad);
		// The record is acknowledged with its own sequence, 0009, even though it goes to ERR.
		assertEquals("1,0009", t.sendTransaction("84", bad));
		t.close();
		assertTrue(rig.files("TAF").contains("20260103.taf\n" + c + "\r\n"), rig.files("TAF"));
		assertTrue(rig.files("ERR").contains(bad + "\r\n"), rig.files("ERR"));
	}
}
