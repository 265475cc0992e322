/*
 * Two entry points fill the parser: parse(String) builds a PreEffectBean from JSON text, and
 * parse(PreEffectBean) stores a bean and builds a PreEffectSession with one step group per model.
 * getEffectBean returns whichever bean was set last, and getSession stays null until
 * parse(PreEffectBean) has run.
 */
package com.photoart.libmultieffecter.pre;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads an effect's load.json into a PreEffectBean, and turns a bean into the per-model
 * preprocessing plan.
 *
 * load.json: {"groups": n, "groupDetail": [models per group...], "model_list": [{"model_path":
 * "...", "group": g, "pre": [{"type": "cut"}, {"type": "ai", "arg": "style"}]}]}
 */
public class PreEffectParser {
    private PreEffectBean effectBean;
    private PreEffectSession session;

    public void parse(String json) throws JSONException {
        JSONObject root = new JSONObject(json);
        JSONArray detail = root.optJSONArray("groupDetail");
        // A missing groupDetail array gives an empty int array rather than null, so the loop below
        // and the groups default still work.
        int[] groupDetail = new int[detail == null ? 0 : detail.length()];
        for (int i = 0; i < groupDetail.length; i++) {
            groupDetail[i] = detail.getInt(i);
        }
        List<PreProcessingBean> models = new ArrayList<>();
        JSONArray list = root.optJSONArray("model_list");
        for (int i = 0; list != null && i < list.length(); i++) {
            JSONObject model = list.getJSONObject(i);
            List<EffectItem> steps = new ArrayList<>();
            JSONArray pre = model.optJSONArray("pre");
            for (int j = 0; pre != null && j < pre.length(); j++) {
                JSONObject step = pre.getJSONObject(j);
                // A step without "type" throws JSONException; "arg" is null when absent.
                steps.add(new EffectItem(step.getString("type"), step.optString("arg", null)));
            }
            // "model_path" is required; a model without "group" takes photo group 1.
            models.add(new PreProcessingBean(model.getString("model_path"), model.optInt("group", 1), steps));
        }
        // When "groups" is absent it defaults to the number of groupDetail entries; for example,
        // groupDetail [2, 1] gives groups 2.
        effectBean = new PreEffectBean(root.optInt("groups", groupDetail.length), groupDetail, models);
    }

    public void parse(PreEffectBean bean) {
        effectBean = bean;
        // The session is built from the bean's model list in list order, so group(i) holds the
        // steps of model i.
        session = new PreEffectSession(bean.getModel_list());
    }

    public PreEffectBean getEffectBean() {
        return effectBean;
    }

    public PreEffectSession getSession() {
        return session;
    }
}
