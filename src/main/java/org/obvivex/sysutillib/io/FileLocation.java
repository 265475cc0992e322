package org.obvivex.sysutillib.io;

/**
 * Where a resource's files are read from: the app's assets or the device storage.
 */
public enum FileLocation {
    ASSERT, SDCARD
}
