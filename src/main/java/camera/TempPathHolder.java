package camera;

/**
 * Where the camera writes the photo it takes for the picker.
 */
public final class TempPathHolder {
    public static String photoPath;

    private TempPathHolder() {
    }
}
