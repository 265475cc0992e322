/*
 * Plain container node: every hook is empty and it sets no bounds of its own, so it only
 * transforms, fades, hides and serializes its children under the class name group.
 */
package app.scene;

import geom.Matrix2;

import org.json.JSONObject;

public class GroupNode extends DisplayNode {
    @Override
    public void loadResources() {
    }

    @Override
    public void createResources() {
    }

    @Override
    public void releaseResources() {
    }

    @Override
    public void drawSelf(Matrix2 matrix) {
    }

    @Override
    public String getClassName() {
        return "group";
    }

    @Override
    public void writeExtra(JSONObject jsonObject) {
    }

    @Override
    public void parseExtra(JSONObject jsonObject) {
    }
}
