package com.almefen.recognition.bean;

/**
 * 图片文字识别结果（客户端未读取任何字段）
 */
public class WordsBean {
}
