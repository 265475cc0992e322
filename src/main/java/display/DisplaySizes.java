package display;

/**
 * Output sizes (longest side, px) offered for saved images, smallest first.
 */
public final class DisplaySizes {
    public static final int[] sizes = {640, 800, 1080, 1280, 1600};

    private DisplaySizes() {
    }
}
