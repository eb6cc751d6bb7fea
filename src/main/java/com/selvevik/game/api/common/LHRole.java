/*
 * Holds the five fields of the game role that the game uploads through IExtend.submitRoleData; all
 * of them, level included, are strings.
 */
package com.selvevik.game.api.common;

/**
 * The game's role, as it is uploaded to the channel.
 */
public class LHRole {
    private final String roleLevel;
    private final String roleId;
    private final String roleName;
    private final String serverId;
    private final String serverName;

    /**
     * The order is level, id, name, server id, server name; the example passes "35" first, so "35"
     * is the level, not the id.
     */
    public LHRole(String roleLevel, String roleId, String roleName, String serverId, String serverName) {
        this.roleLevel = roleLevel;
        this.roleId = roleId;
        this.roleName = roleName;
        this.serverId = serverId;
        this.serverName = serverName;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getServerId() {
        return serverId;
    }

    public String getServerName() {
        return serverName;
    }
}
