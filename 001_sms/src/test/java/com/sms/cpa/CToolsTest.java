/*
 * Tests CTools.get, which turns the bytes after a packet's 4-byte length prefix back into typed
 * CParam objects, and tests the grouping done by GSTClusterSendMsg. roundTrip encodes, decodes and
 * re-encodes a packet, so every field a test sets must survive byte for byte. The first test
 * covers the packets the engine writes and the packets it reads. Input that is not a packet must
 * give null instead of throwing.
 */
package com.sms.cpa;

import static org.junit.Assert.*;

import com.sms.impl.GSTClusterSendMsg;
import com.sms.impl.Queue;

import java.util.Arrays;

import org.junit.Test;

public class CToolsTest {

	//编码后交给CTools.get解析，应得到同类且重新编码后字节相同的对象
	private static CParam roundTrip(CParam p) {
		// The first four bytes hold the whole packet length, including those four bytes, so get is
		// handed only what follows them.
		byte[] b = p.toBytes();
		assertEquals(b.length, com.sms.pub.Tools.b2i(b, 0, 4));
		CParam c = CTools.get(Arrays.copyOfRange(b, 4, b.length));
		assertNotNull(p.getClass().getSimpleName(), c);
		assertSame(p.getClass(), c.getClass());
		// Equal re-encoded bytes show that every field set on p was read back.
		assertArrayEquals(p.getClass().getSimpleName(), b, c.toBytes());
		assertEquals("sj", c.sUser);
		return c;
	}

	@Test
	public void everyPacketOfTheEngineSurvivesEncoding() throws Exception {
		// 引擎发出的报文
		roundTrip(new CLoginReq("sj", "12345"));
		roundTrip(new CLogoutReq("sj"));
		roundTrip(new CLinkReq("sj"));
		CPasswdReq pw = new CPasswdReq("sj");
		pw.sPasswd0 = "old";
		pw.sPasswd1 = "new";
		roundTrip(pw);
		CFeeReq fee = new CFeeReq("sj", "A1");
		fee.setInfo("2026-01-01", "2026-12-31");
		roundTrip(fee);
		CSendReq send = new CSendReq("sj", "333", "13800000000", 3);
		// The serial number is set separately below and must come back unchanged.
		send.setParament((byte) 1, "33E9", "13900000000", "01", 5, (byte) 15);
		send.sSerialNo = "8080";
		send.bMessage = "哈哈,你好?".getBytes("GBK");
		CSendReq sent = (CSendReq) roundTrip(send);
		// GBK text containing a comma and a question mark must come through intact.
		assertEquals("哈哈,你好?", new String(sent.bMessage, "GBK"));
		CSendClusterReq cluster = new CSendClusterReq("sj", "333", 2);
		cluster.setParament((byte) 1, "33E9", "13900000000", "03", 7, (byte) 8);
		cluster.SetTarget(2, new String[] { "13800000001", "13000000002", "13300000003" });
		cluster.bMessage = "群发".getBytes("GBK");
		CSendClusterReq got = (CSendClusterReq) roundTrip(cluster);
		// SetTarget with count 2 keeps only the first two of the three numbers given.
		assertArrayEquals(new String[] { "13800000001", "13000000002" }, got.gTarget);

		// 引擎读取的报文
		CLoginRet login = new CLoginRet("sj");
		// A status other than success must also survive encoding.
		login.bStatus = 18;
		roundTrip(login);
		roundTrip(new CLogoutRet("sj", (byte) 1));
		roundTrip(new CLinkRet("sj"));
		CSendRet sr = new CSendRet("sj");
		sr.bStatus = 54;
		sr.sReqID = "100001";
		sr.sAgent = "GW";
		sr.sSerialNo = "8080";
		sr.sMsg = "费用不足";
		roundTrip(sr);
		CSendClusterRet cr = new CSendClusterRet("sj");
		cr.bStatus = 1;
		cr.sReqID = "100002";
		cr.sSerialNo = "9";
		roundTrip(cr);
		CReportReq rep = new CReportReq("sj");
		rep.bStatus = 7;
		rep.sReqID = "100001";
		rep.sAgent = "GW";
		rep.sPhone = "13800000000";
		rep.sMsg = "DELIVRD";
		roundTrip(rep);
		CMoReq mo = new CMoReq("sj");
		mo.sAgent = "GW";
		mo.sMoid = "200001";
		mo.sTimeSend = "20261211080000";
		mo.sTimeLand = "20261211080001";
		mo.sFrom = "13900000001";
		mo.sTarget = "333";
		mo.sService = "33E9";
		mo.bMessage = "上行".getBytes("GBK");
		roundTrip(mo);
		CFeeRet fr = new CFeeRet("sj");
		fr.sFee = "10";
		fr.sFeeLeft = "990";
		roundTrip(fr);
		CPasswdRet pr = new CPasswdRet("sj");
		pr.bStatus = 1;
		roundTrip(pr);
		CTimerSendRet tr = new CTimerSendRet("sj");
		tr.bStatus = 2;
		roundTrip(tr);
		CCancelSendRet cc = new CCancelSendRet("sj");
		cc.bStatus = 2;
		roundTrip(cc);
	}

	@Test
	public void getRefusesWhatIsNoPacket() {
		assertNull(CTools.get(null));
		// Twenty-two zero bytes, one byte short of the arrays below, give null.
		assertNull(CTools.get(new byte[22]));
		// Command byte 7 belongs to no known packet.
		byte[] unknown = new byte[23];
		unknown[0] = 7;
		assertNull(CTools.get(unknown));
		// A known command with nothing after it also gives null.
		byte[] noBody = new byte[23];
		noBody[0] = CLoginRet.CMD;
		assertNull(CTools.get(noBody));
	}

	//群发按100个号码一组排队，后一组复用同一数组，前一组的号码不能被覆盖
	@Test
	public void clusterKeepsEachGroupOfHundredNumbers() {
		String[] phones = new String[101];
		for (int i = 0; i < phones.length; i++)
			phones[i] = String.valueOf(13800000000L + i);
		Queue q = new Queue();
		// The requests are read back from the queue set with setQSend.
		GSTClusterSendMsg send = new GSTClusterSendMsg(null, "333", phones.length, phones, "hi");
		send.setQSend(q);
		// All 101 numbers are reported, split into one request of 100 and one of 1.
		assertEquals(101, send.clusterSendMsg());
		assertEquals(2, q.size());
		CSendClusterReq first = (CSendClusterReq) q.get(0);
		assertEquals(100, first.iTarget);
		// The first group must still hold numbers 0 to 99 after the second group is built.
		assertArrayEquals(Arrays.copyOf(phones, 100), first.gTarget);
		assertArrayEquals(new String[] { phones[100] }, ((CSendClusterReq) q.get(1)).gTarget);
	}
}
