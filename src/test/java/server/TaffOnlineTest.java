package server;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import golfz.mj.server.mu65.MU65Protocol;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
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
		assertEquals("1,0001", t.sendTransaction("84", a));
		assertEquals("1,0002", t.sendTransaction("84", b));
		assertEquals("1,", t.sendTransaction("84", "BROKEN"));
		t.close();

		String shown = rig.dataTransferText();
		assertTrue(shown.contains(a + " [0001]\n" + b + " [0001]\nBROKEN [0001], command=84, response=1\n"), shown);
		assertTrue(rig.files("TAF").contains("20260101.taf\n" + a + "\r\n" + b + "\r\n"), rig.files("TAF"));
		assertTrue(rig.files("taffout/TXT").contains("20260101.txt\n1001            ,01012026,0800,I,0001\r\n"
				+ "1002            ,01012026,1705,O,0001\r\n"), rig.files("taffout/TXT"));
		assertTrue(rig.files("taffout/STD").contains("01JAN26.taf\n0000000000001001I0101202608000001000101\r\n"
				+ "0000000000001002O0101202617050001000201\r\n"), rig.files("taffout/STD"));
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
		assertEquals("1", t.sendTransaction("83", c));
		assertEquals("1", t.sendTransaction("84", ""));
		String bad = "1004            I311320262500000001 000901   ";
		bad += TaffTerminal.crc(bad);
		assertEquals("1,0009", t.sendTransaction("84", bad));
		t.close();
		assertTrue(rig.files("TAF").contains("20260103.taf\n" + c + "\r\n"), rig.files("TAF"));
		assertTrue(rig.files("ERR").contains(bad + "\r\n"), rig.files("ERR"));
	}

	/** A frame cut in two on the wire, and two frames in one write, are each answered in order. */
	@Test
	void framesSplitOrJoinedOnTheWire() throws Exception {
		try (Socket s = new Socket("127.0.0.1", rig.port + 1)) {
			s.setSoTimeout(10000);
			OutputStream o = s.getOutputStream();
			InputStream in = s.getInputStream();
			o.write(MU65Protocol.getCommandMessageAsByteArray("00", MU65Protocol.toBytes("0001,CRU-67,SN0000000000001")));
			assertEquals("1", MU65Protocol.readFrame(in).getDataText());
			byte[] one = frame("1005            I040120261000000001 001101   ");
			o.write(one, 0, 20);
			o.flush();
			Thread.sleep(300);
			o.write(one, 20, one.length - 20);
			assertEquals("R84 1,0011", reply(in));
			ByteArrayOutputStream two = new ByteArrayOutputStream();
			two.write(frame("1006            I040120261001000001 001201   "));
			two.write(frame("1007            I040120261002000001 001301   "));
			o.write(two.toByteArray());
			assertEquals("R84 1,0012", reply(in));
			assertEquals("R84 1,0013", reply(in));
		}
	}

	private static byte[] frame(String rec) {
		return MU65Protocol.getCommandMessageAsByteArray("84", MU65Protocol.toBytes(rec + TaffTerminal.crc(rec)));
	}

	private static String reply(InputStream in) throws Exception {
		MU65Protocol.Frame f = MU65Protocol.readFrame(in);
		return f.getType() + f.getCommandCode() + " " + f.getDataText();
	}
}
