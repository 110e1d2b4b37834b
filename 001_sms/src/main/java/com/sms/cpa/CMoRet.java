/*
 * Reply with command code -123 whose one-byte body is bStatus, set directly by the String
 * constructor or read from byte 0 when parsing.
 */
package com.sms.cpa;

import java.io.Serializable;

public class CMoRet extends CParam  implements Serializable {
	/**
	 * The bit pattern of -123 is 133, which is 128 + 5.
	 */
	public static final byte CMD=-123;
	public byte bStatus;

	public CMoRet(String sUser, byte st) {
		super(CMD, sUser);
		bStatus = st;
	}

	public CMoRet(byte[] b) throws Exception {
		super(b);

		if(bCommand != CMD)
			throw new Exception("Invalid command!");

		init();
	}

	protected void init() {
		byte[] b = body;
		bStatus = b[0];
	}

	protected void makeBody() {
		body = new byte[1];

		body[0] = bStatus;
	}
}
