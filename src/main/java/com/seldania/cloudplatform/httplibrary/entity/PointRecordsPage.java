package com.seldania.cloudplatform.httplibrary.entity;

/**
 * 积分记录分页
 */
public class PointRecordsPage extends BasePageEntity<PointRecord> {
}
