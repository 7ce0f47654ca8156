/*
 * Wraps an OrderConfirmEntity array so it can travel as one Parcelable. writeToParcel writes the
 * whole array, and CREATOR reads it back and copies it into a typed array. Each element goes
 * through OrderConfirmEntity's own parcel code, so only the fields that class writes survive.
 */
package com.draratra.homedecoration.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

/**
 * 该类里面包含的总是{@code OrderConfirmEntity}的实例，用来实现{@code OrderConfirmEntity}数组通过 Parcel 的传输。
 */
public class GoodsBridgeEntity implements Parcelable {
	OrderConfirmEntity[] goodsSet;

	@Override
	public int describeContents() {
		return 0;
	}

	public OrderConfirmEntity[] getGoodsSet() {
		return goodsSet;
	}

	public void setGoodsSet(OrderConfirmEntity[] goodsSet) {
		this.goodsSet = goodsSet;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeParcelableArray(goodsSet, flags);
	}

	public static final Parcelable.Creator<GoodsBridgeEntity> CREATOR = new Creator<GoodsBridgeEntity>() {
		@Override
		public GoodsBridgeEntity[] newArray(int size) {
			return new GoodsBridgeEntity[size];
		}

		@Override
		public GoodsBridgeEntity createFromParcel(Parcel parcel) {
			GoodsBridgeEntity goodsBridge = new GoodsBridgeEntity();
			Parcelable[] parcelables = parcel
					.readParcelableArray(OrderConfirmEntity.class
							.getClassLoader());
			// readParcelableArray returns Parcelable[], which cannot be cast to
			// OrderConfirmEntity[]. Arrays.copyOf with the target array class builds a correctly
			// typed copy. If a null array was written, goodsSet stays null.
			if (parcelables != null) {
				goodsBridge.setGoodsSet(Arrays.copyOf(parcelables,
						parcelables.length, OrderConfirmEntity[].class));
			}
			return goodsBridge;
		}
	};
}
