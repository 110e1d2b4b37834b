/*
 * Declares a single no-argument operation, clusterSendMsg, whose outcome is returned as an int.
 */
package com.sms.api;

public interface IGSTClusterSendMsg {
	public int clusterSendMsg();
}
