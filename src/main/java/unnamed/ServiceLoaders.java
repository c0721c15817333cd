/*
 * Supplies fixed service lists for coroutine internals instead of a ServiceLoader lookup. Each
 * method returns an iterator over a single Android-specific instance. Construction failures are
 * rethrown as ServiceConfigurationError, the error type ServiceLoader itself reports.
 */
package unnamed;

import java.util.Arrays;
import java.util.Iterator;
import java.util.ServiceConfigurationError;

import kotlinx.coroutines.CoroutineExceptionHandler;
import kotlinx.coroutines.android.AndroidDispatcherFactory;
import kotlinx.coroutines.android.AndroidExceptionPreHandler;
import kotlinx.coroutines.internal.MainDispatcherFactory;

public final class ServiceLoaders {

    /**
     * 返回内建的{@link CoroutineExceptionHandler}实例的迭代器。
     */
    public static Iterator loadCoroutineExceptionHandlers() {
        try {
            // Any Throwable, including linkage errors from loading the Android classes, is caught
            // and wrapped with its message kept.
            return Arrays.asList(new CoroutineExceptionHandler[]{new AndroidExceptionPreHandler()}).iterator();
        } catch (Throwable e) {
            throw new ServiceConfigurationError(e.getMessage(), e);
        }
    }

    /**
     * 返回内建的{@link MainDispatcherFactory}实例的迭代器。
     */
    public static Iterator loadMainDispatcherFactories() {
        try {
            return Arrays.asList(new MainDispatcherFactory[]{new AndroidDispatcherFactory()}).iterator();
        } catch (Throwable e) {
            throw new ServiceConfigurationError(e.getMessage(), e);
        }
    }
}
