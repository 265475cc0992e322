package app.render;

import java.util.ArrayList;
import java.util.List;

import app.scene.ImageNode;

/**
 * Puts the user's prepared pictures into the scene: a model image whose file is one of the model
 * pictures shows the user picture at the same index instead.
 */
public class FrameListener {
    private final List<String> modelPics = new ArrayList<>();
    private final List<String> userPics = new ArrayList<>();

    public FrameListener(SGRenderer renderer) {
    }

    public void setPictures(List<String> userPics, List<String> modelPics) {
        this.userPics.clear();
        this.modelPics.clear();
        if (userPics != null && modelPics != null) {
            this.userPics.addAll(userPics);
            this.modelPics.addAll(modelPics);
        }
    }

    public void process(String modelProcess, String imageFileName, ImageNode node) {
        int index = modelPics.indexOf(imageFileName);
        if (index >= 0 && index < userPics.size()) {
            node.setImageFileName(userPics.get(index));
        }
    }
}
