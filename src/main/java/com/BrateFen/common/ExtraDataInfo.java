/*
 * Plain holder for role fields, all kept as strings and set one by one. ExtraDataTask passes it to
 * ApiService.roleParams, which builds the request that is then encrypted and sent. No field is
 * checked or given a default here, so any field left unset stays null when it is sent.
 */
package com.BrateFen.common;

/**
 * Role data, sent to Basic/Role.
 */
public class ExtraDataInfo {
    /**
     * The field is spelled scene_Id with an underscore, so its accessors are getScene_Id and
     * setScene_Id.
     */
    private String scene_Id;
    private String roleId;
    private String roleTime;
    private String roleName;
    /**
     * level, balance, vip and power look numeric but are strings, so callers format the numbers
     * themselves and no range is enforced.
     */
    private String level;
    private String serverId;
    private String serverName;
    private String balance;
    private String vip;
    private String power;

    public String getScene_Id() {
        return scene_Id;
    }

    public void setScene_Id(String scene_Id) {
        this.scene_Id = scene_Id;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleTime() {
        return roleTime;
    }

    public void setRoleTime(String roleTime) {
        this.roleTime = roleTime;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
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

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getVip() {
        return vip;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }

    public String getPower() {
        return power;
    }

    public void setPower(String power) {
        this.power = power;
    }
}
