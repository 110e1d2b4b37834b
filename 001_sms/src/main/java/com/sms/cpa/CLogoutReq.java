/*
 * Body-less message with command code 2. The two constructors either build it from a user name or
 * parse it from bytes, rejecting any other command value. CLOSE and OPEN are constants of 0 and 1
 * that this class itself never reads.
 */
package com.sms.cpa;

import java.io.Serializable;

public class CLogoutReq extends CParam  implements Serializable {
	public static final byte CMD=2;
	
	public static final byte CLOSE=0;
	public static final byte OPEN=1;

	public CLogoutReq(String sUser) {
		super(CMD, sUser);
	}

	public CLogoutReq(byte[] b) throws Exception {
		super(b);

		if (bCommand != CMD) {
			throw new Exception("Invalid command!");
		}
		
		init();
	}

	protected void init() {
	}

	protected void makeBody() {
		body = null;
	}
}
