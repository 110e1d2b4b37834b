/*
 * Delivery-status report (command 20). The 72-byte body has a leading status byte and four
 * space-padded text fields, which init and makeBody read and write at the same offsets and
 * toString prints for logging.
 */
package com.sms.cpa;

import com.sms.pub.Tools;

import java.io.Serializable;

public class CReportReq extends CParam  implements Serializable {
	public static final byte CMD=20;
	public byte bStatus;
	public String sReqID="";	//短信编号，与发送结果中的相同
	public String sAgent="";
	public String sPhone="";	//接收手机号码
	public String sMsg="";	//状态说明

	public CReportReq(String sUser) {
		super(CMD, sUser);
	}

	public CReportReq(byte[] b) throws Exception {
		super(b);

		if (this.bCommand != CMD) {
			throw new Exception("Invalid command!");
		}

		init();
	}

	protected void init() {
		byte[] b = this.body;
		this.bStatus = b[0];
		// Offsets follow from the single status byte: ID 1-20, agent 21-30, phone 31-51, note
		// 52-71, for 72 bytes in all.
		this.sReqID = Tools.b2s(b, 1, 20, (byte)32);
		this.sAgent = Tools.b2s(b, 21, 10, (byte)32);
		this.sPhone = Tools.b2s(b, 31, 21, (byte)32);
		this.sMsg = Tools.b2s(b, 52, 20, (byte)32);
	}

	protected void makeBody() {
		this.body = new byte[72];
		this.body[0] = this.bStatus;
		Tools.s2b(this.sReqID, this.body, 1, 20, (byte)32);
		Tools.s2b(this.sAgent, this.body, 21, 10, (byte)32);
		Tools.s2b(this.sPhone, this.body, 31, 21, (byte)32);
		Tools.s2b(this.sMsg, this.body, 52, 20, (byte)32);
	}

	public String toString() {
		StringBuffer sb = new StringBuffer();

		sb.append("status=");
		sb.append(this.bStatus);
		sb.append(",reqid=");
		sb.append(this.sReqID);
		sb.append(",agent=");
		sb.append(this.sAgent);
		sb.append(",phone=");
		sb.append(this.sPhone);
		sb.append(",msg=");
		sb.append(this.sMsg);

		return sb.toString();
	}
}
