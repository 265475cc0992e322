/*
 * Reads each AI-play effect folder under stubs/server/effects and checks it three ways.
 * PreEffectParser parses the folder's load.json into a bean, then builds the step plan from that
 * bean. The plan is checked against the scene in index.json and against art.txt. The group sizes
 * must add up to the model count, and the i-th model path must be the i-th model picture of the
 * scene. That picture must also be named in art.txt and have a non-empty step group.
 */
package com.photoart.libmultieffecter.pre;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import app.scene.DisplayNode;
import app.scene.GlobalGraph;
import app.scene.ImageNode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The stand-in server's AI-play effects: load.json parses, and its models are the scene's model pictures. */
@RunWith(RobolectricTestRunner.class)
public class AiPlayEffectDataTest {

    @Test
    public void eachAiPlayEffectPlansOneStepGroupPerModelPictureOfItsScene() throws Exception {
        for (String name : new String[]{"AiDuo", "AiPop"}) {
            File dir = new File("stubs/server/effects/" + name);
            PreEffectParser parser = new PreEffectParser();
            // parse(String) fills the bean, and the later parse(bean) builds the session that
            // group(i) reads, so the two calls must come in this order.
            parser.parse(new String(Files.readAllBytes(new File(dir, "load.json").toPath()), "UTF-8"));
            PreEffectBean bean = parser.getEffectBean();
            parser.parse(bean);
            int pictures = 0;
            // Each groupDetail entry is the number of models in one group, so [2, 1] means three
            // models and must match a model list of size three.
            for (int detail : bean.getGroupDetail()) {
                pictures += detail;
            }
            assertEquals(name, bean.getModel_list().size(), pictures);
            assertEquals(name, bean.getGroups(), bean.getGroupDetail().length);

            // Loads the scene from index.json; only ImageNode children flagged isModel are kept,
            // in child order, so index i lines up with the i-th model.
            GlobalGraph scene = GlobalGraph.setImageFileName(new File(dir, "index.json").getAbsolutePath());
            List<String> models = new ArrayList<>();
            for (DisplayNode node : scene.children) {
                if (node instanceof ImageNode && ((ImageNode) node).isModel) {
                    models.add(((ImageNode) node).imageFileName);
                }
            }
            String art = new String(Files.readAllBytes(new File(dir, "art.txt").toPath()), "UTF-8");
            for (int i = 0; i < bean.getModel_list().size(); i++) {
                String picture = bean.getModel_list().get(i).getModel_path();
                assertEquals(name, models.get(i), picture);
                // The picture name must appear at the start of a line in art.txt, followed by a
                // space.
                assertTrue(name, art.contains("\n" + picture + " "));
                assertTrue(name, parser.getSession().group(i).count() > 0);
            }
        }
    }
}
