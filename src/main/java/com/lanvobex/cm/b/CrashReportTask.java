/*
 * As a thread, builds a crash report from the handler's collected info and the throwable, then has
 * the handler save the text.
 */
package com.lanvobex.cm.b;

class CrashReportTask extends Thread {

	final CrashHandler handler;
	final Throwable error;

	CrashReportTask(CrashHandler handler, Throwable error) {
		super();
		this.handler = handler;
		this.error = error;
	}

	@Override
	public void run() {

		super.run();

		// This must come first, because the append calls below read handler.info.
		handler.collectInfo();

		StringBuffer sb = new StringBuffer();
		handler.appendHeader(sb, handler.info);
		handler.appendInfo(sb, handler.info);
		handler.appendThrowable(sb, error);
		handler.saveReport(sb.toString());
	}
}
