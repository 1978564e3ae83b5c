package com.seldania.cloudplatform.httplibrary.entity;

/**
 * 课程学习记录分页
 */
public class LearnRecordPage extends BasePageEntity<Course> {
}
