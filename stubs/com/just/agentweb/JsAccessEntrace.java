// Stand-in for AgentWeb's entry for calling JavaScript functions of the page.
package com.just.agentweb;

public interface JsAccessEntrace {
    /** Calls the page's global function with the given string arguments. */
    void quickCallJs(String method, String... params);
}
