/*
 * Carries an incoming message (command 5). Seven fixed-width text fields fill the first 110 bytes
 * of the body and the raw message bytes follow, so the body length varies with the message.
 * makeBody and init share one offset table, and toString renders every field for logging.
 */
package com.sms.cpa;

import com.sms.pub.Tools;

import java.io.Serializable;

public class CMoReq extends CParam  implements Serializable {
	public static final byte CMD=5;
	public String sAgent="";
	public String sMoid="";	//上行短信编号
	public String sTimeSend="";	//发送时间 yyyyMMddHHmmss
	public String sTimeLand="";	//到达时间 yyyyMMddHHmmss
	public String sFrom="";	//发送手机号码
	public String sTarget="";	//接收号码
	public String sService="";	//服务代码
	/**
	 * Kept as raw bytes, so init and makeBody copy it without re-encoding; only toString decodes
	 * it as GBK.
	 */
	public byte[] bMessage=new byte[0];	//短信内容(GBK)

	public CMoReq(String sUser) {
		super(CMD, sUser);
	}

	public CMoReq(byte[] b) throws Exception {
		super(b);

		if (this.bCommand != CMD) {
			throw new Exception("Invalid command!");
		}

		init();
	}

	protected void init() {
		byte[] b = this.body;
		this.sAgent = Tools.b2s(b, 0, 10, (byte)32);
		this.sMoid = Tools.b2s(b, 10, 20, (byte)32);
		// Each time takes exactly 14 bytes, matching the pattern. The two 21-byte number fields
		// that follow end at byte 100.
		this.sTimeSend = Tools.b2s(b, 30, 14, (byte)32);
		this.sTimeLand = Tools.b2s(b, 44, 14, (byte)32);
		this.sFrom = Tools.b2s(b, 58, 21, (byte)32);
		this.sTarget = Tools.b2s(b, 79, 21, (byte)32);
		this.sService = Tools.b2s(b, 100, 10, (byte)32);
		// Everything after byte 110 is message. A body of exactly 110 bytes gives an empty
		// message, while a shorter one makes the array size negative and throws.
		this.bMessage = new byte[b.length - 110];
		System.arraycopy(b, 110, this.bMessage, 0, this.bMessage.length);
	}

	protected void makeBody() {
		this.body = new byte[110 + this.bMessage.length];
		Tools.s2b(this.sAgent, this.body, 0, 10, (byte)32);
		Tools.s2b(this.sMoid, this.body, 10, 20, (byte)32);
		Tools.s2b(this.sTimeSend, this.body, 30, 14, (byte)32);
		Tools.s2b(this.sTimeLand, this.body, 44, 14, (byte)32);
		Tools.s2b(this.sFrom, this.body, 58, 21, (byte)32);
		Tools.s2b(this.sTarget, this.body, 79, 21, (byte)32);
		Tools.s2b(this.sService, this.body, 100, 10, (byte)32);
		System.arraycopy(this.bMessage, 0, this.body, 110, this.bMessage.length);
	}

	public String toString() {
		StringBuffer sb = new StringBuffer();

		sb.append("agent=");
		sb.append(this.sAgent);
		sb.append(",moid=");
		sb.append(this.sMoid);
		sb.append(",timesend=");
		sb.append(this.sTimeSend);
		sb.append(",timeland=");
		sb.append(this.sTimeLand);
		sb.append(",from=");
		sb.append(this.sFrom);
		sb.append(",target=");
		sb.append(this.sTarget);
		sb.append(",service=");
		sb.append(this.sService);
		sb.append(",message=");
		sb.append(Tools.b2s(this.bMessage, 0, this.bMessage.length, (byte)32));

		return sb.toString();
	}
}
