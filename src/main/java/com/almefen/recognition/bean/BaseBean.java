package com.almefen.recognition.bean;

/**
 * 无数据返回的接口使用的空 bean
 */
public class BaseBean {
}
