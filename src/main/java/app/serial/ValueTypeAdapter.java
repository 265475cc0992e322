package app.serial;

import app.adapter.TypeAdapter;

/**
 * 值类型适配器，用于 String 和 Boolean 等值类型。
 */
public final class ValueTypeAdapter implements TypeAdapter{

}
