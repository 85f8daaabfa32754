package com.almefen.recognition.bean;

/**
 * 翻译列表（客户端未读取任何字段）
 */
public class TranslaterListBean {
}
