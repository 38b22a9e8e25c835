/*
 * Carries a contact's id, display name, avatar and an extended-info object. The two constructors
 * fill disjoint fields: the one-argument form leaves name and avatar null, and the two-argument
 * form leaves contactId null.
 */
package com.belsavan.call.bean;

import java.io.Serializable;

/**
 * @description NimUserBean.
 */
public class NimUserBean implements Serializable {

    private String contactId;
    private String name;
    private String avatar;
    private UserExtBean userExtInfo;

    public NimUserBean(String contactId) {
        this.contactId = contactId;
    }

    public NimUserBean(String name, String avatar) {
        this.name = name;
        this.avatar = avatar;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getContactId() {
        return contactId;
    }

    public String getName() {
        return name;
    }

    public UserExtBean getUserExtInfo() {
        // Creates an empty UserExtBean on first read and stores it, so this never returns null and
        // later calls return the same instance until setUserExtInfo replaces it.
        if (userExtInfo == null) {
            userExtInfo = new UserExtBean();
        }
        return userExtInfo;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setContactId(String contactId) {
        this.contactId = contactId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUserExtInfo(UserExtBean userExtInfo) {
        this.userExtInfo = userExtInfo;
    }
}
