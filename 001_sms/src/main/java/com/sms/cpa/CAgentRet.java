/*
 * Packet for command code -119 that carries no body; the byte constructor throws unless CParam
 * decodes this same command.
 */
package com.sms.cpa;

import java.io.Serializable;

public class CAgentRet extends CParam  implements Serializable {
	public static final byte CMD=-119;
	
	public CAgentRet(String sUser) {
		super(CMD,sUser);
	}

	public CAgentRet(byte[] b) throws Exception {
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
