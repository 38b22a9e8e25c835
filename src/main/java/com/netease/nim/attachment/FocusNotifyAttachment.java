/*
 * Custom message attachment of type 3 holding a FocusNotifyModel. It is created empty for an empty
 * string or parsed from JSON otherwise, and packed as that model's JSON string under "data".
 */
package com.netease.nim.attachment;

import utils.JsonUtil;

import com.google.gson.JsonObject;

import android.text.TextUtils;

import com.netease.nim.entity.FocusNotifyModel;

public class FocusNotifyAttachment extends CustomAttachment {
    private FocusNotifyModel focusNotifyModel;

    public FocusNotifyAttachment(String data){
        super(3);
        if (TextUtils.isEmpty(data)){
            focusNotifyModel = new FocusNotifyModel();
        } else {
            load(data);
        }

    }

    private void load(String data){
        focusNotifyModel = JsonUtil.fromJson(data,FocusNotifyModel.class);
    }

    public FocusNotifyModel getFocusNotifyModel() {
        return focusNotifyModel;
    }

    @Override
    public JsonObject packData() {
        JsonObject object = new JsonObject();
        try {
            // A null model packs as an empty object with no "data" key.
            if (null != focusNotifyModel) {
                object.addProperty("data", JsonUtil.toJson(focusNotifyModel));
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return object;
    }

    @Override
    public void parseData(JsonObject data) {
        // Reads the whole incoming object as the model's fields; unlike AVChatAttachment it does
        // not unwrap a string stored under "data".
        this.focusNotifyModel = JsonUtil.fromJson(JsonUtil.toJson(data),FocusNotifyModel.class);
    }
}
