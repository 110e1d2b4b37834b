package com.sms.impl;

import com.sms.api.IGSTSendRet;

/**
 * 实现发送短信回调接口
 */
public class GSTSendRet implements IGSTSendRet {

	public void Notify(int iMoID, String sendRet, String errorCode,
			String serialNo) {
		System.out.println("1-" + iMoID + "  &" + "2-" + sendRet + "  &"
				+ "3-" + errorCode + "  &" + "4-" + serialNo);

	}

	public void Notify(int iMoID, String sendRet, String errorCode) {
		System.out.println("1-" + iMoID + "  &" + "2-" + sendRet + "  &"
				+ "3-" + errorCode);

	}

	public static void main(String[] args) {
		System.out.println("Hello World!");
	}
}
