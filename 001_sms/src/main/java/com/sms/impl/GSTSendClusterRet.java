/*
 * Callback for group-send results that prints the status, the result text, the serial number and,
 * when given, the request ID to standard output.
 */
package com.sms.impl;

import com.sms.api.IGSTSendClusterRet;

public class GSTSendClusterRet implements IGSTSendClusterRet{
	public void Notify(int status,String sendClusterRet,String reqID,
			String serialNo)
	{
		System.out.println("1-"+status +"  " +"&2-"+sendClusterRet +"  "+"&3-"+reqID +"  "+"&4-"+serialNo);
	}
	
	public void Notify(int status,String sendClusterRet,String serialNo)
	{
		System.out.println("1-"+status +"  " +"&2-"+sendClusterRet +"  "+"&3-"+serialNo);
	}
}
