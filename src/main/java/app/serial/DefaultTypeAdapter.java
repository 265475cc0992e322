package app.serial;

import app.adapter.TypeAdapterFactory;

/**
 * 默认的回退适配器
 */
public final class DefaultTypeAdapter implements TypeAdapterFactory {

}
