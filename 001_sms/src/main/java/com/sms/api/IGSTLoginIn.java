/*
 * Declares login, which takes a user ID and a password and returns an int result.
 */
package com.sms.api;

public interface IGSTLoginIn {
	public int login(String userID, String pass);
}
