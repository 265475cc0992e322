package io.file;

import com.bumptech.glide.load.engine.Resource;

import java.io.File;

import decoder.DecodeOptions;
import decoder.SourceDecoder;

/**
 * Wraps the File model in a FileResource without reading it; the two int arguments and options are
 * ignored.
 */
public class FileLoader implements SourceDecoder {
    @Override
    public Resource decode(Object model, int i, int i2, DecodeOptions options) {
        return decodeFile((File) model, i, i2, options);
    }

    @Override
    public boolean handles(Object model, DecodeOptions options) {
        // Accepts every model, so a model that is not a File throws ClassCastException at this
        // cast.
        return handlesFile((File) model, options);
    }

    public Resource decodeFile(File source, int i, int i2, DecodeOptions options) {
        return new FileResource(source);
    }

    public boolean handlesFile(File source, DecodeOptions options) {
        return true;
    }
}
