/*
 * Probes the runtime for Android support without a hard dependency. isMainLooperAvailable calls
 * Looper.getMainLooper by reflection and returns false if the class or method is missing or the
 * call fails. The other two methods touch AndroidComponentsImpl and turn its absence into false or
 * null.
 */
package app.threading;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.greenrobot.eventbus.android.AndroidComponentsImpl;

public abstract class PlatformDetector {
    public static boolean isAndroidAvailable() {
        try {
            // keeps the checked catch clause valid
            if (false) {
                throw (ClassNotFoundException) null;
            }
            @SuppressWarnings("UnusedDeclaration")
            int d = AndroidComponentsImpl.d;
            return true;
        } catch (ClassNotFoundException | NoClassDefFoundError e) {
            return false;
        }
    }

    /** Creates the Android components instance; returns null if that fails. */
    public static PlatformComponents createComponents() {
        try {
            int d = AndroidComponentsImpl.d;
            // Any failure here, including a failed cast of the new object, yields null instead of
            // an exception.
            return (PlatformComponents) AndroidComponentsImpl.class.getConstructor().newInstance();
        } catch (Throwable e) {
            return null;
        }
    }

    public static boolean isMainLooperAvailable() {
        try {
            Class<?> looperClass = Class.forName("android.os.Looper");
            Method getMainLooper = looperClass.getDeclaredMethod("getMainLooper");
            Object mainLooper = getMainLooper.invoke(null);
            return mainLooper != null;
        } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            return false;
        }
    }

}
