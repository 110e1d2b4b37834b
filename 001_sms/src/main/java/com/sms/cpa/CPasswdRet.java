/*
 * Reply with command code -112 carrying a single status byte. makeBody and init write and read it
 * at body offset 0, and toString renders it as status=N.
 */
package com.sms.cpa;

import java.io.Serializable;

public class CPasswdRet extends CParam  implements Serializable {
	/**
	 * The bit pattern of -112 is 144, which is 128 + 16, so CTools treats it as a reply.
	 */
	public static final byte CMD=-112;
	public byte bStatus;

	public CPasswdRet(String sUser) {
		super(CMD, sUser);
	}

	public CPasswdRet(byte[] b) throws Exception {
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

	public String toString() {
		StringBuffer sb = new StringBuffer();

		sb.append("status=");
		sb.append(this.bStatus);

		return sb.toString();
	}
}
