package com.umeng.fb;

import android.content.Context;

// SKELETON: to be written (issue 8)
public class FeedbackAgent {
	public FeedbackAgent(Context c) { }
	public void startFeedbackActivity() { }
}
