package com.miribex.piceditor.editor.model;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.miribex.piceditor.editor.model.res.BrushImageRes;
import com.miribex.piceditor.editor.model.res.ImageRes;
import com.miribex.piceditor.editor.model.res.OnlineImageRes;

import app.image.RsaEncryptor;
import app.effect2.ImageSet;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class StickerManager {
    private static StickerManager instance;
    private final List groups = new ArrayList<>();
    private final List parsedGroups = new ArrayList<>();
    private boolean loading = false;

    private StickerManager() {
        groups.add(buildEmojiGroup());
    }

    private ImageSet buildEmojiGroup() {
        ImageSet imageSet = new ImageSet();
        BrushImageRes thumb = new BrushImageRes();
        thumb.setName("emoji");
        thumb.setIconPath("file:///android_asset/sticker/emoji_2/1.png");
        imageSet.setThumb(thumb);
        List images = new ArrayList<>();
        for (int i = 1; i <= 12; i++) {
            images.add(buildItem("item" + i, "file:///android_asset/sticker/emoji_2/" + i + ".png"));
        }
        imageSet.setImages(images);
        return imageSet;
    }

    private ImageRes buildItem(String name, String path) {
        BrushImageRes imageRes = new BrushImageRes();
        imageRes.setName(name);
        imageRes.setIconPath(path);
        return imageRes;
    }

    public static StickerManager getInstance() {
        synchronized (StickerManager.class) {
            if (instance == null) {
                instance = new StickerManager();
                instance.init();
            }
        }
        return instance;
    }

    public void init() {
    }

    private JSONObject buildRequestParams() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("statue", 2);
        jsonObject.put("county", 1);
        jsonObject.put("package", "com.miribex.squareblend");
        return jsonObject;
    }

    private RequestBody buildRequest() {
        JSONObject bodyJson = buildRequestParams();

        FormBody.Builder builder = new FormBody.Builder();
        try {
            builder.add("data", RsaEncryptor.encryptWithPublicKey(bodyJson.toString(),
                    "" +
                            "" +
                            "" +
                            "" +
                            "" +
                            "" +
                            ""));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return builder.build();
    }

    private void parseStickers(String rawString) {
        parsedGroups.clear();
        try {
            StickerResJson model = JSON.parseObject(rawString, StickerResJson.class);
            List<StickerResJson.DataBean> data = model.getData();
            if (data != null) {
                for (StickerResJson.DataBean bean : data) {
                    List<StickerResJson.DataBean.ConfBean> conf = bean.getConf();
                    for (StickerResJson.DataBean.ConfBean confBean : conf) {
                        StickerResJson.DataBean.ConfBean.MaterialBean material = confBean.getMaterial();
                        ImageSet imageSet = new ImageSet();
                        OnlineImageRes thumb = new OnlineImageRes();
                        thumb.setName(material.getName());
                        thumb.setIconUrl(material.getIcon());
                        thumb.setId(material.getId());
                        thumb.setType("Sticker");
                        imageSet.setThumb(thumb);
                        imageSet.setIndex(confBean.getSort_num());
                        int dataNumber = material.getData_number();
                        List images = new ArrayList<>();
                        for (int i = 0; i < dataNumber; i++) {
                            OnlineImageRes image = new OnlineImageRes();
                            image.setName(material.getName());
                            image.setIconUrl(material.getThumbs() + (i + 1) + ".png");
                            image.setZipUrl(material.getData_zip());
                            image.setType("Sticker");
                            image.setId(i + 1);
                            images.add(image);
                        }
                        imageSet.setImages(images);
                        parsedGroups.add(imageSet);
                    }
                }
                groups.addAll(parsedGroups);
                EventBus.getDefault().post(groups);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public List getGroups() {
        return groups;
    }

    public void refresh() {
        EventBus.getDefault().post(groups);
        if (parsedGroups.size() > 0 || loading) {
            return;
        }

        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .build();

        Call call = client.newCall(new Request.Builder()
                .url("https://api.example/Material_library/public/V2/SquareBlend/getGroupStickers")
                .post(buildRequest())
                .build());

        loading = true;

        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                loading = false;
                Log.d("StickerManagerT", "onFailure: " + e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                loading = false;
                String rawString = response.body() != null ? response.body().string() : null;
                Log.d("StickerManagerT", "onResponse: " + rawString);
                parseStickers(rawString);
            }
        });
    }

}
