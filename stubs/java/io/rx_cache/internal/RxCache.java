// A stand-in for io.rx_cache.internal.RxCache of RxCache 1.x, which can't be had here.
package io.rx_cache.internal;

import java.io.File;
import java.lang.reflect.Proxy;

/** 缓存接口的代理；app 的 CacheProviders 没有方法，所以不缓存任何东西 */
public class RxCache {

    public static class Builder {
        public RxCache persistence(File cacheDirectory) {
            return new RxCache();
        }
    }

    @SuppressWarnings("unchecked")
    public <T> T using(Class<T> providers) {
        return (T) Proxy.newProxyInstance(providers.getClassLoader(), new Class<?>[]{providers}, (proxy, method, args) -> {
            throw new UnsupportedOperationException(method.getName());
        });
    }
}
