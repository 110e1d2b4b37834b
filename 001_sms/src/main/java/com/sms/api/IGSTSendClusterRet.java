package com.sms.api;

public interface IGSTSendClusterRet {
	public void Notify(int status, String msgId, String mobile,
			String errDesc);

	public void Notify(int status, String msgId, String mobile);
}
