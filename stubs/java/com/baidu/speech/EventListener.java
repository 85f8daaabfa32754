// A stand-in for com.baidu.speech.EventListener of the Baidu speech SDK, which can't be had here.
package com.baidu.speech;

public interface EventListener {
    void onEvent(String name, String params, byte[] data, int offset, int length);
}
