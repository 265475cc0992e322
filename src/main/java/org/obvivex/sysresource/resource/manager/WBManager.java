package org.obvivex.sysresource.resource.manager;

import org.obvivex.sysresource.resource.WBRes;

/**
 * A list of resources that can be read by position or looked up by name.
 */
public interface WBManager {
    int getCount();

    WBRes getRes(int pos);

    WBRes getRes(String name);

    boolean isRes(String name);
}
