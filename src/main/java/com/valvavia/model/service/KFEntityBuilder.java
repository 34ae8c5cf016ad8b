/*
 * Builds a MessageStatus from a response object, taking status through safeInt (so -100 when
 * missing or non-numeric), message as text or null, and keeping the whole object on it.
 */
package com.valvavia.model.service;

import com.alibaba.fastjson.JSONObject;
import com.valvavia.model.MessageStatus;

public class KFEntityBuilder extends EntityBuilder {
    public static MessageStatus buildMessageStatus(final JSONObject json) {
        MessageStatus messageStatus = new MessageStatus();
        messageStatus.setErrorStatus(safeInt(json, "status"));
        messageStatus.setMessage(safeGet(json, "message"));
        messageStatus.setJsonObject(json);
        return messageStatus;
    }

}
