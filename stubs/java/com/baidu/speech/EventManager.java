// A stand-in for com.baidu.speech.EventManager of the Baidu speech SDK, which can't be had here.
package com.baidu.speech;

public interface EventManager {
    void registerListener(EventListener listener);

    void unregisterListener(EventListener listener);

    void send(String name, String params, byte[] data, int offset, int length);
}
