package app.webview;

import android.net.Uri;
import android.webkit.WebResourceResponse;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import androidx.core.util.Pair;

/**
 * Routes intercepted WebView requests to handlers by scheme, domain and path prefix. Rules are
 * tried in list order, and the first non-null response wins.
 */
public final class AssetLoader {
  private final List handlers; // <PathRule>

  AssetLoader(List handlers) {
    this.handlers = handlers;
  }

  static class PathRule {

    final String pathPrefix;
    final ResponseHandler handler;
    final String domain;
    final boolean allowHttp;

    /**
     * Requiring both slashes makes a prefix match whole path segments only: "/assets/" matches
     * "/assets/a.png" but not "/assetsfoo".
     */
    PathRule(String domain, String path, boolean allowHttp, ResponseHandler handler) {
      if (path.isEmpty() || path.charAt(0) != '/') {
        throw new IllegalArgumentException("Path should start with a slash '/'.");
      }
      if (!path.endsWith("/")) {
        throw new IllegalArgumentException("Path should end with a slash '/'");
      }

      this.domain = domain;
      this.pathPrefix = path;
      this.allowHttp = allowHttp;
      this.handler = handler;
    }

    /**
     * Returns the suffix of the url path once the path rule prefix has been stripped.
     */
    public String stripPathPrefix(String url) {
      return url.replaceFirst(this.pathPrefix, "");
    }

    /**
     * Returns response handler if the rule triggers for the given uri.
     *
     * @param uri the uri to attempt to match this rule against
     */
    public ResponseHandler matchHandler(Uri uri) {
      // Plain http is refused unless the rule allows it. Any other scheme is refused by the next
      // check.
      if (uri.getScheme().equals("http") && !allowHttp) {
        return null;
      }

      if (!uri.getScheme().equals("http") && !uri.getScheme().equals("https")) {
        return null;
      }

      // The authority includes any port, so "host:8080" does not match a rule for "host".
      if (!uri.getAuthority().equals(domain)) {
        return null;
      }

      if (!uri.getPath().startsWith(pathPrefix)) {
        return null;
      }

      return handler;
    }
  }

  public WebResourceResponse shouldInterceptRequest(Uri url) {
    for (Iterator it = handlers.iterator(); it.hasNext(); ) {
      PathRule rule = (PathRule) it.next();
      ResponseHandler handler = rule.matchHandler(url);
      if (handler == null) {
        continue;
      }

      // The handler gets the path with the rule's prefix removed, e.g. "/assets/img/a.png" under
      // "/assets/" becomes "img/a.png".
      WebResourceResponse response = handler.handle(rule.stripPathPrefix(url.getPath()));
      // A null from the handler lets later rules, even ones with the same prefix, try the request.
      if (response == null) {
        continue;
      }

      return response;
    }

    // Null when no rule produced a response.
    return null;
  }

  /**
   * Handles an individual request for a path and returns the response to be passed to WebView .
   */
  public interface ResponseHandler {
    /**
     * Produces the response for the path that remains after the rule's prefix was stripped.
     *
     * @return The request {@link WebResourceResponse} if the URL was handled, null otherwise.
     */
    WebResourceResponse handle(String s);
  }

  /**
   * Collects path registrations and turns them into PathRules on build(). The domain and http
   * setting apply to every rule.
   */
  public static final class AssetLoaderBuilder {

    private String domain;
    private boolean allowHttp;

    private final List registrations = new ArrayList(); // <Pair<String, ResponseHandler>>

    public AssetLoaderBuilder() {
      domain = "appassets.androidplatform.net";
    }

    /**
     * Add a path and handler to the AssetLoader. Paths are matched in the order they were added.
     */
    public AssetLoaderBuilder addPathHandler(String path, ResponseHandler handler) {
      registrations.add(Pair.create(path, handler));
      return this;
    }

    /**
     * Set the domain that this AssetLoader will match. This overrides the default domain
     * (appassets.androidplatform.net).
     *
     * @param domain the domain to match.
     */
    public AssetLoaderBuilder setDomain(String domain) {
      this.domain = domain;
      return this;
    }

    /**
     * Path checks run here, so a bad path throws IllegalArgumentException from build(), not from
     * addPathHandler().
     */
    public AssetLoader build() {
      List handlers = new ArrayList(); // <PathRule>
      for (Iterator it = registrations.iterator(); it.hasNext(); ) {
        Pair r = (Pair) it.next();
        String path = (String) r.first;
        ResponseHandler handler = (ResponseHandler) r.second;
        handlers.add(new PathRule(this.domain, path, this.allowHttp, handler));
      }

      return new AssetLoader(handlers);
    }
  }
}
