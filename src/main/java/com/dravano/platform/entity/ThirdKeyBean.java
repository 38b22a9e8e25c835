/*
 * Holds four identifier strings for outside services. Instances are made by calling builder(),
 * chaining its setters, then calling build(), which passes the builder to the public constructor
 * so each value is copied over. Builder fields that are never set stay null in the bean. The
 * bean's own setters let values change after construction, and the bean is Serializable while its
 * Builder is not.
 */
package com.dravano.platform.entity;

import java.io.Serializable;

public class ThirdKeyBean implements Serializable {
    private String firebaseToken;
    private String appsFlyerId;
    private String adid;
    private String kochavaId;


    /**
     * Copies the four String references, so changing the builder after build() does not change
     * this instance; passing a null builder throws NullPointerException.
     */
    public ThirdKeyBean(Builder builder) {
        this.firebaseToken = builder.firebaseToken;
        this.appsFlyerId = builder.appsFlyerId;
        this.adid = builder.adid;
        this.kochavaId = builder.kochavaId;
    }

    public static Builder builder() {
        return new Builder();
    }

    public String getAdid() {
        return adid;
    }

    public String getAppsFlyerId() {
        return appsFlyerId;
    }

    public String getFirebaseToken() {
        return firebaseToken;
    }

    public String getKochavaId() {
        return kochavaId;
    }

    public void setAdid(String adid) {
        this.adid = adid;
    }

    public void setAppsFlyerId(String appsFlyerId) {
        this.appsFlyerId = appsFlyerId;
    }

    public void setFirebaseToken(String firebaseToken) {
        this.firebaseToken = firebaseToken;
    }

    public void setKochavaId(String kochavaId) {
        this.kochavaId = kochavaId;
    }

    public static class Builder {
        private String firebaseToken;
        private String appsFlyerId;
        private String adid;
        private String kochavaId;

        public Builder() {
        }

        public Builder adid(String adid) {
            this.adid = adid;
            return this;
        }

        /**
         * afID is the only chain method whose name differs from the field it fills.
         */
        public Builder afID(String appsFlyerId) {
            this.appsFlyerId = appsFlyerId;
            return this;
        }

        public ThirdKeyBean build() {
            return new ThirdKeyBean(this);
        }

        public Builder firebaseToken(String firebaseToken) {
            this.firebaseToken = firebaseToken;
            return this;
        }

        public Builder kochavaId(String kochavaId) {
            this.kochavaId = kochavaId;
            return this;
        }
    }
}
