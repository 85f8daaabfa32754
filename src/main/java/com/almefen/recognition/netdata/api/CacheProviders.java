/*
 * Declares no methods; HttpData passes it to RxCache as the provider interface.
 */
package com.almefen.recognition.netdata.api;

public interface CacheProviders {
}
