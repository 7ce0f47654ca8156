package com.draratra.homedecoration.db;

/**
 * 数据库接口
 */
public interface DbProvider {

}
