/*
 * Holds one rating-prompt rule: a percent chance, a countRule code for app-launch counts, and a
 * comma-separated list of share-page counts. RateDecider checks these together.
 */
package app.rating;

public class RateConfig {

    private String title;

    private String description; //不使用

    private long startTime; //不使用

    /**
     * 分享页面进入次数
     */
    private String shareTimesList;

    /**
     * app进入次数
     */
    private String appTimesList;

    /** 0-100, 其中0表示不出, 100表示一定出 */
    private long percent;

    /** 1:第1次进入, 101:第1次及以后, 2:第2次进入, 201:第2次及以后 */
    private long countRule;

    public String getTitle() {
        return title;
    }

    /**
     * RateDecider never allows the prompt at 0 and always allows it at 100. A value in between is
     * compared with a random draw from 1 to 100.
     */
    public long getPercent() {
        return percent;
    }

    /**
     * RateDecider splits this on commas and trims each entry, so "2, 4" works. A non-numeric entry
     * throws NumberFormatException.
     */
    public String getShareTimesList() {
        return shareTimesList;
    }

    public String getAppTimesList() {
        return appTimesList;
    }

    public long getCountRule() {
        return countRule;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setPercent(long percent) {
        this.percent = percent;
    }

    public void setShareTimesList(String shareTimesList) {
        this.shareTimesList = shareTimesList;
    }

    public void setAppTimesList(String appTimesList) {
        this.appTimesList = appTimesList;
    }

    public void setCountRule(long countRule) {
        this.countRule = countRule;
    }
}
