package adconfig;

/**
 * Placement names of the app's ads; AdConfigManager maps them to ad units.
 */
public final class AppAdConfig {
    private AppAdConfig() {
    }

    public static String getBannerAdId() {
        return "base_banner";
    }

    /** Full-screen ad asked for when a screen resumes. */
    public static String getResumeAdId() {
        return "base_resume";
    }

    public static String getRewardAdKey() {
        return "base_rewardad";
    }

    public static String getNativeAdKey() {
        return "ai_native";
    }

    public static String getResultNativeAdKey() {
        return "result_native";
    }
}
