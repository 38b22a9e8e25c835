/*
 * Custom message attachment of type 1 wrapping a GiftModel; an empty constructor string gives a
 * blank model, otherwise the string is parsed as the model's JSON.
 */
package com.netease.nim.attachment;

import utils.JsonUtil;

import com.google.gson.JsonObject;

import android.text.TextUtils;

import com.netease.nim.entity.GiftModel;

public class GiftAttachment extends CustomAttachment {
    private GiftModel giftModel;

    public GiftAttachment(String data){
        super(1);
        if (TextUtils.isEmpty(data)){
            giftModel = new GiftModel();
        } else {
            load(data);
        }

    }

    private void load(String data){
        giftModel = JsonUtil.fromJson(data,GiftModel.class);
    }

    public GiftModel getGiftModel() {
        return giftModel;
    }

    @Override
    public JsonObject packData() {
        JsonObject object = new JsonObject();
        try {
            if (null != giftModel) {
                // The model goes out as a nested JSON string, not as an object, so the packed body
                // has the form {"data":"{...}"}.
                object.addProperty("data", JsonUtil.toJson(giftModel));
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return object;
    }

    @Override
    public void parseData(JsonObject data) {
        // Incoming data is converted field for field from the object itself.
        this.giftModel = JsonUtil.fromJson(JsonUtil.toJson(data),GiftModel.class);
    }
}
