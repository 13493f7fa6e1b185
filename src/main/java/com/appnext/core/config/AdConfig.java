/*
 * Parses a JSON config string into a flat settings map and two named groups, "new" and "existing".
 * Each maps keys to string values, and lookups give null for a missing key or group. Parse errors
 * are swallowed, so a bad input leaves only what was read before the error.
 */
package com.appnext.core.config;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public final class AdConfig {
    private HashMap<String, HashMap<String, String>> groups = new HashMap<>();
    private HashMap<String, String> settings = new HashMap<>();

    /**
     * getString also returns non-string values as text, so a number such as 5 comes back as "5".
     * The first bad value throws to the caller.
     */
    private static HashMap<String, String> parseMap(JSONObject json) throws JSONException {
        HashMap<String, String> map = new HashMap<>();
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            map.put(key, json.getString(key));
        }
        return map;
    }

    public final String getSetting(String key) {
        return this.settings.get(key);
    }

    public final String getValue(String group, String key) {
        // The containsKey check makes an unknown group give null instead of failing on the inner
        // lookup.
        if (this.groups.containsKey(group)) {
            return this.groups.get(group).get(key);
        }
        return null;
    }

    public AdConfig(String str) {
        try {
            JSONObject json = new JSONObject(str);
            // Parsing stops at the first missing or invalid object, so later groups are left out.
            // If this line fails, settings stays empty and getSetting gives null.
            this.settings = parseMap(json.getJSONObject("settings"));
            this.groups.put("new", parseMap(json.getJSONObject("new")));
            this.groups.put("existing", parseMap(json.getJSONObject("existing")));
        } catch (Throwable e) {
        }
    }
}
