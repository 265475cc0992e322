package com.miribex.libadphotoselect.photoselect;

/**
 * One promotion of the stored ad list ("ad_promote" entries, read with fastjson into the public
 * fields): its texts, images, target and channel (2 = open the target as a link, else a store
 * page).
 */
public class PhotoAdObject {
    public String adId;
    public String adTitle;
    public String adBody;
    public String callAction;
    public String adTarget;
    public String bannerImageUrl;
    public String imageUrl;
    public String iconUrl;
    public int channelType;

    public String getAdId() {
        return adId;
    }

    public String getAdTitle() {
        return adTitle;
    }

    public String getAdBody() {
        return adBody;
    }

    public String getCallAction() {
        return callAction;
    }

    public String getAdTarget() {
        return adTarget;
    }

    public String getBannerImageUrl() {
        return bannerImageUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public int getChannelType() {
        return channelType;
    }

    /** The cache file name of one of this ad's images, named by the last part of its url. */
    public String getFileName(String name) {
        return adId + "_" + name;
    }
}
