/*
 * Describes one goods variant: com_id, coi_sid, the goods name, the image, com_prices, and the
 * stock (kucun). Every value is a String, including the stock, so a stock check must parse it
 * first; for example "0" must become 0 before it can be compared.
 */
package com.draratra.homedecoration.model.entity;

public class GoodAttributeEntity {
		/**编号*/
		private String com_id;
		/**规格*/
		private String coi_sid;
		/**商品名*/
		private String com_commodity;
		/**商品图片*/
		private String com_tup;
		/**类别*/
		private String com_prices;
		/**库存*/
		private String kucun;
		public String getCoi_sid() {
			return coi_sid;
		}
		public String getCom_commodity() {
			return com_commodity;
		}
		public String getCom_id() {
			return com_id;
		}
		public String getCom_prices() {
			return com_prices;
		}
		public String getCom_tup() {
			return com_tup;
		}
		/**
		 * Returns the stock as raw text, which is null if it was never set.
		 */
		public String getKucun() {
			return kucun;
		}
		public void setCoi_sid(String coi_sid) {
			this.coi_sid = coi_sid;
		}
		public void setCom_commodity(String com_commodity) {
			this.com_commodity = com_commodity;
		}
		public void setCom_id(String com_id) {
			this.com_id = com_id;
		}
		public void setCom_prices(String com_prices) {
			this.com_prices = com_prices;
		}
		public void setCom_tup(String com_tup) {
			this.com_tup = com_tup;
		}
		public void setKucun(String kucun) {
			this.kucun = kucun;
		}
		
		
		
}
