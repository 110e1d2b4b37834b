package com.sms.api;

public interface IGSTLoginIn {
	public int login(String ip, String user);
}
