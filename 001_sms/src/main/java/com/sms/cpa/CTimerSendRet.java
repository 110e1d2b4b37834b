/*
 * Reply with command -110 whose body is a single status byte, written by makeBody and read back
 * from body[0] by init.
 */
package com.sms.cpa;

import java.io.Serializable;

public class CTimerSendRet extends CParam  implements Serializable {
	public static final byte CMD=-110;
	public byte bStatus;

	public CTimerSendRet(String sUser) {
		super(CMD, sUser);
	}

	public CTimerSendRet(byte[] b) throws Exception {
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
