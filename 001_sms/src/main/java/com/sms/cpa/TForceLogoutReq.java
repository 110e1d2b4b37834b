/*
 * Packet for command code 22 that carries no body; the byte constructor throws unless the command
 * decoded by CParam is this one.
 */
package com.sms.cpa;

import java.io.Serializable;

public class TForceLogoutReq extends CParam  implements Serializable {
	public static final byte CMD=22;
	
	public TForceLogoutReq(String sUser) {
		super(CMD,sUser);
	}

	public TForceLogoutReq(byte[] b) throws Exception {
		super(b);

		if(this.bCommand != CMD)
			throw new Exception("Invalid command!");

		init();
	}
	protected void init(){
	}
	protected void makeBody(){

		this.body = null;
	}
}
