package com.almefen.recognition.bean;

/**
 * 拍照提文字列表（客户端未读取任何字段）
 */
public class ImageFileBean {
}
