/*
 * Crash handler that writes an uncaught exception to three logs under the foreground activity's
 * class name, then reports the crash from a new looper thread. The default handler present when
 * the object was built runs only when the exception is null or no activity is current. If there
 * was no default handler, the && short circuit skips handleException and nothing is done.
 * saveErrorLog separately appends a stack trace to a daily file under Constant.LOGPATH while
 * external storage is mounted.
 */
package com.telvator.client.app.app;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;

import com.telvator.client.app.utils.Constant;
import com.telvator.client.app.utils.MJLog;
import com.telvator.client.app.utils.UIHelper;
import com.telvator.client.app.utils.XLog;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

public class FMException implements Thread.UncaughtExceptionHandler {
	/**
	 * Captured at construction, so this instance must be created after the handler it should fall
	 * back to is installed.
	 */
	Thread.UncaughtExceptionHandler mHandler = Thread.getDefaultUncaughtExceptionHandler();
	private FMException() {

	}

	/**
	 * Each call builds a new instance that captures the default handler current at that moment.
	 */
	public static FMException getExceptionHanlder() {
		return new FMException();
	}

	public void uncaughtException(Thread thread, Throwable ex) {
		if (mHandler != null && !handleException(ex)) {
			mHandler.uncaughtException(thread, ex);
		}

	}

	private boolean handleException(Throwable ex) {
		if (ex == null) {
			return false;
		}
		final Activity activity = AppManager.getAppManager().currentActivity();
		if (activity != null) {
			String crashReport = getCrashReport(activity, ex);
			XLog.Error(activity,activity.getClass().getSimpleName(),crashReport);
			XLog.e(activity.getClass().getSimpleName(),crashReport);
			MJLog.getInstance(activity).error(activity.getClass().getSimpleName(),crashReport);
			// Looper.prepare and loop give this new thread its own message queue for the crash
			// report; returning true below keeps the default handler from running.
			new Thread() {
				@Override
				public void run() {
					Looper.prepare();
					UIHelper.sendAppCrashReport(activity);
					Looper.loop();
				}
			}.start();
			return true;
		}
		return false;
	}

	/**
	 * Writes a version line, a device line and the message, then one line per stack frame; if the
	 * package lookup fails nothing has been appended yet, so the report comes back empty.
	 */
	private String getCrashReport(Context context, Throwable ex) {

		StringBuffer exceptionStr = new StringBuffer();
		try {
			PackageInfo pinfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			exceptionStr.append("Version: " + pinfo.versionName + "(" + pinfo.versionCode + ")\n");
			exceptionStr.append("Android: " + Build.VERSION.RELEASE + "(" + Build.MODEL + ")\n");
			exceptionStr.append("Exception: " + ex.getMessage() + "\n");
			StackTraceElement[] elements = ex.getStackTrace();
			for (int i = 0; i < elements.length; i++) {
				exceptionStr.append(elements[i].toString() + "\n");
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return exceptionStr.toString();
	}
	public void saveErrorLog(Throwable ex){
		// A date-only pattern yields one file per day, named errorlog_, the date, then .txt; the
		// same formatter stamps the separator line.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		String date = sdf.format(new Date());
		String errorlog = "errorlog_" + date + ".txt";
		FileWriter fw = null;
		PrintWriter pw = null;
		try {
			// 日志保存路径
			String savePath = "";
			// 判断SD卡是否存在
			boolean sdCardExist = Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED);
			if (sdCardExist) {
				savePath = Constant.LOGPATH;
				File file = new File(savePath);
				if (!file.exists()) {
					file.mkdirs();
				}
				savePath += "/" + errorlog; // 在logPath下创建文件
			}

			// SD卡存在就执行，以追加方式写入
			if (savePath != "") {
				File logFile = new File(savePath);
				if (!logFile.exists()) {
					logFile.createNewFile();
				}
				// Append mode keeps earlier crashes from the same day in the file.
				fw = new FileWriter(logFile, true);
				pw = new PrintWriter(fw);
				pw.println("--------------------"
						+ (sdf.format(new Date())) + "---------------------");
				ex.printStackTrace(pw);
				pw.close();
				fw.close();

			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// These closes cover the case where an exception skipped the ones inside the try.
			if (pw != null){
				pw.close();
			}
			if (fw != null){
				try {
					fw.close();
				} catch (IOException e) {
				}
			}
		}
	}

}
