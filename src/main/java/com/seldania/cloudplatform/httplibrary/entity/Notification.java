package com.seldania.cloudplatform.httplibrary.entity;

/**
 * 通知
 */
public class Notification {
}
