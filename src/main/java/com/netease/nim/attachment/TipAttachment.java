/*
 * Custom message attachment of type 4 carrying a TipModel, following the same pattern as the other
 * attachments: constructed from a JSON string and packed under "data" as a string.
 */
package com.netease.nim.attachment;

import utils.JsonUtil;

import com.google.gson.JsonObject;

import android.text.TextUtils;

import com.netease.nim.entity.TipModel;

public class TipAttachment extends CustomAttachment {
    private TipModel tipModel;

    public TipAttachment(String json){
        super(4);
        // Both null and "" count as empty here, giving a default TipModel instead of parsing.
        if (TextUtils.isEmpty(json)){
            tipModel = new TipModel();
        } else {
            load(json);
        }

    }

    private void load(String json){
        tipModel = JsonUtil.fromJson(json,TipModel.class);
    }

    public TipModel getTipModel() {
        return tipModel;
    }

    @Override
    public JsonObject packData() {
        JsonObject object = new JsonObject();
        try {
            if (null != tipModel) {
                object.addProperty("data", JsonUtil.toJson(tipModel));
            }
        }catch (Exception e){
            // Serialization failures are only printed; the object is returned without a "data"
            // entry.
            e.printStackTrace();
        }
        return object;
    }

    @Override
    public void parseData(JsonObject data) {
        this.tipModel = JsonUtil.fromJson(JsonUtil.toJson(data),TipModel.class);
    }
}
