// Stand-in for the Intel CS for WebRTC client SDK (vendor-distributed, not served): just enough for the app's calls; a conference participant, read from its JSON.
package com.intel.webrtc.conference;

import com.intel.webrtc.base.WoogeenException;

import org.json.JSONObject;

public class User {
    private final String id;
    private final String name;
    private final String role;

    /** Throws when the JSON has no user id. */
    public User(JSONObject user) throws WoogeenException {
        if (user == null || !user.has("id")) {
            throw new WoogeenException("Invalid user info.");
        }
        this.id = user.optString("id");
        this.name = user.optString("name");
        this.role = user.optString("role");
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getRole() {
        return role;
    }
}
