/*
 * Checks how SelectionControllerImpl handles its pick limit, using a recording GalleryPageView
 * whose getMaxSelectCount returns the limit given to Screen. Each view callback adds a tag, so the
 * assertions cover which callbacks ran and in what order. The cases are adding beyond the limit,
 * opening the camera or system picker at the limit, removing by index, and handing the selection
 * on through next.
 */
package app.picker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.net.Uri;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.gallery.GalleryPageView;

@RunWith(RobolectricTestRunner.class)
public class SelectionControllerImplTest {

    /** A picker screen that allows max picks and writes down what it is told. */
    static class Screen implements GalleryPageView {
        final int max;
        final List<String> events = new ArrayList<>();
        /**
         * Holds whatever list setSelectedItems receives, so its identity with getImages can be
         * checked.
         */
        List next;
        Screen(int max) { this.max = max; }
        @Override public void onImageAdded(int index) { events.add("added " + index); }
        @Override public void setSelectedItems(List selectedItems) { next = selectedItems; }
        @Override public int getMaxSelectCount() { return max; }
        @Override public void onImageRemoved(int index) { events.add("removed " + index); }
        @Override public void requestCamera() { events.add("camera"); }
        @Override public void showLimitReached() { events.add("limit"); }
        @Override public void onSelectionEmptied() { events.add("emptied"); }
        @Override public void openSystemPicker() { events.add("picker"); }
        @Override public void updateSelectionCount() { }
        @Override public Context getContext() { return RuntimeEnvironment.getApplication(); }
    }

    /**
     * Builds distinct MediaStore-style content URIs that differ only in their final number.
     */
    private static Uri photo(int n) {
        return Uri.parse("content://media/external/images/media/" + n);
    }

    @Test
    public void picksStopAtTheLimit() {
        Screen screen = new Screen(2);
        SelectionControllerImpl controller = new SelectionControllerImpl(screen);
        controller.addImage(photo(1));
        controller.addImage(photo(2));
        // A third pick with a limit of 2 is refused: the count stays 2, and the view gets "limit"
        // instead of "added 2".
        controller.addImage(photo(3));
        assertEquals(2, controller.getImageCount());
        assertTrue(controller.isFull());
        assertEquals(List.of("added 0", "added 1", "limit"), screen.events);
    }

    @Test
    public void cameraAndSystemPickerOpenOnlyBelowTheLimit() {
        Screen screen = new Screen(1);
        SelectionControllerImpl controller = new SelectionControllerImpl(screen);
        // With 0 of 1 picked, both the camera and the picker open; after one pick, both are
        // refused with "limit".
        controller.takePhoto();
        controller.pickFromGallery();
        controller.addImage(photo(1));
        controller.takePhoto();
        controller.pickFromGallery();
        assertEquals(List.of("camera", "picker", "added 0", "limit", "limit"), screen.events);
    }

    @Test
    public void removingTheLastPickEmptiesTheSelectionAndFreesRoom() {
        Screen screen = new Screen(1);
        SelectionControllerImpl controller = new SelectionControllerImpl(screen);
        controller.addImage(photo(1));
        // Index 5 is past the single pick, so nothing is removed and no event is logged.
        controller.removeImage(5);
        // Removing the only pick logs "removed 0" and then "emptied", which frees room for the
        // next add.
        controller.removeImage(0);
        assertFalse(controller.isFull());
        controller.addImage(photo(2));
        assertEquals(List.of("added 0", "removed 0", "emptied", "added 0"), screen.events);
        controller.next();
        // next gives the view the controller's own list, the same object that getImages returns.
        assertSame(controller.getImages(), screen.next);
        assertEquals(List.of(photo(2)), screen.next);
    }
}
