// Backend stand-in: the Find area's paths.
package server;

/**
 * The discover page (BaseApi.FIND_URL, "find/?platform=..&version=.."): a button per JS handler the
 * discover tab registers, each showing the handler's reply. Pages it opens come from "page/*.html".
 */
class FindRoutes {
    static void install(AppServer s) {
        s.on("GET", "find/?", r -> new AppServer.Plain(200, "text/html; charset=utf-8", "<html><head>"
                + "<meta name='viewport' content='width=device-width'><title>发现新菜</title></head><body>"
                + button("用户信息", "getUserInfo", "{}")
                + button("商品详情", "openDetail", "{page:'goodsDetail',param:{skuId:'1001'}}")
                + button("打开网页", "openDetailUrl",
                "{title:'活动',hasNavbar:true,url:new URL('../page/activity.html',location.href).href}")
                + button("分享", "openShare", "{title:'发现新菜',desc:'味之云',url:location.href}")
                + button("开始直播", "startPush", "{live_id:'1'}")
                + button("观看直播", "startPull", "{live_id:'1',is_live:true}")
                + button("上传头像", "uploadFile", "{}")
                + button("版本", "getVersion", "{}")
                + button("返回", "goBack", "{}")
                + "<pre id='out'></pre><script>"
                + "function show(t){document.getElementById('out').textContent+=t+'\\n';}"
                + "function call(name,data){WebViewJavascriptBridge.callHandler(name,data,function(r){show(name+': '+r);});}"
                + "function getUserInfo(info){show('getUserInfo: '+info);}"
                + "document.addEventListener('WebViewJavascriptBridgeReady',function(){"
                + "WebViewJavascriptBridge.registerHandler('functionInJs',function(d,respond){show('functionInJs: '+d);respond('ok');});});"
                + "</script></body></html>"));
    }

    private static String button(String text, String handler, String data) {
        return "<p><button onclick=\"call('" + handler + "'," + data + ")\">" + text + "</button></p>";
    }
}
