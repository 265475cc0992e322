/*
 * Robolectric checks of TemplateProvider, which is built from an application context and a photo
 * count, optionally with a photo width and height, and hands out templates by index through
 * getCount and getResource. The byName helper walks those indices to find one template by its
 * name. The tests check one four-photo template's pieces and coordinates, that every template for
 * 2 to 9 photos has one piece per photo, and the frame size of the single-photo template.
 */
package collage.template;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Point;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import clip.ClipPiece;
import template.CollageTemplate;

@RunWith(RobolectricTestRunner.class)
public class TemplateProviderTest {

    /**
     * Linear scan that returns the first template whose name equals the argument. An
     * AssertionError naming the template replaces a null result, so a missing or renamed template
     * fails with a readable message.
     */
    private static CollageTemplate byName(TemplateProvider provider, String name) {
        for (int i = 0; i < provider.getCount(); i++) {
            if (name.equals(provider.getResource(i).getName())) {
                return provider.getResource(i);
            }
        }
        throw new AssertionError("no template " + name);
    }

    @Test
    public void fileTemplateReadsItsPiecesFromTemplateInfoXml() {
        TemplateProvider provider = new TemplateProvider(RuntimeEnvironment.getApplication(), 4);
        CollageTemplate template = byName(provider, "g4p_3");

        List<ClipPiece> pieces = template.getItems();

        assertEquals(4, pieces.size());
        Point second = pieces.get(1).getPoints().get(0).getPoint();
        assertEquals(new Point(765, 0), second);
        assertEquals(3060, pieces.get(3).getBounds().right);
    }

    @Test
    public void everyTemplateHasOnePiecePerPhoto() {
        // Each photo count from 2 to 9 must yield at least one template, and every template must
        // hold exactly that many pieces; the template name is the assertion message.
        for (int photos = 2; photos <= 9; photos++) {
            TemplateProvider provider = new TemplateProvider(RuntimeEnvironment.getApplication(), photos);
            assertTrue(provider.getCount() > 0);
            for (int i = 0; i < provider.getCount(); i++) {
                assertEquals(provider.getResource(i).getName(), photos, provider.getResource(i).getItems().size());
            }
        }
    }

    @Test
    public void singlePhotoFrameKeepsThePhotosAspectRatio() {
        // A 300x400 photo has a 3:4 ratio, so with a height of 3060 the width is 3060 * 300 / 400
        // = 2295, the two values asserted below.
        TemplateProvider provider = new TemplateProvider(RuntimeEnvironment.getApplication(), 1, 300, 400);
        ClipPiece frame = provider.getResource(0).getItems().get(0);

        assertEquals("g1_n_c", provider.getResource(0).getName());
        assertEquals(2295, frame.getBounds().width());
        assertEquals(3060, frame.getBounds().height());
    }
}
