package com.seldania.cloudplatform.httplibrary.entity;

/**
 * 新闻详情
 */
public class NewsDetails {
}
