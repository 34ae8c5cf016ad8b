package com.pelnelor.sdk.push.core;

import com.pelnelor.sdk.push.SdkService;
import com.pelnelor.sdk.push.db.bean.TagEntity;
import com.pelnelor.sdk.push.storage.AppFilterStore;
import com.pelnelor.sdk.push.storage.AppInfoStore;
import com.pelnelor.sdk.push.storage.SdkInfoStore;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Whether a pushed message is for this app: a message that names tags ("tags": [...]) needs one of the app's
 * or the domain's tags, and one that names filters ("filters": {name: value}) needs each of them among the
 * app's client filters with that value. Other messages are for every app.
 */
public final class MessageMatcher {

    private final SdkService service;
    private final AppInfoStore appInfoStore;
    private final SdkInfoStore sdkInfoStore;

    public MessageMatcher(SdkService service, AppInfoStore appInfoStore, SdkInfoStore sdkInfoStore) {
        this.service = service;
        this.appInfoStore = appInfoStore;
        this.sdkInfoStore = sdkInfoStore;
    }

    public boolean matches(String content) {
        JSONObject message;
        try {
            message = new JSONObject(content);
        } catch (Exception e) {
            return true;
        }
        JSONArray tags = message.optJSONArray("tags");
        if (tags != null && tags.length() > 0) {
            List own = new ArrayList(appInfoStore.getAppInfo().getAppTags());
            own.addAll(sdkInfoStore.getSdkInfo().getTags());
            boolean found = false;
            for (Object tag : own) {
                for (int i = 0; i < tags.length() && !found; i++) {
                    found = ((TagEntity) tag).getTag().equals(tags.optString(i));
                }
            }
            if (!found) {
                return false;
            }
        }
        JSONObject filters = message.optJSONObject("filters");
        if (filters != null) {
            Map own = new AppFilterStore(service).getAllFilters();
            for (Iterator<String> names = filters.keys(); names.hasNext(); ) {
                String name = names.next();
                if (!filters.optString(name).equals(own.get(name))) {
                    return false;
                }
            }
        }
        return true;
    }
}
