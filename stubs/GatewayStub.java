/*
 * 短信网关的替身(stand-in)：真实的短信网关在本机无法取得，这个小服务器代替它，
 * 让引擎和示例程序能在本机跑通。报文的收发全部用引擎自己的 com.sms.cpa 类和 CTools.get。
 *
 * 启动(在工程根目录):
 *   mvn -q -pl 001_sms compile
 *   java -cp 001_sms/target/classes stubs/GatewayStub.java [stubs/gateway.properties]
 * 监听本机 127.0.0.1 上 sms_engine.properties 的 ServerPort；账号、每条费用、开户余额取 stubs/gateway.properties。
 * 在标准输入敲一行 "发送手机号 接收号码 内容"，作为上行短信(CMoReq)发给所有已登录的连接。
 */
import com.sms.cpa.*;

import java.io.*;
import java.net.*;
import java.text.SimpleDateFormat;
import java.util.*;

public class GatewayStub {
	static final Properties passwords = new Properties();
	static final Map<String, Integer> balances = new HashMap<>();
	static final List<Session> sessions = Collections.synchronizedList(new ArrayList<>());
	static int fee;
	static int opening;
	static long lastId = 100000;

	public static void main(String[] args) throws Exception {
		Properties p = new Properties();
		try (Reader r = new InputStreamReader(new FileInputStream(args.length > 0 ? args[0] : "stubs/gateway.properties"), "UTF-8")) {
			p.load(r);
		}
		fee = Integer.parseInt(p.getProperty("fee"));
		opening = Integer.parseInt(p.getProperty("balance"));
		for (String k : p.stringPropertyNames())
			if (k.startsWith("account."))
				passwords.setProperty(k.substring(8), p.getProperty(k));
		int port = Integer.parseInt(ResourceBundle.getBundle("sms_engine").getString("ServerPort"));
		ServerSocket server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
		System.out.println("[网关替身] 监听 " + server.getLocalSocketAddress() + ", 账号: " + passwords.stringPropertyNames());
		Thread mo = new Thread(GatewayStub::readMo);
		mo.setDaemon(true);
		mo.start();
		while (true)
			new Thread(new Session(server.accept())).start();
	}

	static synchronized String nextId() {
		return String.valueOf(++lastId);
	}

	static String now() {
		return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
	}

	//账号的余额(分)，第一次用时为开户余额
	static synchronized int balance(String user) {
		return balances.computeIfAbsent(user, u -> opening);
	}

	//扣费: 余额够 n 条时扣掉并返回 true
	static synchronized boolean charge(String user, int n) {
		int left = balance(user);
		if (left < fee * n)
			return false;
		balances.put(user, left - fee * n);
		return true;
	}

	//标准输入的每一行: 发送手机号 接收号码 内容
	static void readMo() {
		try {
			BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
			for (String line; (line = in.readLine()) != null; ) {
				String[] f = line.trim().split("\\s+", 3);
				if (f.length < 3) {
					System.out.println("[网关替身] 上行格式: 发送手机号 接收号码 内容");
					continue;
				}
				for (Session s : sessions.toArray(new Session[0])) {
					CMoReq mo = new CMoReq(s.user);
					mo.sMoid = nextId();
					mo.sTimeSend = now();
					mo.sTimeLand = now();
					mo.sFrom = f[0];
					mo.sTarget = f[1];
					mo.bMessage = f[2].getBytes("GBK");
					s.send(mo);
					System.out.println("[网关替身] " + s.user + " <- 上行 " + mo.sMoid + " " + f[0] + " -> " + f[1] + ": " + f[2]);
				}
			}
		} catch (IOException e) {
			System.out.println("[网关替身] 读上行出错: " + e);
		}
	}

	static class Session implements Runnable {
		final Socket socket;
		final DataOutputStream out;
		String user = null;	//登录成功后的账号

		Session(Socket socket) throws IOException {
			this.socket = socket;
			this.out = new DataOutputStream(socket.getOutputStream());
		}

		synchronized void send(CParam p) throws IOException {
			out.write(p.toBytes());
			out.flush();
		}

		public void run() {
			try (Socket s = socket) {
				DataInputStream in = new DataInputStream(s.getInputStream());
				while (true) {
					byte[] b = new byte[in.readInt() - 4];
					in.readFully(b);
					if (!handle(CTools.get(b)))
						break;
				}
			} catch (IOException e) {
				// 对方断开
			} finally {
				sessions.remove(this);
			}
		}

		//处理一个报文，返回 false 时关闭连接
		boolean handle(CParam p) throws IOException {
			String name = (p == null) ? "无法解析的报文" : p.getClass().getSimpleName();
			if (p instanceof CLoginReq) {
				CLoginReq req = (CLoginReq) p;
				String pw = passwords.getProperty(req.sUser);
				CLoginRet ret = new CLoginRet(req.sUser);
				ret.bStatus = (byte) (pw == null ? 2 : pw.equals(req.sPasswd) ? 1 : 18);
				if (ret.bStatus == 1) {
					user = req.sUser;
					sessions.add(this);
				}
				send(ret);
				System.out.println("[网关替身] " + req.sUser + " " + name + " -> " + ret.bStatus);
				return true;
			}
			if (user == null) {
				System.out.println("[网关替身] 未登录, 不处理 " + name);
				return true;
			}
			if (p instanceof CLinkReq) {
				send(new CLinkRet(user));
				System.out.println("[网关替身] " + user + " " + name);
			} else if (p instanceof CLogoutReq) {
				send(new CLogoutRet(user, (byte) 1));
				System.out.println("[网关替身] " + user + " " + name + ", 关闭连接");
				return false;
			} else if (p instanceof CSendReq) {
				CSendReq req = (CSendReq) p;
				CSendRet ret = new CSendRet(user);
				ret.sReqID = nextId();
				ret.sSerialNo = req.sSerialNo;
				ret.bStatus = (byte) (charge(user, 1) ? 1 : 54);
				send(ret);
				System.out.println("[网关替身] " + user + " " + name + " " + req.sTarget + " 流水号" + req.sSerialNo + " -> " + ret.bStatus + " 编号" + ret.sReqID);
				if (ret.bStatus == 1)
					report(ret.sReqID, req.sTarget);
			} else if (p instanceof CSendClusterReq) {
				CSendClusterReq req = (CSendClusterReq) p;
				CSendClusterRet ret = new CSendClusterRet(user);
				ret.sReqID = nextId();
				ret.sSerialNo = req.sSerialNo;
				ret.bStatus = (byte) (charge(user, req.iTarget) ? 1 : 54);
				send(ret);
				System.out.println("[网关替身] " + user + " " + name + " " + Arrays.toString(req.gTarget) + " -> " + ret.bStatus + " 编号" + ret.sReqID);
				if (ret.bStatus == 1)
					for (String target : req.gTarget)
						report(ret.sReqID, target);
			} else if (p instanceof CFeeReq) {
				CFeeRet ret = new CFeeRet(user);
				ret.sFee = String.valueOf(fee);
				ret.sFeeLeft = String.valueOf(balance(user));
				send(ret);
				System.out.println("[网关替身] " + user + " " + name + " -> 费率" + ret.sFee + "分, 余额" + ret.sFeeLeft + "分");
			} else if (p instanceof CPasswdReq) {
				CPasswdReq req = (CPasswdReq) p;
				CPasswdRet ret = new CPasswdRet(user);
				ret.bStatus = (byte) (passwords.getProperty(user).equals(req.sPasswd0) ? 1 : 18);
				if (ret.bStatus == 1)
					passwords.setProperty(user, req.sPasswd1);
				send(ret);
				System.out.println("[网关替身] " + user + " " + name + " -> " + ret.bStatus);
			} else {
				System.out.println("[网关替身] " + user + " 不处理 " + name);
			}
			return true;
		}

		//状态报告: 已送达
		void report(String reqID, String phone) throws IOException {
			CReportReq rep = new CReportReq(user);
			rep.bStatus = 1;
			rep.sReqID = reqID;
			rep.sPhone = phone;
			rep.sMsg = "DELIVRD";
			send(rep);
			System.out.println("[网关替身] " + user + " <- 状态报告 " + reqID + " " + phone);
		}
	}
}
