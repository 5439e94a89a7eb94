/*
 * JavaScript calls sent to an ad page; getJavascriptUrl prefixes the call with javascript: so
 * WebView.loadUrl runs it, giving for example javascript:webviewDidAppear();
 */
package cn.h2.mobileads;

enum WebViewScript {

    WEB_VIEW_DID_APPEAR("webviewDidAppear();"),
    WEB_VIEW_DID_CLOSE("webviewDidClose();");

    private String value;

    WebViewScript(String value) {
        this.value = value;
    }

    protected final String getValue() {
        return value;
    }

    protected final String getJavascriptUrl() {
        return "javascript:" + value;
    }

}
