/*
 * Body-less message with command code 3. It is built from a user name for sending, or parsed from
 * bytes, where any other command value throws.
 */
package com.sms.cpa;

import java.io.Serializable;

public class CLinkReq extends CParam  implements Serializable {
	public static final byte CMD=3;
	
	public CLinkReq(String sUser) {
		super(CMD,sUser);
	}

	public CLinkReq(byte[] b) throws Exception {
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
