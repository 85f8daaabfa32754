/*
 * Order reply whose nested beans carry the parameters needed to start an Alipay or WeChat app
 * payment, alongside a web payment address. Everything is read-only.
 */
package com.almefen.recognition.bean;

/**
 * 下单结果：网页支付地址、支付宝或微信支付参数（三选一）
 */
public class PayVipBean {

    /**
     * 网页支付地址
     */
    private String url;
    /**
     * Each route absent from the reply stays null; nothing in this class checks that only one
     * route is set.
     */
    private AliAppPayBean aliAppPay;
    private WxAppPayBean wxAppPay;

    public String getUrl() {
        return url;
    }

    public AliAppPayBean getAliAppPay() {
        return aliAppPay;
    }

    public WxAppPayBean getWxAppPay() {
        return wxAppPay;
    }

    /**
     * 支付宝支付参数
     */
    public static class AliAppPayBean {

        /**
         * All values are strings, so any numeric use needs parsing first.
         */
        private String alipayPartner;
        private String alipaySell;
        private String productName;
        private String productDetails;
        /**
         * The price arrives as a string, so any arithmetic on it needs parsing first.
         */
        private String price;
        private String outTradeNo;
        private String notifyUrl;
        private String alipayPrivateKey;

        public String getAlipayPartner() {
            return alipayPartner;
        }

        public String getAlipaySell() {
            return alipaySell;
        }

        public String getProductName() {
            return productName;
        }

        public String getProductDetails() {
            return productDetails;
        }

        public String getPrice() {
            return price;
        }

        public String getOutTradeNo() {
            return outTradeNo;
        }

        public String getNotifyUrl() {
            return notifyUrl;
        }

        public String getAlipayPrivateKey() {
            return alipayPrivateKey;
        }
    }

    /**
     * 微信支付参数
     */
    public static class WxAppPayBean {

        /**
         * The fields mirror the WeChat app payment request: app id, partner id, prepay id, nonce
         * string, timestamp and signature. The timestamp is a string, as are the other five.
         */
        private String appid;
        private String partnerid;
        private String prepayid;
        private String noncestr;
        private String timestamp;
        private String sign;

        public String getAppid() {
            return appid;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public String getSign() {
            return sign;
        }
    }
}
