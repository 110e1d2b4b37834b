package com.sms.api;

public interface IGSTMO {
	public void Notify(String MoMobile,String MoCode, String MoContent, String SrcCode, String MsgId);
}
