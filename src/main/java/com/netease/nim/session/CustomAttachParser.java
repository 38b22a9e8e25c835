package com.netease.nim.session;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.netease.nim.attachment.AVChatAttachment;
import com.netease.nim.attachment.FocusNotifyAttachment;
import com.netease.nim.attachment.GiftAttachment;
import com.netease.nim.attachment.TipAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;

/**
 * Reads and writes the app's custom message attachments: {"type": N, "data": {...}}, where data
 * is what the attachment's packData gives, its model as JSON text under "data".
 * Types: 1 gift, 2 video call record, 3 follow notice, 4 tip.
 */
public class CustomAttachParser implements MsgAttachmentParser {
    public static final String KEY_TYPE = "type";
    public static final String KEY_DATA = "data";

    @Override
    public MsgAttachment parse(String json) {
        try {
            JsonObject object = JsonParser.parseString(json).getAsJsonObject();
            JsonElement data = object.get(KEY_DATA);
            JsonElement model = data != null && data.isJsonObject() ? data.getAsJsonObject().get(KEY_DATA) : null;
            String modelJson = model == null || model.isJsonNull() ? null : model.getAsString();
            switch (object.get(KEY_TYPE).getAsInt()) {
                case 1:
                    return new GiftAttachment(modelJson);
                case 2:
                    return new AVChatAttachment(modelJson);
                case 3:
                    return new FocusNotifyAttachment(modelJson);
                case 4:
                    return new TipAttachment(modelJson);
                default:
                    return null;
            }
        } catch (RuntimeException e) {
            // Text that is not an attachment of ours is not shown as one.
            return null;
        }
    }

    public static String packData(int type, JsonObject data) throws JsonParseException {
        JsonObject object = new JsonObject();
        object.addProperty(KEY_TYPE, type);
        if (data != null) {
            object.add(KEY_DATA, data);
        }
        return object.toString();
    }
}
