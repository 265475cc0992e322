/*
 * Builds transforms from the translate, scale and rotate factories, combines them with multiply,
 * and applies them with mapPoint and mapBounds. invert undoes a transform for mapping back, for
 * example from screen to scene.
 */
package geom;

/**
 * A 2-D affine transform for row vectors: a point (x, y, 1) maps to (x, y, 1) * M, so
 * a.multiply(b) applies a first, then b.
 */
public class Matrix2 {
    /**
     * Row 3 (m20, m21) holds the translation. Column 3 is 0, 0, 1 in every matrix built by the
     * factories and invert.
     */
    public float m00, m01, m02;
    public float m10, m11, m12;
    public float m20, m21, m22;

    public Matrix2(float m00, float m01, float m02, float m10, float m11, float m12,
                   float m20, float m21, float m22) {
        this.m00 = m00;
        this.m01 = m01;
        this.m02 = m02;
        this.m10 = m10;
        this.m11 = m11;
        this.m12 = m12;
        this.m20 = m20;
        this.m21 = m21;
        this.m22 = m22;
    }

    public static Matrix2 identity() {
        return new Matrix2(1, 0, 0, 0, 1, 0, 0, 0, 1);
    }

    public static Matrix2 translate(float x, float y) {
        return new Matrix2(1, 0, 0, 0, 1, 0, x, y, 1);
    }

    public static Matrix2 scale(float x, float y) {
        return new Matrix2(x, 0, 0, 0, y, 0, 0, 0, 1);
    }

    /** Rotation by degrees (clockwise on screen, where y points down). */
    public static Matrix2 rotate(float degrees) {
        double r = Math.toRadians(degrees);
        float c = (float) Math.cos(r);
        float s = (float) Math.sin(r);
        return new Matrix2(c, s, 0, -s, c, 0, 0, 0, 1);
    }

    /**
     * The standard product this × b: entry (i, j) is row i of this times column j of b. A new
     * matrix is returned, and neither operand changes.
     */
    public Matrix2 multiply(Matrix2 b) {
        return new Matrix2(
                m00 * b.m00 + m01 * b.m10 + m02 * b.m20,
                m00 * b.m01 + m01 * b.m11 + m02 * b.m21,
                m00 * b.m02 + m01 * b.m12 + m02 * b.m22,
                m10 * b.m00 + m11 * b.m10 + m12 * b.m20,
                m10 * b.m01 + m11 * b.m11 + m12 * b.m21,
                m10 * b.m02 + m11 * b.m12 + m12 * b.m22,
                m20 * b.m00 + m21 * b.m10 + m22 * b.m20,
                m20 * b.m01 + m21 * b.m11 + m22 * b.m21,
                m20 * b.m02 + m21 * b.m12 + m22 * b.m22);
    }

    /** The inverse of the affine part; a singular matrix gives the identity. */
    public Matrix2 invert() {
        // Inverts only the 2×2 linear part through its determinant; the translation row then
        // becomes minus the old translation times that inverse. For example, translate(3, 4) has
        // det 1 and inverts to translate(-3, -4), and scale(2, 2) has det 4 and gives i00 = 0.5.
        float det = m00 * m11 - m01 * m10;
        if (det == 0) {
            return identity();
        }
        float i00 = m11 / det;
        float i01 = -m01 / det;
        float i10 = -m10 / det;
        float i11 = m00 / det;
        return new Matrix2(i00, i01, 0, i10, i11, 0,
                -(m20 * i00 + m21 * i10), -(m20 * i01 + m21 * i11), 1);
    }

    /**
     * Uses only the first two columns, with no divide by the third, which fits the affine matrices
     * built here.
     */
    public Point2 mapPoint(Point2 p) {
        return new Point2(p.x * m00 + p.y * m10 + m20, p.x * m01 + p.y * m11 + m21);
    }

    /** The axis-aligned box around the four mapped corners; null stays null. */
    public Bounds mapBounds(Bounds b) {
        if (b == null) {
            return null;
        }
        Point2[] corners = {
                mapPoint(new Point2(b.left, b.top)), mapPoint(new Point2(b.right, b.top)),
                mapPoint(new Point2(b.left, b.bottom)), mapPoint(new Point2(b.right, b.bottom))};
        // Starting from the first corner gives min and max a real value to compare against. For
        // example, with rotate(90) a point (x, y) maps to about (-y, x), so (0, 0, 2, 1) becomes
        // (-1, 0, 0, 2).
        Bounds r = new Bounds(corners[0].x, corners[0].y, corners[0].x, corners[0].y);
        for (Point2 p : corners) {
            r.left = Math.min(r.left, p.x);
            r.top = Math.min(r.top, p.y);
            r.right = Math.max(r.right, p.x);
            r.bottom = Math.max(r.bottom, p.y);
        }
        return r;
    }
}
