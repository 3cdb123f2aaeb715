/*
 * Holds the raw resource ID for sound, written in hex, 0x7f060000.
 */
package com.syrorex.locker;

public final class R$raw {
	public static final int sound = 0x7f060000;
}
