package com.seldania.cloudplatform.httplibrary.entity;

/**
 * 积分排名分页
 */
public class RankPage extends BasePageEntity<Rank> {
}
