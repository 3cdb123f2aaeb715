/*
 * Holds the IDs of integer resources, not the integers themselves: spb_default_sections_count is
 * 2131492872, and the count it names must be read through the platform's resource lookup.
 */
package com.syrorex.locker;

public final class R$integer {
	  public static final int spb_default_sections_count=2131492872;
	  public static final int spb_default_interpolator=2131492871;
	  public static final int abc_config_activityShortDur=2131492865;
	  public static final int abc_config_activityDefaultDur=2131492864;
	  public static final int notification_timeout=2131492870;
	  public static final int abc_max_action_buttons=2131492866;
	  public static final int feedback_type=2131492869;
	  public static final int accessibilty_flag=2131492867;
	  public static final int event_type=2131492868;
	
}
