// Stand-in for the LeCloud SDK (vendor-distributed, not served): just enough for the app's calls; a network error with the response status, if any.
package com.lecloud.volley;

public class VolleyError extends Exception {
    public final int statusCode;

    public VolleyError() {
        this(0, null);
    }

    public VolleyError(int statusCode, String message) {
        super(message);
        this.statusCode = statusCode;
    }
}
