// A stand-in for io.rx_cache.internal.RxCache of RxCache 1.x, which can't be had here.
package io.rx_cache.internal;

import com.google.gson.Gson;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.Reader;
import java.io.Writer;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;

import io.rx_cache.Reply;
import rx.Observable;

/**
 * 缓存接口的代理：方法的第一个参数是要缓存的 Observable，取到的数据以 JSON 存在目录下（文件名为方法名）；
 * 取数据出错时改用存下的数据。方法返回 Observable&lt;Reply&lt;T&gt;&gt; 或 Observable&lt;T&gt;。
 */
public class RxCache {
    private final File directory;

    private RxCache(File directory) {
        this.directory = directory;
    }

    public static class Builder {
        public RxCache persistence(File cacheDirectory) {
            cacheDirectory.mkdirs();
            return new RxCache(cacheDirectory);
        }
    }

    @SuppressWarnings("unchecked")
    public <T> T using(Class<T> providers) {
        return (T) Proxy.newProxyInstance(providers.getClassLoader(), new Class<?>[]{providers}, (proxy, method, args) -> {
            if (method.getDeclaringClass() == Object.class) {
                switch (method.getName()) {
                    case "equals":
                        return proxy == args[0];
                    case "hashCode":
                        return System.identityHashCode(proxy);
                    default:
                        return providers.getName() + "@" + directory;
                }
            }
            return provide(method, (Observable<Object>) args[0]);
        });
    }

    private Observable<Object> provide(Method method, Observable<Object> source) {
        Type data = ((ParameterizedType) method.getGenericReturnType()).getActualTypeArguments()[0];
        boolean reply = data instanceof ParameterizedType && ((ParameterizedType) data).getRawType() == Reply.class;
        Type stored = reply ? ((ParameterizedType) data).getActualTypeArguments()[0] : data;
        File file = new File(directory, method.getName());
        Gson gson = new Gson();
        return source.doOnNext(value -> {
            try (Writer out = new FileWriter(file)) {
                gson.toJson(value, out);
            } catch (Exception ignored) {
            }
        }).onErrorResumeNext(error -> {
            if (!file.isFile()) {
                return Observable.error(error);
            }
            try (Reader in = new FileReader(file)) {
                return Observable.just(gson.fromJson(in, stored));
            } catch (Exception e) {
                return Observable.error(error);
            }
        }).map(value -> reply ? new Reply<>(value) : value);
    }
}
