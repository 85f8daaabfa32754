package com.almefen.recognition;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.almefen.recognition";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "A4004";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0.0";
  public static final boolean debug = false;
  public static final String rkey = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCYLrTS3SNvbCOCsm2vesJtaMFGfY2jUqceb0kLttC6MMIysQwCUdbX39e0v5g9wdCB3alsdy4lwczUIjuN/LDPvJbvw32ZNcRfJorbgMhv3o/nPvFezQg23Aun2weSNOJCe+Zf31INlkh6bTQAa9Nag2XjCPfcN7sVPOJwpR0w2wIDAQAB";
}
