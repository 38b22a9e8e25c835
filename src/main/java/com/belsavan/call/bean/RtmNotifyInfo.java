/*
 * Generic Serializable envelope holding identifying strings, a long notifyMs and one payload of
 * type T. The type parameter lets each caller choose the payload type while the surrounding fields
 * stay fixed. All values pass through getters and setters unchanged.
 */
package com.belsavan.call.bean;

import java.io.Serializable;

public class RtmNotifyInfo<T> implements Serializable {

        private String appId;
        private String eventType;
        private String noticeId;
        /**
         * A long that is 0 until setNotifyMs is called. No conversion or range check is applied to
         * it.
         */
        private long notifyMs;
        /**
         * T is not bounded by Serializable, so Java serialization of this envelope succeeds only
         * if the object actually stored here is serializable at run time; otherwise it throws
         * NotSerializableException.
         */
        private T payload;
        private String productId;


        public RtmNotifyInfo() {
        }

        public String getAppId() {
            return appId;
        }

        public String getEventType() {
            return eventType;
        }

        public String getNoticeId() {
            return noticeId;
        }

        public long getNotifyMs() {
            return notifyMs;
        }

        public T getPayload() {
            return payload;
        }

        public String getProductId() {
            return productId;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public void setEventType(String eventType) {
            this.eventType = eventType;
        }

        public void setNoticeId(String noticeId) {
            this.noticeId = noticeId;
        }

        public void setNotifyMs(long notifyMs) {
            this.notifyMs = notifyMs;
        }

        public void setPayload(T payload) {
            this.payload = payload;
        }

        public void setProductId(String productId) {
            this.productId = productId;
        }

}
