// Stand-in for the Aviary editor SDK: its content service does not exist here, so the init intent reaches no service.
package com.aviary.android.feather.common;

import android.content.Context;
import android.content.Intent;

public class AviaryIntent {

    public static Intent createCdsInitIntent(Context context, String apiKeySecret, String billingPublicKey) {
        return new Intent("com.aviary.android.feather.CDS_INIT").setPackage(context.getPackageName());
    }
}
