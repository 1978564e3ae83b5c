package com.seldania.cloudplatform.httplibrary.entity;

/**
 * 党员社区帖子，与“我的话题”中的帖子字段相同
 */
public class Post extends MyForum {
}
