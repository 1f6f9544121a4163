// Stand-in for AgentWeb's WebViewClient: the platform's android.webkit.WebViewClient.
package com.just.agentweb;

public class WebViewClient extends android.webkit.WebViewClient {
}
