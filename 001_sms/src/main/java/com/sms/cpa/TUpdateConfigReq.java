/*
 * Request with command code 24 naming a configuration set (configID) and an operation on it
 * (handleID). The body is those two bytes, followed by a 20-byte recodeID with fill byte 32 only
 * when handleID is not H_UPDATE_ALL. A configID of C_XMS_PREFIX forces H_UPDATE_ALL on both encode
 * and decode, so such requests never carry a record ID.
 */
package com.sms.cpa;

import com.sms.pub.Tools;

import java.io.Serializable;

public class TUpdateConfigReq extends CParam  implements Serializable {
	public static final byte CMD=24;
	
	/**
	 * Length of the body makeBody allocates for a full update; only bytes 0 and 1 are written, and
	 * the rest stay zero.
	 */
	public static final byte BODY_LEN = 8;
	
	public byte configID=0;
	public byte handleID=0;
	/**
	 * Filled on decode only when handleID is not H_UPDATE_ALL; otherwise it keeps this empty
	 * default.
	 */
	public String recodeID="";
	
	public static final byte C_AGENT = 1;
	public static final byte C_DENY_MOBILE = 2;
	public static final byte C_DENY_MSG = 3;
	public static final byte C_SEGMENT_AGENT = 4;
	public static final byte C_XMS_PREFIX = 5;
	
	public static final byte H_UPDATE_ALL = 1;
	public static final byte H_ADD = 2;
	public static final byte H_DELETE = 3;
	public static final byte H_UPDATE = 4;

	public TUpdateConfigReq(String sUser) {
		super(CMD,sUser);
	}

	public TUpdateConfigReq(byte[] b) throws Exception {
		super(b);

		if(this.bCommand != CMD)
			throw new Exception("Invalid command!");

		init();
	}
	protected void init(){
		byte[] b=this.body;
		
		this.configID = b[0];
		this.handleID = b[1];
		// The received handle byte is ignored for prefix updates, which matches what makeBody
		// sends.
		if(this.configID == C_XMS_PREFIX)
			this.handleID = H_UPDATE_ALL;
		
		// For any handle other than 1, bytes 2 to 21 are read as the record ID with fill byte 32.
		if(this.handleID!=H_UPDATE_ALL)
			this.recodeID = Tools.b2s(b, 2,20,(byte)32);
	}
	protected void makeBody(){
		
		this.body = new byte[BODY_LEN];

		this.body[0] = this.configID;
		// This overwrites the field itself, so after encoding the object reports H_UPDATE_ALL even
		// if the caller set another handle.
		if(this.configID == C_XMS_PREFIX)
			this.handleID = H_UPDATE_ALL;

		this.body[1] = this.handleID;
		// Example: configID 2 with handleID 3 gives a 22-byte body of 2, 3, then recodeID in 20
		// bytes. configID 5 gives the 8-byte body 5, 1, 0, 0, 0, 0, 0, 0.
		if(this.handleID!=H_UPDATE_ALL) {
			// the 20-byte record id follows the two header bytes
			byte[] full = new byte[2 + 20];
			System.arraycopy(this.body, 0, full, 0, 2);
			this.body = full;
			Tools.s2b(this.recodeID, this.body, 2, 20, (byte)32);
		}
	}
	

}
