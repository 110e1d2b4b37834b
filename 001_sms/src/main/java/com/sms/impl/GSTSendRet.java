/*
 * Callback for single-send results that prints the status, the result text, the serial number and,
 * when given, the request ID to standard output; main only prints a greeting.
 */
package com.sms.impl;

import com.sms.api.IGSTSendRet;

/**
 * 实现发送短信回调接口
 */
public class GSTSendRet implements IGSTSendRet {

	public void Notify(int status, String sendRet, String reqID,
			String serialNo) {
		System.out.println("1-" + status + "  &" + "2-" + sendRet + "  &"
				+ "3-" + reqID + "  &" + "4-" + serialNo);

	}

	public void Notify(int status, String sendRet, String serialNo) {
		System.out.println("1-" + status + "  &" + "2-" + sendRet + "  &"
				+ "3-" + serialNo);

	}

	public static void main(String[] args) {
		System.out.println("Hello World!");
	}
}
