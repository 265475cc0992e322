/*
 * Abstract scene-graph node that holds a local matrix, alpha, visibility, blend mode and an
 * ordered child list, and drives its subclasses through a fixed lifecycle. load stores the
 * renderer and calls loadResources down the tree. draw calls createResources while dirty,
 * resamples any animation tracks, then calls drawSelf with the accumulated matrix and recurses
 * into the children. release tears the subtree down. hitTest and getBounds walk the same tree,
 * mapping points and rectangles through each child's matrix, while fromJson and toJson convert a
 * subtree to and from JSON with matching keys and subclasses add their own fields through
 * parseExtra and writeExtra.
 */
package app.scene;

import com.picsjoin.sggl.core.SGBlendMode;
import com.picsjoin.sggl.core.SGException;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import animation.AlphaTrack;
import animation.Animation2;
import animation.RotateTrack;
import animation.ScaleTrack;
import animation.TranslateTrack;
import animation.VisibleTrack;
import geom.Bounds;
import geom.Matrix2;
import geom.Point2;
import app.render.PlayManager;
import app.render.SGRenderer;

/*
    显示对象基类
 */
public abstract class DisplayNode {
    public String name = "";
    public boolean visible = true;
    /**
     * Local opacity only; the effective value is the product along the parent chain computed by
     * getWorldAlpha, and an alpha track overwrites this field while playing.
     */
    public float alpha = 1;
    public SGBlendMode blendMode = SGBlendMode.NONE;
    /**
     * Gates hitTest: a node with this false is never returned, and a child with it false is
     * skipped together with its whole subtree.
     */
    public boolean canSelected = false;
    /**
     * Order matters: draw paints children first to last, so later ones land on top, and hitTest
     * searches them last to first.
     */
    public ArrayList<DisplayNode> children = new ArrayList<>();
    public Animation2 animation = null;
    public boolean dirty = true;//资源脏标记

    /**
     * Set by fromJson when it attaches a parsed child; null marks the root and ends the
     * getWorldAlpha recursion.
     */
    public DisplayNode parent = null;
    /**
     * Assigned by load before loadResources runs, so subclass hooks can use it from then on.
     */
    public SGRenderer renderContext = null;

    /**
     * loadResources is called from load, createResources from draw whenever dirty is set, and
     * releaseResources from release after all children are released.
     */
    public abstract void loadResources() throws SGException;
    public abstract void createResources();
    public abstract void releaseResources();
    public abstract void drawSelf(Matrix2 matrix);
    public abstract String getClassName();
    public abstract void writeExtra(JSONObject jsonObject) throws JSONException;
    public abstract void parseExtra(JSONObject jsonObject);

    public Matrix2 matrix = Matrix2.identity();//矩阵
    /**
     * Content rectangle in this node's own coordinates, or null when the node has nothing of its
     * own; getBounds widens it with the children.
     */
    public Bounds bounds = null;

    //计算全局透明度
    public float getWorldAlpha() {
        // Multiplies local alphas from this node up to the root, e.g. parent 0.5 and child 0.8
        // give 0.4.
        float worldAlpha;
        if (parent == null) {
            worldAlpha = alpha;
        } else {
            worldAlpha = parent.getWorldAlpha() * alpha;
        }
        return worldAlpha;
    }

    /**
     * Takes p in this node's coordinates and returns the deepest selectable node containing it, or
     * null.
     */
    public DisplayNode hitTest(Point2 p) {
        DisplayNode res;
        DisplayNode ds;
        // Walks children from last to first so the one drawn on top is tried first; the first
        // non-null result wins.
        for (int i = children.size() - 1 ; i >= 0 ; i-- ) {
            ds = children.get(i);
            if (ds.canSelected) {
                // Maps p into the child's space with the inverse of the child's matrix, the
                // reverse of how draw composes it.
                res = ds.hitTest(ds.matrix.invert().mapPoint(p));//坐标变换
                if (res != null) return res;
            }
        }

        // Uses getBounds, so a selectable node is hit anywhere inside the union of its own and its
        // children's rectangles; points on the edges count as inside.
        Bounds bounds = getBounds();
        if (bounds == null) return null;

        if (canSelected) {
            if (p.x < bounds.left || p.y < bounds.top || p.x > bounds.right || p.y > bounds.bottom) {
                return null;
            } else {
                return this;
            }
        }
        return null;
    }

    public void update(long timeMills) {
        // The base version does nothing with the time except pass it to each child, so an override
        // that skips super stops the walk.
        for (DisplayNode d : children) {
            d.update(timeMills);
        }
    }

    public void load(SGRenderer renderer) throws SGException {
        // Stored first because loadResources implementations use renderContext; parents load
        // before their children.
        this.renderContext = renderer;
        loadResources();
        for (DisplayNode d : children) {
            d.load(renderer);
        }
        if (animation != null) {
            // draw reads the play manager through animation.renderer, so animation only plays on a
            // node that has been loaded.
            animation.renderer = renderer;
        }
    }

    public void draw(Matrix2 worldMatrix) {
        // Resource creation is deferred to the first draw after loadResources or a setter raised
        // the flag, and the flag is cleared only after createResources returns.
        if (dirty) {
            createResources();
            dirty = false;
        }

        if (animation != null) {
            try {
                // Tracks are sampled only while the play manager is PLAYING. Otherwise matrix,
                // alpha and visible keep whatever they last held.
                if (animation.renderer.playManager.getState() == PlayManager.PLAYING) {
                    long timeMills = animation.renderer.playManager.getTimeMillis();
                    // The node's state the first time playback is seen is kept as the base; later
                    // frames are rebuilt from it rather than from the previous frame's result.
                    if (animation.cachedMatrix == null) {
                        //记录初始状态
                        animation.cachedMatrix = this.matrix;
                        animation.cachedVisible = this.visible;
                        // This stores the world alpha, not the local alpha field.
                        animation.cachedAlpha = this.getWorldAlpha();
                    }
                    Point2 centerPoint = animation.centerPoint;
                    // Without a centerPoint the pivot steps are identity; with one, the sampled
                    // scale and rotation are wrapped by a move to and back from that point before
                    // translation and the base matrix are applied.
                    Matrix2 toPivot = centerPoint != null ? Matrix2.translate(-centerPoint.x, -centerPoint.y) : Matrix2.identity();//(-x,-y) 中心位置的相反数

                    AlphaTrack alphaTrack = animation.alphaTrack;
                    ScaleTrack scaleTrack = animation.scaleTrack;
                    Matrix2 scaling = scaleTrack != null ? scaleTrack.sample(timeMills) : Matrix2.identity();//scale
                    RotateTrack rotateTrack = animation.rotateTrack;
                    Matrix2 rotation = rotateTrack != null ? rotateTrack.sample(timeMills) : Matrix2.identity();//旋转
                    Matrix2 fromPivot = centerPoint != null ? Matrix2.translate(centerPoint.x, centerPoint.y) : Matrix2.identity();//中心位置
                    TranslateTrack translateTrack = animation.translateTrack;
                    Matrix2 translation = translateTrack != null ? translateTrack.sample(timeMills) : Matrix2.identity();//平移

                    // Overwrites the local alpha, so the sampled value is still multiplied by the
                    // ancestors' alphas in getWorldAlpha.
                    if (alphaTrack != null) alpha = alphaTrack.sample(timeMills);
                    //visible
                    VisibleTrack visibleTrack = animation.visibleTrack;
                    if (visibleTrack != null) visible = visibleTrack.sample(timeMills);
                    //当前矩阵乘以初始矩阵
                    matrix = toPivot.multiply(scaling).multiply(rotation).multiply(fromPivot).multiply(translation).multiply(animation.cachedMatrix);//当前矩阵乘以初始矩阵
                }

            } catch (Exception e) {
                e.toString();
            }
        }
        // Returning here skips drawSelf and the recursion, so the whole subtree disappears and the
        // children's tracks are not sampled meanwhile.
        if (!visible) return;

        // Local matrix first, then the accumulated parent matrix, matching the inverse mapping in
        // hitTest and the forward mapping in getBounds.
        Matrix2 draw_m = this.matrix.multiply(worldMatrix);//乘以世界矩阵

        drawSelf(draw_m);
        for (DisplayNode d : children) {
            d.draw(draw_m);
        }
    }

    public void release() {
        // Children first, then the list is cleared, so a released node has no children left and a
        // later load will not bring them back.
        for (DisplayNode d : children) {
            d.release();
        }
        children.clear();
        releaseResources();
    }

    //自身范围与所有子对象范围的并集
    public Bounds getBounds() {
        // Starts from this node's own bounds, which may be null, and folds in each child's.
        Bounds bounds = this.bounds;
        for (DisplayNode child : children) {
            Bounds childBounds = child.getBounds();
            if (childBounds == null) continue;
            // Each child's rectangle is moved into this node's space with mapBounds on the child's
            // matrix before merging.
            childBounds = child.matrix.mapBounds(childBounds);
            if (bounds == null) {//第一个child
                bounds = childBounds;
            } else {
                // Union of the two rectangles: own (0,0,100,50) and a mapped child (80,20,150,60)
                // give (0,0,150,60); with no non-null rectangle at all the result stays null.
                Bounds toCheckBounds = new Bounds();
                toCheckBounds.left = Math.min(bounds.left, childBounds.left);
                toCheckBounds.top = Math.min(bounds.top, childBounds.top);
                toCheckBounds.right = Math.max(bounds.right, childBounds.right);
                toCheckBounds.bottom = Math.max(bounds.bottom, childBounds.bottom);
                bounds = toCheckBounds;
            }
        }
        return bounds;
    }

    //加载内容
    public static DisplayNode fromJson(JSONObject jsonInfo) {
        // Builds a node from its className, then fills shared fields, animation, subclass fields
        // and children in that order; a missing or unknown className returns null.
        DisplayNode node = null;
        String cls = jsonInfo.optString("className");
        switch (cls) {
            case "image":
                node = new ImageNode();
                break;
            case "gif":
                node = new GifLayer();
                break;
            case "video":
                node = new VideoGraph();
                break;
            case "text":
                node = new TextNode();
                break;
            case "group":
                node = new GroupNode();
                break;
            case "global":
                node = new GlobalGraph();
                break;
        }
        if (node == null) {
            return null;
        }
        node.name = jsonInfo.optString("name", "");
        // Key names here, including visiable, must match those written by toJson for a round trip.
        node.visible = jsonInfo.optBoolean("visiable", true);
        node.alpha = (float)jsonInfo.optDouble("alpha", 1f);
        node.blendMode = SGBlendMode.fromString(jsonInfo.optString("blendMode", "NONE"));
        node.canSelected = jsonInfo.optBoolean("canSelected", false);
        //matrix
        JSONArray matArray = jsonInfo.optJSONArray("matrix");
        if (matArray != null) {
            // Nine values read row by row as m00 to m22, the order toJson writes; a shorter array
            // is not padded with identity values.
            node.matrix = new Matrix2(
                    (float)matArray.optDouble(0),
                    (float)matArray.optDouble(1),
                    (float)matArray.optDouble(2),
                    (float)matArray.optDouble(3),
                    (float)matArray.optDouble(4),
                    (float)matArray.optDouble(5),
                    (float)matArray.optDouble(6),
                    (float)matArray.optDouble(7),
                    (float)matArray.optDouble(8)
            );
        }

        JSONObject animJson = jsonInfo.optJSONObject("animation");
        if (animJson != null) {
            // The centerPoint and every track are optional; only those present are created, and
            // draw treats a missing track as identity or as no change.
            Animation2 anim = new Animation2();
            JSONObject centerPointJson = animJson.optJSONObject("centerPoint");
            if (centerPointJson != null) {
                anim.centerPoint = new Point2(
                        (float)centerPointJson.optDouble("x", 0),
                        (float)centerPointJson.optDouble("y", 0)
                );
            }
            JSONObject visibleJson = animJson.optJSONObject("visiableTrack");
            if (visibleJson != null) {
                VisibleTrack track = new VisibleTrack();
                JSONArray arr1 = visibleJson.optJSONArray("time");
                if (arr1 != null) {
                    for (int i=0;i<arr1.length();i++) {
                        // Times and flags go into two parallel lists, index by index; the visible
                        // track has no numberCycles.
                        track.times.add((float)arr1.optDouble(i));
                    }
                }
                JSONArray arr2 = visibleJson.optJSONArray("visiable");
                if (arr2 != null) {
                    for (int i=0;i<arr2.length();i++) {
                        track.visibles.add(arr2.optBoolean(i));
                    }
                }
                anim.visibleTrack = track;
            }
            JSONObject alphaJson = animJson.optJSONObject("alphaTrack");
            if (alphaJson != null) {
                AlphaTrack alphaTrack = new AlphaTrack();
                // numberCycles defaults to 1 when absent; readKeys fills each key list from the
                // named array.
                alphaTrack.numberCycles = alphaJson.optInt("numberCycles", 1);
                AlphaTrack.readKeys(alphaJson.optJSONArray("time"), alphaTrack.times);
                AlphaTrack.readKeys(alphaJson.optJSONArray("alpha"), alphaTrack.alphas);
                anim.alphaTrack = alphaTrack;
            }
            JSONObject tranJson = animJson.optJSONObject("tranTrack");
            if (tranJson != null) {
                TranslateTrack trackSrc = new TranslateTrack();
                trackSrc.numberCycles = tranJson.optInt("numberCycles", 1);
                TranslateTrack.readKeys(tranJson.optJSONArray("time"), trackSrc.times);
                TranslateTrack.readKeys(tranJson.optJSONArray("xOffset"), trackSrc.xOffsets);
                TranslateTrack.readKeys(tranJson.optJSONArray("yOffset"), trackSrc.yOffsets);
                anim.translateTrack = trackSrc;
            }
            JSONObject rotJson = animJson.optJSONObject("rotateTrack");
            if (rotJson != null) {
                RotateTrack track = new RotateTrack();
                track.numberCycles = rotJson.optInt("numberCycles", 1);
                RotateTrack.readKeys(rotJson.optJSONArray("time"), track.times);
                RotateTrack.readKeys(rotJson.optJSONArray("rotate"), track.rotates);
                anim.rotateTrack = track;
            }
            JSONObject scaleJson = animJson.optJSONObject("scaleTrack");
            if (scaleJson != null) {
                ScaleTrack track = new ScaleTrack();
                track.numberCycles = scaleJson.optInt("numberCycles", 1);
                ScaleTrack.readKeys(scaleJson.optJSONArray("time"), track.times);
                ScaleTrack.readKeys(scaleJson.optJSONArray("xScale"), track.xScales);
                ScaleTrack.readKeys(scaleJson.optJSONArray("yScale"), track.yScales);
                anim.scaleTrack = track;
            }
            node.animation = anim;
        }

        // parseExtra sees the whole object after the base fields are set and before any child
        // exists.
        node.parseExtra(jsonInfo);
        //children
        JSONArray children = jsonInfo.optJSONArray("childList");
        if (children != null) {
            for (int i=0;i<children.length();i++) {
                // Recursive; children that fail to parse are dropped, and each kept one gets this
                // node as its parent so getWorldAlpha reaches up through it.
                DisplayNode sub = fromJson(children.optJSONObject(i));
                if (sub != null) {
                    node.children.add(sub);//添加到子对象列表
                    sub.parent = node;
                }
            }
        }
        return node;
    }

    //解析内容
    public JSONObject toJson() throws JSONException {
        //准备数据
        Animation2 anim = this.animation;
        if (anim != null) {
            // prepare receives this node before any field is read, so whatever it sets is what
            // gets written.
            anim.prepare(this);
        }
        //结束
        JSONObject json = new JSONObject();
        json.put("className", this.getClassName());
        json.put("name", this.name);
        json.put("visiable", this.visible);
        json.put("alpha", this.alpha);
        json.put("blendMode", this.blendMode.toString());
        json.put("canSelected", this.canSelected);

        JSONArray matArray = new JSONArray();
        // Row by row, m00 to m22, the order fromJson reads back.
        matArray.put(matrix.m00);
        matArray.put(matrix.m01);
        matArray.put(matrix.m02);
        matArray.put(matrix.m10);
        matArray.put(matrix.m11);
        matArray.put(matrix.m12);
        matArray.put(matrix.m20);
        matArray.put(matrix.m21);
        matArray.put(matrix.m22);
        json.put("matrix", matArray);

        if (anim != null) {
            // Each key written below mirrors one read in fromJson, including tranTrack and
            // visiableTrack.
            JSONObject animJson = new JSONObject();
            Point2 centerPoint = anim.centerPoint;
            if (centerPoint != null) {
                JSONObject point2Json = new JSONObject();
                point2Json.put("x", centerPoint.x);
                point2Json.put("y", centerPoint.y);
                animJson.put("centerPoint", point2Json);
            }
            VisibleTrack visibleTrack = anim.visibleTrack;
            if (visibleTrack != null) {
                JSONObject trackJson = new JSONObject();
                JSONArray timeJson = new JSONArray();
                for (Float f : visibleTrack.times) {
                    timeJson.put(f);
                }
                JSONArray visJson = new JSONArray();
                for (boolean b : visibleTrack.visibles) {
                    visJson.put(b);
                }
                trackJson.put("time", timeJson);
                trackJson.put("visiable", visJson);
                animJson.put("visiableTrack", trackJson);
            }
            AlphaTrack alphaTrack = anim.alphaTrack;
            if (alphaTrack != null) {
                JSONObject trackJson = new JSONObject();
                JSONArray timeJson = new JSONArray();
                for (Float f : alphaTrack.times) {
                    timeJson.put(f);
                }
                JSONArray alphaJson = new JSONArray();
                for (Float f : alphaTrack.alphas) {
                    alphaJson.put(f);
                }
                trackJson.put("numberCycles", alphaTrack.numberCycles);
                trackJson.put("time", timeJson);
                trackJson.put("alpha", alphaJson);
                animJson.put("alphaTrack", trackJson);
            }
            TranslateTrack translateTrack = anim.translateTrack;
            if (translateTrack != null) {
                JSONObject trackJson = new JSONObject();
                JSONArray timeJson = new JSONArray();
                for (Float f : translateTrack.times) {
                    timeJson.put(f);
                }
                JSONArray xJson = new JSONArray();
                for (Float f : translateTrack.xOffsets) {
                    xJson.put(f);
                }
                JSONArray yJson = new JSONArray();
                for (Float f : translateTrack.yOffsets) {
                    yJson.put(f);
                }
                trackJson.put("numberCycles", translateTrack.numberCycles);
                trackJson.put("time", timeJson);
                trackJson.put("xOffset", xJson);
                trackJson.put("yOffset", yJson);
                animJson.put("tranTrack", trackJson);
            }
            RotateTrack rotateTrack = anim.rotateTrack;
            if (rotateTrack != null) {
                JSONObject trackJson = new JSONObject();
                JSONArray timeJson = new JSONArray();
                for (Float f : rotateTrack.times) {
                    timeJson.put(f);
                }
                JSONArray rotJson = new JSONArray();
                for (Float f : rotateTrack.rotates) {
                    rotJson.put(f);
                }
                trackJson.put("numberCycles", rotateTrack.numberCycles);
                trackJson.put("time", timeJson);
                trackJson.put("rotate", rotJson);
                animJson.put("rotateTrack", trackJson);
            }
            ScaleTrack scaleTrack = anim.scaleTrack;
            if (scaleTrack != null) {
                JSONObject trackJson = new JSONObject();
                JSONArray timeJson = new JSONArray();
                for (Float f : scaleTrack.times) {
                    timeJson.put(f);
                }
                JSONArray xJson = new JSONArray();
                for (Float f : scaleTrack.xScales) {
                    xJson.put(f);
                }
                JSONArray yJson = new JSONArray();
                for (Float f : scaleTrack.yScales) {
                    yJson.put(f);
                }
                trackJson.put("numberCycles", scaleTrack.numberCycles);
                trackJson.put("time", timeJson);
                trackJson.put("xScale", xJson);
                trackJson.put("yScale", yJson);
                animJson.put("scaleTrack", trackJson);
            }

            json.put("animation", animJson);
        }

        // Subclass fields are added to the same object before childList.
        writeExtra(json);
        // childList is left out when empty; fromJson treats a missing list as no children.
        if (children.size() > 0) {
            JSONArray childrenJson = new JSONArray();
            for (DisplayNode dnChild : children) {
                childrenJson.put(dnChild.toJson());
            }
            json.put("childList", childrenJson);
        }
        return json;
    }
}
