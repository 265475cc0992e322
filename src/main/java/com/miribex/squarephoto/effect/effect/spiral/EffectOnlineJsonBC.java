package com.miribex.squarephoto.effect.effect.spiral;

/**
 * Envelope of the material service's reply: data is a 5-character prefix followed by the
 * Base64 of the JSON list.
 */
public class EffectOnlineJsonBC {
    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
