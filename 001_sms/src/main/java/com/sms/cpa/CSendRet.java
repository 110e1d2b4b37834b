/*
 * Reply to a single send (command -124). Its 71-byte body carries the status, gateway message ID,
 * agent, echoed serial number and a text note. init reads it, makeBody writes it and toString
 * renders it.
 */
package com.sms.cpa;

import com.sms.pub.Tools;

import java.io.Serializable;

public class CSendRet extends CParam  implements Serializable {
	public static final byte CMD=-124;
	public byte bStatus;
	public String sReqID="";	//网关给出的短信编号
	public String sAgent="";
	public String sSerialNo="";	//请求中的流水号
	public String sMsg="";

	public CSendRet(String sUser) {
		super(CMD, sUser);
	}

	public CSendRet(byte[] b) throws Exception {
		super(b);

		if (this.bCommand != CMD) {
			throw new Exception("Invalid command!");
		}

		init();
	}

	protected void init() {
		byte[] b = this.body;
		this.bStatus = b[0];
		// Layout: status 0, ID 1-20, agent 21-30, serial 31-50, note 51-70. This matches the
		// report request except that the 21-byte phone there is a 20-byte serial here.
		this.sReqID = Tools.b2s(b, 1, 20, (byte)32);
		this.sAgent = Tools.b2s(b, 21, 10, (byte)32);
		this.sSerialNo = Tools.b2s(b, 31, 20, (byte)32);
		this.sMsg = Tools.b2s(b, 51, 20, (byte)32);
	}

	protected void makeBody() {
		this.body = new byte[71];
		this.body[0] = this.bStatus;
		Tools.s2b(this.sReqID, this.body, 1, 20, (byte)32);
		Tools.s2b(this.sAgent, this.body, 21, 10, (byte)32);
		Tools.s2b(this.sSerialNo, this.body, 31, 20, (byte)32);
		Tools.s2b(this.sMsg, this.body, 51, 20, (byte)32);
	}

	public String toString() {
		StringBuffer sb = new StringBuffer();

		sb.append("status=");
		sb.append(this.bStatus);
		sb.append(",reqid=");
		sb.append(this.sReqID);
		sb.append(",agent=");
		sb.append(this.sAgent);
		sb.append(",serialno=");
		sb.append(this.sSerialNo);
		sb.append(",msg=");
		sb.append(this.sMsg);

		return sb.toString();
	}
}
