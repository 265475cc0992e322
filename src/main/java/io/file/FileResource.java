package io.file;

import java.io.File;

import com.bumptech.glide.load.resource.SimpleResource;

/**
 * Adds no behaviour of its own; file handling comes from SimpleResource.
 */
public class FileResource extends SimpleResource<File> {
    public FileResource(File file) {
        super(file);
    }
}
