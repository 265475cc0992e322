package com.miribex.piceditor.effect.res;

import java.util.List;

/**
 * A managed list of downloaded resources and the preference file their order is kept in.
 */
public interface ResManagerInterface {
    String getOrderKey();

    List getResList();
}
