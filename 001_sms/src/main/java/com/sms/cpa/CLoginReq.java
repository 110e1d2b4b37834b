/*
 * Login request (command 1) whose body is only the password, in one 20-byte space-padded field. A
 * longer password is cut to 20 bytes on send, and any trailing spaces are lost on parse.
 */
package com.sms.cpa;

import com.sms.pub.Tools;

import java.io.Serializable;

public class CLoginReq extends CParam  implements Serializable {
	public static final byte CMD=1;
	public String sPasswd="";

	public CLoginReq(String sUser, String sPasswd) {
		super(CMD, sUser);
		this.sPasswd = sPasswd;
	}

	public CLoginReq(byte[] b) throws Exception {
		super(b);

		if (this.bCommand != CMD) {
			throw new Exception("Invalid command!");
		}

		init();
	}

	protected void init() {
		this.sPasswd = Tools.b2s(this.body, 0, 20, (byte)32);
	}

	protected void makeBody() {
		this.body = new byte[20];
		Tools.s2b(this.sPasswd, this.body, 0, 20, (byte)32);
	}
}
