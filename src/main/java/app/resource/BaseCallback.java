/*
 * Abstract base that adds nothing to ResourceProvider; concrete subclasses implement its methods.
 */
package app.resource;

import sticker.resource.ResourceProvider;

public abstract class BaseCallback implements ResourceProvider {
}
