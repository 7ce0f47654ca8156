/*
 * Holds one goods line in order confirmation: image, name, category, intro, the full-reduction
 * pair, list and promotion prices, ids, promotion time, num and an attribute list. It is
 * Parcelable so that arrays of it can be passed, wrapped in GoodsBridgeEntity. writeToParcel and
 * CREATOR must write and read the same fields in the same order.
 */
package com.draratra.homedecoration.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 确认订单中的商品信息，只有编号、卖家编号、名称、价格和数量通过 Parcel 传输。
 */
public class OrderConfirmEntity implements Parcelable
{
	/**
	 * 商品图片
	 */
	private String img;
	/**
	 * 商品名称
	 */
	String name;

	/**
	 * 商品分类
	 */
	private String inventory;
	/**
	 * 商品介绍
	 */
	private String companies;

	/**
	 * 减
	 */
	private String start;

	/**
	 * 满
	 */
	private String finish;

	/**
	 * 原价
	 */
	String price;

	/**
	 * 促销价
	 */
	private String pricesj;

	/**
	 * 编号
	 */
	String id;

	/**
	 * 是否优惠
	 */
	private String com_yhsl;

	/**
	 * 卖家编号
	 */
	String com_id;

	/**
	 * 促销时间
	 */
	private String tionsj;

	/**
	 * 当前价格
	 */
	String num;

	/**
	 * 属性数组
	 */
	private List<String> attr;
	
	public List<String> getAttr() {
		return attr;
	}

	public void setAttr(List<String> attr) {
		this.attr = attr;
	}

	public String getImg()
	{
		return img;
	}

	public String getName()
	{
		return name;
	}

	public String getInventory()
	{
		return inventory;
	}

	public String getCompanies()
	{
		return companies;
	}

	public String getStart()
	{
		return start;
	}

	public String getFinish()
	{
		return finish;
	}

	public String getPrice()
	{
		return price;
	}

	public String getPricesj()
	{
		return pricesj;
	}

	public String getId()
	{
		return id;
	}

	public String getCom_yhsl()
	{
		return com_yhsl;
	}

	public String getCom_id()
	{
		return com_id;
	}

	public String getTionsj()
	{
		return tionsj;
	}

	public String getNum()
	{
		return num;
	}

	public void setImg(String img)
	{
		this.img = img;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public void setInventory(String inventory)
	{
		this.inventory = inventory;
	}

	public void setCompanies(String companies)
	{
		this.companies = companies;
	}

	public void setStart(String start)
	{
		this.start = start;
	}

	public void setFinish(String finish)
	{
		this.finish = finish;
	}

	public void setPrice(String price)
	{
		this.price = price;
	}

	public void setPricesj(String pricesj)
	{
		this.pricesj = pricesj;
	}

	public void setId(String id)
	{
		this.id = id;
	}

	public void setCom_yhsl(String com_yhsl)
	{
		this.com_yhsl = com_yhsl;
	}

	public void setCom_id(String com_id)
	{
		this.com_id = com_id;
	}

	public void setTionsj(String tionsj)
	{
		this.tionsj = tionsj;
	}

	public void setNum(String num)
	{
		this.num = num;
	}

	/**
	 * Returns 0 because no file descriptors are written into the parcel.
	 */
	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		// The write order is id, com_id, name, price, num, and createFromParcel reads in exactly
		// this order. Swapping two writes silently swaps the values; for example name would end up
		// in id.
		dest.writeString(id);
		dest.writeString(com_id);
		dest.writeString(name);
		dest.writeString(price);
		dest.writeString(num);
	}

	public static final Parcelable.Creator<OrderConfirmEntity> CREATOR = new Creator<OrderConfirmEntity>()
	{
		// Lets the platform allocate typed arrays when it reads arrays of this class.
		@Override
		public OrderConfirmEntity[] newArray(int size)
		{
			return new OrderConfirmEntity[size];
		}

		@Override
		public OrderConfirmEntity createFromParcel(Parcel parcel)
		{
			// Fields outside the parcel, such as img, pricesj, attr and the promotion fields, come
			// back null after a round trip, so a receiver must not rely on them.
			OrderConfirmEntity entity = new OrderConfirmEntity();
			// Assigns the package-private fields directly instead of calling the setters. Each
			// readString consumes the next written value in order.
			entity.id = parcel.readString();
			entity.com_id = parcel.readString();
			entity.name = parcel.readString();
			entity.price = parcel.readString();
			entity.num = parcel.readString();
			return entity;
		}
	};
}
