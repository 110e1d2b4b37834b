/*
 * Body-less message with command code 21. It is built from a user name or parsed from bytes, and
 * parsing throws if the command field differs.
 */
package com.sms.cpa;

import java.io.Serializable;

public class TQueryClientReq extends CParam  implements Serializable {
	public static final byte CMD=21;
	
	public TQueryClientReq(String sUser) {
		super(CMD,sUser);
	}

	public TQueryClientReq(byte[] b) throws Exception {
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
