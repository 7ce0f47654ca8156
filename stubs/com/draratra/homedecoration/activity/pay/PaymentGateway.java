/*
 * Plain stand-in for the payment service (Alipay / bank card): no money moves, and every payment
 * answers unpaid unless a test has called setPaid(true).
 */
package com.draratra.homedecoration.activity.pay;

public class PaymentGateway {
	private static boolean paid = false;

	/** For tests: makes the following payments answer paid (true) or unpaid (false). */
	public static void setPaid(boolean value) {
		paid = value;
	}

	/** Returns whether the payment of total by method ("alipay" or "bank") went through. */
	static boolean pay(String method, String total) {
		return paid;
	}
}
