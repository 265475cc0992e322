/*
 * Decides whether to request an app recommendation from a remote service and, when the answer
 * names an app worth showing, opens a recommendation screen. loadRecData gates the request on
 * Wi-Fi and on at least interval milliseconds having passed since the timestamp stored under
 * "rec_apps"/"last_time_dy". isFitTimeConditon and recordHaveRequestRec share that timestamp; the
 * first check only seeds it, so a request goes out only on a later call. MD5 is a standalone
 * hex-digest helper.
 */
package com.miribex.lib.reqdata;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.miribex.lib.recapp.RecommendAppActivity_Dynamic;
import com.miribex.lib.recapp.RecommendAppItem_Dynamic;
import com.miribex.lib.sysutillib.PreferencesUtil;
import com.flurry.android.FlurryAgent;

import java.security.MessageDigest;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class RecData_Dynamic {
    public static void loadRecData(final String flag,final Activity hostActivity)
    {
        // Created before the gate and declared final because the response listener below uses it
        // when the answer arrives.
        final RecApplicationData_Dynamic recApp = new RecApplicationData_Dynamic(hostActivity);
        // Reset on every call, so the gate is one minute; the static field starts at 0, and a
        // direct isFitTimeConditon call made before any loadRecData passes for any elapsed time.
        interval = 60000;
        // The && short-circuits, so without Wi-Fi the time check never runs and the timestamp is
        // not seeded.
        if(isWifi(hostActivity) && isFitTimeConditon(hostActivity))
        {
            recApp.recordHaveRequestRec();
            HashMap<String, String> hs = new HashMap<String, String>();
            hs.put("RecApp", "Request");
            FlurryAgent.logEvent("recommend", hs);

            RecRequestItem_Dynamic reqItem = new RecRequestItem_Dynamic(hostActivity,flag);
            reqItem.setStatue(1);

            // The request runs asynchronously after execute(); the listener is attached first so
            // it is in place when the response arrives.
            AsyncHttpRecRequest_Dynamic request = new AsyncHttpRecRequest_Dynamic(reqItem);
            request.setAsyncHttpRecDynamicTaskListener(new AsyncHttpRecRequest_Dynamic.AsyncHttpRecDynamicTaskListener() {
                @Override
                public void onRequestDidFinishLoad(String response) {
                    try {
                        if (response != null) {
                            JSONObject json = new JSONObject(response);
                            if (json != null) {
                                RecommendAppItem_Dynamic item = RecommendAppItem_Dynamic.fromJson(json);
                                if (item != null) {
                                    // The screen opens only when isShouldPop accepts this item's
                                    // id flag and package name.
                                    if(recApp.isShouldPop(item.getIdFlag(),item.getBeRecAppPackageName()) && item !=null) {
                                        Intent intent = new Intent(hostActivity, RecommendAppActivity_Dynamic.class);
                                        // The raw response text is passed on so the started
                                        // activity can parse the item itself.
                                        intent.putExtra("popItemJson", response);
                                        hostActivity.startActivity(intent);
                                    }
                                    // Recorded for every parsed item, whether or not the screen
                                    // was started.
                                    recApp.recordHavePopRec(item.getIdFlag());
                                }
                            }
                        }
                    } catch (JSONException e) {

                    } catch (Exception e) {

                    }
                }
            });
            request.execute();
        }
    }

    // condition checks for the request
    private static int interval = 0 ;
    public static boolean isWifi(Activity hostActivity)
    {
        ConnectivityManager connectivityManager = (ConnectivityManager) hostActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mWiFi = connectivityManager.getActiveNetworkInfo();
        // getActiveNetworkInfo gives null with no active network, which yields false, as does a
        // mobile-data connection.
        return mWiFi!=null && mWiFi.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static boolean isFitTimeConditon(Activity hostActivity)
    {
        boolean fit = false;
        String lastTime = PreferencesUtil.get(hostActivity,"rec_apps","last_time_dy");

        // first call only stores the current time
        if(lastTime == null)
        {
            recordHaveRequestRec(hostActivity);
        }
        else
        {
            // Example: stored "1000000" and now 1060000 give a difference of 60000, which meets a
            // 60000 interval, so fit becomes true.
            long lastTimeMillis = Long.parseLong( lastTime );
            Date now = new Date();
            if( now.getTime() - lastTimeMillis >= interval)
                fit = true;
        }
        return  fit;
    }

    /**
     * Stores the current epoch milliseconds as decimal text, the form isFitTimeConditon parses
     * back.
     */
    public static void recordHaveRequestRec(Activity hostActivity)
    {
        Date now = new Date();
        long nowMillis = now.getTime();
        String nowText = String.valueOf(nowMillis);

        PreferencesUtil.save(hostActivity,"rec_apps","last_time_dy", nowText);
    }

    /**
     * Returns "" for null or empty input or when the digest is unavailable; otherwise 32 lowercase
     * hex characters.
     */
    public static String MD5(String s)
    {
        if(s == null)    return "";

        if(s.length()<=0)    return "";
        MessageDigest md5;
        try {
            md5 = MessageDigest.getInstance("MD5");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }

        // Each char is cast to a byte, keeping only its low 8 bits; for ASCII text this matches
        // its one-byte encoding.
        char[] charArray = s.toCharArray();
        byte[] byteArray = new byte[charArray.length];
        for (int i = 0; i < charArray.length; i++)
            byteArray[i] = (byte) charArray[i];
        byte[] md5Bytes = md5.digest(byteArray);
        StringBuffer hexValue = new StringBuffer();
        for (int i = 0; i < md5Bytes.length; i++)
        {
            // Masking turns the signed byte into 0..255, e.g. byte -1 becomes 255 and prints as
            // "ff".
            int val = ((int) md5Bytes[i]) & 0xff;
            // Pads single-digit values so every byte gives two characters, e.g. 10 becomes "0a".
            if (val < 16)
            {
                hexValue.append("0");
            }
            hexValue.append(Integer.toHexString(val));
        }

        return hexValue.toString();
    }



}
