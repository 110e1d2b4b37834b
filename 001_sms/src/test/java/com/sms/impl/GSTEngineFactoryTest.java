/*
 * Drives the engine end to end against a gateway program that the class starts in a separate JVM,
 * sharing one GSTEngineFactory and its result queue across all tests. Setup waits until the
 * gateway port accepts connections, then creates the factory and waits for its connection. Each
 * test then calls loginEngin first. Replies arrive asynchronously in the queue, so tests poll it
 * with await and match on values unique to them. The balance, the password and the queue contents
 * carry over between tests.
 */
package com.sms.impl;

import static org.junit.Assert.*;

import com.sms.cpa.CMoReq;
import com.sms.cpa.CReportReq;
import com.sms.cpa.CSendRet;
import com.sms.pub.Connector;

import java.io.File;
import java.io.IOException;
import java.net.Socket;
import java.util.ResourceBundle;
import java.util.function.Predicate;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * 引擎的各项功能，经网关替身(stubs/GatewayStub.java)在本机走通。
 * 网关替身由测试启动，端口取 src/test/resources 的 sms_engine.properties，输出在 target/gateway-stub.log。
 */
public class GSTEngineFactoryTest {
	static Process gateway;
	static GSTEngineFactory fac;
	static String ip;
	static int port;

	@BeforeClass
	public static void startGatewayAndEngine() throws Exception {
		ResourceBundle rb = ResourceBundle.getBundle("sms_engine");
		ip = rb.getString("ServerIP");
		port = Integer.parseInt(rb.getString("ServerPort"));
		// The relative paths assume the module directory is the working directory. Test-classes
		// comes before classes, so the gateway reads the same sms_engine port as the test. stderr
		// is merged into the log.
		gateway = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
				"-cp", "target/test-classes" + File.pathSeparator + "target/classes",
				"../stubs/GatewayStub.java", "../stubs/gateway.properties")
				.redirectErrorStream(true).redirectOutput(new File("target/gateway-stub.log")).start();
		// Tries up to 201 connections 100 ms apart, about 20 s, and rethrows the last failure.
		for (int i = 0; ; i++) {
			try (Socket s = new Socket(ip, port)) {
				break;
			} catch (IOException e) {
				if (i == 200)
					throw e;
				Thread.sleep(100);
			}
		}
		// 与 TestReport 一样，引擎创建后由接收线程自行登录
		fac = GSTEngineFactory.getInstance("sj", "12345");
		// Waits up to about 10 s for the receiving thread to set the connection. It does not fail
		// here; the @Before check reports it.
		for (int i = 0; i < 100 && fac.getConn() == null; i++)
			Thread.sleep(100);
	}

	@AfterClass
	public static void stopGateway() {
		// Only the gateway process is stopped; the engine's threads stay in this JVM.
		gateway.destroy();
	}

	@Before
	public void login() {
		assertEquals(0, fac.loginEngin());
		assertNotNull(fac.getConn());
	}

	//在结果队列中等待满足条件的对象，最多10秒
	static <T> T await(Class<T> type, Predicate<T> p) throws InterruptedException {
		// Matches are read but not removed, so objects left by earlier tests stay visible.
		Queue q = GSTEngineFactory.getQueue();
		for (int n = 0; n < 100; n++) {
			for (int i = 0; i < q.size(); i++) {
				Object o = q.get(i);
				if (type.isInstance(o) && p.test(type.cast(o)))
					return type.cast(o);
			}
			Thread.sleep(100);
		}
		fail("队列中没有等到 " + type.getSimpleName());
		// Never reached, because fail throws, but the compiler needs a return.
		return null;
	}

	/**
	 * Uses its own socket, separate from the factory's connection, and always closes it. The
	 * result is GSTLoginIn's code.
	 */
	static int login(String user, String pass) throws IOException {
		Connector c = new Connector(new Socket(ip, port));
		try {
			return new GSTLoginIn(c).login(user, pass);
		} finally {
			c.close();
		}
	}

	@Test
	public void loginRefusesWrongPasswordAndUnknownAccount() throws Exception {
		// The gateway answers these two cases with different statuses, but login reports both as
		// -1.
		assertEquals(-1, login("sj", "wrong"));
		assertEquals(-1, login("nobody", "12345"));
		assertEquals(0, login("sj", "12345"));
	}

	@Test
	public void singleSendGetsResultAndReport() throws Exception {
		// Blank content and a number containing a letter are both refused with -1.
		assertEquals(-1, fac.sendSigleSMS("333", "13800000000", "  "));
		assertEquals(-1, fac.sendSigleSMS("333", "1380000000a", "hi"));
		// The gateway copies the serial number into CSendRet, which is how await finds this test's
		// result.
		fac.setSequenceSMS(8080);
		assertEquals(0, fac.sendSigleSMS("333", "13800000000", "哈哈,你好?"));
		CSendRet ret = await(CSendRet.class, r -> r.sSerialNo.equals("8080"));
		assertEquals(1, ret.bStatus);
		// The delivery report is tied to the send by the request ID the gateway assigned.
		CReportReq rep = await(CReportReq.class, r -> r.sReqID.equals(ret.sReqID));
		assertEquals("13800000000", rep.sPhone);
	}

	@Test(timeout = 20000)
	public void testReportTakesItsSendResultFromTheQueue() throws Exception {
		Queue q = GSTEngineFactory.getQueue();
		// Clearing the queue first means any CSendRet found later can only come from TestReport's
		// own send. The argument array is cast to Object so reflection passes it as the single
		// String[] parameter.
		q.clear();
		// TestReport 在默认包中，只能经反射调用
		Class.forName("TestReport").getMethod("main", String[].class).invoke(null, (Object) new String[0]);
		await(CReportReq.class, r -> r.sPhone.equals("13800000000"));
		// Once the report has arrived, TestReport must already have taken its send result out of
		// the queue.
		for (int i = 0; i < q.size(); i++)
			assertFalse("TestReport 没有处理它的发送结果", q.get(i) instanceof CSendRet);
	}

	@Test
	public void groupSendGoesOutOneRequestPerCarrier() throws Exception {
		String[] phones = { "13800000011", "13000000012", "13800000013" };
		// The return value is the number of targets, 3.
		assertEquals(3, fac.sendClusterSMS("333", phones, "群发"));
		CReportReq[] rep = new CReportReq[phones.length];
		for (int i = 0; i < phones.length; i++) {
			String phone = phones[i];
			// The phone is copied to a local because the lambda needs an effectively final value.
			rep[i] = await(CReportReq.class, r -> r.sPhone.equals(phone));
		}
		// 两个移动号码同一请求，联通号码另一请求
		assertEquals(rep[0].sReqID, rep[2].sReqID);
		assertNotEquals(rep[0].sReqID, rep[1].sReqID);
	}

	@Test
	public void balanceDropsByTheFeeOfASend() throws Exception {
		int before = Integer.parseInt(fac.showFeeTotal());
		fac.setSequenceSMS(8081);
		fac.sendSigleSMS("333", "13900000000", "fee");
		// The gateway charges before it replies, so once the result is seen the new balance can be
		// read. The assertion expects a fee of 10 per message.
		await(CSendRet.class, r -> r.sSerialNo.equals("8081"));
		assertEquals(before - 10, Integer.parseInt(fac.showFeeTotal()));
	}

	@Test
	public void passwordChangeIsKeptByTheGateway() throws Exception {
		assertEquals(0, fac.modifyPassword("54321"));
		int code = -1;
		// The new password reaches the gateway asynchronously, so login with it is retried for up
		// to about 5 s.
		for (int i = 0; i < 50 && code != 0; i++) {
			Thread.sleep(100);
			code = login("sj", "54321");
		}
		assertEquals(0, code);
		// 改回原密码，其他测试还要用它登录
		assertEquals(0, new GSTOperation(fac.getConn()).modifyPassword("sj", "54321", "12345"));
	}

	@Test
	public void upstreamMessageReachesTheQueue() throws Exception {
		// The gateway reads "sender receiver content" lines from stdin and sends each one as a
		// CMoReq to every logged-in session.
		gateway.getOutputStream().write("13900000001 333 hello\n".getBytes());
		gateway.getOutputStream().flush();
		CMoReq mo = await(CMoReq.class, m -> m.sFrom.equals("13900000001"));
		assertEquals("333", mo.sTarget);
		// Decoding with the default charset is enough here because the text is ASCII.
		assertEquals("hello", new String(mo.bMessage));
	}

	@Test
	public void logoutClosesTheConnection() {
		// A successful logout also clears the factory's connection.
		assertEquals(0, fac.logoutReq());
		assertNull(fac.getConn());
	}
}
