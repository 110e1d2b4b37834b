/*
 * Declares a Notify callback taking an int status, a report string and a request ID, with no
 * return value.
 */
package com.sms.api;

public interface IGSTReport {
	public void Notify(int status, String report, String reqID);
}
