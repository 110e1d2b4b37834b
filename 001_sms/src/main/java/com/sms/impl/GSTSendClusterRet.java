package com.sms.impl;

import com.sms.api.IGSTSendClusterRet;

public class GSTSendClusterRet implements IGSTSendClusterRet{
	public void Notify(int iMoID,String sendClusterRet,String errorCode,
			String serialNo)
	{
		System.out.println("1-"+iMoID +"  " +"&2-"+sendClusterRet +"  "+"&3-"+errorCode +"  "+"&4-"+serialNo);
	}
	
	public void Notify(int iMoID,String sendClusterRet,String errorCode)
	{
		System.out.println("1-"+iMoID +"  " +"&2-"+sendClusterRet +"  "+"&3-"+errorCode);
	}
}
