/*
 * Keeps the app's catalogue of image effects: two built-in drip effects plus online effects that
 * come from a server through a JSON cache, filtered by app version and device model and arranged
 * into grouped and flat lists for the UI. getOnlineRes either parses cached JSON or starts a
 * network fetch, and results arrive through onJsonDown or onJsonError. AsynsetupOnlineRes parses
 * on the UI executor, rebuilds every list, then publishes a copy of the gallery groups and
 * notifies observers. Claimed gift effects and a daily gift id persist in preferences. Per-effect
 * use counts are stored locally, posted encrypted, and cleared only once the server confirms them.
 */
package com.miribex.squarephoto.effect.effect.spiral;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import app.image.RsaEncryptor;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.Utils;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Observable;
import java.util.concurrent.TimeUnit;

import executors.AppExecutors;
import analytics.AnalyticsLogger;
import utils.PreferenceStore;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Process-wide singleton that observers watch for list rebuilds. Notifications carry no argument
 * on success or when a fetch starts, and a string starting with "date_error" on failure.
 */
public class EffectManager extends Observable {
    /**
     * Endpoint that receives the encrypted use-count record in sendResClickMessage.
     */
    public static final String countDownloadsUrl = "https://s5.materials.example/Material_library/public/V2/PhotoApp/countDownloads";
    private static final String TAG = "EffectManagerT";
    private static EffectManager mInstance;
    /**
     * Effect list endpoint, also used as the key for every NetJsonCache lookup, expiry check and
     * max-age update below.
     */
    private String effectUrl = "https://s1.materials.example/Material_library/public/V2/PhotoApp/getGroupEffect2AiPlay";
    private Context mContext;
    /**
     * Flat list of the built-in defaults followed by the online items that passed the filters in
     * the latest parse.
     */
    private final List<EffectRes> effectRes = new ArrayList<>();
    /**
     * Online items from the latest parse that passed the version and device checks. An empty list
     * here is what lets onJsonError report a failure.
     */
    private final List<EffectRes> effectOnlineRes = new ArrayList<>();
    /**
     * Groups of items without the "Hot" and "New" groups, with the Transparent entry added as its
     * own group. Simple-list building and the name lookups read these groups.
     */
    private final List<List<EffectRes>> effectGroupRes = new ArrayList<>();
    /**
     * Flat list served by getCount and getItem, rebuilt from effectGroupRes by
     * resetEffectGroupResForSimple.
     */
    private final List<EffectRes> effectGroupResForSimple = new ArrayList<>();
    /**
     * Names of the groups that contributed at least one item to effectGroupResForSimple, in the
     * same order.
     */
    private final List<String> effectGroupNameForSimple = new ArrayList<>();
    /**
     * Working gallery groups, including "Hot" and "New". They are rebuilt in place and copied to
     * effectGroupResForGallery1 only when notifyDataChangeOnUIThread runs.
     */
    private final List<List<EffectRes>> effectGroupResForGallery = new ArrayList<>();
    /**
     * Published gallery groups returned by getEffectGroupResForGallery. The copy is shallow, so
     * the inner lists are shared with the working list at copy time.
     */
    private final List<List<EffectRes>> effectGroupResForGallery1 = new ArrayList<>();
    /**
     * Uniqids of claimed gifts, newest first because getGift inserts at index 0. Stored in
     * preferences as the text from arrayToString.
     */
    private final List<String> gotGiftEffectRes;
    /**
     * Cache from uniqid to online item, filled by getEffectOnlineResByUniqid. This code only adds
     * to it, so a hit is returned whatever groupIndex is passed.
     */
    private final HashMap<String, EffectOnlineRes> effectOnlineResHashMap;
    /**
     * Set at the end of getOnlineRes and read when a download succeeds, to bucket the load time
     * for analytics.
     */
    private long loadStartTime;
    /**
     * Set only when a fetch starts in the isMaxSet branch. While set, getOnlineRes returns at
     * once. Both network callbacks clear it on the UI executor.
     */
    public boolean inPorcess = false;

    /**
     * Builds a built-in item in the "Drip" group. Unlike the six-argument overload, the foreground
     * path comes before the background path here.
     */
    private EffectRes getEffectRes(String name, String fgPath, String bgPath, String iconPath, String disIconPath) {
        EffectRes effectRes = new EffectRes();
        effectRes.setName(name);
        effectRes.setGroupname("Drip");
        effectRes.setFgPath(fgPath);
        effectRes.setBgPath(bgPath);
        effectRes.setIconPath(iconPath);
        effectRes.setDisIconPath(disIconPath);
        effectRes.setType(EffectRes.Type.Drip);
        return effectRes;
    }

    /**
     * Picks a group's type from its name, defaulting to DoubleExposure. A non-empty desc overrides
     * the name entirely: name "Hot" with desc "Drip" gives Drip, and with an unrecognised desc the
     * result is None.
     */
    private EffectRes.Type getType(EffectOnlineJson.EffectDataBean effectData) {
        EffectRes.Type type = EffectRes.Type.DoubleExposure;
        switch (effectData.getName()) {
            case "Upside Down":
                type = EffectRes.Type.Drip;
                break;
            case "OneStrokePainting":
                type = EffectRes.Type.Drip;
                break;
            case "Hot":
                type = EffectRes.Type.Hot;
                break;
            case "DailyBenefits":
                type = EffectRes.Type.DailyBenefits;
                break;
            case "Drip":
                type = EffectRes.Type.Drip;
                break;
            case "DoubleExposure":
                type = EffectRes.Type.DoubleExposure;
                break;
        }
        String desc = effectData.getDesc();
        if (desc != null && desc.length() > 0) {
            type = getType(desc);
        }
        return type;
    }

    public interface OnlineDataCallBack {
        void getDataSucUIThread();

        void getDataErrorUIThread();
    }

    /**
     * Same as the two-argument form with an empty from, so error notifications carry plain
     * "date_error".
     */
    public void getOnlineRes(OnlineDataCallBack callBack) {
        getOnlineRes("", callBack);
    }

    /**
     * Returns without doing anything while a fetch marked by inPorcess is running. The callback
     * gets exactly one of its two methods, later on the UI executor, unless an error arrives after
     * online items were already loaded.
     */
    public void getOnlineRes(String from, OnlineDataCallBack callBack) {
        if (inPorcess) return;
        // A new cache wrapper is made for each call, so the callbacks set here only serve this
        // request.
        NetJsonCache cache = new NetJsonCache(mContext, "effect");
        cache.setCacheCallback(new NetJsonCache.CacheCallback() {
            @Override
            public void jsonDown(String json) {
                onJsonDown(json, from, cache, callBack);
            }

            @Override
            public void dataError() {
                onJsonError(from, cache, callBack);
            }

        });
        String json = cache.get(effectUrl);
        // Goes to the network when the cache has expired or the stored text is not valid JSON,
        // which also covers an empty cache. Otherwise the cached JSON is parsed in a later UI task.
        if (cache.isExpires(mContext, effectUrl) || !JSON.isValid(json)) {
            // The mode passed to getJsonFromNet follows isMaxSet, and only the mode-1 fetch sets
            // inPorcess.
            if (cache.isMaxSet(mContext, effectUrl)) {
                inPorcess = true;
                cache.getJsonFromNet(getCall(), effectUrl, 1);
            } else {
                cache.getJsonFromNet(getCall(), effectUrl, 0);
            }
            // Observers are told a load has started, with no argument, before any result exists.
            setChanged();
            notifyObservers();
        } else {
            AsynsetupOnlineRes(cache, cache.get(effectUrl), callBack);
        }
        // Recorded after the fetch is started, so the measured time begins when this method
        // finishes.
        loadStartTime = System.currentTimeMillis();
    }

    /**
     * Valid JSON sets the cache's max age to 7200000 ms, which is two hours, before parsing.
     * Invalid JSON takes the same path as a network error.
     */
    private void onJsonDown(String json, String from, NetJsonCache cache, final OnlineDataCallBack callBack) {
        AppExecutors.UiExecutors.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                inPorcess = false;
                if (JSON.isValid(json)) {
                    cache.setNetApiMaxAge(mContext, effectUrl, 7200000L);
                    cutTimeAyEvent(loadStartTime);
                    AsynsetupOnlineRes(cache, json, callBack);
                } else {
                    onJsonError(from, cache, callBack);
                }
            }
        });
    }

    /**
     * When online items from an earlier load are present, the failure is dropped silently after
     * clearing inPorcess. Otherwise the cache max age is set to 0 so the next call refetches.
     * Observers then get "date_error" followed by from, and the callback's error method runs.
     */
    private void onJsonError(String from, NetJsonCache cache, final OnlineDataCallBack callBack) {
        AppExecutors.UiExecutors.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                inPorcess = false;
                if (effectOnlineRes.size() <= 0) {
                    cache.setNetApiMaxAge(mContext, effectUrl, 0L);
                    setChanged();
                    notifyObservers("date_error" + from);
                    if (callBack != null)
                        callBack.getDataErrorUIThread();
                }
            }
        });
    }

    /**
     * Builds an item of the given type. The background path comes before the foreground path, the
     * opposite of the five-argument overload. No group name is set.
     */
    private EffectRes getEffectRes(String name, String bgPath, String fgPath, String iconPath, EffectRes.Type type, String disIconPath) {
        EffectRes effectRes = new EffectRes();
        effectRes.setName(name);
        effectRes.setBgPath(bgPath);
        effectRes.setFgPath(fgPath);
        effectRes.setIconPath(iconPath);
        effectRes.setDisIconPath(disIconPath);
        effectRes.setType(type);
        return effectRes;
    }

    /**
     * Maps a desc string to a type. Null, empty or unmatched text gives None, which callers treat
     * as "no type given".
     */
    private EffectRes.Type getType(String desc) {
        EffectRes.Type ret = EffectRes.Type.None;
        if (desc != null && desc.length() > 0) {
            switch (desc) {
                case "DoubleExposure":
                    ret = EffectRes.Type.DoubleExposure;
                    break;
                case "Drip":
                    ret = EffectRes.Type.Drip;
                    break;
                case "Hot":
                    ret = EffectRes.Type.Hot;
                    break;
                case "DailyBenefits":
                    ret = EffectRes.Type.DailyBenefits;
                    break;
                case "DripVideo":
                    ret = EffectRes.Type.DripVideo;
                    break;
            }
        }
        return ret;
    }

    /**
     * Holds the application context, which lives as long as the singleton. Loads the claimed gift
     * ids saved by getGift, or an empty list when nothing is stored.
     */
    private EffectManager(Context context) {
        this.mContext = context.getApplicationContext();
        String result = PreferenceStore.get(mContext, EffectOnlineRes.class.getSimpleName(), "gotGiftEffectRes");
        gotGiftEffectRes = stringToArray(result);
        effectOnlineResHashMap = new HashMap<>();
    }

    /**
     * The body runs later on the UI thread, which also reads the lists (getItem, getCount, the
     * adapters) and changes them (getGift), so they are never read half rebuilt.
     */
    private synchronized void AsynsetupOnlineRes(final NetJsonCache cache, final String json, final OnlineDataCallBack callBack) {
        AppExecutors.UiExecutors.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // Restores the two built-in items and their groups first, so effectRes ends as the
                // defaults followed by the online items.
                initDefaultData();
                effectOnlineRes.clear();
                Log.d(TAG, "test1 setupOnlineRes: " + json);
                try {
                    EffectOnlineJson effectOnlineJson = JSON.parseObject(json, EffectOnlineJson.class);
                    List<EffectOnlineJson.EffectDataBean> data = effectOnlineJson.getData();
                    for (EffectOnlineJson.EffectDataBean effectDataBean : data) {
                        List<EffectOnlineJson.EffectDataBean.EffectConfBean> conf = effectDataBean.getConf();
                        for (EffectOnlineJson.EffectDataBean.EffectConfBean effectConfBean : conf) {
                            // A conf entry without material is logged and skipped, because every
                            // field below is read from it.
                            if (effectConfBean.getMaterial() == null) {
                                Log.e(TAG, "setupOnlineRes: " + effectConfBean.getG_id() + "---" + effectDataBean.getDesc());
                                continue;
                            }
                            EffectOnlineRes effectOnlineRes = new EffectOnlineRes();
                            effectOnlineRes.setUniqid(effectConfBean.getUniqid());
                            effectOnlineRes.setName(effectConfBean.getMaterial().getName());
                            effectOnlineRes.setDisIconPath(effectConfBean.getMaterial().getImage());
                            effectOnlineRes.setIconPath(effectConfBean.getMaterial().getIcon());
                            effectOnlineRes.setWidth(effectConfBean.getMaterial().getWidth());
                            effectOnlineRes.setHeight(effectConfBean.getMaterial().getHeight());
                            effectOnlineRes.setZipUri(effectConfBean.getMaterial().getData_zip());

                            effectOnlineRes.setGroupname(effectDataBean.getName());
                            effectOnlineRes.setGroupsort(effectDataBean.getSort_num());
                            effectOnlineRes.setSort(effectConfBean.getSort_num());
                            // The hot, new and rec flags are true for any non-zero value. Lock and
                            // aiplay are true only for positive values.
                            effectOnlineRes.setHot(effectConfBean.getIs_hot() != 0);
                            effectOnlineRes.setNew(effectConfBean.getIs_new() != 0);
                            effectOnlineRes.setRec(effectConfBean.getIs_rec() != 0);
                            effectOnlineRes.setLock(effectConfBean.getIs_lock() > 0);
                            effectOnlineRes.setIs_aiplay(effectConfBean.getIs_aiplay() > 0);
                            effectOnlineRes.groupType = getType(effectDataBean);
                            // The material's desc sets the item type. When it yields None, the
                            // item takes the group type computed from its group.
                            effectOnlineRes.setType(getType(effectConfBean.getMaterial().getDesc()));
                            if (effectOnlineRes.getType() == EffectRes.Type.None) {
                                effectOnlineRes.setType(effectOnlineRes.groupType);
                            }
                            // Both checks start from true. An item is kept only when its version
                            // range holds and its model is not blocked.
                            if (isCheckVersion(effectConfBean, true) && isCheckDevice(effectOnlineRes, true)) {
                                EffectManager.this.effectOnlineRes.add(effectOnlineRes);
                            }
                        }
                    }
                    if (effectOnlineRes.size() > 0) {
                        effectRes.addAll(effectOnlineRes);
                        effectGroupRes.clear();
                        effectGroupResForGallery.clear();
                        effectGroupRes.add(getTransparentEffectRes());
                        for (EffectRes effectRes1 : effectRes) {
                            String groupname = effectRes1.getGroupname();
                            // The "Hot" and "New" groups are left out of effectGroupRes but
                            // included in the gallery groups built below.
                            if (!groupname.equals("Hot") && !groupname.equals("New")) {
                                getList(groupname, effectGroupRes).add(effectRes1);
                            }
                        }
                        sortGroupList(effectGroupRes);
                        for (EffectRes effectRes1 : effectRes) {
                            getList(effectRes1.getGroupname(), effectGroupResForGallery).add(effectRes1);
                        }
                        sortGroupList(effectGroupResForGallery);
                        // Rebuilds the flat list from the new groups, replacing what
                        // initDefaultData put there.
                        resetEffectGroupResForSimple();
                        // Publishes the gallery copy and calls the success callback in a later UI
                        // task. The return then skips the error task below.
                        notifyDataChangeOnUIThread(callBack);
                        return;
                    }
                } catch (Exception e) {
                    // A parse exception is reported the same way as an empty result.
                    e.printStackTrace();
                }
                // Reached only when no item survived the filters or parsing threw. This clears the
                // max age so the next call refetches, then reports the error.
                AppExecutors.UiExecutors.getExecutor().execute(new Runnable() {
                    @Override
                    public void run() {
                        cache.setNetApiMaxAge(mContext, effectUrl, 0L);
                        setChanged();
                        notifyObservers("date_error");
                        if (callBack != null)
                            callBack.getDataErrorUIThread();
                    }
                });
            }
        });
    }

    /**
     * Only DripVideo items are checked. The remote config value is a comma-separated list matched
     * exactly against Build.MODEL. With "A,B" and model "B" the item is rejected; entries are not
     * trimmed, so " B" would not match. Other types return ret unchanged.
     */
    private boolean isCheckDevice(EffectOnlineRes effectOnlineRes, boolean ret) {
        if (effectOnlineRes.getType().equals(EffectRes.Type.DripVideo)) {
            String deviceList = FirebaseRemoteConfig.getInstance().getString("dripvideo_device");
            try {
                String[] itemsInBylock = deviceList.split(",");
                String nameofCurrentDeviceModel = Build.MODEL;
                for (String item : itemsInBylock)
                    if (item.equals(nameofCurrentDeviceModel))
                        return false;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return ret;
    }

    /**
     * Keeps the item when the app version code lies within min_version..max_version, inclusive,
     * and an empty bound is ignored. Example: code 120 with min "100" and max "110" fails the max
     * check. A bound that fails to parse is caught and leaves ret as it was before that check.
     */
    private boolean isCheckVersion(EffectOnlineJson.EffectDataBean.EffectConfBean effectConfBean, boolean ret) {
        try {
            final int versionCode = (int) getAppVersionCode(mContext);
            String min_version = effectConfBean.getMin_version();
            if (min_version != null && min_version.length() > 0) {
                if (versionCode < Float.parseFloat(min_version))
                    ret = false;
            }
            if (ret) {
                String max_version = effectConfBean.getMax_version();
                if (max_version != null && max_version.length() > 0) {
                    if (versionCode > Integer.parseInt(max_version)) ret = false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * A rec item passes only when the remote config value "is_recperson" is exactly "1". Items
     * that are not rec always pass.
     */
    private boolean isCheckRecPersion(EffectOnlineRes effectOnlineRes) {
        if (effectOnlineRes.isRec()) {
            String is_recperson = FirebaseRemoteConfig.getInstance().getString("is_recperson");
            return is_recperson != null && is_recperson.equals("1");
        }
        return true;
    }

    /**
     * Returns a new one-item list holding the "None" group's Transparent entry. Both list builders
     * add it as its own group.
     */
    private ArrayList<EffectRes> getTransparentEffectRes() {
        EffectRes effectRes = new EffectRes();
        effectRes.setName("Transparent");
        effectRes.setIconPath("effect_de/default_bg.png");
        effectRes.setDisIconPath("effect_de/default_bg.png");
        effectRes.setGroupname("None");
        effectRes.setType(EffectRes.Type.None);
        ArrayList<EffectRes> arrayList = new ArrayList<>();
        arrayList.add(effectRes);
        return arrayList;
    }

    /**
     * Finds the group whose items include one with this group name. If none does, it appends a new
     * empty group to the given list and returns it, so the caller's add fills that group. Empty
     * groups never match.
     */
    private List<EffectRes> getList(String groupname, List<List<EffectRes>> effectGroupRes) {
        for (List<EffectRes> effectResList : effectGroupRes) {
            for (EffectRes effectRes1 : effectResList) {
                if (groupname.equals(effectRes1.getGroupname()))
                    return effectResList;
            }
        }
        List<EffectRes> effectResList = new ArrayList<>();
        effectGroupRes.add(effectResList);
        return effectResList;
    }

    /**
     * Does nothing when no record is stored. Only when the response body is exactly "1" are the
     * sent counts taken off the record; any other answer or a failure keeps it for the next call.
     * The request body reads the record again when built, and json here is the record as sent.
     */
    public void sendResClickMessage() {
        String resClickRecordJson = getResClickRecordJson();
        if (TextUtils.isEmpty(resClickRecordJson))
            return;
        final String json = resClickRecordJson;
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // A new client is built for each send. The callbacks run on the HTTP library's threads,
        // not the UI thread.
        builder.connectTimeout(15L, TimeUnit.SECONDS).readTimeout(20L, TimeUnit.SECONDS).writeTimeout(20L, TimeUnit.SECONDS).build().newCall(new Request.Builder()
                .url(countDownloadsUrl)
                .post(getResClickMessageRequestBody()).build()).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                Log.e(TAG, "onFailure: " + e.toString());
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                String result = null;
                if (response.body() != null)
                    result = response.body().string();
                Log.e(TAG, "onResponse: " + result + " json: " + json);
                if (result != null && result.equals("1")) {
                    removeSentClicks(json);
                }
            }
        });
    }

    /**
     * The record is wrapped and encrypted with the embedded public key. If encryption throws, the
     * form is sent without a "data" field.
     */
    private RequestBody getResClickMessageRequestBody() {
        JSONObject jsonObject = getResClickJMData();
        FormBody.Builder builder = new FormBody.Builder();
        try {
            String rsaEncrypt = RsaEncryptor.encryptWithPublicKey(jsonObject.toString(), "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAto4URLiN/OkTVcD1XNF8\nZ7Guj0TP6ZhsWb3qr9ycv6ZG4ZUI/781SmzKqJLYlb2xAXJj+6wqkiqwLWE/VYlI\n+42G3o466iZt2KCfu/ce+OAeJYbAcFUzkZFGnH+VorZ63YMWx6SHIpJHKYsFdCcg\nwcbPlXkOL37/f9VrzcD1DJAMPAFn7kMRWbWKqCzQskJzi3KyJmcnydbuP8bvXs4/\nYSKqTg0kH12aWZbeNVTGhNli7raOONeN4LTYcgaihER1Rkp0a1gb86bfoco2c3IA\njPp8D9NMeR8t7IRoy70Fhn9H2oJZ3o6RSMCiaSNokK+XYyxTUbdZfxwdy8l9P2CB\n1QIDAQAB");
            builder.add("data", rsaEncrypt);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return builder.build();
    }

    /**
     * The whole stored record text goes under "uid", read again here rather than taken from the
     * caller.
     */
    private JSONObject getResClickJMData() {
        JSONObject metadata = new JSONObject();
        metadata.put("uid", getResClickRecordJson());
        metadata.put("package", "com.example.photoapp");
        return metadata;
    }

    private String getResClickRecordJson() {
        return PreferenceStore.get(mContext, "EffectResInfo", "downloadRecord");
    }

    /**
     * Subtracts only the counts that were sent, so clicks recorded while the request was in flight
     * survive. Example: stored {a:5,b:1} minus sent {a:3,b:1} leaves {a:2}. An empty result is
     * stored as "", which sendResClickMessage treats as nothing to send.
     */
    private void removeSentClicks(String sentJson) {
        String json = getResClickRecordJson();
        JSONObject record = JSON.isValid(json) ? JSON.parseObject(json) : new JSONObject();
        JSONObject sent = JSON.isValid(sentJson) ? JSON.parseObject(sentJson) : new JSONObject();
        for (String key : sent.keySet()) {
            int left = record.getIntValue(key) - sent.getIntValue(key);
            if (left > 0) record.put(key, left);
            else record.remove(key);
        }
        setResClickRecordJson(record.isEmpty() ? "" : record.toJSONString());
    }

    private void setResClickRecordJson(String s) {
        PreferenceStore.put(mContext, "EffectResInfo", "downloadRecord", s);
    }

    /**
     * Each fetch builds a new client with 15 s connect and 20 s read and write timeouts, posting
     * the encrypted body to effectUrl.
     */
    private Call getCall() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        return builder.connectTimeout(15L, TimeUnit.SECONDS).readTimeout(20L, TimeUnit.SECONDS).writeTimeout(20L, TimeUnit.SECONDS).build().newCall(new Request.Builder()
                .url(effectUrl)
                .post(getRequestBody()).build());
    }

    /**
     * Builds the encrypted request body for the effect list request.
     */
    private RequestBody getRequestBody() {
        JSONObject jsonObject = getJMData();
        FormBody.Builder builder = new FormBody.Builder();
        try {
            String rsaEncrypt = RsaEncryptor.encryptWithPublicKey(jsonObject.toString(), "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAto4URLiN/OkTVcD1XNF8\nZ7Guj0TP6ZhsWb3qr9ycv6ZG4ZUI/781SmzKqJLYlb2xAXJj+6wqkiqwLWE/VYlI\n+42G3o466iZt2KCfu/ce+OAeJYbAcFUzkZFGnH+VorZ63YMWx6SHIpJHKYsFdCcg\nwcbPlXkOL37/f9VrzcD1DJAMPAFn7kMRWbWKqCzQskJzi3KyJmcnydbuP8bvXs4/\nYSKqTg0kH12aWZbeNVTGhNli7raOONeN4LTYcgaihER1Rkp0a1gb86bfoco2c3IA\njPp8D9NMeR8t7IRoy70Fhn9H2oJZ3o6RSMCiaSNokK+XYyxTUbdZfxwdy8l9P2CB\n1QIDAQAB");
            builder.add("data", rsaEncrypt);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return builder.build();
    }

    /**
     * Fixed request fields sent with every effect list request.
     */
    private JSONObject getJMData() {
        JSONObject metadata = new JSONObject();
        metadata.put("statue", 2);
        metadata.put("county", 1);
        metadata.put("version", 2);
        metadata.put("package", "com.example.photoapp");
        return metadata;
    }

    /**
     * Returns 0 when the package is not found. isCheckVersion then rejects any item with a
     * positive min_version.
     */
    public static long getAppVersionCode(Context context) {
        long appVersionCode = 0;
        try {
            PackageInfo packageInfo = context.getApplicationContext()
                    .getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            // getLongVersionCode is only available from P on.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                appVersionCode = packageInfo.getLongVersionCode();
            } else {
                appVersionCode = packageInfo.versionCode;
            }
        } catch (PackageManager.NameNotFoundException e) {
            // On this failure the method returns the initial 0.
            Log.e("", e.getMessage());
        }
        return appVersionCode;
    }

    /**
     * Counts one use of the effect in the "downloadRecord" that sendResClickMessage uploads, as
     * JSON {uniqid: count}.
     */
    public void onResClick(EffectOnlineRes res) {
        // A missing or invalid record starts from an empty object, and an unseen uniqid starts at
        // 0. Example: {"x":2} becomes {"x":3}, and a first click on "y" adds "y":1.
        String json = getResClickRecordJson();
        JSONObject record = JSON.isValid(json) ? JSON.parseObject(json) : new JSONObject();
        record.put(res.getUniqid(), record.getIntValue(res.getUniqid()) + 1);
        setResClickRecordJson(record.toJSONString());
    }

    /**
     * Uses the application instance from the utility library as the context.
     */
    public static EffectManager getInstance() {
        return getInstance(Utils.getApp());
    }

    /**
     * The class lock makes sure only one instance is built. The first build fills the defaults and
     * schedules a publish with no callback, so observers see the built-in items.
     */
    public static EffectManager getInstance(Context context) {
        synchronized (EffectManager.class) {
            if (mInstance == null) {
                mInstance = new EffectManager(context);
                mInstance.initDefaultData();
                mInstance.notifyDataChangeOnUIThread(null);
            }
        }
        return mInstance;
    }

    /**
     * Runs on the UI executor. It copies the working gallery groups into the published list under
     * the instance lock, then notifies observers and the callback.
     */
    private void notifyDataChangeOnUIThread(final OnlineDataCallBack callBack) {
        AppExecutors.UiExecutors.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                if (mInstance == null) return;
                synchronized (mInstance) {
                    effectGroupResForGallery1.clear();
                    effectGroupResForGallery1.addAll(effectGroupResForGallery);
                    setChanged();
                    notifyObservers();
                    if (callBack != null)
                        callBack.getDataSucUIThread();
                }
            }
        });
    }

    /**
     * Resets the grouped and flat lists to the two built-in Drip items plus the Transparent group.
     * effectGroupNameForSimple and the published gallery copy are left as they were.
     */
    public synchronized void initDefaultData() {
        effectRes.clear();
        effectGroupRes.clear();
        effectGroupResForSimple.clear();
        effectGroupResForGallery.clear();
        effectRes.add(getEffectRes("D11", "effect_de/drip_101/main_fg.png", "effect_de/drip_101/main_bg.png", "effect_de/drip_101/icon.png", "effect_de/drip_101/icon.png"));
        effectRes.add(getEffectRes("D12", "effect_de/drip_102/main_fg.png", "effect_de/drip_102/main_bg.png", "effect_de/drip_102/icon.png", "effect_de/drip_102/icon.png"));
        effectGroupRes.add(getTransparentEffectRes());
        for (EffectRes effectRes1 : effectRes) {
            List<EffectRes> effectResList = getList(effectRes1.getGroupname(), effectGroupRes);
            effectResList.add(effectRes1);
        }

        // Here the flat list is every item of every group, the Transparent entry included, unlike
        // the filtering in resetEffectGroupResForSimple.
        for (List<EffectRes> l : effectGroupRes) {
            effectGroupResForSimple.addAll(l);
        }

        for (EffectRes effectRes1 : effectRes) {
            List<EffectRes> effectResList = getList(effectRes1.getGroupname(), effectGroupResForGallery);
            effectResList.add(effectRes1);
        }
        sortGroupList(effectGroupResForGallery);
    }

    public List<String> getGotGiftEffectRes() {
        return gotGiftEffectRes;
    }

    public boolean hasGotGift() {
        return !gotGiftEffectRes.isEmpty();
    }

    /**
     * Looks in the published gallery groups. Index 0 and out-of-range indexes give null. Otherwise
     * it returns the first online item in that group whose uniqid is not yet claimed, or null when
     * all have been claimed.
     */
    public EffectOnlineRes getNextGift(int groupIndex) {
        if (groupIndex == 0 || groupIndex >= getEffectGroupResForGallery().size())
            return null;
        List<EffectRes> effectResList = getEffectGroupResForGallery().get(groupIndex);
        for (int i = 0; i < effectResList.size(); i++) {
            EffectRes res = effectResList.get(i);
            if (res instanceof EffectOnlineRes) {
                EffectOnlineRes effectOnlineRes = (EffectOnlineRes) res;
                if (gotGiftEffectRes.contains(effectOnlineRes.getUniqid())) continue;
                return effectOnlineRes;
            }
        }
        return null;
    }

    public int getCount() {
        return effectGroupResForSimple.size();
    }

    /**
     * Returns null for an index outside the flat list instead of throwing.
     */
    public EffectRes getItem(int i) {
        if (i < 0 || i >= effectGroupResForSimple.size()) return null;
        return effectGroupResForSimple.get(i);
    }

    public List<EffectRes> getEffectGroupResForSimple() {
        return effectGroupResForSimple;
    }

    public List<String> getEffectGroupNameForSimple() {
        return effectGroupNameForSimple;
    }

    /**
     * Returns 0 when no item has this name, the same as a match at the first position.
     */
    public int getSimpleItemIndexByName(String name) {
        for (int i = 0; i < effectGroupResForSimple.size(); i++) {
            if (name.equals(effectGroupResForSimple.get(i).getName()))
                return i;
        }
        return 0;
    }

    /**
     * Returns the group index in effectGroupRes, or 0 when no item has the name, the same as the
     * first group.
     */
    public int getGroupIndexByName(String name) {
        for (int i = 0; i < effectGroupRes.size(); i++) {
            for (int j = 0; j < effectGroupRes.get(i).size(); j++) {
                if (name.equals(effectGroupRes.get(i).get(j).getName()))
                    return i;
            }
        }
        return 0;
    }

    public List<List<EffectRes>> getEffectGroupResForGallery() {
        return effectGroupResForGallery1;
    }

    /**
     * Reads the working gallery groups, not the published copy that getEffectGroupResForGallery
     * returns.
     */
    public synchronized EffectRes getGalleryEffectItem(int groupIndex, int itemIndex) {
        if (groupIndex < 0 || effectGroupResForGallery.size() <= groupIndex)
            return null;
        List<EffectRes> effectResList = effectGroupResForGallery.get(groupIndex);
        if (effectResList.size() <= itemIndex)
            return null;
        return effectResList.get(itemIndex);
    }

    /**
     * itemIndex selects a claimed uniqid, where 0 is the newest claim. groupIndex picks the
     * gallery group searched when the uniqid is not already cached.
     */
    public EffectRes getGotGiftEffectItem(int groupIndex, int itemIndex) {
        if (groupIndex < 0 || gotGiftEffectRes.size() <= itemIndex)
            return null;
        String uniqid = gotGiftEffectRes.get(itemIndex);
        return getEffectOnlineResByUniqid(groupIndex, uniqid);
    }

    /**
     * The first call with nothing stored picks the next unclaimed gift and saves its uniqid, so
     * later calls return the same item until resetTodayGift clears it. If no gift is available,
     * nothing is saved and null is returned.
     */
    public EffectOnlineRes getTodayGift(int groupIndex) {
        String todayGiftUniqid = PreferenceStore.get(mContext, EffectOnlineRes.class.getSimpleName(), "todayGift");
        if (TextUtils.isEmpty(todayGiftUniqid)) {
            EffectOnlineRes nextGift = getNextGift(groupIndex);
            if (nextGift != null) {
                String uniqid = nextGift.getUniqid();
                PreferenceStore.put(mContext, EffectOnlineRes.class.getSimpleName(), "todayGift", uniqid);
                return nextGift;
            }
        } else {
            return getEffectOnlineResByUniqid(groupIndex, todayGiftUniqid);
        }
        return null;
    }

    public EffectRes getGroupItemByName(String name) {
        for (int i = 0; i < effectGroupRes.size(); i++) {
            for (int j = 0; j < effectGroupRes.get(i).size(); j++) {
                if (name.equals(effectGroupRes.get(i).get(j).getName()))
                    return effectGroupRes.get(i).get(j);
            }
        }
        return null;
    }

    /**
     * Searches only the one published gallery group and caches a hit by uniqid.
     */
    private EffectOnlineRes getEffectOnlineResByUniqid(int groupIndex, String uniqid) {
        if (effectOnlineResHashMap.containsKey(uniqid))
            return effectOnlineResHashMap.get(uniqid);
        List<List<EffectRes>> effectGroupResForGallery = getEffectGroupResForGallery();
        if (groupIndex < 0 || effectGroupResForGallery == null || effectGroupResForGallery.size() <= groupIndex)
            return null;
        List<EffectRes> effectResList = effectGroupResForGallery.get(groupIndex);
        for (int i = 0; i < effectResList.size(); i++) {
            if (effectResList.get(i) instanceof EffectOnlineRes) {
                EffectOnlineRes effectOnlineRes = (EffectOnlineRes) effectResList.get(i);
                if (uniqid.equals(effectOnlineRes.getUniqid())) {
                    effectOnlineResHashMap.put(uniqid, effectOnlineRes);
                    return effectOnlineRes;
                }
            }
        }
        return null;
    }

    /**
     * Not synchronized; it runs from the parse task and from getGift. For a DailyBenefits group,
     * only claimed items are added, in claim order, newest first. Its name is added whenever any
     * gift has been claimed. Other groups add their online items that are not aiplay, and their
     * name is added only when at least one was added.
     */
    public void resetEffectGroupResForSimple() {
        effectGroupResForSimple.clear();
        effectGroupNameForSimple.clear();
        for (List<EffectRes> effectResList : effectGroupRes) {
            if (effectResList.get(0).groupType == EffectRes.Type.DailyBenefits) {
                for (String uniqid : gotGiftEffectRes) {
                    for (EffectRes effectRes : effectResList) {
                        // Every item in a DailyBenefits group is cast to EffectOnlineRes here.
                        if (uniqid.equals(((EffectOnlineRes) effectRes).getUniqid())) {
                            effectGroupResForSimple.add(effectRes);
                            break;
                        }
                    }
                }
                if (hasGotGift()) {
                    effectGroupNameForSimple.add(effectResList.get(0).groupname);
                }
            } else {
                boolean isAdd = false;
                for (EffectRes effectRes : effectResList) {
                    if (effectRes.isOnlineRes() && !((EffectOnlineRes) effectRes).isIs_aiplay()) {
                        isAdd = true;
                        effectGroupResForSimple.add(effectRes);
                    }
                }
                if (isAdd) {
                    effectGroupNameForSimple.add(effectResList.get(0).groupname);
                }
            }
        }
    }

    /**
     * Sorts groups ascending by the groupsort of each group's first item. With more than two
     * groups it then lifts out the first group, or the one after it when the first is the
     * Transparent entry (type None). It puts that group back just before the first group that is
     * not Hot, New or DailyBenefits, or at the end when there is none, then restores Transparent
     * at index 0. Example: sorted [T, A, Hot, B] becomes [Hot, B], then [Hot, A, B], then [T, Hot, A, B]. With two or fewer groups,
     * only the sort applies.
     */
    private void sortGroupList(List<List<EffectRes>> effectRes1) {
        // Orders groups by the groupsort of each group's first item, so every group must be
        // non-empty.
        Collections.sort(effectRes1, (o1, o2) -> o1.get(0).getGroupsort() - o2.get(0).getGroupsort());
        if (effectRes1.size() > 2) {
            List<EffectRes> normal = effectRes1.remove(0);
            List<EffectRes> transparent = null;
            if (normal.get(0).getType() == EffectRes.Type.None) {
                transparent = normal;
                normal = effectRes1.remove(0);
            }
            if (!effectRes1.isEmpty()) {
                boolean placed = false;
                for (int i = 0; i < effectRes1.size(); i++) {
                    EffectRes effectRes = effectRes1.get(i).get(0);
                    if (effectRes.getGroupname().equals("Hot") || effectRes.getGroupname().equals("New")
                            || effectRes.groupType == EffectRes.Type.DailyBenefits) {
                        continue;
                    }
                    effectRes1.add(i, normal);
                    placed = true;
                    break;
                }
                if (!placed)
                    effectRes1.add(normal);
            } else {
                if (transparent != null)
                    effectRes1.add(transparent);
                effectRes1.add(normal);
            }
            if (transparent != null)
                effectRes1.add(0, transparent);
        }
    }

    /**
     * A uniqid already claimed is only logged, with no duplicate added. The flat list is rebuilt
     * and the list saved in either case. With resetTime true, the current time in milliseconds is
     * stored for getLastGetGiftDate.
     */
    public void getGift(EffectOnlineRes effectOnlineRes, boolean resetTime) {
        if (!gotGiftEffectRes.contains(effectOnlineRes.getUniqid())) {
            gotGiftEffectRes.add(0, effectOnlineRes.getUniqid());
        } else {
            Log.e(TAG, "getGiftError: " + arrayToString(gotGiftEffectRes));
        }
        resetEffectGroupResForSimple();
        PreferenceStore.put(mContext, EffectOnlineRes.class.getSimpleName(), "gotGiftEffectRes", arrayToString(gotGiftEffectRes));
        if (resetTime)
            PreferenceStore.put(mContext, EffectOnlineRes.class.getSimpleName(), "getGiftDate", new Date().getTime() + "");
    }

    /**
     * Produces the bracketed form, e.g. ["a","b"] gives "[a, b]", which stringToArray reads back.
     */
    private String arrayToString(List<String> gotGiftEffectRes) {
        if (gotGiftEffectRes != null) {
            return Arrays.toString(gotGiftEffectRes.toArray());
        }
        return null;
    }

    /**
     * Strips the brackets and all spaces, then splits on commas: "[a, b]" gives [a, b]. Null or
     * empty text gives an empty list that can be changed.
     */
    private List<String> stringToArray(String s) {
        if (!TextUtils.isEmpty(s)) {
            return new ArrayList<>(Arrays.asList(s.replace("[", "").replace("]", "").replace(" ", "").split(",")));
        }
        return new ArrayList<>();
    }

    /**
     * Returns null until getGift has run with resetTime true.
     */
    public Date getLastGetGiftDate() {
        String result = PreferenceStore.get(mContext, EffectOnlineRes.class.getSimpleName(), "getGiftDate");
        if (TextUtils.isEmpty(result)) return null;
        return new Date(Long.parseLong(result));
    }

    /**
     * Clears the saved daily gift, so the next getTodayGift picks again.
     */
    public void resetTodayGift() {
        PreferenceStore.put(mContext, EffectOnlineRes.class.getSimpleName(), "todayGift", "");
    }

    /**
     * Logs the load time in 2-second buckets, with the upper bound exclusive. Example: 3500 ms
     * falls in "2-4", and 10000 ms or more is "10+".
     */
    private void cutTimeAyEvent(long loadStartTime) {
        long endTime = System.currentTimeMillis();
        long cuttime = endTime - loadStartTime;
        String timeScope = "";
        if (cuttime < 2000)
            timeScope = "0-2";
        else if (cuttime < 4000)
            timeScope = "2-4";
        else if (cuttime < 6000)
            timeScope = "4-6";
        else if (cuttime < 8000)
            timeScope = "6-8";
        else if (cuttime < 10000)
            timeScope = "8-10";
        else
            timeScope = "10+";
        AnalyticsLogger.logEvent("HomeOnlineEffectLoading", "df", timeScope);
    }
}
