/*
 * Mutable Serializable record that pairs channel and order strings with two RtcUserBean parties,
 * provider and user, plus a nested OrderDataBean. Every field starts null after the no-argument
 * constructor and is filled only through setters. The getters return exactly what was stored, with
 * no checks.
 */
package com.belsavan.call.bean;

import java.io.Serializable;

public class RtmMatchBean implements Serializable {

        private String channelId;
        /**
         * Despite its name, this field holds an OrderDataBean, not a ChannelInfo, so a value
         * cannot be passed straight across to or from RtmInvitationEvent's channelInfo.
         */
        private OrderDataBean channelInfo;
        private String channelType;
        private String orderId;
        private String orderType;
        /**
         * The price is kept as a String, so any arithmetic on it needs parsing by the caller
         * first, including handling null when it was never set.
         */
        private String price;
        private RtcUserBean provider;
        private String rtcChannelName;
        private RtcUserBean user;


        public RtmMatchBean() {
        }

        public String getChannelId() {
            return channelId;
        }

        public OrderDataBean getChannelInfo() {
            return channelInfo;
        }

        public String getChannelType() {
            return channelType;
        }

        public String getOrderId() {
            return orderId;
        }

        public String getOrderType() {
            return orderType;
        }

        public String getPrice() {
            return price;
        }

        public RtcUserBean getProvider() {
            return provider;
        }

        public String getRtcChannelName() {
            return rtcChannelName;
        }

        public RtcUserBean getUser() {
            return user;
        }

        public void setChannelId(String channelId) {
            this.channelId = channelId;
        }

        public void setChannelInfo(OrderDataBean channelInfo) {
            this.channelInfo = channelInfo;
        }

        public void setChannelType(String channelType) {
            this.channelType = channelType;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public void setOrderType(String orderType) {
            this.orderType = orderType;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        /**
         * provider and user are independent references. Setting one leaves the other untouched,
         * and nothing prevents both from pointing to the same object.
         */
        public void setProvider(RtcUserBean provider) {
            this.provider = provider;
        }

        public void setRtcChannelName(String rtcChannelName) {
            this.rtcChannelName = rtcChannelName;
        }

        public void setUser(RtcUserBean user) {
            this.user = user;
        }


}
