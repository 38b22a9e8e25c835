/*
 * Base for custom message attachments. Each subclass fixes a numeric type in its constructor and
 * supplies packData and parseData, and toJson hands the type and the packed body to
 * CustomAttachParser to produce the message string.
 */
package com.netease.nim.attachment;

import com.google.gson.JsonParseException;
import com.google.gson.JsonObject;

import com.netease.nim.session.CustomAttachParser;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

/**
 *  自定义消息的附件类
 */
public abstract class CustomAttachment implements MsgAttachment {
	public int type;


	public CustomAttachment(int type){
        this.type = type;
    }

	public int getType() {
		return type;
	}

	public void fromJson(JsonObject data) {
		if (data != null) {
			parseData(data);
		}
	}

	@Override
	public String toJson(boolean send) {
		try {
			return CustomAttachParser.packData(type, packData());
		} catch (JsonParseException e) {
			e.printStackTrace();
			// A parse error yields null instead of a string.
			return null;
		}
	}

	public abstract JsonObject packData();

	public abstract void parseData(JsonObject data);
}
