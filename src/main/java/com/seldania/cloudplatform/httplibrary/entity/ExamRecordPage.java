package com.seldania.cloudplatform.httplibrary.entity;

/**
 * 考试记录分页
 */
public class ExamRecordPage extends BasePageEntity<ExamRecord> {
}
