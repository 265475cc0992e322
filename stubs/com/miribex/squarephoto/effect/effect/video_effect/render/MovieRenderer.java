// Stand-in for the GL movie renderer of the video effect (OpenGL does not draw under Robolectric):
// only the kind of video location its callers name.
package com.miribex.squarephoto.effect.effect.video_effect.render;

public class MovieRenderer {

    public enum VideoLocationType {
        SDCard, Asset
    }
}
