// Stand-in for the LeCloud SDK (vendor-distributed, not served): just enough for the app's calls; a parser of response text.
package com.lecloud.base.net;

import com.lecloud.base.net.json.ResultJson;

public abstract class BaseJsonParser<T> {
    public abstract ResultJson<T> parseModel(String json);
}
