/*
 * Builds fixed lists of image resources on the first getInstance call: backgrounds and tiled logos
 * from numbered asset files, solid colors from a hex table, sticker packs, and one cover image per
 * pack. allImages joins only the backgrounds, logos and colors; packs and covers stay separate.
 * The getters return the live lists, so a change made by one caller is seen by every other caller.
 */
package app.image;

import com.miribex.piceditor.editor.model.res.BrushImageRes;
import com.miribex.piceditor.editor.model.res.ColorImageRes;
import com.miribex.piceditor.editor.model.res.ImageRes;

import java.util.ArrayList;
import java.util.List;

public class StickerResources {
    private static StickerResources instance;
    /**
     * Each entry becomes one ColorImageRes, in the order written here, so the colors list holds
     * these 32 colors in this order.
     */
    private static final String[] colorHexes = new String[]{"#FFFFFF", "#000000", "#FFE1F2", "#FFA1A1", "#FFDDCC", "#D4FFCC", "#CCE9FF", "#DDCCFF", "#58ECFE", "#A1CCFF", "#A3FE33", "#FFF800", "#8855FF", "#C555FF", "#FF55BB", "#FF6E6E", "#FF2200", "#FF9900", "#FFDD00", "#77FF00", "#00FFAA", "#33BBFF", "#AA6699", "#B08B6B", "#AA4444", "#999955", "#995555", "#CC7733", "#DDBB77", "#448866", "#556699", "#204455"};
    private List backgrounds;
    private List logos;
    private List colors;
    private List allImages;
    /**
     * Holds lists rather than single resources: each element is the list that createPack returns
     * for one pack.
     */
    private List packs;
    /**
     * Holds one cover per pack, added in the same order as packs, so index i here and index i in
     * packs name the same pack.
     */
    private List newPicks;

    private StickerResources() {
        this.init();
    }

    private BrushImageRes createImage(String fileName, ImageRes.FitType fitType) {
        BrushImageRes res = new BrushImageRes();
        res.setPath("file:///android_asset/brush/" + fileName);
        res.setFitType(fitType);
        return res;
    }

    private ImageRes createColor(String colorHex) {
        ColorImageRes res = new ColorImageRes();
        res.setColorHex(colorHex);
        return res;
    }

    /**
     * Numbers files from 1 to count and puts the name in front unchanged, so createPack("crown",
     * 3) yields newpick/crown1.png through crown3.png, and a count of 0 yields an empty list.
     */
    private List createPack(String name, int count) {
        List list = new ArrayList<BrushImageRes>();

        for (int i = 1; i <= count; ++i) {
            list.add(createImage("newpick/" + name + i + ".png", ImageRes.FitType.SCALE));
        }

        return list;
    }

    /**
     * Uses double-checked creation: once the instance exists, later calls return the same object
     * without locking.
     */
    public static StickerResources getInstance() {
        if (instance == null) {
            synchronized (StickerResources.class) {
                if (instance == null) {
                    instance = new StickerResources();
                }
            }
        }

        return instance;
    }

    private void init() {
        this.allImages = new ArrayList<ImageRes>();
        this.backgrounds = new ArrayList<ImageRes>();
        this.logos = new ArrayList<ImageRes>();
        this.colors = new ArrayList<ImageRes>();
        this.packs = new ArrayList<ImageRes>();
        this.newPicks = new ArrayList<ImageRes>();

        int i;
        // Backgrounds scale to fit and logos repeat as tiles; both use files 1.png to 9.png in
        // their folders.
        for (i = 1; i <= 9; ++i) {
            this.backgrounds.add(this.createImage("backimg/" + i + ".png", ImageRes.FitType.SCALE));
        }

        for (i = 1; i <= 9; ++i) {
            this.logos.add(this.createImage("logo/" + i + ".png", ImageRes.FitType.REPEAT));
        }

        for (String colorHex : colorHexes) {
            this.colors.add(this.createColor(colorHex));
        }

        this.packs.add(this.createPack("band_aid", 4));
        this.packs.add(this.createPack("bling", 7));
        this.packs.add(this.createPack("butterfl", 9));
        this.packs.add(this.createPack("hamburger", 11));
        this.packs.add(this.createPack("heart_shaped_leaves", 5));
        this.packs.add(this.createPack("line", 3));
        this.packs.add(this.createPack("look", 4));
        this.packs.add(this.createPack("pixel_hero", 10));
        this.packs.add(this.createPack("pixel_moji", 11));
        this.packs.add(this.createPack("white", 5));

        // Pack names, including their spaces and capitals, go into the file names unchanged.
        this.packs.add(this.createPack("Butterfly", 2));
        this.packs.add(this.createPack("Colour stars", 3));
        this.packs.add(this.createPack("crown", 3));
        this.packs.add(this.createPack("Dazzling stars", 4));
        this.packs.add(this.createPack("earth", 2));
        this.packs.add(this.createPack("Flames", 3));
        // The file prefix here keeps the hyphen, giving Flowers-1.png to Flowers-4.png, while the
        // matching cover below is Flowers.png.
        this.packs.add(this.createPack("Flowers-", 4));

        this.newPicks.add(this.createImage("newpick/band_aid.png", ImageRes.FitType.SCALE));
        this.newPicks.add(this.createImage("newpick/bling.png", ImageRes.FitType.SCALE));
        this.newPicks.add(this.createImage("newpick/butterfl.png", ImageRes.FitType.SCALE));
        this.newPicks.add(this.createImage("newpick/hamburger.png", ImageRes.FitType.SCALE));
        this.newPicks.add(this.createImage("newpick/heart_shaped_leaves.png", ImageRes.FitType.SCALE));
        this.newPicks.add(this.createImage("newpick/line.png", ImageRes.FitType.SCALE));
        this.newPicks.add(this.createImage("newpick/look.png", ImageRes.FitType.SCALE));
        this.newPicks.add(this.createImage("newpick/pixel_hero.png", ImageRes.FitType.SCALE));
        this.newPicks.add(this.createImage("newpick/pixel_moji.png", ImageRes.FitType.SCALE));
        this.newPicks.add(this.createImage("newpick/white.png", ImageRes.FitType.SCALE));

        this.newPicks.add(this.createImage("newpick/Butterfly.png", ImageRes.FitType.SCALE));
        this.newPicks.add(this.createImage("newpick/Colour stars.png", ImageRes.FitType.SCALE));
        this.newPicks.add(this.createImage("newpick/crown.png", ImageRes.FitType.SCALE));
        this.newPicks.add(this.createImage("newpick/Dazzling stars.png", ImageRes.FitType.SCALE));
        this.newPicks.add(this.createImage("newpick/earth.png", ImageRes.FitType.SCALE));
        this.newPicks.add(this.createImage("newpick/Flames.png", ImageRes.FitType.SCALE));
        this.newPicks.add(this.createImage("newpick/Flowers.png", ImageRes.FitType.SCALE));

        // 9 backgrounds, 9 logos and 32 colors give 50 entries, at indices 0-8, 9-17 and 18-49.
        this.allImages.addAll(this.backgrounds);
        this.allImages.addAll(this.logos);
        this.allImages.addAll(this.colors);
    }

    public List getColors() {
        return this.colors;
    }

    public List getAllImages() {
        return this.allImages;
    }

    public List getNewPicks() {
        return this.newPicks;
    }

    public List getPacks() {
        return this.packs;
    }
}
