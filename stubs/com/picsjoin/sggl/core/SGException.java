// Stand-in for the SGGL player library's exception (the GL player is not available here).
package com.picsjoin.sggl.core;

public class SGException extends Exception {
    public SGException(String message) {
        super(message);
    }
}
