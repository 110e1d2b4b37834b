/*
 * Prints the five notified values to standard output on one line, tagged 1- to 5- and joined by "
 * &".
 */
package com.sms.impl;

import com.sms.api.IGSTMO;

/**
 * 实现上行短信回调接口，收到上行短信时被调用。
 */
public class GSTMO implements IGSTMO {

	public void Notify(String MsgId, String MoCode, String MoMobile,
			String SrcCode, String MoContent) {
		System.out.println("1-" + MsgId + "  &" + "2-" + MoCode + "  &"
				+ "3-" + MoMobile + "  &" + "4-" + SrcCode + "  &" + "5-" + MoContent);
	}
}
