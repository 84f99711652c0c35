/*
 * A role-report bean that Gson maps to and from JSON through its fields, not its accessors.
 * Renaming a field makes it stop matching its key without any error, while the getters and setters
 * only serve Java callers such as ISdkInterface.sdkRoleInfo implementations. Keys missing from a
 * report leave the String fields null and the three numeric fields at 0. toString writes the
 * current state back out as JSON.
 */
package com.rennevan.sdk.mid.entity.sdkall;

import com.google.gson.Gson;

/**
 * Role data from the game. Field names are the H5 page's JSON keys; log_type is selectserver, createrole, entergame or levelup.
 */
public class GameRoleInfo {
    /**
     * Nothing here limits this to the four kinds the class comment names; any String, including
     * null, is stored as given.
     */
    private String log_type;
    private String server_id;
    private String server_name;
    private String roleid;
    private String rolename;
    /**
     * Kept as text, so a level such as "3" arrives as a String and has to be parsed before any
     * numeric comparison.
     */
    private String rolelevel;
    /**
     * A primitive: a report without this key leaves 0, and toString always writes it, whereas Gson
     * leaves null String fields out.
     */
    private int moneyNum;
    /**
     * A long, so values beyond the int range fit; 0 when absent.
     */
    private long rolecreatetime;
    private String vip;
    /**
     * A primitive like moneyNum, so an absent key and an explicit 0 both end up as 0 and can't be
     * told apart.
     */
    private int roleGender;
    private String power;
    private String partyID;
    private String partyName;
    private String partyMasterID;
    private String partyMasterName;
    private String professionID;
    private String professionName;

    public String getLog_type() {
        return log_type;
    }

    public void setLog_type(String log_type) {
        this.log_type = log_type;
    }

    public String getServer_id() {
        return server_id;
    }

    public void setServer_id(String server_id) {
        this.server_id = server_id;
    }

    public String getServer_name() {
        return server_name;
    }

    public void setServer_name(String server_name) {
        this.server_name = server_name;
    }

    public String getRoleid() {
        return roleid;
    }

    public void setRoleid(String roleid) {
        this.roleid = roleid;
    }

    public String getRolename() {
        return rolename;
    }

    public void setRolename(String rolename) {
        this.rolename = rolename;
    }

    public String getRolelevel() {
        return rolelevel;
    }

    public void setRolelevel(String rolelevel) {
        this.rolelevel = rolelevel;
    }

    public int getMoneyNum() {
        return moneyNum;
    }

    public void setMoneyNum(int moneyNum) {
        this.moneyNum = moneyNum;
    }

    public long getRolecreatetime() {
        return rolecreatetime;
    }

    public void setRolecreatetime(long rolecreatetime) {
        this.rolecreatetime = rolecreatetime;
    }

    public String getVip() {
        return vip;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }

    public int getRoleGender() {
        return roleGender;
    }

    public void setRoleGender(int roleGender) {
        this.roleGender = roleGender;
    }

    public String getPower() {
        return power;
    }

    public void setPower(String power) {
        this.power = power;
    }

    public String getPartyID() {
        return partyID;
    }

    public void setPartyID(String partyID) {
        this.partyID = partyID;
    }

    public String getPartyName() {
        return partyName;
    }

    public void setPartyName(String partyName) {
        this.partyName = partyName;
    }

    public String getPartyMasterID() {
        return partyMasterID;
    }

    public void setPartyMasterID(String partyMasterID) {
        this.partyMasterID = partyMasterID;
    }

    public String getPartyMasterName() {
        return partyMasterName;
    }

    public void setPartyMasterName(String partyMasterName) {
        this.partyMasterName = partyMasterName;
    }

    public String getProfessionID() {
        return professionID;
    }

    public void setProfessionID(String professionID) {
        this.professionID = professionID;
    }

    public String getProfessionName() {
        return professionName;
    }

    public void setProfessionName(String professionName) {
        this.professionName = professionName;
    }

    @Override
    public String toString() {
        // A new Gson is built on each call. With its default settings, null fields are skipped, so
        // a report with only rolename set prints rolename plus moneyNum, rolecreatetime and
        // roleGender at 0.
        return new Gson().toJson(this);
    }
}
