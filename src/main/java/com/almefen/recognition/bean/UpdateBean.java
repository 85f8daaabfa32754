package com.almefen.recognition.bean;

/**
 * 版本更新（客户端未读取任何字段）
 */
public class UpdateBean {
}
