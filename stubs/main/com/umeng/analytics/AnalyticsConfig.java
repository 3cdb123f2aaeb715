package com.umeng.analytics;

// SKELETON: to be written (issue 8)
public class AnalyticsConfig {
	public static void enableEncrypt(boolean e) { }
}
