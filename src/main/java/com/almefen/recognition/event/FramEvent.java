/*
 * Same shape as ExitEvent: a mutable holder for a single isLand flag, given at construction and
 * changeable through setLand.
 */
package com.almefen.recognition.event;

public class FramEvent {
    private boolean isLand;

    public FramEvent(boolean isLand) {
        this.isLand = isLand;
    }

    public boolean isLand() {
        return isLand;
    }

    public void setLand(boolean land) {
        isLand = land;
    }
}
