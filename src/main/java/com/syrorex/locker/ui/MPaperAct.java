package com.syrorex.locker.ui;

// SKELETON: to be written (issue 5)
public class MPaperAct extends BaseAct {
}
