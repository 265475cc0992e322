/*
 * Builds the list of collage layouts for one photo count and serves it through the getCount and
 * getResource overrides. Both constructors convert 10 dp and 0 dp into pixels and call
 * loadTemplates. loadTemplates clears the list and then does one of three things for the given
 * count: builds layouts inline from polygon pieces on a 3060 by 3060 grid, hands the list to
 * TemplateBuilder for counts five to nine, or adds layouts described by asset folders through
 * createAssetTemplate. Small helpers wrap coordinates in LibCollagePoint objects and can tag them
 * with shared line indices or a curve flag. For a count of one, width and height must be set
 * through setSize before loading; they add a first frame fitted to that aspect ratio.
 */
package collage.template;

import android.content.Context;
import android.graphics.Point;

import java.util.ArrayList;
import java.util.List;

import org.obvivex.syscollage.resource.collage.LibCollagePoint;
import org.obvivex.sysresource.resource.WBImageRes;
import org.obvivex.sysresource.resource.WBRes;
import org.obvivex.sysutillib.io.FileLocation;
import clip.ClipPiece;
import app.resource.BaseCallback;
import template.CollageTemplate;
import util.DensityUtil;

/**
 * One instance holds one list of layouts for one photo count. Each loadTemplates call replaces
 * that list with the layouts for the count it receives. Readers use getCount and getResource, so
 * they only see layouts after a load has run.
 */
public class TemplateProvider extends BaseCallback {
    /**
     * Kept for the pieces that load a mask image, which take the context in their constructor, and
     * for asset-backed layouts, which store it through setContext.
     */
    private final Context context;
    /**
     * Raw list that only loadTemplates and addTemplates fill with CollageTemplate objects in
     * display order. TemplateBuilder also receives it for counts five to nine. The reference is
     * final, so a reload clears and refills the same list object rather than swapping it out.
     */
    private final List templates;
    /**
     * Together with height, this is read only by the count-one branch of loadTemplates. If either
     * value is zero or negative, that branch skips the fitted frame.
     */
    private int width;
    private int height;

    /**
     * Leaves width and height at zero. A count-one load from here therefore starts directly with
     * the 30-unit inset square and has no fitted frame.
     */
    public TemplateProvider(Context context, int type) {
        this.templates = new ArrayList();
        this.width = 0;
        this.height = 0;
        this.context = context;
        // Pixel value of 0 dp as computed by DensityUtil. It is passed as the spacing for every
        // layout that takes spacing from the caller.
        int spacing = DensityUtil.dpToPx(context, 0.0f);
        // The single 10 dp pixel value is passed as both outerMargin and padding. Pieces built
        // with (padding, outerMargin) therefore get the same number twice when loading starts from
        // a constructor.
        int margin = DensityUtil.dpToPx(context, 10.0f);
        // The count is passed straight through. Any value outside one to nine leaves the list
        // empty after the clear, so getCount returns 0.
        loadTemplates(margin, margin, spacing, type);
    }

    /**
     * Same as the first constructor, except that for type 1 the size is recorded before loading so
     * the fitted frame can be built. For any other type, the width and height arguments are not
     * stored and the fields stay zero.
     */
    public TemplateProvider(Context context, int type, int width, int height) {
        this.templates = new ArrayList();
        // The fields are reset explicitly because setSize below runs only for type 1.
        this.width = 0;
        this.height = 0;
        this.context = context;
        int spacing = DensityUtil.dpToPx(context, 0.0f);
        int margin = DensityUtil.dpToPx(context, 10.0f);
        if (type == 1) {
            // A zero in either dimension falls back to 300 by 400, a portrait ratio. In
            // loadTemplates that gives frameWidth = (int)(3060*300/400 + 0.5) = 2295 and x = (3060
            // - 2295)/2 = 382.
            if (width == 0 || height == 0) {
                width = 300;
                height = 400;
            }
            // Must run before loadTemplates. The count-one branch reads the fields during the
            // load, and setting them later has no effect until the next load.
            setSize(width, height);
        }
        loadTemplates(margin, margin, spacing, type);
    }

    /**
     * Only stores the values; it does not rebuild the list. A caller that changes the size must
     * call loadTemplates again with count 1 for the fitted frame to reflect it.
     */
    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /**
     * Rebuilds the layout list for groupSize photos. outerMargin and padding are forwarded into
     * the pieces and templates, and spacing is used as the template spacing for most layouts.
     * Counts one, three and four are built inline, two goes through addTemplates, and five to nine
     * go to TemplateBuilder.
     */
    public void loadTemplates(int outerMargin, int padding, int spacing, int groupSize) {
        // Running id only for the count-one branch. It starts at 0 and moves up by one if the
        // fitted frame is added, so every later count-one id shifts by one in that case.
        int groupTemplateNums = 0;
        // Clearing first makes a reload replace the old layouts instead of appending a second copy
        // after them.
        this.templates.clear();
        List pieces = new ArrayList();
        ClipPiece clipPiece = new ClipPiece();
        List points = new ArrayList();
        // Count one: each layout has a single piece. Templates here pass padding, or in some cases
        // fixed numbers, into createTemplate, while the pieces use fixed 10, 30 or 0 values rather
        // than the caller's margins.
        if (groupSize == 1) {
            // Frame fitted to the given aspect ratio inside the 3060 x 3060 template canvas
            if (this.width > 0 && this.height > 0) {
                int x;
                int y;
                int frameWidth;
                int frameHeight;
                // A portrait size keeps the full canvas height and shrinks the width. For 300 by
                // 400: frameWidth = (int)(3060*300/400 + 0.5) = (int)2295.5 = 2295, then x = 765/2
                // = 382 with integer division, and y = 0.
                if (this.height > this.width) {
                    frameWidth = (int) ((3060.0f * ((float) this.width)) / ((float) this.height) + 0.5f);
                    x = (3060 - frameWidth) / 2;
                    frameHeight = 3060;
                    y = 0;
                } else {
                    // Landscape and square sizes keep the full width. For 1920 by 1080:
                    // frameHeight = (int)(3060*1080/1920 + 0.5) = (int)1721.75 = 1721 and y =
                    // (3060 - 1721)/2 = 669. A square size gives the whole 3060 canvas with x and
                    // y both 0.
                    frameHeight = (int) ((3060.0f * ((float) this.height)) / ((float) this.width) + 0.5f);
                    y = (3060 - frameHeight) / 2;
                    x = 0;
                    frameWidth = 3060;
                }
                // Fresh lists are made so that the fitted piece does not share list objects with
                // the pieces built after it.
                pieces = new ArrayList();
                points = new ArrayList();
                // Corners are added as top-left, top-right, bottom-right, bottom-left in canvas
                // coordinates, where y grows downwards. The other rectangular pieces in this class
                // follow the same order.
                points.add(createPoint(x, y));
                points.add(createPoint(frameWidth + x, y));
                points.add(createPoint(frameWidth + x, frameHeight + y));
                points.add(createPoint(x, frameHeight + y));
                // This piece is built with zeros for all three numeric arguments, where the
                // count-one layouts that follow use 10, 30, 30. The frame therefore differs from
                // the inset square in those settings as well as in shape.
                pieces.add(new ClipPiece(points, 0, 0, 0));
                // Takes id 0 and is placed first in the list, so index 0 is the fitted frame
                // whenever a size was set.
                this.templates.add(createTemplate("g1_n_c", "template/g1_n_c.png", pieces, 10, 0, padding));
                // After this, the next layout gets id 1 instead of 0.
                groupTemplateNums = 0 + 1;
            }
            pieces = new ArrayList();
            points = new ArrayList();
            // A square inset 30 units on every side of the 3060 canvas, from 30 to 3030 on both
            // axes.
            points.add(createPoint(30, 30));
            points.add(createPoint(3030, 30));
            points.add(createPoint(3030, 3030));
            points.add(createPoint(30, 3030));
            pieces.add(new ClipPiece(points, 10, 30, 30));
            this.templates.add(createTemplate("g1_1", "template/g1_1.png", pieces, 10, groupTemplateNums, padding));
            groupTemplateNums++;
            pieces = new ArrayList();
            points = new ArrayList();
            points.add(createPoint(0, 0));
            points.add(createPoint(3060, 0));
            points.add(createPoint(3060, 3060));
            points.add(createPoint(0, 3060));
            // Covers the whole canvas and uses a mask image loaded from assets with the context.
            // The masked flag set next is applied only to these single-photo mask layouts.
            clipPiece = new ClipPiece(points, 10, 30, 30, "template/mask/mask_heart.png", this.context);
            clipPiece.setMasked(true);
            pieces.add(clipPiece);
            this.templates.add(createTemplate("g1_n_6", "template/g1_n_6.png", pieces, 10, groupTemplateNums, padding));
            groupTemplateNums++;
            pieces = new ArrayList();
            points = new ArrayList();
            points.add(createPoint(0, 0));
            points.add(createPoint(3060, 0));
            points.add(createPoint(3060, 3060));
            points.add(createPoint(0, 3060));
            // Same full-canvas piece with a circle mask. It is also marked non-rotatable, which
            // the heart layout above does not do.
            clipPiece = new ClipPiece(points, 10, 30, 30, "template/mask/mask_circle.png", this.context);
            clipPiece.setMasked(true);
            clipPiece.setRotatable(false);
            pieces.add(clipPiece);
            this.templates.add(createTemplate("g1_n_5", "template/g1_n_5.png", pieces, 10, groupTemplateNums, padding));
            groupTemplateNums++;
            pieces = new ArrayList();
            points = new ArrayList();
            // An eight-vertex outline. The notch at (1532, 686) sits between two top peaks, and
            // the outline closes down to a single bottom point at (1533, 2676).
            points.add(createPoint(933, 386));
            points.add(createPoint(1532, 686));
            points.add(createPoint(2133, 386));
            points.add(createPoint(2680, 850));
            points.add(createPoint(2680, 1653));
            points.add(createPoint(1533, 2676));
            points.add(createPoint(386, 1653));
            points.add(createPoint(386, 850));
            pieces.add(new ClipPiece(points, 10, 30, 30));
            this.templates.add(createTemplate("g1_n_1", "template/g1_n_1.png", pieces, 10, groupTemplateNums, padding));
            groupTemplateNums++;
            pieces = new ArrayList();
            points = new ArrayList();
            // A diamond whose four vertices lie on the canvas centre lines, each 310 units in from
            // the border.
            points.add(createPoint(1530, 310));
            points.add(createPoint(2750, 1530));
            points.add(createPoint(1530, 2750));
            points.add(createPoint(310, 1530));
            pieces.add(new ClipPiece(points, 10, 30, 30));
            this.templates.add(createTemplate("g1_n_2", "template/g1_n_2.png", pieces, 10, groupTemplateNums, padding));
            groupTemplateNums++;
            pieces = new ArrayList();
            points = new ArrayList();
            // A six-vertex outline that is symmetric about x = 1530. Its top and bottom vertices
            // are 310 units from the top and bottom borders.
            points.add(createPoint(1530, 310));
            points.add(createPoint(2650, 920));
            points.add(createPoint(2650, 2138));
            points.add(createPoint(1530, 2750));
            points.add(createPoint(409, 2138));
            points.add(createPoint(409, 920));
            pieces.add(new ClipPiece(points, 10, 30, 30));
            this.templates.add(createTemplate("g1_n_3", "template/g1_n_3.png", pieces, 10, groupTemplateNums, padding));
            groupTemplateNums++;
            pieces = new ArrayList();
            points = new ArrayList();
            // A four-sided slanted shape. The top edge runs from x 852 to 2994 and the bottom edge
            // from x 63 to 2207, both across almost the full height.
            points.add(createPoint(852, 64));
            points.add(createPoint(2994, 64));
            points.add(createPoint(2207, 2994));
            points.add(createPoint(63, 2994));
            pieces.add(new ClipPiece(points, 10, 30, 30));
            this.templates.add(createTemplate("g1_n_4", "template/g1_n_4.png", pieces, 10, groupTemplateNums, padding));
            groupTemplateNums++;
            pieces = new ArrayList();
            points = new ArrayList();
            points.add(createPoint(0, 0));
            points.add(createPoint(3060, 0));
            points.add(createPoint(3060, 3060));
            points.add(createPoint(0, 3060));
            // A full-canvas piece with zero piece settings. The template is given 0 spacing rather
            // than a fixed 10 or the caller's spacing.
            pieces.add(new ClipPiece(points, 0, 0, 0));
            this.templates.add(createTemplate("g1_2", "template/g1_2.png", pieces, 0, groupTemplateNums, padding));
            groupTemplateNums++;
            pieces = new ArrayList();
            points = new ArrayList();
            // A vertical band 2060 wide, with 500 units left free on both the left and the right.
            // From here on, the count-one templates take the caller's spacing.
            points.add(createPoint(500, 0));
            points.add(createPoint(2560, 0));
            points.add(createPoint(2560, 3060));
            points.add(createPoint(500, 3060));
            pieces.add(new ClipPiece(points, 10, 0, 0));
            this.templates.add(createTemplate("g1_3", "template/g1_3.png", pieces, spacing, groupTemplateNums, padding));
            groupTemplateNums++;
            pieces = new ArrayList();
            points = new ArrayList();
            // The same 2060 band laid horizontally, leaving 500 units at the top and bottom.
            points.add(createPoint(0, 500));
            points.add(createPoint(3060, 500));
            points.add(createPoint(3060, 2560));
            points.add(createPoint(0, 2560));
            pieces.add(new ClipPiece(points, 10, 0, 0));
            this.templates.add(createTemplate("g1_4", "template/g1_4.png", pieces, spacing, groupTemplateNums, padding));
            groupTemplateNums++;
            pieces = new ArrayList();
            points = new ArrayList();
            // A narrower vertical band from 750 to 2310, which is 1560 wide and still centred with
            // 750 on each side.
            points.add(createPoint(750, 0));
            points.add(createPoint(2310, 0));
            points.add(createPoint(2310, 3060));
            points.add(createPoint(750, 3060));
            pieces.add(new ClipPiece(points, 10, 0, 0));
            this.templates.add(createTemplate("g1_5", "template/g1_5.png", pieces, spacing, groupTemplateNums, padding));
            groupTemplateNums++;
            pieces = new ArrayList();
            points = new ArrayList();
            // A centred square 2460 on a side, inset 300 units from every border. It is the last
            // count-one layout, so the running id is not increased after it.
            points.add(createPoint(300, 300));
            points.add(createPoint(2760, 300));
            points.add(createPoint(2760, 2760));
            points.add(createPoint(300, 2760));
            pieces.add(new ClipPiece(points, 10, 0, 0));
            this.templates.add(createTemplate("g1_10", "template/g1_10.png", pieces, spacing, groupTemplateNums, padding));
        } else if (groupSize == 2) {
            // Count two is built by addTemplates, with the explicit ids starting at 0.
            addTemplates(outerMargin, padding, spacing, 0);
        } else if (groupSize == 3) {
            // Count three, first layout: the left half plus the top-right and bottom-right
            // quarters. Ids from here on are written as literals rather than kept in a counter.
            pieces = new ArrayList();
            points = new ArrayList();
            points.add(createPoint(0, 0));
            // Points on the shared divider x = 1530 get vertical line index 1, and points on the
            // canvas border get 0. The same coordinate and indices are repeated in each piece that
            // touches the divider, so neighbouring pieces hold matching values.
            points.add(createEdgePoint(1530, 0, 1, 0));
            points.add(createEdgePoint(1530, 3060, 1, 0));
            points.add(createPoint(0, 3060));
            // From here on, each piece receives padding and then outerMargin. A constructor-driven
            // load passes the same value for both.
            pieces.add(new ClipPiece(points, 10, padding, outerMargin));
            points = new ArrayList();
            points.add(createEdgePoint(1530, 0, 1, 0));
            points.add(createPoint(3060, 0));
            points.add(createEdgePoint(3060, 1530, 0, 1));
            // The centre point (1530, 1530) carries index 1 for both lines, because it lies where
            // the vertical divider meets the horizontal one on the right half.
            points.add(createEdgePoint(1530, 1530, 1, 1));
            pieces.add(new ClipPiece(points, 10, padding, outerMargin));
            points = new ArrayList();
            points.add(createEdgePoint(1530, 1530, 1, 1));
            points.add(createEdgePoint(3060, 1530, 0, 1));
            points.add(createPoint(3060, 3060));
            points.add(createEdgePoint(1530, 3060, 1, 0));
            pieces.add(new ClipPiece(points, 10, padding, outerMargin));
            // Icon and image both come from the same asset path. The literal 0 is this layout's id
            // within count three.
            this.templates.add(createTemplate("g3_5", "template/g3_5.png", pieces, spacing, 0, padding));
            // Mirror of the previous layout: two quarters on the left and a full-height half on
            // the right.
            pieces = new ArrayList();
            points = new ArrayList();
            points.add(createPoint(0, 0));
            points.add(createEdgePoint(1530, 0, 1, 0));
            points.add(createEdgePoint(1530, 1530, 1, 1));
            points.add(createEdgePoint(0, 1530, 0, 1));
            pieces.add(new ClipPiece(points, 10, padding, outerMargin));
            points = new ArrayList();
            points.add(createEdgePoint(0, 1530, 0, 1));
            points.add(createEdgePoint(1530, 1530, 1, 1));
            points.add(createEdgePoint(1530, 3060, 1, 0));
            points.add(createPoint(0, 3060));
            pieces.add(new ClipPiece(points, 10, padding, outerMargin));
            points = new ArrayList();
            points.add(createEdgePoint(1530, 0, 1, 0));
            points.add(createPoint(3060, 0));
            points.add(createPoint(3060, 3060));
            points.add(createEdgePoint(1530, 3060, 1, 0));
            pieces.add(new ClipPiece(points, 10, padding, outerMargin));
            this.templates.add(createTemplate("g3_6", "template/g3_6.png", pieces, spacing, 1, padding));
            // Two quarters on top and a full-width half at the bottom. The horizontal line y =
            // 1530 spans the full width here, so its end points at x 0 and 3060 both get
            // horizontal index 1.
            pieces = new ArrayList();
            points = new ArrayList();
            points.add(createPoint(0, 0));
            points.add(createEdgePoint(1530, 0, 1, 0));
            points.add(createEdgePoint(1530, 1530, 1, 1));
            points.add(createEdgePoint(0, 1530, 0, 1));
            pieces.add(new ClipPiece(points, 10, padding, outerMargin));
            points = new ArrayList();
            points.add(createEdgePoint(1530, 0, 1, 0));
            // The top-right corner is built as an edge point with both indices 0. Elsewhere in
            // this class, corners are plain points with no line indices set.
            points.add(createEdgePoint(3060, 0, 0, 0));
            points.add(createEdgePoint(3060, 1530, 0, 1));
            points.add(createEdgePoint(1530, 1530, 1, 1));
            pieces.add(new ClipPiece(points, 10, padding, outerMargin));
            points = new ArrayList();
            points.add(createEdgePoint(0, 1530, 0, 1));
            points.add(createEdgePoint(3060, 1530, 0, 1));
            points.add(createPoint(3060, 3060));
            points.add(createEdgePoint(0, 3060, 0, 0));
            pieces.add(new ClipPiece(points, 10, padding, outerMargin));
            this.templates.add(createTemplate("g3_8", "template/g3_8.png", pieces, spacing, 2, padding));
            // A full-width top half above two bottom quarters, split at x = 1530.
            pieces = new ArrayList();
            points = new ArrayList();
            points.add(createPoint(0, 0));
            points.add(createPoint(3060, 0));
            points.add(createEdgePoint(3060, 1530, 0, 1));
            points.add(createEdgePoint(0, 1530, 0, 1));
            pieces.add(new ClipPiece(points, 10, padding, outerMargin));
            points = new ArrayList();
            points.add(createEdgePoint(0, 1530, 0, 1));
            points.add(createEdgePoint(1530, 1530, 1, 1));
            points.add(createEdgePoint(1530, 3060, 1, 0));
            points.add(createPoint(0, 3060));
            pieces.add(new ClipPiece(points, 10, padding, outerMargin));
            points = new ArrayList();
            points.add(createEdgePoint(1530, 1530, 1, 1));
            points.add(createEdgePoint(3060, 1530, 0, 1));
            points.add(createPoint(3060, 3060));
            points.add(createEdgePoint(1530, 3060, 1, 0));
            pieces.add(new ClipPiece(points, 10, padding, outerMargin));
            this.templates.add(createTemplate("g3_7", "template/g3_7.png", pieces, spacing, 3, padding));
            pieces = new ArrayList();
            // createRectPoints takes the x range first and the y range second. This call gives
            // corners (68,68), (2992,68), (2992,1613) and (68,1613).
            points = createRectPoints(68, 2992, 68, 1613);
            // Each piece here has its own mask image from an asset subfolder. These pieces pass
            // padding twice and 0 where the divided layouts pass 10.
            pieces.add(new ClipPiece(points, 0, padding, padding, "template/mask/3/g3_n_9/img_1.png", this.context));
            points = createRectPoints(68, 2992, 1428, 2991);
            pieces.add(new ClipPiece(points, 0, padding, padding, "template/mask/3/g3_n_9/img_2.png", this.context));
            // The third piece sits over the middle of the two stacked pieces, from x 855 to 2205
            // and y 925 to 2046, so it overlaps both of them.
            points = createRectPoints(855, 2205, 925, 2046);
            pieces.add(new ClipPiece(points, 0, padding, padding, "template/mask/3/g3_n_9/img_3.png", this.context));
            this.templates.add(createTemplate("g3_n_9", "template/g3_n_9.png", pieces, spacing, 4, padding));
            pieces = new ArrayList();
            points = createRectPoints(69, 2992, 68, 1644);
            pieces.add(new ClipPiece(points, 0, padding, padding, "template/mask/3/g3_n_10/img_1.png", this.context));
            points = createRectPoints(69, 2992, 1428, 2991);
            pieces.add(new ClipPiece(points, 0, padding, padding, "template/mask/3/g3_n_10/img_2.png", this.context));
            // A centred square from 1016 to 2044 on both axes, 1028 on a side, placed over the two
            // stacked pieces.
            points = createRectPoints(1016, 2044, 1016, 2044);
            pieces.add(new ClipPiece(points, 0, padding, padding, "template/mask/3/g3_n_10/img_3.png", this.context));
            this.templates.add(createTemplate("g3_n_10", "template/g3_n_10.png", pieces, spacing, 5, padding));
            // Asset-backed layouts are described by files in a folder rather than by pieces built
            // here. They take group 3 and get no explicit id; the next built layout resumes with
            // id 10.
            this.templates.add(createAssetTemplate("g3p_2", "template/3/2/", 3, "2", padding, spacing));
            this.templates.add(createAssetTemplate("g3p_3", "template/3/3/", 3, "2", padding, spacing));
            this.templates.add(createAssetTemplate("g3p_4", "template/3/4/", 3, "2", padding, spacing));
            this.templates.add(createAssetTemplate("g3p_5", "template/3/5/", 3, "2", padding, spacing));
            pieces = new ArrayList();
            points = new ArrayList();
            // Two diagonals cut the canvas into a top triangle, a middle four-sided band and a
            // bottom triangle. These use plain points with no line indices.
            points.add(createPoint(0, 0));
            points.add(createPoint(3060, 0));
            points.add(createPoint(0, 1530));
            pieces.add(new ClipPiece(points, 10, padding, outerMargin));
            points = new ArrayList();
            points.add(createPoint(0, 1530));
            points.add(createPoint(3060, 0));
            points.add(createPoint(3060, 1530));
            points.add(createPoint(0, 3060));
            pieces.add(new ClipPiece(points, 10, padding, outerMargin));
            points = new ArrayList();
            points.add(createPoint(0, 3060));
            points.add(createPoint(3060, 1530));
            points.add(createPoint(3060, 3060));
            pieces.add(new ClipPiece(points, 10, padding, outerMargin));
            this.templates.add(createTemplate("g3_n_1", "template/g3_n_1.png", pieces, spacing, 10, padding));
            pieces = new ArrayList();
            points = new ArrayList();
            points.add(createPoint(0, 0));
            // Three pieces meet at the inner point (1444, 1502), which the two upper pieces share.
            // The bottom piece is bounded by the straight line from (0, 1020) to (3060, 2040).
            points.add(createPoint(2040, 0));
            points.add(createPoint(1444, 1502));
            points.add(createPoint(0, 1020));
            pieces.add(new ClipPiece(points, 10, padding, outerMargin));
            points = new ArrayList();
            points.add(createPoint(2040, 0));
            points.add(createPoint(3060, 0));
            points.add(createPoint(3060, 2040));
            points.add(createPoint(1444, 1502));
            pieces.add(new ClipPiece(points, 10, padding, outerMargin));
            points = new ArrayList();
            points.add(createPoint(0, 1020));
            points.add(createPoint(3060, 2040));
            points.add(createPoint(3060, 3060));
            points.add(createPoint(0, 3060));
            pieces.add(new ClipPiece(points, 10, padding, outerMargin));
            this.templates.add(createTemplate("g3_n_2", "template/g3_n_2.png", pieces, spacing, 11, padding));
            pieces = new ArrayList();
            points = new ArrayList();
            // Three columns 1020 wide with slanted tops and bottoms. Each column is offset by 620
            // from its neighbour, making a zigzag across the canvas.
            points.add(createPoint(0, 620));
            points.add(createPoint(1020, 0));
            points.add(createPoint(1020, 2440));
            points.add(createPoint(0, 3060));
            pieces.add(new ClipPiece(points, 10, padding, outerMargin));
            points = new ArrayList();
            points.add(createPoint(1020, 0));
            points.add(createPoint(2040, 620));
            points.add(createPoint(2040, 3060));
            points.add(createPoint(1020, 2440));
            pieces.add(new ClipPiece(points, 10, padding, outerMargin));
            points = new ArrayList();
            points.add(createPoint(2040, 620));
            points.add(createPoint(3060, 0));
            points.add(createPoint(3060, 2440));
            points.add(createPoint(2040, 3060));
            pieces.add(new ClipPiece(points, 10, padding, outerMargin));
            this.templates.add(createTemplate("g3_n_3", "template/g3_n_3.png", pieces, spacing, 12, padding));
            pieces = new ArrayList();
            points = new ArrayList();
            points.add(createPoint(0, 0));
            points.add(createPoint(3060, 0));
            // Three horizontal strips. y = 1020 gets horizontal index 1 and y = 2040 gets index 2,
            // and each value is repeated in both strips that touch that line.
            points.add(createEdgePoint(3060, 1020, 0, 1));
            points.add(createEdgePoint(0, 1020, 0, 1));
            pieces.add(new ClipPiece(points, 10, padding, outerMargin));
            points = new ArrayList();
            points.add(createEdgePoint(0, 1020, 0, 1));
            points.add(createEdgePoint(3060, 1020, 0, 1));
            points.add(createEdgePoint(3060, 2040, 0, 2));
            points.add(createEdgePoint(0, 2040, 0, 2));
            pieces.add(new ClipPiece(points, 10, padding, outerMargin));
            points = new ArrayList();
            points.add(createEdgePoint(0, 2040, 0, 2));
            points.add(createEdgePoint(3060, 2040, 0, 2));
            points.add(createPoint(3060, 3060));
            points.add(createPoint(0, 3060));
            pieces.add(new ClipPiece(points, 10, padding, outerMargin));
            this.templates.add(createTemplate("g3_1", "template/g3_1.png", pieces, spacing, 13, padding));
            pieces = new ArrayList();
            points = new ArrayList();
            points.add(createPoint(0, 0));
            // The vertical counterpart of the strips above: columns split at x 1020 with vertical
            // index 1 and x 2040 with index 2.
            points.add(createEdgePoint(1020, 0, 1, 0));
            points.add(createEdgePoint(1020, 3060, 1, 0));
            points.add(createPoint(0, 3060));
            pieces.add(new ClipPiece(points, 10, padding, outerMargin));
            points = new ArrayList();
            points.add(createEdgePoint(1020, 0, 1, 0));
            points.add(createEdgePoint(2040, 0, 2, 0));
            points.add(createEdgePoint(2040, 3060, 2, 0));
            points.add(createEdgePoint(1020, 3060, 1, 0));
            pieces.add(new ClipPiece(points, 10, padding, outerMargin));
            points = new ArrayList();
            points.add(createEdgePoint(2040, 0, 2, 0));
            points.add(createPoint(3060, 0));
            points.add(createPoint(3060, 3060));
            points.add(createEdgePoint(2040, 3060, 2, 0));
            pieces.add(new ClipPiece(points, 10, padding, outerMargin));
            this.templates.add(createTemplate("g3_2", "template/g3_2.png", pieces, spacing, 14, padding));
            pieces = new ArrayList();
            points = new ArrayList();
            points.add(createPoint(0, 0));
            points.add(createPoint(3060, 0));
            points.add(createPoint(3060, 3060));
            points.add(createPoint(0, 3060));
            // The background piece covers the whole canvas. Unlike the divided layouts, it passes
            // the caller's spacing as its second argument instead of 10.
            pieces.add(new ClipPiece(points, spacing, padding, outerMargin));
            points = new ArrayList();
            // A diamond whose vertices lie on the canvas centre lines, 1190 units from the centre.
            // It is drawn over the background piece.
            points.add(createPoint(1530, 340));
            points.add(createPoint(2720, 1530));
            points.add(createPoint(1530, 2720));
            points.add(createPoint(340, 1530));
            ClipPiece cp = new ClipPiece(points, spacing, padding, outerMargin);
            // The overlay is marked curved and made non-rotatable. The background piece keeps the
            // defaults of a newly built ClipPiece.
            cp.setCurved(true);
            cp.setRotatable(false);
            pieces.add(cp);
            points = new ArrayList();
            // A second, smaller diamond, 1075 units from the centre, listed starting from its left
            // vertex. Both overlays therefore sit inside one another over the same background.
            points.add(createPoint(455, 1530));
            points.add(createPoint(1530, 455));
            points.add(createPoint(2606, 1530));
            points.add(createPoint(1530, 2606));
            cp = new ClipPiece(points, spacing, padding, outerMargin);
            cp.setCurved(true);
            cp.setRotatable(false);
            pieces.add(cp);
            this.templates.add(createTemplate("g3_n_4", "template/g3_n_4.png", pieces, spacing, 15, padding));
            pieces = new ArrayList();
            points = new ArrayList();
            points.add(createPoint(0, 0));
            points.add(createPoint(3060, 0));
            points.add(createPoint(3060, 3060));
            points.add(createPoint(0, 3060));
            pieces.add(new ClipPiece(points, spacing, padding, outerMargin));
            points = new ArrayList();
            // Two identical six-vertex overlays are stacked in the right part of the canvas. The
            // lower one is the upper one moved down by 1394, for example 559 plus 1394 gives 1953.
            points.add(createPoint(1880, 559));
            points.add(createPoint(2354, 286));
            points.add(createPoint(2828, 559));
            points.add(createPoint(2828, 1107));
            points.add(createPoint(2354, 1380));
            points.add(createPoint(1880, 1107));
            cp = new ClipPiece(points, spacing, padding, outerMargin);
            cp.setCurved(true);
            cp.setRotatable(false);
            pieces.add(cp);
            points = new ArrayList();
            points.add(createPoint(1880, 1953));
            points.add(createPoint(2354, 1680));
            points.add(createPoint(2828, 1953));
            points.add(createPoint(2828, 2501));
            points.add(createPoint(2354, 2774));
            points.add(createPoint(1880, 2501));
            cp = new ClipPiece(points, spacing, padding, outerMargin);
            cp.setCurved(true);
            cp.setRotatable(false);
            pieces.add(cp);
            this.templates.add(createTemplate("g3_n_5", "template/g3_n_5.png", pieces, spacing, 16, padding));
            pieces = new ArrayList();
            // Three rectangles with no masks: a tall one on the left (251 to 1709 by 281 to 2779)
            // and two 834-unit squares on the right.
            points = createRectPoints(251, 1709, 281, 2779);
            pieces.add(new ClipPiece(points, 0, padding, padding));
            points = createRectPoints(1980, 2814, 479, 1313);
            pieces.add(new ClipPiece(points, 0, padding, padding));
            points = createRectPoints(1902, 2736, 1789, 2623);
            pieces.add(new ClipPiece(points, 0, padding, padding));
            this.templates.add(createTemplate("g3_n_7", "template/g3_n_7.png", pieces, spacing, 17, padding));
            pieces = new ArrayList();
            // The left square runs from 274 to 1773 across and 294 to 1793 down, which is 1499 on
            // each side. Two smaller 831-unit squares sit to its right.
            points = createRectPoints(274, 1773, 294, 1793);
            pieces.add(new ClipPiece(points, 0, padding, padding));
            points = createRectPoints(1954, 2785, 825, 1656);
            pieces.add(new ClipPiece(points, 0, padding, padding));
            points = createRectPoints(1954, 2785, 1934, 2765);
            pieces.add(new ClipPiece(points, 0, padding, padding));
            this.templates.add(createTemplate("g3_n_8", "template/g3_n_8.png", pieces, spacing, 18, padding));
            pieces = new ArrayList();
            points = new ArrayList();
            points.add(createPoint(0, 0));
            points.add(createPoint(3060, 0));
            points.add(createPoint(3060, 3060));
            points.add(createPoint(0, 3060));
            pieces.add(new ClipPiece(points, spacing, padding, outerMargin));
            points = new ArrayList();
            // Two seven-vertex halves over a full-canvas background. They meet along a bent middle
            // line near x = 1530, and their coordinates on that line differ slightly, for example
            // 1566 against 1600 at y = 1500.
            points.add(createPoint(386, 932));
            points.add(createPoint(926, 475));
            points.add(createPoint(1490, 757));
            points.add(createPoint(1566, 1500));
            points.add(createPoint(1452, 2244));
            points.add(createPoint(1494, 2722));
            points.add(createPoint(386, 1740));
            pieces.add(new ClipPiece(points, spacing, padding, outerMargin));
            points = new ArrayList();
            points.add(createPoint(1527, 776));
            points.add(createPoint(2133, 475));
            points.add(createPoint(2674, 932));
            points.add(createPoint(2674, 1740));
            points.add(createPoint(1532, 2756));
            points.add(createPoint(1487, 2244));
            points.add(createPoint(1600, 1500));
            pieces.add(new ClipPiece(points, spacing, padding, outerMargin));
            this.templates.add(createTemplate("g3_n_6", "template/g3_n_6.png", pieces, spacing, 19, padding));
            pieces = new ArrayList();
            points = new ArrayList();
            // Three columns, each 770 wide and about 1840 tall, stepping down from left to right.
            // The tops are at 260, 610 and 970.
            points.add(createPoint(190, 260));
            points.add(createPoint(960, 260));
            points.add(createPoint(960, 2100));
            points.add(createPoint(190, 2100));
            pieces.add(new ClipPiece(points, 10, padding, outerMargin));
            points = new ArrayList();
            points.add(createPoint(1150, 610));
            points.add(createPoint(1920, 610));
            points.add(createPoint(1920, 2450));
            points.add(createPoint(1150, 2450));
            pieces.add(new ClipPiece(points, 10, padding, outerMargin));
            points = new ArrayList();
            points.add(createPoint(2110, 970));
            points.add(createPoint(2880, 970));
            points.add(createPoint(2880, 2710));
            points.add(createPoint(2110, 2710));
            pieces.add(new ClipPiece(points, 10, padding, outerMargin));
            this.templates.add(createTemplate("g3X_12", "template/Artboard3_12.png", pieces, spacing, 20, padding));
            pieces = new ArrayList();
            points = new ArrayList();
            // Two 1120-unit squares are stacked on the left, with a tall piece from 270 to 2810 on
            // the right.
            points.add(createPoint(270, 270));
            points.add(createPoint(1390, 270));
            points.add(createPoint(1390, 1390));
            points.add(createPoint(270, 1390));
            pieces.add(new ClipPiece(points, 10, padding, outerMargin));
            points = new ArrayList();
            points.add(createPoint(270, 1660));
            points.add(createPoint(1390, 1660));
            points.add(createPoint(1390, 2780));
            points.add(createPoint(270, 2780));
            pieces.add(new ClipPiece(points, 10, padding, outerMargin));
            points = new ArrayList();
            points.add(createPoint(1660, 270));
            points.add(createPoint(2780, 270));
            points.add(createPoint(2780, 2810));
            points.add(createPoint(1660, 2810));
            pieces.add(new ClipPiece(points, 10, padding, outerMargin));
            this.templates.add(createTemplate("g3X_10", "template/Artboard3_10.png", pieces, spacing, 21, padding));
            pieces = new ArrayList();
            points = new ArrayList();
            // The mirror of the previous arrangement: a tall piece on the left and two stacked
            // pieces on the right.
            points.add(createPoint(270, 270));
            points.add(createPoint(1390, 270));
            points.add(createPoint(1390, 2810));
            points.add(createPoint(270, 2810));
            pieces.add(new ClipPiece(points, 10, padding, outerMargin));
            points = new ArrayList();
            points.add(createPoint(1660, 270));
            points.add(createPoint(2780, 270));
            points.add(createPoint(2780, 1380));
            points.add(createPoint(1660, 1380));
            pieces.add(new ClipPiece(points, 10, padding, outerMargin));
            points = new ArrayList();
            points.add(createPoint(1660, 1660));
            points.add(createPoint(2780, 1660));
            points.add(createPoint(2780, 2780));
            points.add(createPoint(1660, 2780));
            pieces.add(new ClipPiece(points, 10, padding, outerMargin));
            this.templates.add(createTemplate("g3_13", "template/Artboard3_13.png", pieces, spacing, 22, padding));
            pieces = new ArrayList();
            points = new ArrayList();
            // Three 860-unit squares are placed along a diagonal from the top-left to the
            // bottom-right of the canvas.
            points.add(createPoint(240, 120));
            points.add(createPoint(1100, 120));
            points.add(createPoint(1100, 960));
            points.add(createPoint(240, 960));
            pieces.add(new ClipPiece(points, 10, padding, outerMargin));
            points = new ArrayList();
            points.add(createPoint(1100, 1100));
            points.add(createPoint(1960, 1100));
            points.add(createPoint(1960, 1960));
            points.add(createPoint(1100, 1960));
            pieces.add(new ClipPiece(points, 10, padding, outerMargin));
            points = new ArrayList();
            points.add(createPoint(1950, 2080));
            points.add(createPoint(2810, 2080));
            points.add(createPoint(2810, 2940));
            points.add(createPoint(1950, 2940));
            pieces.add(new ClipPiece(points, 10, padding, outerMargin));
            this.templates.add(createTemplate("g3X_4", "template/Artboard3_4.png", pieces, spacing, 23, padding));
            // More asset-backed layouts for count three. They are added after the built layouts,
            // so they appear last in the list.
            this.templates.add(createAssetTemplate("g3p_1", "template/3/1/", 3, "2", padding, spacing));
            this.templates.add(createAssetTemplate("g3p_6", "template/3/6/", 3, "2", padding, spacing));
            this.templates.add(createAssetTemplate("g3p_7", "template/3/7/", 3, "2", padding, spacing));
            this.templates.add(createAssetTemplate("g3p_8", "template/3/8/", 3, "2", padding, spacing));
            this.templates.add(createAssetTemplate("g3p_9", "template/3/9/", 3, "2", padding, spacing));
            this.templates.add(createAssetTemplate("g3p_10", "template/3/10/", 3, "3", padding, spacing));
            this.templates.add(createAssetTemplate("g3p_11", "template/3/11/", 3, "3", padding, spacing));
            this.templates.add(createAssetTemplate("g3p_12", "template/3/12/", 3, "3", padding, spacing));
            this.templates.add(createAssetTemplate("g3p_13", "template/3/13/", 3, "3", padding, spacing));
            this.templates.add(createAssetTemplate("g3p_14", "template/3/14/", 3, "3", padding, spacing));
            this.templates.add(createAssetTemplate("g3p_15", "template/3/15/", 3, "3", padding, spacing));
            this.templates.add(createAssetTemplate("g3p_16", "template/3/16/", 3, "3", padding, spacing));
            this.templates.add(createAssetTemplate("g3p_17", "template/3/17/", 3, "3", padding, spacing));
            this.templates.add(createAssetTemplate("g3p_18", "template/3/18/", 3, "3", padding, spacing));
            this.templates.add(createAssetTemplate("g3p_19", "template/3/19/", 3, "3", padding, spacing));
            this.templates.add(createAssetTemplate("g3p_20", "template/3/20/", 3, "3", padding, spacing));
            this.templates.add(createAssetTemplate("g3p_21", "template/3/21/", 3, "3", padding, spacing));
            this.templates.add(createAssetTemplate("g3p_22", "template/3/22/", 3, "3", padding, spacing));
            this.templates.add(createAssetTemplate("g3p_23", "template/3/23/", 3, "3", padding, spacing));
            this.templates.add(createAssetTemplate("g3p_24", "template/3/24/", 3, "3", padding, spacing));
            this.templates.add(createAssetTemplate("g3p_25", "template/3/25/", 3, "3", padding, spacing));
            this.templates.add(createAssetTemplate("g3p_26", "template/3/26/", 3, "3", padding, spacing));
            this.templates.add(createAssetTemplate("g3p_27", "template/3/27/", 3, "3", padding, spacing));
            this.templates.add(createAssetTemplate("g3p_28", "template/3/28/", 3, "3", padding, spacing));
            this.templates.add(createAssetTemplate("g3p_29", "template/3/29/", 3, "3", padding, spacing));
            this.templates.add(createAssetTemplate("g3p_30", "template/3/30/", 3, "3", padding, spacing));
        } else if (groupSize == 4) {
            // Count four, first layout: four equal quarters. Every internal point on x 1530 gets
            // vertical index 1, and every one on y 1530 gets horizontal index 1.
            pieces = new ArrayList();
            points = new ArrayList();
            points.add(createPoint(0, 0));
            points.add(createEdgePoint(1530, 0, 1, 0));
            points.add(createEdgePoint(1530, 1530, 1, 1));
            points.add(createEdgePoint(0, 1530, 0, 1));
            pieces.add(new ClipPiece(points, 10, padding, outerMargin));
            points = new ArrayList();
            points.add(createEdgePoint(0, 1530, 0, 1));
            points.add(createEdgePoint(1530, 1530, 1, 1));
            points.add(createEdgePoint(1530, 3060, 1, 0));
            points.add(createPoint(0, 3060));
            pieces.add(new ClipPiece(points, 10, padding, outerMargin));
            points = new ArrayList();
            points.add(createEdgePoint(1530, 0, 1, 0));
            points.add(createPoint(3060, 0));
            points.add(createEdgePoint(3060, 1530, 0, 1));
            points.add(createEdgePoint(1530, 1530, 1, 1));
            pieces.add(new ClipPiece(points, 10, padding, outerMargin));
            points = new ArrayList();
            points.add(createEdgePoint(1530, 1530, 1, 1));
            points.add(createEdgePoint(3060, 1530, 0, 1));
            points.add(createPoint(3060, 3060));
            points.add(createEdgePoint(1530, 3060, 1, 0));
            pieces.add(new ClipPiece(points, 10, padding, outerMargin));
            this.templates.add(createTemplate("g4_1", "template/g4_1.png", pieces, spacing, 0, padding));
            // A left column split into thirds at y 1020 (horizontal index 1) and 2040 (index 2),
            // next to a full-height right half.
            pieces = new ArrayList();
            points = new ArrayList();
            points.add(createPoint(0, 0));
            points.add(createEdgePoint(1530, 0, 1, 0));
            points.add(createEdgePoint(1530, 1020, 1, 1));
            points.add(createEdgePoint(0, 1020, 0, 1));
            pieces.add(new ClipPiece(points, 10, padding, outerMargin));
            points = new ArrayList();
            points.add(createEdgePoint(0, 1020, 0, 1));
            points.add(createEdgePoint(1530, 1020, 1, 1));
            points.add(createEdgePoint(1530, 2040, 1, 2));
            points.add(createEdgePoint(0, 2040, 0, 2));
            pieces.add(new ClipPiece(points, 10, padding, outerMargin));
            points = new ArrayList();
            points.add(createEdgePoint(0, 2040, 0, 2));
            points.add(createEdgePoint(1530, 2040, 1, 2));
            points.add(createEdgePoint(1530, 3060, 1, 0));
            points.add(createPoint(0, 3060));
            pieces.add(new ClipPiece(points, 10, padding, outerMargin));
            points = new ArrayList();
            points.add(createEdgePoint(1530, 0, 1, 0));
            points.add(createPoint(3060, 0));
            points.add(createPoint(3060, 3060));
            points.add(createEdgePoint(1530, 3060, 1, 0));
            pieces.add(new ClipPiece(points, 10, padding, outerMargin));
            this.templates.add(createTemplate("g4_2", "template/g4_2.png", pieces, spacing, 1, padding));
            // The mirror of the previous layout: the left half is whole, and the right half is
            // split into thirds.
            pieces = new ArrayList();
            points = new ArrayList();
            points.add(createPoint(0, 0));
            points.add(createEdgePoint(1530, 0, 1, 0));
            points.add(createEdgePoint(1530, 3060, 1, 0));
            points.add(createPoint(0, 3060));
            pieces.add(new ClipPiece(points, 10, padding, outerMargin));
            points = new ArrayList();
            points.add(createEdgePoint(1530, 0, 1, 0));
            points.add(createPoint(3060, 0));
            points.add(createEdgePoint(3060, 1020, 0, 1));
            points.add(createEdgePoint(1530, 1020, 1, 1));
            pieces.add(new ClipPiece(points, 10, padding, outerMargin));
            points = new ArrayList();
            points.add(createEdgePoint(1530, 1020, 1, 1));
            points.add(createEdgePoint(3060, 1020, 0, 1));
            points.add(createEdgePoint(3060, 2040, 0, 2));
            points.add(createEdgePoint(1530, 2040, 1, 2));
            pieces.add(new ClipPiece(points, 10, padding, outerMargin));
            points = new ArrayList();
            points.add(createEdgePoint(1530, 2040, 1, 2));
            points.add(createEdgePoint(3060, 2040, 0, 2));
            points.add(createPoint(3060, 3060));
            points.add(createEdgePoint(1530, 3060, 1, 0));
            pieces.add(new ClipPiece(points, 10, padding, outerMargin));
            this.templates.add(createTemplate("g4_3", "template/g4_3.png", pieces, spacing, 2, padding));
            // A full-width top half above three columns. The columns are split at x 1020 (vertical
            // index 1) and 2040 (index 2), and only in the lower half.
            pieces = new ArrayList();
            points = new ArrayList();
            points.add(createPoint(0, 0));
            points.add(createPoint(3060, 0));
            points.add(createEdgePoint(3060, 1530, 0, 1));
            points.add(createEdgePoint(0, 1530, 0, 1));
            pieces.add(new ClipPiece(points, 10, padding, outerMargin));
            points = new ArrayList();
            points.add(createEdgePoint(0, 1530, 0, 1));
            points.add(createEdgePoint(1020, 1530, 1, 1));
            points.add(createEdgePoint(1020, 3060, 1, 0));
            points.add(createPoint(0, 3060));
            pieces.add(new ClipPiece(points, 10, padding, outerMargin));
            points = new ArrayList();
            points.add(createEdgePoint(1020, 1530, 1, 1));
            points.add(createEdgePoint(2040, 1530, 2, 1));
            points.add(createEdgePoint(2040, 3060, 2, 0));
            points.add(createEdgePoint(1020, 3060, 1, 0));
            pieces.add(new ClipPiece(points, 10, padding, outerMargin));
            points = new ArrayList();
            points.add(createEdgePoint(2040, 1530, 2, 1));
            points.add(createEdgePoint(3060, 1530, 0, 1));
            points.add(createPoint(3060, 3060));
            points.add(createEdgePoint(2040, 3060, 2, 0));
            pieces.add(new ClipPiece(points, 10, padding, outerMargin));
            this.templates.add(createTemplate("g4_4", "template/g4_4.png", pieces, spacing, 3, padding));
            pieces = new ArrayList();
            // Four rectangles of about 1030 units, each with its own mask image. The literal id 3
            // is passed here as well as for the previous layout.
            points = createRectPoints(410, 1437, 475, 1509);
            pieces.add(new ClipPiece(points, 0, padding, padding, "template/mask/4/g4_n_15/img_1.png", this.context));
            points = createRectPoints(1605, 2639, 481, 1508);
            pieces.add(new ClipPiece(points, 0, padding, padding, "template/mask/4/g4_n_15/img_2.png", this.context));
            points = createRectPoints(420, 1454, 1659, 2686);
            pieces.add(new ClipPiece(points, 0, padding, padding, "template/mask/4/g4_n_15/img_3.png", this.context));
            points = createRectPoints(1602, 2629, 1675, 2709);
            pieces.add(new ClipPiece(points, 0, padding, padding, "template/mask/4/g4_n_15/img_4.png", this.context));
            this.templates.add(createTemplate("g4_n_15", "template/g4_n_15.png", pieces, spacing, 3, padding));
            pieces = new ArrayList();
            // The first piece is a 1558-unit square. All four pieces load the same mask file, so
            // they share one mask shape at different sizes.
            points = createRectPoints(180, 1738, 194, 1752);
            pieces.add(new ClipPiece(points, 0, padding, padding, "template/mask/4/g4_n_16/img_1.png", this.context));
            points = createRectPoints(1838, 2874, 208, 1244);
            pieces.add(new ClipPiece(points, 0, padding, padding, "template/mask/4/g4_n_16/img_1.png", this.context));
            points = createRectPoints(1527, 2563, 1231, 2267);
            pieces.add(new ClipPiece(points, 0, padding, padding, "template/mask/4/g4_n_16/img_1.png", this.context));
            points = createRectPoints(489, 1525, 1826, 2862);
            pieces.add(new ClipPiece(points, 0, padding, padding, "template/mask/4/g4_n_16/img_1.png", this.context));
            this.templates.add(createTemplate("g4_n_16", "template/g4_n_16.png", pieces, spacing, 4, padding));
            this.templates.add(createAssetTemplate("g4p_1", "template/4/1/", 4, "2", padding, spacing));
            this.templates.add(createAssetTemplate("g4p_2", "template/4/2/", 4, "2", padding, spacing));
            this.templates.add(createAssetTemplate("g4p_8", "template/4/8/", 4, "2", padding, spacing));
            pieces = new ArrayList();
            points = new ArrayList();
            // Four masked squares that overlap: two 1980 squares in opposite corners and two 1530
            // quarters on the other corners. The first square runs from 0 to 1980, past the
            // centre.
            points.add(createPoint(0, 0));
            points.add(createPoint(1980, 0));
            points.add(createPoint(1980, 1980));
            points.add(createPoint(0, 1980));
            pieces.add(new ClipPiece(points, 10, padding, outerMargin, "template/mask/4/g_4x/img1.png", this.context));
            points = new ArrayList();
            points.add(createPoint(1530, 0));
            points.add(createPoint(3060, 0));
            points.add(createPoint(3060, 1530));
            points.add(createPoint(1530, 1530));
            pieces.add(new ClipPiece(points, 10, padding, outerMargin, "template/mask/4/g_4x/img2.png", this.context));
            points = new ArrayList();
            points.add(createPoint(1080, 1080));
            points.add(createPoint(3060, 1080));
            points.add(createPoint(3060, 3060));
            points.add(createPoint(1080, 3060));
            pieces.add(new ClipPiece(points, 10, padding, outerMargin, "template/mask/4/g_4x/img3.png", this.context));
            points = new ArrayList();
            points.add(createPoint(0, 1530));
            points.add(createPoint(1530, 1530));
            points.add(createPoint(1530, 3060));
            points.add(createPoint(0, 3060));
            pieces.add(new ClipPiece(points, 10, padding, outerMargin, "template/mask/4/g_4x/img4.png", this.context));
            this.templates.add(createTemplate("g4_x", "template/g4_x.png", pieces, spacing, 8, padding));
            pieces = new ArrayList();
            points = new ArrayList();
            points.add(createPoint(0, 0));
            points.add(createPoint(1530, 0));
            points.add(createPoint(1530, 3060));
            points.add(createPoint(0, 3060));
            pieces.add(new ClipPiece(points, 0, padding, padding, "template/mask/4/g4_n_3/1.png", this.context));
            points = new ArrayList();
            // Four masked pieces that overlap: a left half, an almost full-width top half, a right
            // half and a bottom half. A few coordinates are pulled in by four or five units from
            // the border, for example x 4 and 3056.
            points.add(createPoint(4, 0));
            points.add(createPoint(3056, 0));
            points.add(createPoint(3052, 1526));
            points.add(createPoint(4, 1526));
            pieces.add(new ClipPiece(points, 0, padding, padding, "template/mask/4/g4_n_3/2.png", this.context));
            points = new ArrayList();
            points.add(createPoint(1530, 0));
            points.add(createPoint(3060, 0));
            points.add(createPoint(3060, 3060));
            points.add(createPoint(1530, 3060));
            pieces.add(new ClipPiece(points, 0, padding, padding, "template/mask/4/g4_n_3/3.png", this.context));
            points = new ArrayList();
            points.add(createPoint(5, 1534));
            points.add(createPoint(3055, 1534));
            points.add(createPoint(3055, 3060));
            points.add(createPoint(5, 3060));
            pieces.add(new ClipPiece(points, 0, padding, padding, "template/mask/4/g4_n_3/4.png", this.context));
            this.templates.add(createTemplate("g4_n_3", "template/g4_n_3.png", pieces, spacing, 9, padding));
            pieces = new ArrayList();
            points = new ArrayList();
            points.add(createPoint(0, 0));
            // One vertical index, 1, joins points with different x values: 2040 at the top, 1530
            // at the centre and 1020 at the bottom. The same index can therefore mark a slanted
            // line as well as a straight one.
            points.add(createEdgePoint(2040, 0, 1, 0));
            points.add(createEdgePoint(1530, 1530, 1, 1));
            points.add(createEdgePoint(0, 1020, 0, 1));
            pieces.add(new ClipPiece(points, 10, padding, outerMargin));
            points = new ArrayList();
            points.add(createEdgePoint(2040, 0, 1, 0));
            points.add(createPoint(3060, 0));
            points.add(createEdgePoint(3060, 2040, 0, 1));
            points.add(createEdgePoint(1530, 1530, 1, 1));
            pieces.add(new ClipPiece(points, 10, padding, outerMargin));
            points = new ArrayList();
            points.add(createEdgePoint(0, 1020, 0, 1));
            points.add(createEdgePoint(1530, 1530, 1, 1));
            points.add(createEdgePoint(1020, 3060, 1, 0));
            points.add(createPoint(0, 3060));
            pieces.add(new ClipPiece(points, 10, padding, outerMargin));
            points = new ArrayList();
            points.add(createEdgePoint(1020, 3060, 1, 0));
            points.add(createEdgePoint(1530, 1530, 1, 1));
            points.add(createEdgePoint(3060, 2040, 0, 1));
            points.add(createPoint(3060, 3060));
            pieces.add(new ClipPiece(points, 10, padding, outerMargin));
            this.templates.add(createTemplate("g4_n_1", "template/g4_n_1.png", pieces, spacing, 10, padding));
            pieces = new ArrayList();
            points = new ArrayList();
            // A slanted left piece whose right edge runs from (2040, 0) to (1020, 3060). Three
            // strips sit to its right, and each strip's left end lies on that slanted edge, for
            // example (1699, 1020).
            points.add(createPoint(0, 0));
            points.add(createPoint(2040, 0));
            points.add(createPoint(1020, 3060));
            points.add(createPoint(0, 3060));
            pieces.add(new ClipPiece(points, 10, padding, outerMargin));
            points = new ArrayList();
            points.add(createPoint(2040, 0));
            points.add(createPoint(3060, 0));
            points.add(createPoint(3060, 1020));
            points.add(createPoint(1699, 1020));
            pieces.add(new ClipPiece(points, 10, padding, outerMargin));
            points = new ArrayList();
            points.add(createPoint(1699, 1020));
            points.add(createPoint(3060, 1020));
            points.add(createPoint(3060, 2040));
            points.add(createPoint(1359, 2040));
            pieces.add(new ClipPiece(points, 10, padding, outerMargin));
            points = new ArrayList();
            points.add(createPoint(1359, 2040));
            points.add(createPoint(3060, 2040));
            points.add(createPoint(3060, 3059));
            points.add(createPoint(1020, 3059));
            pieces.add(new ClipPiece(points, 10, padding, outerMargin));
            this.templates.add(createTemplate("g4_n_2", "template/g4_n_2.png", pieces, spacing, 11, padding));
            pieces = new ArrayList();
            points = new ArrayList();
            // Three 770-wide pieces across the top half, above one wide piece from 190 to 2870 in
            // the lower half.
            points.add(createPoint(190, 140));
            points.add(createPoint(960, 140));
            points.add(createPoint(960, 1410));
            points.add(createPoint(190, 1410));
            pieces.add(new ClipPiece(points, 10, padding, outerMargin));
            points = new ArrayList();
            points.add(createPoint(1150, 140));
            points.add(createPoint(1910, 140));
            points.add(createPoint(1910, 1410));
            points.add(createPoint(1150, 1410));
            pieces.add(new ClipPiece(points, 10, padding, outerMargin));
            points = new ArrayList();
            points.add(createPoint(2100, 140));
            points.add(createPoint(2870, 140));
            points.add(createPoint(2870, 1410));
            points.add(createPoint(2100, 1410));
            pieces.add(new ClipPiece(points, 10, padding, outerMargin));
            points = new ArrayList();
            points.add(createPoint(190, 1530));
            points.add(createPoint(2870, 1530));
            points.add(createPoint(2870, 2930));
            points.add(createPoint(190, 2930));
            pieces.add(new ClipPiece(points, 10, padding, outerMargin));
            this.templates.add(createTemplate("g4X_5", "template/Artboard4_5.png", pieces, spacing, 12, padding));
            pieces = new ArrayList();
            points = new ArrayList();
            points.add(createPoint(0, 0));
            // Four vertical strips, each 765 wide. Their dividers at x 765, 1530 and 2295 get
            // vertical indices 1, 2 and 3.
            points.add(createEdgePoint(765, 0, 1, 0));
            points.add(createEdgePoint(765, 3060, 1, 0));
            points.add(createPoint(0, 3060));
            pieces.add(new ClipPiece(points, 10, padding, outerMargin));
            points = new ArrayList();
            points.add(createEdgePoint(765, 0, 1, 0));
            points.add(createEdgePoint(1530, 0, 2, 0));
            points.add(createEdgePoint(1530, 3060, 2, 0));
            points.add(createEdgePoint(765, 3060, 1, 0));
            pieces.add(new ClipPiece(points, 10, padding, outerMargin));
            points = new ArrayList();
            points.add(createEdgePoint(1530, 0, 2, 0));
            points.add(createEdgePoint(2295, 0, 3, 0));
            points.add(createEdgePoint(2295, 3060, 3, 0));
            points.add(createEdgePoint(1530, 3060, 2, 0));
            pieces.add(new ClipPiece(points, 10, padding, outerMargin));
            points = new ArrayList();
            points.add(createEdgePoint(2295, 0, 3, 0));
            points.add(createPoint(3060, 0));
            points.add(createPoint(3060, 3060));
            points.add(createEdgePoint(2295, 3060, 3, 0));
            pieces.add(new ClipPiece(points, 10, padding, outerMargin));
            this.templates.add(createTemplate("g4_5", "template/g4_5.png", pieces, spacing, 13, padding));
            pieces = new ArrayList();
            points = new ArrayList();
            // Four horizontal strips, each 765 tall. Their dividers get horizontal indices 1, 2
            // and 3 in top-to-bottom order.
            points.add(createPoint(0, 0));
            points.add(createPoint(3060, 0));
            points.add(createEdgePoint(3060, 765, 0, 1));
            points.add(createEdgePoint(0, 765, 0, 1));
            pieces.add(new ClipPiece(points, 10, padding, outerMargin));
            points = new ArrayList();
            points.add(createEdgePoint(0, 765, 0, 1));
            points.add(createEdgePoint(3060, 765, 0, 1));
            points.add(createEdgePoint(3060, 1530, 0, 2));
            points.add(createEdgePoint(0, 1530, 0, 2));
            pieces.add(new ClipPiece(points, 10, padding, outerMargin));
            points = new ArrayList();
            points.add(createEdgePoint(0, 1530, 0, 2));
            points.add(createEdgePoint(3060, 1530, 0, 2));
            points.add(createEdgePoint(3060, 2295, 0, 3));
            points.add(createEdgePoint(0, 2295, 0, 3));
            pieces.add(new ClipPiece(points, 10, padding, outerMargin));
            points = new ArrayList();
            points.add(createEdgePoint(0, 2295, 0, 3));
            points.add(createEdgePoint(3060, 2295, 0, 3));
            points.add(createPoint(3060, 3060));
            points.add(createPoint(0, 3060));
            pieces.add(new ClipPiece(points, 10, padding, outerMargin));
            this.templates.add(createTemplate("g4_6", "template/g4_6.png", pieces, spacing, 14, padding));
            pieces = new ArrayList();
            points = new ArrayList();
            // A 2040 square top-left, two stacked 1020 cells to its right, and a full-width bottom
            // strip. Here y 2040 is horizontal index 1 and y 1020 is index 2, so the indices do
            // not follow position order.
            points.add(createPoint(0, 0));
            points.add(createEdgePoint(2040, 0, 1, 0));
            points.add(createEdgePoint(2040, 2040, 1, 1));
            points.add(createEdgePoint(0, 2040, 0, 1));
            pieces.add(new ClipPiece(points, 10, padding, outerMargin));
            points = new ArrayList();
            points.add(createEdgePoint(2040, 0, 1, 0));
            points.add(createPoint(3060, 0));
            points.add(createEdgePoint(3060, 1020, 0, 2));
            points.add(createEdgePoint(2040, 1020, 1, 2));
            pieces.add(new ClipPiece(points, 10, padding, outerMargin));
            points = new ArrayList();
            points.add(createEdgePoint(2040, 1020, 1, 2));
            points.add(createEdgePoint(3060, 1020, 0, 2));
            points.add(createEdgePoint(3060, 2040, 0, 1));
            points.add(createEdgePoint(2040, 2040, 1, 1));
            pieces.add(new ClipPiece(points, 10, padding, outerMargin));
            points = new ArrayList();
            points.add(createEdgePoint(0, 2040, 0, 1));
            points.add(createEdgePoint(3060, 2040, 0, 1));
            points.add(createPoint(3060, 3060));
            points.add(createPoint(0, 3060));
            pieces.add(new ClipPiece(points, 10, padding, outerMargin));
            this.templates.add(createTemplate("g4_9", "template/g4_9.png", pieces, spacing, 15, padding));
            pieces = new ArrayList();
            points = new ArrayList();
            // A full-width top strip, two stacked cells on the left below it, and a large block on
            // the right. The block shares vertical index 1 at x 1020 with those cells.
            points.add(createPoint(0, 0));
            points.add(createPoint(3060, 0));
            points.add(createEdgePoint(3060, 1020, 0, 1));
            points.add(createEdgePoint(0, 1020, 0, 1));
            pieces.add(new ClipPiece(points, 10, padding, outerMargin));
            points = new ArrayList();
            points.add(createEdgePoint(0, 1020, 0, 1));
            points.add(createEdgePoint(1020, 1020, 1, 1));
            points.add(createEdgePoint(1020, 2040, 1, 2));
            points.add(createEdgePoint(0, 2040, 0, 2));
            pieces.add(new ClipPiece(points, 10, padding, outerMargin));
            points = new ArrayList();
            points.add(createEdgePoint(0, 2040, 0, 2));
            points.add(createEdgePoint(1020, 2040, 1, 2));
            points.add(createEdgePoint(1020, 3060, 1, 0));
            points.add(createPoint(0, 3060));
            pieces.add(new ClipPiece(points, 10, padding, outerMargin));
            points = new ArrayList();
            points.add(createEdgePoint(1020, 1020, 1, 1));
            points.add(createEdgePoint(3060, 1020, 0, 1));
            points.add(createPoint(3060, 3060));
            points.add(createEdgePoint(1020, 3060, 1, 0));
            pieces.add(new ClipPiece(points, 10, padding, outerMargin));
            this.templates.add(createTemplate("g4_10", "template/g4_10.png", pieces, spacing, 16, padding));
            pieces = new ArrayList();
            points = new ArrayList();
            // Three equal cells across the top third, above one full-width block from y 1020 to
            // the bottom.
            points.add(createPoint(0, 0));
            points.add(createEdgePoint(1020, 0, 1, 0));
            points.add(createEdgePoint(1020, 1020, 1, 1));
            points.add(createEdgePoint(0, 1020, 0, 1));
            pieces.add(new ClipPiece(points, 10, padding, outerMargin));
            points = new ArrayList();
            points.add(createEdgePoint(1020, 0, 1, 0));
            points.add(createEdgePoint(2040, 0, 2, 0));
            points.add(createEdgePoint(2040, 1020, 2, 1));
            points.add(createEdgePoint(1020, 1020, 1, 1));
            pieces.add(new ClipPiece(points, 10, padding, outerMargin));
            points = new ArrayList();
            points.add(createEdgePoint(2040, 0, 2, 0));
            points.add(createPoint(3060, 0));
            points.add(createEdgePoint(3060, 1020, 0, 1));
            points.add(createEdgePoint(2040, 1020, 2, 1));
            pieces.add(new ClipPiece(points, 10, padding, outerMargin));
            points = new ArrayList();
            points.add(createEdgePoint(0, 1020, 0, 1));
            points.add(createEdgePoint(3060, 1020, 0, 1));
            points.add(createPoint(3060, 3060));
            points.add(createPoint(0, 3060));
            pieces.add(new ClipPiece(points, 10, padding, outerMargin));
            this.templates.add(createTemplate("g4_11", "template/g4_11.png", pieces, spacing, 17, padding));
            pieces = new ArrayList();
            points = new ArrayList();
            // Four 765-wide columns with slanted ends. Each column drops or rises by 578 relative
            // to its neighbour, making a zigzag.
            points.add(createPoint(0, 0));
            points.add(createPoint(765, 578));
            points.add(createPoint(765, 3060));
            points.add(createPoint(0, 2482));
            pieces.add(new ClipPiece(points, 10, padding, outerMargin));
            points = new ArrayList();
            points.add(createPoint(765, 578));
            points.add(createPoint(1530, 0));
            points.add(createPoint(1530, 2482));
            points.add(createPoint(765, 3060));
            pieces.add(new ClipPiece(points, 10, padding, outerMargin));
            points = new ArrayList();
            points.add(createPoint(1530, 0));
            points.add(createPoint(2295, 578));
            points.add(createPoint(2295, 3060));
            points.add(createPoint(1530, 2482));
            pieces.add(new ClipPiece(points, 10, padding, outerMargin));
            points = new ArrayList();
            points.add(createPoint(2295, 578));
            points.add(createPoint(3060, 0));
            points.add(createPoint(3060, 2482));
            points.add(createPoint(2295, 3060));
            pieces.add(new ClipPiece(points, 10, padding, outerMargin));
            this.templates.add(createTemplate("g4_n_4", "template/g4_n_4.png", pieces, spacing, 18, padding));
            pieces = new ArrayList();
            points = new ArrayList();
            // A tall left piece beside three stacked pieces on the right. The middle one is
            // shifted left, starting at x 1530 instead of 1750.
            points.add(createPoint(180, 160));
            points.add(createPoint(1360, 160));
            points.add(createPoint(1360, 2900));
            points.add(createPoint(180, 2900));
            pieces.add(new ClipPiece(points, 10, padding, outerMargin));
            points = new ArrayList();
            points.add(createPoint(1750, 160));
            points.add(createPoint(2890, 160));
            points.add(createPoint(2890, 960));
            points.add(createPoint(1750, 960));
            pieces.add(new ClipPiece(points, 10, padding, outerMargin));
            points = new ArrayList();
            points.add(createPoint(1530, 1130));
            points.add(createPoint(2680, 1130));
            points.add(createPoint(2680, 1930));
            points.add(createPoint(1530, 1930));
            pieces.add(new ClipPiece(points, 10, padding, outerMargin));
            points = new ArrayList();
            points.add(createPoint(1750, 2100));
            points.add(createPoint(2880, 2100));
            points.add(createPoint(2880, 2900));
            points.add(createPoint(1750, 2900));
            pieces.add(new ClipPiece(points, 10, padding, outerMargin));
            this.templates.add(createTemplate("g4X_1", "template/Artboard4_1.png", pieces, spacing, 19, padding));
            pieces = new ArrayList();
            points = new ArrayList();
            // A top strip, two middle cells split at x 1530, and a bottom strip. The y values 765
            // and 2295 get horizontal indices 1 and 2.
            points.add(createPoint(0, 0));
            points.add(createPoint(3060, 0));
            points.add(createEdgePoint(3060, 765, 0, 1));
            points.add(createEdgePoint(0, 765, 0, 1));
            pieces.add(new ClipPiece(points, 10, padding, outerMargin));
            points = new ArrayList();
            points.add(createEdgePoint(0, 765, 0, 1));
            points.add(createEdgePoint(1530, 765, 1, 1));
            points.add(createEdgePoint(1530, 2295, 1, 2));
            points.add(createEdgePoint(0, 2295, 0, 2));
            pieces.add(new ClipPiece(points, 10, padding, outerMargin));
            points = new ArrayList();
            points.add(createEdgePoint(1530, 765, 1, 1));
            points.add(createEdgePoint(3060, 765, 0, 1));
            points.add(createEdgePoint(3060, 2295, 0, 2));
            points.add(createEdgePoint(1530, 2295, 1, 2));
            pieces.add(new ClipPiece(points, 10, padding, outerMargin));
            points = new ArrayList();
            points.add(createEdgePoint(0, 2295, 0, 2));
            points.add(createEdgePoint(3060, 2295, 0, 2));
            points.add(createPoint(3060, 3060));
            points.add(createPoint(0, 3060));
            pieces.add(new ClipPiece(points, 10, padding, outerMargin));
            this.templates.add(createTemplate("g4_12", "template/g4_12.png", pieces, spacing, 20, padding));
            pieces = new ArrayList();
            points = new ArrayList();
            points.add(createPoint(0, 0));
            // The dividers fall at 1224 and 1836, which are two fifths and three fifths of 3060.
            // The left column is split at 1836, and the right column is split at 1224.
            points.add(createEdgePoint(1224, 0, 1, 0));
            points.add(createEdgePoint(1224, 1836, 1, 1));
            points.add(createEdgePoint(0, 1836, 0, 1));
            pieces.add(new ClipPiece(points, 10, padding, outerMargin));
            points = new ArrayList();
            points.add(createEdgePoint(0, 1836, 0, 1));
            points.add(createEdgePoint(1224, 1836, 1, 1));
            points.add(createEdgePoint(1224, 3060, 1, 0));
            points.add(createPoint(0, 3060));
            pieces.add(new ClipPiece(points, 10, padding, outerMargin));
            points = new ArrayList();
            points.add(createEdgePoint(1224, 0, 1, 0));
            points.add(createPoint(3060, 0));
            points.add(createEdgePoint(3060, 1224, 0, 2));
            points.add(createEdgePoint(1224, 1224, 1, 2));
            pieces.add(new ClipPiece(points, 10, padding, outerMargin));
            points = new ArrayList();
            points.add(createEdgePoint(1224, 1224, 1, 2));
            points.add(createEdgePoint(3060, 1224, 0, 2));
            points.add(createPoint(3060, 3060));
            points.add(createEdgePoint(1224, 3060, 1, 0));
            pieces.add(new ClipPiece(points, 10, padding, outerMargin));
            this.templates.add(createTemplate("g4_13", "template/g4_13.png", pieces, spacing, 21, padding));
            pieces = new ArrayList();
            points = new ArrayList();
            // The top row is split at x 1836 (vertical index 1) and the bottom row at x 1224
            // (vertical index 2). Both rows share the horizontal line y 1530.
            points.add(createPoint(0, 0));
            points.add(createEdgePoint(1836, 0, 1, 0));
            points.add(createEdgePoint(1836, 1530, 1, 1));
            points.add(createEdgePoint(0, 1530, 0, 1));
            pieces.add(new ClipPiece(points, 10, padding, outerMargin));
            points = new ArrayList();
            points.add(createEdgePoint(1836, 0, 1, 0));
            points.add(createPoint(3060, 0));
            points.add(createEdgePoint(3060, 1530, 0, 1));
            points.add(createEdgePoint(1836, 1530, 1, 1));
            pieces.add(new ClipPiece(points, 10, padding, outerMargin));
            points = new ArrayList();
            points.add(createEdgePoint(0, 1530, 0, 1));
            points.add(createEdgePoint(1224, 1530, 2, 1));
            points.add(createEdgePoint(1224, 3060, 2, 0));
            points.add(createPoint(0, 3060));
            pieces.add(new ClipPiece(points, 10, padding, outerMargin));
            points = new ArrayList();
            points.add(createEdgePoint(1224, 1530, 2, 1));
            points.add(createEdgePoint(3060, 1530, 0, 1));
            points.add(createPoint(3060, 3060));
            points.add(createEdgePoint(1224, 3060, 2, 0));
            pieces.add(new ClipPiece(points, 10, padding, outerMargin));
            this.templates.add(createTemplate("g4_14", "template/g4_14.png", pieces, spacing, 22, padding));
            pieces = new ArrayList();
            // Four equal 984-unit squares, placed symmetrically with 371 units between each square
            // and the border.
            points = createRectPoints(371, 1355, 371, 1355);
            pieces.add(new ClipPiece(points, 10, padding, outerMargin));
            points = createRectPoints(1704, 2688, 371, 1355);
            pieces.add(new ClipPiece(points, 10, padding, outerMargin));
            points = createRectPoints(371, 1355, 1704, 2688);
            pieces.add(new ClipPiece(points, 10, padding, outerMargin));
            points = createRectPoints(1704, 2688, 1704, 2688);
            pieces.add(new ClipPiece(points, 10, padding, outerMargin));
            this.templates.add(createTemplate("g4_n_10", "template/g4_n_10.png", pieces, spacing, 23, padding));
            pieces = new ArrayList();
            points = new ArrayList();
            // The masked pieces are listed top-left, bottom-right, top-right, bottom-left, and the
            // mask file names are numbered 1, 4, 2, 3 to match that order.
            points.add(createPoint(226, 90));
            points.add(createPoint(1202, 90));
            points.add(createPoint(1202, 1491));
            points.add(createPoint(226, 1491));
            pieces.add(new ClipPiece(points, 10, padding, outerMargin, "template/mask/4/g4_n_5/mask1.png", this.context));
            points = new ArrayList();
            points.add(createPoint(1904, 1595));
            points.add(createPoint(2834, 1595));
            points.add(createPoint(2834, 2971));
            points.add(createPoint(1904, 2971));
            pieces.add(new ClipPiece(points, 10, padding, outerMargin, "template/mask/4/g4_n_5/mask4.png", this.context));
            points = new ArrayList();
            points.add(createPoint(1683, 90));
            points.add(createPoint(2868, 90));
            points.add(createPoint(2868, 1485));
            points.add(createPoint(1683, 1485));
            pieces.add(new ClipPiece(points, 10, padding, outerMargin, "template/mask/4/g4_n_5/mask2.png", this.context));
            points = new ArrayList();
            points.add(createPoint(226, 1586));
            points.add(createPoint(1349, 1586));
            points.add(createPoint(1349, 2969));
            points.add(createPoint(226, 2969));
            pieces.add(new ClipPiece(points, 10, padding, outerMargin, "template/mask/4/g4_n_5/mask3.png", this.context));
            this.templates.add(createTemplate("g4_n_5", "template/g4_n_5.png", pieces, spacing, 24, padding));
            pieces = new ArrayList();
            points = new ArrayList();
            // A two by two grid of cells about 1130 wide. Some cells are a little taller than
            // others, for example the top-right cell ends at 1430 while the top-left ends at 1400.
            points.add(createPoint(270, 270));
            points.add(createPoint(1400, 270));
            points.add(createPoint(1400, 1400));
            points.add(createPoint(270, 1400));
            pieces.add(new ClipPiece(points, 10, padding, outerMargin));
            points = new ArrayList();
            points.add(createPoint(1650, 270));
            points.add(createPoint(2780, 270));
            points.add(createPoint(2780, 1430));
            points.add(createPoint(1650, 1430));
            pieces.add(new ClipPiece(points, 10, padding, outerMargin));
            points = new ArrayList();
            points.add(createPoint(270, 1650));
            points.add(createPoint(1400, 1650));
            points.add(createPoint(1400, 2810));
            points.add(createPoint(270, 2810));
            pieces.add(new ClipPiece(points, 10, padding, outerMargin));
            points = new ArrayList();
            points.add(createPoint(1650, 1650));
            points.add(createPoint(2780, 1650));
            points.add(createPoint(2780, 2780));
            points.add(createPoint(1650, 2780));
            pieces.add(new ClipPiece(points, 10, padding, outerMargin));
            this.templates.add(createTemplate("g4X_2", "template/Artboard4_2.png", pieces, spacing, 25, padding));
            pieces = new ArrayList();
            // Four 1221-unit squares that all use one mask file. The literal id 25 is also used by
            // the previous layout.
            points = createRectPoints(252, 1473, 256, 1477);
            pieces.add(new ClipPiece(points, 0, padding, padding, "template/mask/4/g4_n_11/img_1.png", this.context));
            points = createRectPoints(1583, 2804, 256, 1477);
            pieces.add(new ClipPiece(points, 0, padding, padding, "template/mask/4/g4_n_11/img_1.png", this.context));
            points = createRectPoints(252, 1473, 1583, 2804);
            pieces.add(new ClipPiece(points, 0, padding, padding, "template/mask/4/g4_n_11/img_1.png", this.context));
            points = createRectPoints(1583, 2804, 1583, 2804);
            pieces.add(new ClipPiece(points, 0, padding, padding, "template/mask/4/g4_n_11/img_1.png", this.context));
            this.templates.add(createTemplate("g4_n_11", "template/g4_n_11.png", pieces, spacing, 25, padding));
            pieces = new ArrayList();
            // A tall rectangle on the left and three 984-wide, 600-tall rectangles on the right.
            // The middle one is shifted right to start at x 1812.
            points = createRectPoints(330, 1314, 394, 2708);
            pieces.add(new ClipPiece(points, 10, padding, outerMargin));
            points = createRectPoints(1552, 2536, 400, 1000);
            pieces.add(new ClipPiece(points, 10, padding, outerMargin));
            points = createRectPoints(1812, 2796, 1256, 1856);
            pieces.add(new ClipPiece(points, 10, padding, outerMargin));
            points = createRectPoints(1552, 2536, 2101, 2701);
            pieces.add(new ClipPiece(points, 10, padding, outerMargin));
            this.templates.add(createTemplate("g4_n_13", "template/g4_n_13.png", pieces, spacing, 26, padding));
            pieces = new ArrayList();
            // Almost the same grid as the layout two above, with one shared mask file, but one or
            // two units different on some edges.
            points = createRectPoints(254, 1475, 255, 1476);
            pieces.add(new ClipPiece(points, 0, padding, padding, "template/mask/4/g4_n_12/img_1.png", this.context));
            points = createRectPoints(1584, 2805, 255, 1476);
            pieces.add(new ClipPiece(points, 0, padding, padding, "template/mask/4/g4_n_12/img_1.png", this.context));
            points = createRectPoints(254, 1476, 1583, 2804);
            pieces.add(new ClipPiece(points, 0, padding, padding, "template/mask/4/g4_n_12/img_1.png", this.context));
            points = createRectPoints(1584, 2805, 1583, 2804);
            pieces.add(new ClipPiece(points, 0, padding, padding, "template/mask/4/g4_n_12/img_1.png", this.context));
            this.templates.add(createTemplate("g4_n_12", "template/g4_n_12.png", pieces, spacing, 27, padding));
            pieces = new ArrayList();
            // Four rectangles with separate masks and slightly uneven sizes, forming a rough two
            // by two grid.
            points = createRectPoints(433, 1529, 305, 1570);
            pieces.add(new ClipPiece(points, 0, padding, padding, "template/mask/4/g4_n_14/img_1.png", this.context));
            points = createRectPoints(1505, 2626, 306, 1571);
            pieces.add(new ClipPiece(points, 0, padding, padding, "template/mask/4/g4_n_14/img_2.png", this.context));
            points = createRectPoints(431, 1490, 1590, 2926);
            pieces.add(new ClipPiece(points, 0, padding, padding, "template/mask/4/g4_n_14/img_3.png", this.context));
            points = createRectPoints(1609, 2627, 1628, 2858);
            pieces.add(new ClipPiece(points, 0, padding, padding, "template/mask/4/g4_n_14/img_4.png", this.context));
            this.templates.add(createTemplate("g4_n_14", "template/g4_n_14.png", pieces, spacing, 28, padding));
            // The last asset-backed layouts for count four, added after every built layout.
            this.templates.add(createAssetTemplate("g4p_3", "template/4/3/", 4, "2", padding, spacing));
            this.templates.add(createAssetTemplate("g4p_4", "template/4/4/", 4, "2", padding, spacing));
            this.templates.add(createAssetTemplate("g4p_5", "template/4/5/", 4, "2", padding, spacing));
            this.templates.add(createAssetTemplate("g4p_6", "template/4/6/", 4, "2", padding, spacing));
            this.templates.add(createAssetTemplate("g4p_7", "template/4/7/", 4, "2", padding, spacing));
            this.templates.add(createAssetTemplate("g4p_10", "template/4/10/", 4, "3", padding, spacing));
            this.templates.add(createAssetTemplate("g4p_11", "template/4/11/", 4, "3", padding, spacing));
            this.templates.add(createAssetTemplate("g4p_12", "template/4/12/", 4, "3", padding, spacing));
            this.templates.add(createAssetTemplate("g4p_13", "template/4/13/", 4, "3", padding, spacing));
            this.templates.add(createAssetTemplate("g4p_14", "template/4/14/", 4, "3", padding, spacing));
            this.templates.add(createAssetTemplate("g4p_15", "template/4/15/", 4, "3", padding, spacing));
            this.templates.add(createAssetTemplate("g4p_16", "template/4/16/", 4, "3", padding, spacing));
            this.templates.add(createAssetTemplate("g4p_17", "template/4/17/", 4, "3", padding, spacing));
            this.templates.add(createAssetTemplate("g4p_18", "template/4/18/", 4, "3", padding, spacing));
            this.templates.add(createAssetTemplate("g4p_19", "template/4/19/", 4, "3", padding, spacing));
            this.templates.add(createAssetTemplate("g4p_20", "template/4/20/", 4, "3", padding, spacing));
            this.templates.add(createAssetTemplate("g4p_21", "template/4/21/", 4, "3", padding, spacing));
            this.templates.add(createAssetTemplate("g4p_22", "template/4/22/", 4, "3", padding, spacing));
        } else if (groupSize == 5) {
            // Counts five to nine are built by TemplateBuilder. It receives this same list
            // together with the context, margins and spacing, so whatever it adds is what getCount
            // and getResource expose.
            new TemplateBuilder().addG5Templates(this.templates, this.context, outerMargin, padding, spacing, 0);
        } else if (groupSize == 6) {
            new TemplateBuilder().addG6Templates(this.templates, this.context, outerMargin, padding, spacing, 0);
        } else if (groupSize == 7) {
            new TemplateBuilder().addG7Templates(this.templates, this.context, outerMargin, padding, spacing, 0);
        } else if (groupSize == 8) {
            new TemplateBuilder().addG8Templates(this.templates, this.context, outerMargin, padding, spacing, 0);
        } else if (groupSize == 9) {
            new TemplateBuilder().addG9Templates(this.templates, this.context, outerMargin, padding, spacing, 0);
        }
    }

    /**
     * Appends the count-two layouts. Explicit ids count up from groupTemplateNums, and the method
     * returns groupTemplateNums + 43. Asset-backed layouts in between take no id, so the explicit
     * ids jump from +5 to +11.
     */
    private int addTemplates(int outerMargin, int padding, int spacing, int groupTemplateNums) {
        List<ClipPiece> pieces = new ArrayList();
        List points = new ArrayList();
        points.add(createPoint(0, 0));
        points.add(createEdgePoint(1530, 0, 1, 0));
        points.add(createEdgePoint(1530, 3060, 1, 0));
        points.add(createPoint(0, 3060));
        // Count-two divided layouts pass the caller's spacing as the piece's second argument,
        // where counts three and four use a fixed 10.
        pieces.add(new ClipPiece(points, spacing, padding, outerMargin));
        points = new ArrayList();
        points.add(createEdgePoint(1530, 0, 1, 0));
        points.add(createPoint(3060, 0));
        points.add(createPoint(3060, 3060));
        points.add(createEdgePoint(1530, 3060, 1, 0));
        pieces.add(new ClipPiece(points, spacing, padding, outerMargin));
        // Left and right halves split at x 1530, which both pieces mark as vertical index 1.
        this.templates.add(createTemplate("g2_2", "template/g2_2.png", pieces, spacing, groupTemplateNums, padding));
        pieces = new ArrayList();
        points = new ArrayList();
        points.add(createPoint(0, 0));
        points.add(createPoint(3060, 0));
        points.add(createEdgePoint(3060, 1530, 0, 1));
        points.add(createEdgePoint(0, 1530, 0, 1));
        pieces.add(new ClipPiece(points, spacing, padding, outerMargin));
        points = new ArrayList();
        points.add(createEdgePoint(0, 1530, 0, 1));
        points.add(createEdgePoint(3060, 1530, 0, 1));
        points.add(createPoint(3060, 3060));
        points.add(createPoint(0, 3060));
        pieces.add(new ClipPiece(points, spacing, padding, outerMargin));
        // Top and bottom halves split at y 1530, which both pieces mark as horizontal index 1.
        this.templates.add(createTemplate("g2_1", "template/g2_1.png", pieces, spacing, groupTemplateNums + 1, padding));
        pieces = new ArrayList();
        points = new ArrayList();
        // A masked rectangle on the left. The second piece is a square from 1386 to 2820 by 794 to
        // 2228 that uses the shared circle mask also used by the count-one circle layout.
        points.add(createPoint(243, 793));
        points.add(createPoint(1486, 793));
        points.add(createPoint(1486, 2223));
        points.add(createPoint(243, 2223));
        pieces.add(new ClipPiece(points, 0, padding, padding, "template/mask/2/g2_7/img2_7_1.png", this.context));
        points = createRectPoints(1386, 2820, 794, 2228);
        pieces.add(new ClipPiece(points, 0, padding, padding, "template/mask/mask_circle.png", this.context));
        this.templates.add(createTemplate("g2_7", "template/new/2/g2_7.png", pieces, spacing, groupTemplateNums + 2, padding));
        pieces = new ArrayList();
        // Two masked rectangles side by side. They overlap horizontally between 1380 and 1589.
        points = createRectPoints(178, 1589, 985, 2221);
        pieces.add(new ClipPiece(points, 0, padding, padding, "template/mask/2/g2_8/img2_8_1.png", this.context));
        points = createRectPoints(1380, 2876, 817, 2253);
        pieces.add(new ClipPiece(points, 0, padding, padding, "template/mask/2/g2_8/img2_8_2.png", this.context));
        this.templates.add(createTemplate("g2_8", "template/new/2/g2_8.png", pieces, spacing, groupTemplateNums + 3, padding));
        pieces = new ArrayList();
        points = new ArrayList();
        points.add(createPoint(0, 0));
        // A diagonal split: the divider runs from (2040, 0) to (1020, 3060), and both ends carry
        // vertical index 1.
        points.add(createEdgePoint(2040, 0, 1, 0));
        points.add(createEdgePoint(1020, 3060, 1, 0));
        points.add(createPoint(0, 3060));
        pieces.add(new ClipPiece(points, spacing, padding, outerMargin));
        points = new ArrayList();
        points.add(createEdgePoint(2040, 0, 1, 0));
        points.add(createPoint(3060, 0));
        points.add(createPoint(3060, 3060));
        points.add(createEdgePoint(1020, 3060, 1, 0));
        pieces.add(new ClipPiece(points, spacing, padding, outerMargin));
        this.templates.add(createTemplate("g2_n_15", "template/g2_5.png", pieces, spacing, groupTemplateNums + 4, padding));
        pieces = new ArrayList();
        points = new ArrayList();
        points.add(createPoint(0, 0));
        // The mirrored diagonal, running from (1020, 0) to (2040, 3060) under the same index.
        points.add(createEdgePoint(1020, 0, 1, 0));
        points.add(createEdgePoint(2040, 3060, 1, 0));
        points.add(createPoint(0, 3060));
        pieces.add(new ClipPiece(points, spacing, padding, outerMargin));
        points = new ArrayList();
        points.add(createEdgePoint(1020, 0, 1, 0));
        points.add(createPoint(3060, 0));
        points.add(createPoint(3060, 3060));
        points.add(createEdgePoint(2040, 3060, 1, 0));
        pieces.add(new ClipPiece(points, spacing, padding, outerMargin));
        this.templates.add(createTemplate("g2_n_16", "template/g2_6.png", pieces, spacing, groupTemplateNums + 5, padding));
        // Asset-backed count-two layouts from numbered folders. They are added mid-list and take
        // group 2 instead of an explicit id.
        this.templates.add(createAssetTemplate("g2_24", "template/2/3/", 2, "2", padding, spacing));
        this.templates.add(createAssetTemplate("g2_28", "template/2/7/", 2, "2", padding, spacing));
        this.templates.add(createAssetTemplate("g2_29", "template/2/8/", 2, "2", padding, spacing));
        this.templates.add(createAssetTemplate("g2_30", "template/2/9/", 2, "2", padding, spacing));
        this.templates.add(createAssetTemplate("g2_31", "template/2/10/", 2, "2", padding, spacing));
        pieces = new ArrayList();
        // Two masked rectangles offset vertically: the left one is lower (896 to 2791) and the
        // right one is higher (271 to 2165).
        points = createRectPoints(479, 1472, 896, 2791);
        pieces.add(new ClipPiece(points, 0, padding, padding, "template/mask/2/g2_13/img2_13_1.png", this.context));
        points = createRectPoints(1593, 2584, 271, 2165);
        pieces.add(new ClipPiece(points, 0, padding, padding, "template/mask/2/g2_13/img2_13_2.png", this.context));
        this.templates.add(createTemplate("g2_13", "template/new/2/g2_13.png", pieces, spacing, groupTemplateNums + 11, padding));
        pieces = new ArrayList();
        // Two masked rectangles offset horizontally: the top one is to the right, and the bottom
        // one is to the left.
        points = createRectPoints(934, 2828, 474, 1567);
        pieces.add(new ClipPiece(points, 0, padding, padding, "template/mask/2/g2_14/img2_14_1.png", this.context));
        points = createRectPoints(232, 2126, 1594, 2587);
        pieces.add(new ClipPiece(points, 0, padding, padding, "template/mask/2/g2_14/img2_14_2.png", this.context));
        this.templates.add(createTemplate("g2_14", "template/new/2/g2_14.png", pieces, spacing, groupTemplateNums + 12, padding));
        pieces = new ArrayList();
        points = new ArrayList();
        points.add(createPoint(0, 0));
        points.add(createPoint(3060, 0));
        // A slanted horizontal split from (0, 1020) to (3060, 2040), with both ends on horizontal
        // index 1.
        points.add(createEdgePoint(3060, 2040, 0, 1));
        points.add(createEdgePoint(0, 1020, 0, 1));
        pieces.add(new ClipPiece(points, spacing, padding, outerMargin));
        points = new ArrayList();
        points.add(createEdgePoint(0, 1020, 0, 1));
        points.add(createEdgePoint(3060, 2040, 0, 1));
        points.add(createPoint(3060, 3060));
        points.add(createPoint(0, 3060));
        pieces.add(new ClipPiece(points, spacing, padding, outerMargin));
        this.templates.add(createTemplate("g2_n_13", "template/g2_4.png", pieces, spacing, groupTemplateNums + 13, padding));
        pieces = new ArrayList();
        points = new ArrayList();
        points.add(createPoint(0, 0));
        points.add(createPoint(3060, 0));
        // The opposite slant, from (0, 2040) to (3060, 1020).
        points.add(createEdgePoint(3060, 1020, 0, 1));
        points.add(createEdgePoint(0, 2040, 0, 1));
        pieces.add(new ClipPiece(points, spacing, padding, outerMargin));
        points = new ArrayList();
        points.add(createEdgePoint(0, 2040, 0, 1));
        points.add(createEdgePoint(3060, 1020, 0, 1));
        points.add(createPoint(3060, 3060));
        points.add(createPoint(0, 3060));
        pieces.add(new ClipPiece(points, spacing, padding, outerMargin));
        this.templates.add(createTemplate("g2_n_14", "template/g2_3.png", pieces, spacing, groupTemplateNums + 14, padding));
        pieces = new ArrayList();
        points = new ArrayList();
        // Two 1970 by 1230 rectangles, the upper one pushed left and the lower one pushed right.
        points.add(createPoint(240, 200));
        points.add(createPoint(2210, 200));
        points.add(createPoint(2210, 1430));
        points.add(createPoint(240, 1430));
        pieces.add(new ClipPiece(points, spacing, padding, outerMargin));
        points = new ArrayList();
        points.add(createPoint(830, 1630));
        points.add(createPoint(2800, 1630));
        points.add(createPoint(2800, 2860));
        points.add(createPoint(830, 2860));
        pieces.add(new ClipPiece(points, spacing, padding, outerMargin));
        this.templates.add(createTemplate("g2_n_x", "template/Artboard2_1.png", pieces, spacing, groupTemplateNums + 15, padding));
        pieces = new ArrayList();
        points = new ArrayList();
        // Two rectangles of different sizes that overlap between 1682 and 2316 across. Both use
        // the same heart mask.
        points.add(createPoint(108, 208));
        points.add(createPoint(2316, 208));
        points.add(createPoint(2316, 2127));
        points.add(createPoint(108, 2127));
        pieces.add(new ClipPiece(points, 0, padding, padding, "template/mask/mask_heart1.png", this.context));
        points = new ArrayList();
        points.add(createPoint(1682, 1723));
        points.add(createPoint(2950, 1723));
        points.add(createPoint(2950, 2869));
        points.add(createPoint(1682, 2869));
        pieces.add(new ClipPiece(points, 0, padding, padding, "template/mask/mask_heart1.png", this.context));
        this.templates.add(createTemplate("g2_n_7", "template/g2_n_7.png", pieces, spacing, groupTemplateNums + 16, padding));
        pieces = new ArrayList();
        points = new ArrayList();
        points.add(createPoint(0, 0));
        points.add(createPoint(3060, 0));
        points.add(createPoint(3060, 3060));
        points.add(createPoint(0, 3060));
        // A full-canvas background with a curved, non-rotatable 847-unit square overlay in the
        // lower right.
        pieces.add(new ClipPiece(points, spacing, padding, outerMargin));
        points = new ArrayList();
        points.add(createPoint(1744, 1744));
        points.add(createPoint(2591, 1744));
        points.add(createPoint(2591, 2591));
        points.add(createPoint(1744, 2591));
        ClipPiece clipPiece2 = new ClipPiece(points, spacing, padding, outerMargin);
        clipPiece2.setCurved(true);
        clipPiece2.setRotatable(false);
        pieces.add(clipPiece2);
        this.templates.add(createTemplate("g2_n_8", "template/g2_n_8.png", pieces, spacing, groupTemplateNums + 17, padding));
        pieces = new ArrayList();
        points = new ArrayList();
        points.add(createPoint(0, 0));
        points.add(createPoint(3060, 0));
        points.add(createPoint(3060, 3060));
        points.add(createPoint(0, 3060));
        pieces.add(new ClipPiece(points, spacing, padding, outerMargin));
        points = new ArrayList();
        // The same background and curved diamond overlay as one of the count-three layouts, here
        // holding only two photos.
        points.add(createPoint(1530, 340));
        points.add(createPoint(2720, 1530));
        points.add(createPoint(1530, 2720));
        points.add(createPoint(340, 1530));
        clipPiece2 = new ClipPiece(points, spacing, padding, outerMargin);
        clipPiece2.setCurved(true);
        clipPiece2.setRotatable(false);
        pieces.add(clipPiece2);
        this.templates.add(createTemplate("g2_n_9", "template/g2_n_9.png", pieces, spacing, groupTemplateNums + 18, padding));
        pieces = new ArrayList();
        points = new ArrayList();
        points.add(createPoint(0, 0));
        points.add(createPoint(3060, 0));
        points.add(createPoint(3060, 3060));
        points.add(createPoint(0, 3060));
        pieces.add(new ClipPiece(points, spacing, padding, outerMargin));
        points = new ArrayList();
        // A triangle overlay with a top edge at y 760 and its apex at (1530, 2720). It is left
        // straight and rotatable.
        points.add(createPoint(398, 760));
        points.add(createPoint(2662, 760));
        points.add(createPoint(1530, 2720));
        pieces.add(new ClipPiece(points, spacing, padding, outerMargin));
        this.templates.add(createTemplate("g2_n_10", "template/g2_n_10.png", pieces, spacing, groupTemplateNums + 19, padding));
        pieces = new ArrayList();
        points = new ArrayList();
        points.add(createPoint(0, 0));
        points.add(createPoint(3060, 0));
        points.add(createPoint(3060, 3060));
        points.add(createPoint(0, 3060));
        pieces.add(new ClipPiece(points, spacing, padding, outerMargin));
        points = new ArrayList();
        // A curved, non-rotatable six-vertex overlay that is symmetric about x = 1530.
        points.add(createPoint(450, 906));
        points.add(createPoint(1530, 284));
        points.add(createPoint(2610, 906));
        points.add(createPoint(2610, 2154));
        points.add(createPoint(1530, 2777));
        points.add(createPoint(450, 2154));
        clipPiece2 = new ClipPiece(points, spacing, padding, outerMargin);
        clipPiece2.setCurved(true);
        clipPiece2.setRotatable(false);
        pieces.add(clipPiece2);
        this.templates.add(createTemplate("g2_n_11", "template/g2_n_11.png", pieces, spacing, groupTemplateNums + 20, padding));
        pieces = new ArrayList();
        points = new ArrayList();
        points.add(createPoint(0, 0));
        points.add(createPoint(3060, 0));
        points.add(createPoint(3060, 3060));
        points.add(createPoint(0, 3060));
        pieces.add(new ClipPiece(points, spacing, padding, outerMargin));
        points = new ArrayList();
        // An eight-vertex overlay with a notch at (1530, 776) and a bottom point at (1530, 2756),
        // on top of the background. It is left straight.
        points.add(createPoint(386, 932));
        points.add(createPoint(926, 475));
        points.add(createPoint(1530, 776));
        points.add(createPoint(2133, 475));
        points.add(createPoint(2674, 932));
        points.add(createPoint(2674, 1740));
        points.add(createPoint(1530, 2756));
        points.add(createPoint(386, 1740));
        pieces.add(new ClipPiece(points, spacing, padding, outerMargin));
        this.templates.add(createTemplate("g2_n_12", "template/g2_n_12.png", pieces, spacing, groupTemplateNums + 21, padding));
        pieces = new ArrayList();
        points = new ArrayList();
        // Two halves meeting at x 1530, whose outer top corners are lowered to y 682. Both pieces
        // share the vertical line from (1530, 0) to (1530, 2478).
        points.add(createPoint(0, 682));
        points.add(createPoint(1530, 0));
        points.add(createPoint(1530, 2478));
        points.add(createPoint(0, 3060));
        pieces.add(new ClipPiece(points, spacing, padding, outerMargin));
        points = new ArrayList();
        points.add(createPoint(1530, 0));
        points.add(createPoint(3060, 682));
        points.add(createPoint(3060, 3060));
        points.add(createPoint(1530, 2478));
        pieces.add(new ClipPiece(points, spacing, padding, outerMargin));
        this.templates.add(createTemplate("g2_n_6", "template/g2_n_6.png", pieces, spacing, groupTemplateNums + 22, padding));
        pieces = new ArrayList();
        points = new ArrayList();
        // Masked top and bottom pieces that overlap by 684 units, from y 1188 to 1872.
        points.add(createPoint(0, 0));
        points.add(createPoint(3060, 0));
        points.add(createPoint(3060, 1872));
        points.add(createPoint(0, 1872));
        pieces.add(new ClipPiece(points, 0, padding, padding, "template/mask/2/g2_n_4/img1.png", this.context));
        points = new ArrayList();
        points.add(createPoint(0, 1188));
        points.add(createPoint(3060, 1188));
        points.add(createPoint(3060, 3060));
        points.add(createPoint(0, 3060));
        pieces.add(new ClipPiece(points, 0, padding, padding, "template/mask/2/g2_n_4/img2.png", this.context));
        this.templates.add(createTemplate("g2_n_4", "template/g2_n_4.png", pieces, spacing, groupTemplateNums + 23, padding));
        pieces = new ArrayList();
        points = new ArrayList();
        // The same 684-unit overlap, this time across x 1188 to 1872 between left and right
        // pieces.
        points.add(createPoint(0, 0));
        points.add(createPoint(1872, 0));
        points.add(createPoint(1872, 3060));
        points.add(createPoint(0, 3060));
        pieces.add(new ClipPiece(points, 0, padding, padding, "template/mask/2/g2_n_5/1.png", this.context));
        points = new ArrayList();
        points.add(createPoint(1188, 0));
        points.add(createPoint(3060, 0));
        points.add(createPoint(3060, 3060));
        points.add(createPoint(1188, 3060));
        pieces.add(new ClipPiece(points, 0, padding, padding, "template/mask/2/g2_n_5/2.png", this.context));
        this.templates.add(createTemplate("g2_n_5", "template/g2_n_5.png", pieces, spacing, groupTemplateNums + 24, padding));
        pieces = new ArrayList();
        points = new ArrayList();
        // Two rectangles of the same size as the staggered layout above, in reverse: the top one
        // is pushed right and the bottom one is pushed left.
        points.add(createPoint(830, 200));
        points.add(createPoint(2800, 200));
        points.add(createPoint(2800, 1430));
        points.add(createPoint(830, 1430));
        pieces.add(new ClipPiece(points, spacing, padding, outerMargin));
        points = new ArrayList();
        points.add(createPoint(240, 1630));
        points.add(createPoint(2210, 1630));
        points.add(createPoint(2210, 2860));
        points.add(createPoint(240, 2860));
        pieces.add(new ClipPiece(points, spacing, padding, outerMargin));
        this.templates.add(createTemplate("g2_x_2", "template/Artboard2_2.png", pieces, spacing, groupTemplateNums + 25, padding));
        pieces = new ArrayList();
        points = new ArrayList();
        // Two 1250 by 1980 rectangles, the left one lower and the right one higher.
        points.add(createPoint(170, 880));
        points.add(createPoint(1420, 880));
        points.add(createPoint(1420, 2860));
        points.add(createPoint(170, 2860));
        pieces.add(new ClipPiece(points, spacing, padding, outerMargin));
        points = new ArrayList();
        points.add(createPoint(1610, 210));
        points.add(createPoint(2860, 210));
        points.add(createPoint(2860, 2190));
        points.add(createPoint(1610, 2190));
        pieces.add(new ClipPiece(points, spacing, padding, outerMargin));
        this.templates.add(createTemplate("g2_x_3", "template/Artboard2_3.png", pieces, spacing, groupTemplateNums + 26, padding));
        pieces = new ArrayList();
        points = new ArrayList();
        // Two 1250 by 1980 rectangles, the left one higher and the right one lower.
        points.add(createPoint(180, 210));
        points.add(createPoint(1430, 210));
        points.add(createPoint(1430, 2190));
        points.add(createPoint(180, 2190));
        pieces.add(new ClipPiece(points, spacing, padding, outerMargin));
        points = new ArrayList();
        points.add(createPoint(1640, 940));
        points.add(createPoint(2890, 940));
        points.add(createPoint(2890, 2920));
        points.add(createPoint(1640, 2920));
        pieces.add(new ClipPiece(points, spacing, padding, outerMargin));
        this.templates.add(createTemplate("g2_x_4", "template/Artboard2_4.png", pieces, spacing, groupTemplateNums + 27, padding));
        pieces = new ArrayList();
        points = new ArrayList();
        // Two tall rectangles side by side, each from y 290 to 2810.
        points.add(createPoint(220, 290));
        points.add(createPoint(1440, 290));
        points.add(createPoint(1440, 2810));
        points.add(createPoint(220, 2810));
        pieces.add(new ClipPiece(points, spacing, padding, outerMargin));
        points = new ArrayList();
        points.add(createPoint(1640, 290));
        points.add(createPoint(2840, 290));
        points.add(createPoint(2840, 2810));
        points.add(createPoint(1640, 2810));
        pieces.add(new ClipPiece(points, spacing, padding, outerMargin));
        this.templates.add(createTemplate("g2_x_6", "template/Artboard2_6.png", pieces, spacing, groupTemplateNums + 28, padding));
        pieces = new ArrayList();
        points = new ArrayList();
        // Two wide rectangles stacked vertically, each from x 260 to 2800.
        points.add(createPoint(260, 180));
        points.add(createPoint(2800, 180));
        points.add(createPoint(2800, 1430));
        points.add(createPoint(260, 1430));
        pieces.add(new ClipPiece(points, spacing, padding, outerMargin));
        points = new ArrayList();
        points.add(createPoint(260, 1620));
        points.add(createPoint(2800, 1620));
        points.add(createPoint(2800, 2870));
        points.add(createPoint(260, 2870));
        pieces.add(new ClipPiece(points, spacing, padding, outerMargin));
        this.templates.add(createTemplate("g2_x_10", "template/Artboard2_10.png", pieces, spacing, groupTemplateNums + 29, padding));
        pieces = new ArrayList();
        points = new ArrayList();
        // A wavy horizontal divider zigzags between y 1310 and 1747. Some vertices are marked as
        // curve points through createCurvePoint, and the lower piece marks a different subset of
        // the same vertices.
        points.add(createPoint(0, 0));
        points.add(createPoint(0, 1310));
        points.add(createCurvePoint(437, 1747, true));
        points.add(createCurvePoint(874, 1310, true));
        points.add(createPoint(1310, 1747));
        points.add(createPoint(1747, 1310));
        points.add(createPoint(2184, 1747));
        points.add(createCurvePoint(2620, 1310, true));
        points.add(createCurvePoint(3060, 1747, true));
        points.add(createPoint(3060, 0));
        pieces.add(new ClipPiece(points, 10, padding, outerMargin));
        points = new ArrayList();
        points.add(createPoint(0, 3060));
        points.add(createCurvePoint(0, 1310, true));
        points.add(createCurvePoint(437, 1747, true));
        points.add(createPoint(874, 1310));
        points.add(createPoint(1310, 1747));
        points.add(createPoint(1747, 1310));
        points.add(createCurvePoint(2184, 1747, true));
        points.add(createCurvePoint(2620, 1310, true));
        points.add(createPoint(3060, 1747));
        points.add(createPoint(3060, 3060));
        pieces.add(new ClipPiece(points, 10, padding, outerMargin));
        this.templates.add(createTemplate("g2_n_1", "template/g2_n_1.png", pieces, spacing, groupTemplateNums + 30, padding));
        pieces = new ArrayList();
        points = new ArrayList();
        // A staircase divider from the bottom-left to the top-right in 765-unit steps. Some of its
        // vertices are marked as curve points.
        points.add(createPoint(0, 0));
        points.add(createPoint(0, 3060));
        points.add(createCurvePoint(765, 3060, true));
        points.add(createCurvePoint(765, 2295, true));
        points.add(createPoint(1530, 2295));
        points.add(createPoint(1530, 1530));
        points.add(createPoint(2295, 1530));
        points.add(createCurvePoint(2295, 765, true));
        points.add(createCurvePoint(3060, 765, true));
        points.add(createPoint(3060, 0));
        pieces.add(new ClipPiece(points, 10, padding, outerMargin));
        points = new ArrayList();
        points.add(createPoint(765, 3060));
        points.add(createCurvePoint(765, 2295, true));
        points.add(createCurvePoint(1530, 2295, true));
        points.add(createPoint(1530, 1530));
        points.add(createCurvePoint(2295, 1530, true));
        points.add(createCurvePoint(2295, 765, true));
        points.add(createPoint(3060, 765));
        points.add(createPoint(3060, 3060));
        pieces.add(new ClipPiece(points, 10, padding, outerMargin));
        this.templates.add(createTemplate("g2_n_2", "template/g2_n_2.png", pieces, spacing, groupTemplateNums + 31, padding));
        pieces = new ArrayList();
        points = new ArrayList();
        // Coordinates here are given on a 1024 grid, so steps of 256 map to 765 after scaling. The
        // divider is a staircase similar to the previous layout.
        points.add(createScaledPoint(0, 0));
        points.add(createScaledPoint(1024, 0));
        points.add(createScaledPoint(1024, 1024));
        points.add(createScaledCurvePoint(768, 1024, true));
        points.add(createScaledCurvePoint(768, 768, true));
        points.add(createScaledPoint(512, 768));
        points.add(createScaledPoint(512, 512));
        points.add(createScaledPoint(256, 512));
        points.add(createScaledCurvePoint(256, 256, true));
        points.add(createScaledCurvePoint(0, 256, true));
        pieces.add(new ClipPiece(points, 10, padding, outerMargin));
        points = new ArrayList();
        points.add(createScaledPoint(0, 256));
        points.add(createScaledCurvePoint(256, 256, true));
        points.add(createScaledCurvePoint(256, 512, true));
        points.add(createScaledPoint(512, 512));
        points.add(createScaledCurvePoint(512, 768, true));
        points.add(createScaledCurvePoint(768, 768, true));
        points.add(createScaledPoint(768, 1024));
        points.add(createScaledPoint(0, 1024));
        pieces.add(new ClipPiece(points, 10, padding, outerMargin));
        this.templates.add(createTemplate("g2_n_3", "template/g2_n_3.png", pieces, spacing, groupTemplateNums + 32, padding));
        pieces = new ArrayList();
        // Two masked rectangles that span almost the full width and overlap vertically from y 1365
        // to 1725.
        points = createRectPoints(60, 3001, 61, 1725);
        pieces.add(new ClipPiece(points, 0, padding, padding, "template/mask/2/g2_9/img2_9_1.png", this.context));
        points = createRectPoints(60, 2998, 1365, 3007);
        pieces.add(new ClipPiece(points, 0, padding, padding, "template/mask/2/g2_9/img2_9_2.png", this.context));
        this.templates.add(createTemplate("g2_9", "template/new/2/g2_9.png", pieces, spacing, groupTemplateNums + 33, padding));
        pieces = new ArrayList();
        // Two masked rectangles that span almost the full height and overlap horizontally from x
        // 1346 to 1691.
        points = createRectPoints(59, 1691, 59, 2998);
        pieces.add(new ClipPiece(points, 0, padding, padding, "template/mask/2/g2_10/img2_10_1.png", this.context));
        points = createRectPoints(1346, 3007, 60, 2999);
        pieces.add(new ClipPiece(points, 0, padding, padding, "template/mask/2/g2_10/img2_10_2.png", this.context));
        this.templates.add(createTemplate("g2_10", "template/new/2/g2_10.png", pieces, spacing, groupTemplateNums + 34, padding));
        pieces = new ArrayList();
        points = new ArrayList();
        points.add(createPoint(0, 0));
        points.add(createPoint(3060, 0));
        points.add(createPoint(3060, 3060));
        points.add(createPoint(0, 3060));
        pieces.add(new ClipPiece(points, spacing, padding, outerMargin));
        // A background piece with a curved, non-rotatable square from 582 to 1499, which is 917 on
        // a side, in the upper left.
        points = createRectPoints(582, 1499, 582, 1499);
        clipPiece2 = new ClipPiece(points, spacing, padding, outerMargin);
        clipPiece2.setCurved(true);
        clipPiece2.setRotatable(false);
        pieces.add(clipPiece2);
        this.templates.add(createTemplate("g2_18", "template/new/2/g2_18.png", pieces, spacing, groupTemplateNums + 35, padding));
        pieces = new ArrayList();
        points = new ArrayList();
        points.add(createPoint(0, 0));
        points.add(createPoint(3060, 0));
        points.add(createPoint(3060, 3060));
        points.add(createPoint(0, 3060));
        pieces.add(new ClipPiece(points, spacing, padding, outerMargin));
        // The same arrangement with a larger curved square from 957 to 2102, centred on the
        // canvas.
        points = createRectPoints(957, 2102, 957, 2102);
        clipPiece2 = new ClipPiece(points, spacing, padding, outerMargin);
        clipPiece2.setCurved(true);
        clipPiece2.setRotatable(false);
        pieces.add(clipPiece2);
        this.templates.add(createTemplate("g2_19", "template/new/2/g2_19.png", pieces, spacing, groupTemplateNums + 36, padding));
        pieces = new ArrayList();
        // The top-left quarter plus a six-vertex L-shape that covers the other three quarters.
        points = createRectPoints(0, 1530, 0, 1530);
        pieces.add(new ClipPiece(points, spacing, padding, outerMargin));
        points = new ArrayList();
        points.add(createPoint(1530, 0));
        points.add(createPoint(3060, 0));
        points.add(createPoint(3060, 3060));
        points.add(createPoint(0, 3060));
        points.add(createPoint(0, 1530));
        points.add(createPoint(1530, 1530));
        pieces.add(new ClipPiece(points, spacing, padding, outerMargin));
        this.templates.add(createTemplate("g2_20", "template/new/2/g2_20.png", pieces, spacing, groupTemplateNums + 37, padding));
        pieces = new ArrayList();
        points = new ArrayList();
        // An L-shape covering three quarters, with the bottom-right quarter as a separate piece.
        points.add(createPoint(0, 0));
        points.add(createPoint(3060, 0));
        points.add(createPoint(3060, 1530));
        points.add(createPoint(1530, 1530));
        points.add(createPoint(1530, 3060));
        points.add(createPoint(0, 3060));
        pieces.add(new ClipPiece(points, spacing, padding, outerMargin));
        points = createRectPoints(1530, 3060, 1530, 3060);
        pieces.add(new ClipPiece(points, spacing, padding, outerMargin));
        this.templates.add(createTemplate("g2_21", "template/new/2/g2_21.png", pieces, spacing, groupTemplateNums + 38, padding));
        // The remaining asset-backed count-two layouts, added at the end of the list.
        this.templates.add(createAssetTemplate("g2_22", "template/2/1/", 2, "2", padding, spacing));
        this.templates.add(createAssetTemplate("g2_23", "template/2/2/", 2, "2", padding, spacing));
        this.templates.add(createAssetTemplate("g2_25", "template/2/4/", 2, "2", padding, spacing));
        this.templates.add(createAssetTemplate("g2_26", "template/2/5/", 2, "2", padding, spacing));
        this.templates.add(createAssetTemplate("g2_27", "template/2/6/", 2, "2", padding, spacing));
        // Returns the next free explicit id, 43 past the starting value.
        return groupTemplateNums + 43;
    }

    /**
     * Wraps a coordinate in a LibCollagePoint with no line index or curve flag. Multiplying by 1.0
     * and adding 0.5 before truncation leaves the non-negative integers used here unchanged, for
     * example 1530 becomes 1530.5 and then 1530.
     */
    protected LibCollagePoint createPoint(int x, int y) {
        LibCollagePoint point = new LibCollagePoint();
        point.setPoint(new Point((int) ((((float) x) * 1.0f) + 0.5f), (int) ((((float) y) * 1.0f) + 0.5f)));
        return point;
    }

    /**
     * Turns a piece list into a built-in layout. The first argument becomes the name, and the
     * second becomes both the icon and the image file, each read as an asset.
     */
    protected CollageTemplate createTemplate(String folder, String file, List pieces, int spacing, int id, int padding) {
        CollageTemplate template = new CollageTemplate();
        template.setName(folder);
        template.setIconFileName(file);
        // The same location type is used for the icon and for the image.
        WBRes.LocationType type = WBRes.LocationType.ASSERT;
        template.setIconType(type);
        // The padding argument is used as border width, padding and outer margin. Spacing is the
        // only other margin that comes from its own argument.
        template.setBorderWidth(padding);
        template.setPadding(padding);
        template.setPieces(pieces);
        template.setSpacing(spacing);
        template.setOuterMargin(padding);
        template.setImage(file);
        template.setImageType(type);
        template.setScaleType(WBImageRes.FitType.TITLE);
        return template;
    }

    /**
     * Stores x and y without rounding. edge1 becomes the vertical line index and edge2 the
     * horizontal one. In the calls here, coordinates on the 0 or 3060 border get index 0, and
     * interior dividers get 1, 2 or 3.
     */
    protected LibCollagePoint createEdgePoint(int x, int y, int edge1, int edge2) {
        LibCollagePoint point = new LibCollagePoint();
        point.setPoint(new Point(x, y));
        point.setVerticalLine(edge1);
        point.setHorizontalLine(edge2);
        return point;
    }

    /**
     * Builds a point rounded the same way as createPoint. When curve is true, the curve value is
     * set to 1; otherwise the LibCollagePoint keeps whatever curve value it starts with.
     */
    protected LibCollagePoint createCurvePoint(int x, int y, boolean curve) {
        LibCollagePoint point = new LibCollagePoint();
        Point p = new Point((int) ((((float) x) * 1.0f) + 0.5f), (int) ((((float) y) * 1.0f) + 0.5f));
        if (curve) {
            point.setCurve(1);
        }
        point.setPoint(p);
        return point;
    }

    /**
     * Reports how many layouts the last load produced. This is 0 for a count that loadTemplates
     * does not handle.
     */
    @Override
    public int getCount() {
        return this.templates.size();
    }

    /**
     * Returns null when the list is empty. Otherwise it delegates to List.get, so an index outside
     * 0 to getCount()-1 throws IndexOutOfBoundsException.
     */
    @Override
    public CollageTemplate getResource(int index) {
        if (this.templates == null || this.templates.size() <= 0) {
            return null;
        }
        return (CollageTemplate) this.templates.get(index);
    }

    // Maps a point given on a 1024 grid onto the 3060 template canvas
    protected LibCollagePoint createScaledPoint(int x, int y) {
        LibCollagePoint point = new LibCollagePoint();
        // 2.9882812 is 3060 divided by 1024, rounded to float. For example, 1024 becomes
        // 3059.99999 plus 0.5, truncated to 3060, and 256 becomes 764.99999 plus 0.5, truncated to
        // 765.
        point.setPoint(new Point((int) ((((float) x) * 2.9882812f) + 0.5f), (int) ((((float) y) * 2.9882812f) + 0.5f)));
        return point;
    }

    /**
     * The scaled counterpart of createCurvePoint: coordinates are mapped from the 1024 grid, and
     * the curve value is set to 1 only when curve is true.
     */
    protected LibCollagePoint createScaledCurvePoint(int x, int y, boolean curve) {
        LibCollagePoint point = new LibCollagePoint();
        Point p = new Point((int) ((((float) x) * 2.9882812f) + 0.5f), (int) ((((float) y) * 2.9882812f) + 0.5f));
        if (curve) {
            point.setCurve(1);
        }
        point.setPoint(p);
        return point;
    }

    /**
     * Builds a four-corner rectangle in top-left, top-right, bottom-right, bottom-left order. The
     * argument order is both x bounds first, then both y bounds.
     */
    protected List createRectPoints(int startX, int endX, int startY, int endY) {
        List<LibCollagePoint> points = new ArrayList();
        points.add(createPoint(startX, startY));
        points.add(createPoint(endX, startY));
        points.add(createPoint(endX, endY));
        points.add(createPoint(startX, endY));
        return points;
    }

    /**
     * Builds a layout described by assets under a folder path instead of built pieces. The first
     * argument becomes the name, and the second is the folder prefix. outerMargin sets border
     * width, padding and outer margin, and groupID is stored as the group.
     */
    CollageTemplate createAssetTemplate(String folder, String icon, int groupID, String localFolder, int outerMargin, int spacing) {
        CollageTemplate template = new CollageTemplate();
        template.setContext(this.context);
        template.setName(folder);
        template.setFolder(icon);
        template.setIconType(WBRes.LocationType.ASSERT);
        template.setGroup(groupID);
        // File names are appended directly to the prefix, so the prefix must end in a slash. For
        // example, template/3/2/ gives template/3/2/icon.png and template/3/2/TemplateInfo.xml.
        template.setIconFileName(icon + "icon.png");
        template.setInfoFile(icon + "TemplateInfo.xml");
        // Both the icon and the info file are read as assets, which matches the location type set
        // for the icon above.
        template.setFileLocation(FileLocation.ASSERT);
        template.setBorderWidth(outerMargin);
        template.setPadding(outerMargin);
        template.setSpacing(spacing);
        template.setOuterMargin(outerMargin);
        return template;
    }
}
