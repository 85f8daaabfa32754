/*
 * Read-only membership-page payload with the user's avatar, name and member state, plus the list
 * of recharge plans. Each plan carries a local selected flag that the page toggles.
 */
package com.almefen.recognition.bean;

import java.util.List;

/**
 * 会员充值页数据
 */
public class VipBean {

    /**
     * Stays null when the reply has no list, because nothing here initialises it.
     */
    private List<RechargeListBean> rechargeList;
    private String avatar;
    private String nickName;
    /**
     * 0：不是会员
     */
    private int isVip;
    /**
     * 会员到期时间
     */
    private String vipTime;

    public List<RechargeListBean> getRechargeList() {
        return rechargeList;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getNickName() {
        return nickName;
    }

    public int getIsVip() {
        return isVip;
    }

    public String getVipTime() {
        return vipTime;
    }

    /**
     * 充值套餐
     */
    public static class RechargeListBean {

        private int recId;
        /**
         * 1 月卡，2 季卡，3 年卡
         */
        private int type;
        private String name;
        /**
         * The price is a string, so comparing or summing plans needs parsing.
         */
        private String price;
        /**
         * 本地选中状态
         */
        private boolean selected;

        public int getRecId() {
            return recId;
        }

        public int getType() {
            return type;
        }

        public String getName() {
            return name;
        }

        public String getPrice() {
            return price;
        }

        public boolean isSelected() {
            return selected;
        }

        /**
         * Sets only this plan's flag; keeping a single plan selected depends on the caller
         * clearing the others.
         */
        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
