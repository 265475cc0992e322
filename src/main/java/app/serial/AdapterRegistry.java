/*
 * Maps each type to either an adapter factory or a plain adapter, starts with shared String,
 * Boolean and Date adapters, and hands itself to installers for further registration.
 */
package app.serial;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import app.adapter.JsonWriter;
import app.adapter.TypeAdapter;
import app.adapter.TypeAdapterFactory;
import app.module.Module;
import app.module.ModuleInstaller;

/**
 * 按类型注册适配器的注册表，同一类型只保留一种适配器
 */
public final class AdapterRegistry implements Module {

    private final static TypeAdapterFactory defaultAdapter = new DefaultTypeAdapter();
    private final static TypeAdapter stringAdapter = new ValueTypeAdapter();
    private final static TypeAdapter booleanAdapter = new ValueTypeAdapter();
    private final static DateTypeAdapter dateAdapter = new DateTypeAdapter();

    /**
     * A type lives in at most one of these two maps, since each register method removes it from
     * the other.
     */
    private final Map factoryAdapters = new HashMap();
    private final Map valueAdapters = new HashMap();
    /**
     * Starts as the shared default factory, the fallback for types with no entry.
     */
    private TypeAdapterFactory fallbackAdapter = defaultAdapter;

    private boolean serializeNulls = false;

    public AdapterRegistry() {
        registerAdapter(String.class, stringAdapter);
        registerAdapter(Boolean.class, booleanAdapter);
        registerAdapter(Date.class, dateAdapter);
    }

    public JsonWriter newWriter() {
        return new JsonWriter() {
        };
    }

    /**
     * Lets the installer register into this registry, then returns it for chaining.
     */
    public AdapterRegistry install(ModuleInstaller installer) {//安装器
        installer.install(this);
        return this;
    }

    @Override
    public AdapterRegistry registerFactory(Class type, TypeAdapterFactory factory) {
        factoryAdapters.put(type, factory );
        valueAdapters.remove(type);
        return this;
    }

    public AdapterRegistry registerAdapter(Class type,TypeAdapter adapter) {
        valueAdapters.put(type,adapter);
        factoryAdapters.remove(type);
        return this;
    }

    private static final class DateTypeAdapter implements TypeAdapter {
        /**
         * The pattern writes a literal Z, so the zone is forced to UTC below to make that suffix
         * accurate.
         */
        private static final DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        static {
            //设置输出时区为utc
            dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        }

    }

}
