/*
 * Packet for command code 23 that carries no body; the byte constructor throws unless CParam
 * decodes this same command.
 */
package com.sms.cpa;

import java.io.Serializable;

public class CSendPromptReq extends CParam  implements Serializable {
	public static final byte CMD=23;
	
	public CSendPromptReq(String sUser) {
		super(CMD,sUser);
	}

	public CSendPromptReq(byte[] b) throws Exception {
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
