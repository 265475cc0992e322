package effect;

import android.content.Context;
import android.util.Base64;
import android.util.Log;
import android.widget.Toast;

import app.image.RsaEncryptor;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.miribex.piceditor.effect.onlinestore.resource.WBEMaterialRes;
import com.miribex.piceditor.effect.res.MaterialGroupJsonRes;
import com.miribex.squarephoto.effect.effect.spiral.EffectOnlineJsonBC;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.obvivex.sysresource.resource.WBRes;

public class EffectDataWrapper {

    private boolean loading;
    private boolean initStarted;

    public static String basePath = "";

    private EffectDataWrapper() {
    }

    private static EffectDataWrapper instance;

    private List groups = new ArrayList();

    private Call buildRequest() {

        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .build();

        Request request = new Request.Builder()
                .url("https://s2.materials.example/Material_library/public/V2/PicEditor/getGroupMatting")
                .post(buildRequestBody())
                .build();

        return okHttpClient.newCall(request);
    }

    public static EffectDataWrapper getInstance() {

        if (instance == null) {
            synchronized (EffectDataWrapper.class) {
                if (instance == null) {
                    instance = new EffectDataWrapper();
                }
            }
        }
        return instance;
    }

    private JSONObject buildRequestParams() {
        JSONObject requestParams = new JSONObject();
        requestParams.put("statue", 2);
        requestParams.put("county", 1);
        requestParams.put("version", 1);
        requestParams.put("package", "com.miribex.piceditor");
        return requestParams;
    }

    private RequestBody buildRequestBody() {
        JSONObject requestParams = buildRequestParams();
        FormBody.Builder formBody = new FormBody.Builder();

        try {
            String encrypted = RsaEncryptor.encryptWithPublicKey(requestParams.toString(), "" +
                    "" +
                    "" +
                    "" +
                    "" +
                    "" +
                    "");
            formBody.add("data", encrypted);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return formBody.build();
    }

    private WBEMaterialRes toEffectMaterial(Context context, MaterialGroupJsonRes.GroupBean.ConfBean bean) {

        WBEMaterialRes effectMaterialRes = new WBEMaterialRes();

        MaterialGroupJsonRes.GroupBean.ConfBean.MaterialBean material = bean.getMaterial();

        String name = material.getName();

        effectMaterialRes.setPosition(bean.getCountry_code());
        effectMaterialRes.setIs_hot(bean.getIs_hot());
        effectMaterialRes.setIs_new(bean.getIs_new());
        effectMaterialRes.setG_id(bean.getG_id());
        effectMaterialRes.setSort_num(bean.getSort_num());

        effectMaterialRes.setIconType(WBRes.LocationType.ONLINE);
        effectMaterialRes.setContentType(WBRes.LocationType.ONLINE);


        effectMaterialRes.setUniqid(material.getUniqid());
        effectMaterialRes.setId(material.getId());
        effectMaterialRes.setShowText(name);
        effectMaterialRes.setName(material.getName());

        effectMaterialRes.setIcon(material.getSmall_img());
        effectMaterialRes.setData_zip(material.getData_zip());
        effectMaterialRes.setData_size(material.getData_size());
        effectMaterialRes.setDesc(material.getDesc());

        if (basePath.isEmpty()) {
            File externalFilePath = context.getApplicationContext().getExternalFilesDir(null);
            if (externalFilePath != null && externalFilePath.exists()) {
                basePath = externalFilePath.getAbsolutePath() + "/photoapp/";
            } else {
                Toast.makeText(context, "Failed to get storage path!", Toast.LENGTH_SHORT).show();
                return null;
            }
        }
        String rootFilePath = basePath + context.getPackageName() + "/effects/" + effectMaterialRes.getG_id() + "/material/group";
        String contentFilePath = rootFilePath + "/" + name;
        String contentDownFilePath = rootFilePath + "/" + name + ".zip";
        String desiconFilePath = rootFilePath + "/desicons/";
        File effectsDir = new File(basePath + context.getPackageName() + "/effects/");
        if (!isInside(effectsDir, contentFilePath)
                || !isInside(effectsDir, contentDownFilePath)
                || !isInside(effectsDir, desiconFilePath)
                || !isInside(new File(desiconFilePath), desiconFilePath + material.getUniqid())) {
            Log.e("effectjson", "invalid material path: " + contentFilePath);
            return null;
        }
        effectMaterialRes.setRootFileName(rootFilePath);
        effectMaterialRes.setContentFilePath(contentFilePath);
        effectMaterialRes.setContentDownFilePath(contentDownFilePath);
        effectMaterialRes.setDesiconFilePath(desiconFilePath);
        String suffuxName = material.getUniqid().substring(material.getUniqid().lastIndexOf(".") + 1);
        if (suffuxName.equals("zip")) {
            effectMaterialRes.setDesiconsZipFilePath(desiconFilePath + effectMaterialRes.getUniqid() + ".zip");
        } else {
            effectMaterialRes.setDesiconsZipFilePath(desiconFilePath + effectMaterialRes.getUniqid());
        }

        File f;
        f = new File(effectMaterialRes.getContentFilePath());
        if (!f.exists()) {
            f.mkdirs();
        }
        f = new File(effectMaterialRes.getDesiconFilePath());
        if (!f.exists()) {
            f.mkdirs();
        }

        return effectMaterialRes;
    }

    private EffectGroup toEffectGroup(Context context, MaterialGroupJsonRes.GroupBean bean) {
        EffectGroup group = new EffectGroup();
        group.setBanner(bean.getBanner());
        group.setGroupZipUrl(bean.getGroup_zip());
        group.setData_size(bean.getData_size());
        group.setSortNum(bean.getSort_num());
        group.setGroupName(bean.getName());
        group.setIcon(bean.getIcon());
        group.setImages(bean.getImages());
        group.setDataNumber(bean.getData_number());
        group.setId(String.valueOf(bean.getId()));
        group.setName(bean.getName());
        group.setShowText(bean.getName());
        group.setIconType(WBRes.LocationType.ONLINE);
        group.setContentType(WBRes.LocationType.ONLINE);
        if (basePath.isEmpty()) {
            File externalFilePath = context.getApplicationContext().getExternalFilesDir(null);
            if (externalFilePath != null && externalFilePath.exists()) {
                basePath = externalFilePath.getAbsolutePath() + "/photoapp/";
            } else {
                Toast.makeText(context, "Failed to get storage path!", Toast.LENGTH_SHORT).show();
                return null;
            }
        }
        String rootFilePath = basePath + context.getPackageName() + "/effects/" + group.getId();
        if (!isInside(new File(basePath + context.getPackageName() + "/effects/"), rootFilePath)) {
            Log.e("effectjson", "invalid group path: " + rootFilePath);
            return null;
        }
        String contentFilePath = rootFilePath + "/" + "material";
        String contentDownFilePath = rootFilePath + "/" + "material" + ".zip";
        String desiconFilePath = rootFilePath + "/" + "desicons";
        group.setRootFileName(rootFilePath);
        group.setContentFilePath(contentFilePath);
        group.setZipFilePath(contentDownFilePath);
        group.setDesiconFilePath(desiconFilePath);
        group.setDesiconsZipFilePath(desiconFilePath + ".zip");

        File f;
        f = new File(group.getContentFilePath());
        if (!f.exists()) {
            f.mkdirs();
        }
        f = new File(group.getDesiconFilePath());
        if (!f.exists()) {
            f.mkdirs();
        }

        List<MaterialGroupJsonRes.GroupBean.ConfBean> confBean = bean.getConf();

        Log.i("effectjson", "EffectDataWrapper 通过json加载的所有effect的数量 size:" + confBean.size());

        for (int j = 0; j < confBean.size(); j++) {
            WBEMaterialRes res = toEffectMaterial(context, confBean.get(j));
            if (res != null) {
                group.addMaterial(res);
            }
        }

        return group;
    }

    private static boolean isInside(File baseDir, String path) {
        try {
            String base = baseDir.getCanonicalPath();
            String target = new File(path).getCanonicalPath();
            return target.equals(base) || target.startsWith(base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }


    private void parseJson(String json, Context context) {
        Log.i("effectjson", "EffectDataWrapper parseJson");

        if (JSON.isValid(json)) {

            Log.i("effectjson", "EffectDataWrapper isInitStart:" + initStarted);

            if (!initStarted) {
                initStarted = true;
                Log.e("effectjson", "parseJson: " + json);
            } else {
                return;
            }
        } else {
            Log.i("effectjson", "EffectDataWrapper !JSON.isValid(json)");
            Log.e("effectjson", "parseJson: " + json);

            EffectJsonLoader effectJsonLoader = new EffectJsonLoader(context);

            effectJsonLoader.setRefreshInterval(context, "https://s2.materials.example/Material_library/public/V2/PicEditor/getGroupMatting", 0);
            return;
        }

        try {
            EffectOnlineJsonBC onlineJsonBC = JSON.parseObject(json, EffectOnlineJsonBC.class);

            String data = onlineJsonBC.getData();
            data = data.substring(5);
            byte[] decodedData = Base64.decode(data.getBytes(), Base64.DEFAULT);
            data = new String(decodedData);

            List<MaterialGroupJsonRes.GroupBean> materialGroups = JSON.parseArray(data, MaterialGroupJsonRes.GroupBean.class);
            for (int i = 0; i < materialGroups.size(); i++) {
                MaterialGroupJsonRes.GroupBean bean = materialGroups.get(i);
                EffectGroup group = toEffectGroup(context, bean);
                if (group != null) {
                    groups.add(group);
                }
            }

            org.greenrobot.eventbus.EventBus.getDefault().post("EffectChanged");

        } catch (JSONException e) {
            initStarted = false;
            Log.e("effectjson", "parseJson: ", e);
        } catch (NullPointerException e) {
            initStarted = false;
            Log.e("effectjson", "parseJson: ", e);
        }
    }

    public void loadData(final Context context) {
        if (loading) {
            return;
        }
        loading = true;

        Log.i("effectjson", "EffectDataWrapper getData");

        EffectJsonLoader jsonLoader = new EffectJsonLoader(context);
        jsonLoader.setLoadCallback(new EffectJsonLoader.LoadCallback() {
            @Override
            public void jsonDown(String json) {
                Log.i("effectjson", "effect jsonDown");
                parseJson(json, context);
                loading = false;
            }

            @Override
            public void dataError() {
                loading = false;
                Log.i("effectjson", "effect dataError");
            }
        });


        String oldJson = jsonLoader.getCachedJson("https://s2.materials.example/Material_library/public/V2/PicEditor/getGroupMatting");
        if (oldJson != null) {
            Log.i("effectjson", "EffectDataWrapper getData json length:" + oldJson.length());
        }

        boolean needFresh = jsonLoader.needsRefresh(context, "https://s2.materials.example/Material_library/public/V2/PicEditor/getGroupMatting");

        if (!needFresh && oldJson != null && oldJson.length() >= 100) {
            Log.i("effectjson", "EffectDataWrapper 直接parseJson");
            parseJson(oldJson, context);
            loading = false;

        } else {
            int noCacheType;

            Log.i("effectjson", "EffectDataWrapper getJsonFromNet");
            if (jsonLoader.shouldForceCache(context, "https://s2.materials.example/Material_library/public/V2/PicEditor/getGroupMatting")) {
                noCacheType = 1;
            } else {
                noCacheType = 0;
            }

            int type = noCacheType;

            jsonLoader.requestJson(buildRequest(), "https://s2.materials.example/Material_library/public/V2/PicEditor/getGroupMatting", type);
            jsonLoader.setRefreshInterval(context, "https://s2.materials.example/Material_library/public/V2/PicEditor/getGroupMatting", 12 * 60 * 60 * 1000);

        }
    }

    public List getGroups() {
        return groups;
    }
}
