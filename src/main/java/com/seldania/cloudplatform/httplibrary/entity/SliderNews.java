package com.seldania.cloudplatform.httplibrary.entity;

/**
 * 轮播新闻
 */
public class SliderNews {
}
