package com.lanvobex.cm.b;

class CrashReportTask extends Thread {

	final CrashHandler app;
	final Throwable error;

	CrashReportTask(CrashHandler context, Throwable error) {
		super();
		this.app = context;
		this.error = error;
	}

	/**
	 * Info must be collected before the header and info are written; the throwable is added last.
	 */
	@Override
	public void run() {

		super.run();

		app.collectInfo();

		StringBuffer sb = new StringBuffer();
		app.appendHeader(sb, app.info);
		app.appendInfo(sb, app.info);
		app.appendThrowable(sb, error);
		app.saveReport(sb.toString());
	}
}
