// Stand-in for the SGGL player view. The real view draws the scene with OpenGL on a GLSurfaceView,
// which does not run here. This one loads the effect JSON through the project's own scene classes
// (GlobalGraph, ImageNode, ...), keeps the play/pause/seek state in the scene's PlayManager, saves
// the effect JSON for real, and saves a frame by drawing the scene's images on a Canvas (in their
// placed positions, without shaders or blend modes). Nothing is drawn on screen.
package com.picsjoin.sggl.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import org.json.JSONException;

import java.io.FileOutputStream;
import java.util.List;

import app.render.PlayManager;
import app.render.SGRenderer;
import app.render.SaveCallback;
import app.scene.DisplayNode;
import app.scene.GlobalGraph;
import app.scene.ImageNode;
import geom.Bounds;
import geom.Matrix2;
import render.LoadCallback;

public class SGGLView extends View {
    public int backgroundColor;
    private final SGRenderer renderer;
    private boolean prepared;

    public SGGLView(Context context) {
        this(context, null);
    }

    public SGGLView(Context context, AttributeSet attrs) {
        super(context, attrs);
        renderer = new SGRenderer(context);
    }

    public void setClearColor(int color) {
        renderer.clearColor = color;
    }

    public void load(String path, LoadCallback callback) {
        loadEffect(path, null, null, new SaveCallback() {
            @Override
            public void onResult(Boolean result, String message) {
                callback.onLoaded(result, message);
            }
        });
    }

    /** Loads the scene at path on a background thread; model pictures are swapped for user ones. */
    public void loadEffect(String path, List userPics, List modelPics, SaveCallback callback) {
        renderer.listener.setPictures(userPics, modelPics);
        new Thread(() -> {
            try {
                GlobalGraph scene = GlobalGraph.setImageFileName(path);
                scene.load(renderer);
                callback.onResult(true, path);
            } catch (Exception e) {
                callback.onResult(false, e.toString());
            }
        }).start();
    }

    public void prepare() {
        prepared = true;
    }

    public PlayManager getPlayManager() {
        return prepared ? renderer.playManager : null;
    }

    /** A scene with a duration plays over time; one without is a still picture. */
    public boolean isVideo() {
        return renderer.getScene().exporter.durationMillis > 0;
    }

    public boolean isVideoMode() {
        return isVideo();
    }

    public String getEffectPath() {
        return renderer.getScene().basePath;
    }

    public void saveEffect(String fileName, SaveCallback callback) throws SGException {
        GlobalGraph scene = renderer.lockScene();
        try {
            scene.saveToFile(fileName);
        } catch (JSONException e) {
            throw new SGException(e.toString());
        } finally {
            renderer.unlock();
        }
        callback.onResult(true, scene.basePath + fileName);
    }

    public void saveFrame(String path, Bitmap.CompressFormat format, int quality, SaveCallback callback) {
        new Thread(() -> {
            GlobalGraph scene = renderer.lockScene();
            try (FileOutputStream out = new FileOutputStream(path)) {
                Bounds rect = scene.exporter.effectRect != null ? scene.exporter.effectRect : scene.getBounds();
                Bitmap frame = Bitmap.createBitmap(Math.max(1, (int) rect.width()), Math.max(1, (int) rect.height()),
                        Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(frame);
                canvas.drawColor(renderer.clearColor);
                drawNode(canvas, scene, Matrix2.translate(-rect.left, -rect.top));
                frame.compress(format, quality, out);
                frame.recycle();
                callback.onResult(true, path);
            } catch (Exception e) {
                callback.onResult(false, e.toString());
            } finally {
                renderer.unlock();
            }
        }).start();
    }

    private void drawNode(Canvas canvas, DisplayNode node, Matrix2 parentWorld) {
        if (!node.visible) {
            return;
        }
        Matrix2 world = node.matrix.multiply(parentWorld);
        if (node instanceof ImageNode && ((ImageNode) node).bitmap != null) {
            Matrix m = new Matrix();
            m.setValues(new float[]{world.m00, world.m10, world.m20, world.m01, world.m11, world.m21, 0, 0, 1});
            Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
            paint.setAlpha((int) (255 * node.getWorldAlpha()));
            canvas.drawBitmap(((ImageNode) node).bitmap, m, paint);
        }
        for (DisplayNode child : node.children) {
            drawNode(canvas, child, world);
        }
    }

    public void release() {
        renderer.release();
    }
}
