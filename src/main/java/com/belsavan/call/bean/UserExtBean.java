/*
 * Plain record of four Strings linking a user id to an app id, a product id and regSource. All of
 * them start null and pass through the getters and setters unchanged.
 */
package com.belsavan.call.bean;

public class UserExtBean {
    private String appId;
    private String productId;
    /**
     * This has the same field name as in SelfUserBean, but nothing here copies or syncs the two.
     */
    private String regSource;
    private String userId;

    public String getAppId() {
        return appId;
    }

    public String getProductId() {
        return productId;
    }

    public String getRegSource() {
        return regSource;
    }

    public String getUserId() {
        return userId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setRegSource(String regSource) {
        this.regSource = regSource;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
