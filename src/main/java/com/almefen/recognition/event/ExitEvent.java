/*
 * Carries one boolean, isLand, as a mutable event payload set by the constructor or setLand.
 */
package com.almefen.recognition.event;

public class ExitEvent {
    private boolean isLand;

    public ExitEvent(boolean isLand) {
        this.isLand = isLand;
    }

    public boolean isLand() {
        return isLand;
    }

    public void setLand(boolean land) {
        isLand = land;
    }
}
