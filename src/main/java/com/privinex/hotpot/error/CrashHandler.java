/*
 * Installs itself as the process-wide default uncaught exception handler and turns a crash into a
 * log file, a toast and a forced exit. init must run first: it stores the context the toast reads,
 * sets logPath under the cache "log" directory and keeps the handler it replaces. For any non-null
 * throwable, uncaughtException writes the stack trace to a timestamped file and starts a
 * CrashToastTask thread. It then sleeps half a second and kills the process. The saved previous
 * handler gets the throwable only when handleException returns false, which happens only for a
 * null throwable.
 */
package com.privinex.hotpot.error;

import android.content.Context;
import android.util.Log;

import com.privinex.hotpot.util.AppUtils;

import java.io.File;
import java.io.PrintWriter;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 捕获应用所有的错误信息
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
	/**
	 * Stays null until init runs; with a null parent, new File(parent, child) treats the child
	 * name as a path of its own.
	 */
	public static String logPath = null;
	private static CrashHandler instance = new CrashHandler();
	// 系统默认的UncaughtException处理类
	private Thread.UncaughtExceptionHandler defaultHandler;
	private Map crashInfo = new HashMap<>();
	// 格式化时间
	private DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
	Context context;

	private CrashHandler() {
	}

	public static CrashHandler getInstance() {
		return instance;
	}

	public void init(Context context) {
		this.context = context;
		logPath = AppUtils.getCacheDirPath(context,"log");
		// The previous default has to be read before this handler replaces it, or the fallback in
		// uncaughtException would point at this handler.
		defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		if (!handleException(ex) && defaultHandler != null) {
			// 如果用户没有处理则让系统默认的异常处理器来处理
			defaultHandler.uncaughtException(thread, ex);
		} else {
			try {
				// Gives the toast shown on its own thread about half a second to show before the
				// process is killed.
				Thread.sleep(500);
			} catch (InterruptedException e) {
				Log.e("CrashHandler", "error : ", e);
			}
			// 退出程序
			android.os.Process.killProcess(android.os.Process.myPid());
		}
	}
	
	private boolean handleException(Throwable ex) {
		if (ex == null) {
			return false;
		}
		// 记录错误信息并保存到日志文件
		Log.e("CrashHandler", "uncaught exception", ex);
		try {
			// PrintWriter(File) creates the file or truncates an existing one. Any failure, such
			// as a missing directory, is only logged, and the toast is still started.
			PrintWriter writer = new PrintWriter(new File(logPath, "crash-" + dateFormat.format(new Date()) + ".log"));
			ex.printStackTrace(writer);
			writer.close();
		} catch (Exception e) {
			Log.e("CrashHandler", "error : ", e);
		}
		// 使用Toast提示出错：主线程出错时它的Looper已停止，故在新线程中显示
		new Thread(new CrashToastTask(this)).start();
		return true;
	}
}
