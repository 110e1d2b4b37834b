/*
 * Single-send request (command 4). The recipient part is one 21-byte number at offset 81, between
 * the shared fields and the message, so init and makeBody both pass 21 to the CSendParam helpers.
 */
package com.sms.cpa;

import com.sms.pub.Tools;

import java.io.Serializable;

public class CSendReq extends CSendParam  implements Serializable {
	public static final byte CMD=4;
	public String sTarget="";	//接收手机号码

	public CSendReq(String sUser, String sFrom, String sTarget, int iLevel) {
		super(CMD, sUser, sFrom, iLevel);
		this.sTarget = sTarget;
	}

	public CSendReq(byte[] b) throws Exception {
		super(b);

		if (this.bCommand != CMD) {
			throw new Exception("Invalid command!");
		}

		init();
	}

	protected void init() {
		initParam(21);
		this.sTarget = Tools.b2s(this.body, PARAM_LEN, 21, (byte)32);
	}

	protected void makeBody() {
		this.body = makeParam(21);
		Tools.s2b(this.sTarget, this.body, PARAM_LEN, 21, (byte)32);
	}
}
