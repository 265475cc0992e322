package effect;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

import network.NetworkUtil;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Fetches a list JSON and keeps the last good reply per URL, with the time it came and how long
 * it stays fresh. Replies reach the callback on the main thread.
 */
public class EffectJsonLoader {
    private static final String PREFS = "effect_json";
    private final SharedPreferences prefs;
    private final Handler main = new Handler(Looper.getMainLooper());
    private LoadCallback loadCallback;

    public interface LoadCallback {
        void jsonDown(String json);

        void dataError();
    }

    public EffectJsonLoader(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public void setLoadCallback(LoadCallback loadCallback) {
        this.loadCallback = loadCallback;
    }

    public String getCachedJson(String url) {
        return prefs.getString(url, null);
    }

    /** True once the refresh interval has passed since the last good reply. */
    public boolean needsRefresh(Context context, String url) {
        long last = prefs.getLong(url + "#time", 0);
        long interval = prefs.getLong(url + "#interval", 0);
        return System.currentTimeMillis() - last >= interval;
    }

    /** Without a network the cached reply has to do. */
    public boolean shouldForceCache(Context context, String url) {
        return !NetworkUtil.isNetworkAvailable(context);
    }

    public void setRefreshInterval(Context context, String url, long intervalMs) {
        prefs.edit().putLong(url + "#interval", intervalMs).apply();
    }

    /** type 1: when the request fails, the cached reply is handed on instead. */
    public void requestJson(Call call, String url, int type) {
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fallBack();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String json = response.isSuccessful() && response.body() != null ? response.body().string() : null;
                if (json == null) {
                    if (response.body() != null) {
                        response.body().close();
                    }
                    fallBack();
                    return;
                }
                prefs.edit().putString(url, json).putLong(url + "#time", System.currentTimeMillis()).apply();
                deliver(json);
            }

            private void fallBack() {
                String cached = getCachedJson(url);
                if (type == 1 && cached != null) {
                    deliver(cached);
                } else if (loadCallback != null) {
                    main.post(loadCallback::dataError);
                }
            }
        });
    }

    private void deliver(String json) {
        if (loadCallback != null) {
            main.post(() -> loadCallback.jsonDown(json));
        }
    }
}
