/*
 * Runs a background polling loop that reads length-prefixed packets from the gateway connection
 * held by GSTEngineFactory, decodes each with CTools.get and dispatches it by its runtime class to
 * a handler. The handlers store the latest status strings in volatile fields that other threads
 * read through the getters. Report, uplink and send-result handlers also create a callback class
 * by name through reflection and push the packet onto the factory queue. Every decoded packet, and
 * every successful write here or in GSTOperation, refreshes one static last-contact time. After
 * more than ten seconds without contact the loop sends a link test, and a broken line or a failed
 * write triggers a relogin.
 */
package com.sms.impl;

import com.sms.api.IGSTMO;
import com.sms.api.IGSTReport;
import com.sms.api.IGSTSendClusterRet;
import com.sms.api.IGSTSendRet;
import com.sms.cpa.CCancelSendRet;
import com.sms.cpa.CFeeRet;
import com.sms.cpa.CLinkReq;
import com.sms.cpa.CLinkRet;
import com.sms.cpa.CLogoutRet;
import com.sms.cpa.CMoReq;
import com.sms.cpa.CPasswdRet;
import com.sms.cpa.CReportReq;
import com.sms.cpa.CSendClusterRet;
import com.sms.cpa.CSendRet;
import com.sms.cpa.CTimerSendRet;
import com.sms.cpa.CTools;
import com.sms.pub.MyRunnable;
import com.sms.pub.Tools;

import org.apache.log4j.Logger;

public class GSTMoActiveThread extends MyRunnable {

	private static Logger log = Logger.getLogger(GSTMoActiveThread.class);

	/** 线程运行标志 */
	private volatile boolean flag = true;

	/** 保存GSTOperation对象的密码修改结果 */
	private volatile String modifyPassStat = "";

	/** 保存GSTOperation对象的费用查询结果 */
	private volatile String feeTotal = "";

	/** 保存GSTOperation的定时取消命令的执行结果 */
	private volatile String m_TimerCancel = "";

	/** 保存GSTOperation的定时发送命令的执行结果 */
	private volatile String m_TimerSend = "";

	/** 保存GSTOperation的链路测试的执行结果 */
	private volatile String m_LinkStatus = "";

	/** 保存短信发送命令的执行结果 */
	private volatile String m_SendStatus = "";

	/** 保存读取报文时的时间变量，用于检查长时间无数据通信及超时控制 */
	private static long m_lLastTime = 0;

	/** 判断是否在后台打开发送日志 */
	private String logflag = "1";

	/** 用户id */
	private String userID = "";

	/** 在不sleep的条件下连续读取报文的个数 */
	private int readnum = 50;

	/**
	 * Clearing flag only makes run skip its reading and link testing on each pass; the loop itself
	 * keeps spinning until bStop, which is declared outside this class, becomes true.
	 */
	public void stopMe() {
		this.flag = false;
	}

	/** <code>setFlag</code>方法设置线程的运行状态. */
	public void setFlag(boolean flag) {
		this.flag = flag;
	}

	/** <code>getFlag</code>方法获取线程的运行状态. */
	public boolean getFlag() {
		return this.flag;
	}

	/**
	 * 读取一份报文，并调用相关处理函数。
	 * <p>
	 * 先读取 4 bytes 报文头，由 Tools.b2i 得出报文长度并除去头 4 bytes，
	 * 长度超过 1000 bytes 或不大于 0 时按 64 bytes 分段丢弃，
	 * 再以该长度读取报文内容并交给 CTools.get 解析。
	 * 
	 * @return java.lang.Object
	 */
	private Object readObject() {
		// The connection is fetched from the factory again on each use, because send_link and
		// GSTOperation may close it and set it to null.
		if (GSTEngineFactory.getInstance().getConn() == null) {
			return null;
		}
		// available() is read as a three-way signal: zero means nothing to read yet, a negative
		// value means the line is broken, and a positive value lets a 4-byte header be read.
		int iLen = GSTEngineFactory.getInstance().getConn().available();

		if (iLen == 0) {
			return null;
		}

		if (iLen < 0) {
			log.error("-[短信接口]线路故障!");
			return null;
		}

		byte[] bytes = GSTEngineFactory.getInstance().getConn().read(4);
		// The header holds the total packet length including its own 4 bytes, so subtracting 4
		// gives the body length; for example, a header value of 36 leaves 32 body bytes.
		iLen = Tools.b2i(bytes, 0, 4) - 4;
		
		// Oversized bodies are drained in 64-byte chunks so the next read starts at a header; for
		// example, a 150-byte body is read as 64, 64 and then 22 bytes before returning null. A
		// non-positive length skips the loop entirely.
		if ((iLen > 1000) || (iLen <= 0)) {
			while (iLen > 0) {
				if (iLen > 64) {
					bytes = GSTEngineFactory.getInstance().getConn().read(64);
				} else {
					bytes = GSTEngineFactory.getInstance().getConn().read(iLen);
				}
				iLen -= 64;
			}
			return null;
		}
		
		
		bytes = GSTEngineFactory.getInstance().getConn().read(iLen);
		// A null decode returns before setLastTime, so a packet CTools cannot parse does not count
		// as contact and also ends the read burst in run.
		Object obj = CTools.get(bytes);
		if (obj == null) {
			return null;
		}
		setLastTime();
		// A decoded packet of a class with no branch below is still returned non-null, so it keeps
		// the burst going and has already refreshed the contact time.
		if (obj instanceof CSendRet) {
			this.EvtSendRet((CSendRet) obj);
		} else if (obj instanceof CSendClusterRet) {
			this.EvtSendClusterRet((CSendClusterRet) obj);
		} else if (obj instanceof CLinkRet) {
			this.EvtLinkRet((CLinkRet) obj);
		} else if (obj instanceof CReportReq) {
			this.EvtReportReq((CReportReq) obj);
		} else if (obj instanceof CMoReq) {
			this.EvtMoData((CMoReq) obj);
		} else if (obj instanceof CFeeRet) {
			this.EvtQueryFee((CFeeRet) obj);
		} else if (obj instanceof CPasswdRet) {
			this.EvtModifyPasswd((CPasswdRet) obj);
		} else if (obj instanceof CLogoutRet) {
			this.EvtLogoutRet((CLogoutRet) obj);
		} else if (obj instanceof CTimerSendRet) {
			this.Evttimersend((CTimerSendRet) obj);
		} else if (obj instanceof CCancelSendRet) {
			this.Evtcancelsend((CCancelSendRet) obj);
		}
		return obj;
	}

	/**
	 * <b>polling</b><br>
	 * 本线程负责从网关中读取数据，并根据报文类型调用对应的处理函数。 同时超过10秒无通信时向网关发送一次链路测试。
	 * <p>
	 * <b>参见:</b>
	 * <dl>
	 * <dt>readObject
	 * <dt>com.sms.cpa.CTools
	 * </dl>
	 */
	public void run() {
		System.out.println(Tools.convertToGBK("-[短信接口]启动接收线程!"));
		int count;
		Object msg;

		bStop = false;
		while (!bStop) {
			resetIdle();
			if (this.flag) {
				try {
					if (GSTEngineFactory.getInstance().getConn() != null) {
						// A pass reads up to readnum + 1 packets without sleeping; with the
						// default of 50 that is one first read plus up to 50 more. The burst stops
						// early at the first null, which can mean no data, a line fault, a
						// discarded packet or an undecodable one.
						count = 0;
						msg = readObject();
						while (msg != null && (count < this.readnum)) {
							msg = readObject();
							count++;
						}
						sleep(1);
					} else {
						// Without a connection the pass waits 200 ms instead of 1 ms, but still
						// reaches the link test below, and send_link starts a relogin when the
						// connection is null.
						sleep(200);
					}
					// 超过10秒无通信则发送链路测试
					if (getSecondsSinceLastTime() > 10) {
						// send_link resets the contact time before doing anything else, so even a
						// failed test or relogin waits another ten seconds before the next
						// attempt.
						send_link();
					}
				} catch (Exception e) {
					// Any exception, including InterruptedException from send_link, is only
					// logged, and the loop goes on to the next pass.
					log.error(e.getMessage());
				}
			}
			sleep(1);
		}
	}

	/** 处理GSTOperation修改密码的返回结果 */
	private void EvtModifyPasswd(CPasswdRet p) {
		// The reply's text form is kept for getModifyPassStat; each later reply overwrites it.
		this.modifyPassStat = p.toString();
		System.out.println("-[短信接口]修改密码结果(1:成功):" + p.toString());
	}

	/** 处理短信接口的链路测试的返回结果 */
	private void EvtLinkRet(CLinkRet p) {
		// Any link reply sets the status to "0", whatever the packet contains.
		this.m_LinkStatus = "0";
		System.out.println("-[短信接口]Link_response Ok!!!");

	}

	/** 处理GSTOperaion查询费用的返回结果 */
	private void EvtQueryFee(CFeeRet p) {
		// Only the remaining balance is stored for getFeeTotal; the rate is printed but not kept.
		this.feeTotal = p.sFeeLeft;
		if (this.logflag.equals("1")) {
			System.out.println(
					Tools.convertToGBK("-[短信接口]费用结果,费率:") + p.sFee + Tools.convertToGBK("分,余额:") + p.sFeeLeft
							+ Tools.convertToGBK("分"));
		}

	}

	/** 处理状态报告 */
	private void EvtReportReq(CReportReq p) {
		Class targetClass = null;
		IGSTReport reportSample = null;
		try {
			if (this.logflag.equals("1")) {
				System.out.println(Tools.convertToGBK("状态报告:reqid(") + p.sReqID + ") " + p.bStatus
						+ Tools.convertToGBK("(4、7失败，其他成功): ") + p.sMsg);
			}

			log.debug(Tools.convertToGBK("状态报告:reqid(") + p.sReqID + ") " + p.bStatus
					+ Tools.convertToGBK("(4、7失败，其他成功): ") + p.sMsg);

			// A new GSTReport is created by name for every report and given the status, message
			// and request id. The packet is queued only after Notify returns, so an exception from
			// loading or from Notify skips the push and is only logged.
			targetClass = Class.forName("com.sms.impl.GSTReport");
			reportSample = (IGSTReport) targetClass.newInstance();
			reportSample.Notify(p.bStatus, p.sMsg, p.sReqID);
			// 将CReportReq信息放入队列
			GSTEngineFactory.getQueue().push(p);

		} catch (Exception e) {
			log.error(e.getMessage());
		}
	}

	/** 处理上行信息 */
	private void EvtMoData(CMoReq p) {
		Class targetClass = null;
		IGSTMO moSample = null;
		try {
			byte[] content = p.bMessage;
			// The bytes are decoded as GBK, then cut by character count: to 70 characters when
			// Tools.haveChina finds Chinese content, otherwise to 160. For example, a
			// 200-character plain message keeps its first 160 characters. Only the logs and Notify
			// see the cut text; the queued CMoReq keeps its full bytes.
			String sContent = new String(content, "GBK");
			if (Tools.haveChina(content)) {
				if (sContent.length() > 70) {
					sContent = sContent.substring(0, 70);
				}
			} else {
				if (sContent.length() > 160) {
					sContent = sContent.substring(0, 160);
				}
			}
			if (this.logflag.equals("1")) {
				System.out.println(
						Tools.convertToGBK("-[短信接口]上行信息,发送人:") + p.sFrom + Tools.convertToGBK(",接收人:") + p.sTarget);
			}

			log.debug(Tools.convertToGBK("-[短信接口]上行信息,发送人:") + p.sFrom + Tools.convertToGBK(",接收人:") + p.sTarget
					+ Tools.convertToGBK(",内容:") + sContent);

			// A GSTMO is created by name for each message and gets the message id, service code,
			// sender, target and cut text; the packet is queued only after that call returns.
			targetClass = Class.forName("com.sms.impl.GSTMO");
			moSample = (IGSTMO) targetClass.newInstance();
			moSample.Notify(p.sMoid, p.sService, p.sFrom, p.sTarget, sContent);
			// 将CMoReq信息放入队列
			GSTEngineFactory.getQueue().push(p);
			if (this.logflag.equals("1")) {
				System.out.println(
						Tools.convertToGBK("-[短信接口]上行信息,服务代码:") + p.sService + Tools.convertToGBK(",内容:") + sContent);
			}

		} catch (Exception e) {
			log.error(e.getMessage());
		}
	}

	/** 定时短信取消 */
	private void Evtcancelsend(CCancelSendRet p) {
		System.out.println(Tools.convertToGBK("-[短信接口]定时取消:") + p.bStatus + Tools.convertToGBK("(0,未找到,1=成功,2短信已经发送)\r\n"));
		// The status is kept as a decimal string for getM_TimerCancel; the printed legend reads 0
		// as not found, 1 as success and 2 as already sent.
		this.m_TimerCancel = String.valueOf(p.bStatus);
	}

	/** 测试网关的链路 */
	private void send_link() throws InterruptedException {
		int iLen;
		// 修改链路最后执行时间
		setLastTime();
		iLen = -1;
		if (GSTEngineFactory.getInstance().getConn() != null) {
			iLen = GSTEngineFactory.getInstance().getConn().available();
		}
		// A null connection leaves iLen at -1, so a missing connection and a broken one both go to
		// relogin without writing anything.
		if (iLen < 0) {
			System.out.println(Tools.convertToGBK("-[短信接口]线路中断1，正在主动连接网关...!"));
			GSTEngineFactory.getInstance().loginEngin();
			return;
		}
		CLinkReq cr = new CLinkReq(this.userID);
		// This local flag hides the thread's run flag; it only records whether the link request
		// was written.
		boolean flag = GSTEngineFactory.getInstance().getConn().write(cr.toBytes());
		// 如果发送失败，则关闭连接
		if (!flag) {
			System.out.println(Tools.convertToGBK("-[短信接口]线路中断2，正在主动连接网关...!"));
			// The factory's connection is set to null whether or not close throws, so loginEngin
			// starts from an empty connection.
			try {
				if (GSTEngineFactory.getInstance().getConn() != null) {
					GSTEngineFactory.getInstance().getConn().close();
					GSTEngineFactory.getInstance().setConn(null);
				}
			} catch (Exception ext) {
				GSTEngineFactory.getInstance().setConn(null);
			}
			GSTEngineFactory.getInstance().loginEngin();
		} else {
			setLastTime();
		}
	}

	/** 处理确定信息 */
	private void EvtSendRet(CSendRet r) {
		Class targetClass = null;
		IGSTSendRet sendRetSample = null;
		// m_SendStatus keeps the raw status for getM_SendStatus, while result folds it into the
		// three codes passed to the callback.
		this.m_SendStatus = String.valueOf(r.bStatus);
		int result = 1;
		String sendRet = "";
		// Status 1 maps to result 1; statuses 50 to 52 map to 4; statuses 53 to 56 and 255 map to
		// 7. Any other status keeps result 1 and an empty text. The text is the status number
		// followed by a description, so status 54 gives result 7 and text starting with "54*".
		switch ((int) r.bStatus) {
			case 1:
				result = 1;
				sendRet = r.bStatus + Tools.convertToGBK("*成功提交");
				break;
			case 50:
				result = 4;
				sendRet = r.bStatus + Tools.convertToGBK("*失败-AGENT断线");
				break;
			case 51:
				result = 4;
				sendRet = r.bStatus + Tools.convertToGBK("*失败-SMSC断线");
				break;
			case 52:
				result = 4;
				sendRet = r.bStatus + Tools.convertToGBK("*失败-AGENT与SMSC之间断线");
				break;
			case 53:
				result = 7;
				sendRet = r.bStatus + Tools.convertToGBK("*其他原因提交失败");
				break;
			case 54:
				result = 7;
				sendRet = r.bStatus + Tools.convertToGBK("*费用不足");
				break;
			case 55:
				result = 7;
				sendRet = r.bStatus + Tools.convertToGBK("*无MT权限");
				break;
			case 56:
				result = 7;
				sendRet = r.bStatus + Tools.convertToGBK("*无可用的MT通道");
				break;
			case 255:
				result = 7;
				sendRet = r.bStatus + Tools.convertToGBK("*错误的指令格式");
				break;
		}

		if (this.logflag.equals("1")) {
			System.out.println(Tools.convertToGBK("-[短信接口]发送结果:reqid(") + r.sReqID + ") " + r.bStatus
					+ Tools.convertToGBK("(4、7失败，其他成功)"));
		}

		log.debug(Tools.convertToGBK("-[短信接口]发送结果:reqid(") + r.sReqID + "), serialNo(" + r.sSerialNo + "), " + r.bStatus
				+ Tools.convertToGBK("(4、7失败，其他成功)"));

		// 流水号为"0"时不做回调通知
		if (!r.sSerialNo.equals("0"))
			try {
				// A serial number of "0" skips both the callback and the queue push. Otherwise the
				// three-argument Notify is called when the request id is null or blank, and the
				// four-argument form when it is present.
				targetClass = Class.forName("com.sms.impl.GSTSendRet");
				sendRetSample = (IGSTSendRet) targetClass.newInstance();
				// 如果不需要传REQID直接返回结果
				if (r.sReqID == null || r.sReqID.trim().equals("")) {
					sendRetSample.Notify(result, sendRet, r.sSerialNo);
				} else { // 否则调用传REQID的方法
					sendRetSample.Notify(result, sendRet, r.sReqID, r.sSerialNo);
				}

				// 将CSendRet信息放入队列
				GSTEngineFactory.getQueue().push(r);
				System.out.println("sendRet queue size = " + GSTEngineFactory.getQueue().size());
			} catch (Exception e) {
				log.error(e.getMessage());
			}
	}

	/** 处理群发确定信息 */
	private void EvtSendClusterRet(CSendClusterRet r) {
		Class targetClass = null;
		IGSTSendClusterRet sendClusterRetSample = null;
		// Uses the same status mapping and serial-number rule as EvtSendRet, but calls a
		// GSTSendClusterRet callback and queues the group-send result packet.
		this.m_SendStatus = String.valueOf(r.bStatus);
		int result = 1;
		String sendRet = "";
		switch ((int) r.bStatus) {
			case 1:
				result = 1;
				sendRet = r.bStatus + Tools.convertToGBK("*成功提交");
				break;
			case 50:
				result = 4;
				sendRet = r.bStatus + Tools.convertToGBK("*失败-AGENT断线");
				break;
			case 51:
				result = 4;
				sendRet = r.bStatus + Tools.convertToGBK("*失败-SMSC断线");
				break;
			case 52:
				result = 4;
				sendRet = r.bStatus + Tools.convertToGBK("*失败-AGENT与SMSC之间断线");
				break;
			case 53:
				result = 7;
				sendRet = r.bStatus + Tools.convertToGBK("*其他原因提交失败");
				break;
			case 54:
				result = 7;
				sendRet = r.bStatus + Tools.convertToGBK("*费用不足");
				break;
			case 55:
				result = 7;
				sendRet = r.bStatus + Tools.convertToGBK("*无MT权限");
				break;
			case 56:
				result = 7;
				sendRet = r.bStatus + Tools.convertToGBK("*无可用的MT通道");
				break;
			case 255:
				result = 7;
				sendRet = r.bStatus + Tools.convertToGBK("*错误的指令格式");
				break;
		}

		if (this.logflag.equals("1")) {
			System.out.println(Tools.convertToGBK("-[短信接口]发送结果:reqid(") + r.sReqID + ") " + r.bStatus
					+ Tools.convertToGBK("(4、7失败，其他成功)"));
		}

		log.debug(Tools.convertToGBK("-[短信接口]发送结果:reqid(") + r.sReqID + "), serialNo(" + r.sSerialNo + "), " + r.bStatus
				+ Tools.convertToGBK("(4、7失败，其他成功)"));

		// 流水号为"0"时不做回调通知
		if (!r.sSerialNo.equals("0"))
			try {
				targetClass = Class.forName("com.sms.impl.GSTSendClusterRet");
				sendClusterRetSample = (GSTSendClusterRet) targetClass.newInstance();
				// 如果不需要传REQID直接返回结果
				if (r.sReqID == null || r.sReqID.trim().equals("")) {
					sendClusterRetSample.Notify(result, sendRet, r.sSerialNo);
				} else { // 否则调用传REQID的方法
					sendClusterRetSample.Notify(result, sendRet, r.sReqID, r.sSerialNo);
				}

				// 将CSendClusterRet信息放入队列
				GSTEngineFactory.getQueue().push(r);
				System.out.println("clusterRet queue size = " + GSTEngineFactory.getQueue().size());
			} catch (Exception e) {
				log.error(e.getMessage());
			}
	}

	/**
	 * <code>setLastTime</code>方法记录最后一次与网关通信的时间.
	 * 
	 * @see getSecondsSinceLastTime
	 */
	public static void setLastTime() {
		// m_lLastTime is static, so every instance of this thread and GSTOperation's successful
		// writes share one contact clock.
		m_lLastTime = System.currentTimeMillis();
	}

	/**
	 * <code>getSecondsSinceLastTime</code>方法获取距最后一次与网关通信经过的秒数. 本方法配合发送 Link 报文用.
	 * <p>
	 * <b>参见:</b>
	 * <dl>
	 * <dt>setLastTime
	 * <dt>run()
	 * </dl>
	 * 
	 * @return int
	 */
	private int getSecondsSinceLastTime() {
		// Whole seconds are found by truncation, so 10.9 s counts as 10; run's "> 10" test first
		// fires once at least 11 full seconds have passed.
		return (int) ((System.currentTimeMillis() - m_lLastTime) / 1000);
	}

	/** <code>end</code>方法进行本实例退出前的预处理. */
	protected void end() {
	}

	/** 应答服务器,接口关闭 */
	private void EvtLogoutRet(CLogoutRet r) {
	}

	/** 定时短信发送返回结果 */
	private void Evttimersend(CTimerSendRet p) {
		System.out.println(Tools.convertToGBK("-[短信接口]定时发送:") + p.bStatus + Tools.convertToGBK("(1=成功，其他失败)\r\n"));
		// The status is kept as a decimal string for getM_TimerSend; the printed legend reads 1 as
		// success.
		this.m_TimerSend = String.valueOf(p.bStatus);
	}

	public String getModifyPassStat() {
		return this.modifyPassStat;
	}

	public String getFeeTotal() {
		return this.feeTotal;
	}

	public String getM_TimerCancel() {
		return this.m_TimerCancel;
	}

	public String getM_TimerSend() {
		return this.m_TimerSend;
	}

	public String getM_LinkStatus() {
		return this.m_LinkStatus;
	}

	public String getM_SendStatus() {
		return this.m_SendStatus;
	}

	public long getM_lLastTime() {
		return m_lLastTime;
	}

	/**
	 * A value other than "1" turns off the guarded console output in the fee, report, uplink and
	 * send-result handlers; log calls and the unguarded prints are unaffected.
	 */
	public void setLogflag(String logflag) {
		this.logflag = logflag;
	}

	/**
	 * This id goes into every link request that send_link builds.
	 */
	public void setUserID(String userID) {
		this.userID = userID;
	}

	/**
	 * Sets the burst size used in run; a value of 0 or less limits each pass to its single first
	 * read.
	 */
	public void setReadnum(int readnum) {
		this.readnum = readnum;
	}

}
