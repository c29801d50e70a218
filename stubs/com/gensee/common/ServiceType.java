// Stand-in for the Gensee live/VOD SDK (vendor-distributed, not served): just enough for the app's calls; the kinds of Gensee service.
package com.gensee.common;

public enum ServiceType {
    ST_MEETING,
    ST_CASTLINE,
    ST_TRAINING
}
