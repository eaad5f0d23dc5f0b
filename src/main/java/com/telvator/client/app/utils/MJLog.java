/*
 * Writes tagged log lines through an SLF4J logger named "MJ", gated by a numeric level stored
 * under "loglevel" in the default shared preferences. One shared instance is built lazily by
 * getInstance. Every logging method reads the level again on each call, so a change to the
 * preference applies from the next call without rebuilding. Each message is the tag in 【】
 * brackets, then the content, then the calling stack frame. warn expands a Throwable into a report
 * with the app version, Android release, device model and stack trace.
 */
package com.telvator.client.app.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.preference.PreferenceManager;
import android.util.Log;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 日志打印类
 */
public class MJLog {

	/**
	 * Level numbers grow with verbosity: a call is logged when the stored level is at least its
	 * own number. A stored 3, which is INFO and also the default when nothing is stored, enables
	 * info, warn and error but not debug or trace.
	 */
	public static int TRACE = 5;
	public static int DEBUG = 4;
	public static int INFO = 3;
	public static int WARN = 2;
	public static int ERROR = 1;
	/**
	 * Static and shared by every caller; the constructor sets it, and getInstance builds a new
	 * instance when it is null.
	 */
	private static Logger logger;
	private static volatile MJLog MJlog;
	SharedPreferences spf;
	private Context context;
	private static final Object object = new Object();

	private MJLog(Context context) {
		logger = LoggerFactory.getLogger("MJ");
		spf = PreferenceManager.getDefaultSharedPreferences(context);
		// Only the application context is kept, so the instance does not hold the activity that
		// was passed in.
		this.context = context.getApplicationContext();
	}

	/**
	 * 日志单例模式
	 * 
	 * @param context
	 * @return
	 */
	public static MJLog getInstance(Context context) {
		// Double-checked creation under the shared lock. The outer test skips locking once the
		// instance is built, and the inner test stops two threads that both saw null from each
		// building one. The volatile field lets other threads see the finished object. Calls after
		// the first ignore their context argument.
		if (MJlog == null || logger == null) {
			synchronized (object) {// 保持唯一
				if (MJlog == null || logger == null) {
					MJlog = new MJLog(context);
				}
			}
		}
		return MJlog;
	}

	/**
	 * 日志没有用的级别,一般不打印
	 * 
	 * @param tag
	 * @param content
	 */
	public void trace(String tag, Object content) {

		// With the default level INFO (3) this is false, since TRACE is 5, so the preference must
		// hold 5 or more.
		if (spf.getInt("loglevel", INFO) >= TRACE) {

			// 获取调用者所在的行号
			StackTraceElement caller = new Exception().getStackTrace()[1];
			// Index 1 of a fresh exception's stack is the method that called this one, so its
			// class, file and line follow the dashes.
			logger.trace("【" + tag + "】" + content + ":" + "--------" + caller, "");

		}
	}

	/**
	 * 日志的程序行为在接下来也可以随意的使用，
	 * 这些东西一般只会在解决问题的过程中为了搜集一些基础的诊断信息使用，一般不会在生产环境中打开
	 * 
	 * @param tag
	 * @param content
	 */

	public void debug(String tag, Object content) {
		if (spf.getInt("loglevel", INFO) >= DEBUG) {
			// 获取调用者所在的行号
			StackTraceElement caller = new Exception().getStackTrace()[1];
			logger.debug("【" + tag + "】" + content + ":" + "---------" + caller,
					"");
			
			// Debug output also goes to logcat, with the bracketed tag as the logcat tag and only
			// the content, without the caller frame.
			Log.d("【" + tag + "】", String.valueOf(content));
		}
	}
	/**
	 * warn:一些老的API可能不再被推荐使用，可以在这里指明，以避免警告声音一直不断
	 * 调试时，当系统支持某某功能，但是某些条件不满足（目前只是在调试状态的，之后调试通过后会满足），在这里弹出警告
	 * 1、Try/catch捕捉到的非关键异常会被写成警告
	 * 2、一些已知只会有一次的事情，也是警告
	 * 3、本应该工作的东西没有工作，但是Crash掉却不合适
	 * 
	 * @param tag
	 * @param content
	 */

	public void warn(String tag, Object content) {
		if (spf.getInt("loglevel", INFO) >= WARN) {
			// 获取调用者所在的行号
			StackTraceElement caller = new Exception().getStackTrace()[1];
			// A Throwable is logged as the full report from getCrashReport instead of its toString
			// form.
			if (content instanceof Throwable) {
				Throwable ex = (Throwable) content;

				logger.warn("【" + tag + "】" + getCrashReport(ex) + ":"
						+ "--------" + caller, "");
			} else {
				logger.warn("【" + tag + "】" + content + ":" + "--------" + caller,
						"");
			}
		}
	}

	/**
	 * info:一些例如配置时的产生的东西，但是在情景之外就不合适了，又不至于显示成错误
	 * 
	 * @param tag
	 * @param content
	 */

	public void info(String tag, Object content) {
		if (spf.getInt("loglevel", INFO) >= INFO) {
			// 获取调用者所在的行号
			StackTraceElement caller = new Exception().getStackTrace()[1];

			logger.info("【" + tag + "】" + content + ":" + "---------" + caller, "");
		}
	}

	/**
	 * 日志的程序的错误信息比如一些已经搞定的异常 程序无法继续运转，必须干涉（程序debug解决问题）的错误信息，在这里记录
	 * 
	 * @param tag
	 * @param content
	 */
	public void error(String tag, Object content) {
		// ERROR is 1, the lowest level number, so error output stops only when the stored level is
		// below 1.
		if (spf.getInt("loglevel", INFO) >= ERROR) {
			// 获取调用者所在的行号
			StackTraceElement caller = new Exception().getStackTrace()[1];

			logger.error("【" + tag + "】" + content + ":" + "---------" + caller, "");

		}
	}

	/**
	 * 获得错误异常的信息
	 * 
	 * @param ex
	 * @return
	 */
	private String getCrashReport(Throwable ex) {
		// Builds one line for the version name and code, one for the Android release and model,
		// one for the exception message, then one line per stack frame.
		StringBuffer exceptionStr = new StringBuffer();
		try {

			PackageInfo pinfo = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0);

			exceptionStr.append("Version: " + pinfo.versionName + "("
					+ pinfo.versionCode + ")\n");
			exceptionStr.append("Android: " + android.os.Build.VERSION.RELEASE
					+ "(" + android.os.Build.MODEL + ")\n");
			exceptionStr.append("Exception: " + ex.getMessage() + "\n");
			StackTraceElement[] elements = ex.getStackTrace();
			for (int i = 0; i < elements.length; i++) {
				exceptionStr.append(elements[i].toString() + "\n");
			}
		} catch (Exception e) {
			// Reached when the package lookup or any later step throws. The partial report is
			// dropped and only the exception message is returned, which can be null.
			return ex.getMessage();
		}

		return exceptionStr.toString();
	}

}
