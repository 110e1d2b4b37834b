package com.sms.impl;

import com.sms.api.IGSTMO;

/**
 * 实现上行短信回调接口，收到上行短信时被调用。
 */
public class GSTMO implements IGSTMO {

	public void Notify(String MoMobile, String MoCode, String MoContent,
			String SrcCode, String MsgId) {
		System.out.println("1-" + MoMobile + "  &" + "2-" + MoCode + "  &"
				+ "3-" + MoContent + "  &" + "4-" + SrcCode + "  &" + "5-" + MsgId);
	}
}
