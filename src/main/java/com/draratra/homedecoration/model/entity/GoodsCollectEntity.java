/*
 * Holds a collected goods item's id and name as Strings.
 */
package com.draratra.homedecoration.model.entity;

/**
 * 收藏的商品对象
 * */
public class GoodsCollectEntity {

	
    private String id;
    private String name;
}
