// Stand-in for AgentWeb 4.x (com.just.agentweb, not served on Maven Central): registers Java
// objects that the page's JavaScript can call.
package com.just.agentweb;

import java.util.Map;

public interface JsInterfaceHolder {
    JsInterfaceHolder addJavaObject(String name, Object o);

    JsInterfaceHolder addJavaObjects(Map<String, Object> maps);
}
