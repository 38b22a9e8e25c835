/*
 * Custom message attachment of type 2 that carries an AVModel. The model is built from a JSON
 * string at construction and packed back as that model serialized to a JSON string under the key
 * "data". parseData accepts either that wrapped form or the model's fields given directly.
 */
package com.netease.nim.attachment;

import utils.JsonUtil;

import com.google.gson.JsonObject;

import android.text.TextUtils;

import com.netease.nim.entity.AVModel;

public class AVChatAttachment extends CustomAttachment {
    private AVModel avModel;

    public AVChatAttachment(String data){
        super(2);
        if (TextUtils.isEmpty(data)){
            avModel = new AVModel();
        } else {
            load(data);
        }

    }

    private void load(String data){
        avModel = JsonUtil.fromJson(data,AVModel.class);
    }

    public AVModel getAvModel() {
        return avModel;
    }

    @Override
    public JsonObject packData() {
        JsonObject object = new JsonObject();
        try {
            if (null != avModel) {
                object.addProperty("data", JsonUtil.toJson(avModel));
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return object;
    }

    @Override
    public void parseData(JsonObject data) {
        if (data.has("data") && data.get("data").isJsonPrimitive()) {
            load(data.get("data").getAsString());
        } else {
            // Any other shape, including a non-string "data" value, is treated as the model's own
            // fields by reserializing the whole object.
            this.avModel = JsonUtil.fromJson(JsonUtil.toJson(data),AVModel.class);
        }
    }


}
