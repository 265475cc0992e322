/*
 * Glide ResourceDecoder that accepts any File model and wraps it as a FileResource without reading
 * it; width, height and options are ignored.
 */
package io.file;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;

import java.io.File;

public class FileLoader implements ResourceDecoder {
    @Override
    public Resource decode(Object model, int i, int i2, Options options) {
        // The model must be a File; any other type throws ClassCastException.
        return decodeFile((File) model, i, i2, options);
    }

    @Override
    public boolean handles(Object model, Options options) {
        return handlesFile((File) model, options);
    }

    public Resource decodeFile(File source, int i, int i2, Options options) {
        return new FileResource(source);
    }

    public boolean handlesFile(File source, Options options) {
        return true;
    }
}
