/*
 * Fee-query reply (command -120) carrying the rate and the balance as text, each in a space-padded
 * 10-byte field of a 20-byte body. init and makeBody use the same offsets, so a packet built on
 * one side parses on the other.
 */
package com.sms.cpa;

import com.sms.pub.Tools;

import java.io.Serializable;

public class CFeeRet extends CParam  implements Serializable {
	public static final byte CMD=-120;
	public String sFee="";	//费率，单位:分
	public String sFeeLeft="";	//余额，单位:分

	public CFeeRet(String sUser) {
		super(CMD, sUser);
	}

	public CFeeRet(byte[] b) throws Exception {
		super(b);

		if (this.bCommand != CMD) {
			throw new Exception("Invalid command!");
		}

		init();
	}

	protected void init() {
		byte[] b = this.body;
		this.sFee = Tools.b2s(b, 0, 10, (byte)32);
		this.sFeeLeft = Tools.b2s(b, 10, 10, (byte)32);
	}

	protected void makeBody() {
		this.body = new byte[20];
		Tools.s2b(this.sFee, this.body, 0, 10, (byte)32);
		Tools.s2b(this.sFeeLeft, this.body, 10, 10, (byte)32);
	}
}
