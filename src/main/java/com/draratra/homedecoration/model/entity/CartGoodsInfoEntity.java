/*
 * Write-only pair of product id and quantity, both text, that the caller fills before it is sent
 * with an order.
 */
package com.draratra.homedecoration.model.entity;

/**
 * One entry of the goods_set sent with an order: {"id", "num"}.
 */
public class CartGoodsInfoEntity {
	private String id;
	private String num;

	public void setId(String id) {
		this.id = id;
	}

	public void setNum(String num) {
		this.num = num;
	}
}
