/*
 * Abstract image resource type that adds nothing to WBImageRes.
 */
package app.resource2;

import org.obvivex.sysresource.resource.WBImageRes;

public abstract class ImageResourceBase extends WBImageRes {

}
