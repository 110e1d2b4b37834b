/*
 * Reply with command code -126 and a one-byte body holding status. The String constructor takes
 * the status directly, while the byte constructor fills it from body byte 0 after the command
 * check.
 */
package com.sms.cpa;

import java.io.Serializable;

public class CLogoutRet extends CParam  implements Serializable {
	/**
	 * -126 has the bit pattern of 130, which is 128 + CLogoutReq.CMD (2), so CTools pairs this
	 * reply with the logout request.
	 */
	public static final byte CMD=-126;
	public byte status=-1;

	public CLogoutRet(String sUser,byte bs) {
		super(CMD, sUser);
		status=bs;
	}

	public CLogoutRet(byte[] b) throws Exception {
		super(b);

		if (bCommand != CMD) {
			throw new Exception("Invalid command!");
		}
		
		init();
	}

	protected void init() {
		byte[] b = body;
		status=b[0];
	}

	protected void makeBody() {
		body = new byte[1];
		
		body[0]=status;
	}

}
