/*
 * Abstract base that adds no members to WBImageRes and serves as an app-level supertype.
 */
package app.resource;

import org.obvivex.sysresource.resource.WBImageRes;

public abstract class BaseImageResource extends WBImageRes {
}
