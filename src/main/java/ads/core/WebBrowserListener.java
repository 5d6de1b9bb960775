/*
 * Callbacks a web content holder sends to its owner about visibility, readiness, navigation,
 * console and alert messages, file choosers, touches, viewport changes and commands. The boolean
 * methods let the owner return a yes-or-no answer.
 */
package ads.core;

import android.net.Uri;
import android.webkit.ConsoleMessage;
import android.webkit.JsResult;
import android.webkit.WebView;

public interface WebBrowserListener {

    void onVisibilityChanged(boolean isVisible);
    boolean onFileChooser(boolean allowMultiple, chooser.ChooserParams params);
    void onConsoleMessage(ConsoleMessage message, web.WebViewHolder webView);
    boolean isReady();
    void onClose();
    boolean onViewport(int x, int y, int width, int height, boolean usePadding, int position);
    boolean onTouch(float xc, float yc);
    boolean shouldOpen(Uri uri);
    boolean onCommand(String command);
    void onNavigate(Uri uri);
    void onReady();
    void onPageReady(web.WebViewHolder webView, WebView webView2);
    void onJsAlert(String message, JsResult result);

    void onShow();
}
