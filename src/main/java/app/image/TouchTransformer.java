/*
 * Turns touch gestures on a view into a translation, a scale and a rotation. onTouchEvent applies
 * pinch scaling at once but only records the latest drag delta and the two-finger span vectors;
 * applyPending later folds the drag or the rotation into the state. getTransformState snapshots
 * the four values into a TransformState, whose buildMatrix produces the Matrix. Drags and scale
 * steps invalidate the view.
 */
package app.image;

import android.graphics.Matrix;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import java.util.Objects;

public class TouchTransformer {
    private final View view;
    /**
     * -1 in both coordinates marks that there is no previous point, so the first single-finger
     * move after it yields a zero delta.
     */
    private float lastX = -1.0F;
    private float lastY = -1.0F;
    /**
     * Holds the pointer spacing at the last scale step; each new spacing is divided by it to get
     * that step's factor.
     */
    private double lastDistance;
    private float scale = 1.0F;
    private float scaleDelta = 1.0F;
    /**
     * Scale is clamped between minScale * baseScale and maxScale * baseScale, which is 0.2 to 6
     * while baseScale stays 1; nothing in this class changes baseScale.
     */
    private float baseScale = 1.0F;
    private float minScale = 0.2F;
    private float maxScale = 6.0F;
    private float transX;
    private float transY;
    float rotation;
    private float deltaX;
    private float deltaY;
    // 2 = pinch out, 3 = pinch in, 4 = single-finger drag
    private int mode;
    private boolean enabled = true;
    /**
     * Set by lock on down events and cleared by reset and unlock; moves, ups and pointer-ups are
     * ignored while it is false.
     */
    private boolean touching = false;
    /**
     * Owned copies from MotionEvent.obtain; reset recycles them, and prevEvent is recycled before
     * each replacement.
     */
    protected MotionEvent prevEvent;
    protected MotionEvent downEvent;
    /**
     * Vectors from pointer 0 to pointer 1 in the previous and current two-finger events;
     * getRotationDelta compares their angles.
     */
    protected float prevSpanX;
    protected float prevSpanY;
    protected float spanX;
    protected float spanY;

    public TouchTransformer(View view) {
        this.view = view;
    }

    /**
     * Gives the Euclidean distance between pointers 0 and 1, so it must only get events with at
     * least two pointers.
     */
    private double spacing(MotionEvent event) {
        float x = Math.abs(event.getX(0) - event.getX(1));
        float y = Math.abs(event.getY(0) - event.getY(1));
        return Math.sqrt((x * x + y * y));
    }

    /**
     * Adds the stored drag delta, clears it, and then also applies the rotation delta. The rotation
     * delta is not cleared, so each call applies it again until new events replace it.
     */
    private void applyMove() {
        float newTransX = transX + deltaX;
        float newTransY = transY + deltaY;
        transX = newTransX;
        transY = newTransY;
        deltaX = 0.0F;
        deltaY = 0.0F;

        applyRotation();
    }

    private void applyRotation() {
        // After reset all spans are zero, so atan2(0, 0) is 0 on both sides and the delta is 0;
        // this adds nothing until a two-finger move records new spans.
        rotation -= getRotationDelta();
    }

    public TransformState getTransformState() {
        return new TransformState(this.transX, this.transY, this.scale, this.rotation);
    }

    public float getRotation() {
        return rotation;
    }

    // Angle between the previous and current two-finger span, in degrees.
    public float getRotationDelta() {
        // For a previous span of (100, 0) and a current span of (0, 100), this is 0 - 90 = -90
        // degrees, which applyRotation subtracts to turn the rotation by +90.
        float rotationDegreesDelta = (float) (
                (Math.atan2(this.prevSpanY, this.prevSpanX) - Math.atan2(this.spanY, this.spanX))
                        * 180.0 / 3.141592653589793d
        );

        Log.d("TouchViewT", "getRotationDegreesDelta: " + rotationDegreesDelta);

        return rotationDegreesDelta;
    }

    public float getScale() {
        return this.scale;
    }

    public float getTransX() {
        return this.transX;
    }

    public float getTransY() {
        return this.transY;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public void lock() {
        touching = true;
    }

    public void unlock() {
        touching = false;
    }

    public void onTouchEvent(MotionEvent event) {
        if (enabled) {
            float x, y;

            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                   // lock has to follow reset, because reset clears touching.
                   reset();
                    lock();
                    break;

                case MotionEvent.ACTION_POINTER_DOWN: {

                    Log.d("TouchViewT", "onTouchEvent:ACTION_POINTER_DOWN");

                    reset();
                    // prevEvent is set before updateSpans, so both spans come from this event and
                    // the first rotation delta is 0.
                    if (event.getPointerCount() == 2) {
                        this.lastDistance = spacing(event);
                        this.prevEvent = MotionEvent.obtain(event);
                        this.updateSpans(event);
                    }

                    lock();
                    break;
                }

                case MotionEvent.ACTION_MOVE:

                // CANCEL falls through into the move handling, so a cancelled gesture's last
                // position is treated as one more move.
                case MotionEvent.ACTION_CANCEL: {
                    if (!touching) {
                        return;
                    }

                    if (event.getPointerCount() == 1) {
                        Log.d("TouchViewT", "onTouchEvent:ACTION_MOVE 1");

                        x = event.getX();
                        y = event.getY();
                        if (lastX == -1.0F && lastY == -1.0F) {
                            lastX = x;
                            lastY = y;
                        }

                        this.mode = 4;
                        // The delta is overwritten rather than summed, so if several moves arrive
                        // before applyPending only the last one is applied; moving from lastX 100
                        // to x 130 gives 30.
                        this.deltaX = x - this.lastX;
                        this.deltaY = y - this.lastY;
                        view.invalidate();
                        lastX = x;
                        lastY = y;

                    } else if (event.getPointerCount() == 2) {
                        Log.d("TouchViewT", "onTouchEvent:ACTION_MOVE 2");

                        // Growing spacing selects mode 2 and equal or shrinking spacing selects
                        // mode 3; events with three or more pointers change nothing.
                        double currentDistance = spacing(event);
                        if (currentDistance > lastDistance) {
                            mode = 2;
                        } else {
                            mode = 3;
                        }

                        // Spans are updated while prevEvent still holds the previous event, which
                        // is what produces the rotation delta; the copy is replaced only
                        // afterwards.
                        this.updateSpans(event);

                        if (this.prevEvent != null) {
                            this.prevEvent.recycle();
                        }
                        this.prevEvent = MotionEvent.obtain(event);

                        // When the scale is already at its limit in the gesture's direction, no
                        // step is taken and lastDistance is not advanced, so the next step
                        // measures from the last applied spacing.
                        if (mode == 2 && this.scale < this.maxScale * this.baseScale ||
                                mode == 3 && this.scale > this.baseScale * this.minScale) {

                            Log.d("TouchViewT", "onTouchEvent: ");

                            // With lastDistance 200 and spacing 250 the factor is 1.25; a scale of
                            // 5 times a factor of 1.5 gives 7.5, which is clamped to 6.
                            scaleDelta = (float) (currentDistance / lastDistance);
                            scale *= scaleDelta;
                            if (scale > maxScale * baseScale) {
                                scale = maxScale * baseScale;
                            } else if (scale < minScale * baseScale) {
                                scale = minScale * baseScale;
                            }

                            view.invalidate();
                            lastDistance = currentDistance;
                        }
                    }

                    break;
                }

                case MotionEvent.ACTION_UP:
                    if (!touching) {
                        return;
                    }

                    Log.d("TouchViewT", "onTouchEvent:ACTION_UP");

                    lastX = -1.0F;
                    lastY = -1.0F;
                    reset();
                    unlock();
                    break;

                case MotionEvent.ACTION_POINTER_UP: {
                    if (!touching) {
                        return;
                    }

                    Log.d("TouchViewT", "onTouchEvent:ACTION_POINTER_UP");

                    // The count still includes the lifting pointer, so 2 means one finger remains;
                    // after unlock below, that finger's moves are ignored until the next down
                    // event.
                    if (event.getPointerCount() == 2) {
                        lastX = -1.0F;
                        lastY = -1.0F;
                    }

                    reset();
                    unlock();
                    break;
                }
            }
        }
    }

    public void applyPending() {
        if (!enabled) {
            return;
        }

        // A drag applies its translation and then the rotation; any other mode, including the
        // initial 0, applies only the rotation. mode is never cleared, so it keeps the last
        // gesture's value.
        if (mode == 4) {
            applyMove();
        } else {
            applyRotation();
        }
    }

    protected void reset() {
        if (this.prevEvent != null) {
            this.prevEvent.recycle();
            this.prevEvent = null;
        }

        if (downEvent != null) {
            downEvent.recycle();
            downEvent = null;
        }

        this.prevSpanX = 0.0F;
        this.prevSpanY = 0.0F;
        this.spanX = 0.0F;
        this.spanY = 0.0F;
        touching = false;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Replaces the state outright; a pending drag delta and the span vectors are kept and still
     * apply on the next applyPending.
     */
    public void setState(float transX, float transY, float scale, float rotationDegrees) {
        this.transX = transX;
        this.transY = transY;
        this.scale = scale;
        rotation = rotationDegrees;
    }

    protected void updateSpans(MotionEvent event) {
        if (prevEvent != null) {
            float pointer0X = prevEvent.getX(0);
            float pointer0Y = prevEvent.getY(0);
            float pointer1X = prevEvent.getX(1);
            float pointer1Y = prevEvent.getY(1);
            prevSpanX = pointer1X - pointer0X;
            prevSpanY = pointer1Y - pointer0Y;
        }
        float pointer0X = event.getX(0);
        float pointer0Y = event.getY(0);
        float pointer1X = event.getX(1);
        float pointer1Y = event.getY(1);
        spanX = pointer1X - pointer0X;
        spanY = pointer1Y - pointer0Y;
    }

    /**
     * An immutable snapshot of the four values; its Matrix is reused, so each buildMatrix call
     * overwrites the matrix returned earlier.
     */
    public static class TransformState {
        private final float transX;
        private final float transY;
        private final float scale;
        private final float rotation;
        private final Matrix matrix;

        public TransformState(float transX, float transY, float scale, float rotation) {
            this.transX = transX;
            this.transY = transY;
            this.scale = scale;
            this.rotation = rotation;
            this.matrix = new Matrix();
        }

        public float getRotation() {
            return this.rotation;
        }

        public float getScale() {
            return this.scale;
        }

        public float getTransX() {
            return this.transX;
        }

        public float getTransY() {
            return this.transY;
        }

        public Matrix buildMatrix(int viewWidth, int viewHeight) {
            matrix.reset();
            // Scale and rotation pivot on the point (viewWidth, viewHeight) itself, not on the
            // view centre, and the translation is added after both.
            matrix.postScale(this.scale, this.scale, viewWidth, viewHeight);
            matrix.postRotate(this.rotation, viewWidth, viewHeight);
            matrix.postTranslate(this.transX, this.transY);
            return matrix;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }

            if (!(o instanceof TransformState)) {
                return false;
            }

            TransformState transformState = (TransformState) o;
            // Float.compare treats NaN as equal to itself and 0.0 as different from -0.0; the
            // matrix plays no part in equality or in the hash.
            return Float.compare(transformState.getTransX(), this.getTransX()) == 0
                    &&
                    Float.compare(transformState.getTransY(), this.getTransY()) == 0
                    &&
                    Float.compare(transformState.getScale(), this.getScale()) == 0
                    &&
                    Float.compare(transformState.getRotation(), this.getRotation()) == 0;
        }

        @Override
        public int hashCode() {
            return Objects.hash(new Object[]{this.getTransX(), this.getTransY(), this.getScale(), this.getRotation()});
        }
    }
}
