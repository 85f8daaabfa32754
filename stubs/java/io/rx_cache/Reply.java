// A stand-in for io.rx_cache.Reply of RxCache 1.x, which can't be had here.
package io.rx_cache;

public class Reply<T> {
    private T data;

    public T getData() {
        return data;
    }
}
