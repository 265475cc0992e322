/*
 * Callback that is handed the picked colour as one int.
 */
package org.obvivex.lib.color.pick;

public interface ColorPickListener {
    void onColorPicked(int color);
}
