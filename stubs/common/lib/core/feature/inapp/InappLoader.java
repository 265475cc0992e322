// Stand-in for the in-app billing service: there is no store to ask, so no purchase is found and everything stays unpaid.
package common.lib.core.feature.inapp;

import android.content.Context;

public class InappLoader {

    /**
     * Would load the purchases recorded under name; with no billing service there are none to load.
     */
    public static void load(Context context, String name) {
    }
}
