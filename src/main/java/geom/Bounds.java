package geom;

/**
 * An axis-aligned rectangle in scene coordinates.
 */
public class Bounds {
    public float left;
    public float top;
    public float right;
    public float bottom;

    public Bounds() {
    }

    public Bounds(float left, float top, float right, float bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    public float width() {
        return right - left;
    }

    public float height() {
        return bottom - top;
    }

    /**
     * The transform that puts this rectangle where old was: centred on old's centre and scaled to
     * fit inside it. With no old rectangle, nothing moves.
     */
    public Matrix2 transformFrom(Bounds old) {
        if (old == null || width() <= 0 || height() <= 0) {
            return Matrix2.identity();
        }
        float scale = Math.min(old.width() / width(), old.height() / height());
        return Matrix2.translate(-(left + right) / 2, -(top + bottom) / 2)
                .multiply(Matrix2.scale(scale, scale))
                .multiply(Matrix2.translate((old.left + old.right) / 2, (old.top + old.bottom) / 2));
    }
}
