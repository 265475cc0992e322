// Stand-in for the SGGL player library's blend modes: the names a scene file may give a layer.
package com.picsjoin.sggl.core;

public enum SGBlendMode {
    NONE, ADD, MULTIPLY, SCREEN;

    /** The mode named s; an unknown name gives NONE. */
    public static SGBlendMode fromString(String s) {
        for (SGBlendMode mode : values()) {
            if (mode.name().equalsIgnoreCase(s)) {
                return mode;
            }
        }
        return NONE;
    }
}
