/*
 * Password-change request (command 16). Its 40-byte body holds the old password in bytes 0-19 and
 * the new one in bytes 20-39, both space-padded, and init and makeBody mirror each other.
 */
package com.sms.cpa;

import com.sms.pub.Tools;

import java.io.Serializable;

public class CPasswdReq extends CParam  implements Serializable {
	public static final byte CMD=16;
	public String sPasswd0="";	//旧密码
	public String sPasswd1="";	//新密码

	public CPasswdReq(String sUser) {
		super(CMD, sUser);
	}

	public CPasswdReq(byte[] b) throws Exception {
		super(b);

		if (this.bCommand != CMD) {
			throw new Exception("Invalid command!");
		}

		init();
	}

	protected void init() {
		byte[] b = this.body;
		this.sPasswd0 = Tools.b2s(b, 0, 20, (byte)32);
		this.sPasswd1 = Tools.b2s(b, 20, 20, (byte)32);
	}

	protected void makeBody() {
		this.body = new byte[40];
		Tools.s2b(this.sPasswd0, this.body, 0, 20, (byte)32);
		Tools.s2b(this.sPasswd1, this.body, 20, 20, (byte)32);
	}
}
