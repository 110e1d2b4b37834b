/*
 * Declares one Notify callback that receives five string values, MsgId through MoContent, and
 * returns nothing.
 */
package com.sms.api;

public interface IGSTMO {
	public void Notify(String MsgId,String MoCode, String MoMobile, String SrcCode, String MoContent);
}
