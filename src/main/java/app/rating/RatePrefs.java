/*
 * Stores the app-launch count, the share-page visit count and a has-rated flag in one private
 * SharedPreferences file, through a single instance built from the first context passed in. Each
 * record call adds one to its counter, and counters read as 0 before their first write. Writes use
 * apply(), which updates memory at once and saves to disk in the background.
 */
package app.rating;

import android.content.Context;
import android.content.SharedPreferences;

public class RatePrefs {

    private static String SP_ENTER_APP_TIMES = "SP_ENTER_APP_TIMES"; //APP进入次数
    private static String SP_ENTER_SHARE_ACTIVITY_TIMES = "SP_ENTER_SHARE_ACTIVITY_TIMES"; //分享页面进入次数
    private static String SP_USER_HAS_RATE = "SP_USER_HAS_RATE"; //是否已经评分

    private SharedPreferences prefs = null;

    private RatePrefs(Context context){
        prefs = context.getSharedPreferences("sp_" + context.getPackageName().replaceAll(".", "_"), Context.MODE_PRIVATE);
    }

    private static RatePrefs instance = null;

    /**
     * The context passed on the first call picks the preferences file, and contexts passed later
     * are ignored.
     */
    public static RatePrefs getInstance(Context context){
        if (instance == null){
            instance = new RatePrefs(context);
        }
        return instance;
    }

    public void recordAppEnter(){
        int enterTimes = getAppEnterTimes();
        enterTimes ++;
        prefs.edit().putInt(SP_ENTER_APP_TIMES, enterTimes).apply();
    }

    public void recordShareEnter(){
        int enterTimes = getShareEnterTimes();
        enterTimes ++;
        prefs.edit().putInt(SP_ENTER_SHARE_ACTIVITY_TIMES, enterTimes).apply();
    }

    public int getAppEnterTimes(){
        return prefs.contains(SP_ENTER_APP_TIMES)
                ? prefs.getInt(SP_ENTER_APP_TIMES, 0)
                : 0
                ;
    }

    public int getShareEnterTimes(){
        return prefs.contains(SP_ENTER_SHARE_ACTIVITY_TIMES)
                ? prefs.getInt(SP_ENTER_SHARE_ACTIVITY_TIMES, 0)
                : 0
                ;
    }

    /**
     * Returns false until markRated() is called, and nothing here clears the flag.
     */
    public boolean hasRated(){
        return prefs.contains(SP_USER_HAS_RATE)
                ? prefs.getBoolean(SP_USER_HAS_RATE, false)
                : false
                ;
    }

    public void markRated(){
        prefs.edit().putBoolean(SP_USER_HAS_RATE, true).apply();
    }

}
