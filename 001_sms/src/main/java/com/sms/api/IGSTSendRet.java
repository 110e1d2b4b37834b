/*
 * Declares two Notify overloads carrying a status, a send result and a serialNo, one of which also
 * passes a reqID.
 */
package com.sms.api;

public interface IGSTSendRet {
	public void Notify(int status, String sendRet, String reqID, String serialNo);

	public void Notify(int status, String sendRet, String serialNo);
}
