/*
 * Single method callable from page JavaScript through @JavascriptInterface; any of its three
 * strings may be null.
 */
package ads.core;

import android.webkit.JavascriptInterface;

import androidx.annotation.Nullable;

public interface JsBridge {
  @JavascriptInterface
  void sendMessage(@Nullable String message, @Nullable String param1, @Nullable String param2);
}
