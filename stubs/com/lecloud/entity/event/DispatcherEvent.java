// Stand-in for the LeCloud SDK (vendor-distributed, not served): just enough for the app's calls; the HTTP status of a network error as text.
package com.lecloud.entity.event;

import com.lecloud.volley.VolleyError;

public class DispatcherEvent {
    /** The response status of the error ("" when there was no response, e.g. no network). */
    public static String getHttpStatusCode(VolleyError error) {
        if (error == null || error.statusCode <= 0) {
            return "";
        }
        return String.valueOf(error.statusCode);
    }
}
