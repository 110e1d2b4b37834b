/*
 * Reply to a group send (command -111). Its 41-byte body holds the status byte, the gateway
 * message ID at bytes 1-20 and the echoed serial number at bytes 21-40. init parses it, makeBody
 * packs it and toString prints it.
 */
package com.sms.cpa;

import com.sms.pub.Tools;

import java.io.Serializable;

public class CSendClusterRet extends CParam  implements Serializable {
	public static final byte CMD=-111;
	public byte bStatus;
	public String sReqID="";	//网关给出的短信编号
	public String sSerialNo="";	//请求中的流水号

	public CSendClusterRet(String sUser) {
		super(CMD, sUser);
	}

	public CSendClusterRet(byte[] b) throws Exception {
		super(b);

		if (this.bCommand != CMD) {
			throw new Exception("Invalid command!");
		}

		init();
	}

	protected void init() {
		byte[] b = this.body;
		// Status is kept as a signed byte, so toString prints values above 127 as negatives.
		this.bStatus = b[0];
		this.sReqID = Tools.b2s(b, 1, 20, (byte)32);
		this.sSerialNo = Tools.b2s(b, 21, 20, (byte)32);
	}

	protected void makeBody() {
		this.body = new byte[41];
		this.body[0] = this.bStatus;
		Tools.s2b(this.sReqID, this.body, 1, 20, (byte)32);
		Tools.s2b(this.sSerialNo, this.body, 21, 20, (byte)32);
	}

	public String toString() {
		StringBuffer sb = new StringBuffer();

		sb.append("status=");
		sb.append(this.bStatus);
		sb.append(",reqid=");
		sb.append(this.sReqID);
		sb.append(",serialno=");
		sb.append(this.sSerialNo);

		return sb.toString();
	}
}
