/*
 * Records uncaught exceptions. Each crash becomes a timestamped stack trace, which is written to a
 * file on external storage when that storage is mounted and is also handed to an ErrorReportTask
 * on its own thread. After waiting up to five seconds for that thread, the crash is passed on to
 * the default handler that was in place when this object was built.
 */
package com.telvidex.taxi.call;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Calendar;

public final class CrashHandler implements Thread.UncaughtExceptionHandler {
	/**
	 * default UncaughtExceptionHandler
	 */
	private Thread.UncaughtExceptionHandler defaultHandler = Thread
			.getDefaultUncaughtExceptionHandler();

	Context context;

	public CrashHandler(Context context) {
		this.context = context;
	}

	/**
	 * Looks up this package's versionName. If the package lookup fails, the fallback "1.0" is
	 * returned.
	 */
	public static String getVersionName(Context context) {
		String version = "1.0";

		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(
					"com.telvidex.taxi.call", 0);

			version = info.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		return version;
	}

	@Override
	public final void uncaughtException(Thread thread, Throwable ex) {
		// Date fields are not padded, while hour, minute and second are zero-padded to two digits,
		// so 9 seconds appears as 09.
		Calendar calendar = Calendar.getInstance();
		// The month is 0-based, hence the +1.
		String timeString = String.format(
				"%d-%d-%d %02d:%02d:%02d -- ", calendar.get(Calendar.YEAR),
				calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH),
				calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE),
				calendar.get(Calendar.SECOND));
		// The trace is rendered into memory so the same text can go to both the file and the
		// report thread.
		StringWriter stringWriter = new StringWriter();
		PrintWriter printWriter = new PrintWriter(stringWriter);
		ex.printStackTrace(printWriter);
		String exceptionPrint = stringWriter.toString();
		printWriter.close();
		String errorReporter = timeString + exceptionPrint;
		if (Environment.getExternalStorageState().equals("mounted")) {
			File path = Environment.getExternalStorageDirectory();
			String dir = path.toString() + "/com/telvidex/taxi";
			// FileWriter opens without append, so each crash overwrites the previous trace and
			// only the latest one stays on disk.
			String filename = path.toString() + "/com/telvidex/taxi/CallTaxi.ex.stacktrace";
			try {
				new File(dir).mkdirs();
				File file = new File(filename);
				file.createNewFile();
				BufferedWriter bufferedWriter = new BufferedWriter(
						new FileWriter(file));
				bufferedWriter.write(errorReporter);
				bufferedWriter.flush();
				bufferedWriter.close();
			} catch (Exception exception) {
				// Write failures are only printed; the report thread below still starts.
				exception.printStackTrace();
			}
		}
		Thread report = new Thread(new ErrorReportTask(this, errorReporter));
		report.start();
		// The report gets a few seconds before the crash is passed on to the platform's default
		// handling, which ends the process.
		try {
			// A join with a timeout returns after 5000 ms even if the report has not finished.
			report.join(5000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		if (defaultHandler != null) {
			defaultHandler.uncaughtException(thread, ex);
		}
	}
}
