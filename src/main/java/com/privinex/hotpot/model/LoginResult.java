/*
 * Holds the login reply: user id, credit count, session id and level.
 */
package com.privinex.hotpot.model;

import java.io.Serializable;

public final class LoginResult implements Serializable {
	public String userid;
	public int credits;
	public String sessionid;
	public String level;
}
