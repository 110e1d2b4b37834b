/*
 * Login reply (command -127) whose one-byte body is the status byte. makeBody writes it and init
 * reads it back from body[0], so a reply with an empty body fails with an index error.
 */
package com.sms.cpa;

import java.io.Serializable;

public class CLoginRet extends CParam  implements Serializable {
	public static final byte CMD=-127;
	public byte bStatus;

	public CLoginRet(String sUser) {
		super(CMD, sUser);
	}

	public CLoginRet(byte[] b) throws Exception {
		super(b);

		if (this.bCommand != CMD) {
			throw new Exception("Invalid command!");
		}

		init();
	}

	protected void init() {
		byte[] b = this.body;
		this.bStatus = b[0];
	}

	protected void makeBody() {

		this.body = new byte[1];

		this.body[0] = this.bStatus;
	}

}
