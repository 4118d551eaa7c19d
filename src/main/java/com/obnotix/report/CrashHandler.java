/*
 * Installs itself as the process-wide default uncaught-exception handler when constructed. Each
 * uncaught throwable is logged through the logger set by setLogger and then passed on to the
 * handler it replaced.
 */
package com.obnotix.report;

public final class CrashHandler implements Thread.UncaughtExceptionHandler {
	private Thread.UncaughtExceptionHandler previousHandler;
	private CrashLogger logger;

	public CrashHandler() {
		previousHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	public final void setLogger(CrashLogger logger) {
		this.logger = logger;
	}

	@Override
	public final void uncaughtException(Thread thread, Throwable ex) {
		// setLogger must be called before any crash arrives, because logger is used here without a
		// null check.
		if (CrashConfig.includeThrowable) {
			logger.log(ex);
		} else {
			logger.log(null);
		}
		// hand the crash on to the handler that was installed before this one
		if (previousHandler != null && previousHandler != Thread.getDefaultUncaughtExceptionHandler()) {
			previousHandler.uncaughtException(thread, ex);
		}
	}
}
