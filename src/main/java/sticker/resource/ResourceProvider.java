package sticker.resource;

import org.obvivex.sysresource.resource.WBRes;

/**
 * An indexed list of resources, as shown by a horizontal resource list.
 */
public interface ResourceProvider {
    int getCount();

    WBRes getResource(int index);
}
