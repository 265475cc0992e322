package sharepackages;

/**
 * Package names of the apps the share screens send to.
 */
public final class SharePackages {
    public static final String FACEBOOK = "com.facebook.katana";
    public static final String TWITTER = "com.twitter.android";
    public static final String INSTAGRAM = "com.instagram.android";

    private SharePackages() {
    }
}
