package com.mellerel.framework.data;

/**
 * What the game knows of its player, filled by the game and handed to each platform call.
 */
public class GameData {
	private String accountId = "";
	private String serverId = "";
	private String roleId = "";
	private String loginData = "";

	public String getAccountId() {
		return accountId;
	}

	public void setAccountId(String accountId) {
		this.accountId = accountId;
	}

	public String getServerId() {
		return serverId;
	}

	public void setServerId(String serverId) {
		this.serverId = serverId;
	}

	public String getRoleId() {
		return roleId;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	public String getLoginData() {
		return loginData;
	}

	public void setLoginData(String loginData) {
		this.loginData = loginData;
	}
}
