/*
 * Immutable event carrying one flag for whether the payment activated membership.
 */
package com.almefen.recognition.event;

/**
 * 支付结果：是否开通了会员
 */
public class VipEvent {
    private boolean isVip;

    public VipEvent(boolean isVip) {
        this.isVip = isVip;
    }

    public boolean isVip() {
        return isVip;
    }
}
