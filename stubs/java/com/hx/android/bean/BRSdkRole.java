// Stand-in for the channel vendor's (HX) SDK role report.
package com.hx.android.bean;

public class BRSdkRole {

    public enum Event { unknown, online, create, other, levelUp }

    public enum Gender { male, female, unknown }

    private String roleId, roleName, roleLevel, serverId, serverName, balance, createTime;
    private String partyId, partyName, vipLevel, rolePower, profession;
    private Event roleEvent = Event.unknown;
    private Gender gender = Gender.unknown;

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setPartyId(String partyId) {
        this.partyId = partyId;
    }

    public void setPartyName(String partyName) {
        this.partyName = partyName;
    }

    public void setVipLevel(String vipLevel) {
        this.vipLevel = vipLevel;
    }

    public void setRolePower(String rolePower) {
        this.rolePower = rolePower;
    }

    public void setProfession(String profession) {
        this.profession = profession;
    }

    public void setRoleEvent(Event roleEvent) {
        this.roleEvent = roleEvent;
    }

    public void setGender(Gender gender) {
        this.gender = gender;
    }
}
