/*
 * Holds the role fields the game reports, with each String starting as "" and roleLevel as 0.
 * DcHttp.pushParam copies them into request parameters and turns the level into text.
 */
package com.obnetia.framework.bean;

/**
 * The game's role: what setRoleData reports.
 */
public class DcRoleParam {
	private String roleId = "";
	private String roleName = "";
	private String serverId = "";
	private String serverName = "";
	private int roleLevel;

	public String getRoleId() {
		return roleId;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	public String getRoleName() {
		return roleName;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public String getServerId() {
		return serverId;
	}

	public void setServerId(String serverId) {
		this.serverId = serverId;
	}

	public String getServerName() {
		return serverName;
	}

	public void setServerName(String serverName) {
		this.serverName = serverName;
	}

	public int getRoleLevel() {
		return roleLevel;
	}

	public void setRoleLevel(int roleLevel) {
		this.roleLevel = roleLevel;
	}

	@Override
	public String toString() {
		return "DcRoleParam{roleId=" + roleId + ", roleName=" + roleName + ", serverId=" + serverId
				+ ", serverName=" + serverName + ", roleLevel=" + roleLevel + "}";
	}
}
