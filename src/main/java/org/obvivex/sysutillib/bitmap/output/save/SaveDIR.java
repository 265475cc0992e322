package org.obvivex.sysutillib.bitmap.output.save;

/**
 * Where a saved image goes: the shared Pictures folder, or the app's own Pictures folder.
 */
public enum SaveDIR {
    PICTURES,
    PICTURESAPPDIR
}
