/*
 * Holds one provider id, which can be read but has no setter.
 */
package com.belsavan.call.bean;

public class RecommendProviderBean {
    private String providerId;

    public String getProviderId() {
        return providerId;
    }
}
