/*
 * Declares a single no-argument operation, sigleSendMsg, that returns an int result.
 */
package com.sms.api;

public interface IGSTSigleSendMsg {
	public int sigleSendMsg();
}
