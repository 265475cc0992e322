/*
 * Lists the effect groups that have materials and existing content, sorted by a place read from
 * EffectOrderStore under ORDER_KEY and the group's name. A missing or non-numeric place sorts as
 * Integer.MAX_VALUE.
 */
package app.text;

import android.content.Context;

import com.miribex.piceditor.effect.res.ResManagerInterface;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import effect.EffectDataWrapper;
import effect.EffectGroup;
import prefs.EffectOrderStore;

/**
 * The downloaded effect packs in the order the user set on the manage screen; packs without a
 * stored place come last, in store order.
 */
public class EffectResManager implements ResManagerInterface {
    private static final String ORDER_KEY = "effect_order";
    private final Context context;

    public EffectResManager(Context context) {
        this.context = context;
    }

    @Override
    public String getOrderKey() {
        return ORDER_KEY;
    }

    @Override
    public List getResList() {
        List<EffectGroup> list = new ArrayList<>();
        for (Object o : EffectDataWrapper.getInstance().getGroups()) {
            EffectGroup group = (EffectGroup) o;
            if (group.getMaterials() != null && group.isContentExist()) {
                list.add(group);
            }
        }
        // Collections.sort is stable, so groups tied at MAX_VALUE keep the wrapper's order;
        // Integer.compare avoids the overflow that subtracting MAX_VALUE would cause.
        Collections.sort(list, (a, b) -> Integer.compare(place(a), place(b)));
        return list;
    }

    private int place(EffectGroup group) {
        // Read again for every comparison, so the stored order is not cached between sorts.
        String value = EffectOrderStore.get(context, ORDER_KEY, group.getName());
        try {
            return value == null ? Integer.MAX_VALUE : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return Integer.MAX_VALUE;
        }
    }
}
