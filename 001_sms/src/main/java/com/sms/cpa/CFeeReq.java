/*
 * Fee-query request (command 8). The sender constructor and setInfo fill the agent and an optional
 * date range, and makeBody packs them into three space-padded 10-byte fields. The byte-array
 * constructor unpacks them through init.
 */
package com.sms.cpa;

import com.sms.pub.Tools;

import java.io.Serializable;

public class CFeeReq extends CParam  implements Serializable {
	public static final byte CMD=8;
	public String sAgent="";
	public String sBeginDate="";	//查询起始时间，空则不限
	public String sEndDate="";	//查询结束时间，空则不限

	public CFeeReq(String sUser, String sAgent) {
		super(CMD, sUser);
		this.sAgent = sAgent;
	}

	public CFeeReq(byte[] b) throws Exception {
		super(b);

		if (this.bCommand != CMD) {
			throw new Exception("Invalid command!");
		}

		init();
	}

	public void setInfo(String sBeginDate, String sEndDate) {
		this.sBeginDate = sBeginDate;
		this.sEndDate = sEndDate;
	}

	protected void init() {
		byte[] b = this.body;
		// Trailing spaces are stripped, so an all-space date comes back as the empty string,
		// meaning no limit.
		this.sAgent = Tools.b2s(b, 0, 10, (byte)32);
		this.sBeginDate = Tools.b2s(b, 10, 10, (byte)32);
		this.sEndDate = Tools.b2s(b, 20, 10, (byte)32);
	}

	protected void makeBody() {
		this.body = new byte[30];
		Tools.s2b(this.sAgent, this.body, 0, 10, (byte)32);
		Tools.s2b(this.sBeginDate, this.body, 10, 10, (byte)32);
		Tools.s2b(this.sEndDate, this.body, 20, 10, (byte)32);
	}
}
