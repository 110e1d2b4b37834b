/*
 * Body-less message with command code 9. The String constructor builds one for sending, and the
 * byte constructor parses received bytes, throwing if the parsed command field is not 9.
 */
package com.sms.cpa;

import java.io.Serializable;

public class CAgentReq extends CParam  implements Serializable {
	public static final byte CMD=9;
	
	public CAgentReq(String sUser) {
		super(CMD,sUser);
	}

	public CAgentReq(byte[] b) throws Exception {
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
