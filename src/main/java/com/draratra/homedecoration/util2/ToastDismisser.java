/*
 * Cancels the shared toast in ToastUtil; ToastUtil posts this with a delay to hide that toast.
 */
package com.draratra.homedecoration.util2;

class ToastDismisser implements Runnable {
	@Override
	public void run() {
		ToastUtil.toast.cancel();
	}

}
