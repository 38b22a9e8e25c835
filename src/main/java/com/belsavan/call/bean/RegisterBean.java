/*
 * Collects the values for a register or login request: an account and password, or a login way
 * with a third-party token, plus face, name, nickname and a reset status. Fields are public and
 * also have getters and setters, so both routes reach the same storage. Nothing is validated.
 */
package com.belsavan.call.bean;

import java.io.Serializable;

/**
 * @description RegisterBean.
 */
public class RegisterBean implements Serializable {

    public String account;
    public String pwd;
    public String face;
    public String name;
    public String nickName;
    public int loginWay;
    public String thirdToken;
    public int resetStatus;

    /**
     * Leaves every field at its default, so loginWay and resetStatus read 0 and all strings read
     * null until set.
     */
    public RegisterBean() {
    }

    /**
     * Fills only loginWay and thirdToken; account, pwd and the profile fields stay null until
     * callers set them.
     */
    public RegisterBean(int loginWay, String thirdToken) {
        this.loginWay = loginWay;
        this.thirdToken = thirdToken;
    }

    public String getAccount() {
        return account;
    }

    public String getFace() {
        return face;
    }

    public int getLoginWay() {
        return loginWay;
    }

    public String getName() {
        return name;
    }

    public String getNickName() {
        return nickName;
    }

    public String getPwd() {
        return pwd;
    }

    public int getResetStatus() {
        return resetStatus;
    }

    public String getThirdToken() {
        return thirdToken;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setFace(String face) {
        this.face = face;
    }

    public void setLoginWay(int loginWay) {
        this.loginWay = loginWay;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public void setResetStatus(int resetStatus) {
        this.resetStatus = resetStatus;
    }

    public void setThirdToken(String thirdToken) {
        this.thirdToken = thirdToken;
    }
}
