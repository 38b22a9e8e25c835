/*
 * Mutable Serializable holder for one user entry: face and video strings, gender, ids, nickname,
 * type and a tag list. Values are read and written only through plain getters and setters. The
 * no-argument constructor leaves every field null or 0, except source, which starts as "self"
 * until setSource replaces it. No method validates or transforms a value, so each getter returns
 * exactly what was last stored.
 */
package com.belsavan.call.bean;

import java.io.Serializable;
import java.util.List;

public class RtmMarketCallBean implements Serializable {

        private String face;
        private String faceVideo;

        private int gender;
        private String id;

        private String nickName;
        /**
         * This is the only field with a non-default starting value. A bean that never has
         * setSource called reports "self", and setSource(null) makes it null.
         */
        private String source = "self";
        private List<LabelBean> tags;
        private String type;
        private String userId;
        private String userImId;



        public RtmMarketCallBean() {
        }

        public String getFace() {
            return face;
        }

        public String getFaceVideo(){
            return faceVideo;
        }

        public int getGender() {
            return gender;
        }

        public String getId() {
            return id;
        }

        public String getNickName() {
            return nickName;
        }

        public String getSource() {
            return source;
        }

        public List<LabelBean> getTags() {
            return tags;
        }

        public String getType() {
            return type;
        }

        public String getUserId() {
            return userId;
        }

        public String getUserImId() {
            return userImId;
        }

        public void setFace(String face) {
            this.face = face;
        }

        public void setFaceVideo(String faceVideo){
            this.faceVideo = faceVideo;
        }


        public void setGender(int gender) {
            this.gender = gender;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public void setSource(String source) {
            this.source = source;
        }

        /**
         * Keeps the caller's list reference rather than a copy, so later edits to that list show
         * through getTags.
         */
        public void setTags(List<LabelBean> tags) {
            this.tags = tags;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public void setUserImId(String userImId) {
            this.userImId = userImId;
        }

}
