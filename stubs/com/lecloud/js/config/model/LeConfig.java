// Stand-in for the LeCloud SDK (vendor-distributed, not served): just enough for the app's calls; a config held as its JSON.
package com.lecloud.js.config.model;

import org.json.JSONObject;

public class LeConfig {
    private final JSONObject jsonObject;

    public LeConfig(JSONObject jsonObject) {
        this.jsonObject = jsonObject;
    }

    public JSONObject getJsonObject() {
        return jsonObject;
    }
}
