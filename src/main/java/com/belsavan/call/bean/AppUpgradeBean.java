/*
 * Plain holder for upgrade information: download link, package size text, prompt rate,
 * description, force flag, and version name and number, each with a getter and setter and no
 * checks.
 */
package com.belsavan.call.bean;

public class AppUpgradeBean {
    private String downloadLink;
    /**
     * packageSize is kept as text, not a number, so any size arithmetic must parse it first.
     */
    private String packageSize;
    /**
     * promptRate, updateForce and versionNo are primitive ints, so they read as 0 until set.
     * Nothing here compares versionNo with the running build or interprets updateForce.
     */
    private int promptRate;
    private String updateDesc;
    private int updateForce;
    private String versionName;
    private int versionNo;

    public String getDownloadLink() {
        return downloadLink;
    }

    public String getPackageSize() {
        return packageSize;
    }

    public int getPromptRate() {
        return promptRate;
    }

    public String getUpdateDesc() {
        return updateDesc;
    }

    public int getUpdateForce() {
        return updateForce;
    }

    public String getVersionName() {
        return versionName;
    }

    public int getVersionNo() {
        return versionNo;
    }

    public void setDownloadLink(String downloadLink) {
        this.downloadLink = downloadLink;
    }

    public void setPackageSize(String packageSize) {
        this.packageSize = packageSize;
    }

    public void setPromptRate(int promptRate) {
        this.promptRate = promptRate;
    }

    public void setUpdateDesc(String updateDesc) {
        this.updateDesc = updateDesc;
    }

    public void setUpdateForce(int updateForce) {
        this.updateForce = updateForce;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public void setVersionNo(int versionNo) {
        this.versionNo = versionNo;
    }
}
