package com.draratra.homedecoration.model.entity;

/**
 * 商城轮播图对象: a placeholder page of the store banner; it carries no data.
 */
public class StoreNavigationEntity {
}
