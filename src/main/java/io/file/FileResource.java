package io.file;

import java.io.File;

import resource.FileResourceBase;

/**
 * Adds no behaviour of its own; file handling comes from FileResourceBase.
 */
public class FileResource extends FileResourceBase {
    public FileResource(File file) {
        super(file);
    }
}
