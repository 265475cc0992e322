package com.miribex.piceditor.gallery.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Options of one picker page: camera tile, videos, multi-select and the paths already picked.
 */
public class MediaOptions {
    private boolean showCamera;
    private boolean showVideo;
    private boolean multiSelectPrimary;
    private boolean multiSelectSecondary;
    private List selectedPaths = new ArrayList();

    /** Several photos (media type 1) may be picked. */
    public boolean isMultiSelectPrimary() {
        return multiSelectPrimary;
    }

    /** Several videos (media type 2) may be picked. */
    public boolean isMultiSelectSecondary() {
        return multiSelectSecondary;
    }

    public static class Builder {
        private final MediaOptions options = new MediaOptions();

        public Builder setShowCamera(boolean showCamera) {
            options.showCamera = showCamera;
            return this;
        }

        public Builder setShowVideo(boolean showVideo) {
            options.showVideo = showVideo;
            return this;
        }

        /** Multi-select for photos and videos alike. */
        public Builder setMultiMode() {
            options.multiSelectPrimary = true;
            options.multiSelectSecondary = true;
            return this;
        }

        public Builder setSelectedPaths(List selectedPaths) {
            options.selectedPaths = selectedPaths;
            return this;
        }

        public MediaOptions build() {
            return options;
        }
    }
}
