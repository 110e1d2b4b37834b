/*
 * Groups four account operations: two queryFee overloads, one of which also takes begin and end
 * dates, modifyPassword returning an int, and logout, which may throw.
 */
package com.sms.api;

public interface IGSTOperation {
	public void queryFee(String user);
	public void queryFee(String user,String beginDate,String endDate);
	public int modifyPassword(String user,String oldPassword,String newPassword);
	public void logout(String user)throws Exception;
}
