/*
 * Packet for command code -105 that carries no body; the byte constructor throws unless CParam
 * decodes this same command.
 */
package com.sms.cpa;

import java.io.Serializable;

public class CSendPromptRet extends CParam  implements Serializable {
	public static final byte CMD=-105;
	
	public CSendPromptRet(String sUser) {
		super(CMD,sUser);
	}

	public CSendPromptRet(byte[] b) throws Exception {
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
