/*
 * Once registered as a thread's handler, this reports each uncaught exception through
 * MobclickAgent, writes its stack trace chain to a file, waits half a second, then kills the app's
 * own process. Because the process ends here, no later handler runs. The constructor's Context
 * supplies both the external files directory and the ActivityManager that names the file.
 */
package com.draratra.homedecoration.rong;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;
import android.os.SystemClock;

import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
	Context context ;

	public CrashHandler(Context context) {
		this.context = context ;
	}

	/**
	 * 杀死当前应用程序
	 */
	private void killApp() {
		Process.killProcess(Process.myPid());
	}

	/***
	 * 写崩溃日志
	 */
	private void writeCrashFile(File file, Throwable ex) throws IOException {
		StringBuffer sb = new StringBuffer();
		// 存放异常的堆栈信息
		StringWriter writer = new StringWriter();
		PrintWriter printWriter = new PrintWriter(writer);
		ex.printStackTrace(printWriter);
		Throwable cause = ex.getCause();
		// Walks the cause chain, appending each cause's stack trace after the top-level one, until
		// getCause returns null.
		while (cause != null) {
			cause.printStackTrace(printWriter);
			cause = cause.getCause();
		}
		printWriter.close();
		sb.append(writer.toString());
		FileOutputStream fileOut = new FileOutputStream(file);
		// getBytes() with no argument encodes with the platform's default charset.
		fileOut.write(sb.toString().getBytes());
		fileOut.close();
	}


	private void saveCrashReport(Throwable ex) {
		File file = context.getExternalFilesDir("Crash_Rong");
		if(!file.exists()){
			file.mkdirs();
		}
		// The file name is the process name followed directly by the milliseconds since boot; for
		// example, process app at 123456 gives app123456. If no running process matches the pid,
		// the name begins with null.
		File crashFile = new File(file,getProcessName(context)+SystemClock.elapsedRealtime());
		try {
			crashFile.createNewFile();
			writeCrashFile(crashFile, ex);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	String getProcessName(Context context) {
		int pid = Process.myPid();
		ActivityManager activityManager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		for (ActivityManager.RunningAppProcessInfo appProcess : activityManager
				.getRunningAppProcesses()) {
			if (appProcess.pid == pid) {
				return appProcess.processName;
			}
		}
		return null;
	}

	/**
	 * 当UncaughtExceptionHandler检测到未捕获异常发生时，回调该方法。
	 */
	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		MobclickAgent.reportError(context, ex);
		saveCrashReport(ex);

		try {
			// Pauses 500 ms before the kill; an interrupt only cuts the pause short and is
			// otherwise ignored.
			Thread.sleep(500);
		} catch (InterruptedException e1) {
		}

		killApp();

	}
}
