package com.miribex.squarephoto.effect.effect.spiral;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * JSON answers kept per URL in the preferences file "NetJsonCache_" + name, with the time they
 * were stored and a max age after which they count as expired.
 */
public class NetJsonCache {
    private final SharedPreferences prefs;
    private CacheCallback cacheCallback;

    public interface CacheCallback {
        void jsonDown(String json);

        void dataError();
    }

    public NetJsonCache(Context context, String name) {
        prefs = context.getSharedPreferences("NetJsonCache_" + name, Context.MODE_PRIVATE);
    }

    public void setCacheCallback(CacheCallback cacheCallback) {
        this.cacheCallback = cacheCallback;
    }

    /**
     * The stored JSON, or null.
     */
    public String get(String url) {
        return prefs.getString(url, null);
    }

    /**
     * True when nothing is stored, no max age is set, or the max age has passed since storing.
     */
    public boolean isExpires(Context context, String url) {
        long time = prefs.getLong(url + "_time", 0L);
        long maxAge = prefs.getLong(url + "_maxage", 0L);
        return time == 0L || System.currentTimeMillis() - time >= maxAge;
    }

    /**
     * True once a load has succeeded and set a max age that no failure has cleared since.
     */
    public boolean isMaxSet(Context context, String url) {
        return prefs.getLong(url + "_maxage", 0L) > 0L;
    }

    public void setNetApiMaxAge(Context context, String url, long maxAge) {
        prefs.edit().putLong(url + "_maxage", maxAge).apply();
    }

    /**
     * Runs the call. A valid JSON answer is stored and handed to jsonDown. With mode 1 (a refresh
     * of data that loaded before), a failure hands on the stored JSON instead, when there is one;
     * otherwise dataError is called. Callbacks come on OkHttp's thread.
     */
    public void getJsonFromNet(Call call, final String url, final int mode) {
        call.enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                onFail();
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                String json = response.isSuccessful() && response.body() != null ? response.body().string() : null;
                if (response.body() != null) response.body().close();
                if (!JSON.isValid(json)) {
                    onFail();
                    return;
                }
                prefs.edit().putString(url, json).putLong(url + "_time", System.currentTimeMillis()).apply();
                if (cacheCallback != null) cacheCallback.jsonDown(json);
            }

            private void onFail() {
                String cached = get(url);
                if (mode == 1 && JSON.isValid(cached)) {
                    if (cacheCallback != null) cacheCallback.jsonDown(cached);
                } else if (cacheCallback != null) {
                    cacheCallback.dataError();
                }
            }
        });
    }
}
