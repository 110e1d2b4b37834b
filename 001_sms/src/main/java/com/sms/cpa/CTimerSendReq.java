/*
 * Packet for command code 18 that carries no body; the byte constructor throws unless CParam
 * decodes this same command.
 */
package com.sms.cpa;

import java.io.Serializable;

public class CTimerSendReq extends CParam  implements Serializable {
	public static final byte CMD=18;
	
	public CTimerSendReq(String sUser) {
		super(CMD,sUser);
	}

	public CTimerSendReq(byte[] b) throws Exception {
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
