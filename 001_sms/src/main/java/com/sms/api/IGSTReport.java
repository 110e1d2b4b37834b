package com.sms.api;

public interface IGSTReport {
	public void Notify(int status, String msgId, String mobile);
}
