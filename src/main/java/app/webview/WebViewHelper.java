/*
 * Static entry points to WebView features, reached through the support-library provider boundary.
 * addWebMessageListener, removeWebMessageListener and setCompatFlag each check their entry in
 * Features first and throw Features.unsupported() when it is missing. They then wrap the given
 * WebView in a new ProviderAdapter built from ProviderGlue's factory and forward the call.
 * isMultiProcessEnabled2 queries the factory's statics instead of an adapter.
 */
package app.webview;

import android.content.pm.PackageInfo;
import android.net.Uri;
import android.webkit.WebView;

import bridge.Features;
import bridge.ProviderAdapter;
import bridge.ProviderFactory;
import bridge.ProviderGlue;

import java.util.Set;

import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface;
import org.json.JSONException;

public abstract class WebViewHelper {

  private static final Uri emptyUri = Uri.parse("");
  private static final Uri allUris = Uri.parse("*");

  public interface PostMessageListener {

    void onPostMessage(
        WebView webview,
        WebMessage message,
        Uri sourceOrigin,
        boolean isMainFrame,
        ReplyProxy replyProxy
    ) throws JSONException;
  }

  private static ProviderFactory getProviderFactory() {
    return ProviderGlue.getFactory();
  }

  /**
   * Creates a new adapter on every call, with no caching per WebView.
   */
  private static ProviderAdapter createAdapter(WebView webview) {
    return new ProviderAdapter(createProvider(webview));
  }

  private static WebViewProviderBoundaryInterface createProvider(WebView webview) {
    return getProviderFactory().createWebView(webview);
  }

  public interface FeatureFlag { }

  public static void addWebMessageListener(
      WebView webview,
      String jsObjectName,
      Set<String> allowedOriginRules,
      PostMessageListener listener
  ) {
    if (!Features.WEB_MESSAGE_LISTENER.isSupported()) {
      throw Features.unsupported();
    }

    final ProviderAdapter adapter = createAdapter(webview);
    // The set is turned into an array in its iteration order before it is passed to the adapter.
    adapter.addWebMessageListener(
        jsObjectName,
        allowedOriginRules.toArray(new String[0]),
        listener
    );
  }

  /**
   * Performs no feature check, unlike the other public methods.
   */
  public static PackageInfo getWebViewPackageInfo() {
    return bridge.WebViewPackages.getCurrent();
  }

  /**
   * Throws instead of returning false when the feature is missing, so callers should check support
   * first, for example through WebViewSupport.
   */
  public static boolean isMultiProcessEnabled2() {
    if (!Features.MULTI_PROCESS.isSupported()) {
      throw Features.unsupported();
    }

    return getProviderFactory().getStatics().isMultiProcessEnabled();
  }

    public static void removeWebMessageListener(WebView webview, String jsObjectName) {
    if (!Features.WEB_MESSAGE_LISTENER.isSupported()) {
      throw Features.unsupported();
    }

    final ProviderAdapter adapter = createAdapter(webview);
    adapter.removeWebMessageListener(jsObjectName);
  }
    public static void setCompatFlag(WebView webview, boolean enabled) {
        if (!Features.COMPAT_FLAG.isSupported()) {
            throw Features.unsupported();
        }

        final ProviderAdapter adapter = createAdapter(webview);
        adapter.setCompatFlag(enabled);
    }
}
