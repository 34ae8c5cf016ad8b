/*
 * Turns fastjson objects into model entities chosen by item type, and supplies lenient field
 * readers that return a fallback instead of throwing when a key is absent or a value will not
 * parse. buildEntityByType builds something only for MESSAGESTATUS, passing the object to
 * KFEntityBuilder. Seventeen other listed types give null, and any remaining type throws
 * IllegalArgumentException. Subclasses use the protected readers.
 */
package com.valvavia.model.service;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valvavia.model.ItemType;
import com.valvavia.model.MessageStatus;

public class EntityBuilder {
    public static Object buildEntityByType(final ItemType itemtype, final JSONObject json) {
        Object result = null;
        // A null itemtype makes this switch throw NullPointerException before any case is tested.
        switch (itemtype) {
            case MESSAGESTATUS:
                result = KFEntityBuilder.buildMessageStatus(json);
                break;
            // These types are accepted but not built: control reaches break with result still
            // null, so callers get null rather than an exception.
            case TICKET_CLASSIFY:
            case USERLIST:
            case USER:
            case TICKET:
            case MATCHUSER:
            case PERSON:
            case PRE_REPLEY:
            case COMPANY:
            case EVENT_INFO:
            case TICKET_EVENT:
            case MACROS_ACTION:
            case UPDATE_FORM:
            case CREATE_FORM:
            case MARK_ORDER:
            case ORDER_TRENDS:
            case PLANCONTROL:
            case USERCONTROL:
                break;
            default:
                throw new IllegalArgumentException("Type '" + itemtype + "' is not supported yet");
        }
        return result;
    }

    public static JSONObject getJsonObject(final JSONObject json, final String key) {
        // Returns null for an absent key; like most readers here it calls json.containsKey
        // directly, so a null json throws.
        return (json.containsKey(key)) ? json.getJSONObject(key) : null;
    }

    public static JSONArray safeArray(final JSONObject json, final String key) {
        return (json.containsKey(key)) ? json.getJSONArray(key) : null;
    }

    protected static Boolean safeBoolean(final JSONObject json, final String key) {
        // Only the text "true", in any letter case, gives true; a present value such as "1" or
        // "yes" gives false, the same as an absent key.
        return (json.containsKey(key)) ? Boolean.parseBoolean(json.getString(key)) : false;
    }


    protected static Float safeFloat(final JSONObject json, final String key) {
        // A non-numeric value such as "abc" falls back to 0.0f, so a zero result cannot be told
        // apart from a missing key.
        Float result = 0.0f;
        if (json.containsKey(key)) {
            try {
                result = Float.parseFloat(json.getString(key));
            } catch (final NumberFormatException exception) {
                result = 0.0f;
            }
        }
        return result;
    }


    protected static String safeGet(final JSONObject json, final String key) {
        return (json.containsKey(key)) ? json.getString(key) : null;
    }
    
    public static Integer safeInt(final JSONObject json, final String key) {
        // -100 is the fallback for a null json, a missing key or unparsable text; for example "12"
        // gives 12, while "1.5" or "abc" gives -100. It is the one reader that tolerates a null
        // json.
        Integer result = -100;
        if (json != null && json.containsKey(key)) {
            try {
                result = Integer.parseInt(json.getString(key));
            } catch (final NumberFormatException exception) {
                result = -100;
            }
        }

        return result;
    }

    protected static Long safeLong(final JSONObject json, final String key) {
        // Falls back to 0L for a missing key or text that is not a whole number within long range.
        Long result = 0L;
        if (json.containsKey(key)) {
            try {
                result = Long.parseLong(json.getString(key));
            } catch (final NumberFormatException exception) {
                result = 0L;
            }
        }
        return result;
    }

    public static JSONObject safeObject(final JSONObject json, final String key) {
        JSONObject result = null;
        if (json.containsKey(key)) {
            try {
                // Any exception raised while reading the value as an object is swallowed, so null
                // here means either absent or unreadable, unlike getJsonObject above, which lets
                // it propagate.
                result = json.getJSONObject(key);
            } catch (Exception e) {
            }
        }
        return result;
    }
}
