/*
 * Exposes Features.isFeatureSupported as a public check that takes a feature name.
 */
package app.webview;

import bridge.Features;

public abstract class WebViewSupport {
    public static boolean isSupported(String str) {
        return Features.isFeatureSupported(str);
    }
}
