package org.obvivex.lib.service;

import java.util.ArrayList;
import java.util.List;

/**
 * The media store's images grouped by album (bucket): one list of items and one name per album,
 * in the order the albums were met.
 */
public class MediaBucketData {
    private final List<String> bucketNames = new ArrayList<String>();
    private final List<List<ImageMediaItem>> itemLists = new ArrayList<List<ImageMediaItem>>();

    /** Adds the item to the list of its bucket, starting a new album for a bucket not met yet. */
    void add(String bucketId, String bucketName, ImageMediaItem item, List<String> bucketIds) {
        int index = bucketIds.indexOf(bucketId);
        if (index < 0) {
            bucketIds.add(bucketId);
            bucketNames.add(bucketName);
            itemLists.add(new ArrayList<ImageMediaItem>());
            index = itemLists.size() - 1;
        }
        itemLists.get(index).add(item);
    }

    public List<List<ImageMediaItem>> getItemLists() {
        return itemLists;
    }

    public List<String> getBucketNames() {
        return bucketNames;
    }
}
