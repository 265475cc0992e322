/*
 * Supplies a typeface for a font family and style name. Each family is loaded once from the fonts
 * folder in the app assets, and bold or italic variants are derived from it. getTypeface first
 * checks a cache keyed by the family and style pair, then falls back to the per-family cache and
 * applyStyle. Assets come from the host view's context and stay null when the callback is not a
 * View.
 */
package app.typeface;

import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

import com.airbnb.lottie.FontAssetDelegate;
import com.airbnb.lottie.model.MutablePair;
import com.airbnb.lottie.utils.Logger;

public class TypefaceProvider {

  private final AssetManager assets;

  // Reused lookup key for typefaceByKey
  private final MutablePair<String> fontKey = new MutablePair<>();
  private final Map<MutablePair<String>, Typeface> typefaceByKey = new HashMap<>();

  /**
   * Base typeface per family, shared by every style of that family.
   */
  private final Map<String, Typeface> typefaceCache = new HashMap<>();
  private String extension = ".ttf";

  public void attach(FontAssetDelegate composition) {
  }

  public TypefaceProvider(Drawable.Callback callback, FontAssetDelegate composition) {
    if (!(callback instanceof View)) {
      Logger.warning(
          "LottieDrawable must be inside of a view for images to work.");
      assets = null;
      return;
    }
    assets = ((View) callback).getContext().getAssets();
  }

  private Typeface loadFromAsset(String fontFamily) {
    Typeface typeface = typefaceCache.get(fontFamily);
    if (typeface != null) return typeface;

    // For example, family "Roboto" loads "fonts/Roboto.ttf".
    String path = "fonts/" + fontFamily + extension;
    typeface = Typeface.createFromAsset(assets, path);
    typefaceCache.put(fontFamily, typeface);

    return typeface;
  }

  private Typeface applyStyle(Typeface typeface, String style) {
    int styleInt;
    // Matches by substring: "Bold Italic" and "BoldItalic" both give BOLD_ITALIC, and text with
    // neither word gives NORMAL.
    boolean italic = style.contains("Italic");
    boolean bold = style.contains("Bold");
    if (italic && bold) {
      styleInt = Typeface.BOLD_ITALIC;
    } else if (italic) {
      styleInt = Typeface.ITALIC;
    } else if (bold) {
      styleInt = Typeface.BOLD;
    } else {
      styleInt = Typeface.NORMAL;
    }

    // Returns the loaded typeface itself when its style already matches, instead of deriving a
    // copy.
    if (typeface.getStyle() == styleInt) return typeface;

    return Typeface.create(typeface, styleInt);
  }

  public Typeface getTypeface(String fontFamily, String style) {
    fontKey.set(fontFamily, style);
    Typeface typeface = typefaceByKey.get(fontKey);
    if (typeface != null) return typeface;

    typeface = loadFromAsset(fontFamily);
    typeface = applyStyle(typeface, style);
    typefaceByKey.put(fontKey, typeface);
    return typeface;
  }
}
