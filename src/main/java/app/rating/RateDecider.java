/*
 * Decides whether to show a rating prompt by checking three conditions from a RateConfig in order:
 * a random percent roll, the app-launch count against countRule, and the share-page count against
 * a list. Both counts come from RatePrefs. shouldShow stops at the first failing check, so the
 * random roll happens on every call, even when the counts would not match.
 */
package app.rating;

import java.util.Random;

public class RateDecider {

    private final RatePrefs prefs;

    private RateDecider(RatePrefs prefs){
        this.prefs = prefs;
    }

    private static RateDecider sInstance = null;

    /**
     * Keeps the prefs from the first call and ignores the prefs argument on later calls.
     */
    public static RateDecider getInstance(RatePrefs prefs){
        if (sInstance == null){
            sInstance = new RateDecider(prefs);
        }
        return sInstance;
    }

    private boolean percentAllows(RateConfig config) {
        final long percent = config.getPercent();
        if (percent == 0) return false; // 0% 永不弹出
        if (percent == 100) return true;  // 100% 一定弹出
        // For example, percent 30 passes when the draw is 1 to 30, which is a 30% chance. A
        // percent above 100 always passes, and one below 0 never passes.
        int probability = new Random().nextInt(100) + 1; // 取值 1~100
        return percent >= probability;
    }

    /** 根据配置的“shareTimesList”（逗号分隔的整数列表）判断当前分享次数是否达标 */
    private boolean shareTimesMatch(RateConfig config) {
        final int shareTimes = prefs.getShareEnterTimes();
        final String[] array = config.getShareTimesList().split(",");
        // A blank list means no share count qualifies.
        if (array.length == 0 || (array.length == 1 && array[0].trim().isEmpty())) return false;
        for (String element : array) {
            final int time = Integer.parseInt(element.trim());
            if (time == shareTimes) return true;
        }
        return false;
    }

    /** 根据配置的 countRule 与本地 appEnterTimes 判断进入次数是否达标 */
    private boolean countRuleMatches(RateConfig config) {
        long countRule = config.getCountRule();
        int appEnterTimes = prefs.getAppEnterTimes();
        // 第 1 次进入
        if (countRule == 1L && appEnterTimes == 1) return true;
        // 第 1 次及以后
        if (countRule == 101L && appEnterTimes >= 1) return true;
        // 第 2 次进入
        if (countRule == 2L && appEnterTimes == 2) return true;
        // 第 2 次及以后
        if (countRule == 201L && appEnterTimes >= 2) return true;

        return false; // 其它条件下不触发
    }

    /** 综合上述三步，如果返回 true，就表示“当前可以弹出评分”，否则直接跳过 */
    public boolean shouldShow(RateConfig config) {
        if (!percentAllows(config)) return false;
        if (!countRuleMatches(config)) return false;
        return shareTimesMatch(config);
    }

}
