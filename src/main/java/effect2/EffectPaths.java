package effect2;

import android.content.Context;

import java.io.File;

public abstract class EffectPaths {

  public static String getEffectDir(Context context) {
    // A files dir of "/data/x/files" gives "/data/x/files/effect/".
    String dir = context.getFilesDir().getAbsolutePath() + File.separator + "effect";
    // The result always ends with a separator, so callers append names directly.
    return dir.endsWith(File.separator) ? dir : dir + File.separator;
  }

  public static String getEffectSubDir(Context context, String effectName) {
    return getEffectDir(context) + effectName + File.separator;
  }

  public static String getIndexJsonPath(Context context, String effectName) {
    return getEffectDir(context) + effectName + File.separator + "index.json";
  }

  public static String getPngName(Context context, String effectName, int index) {
    // The name depends only on index: 3 gives "3.png".
    return index + ".png";
  }

  public static String getPngPath(Context context, String effectName, int index) {
    // Effect "glow" with index 2 gives ".../effect/glow/2.png".
    String subDir = getSubDir(context, effectName);
    String pngName = getPngName(context, effectName, index);
    return subDir + pngName;
  }

  public static String getSubDir(Context context, String effectName) {
    return getEffectSubDir(context, effectName);
  }

  public static String getLoadJsonPath(Context context, String effectName) {
    return getEffectDir(context) + effectName + File.separator + "load.json";
  }

  /**
   * Builds the same path as getLoadJsonPath.
   */
  public static String getLoadJsonPathForEffect(Context context, String effectName) {
    return getEffectDir(context) + effectName + File.separator + "load.json";
  }

  /**
   * The effect's scene file, the one its preview plays.
   */
  public static String getEffectPath(Context context, String effectName) {
    return getIndexJsonPath(context, effectName);
  }

  /**
   * The folder where the prepared user photos of an effect are written, beside its scene file.
   */
  public static String getWorkDir(Context context, String effectName) {
    return getSubDir(context, effectName);
  }

  public static String getUserPicName(Context context, String effectName, int index) {
    return getPngName(context, effectName, index);
  }

  /**
   * The file a preparation task writes for model index; the player reads it back as the user
   * picture of that model.
   */
  public static String getTaskFileName(Context context, String effectName, int index) {
    return getUserPicName(context, effectName, index);
  }
}
