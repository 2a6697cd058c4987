/*
 * Plain holder for account, character and server connection details, with public mutable fields.
 */
package com.melmemex.core.util;

public class AuthData {
	public String accountHash;

	public int accountId;
	public int charId;
	public String charName;

	public int serverId;
	public int serverAuth;
	public String serverIp;
	public int serverPort;

	public boolean serverIsTest;
}
