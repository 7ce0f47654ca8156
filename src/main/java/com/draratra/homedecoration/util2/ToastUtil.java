/*
 * Shows text through one reused Toast, which is created on the first call and only given new text
 * after that. Each call removes the pending hide and posts it again 5000 ms later.
 */
package com.draratra.homedecoration.util2;

import android.content.Context;
import android.os.Handler;
import android.widget.Toast;

public class ToastUtil{
	static Toast toast;
	/**
	 * The no-argument Handler binds to the looper of the thread that first loads this class.
	 */
	private static Handler handler = new Handler();//handler负责去掉toast的线程
	private static Runnable hideRunnable = new ToastDismisser();//创建一个runnable对象，主要用来隐藏Toast
	public static void  show(Context context, String text, int duration) {
		handler.removeCallbacks(hideRunnable);
		if (toast != null) {
			toast.setText(text);
		} else {
			toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
		}
		handler.postDelayed(hideRunnable, 5000);  
		toast.show();
	}
	
}
