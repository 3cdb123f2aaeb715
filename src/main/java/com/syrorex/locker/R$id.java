/*
 * Holds the integer constants that name the app's view IDs and other ID-typed resources, one
 * public static final int per name, so Java code can refer to an element declared in XML without
 * using its string name. Nothing here runs: other code reads a field and hands the number to the
 * platform, for example to find a view inside an inflated layout, and the platform matches it
 * against the compiled resource table. The class shares no state and needs no call order; its only
 * contract is that each number equals the ID the build gave the same name.
 */
package com.syrorex.locker;

/**
 * Every field is a compile-time constant, so javac copies its value into each class that uses it;
 * when a value here changes, all users must be recompiled, or they keep the old number and find
 * the wrong view or none. Being final also lets these fields serve as case labels in a switch over
 * a clicked view's ID.
 */
public final class R$id {
	/**
	 * The value follows the usual Android 0xPPTTEEEE packing: 2131427463 is 0x7f0b0087, so package
	 * 0x7f, type 0x0b shared by this whole class, and entry 0x87, which is 135.
	 */
	public static final int ad_image = 2131427463;
	/**
	 * Fields are not in numeric order: action_bar is 2131427399, while the next value, 2131427328,
	 * is the lowest in the class. Reordering lines therefore changes nothing; only the number
	 * bound to each name matters.
	 */
	public static final int action_bar = 2131427399;
	public static final int action_bar_activity_content = 2131427328;
	public static final int action_bar_container = 2131427398;
	public static final int action_bar_root = 2131427394;
	public static final int action_bar_spinner = 2131427329;
	public static final int action_bar_subtitle = 2131427381;
	public static final int action_bar_title = 2131427380;
	public static final int action_context_bar = 2131427400;
	public static final int action_menu_divider = 2131427330;
	public static final int action_menu_presenter = 2131427331;
	public static final int action_mode_bar = 2131427396;
	public static final int action_mode_bar_stub = 2131427395;
	public static final int action_mode_close_button = 2131427382;
	public static final int activity_chooser_view_content = 2131427383;
	public static final int collapseActionView = 2131427359;
	public static final int default_activity_button = 2131427386;
	public static final int expand_activities_button = 2131427384;
	public static final int expanded_menu = 2131427390;
	public static final int home = 2131427333;
	public static final int homeAsUp = 2131427347;
	public static final int image = 2131427385;
	public static final int list_item = 2131427387;
	public static final int progress_circular = 2131427334;
	public static final int progress_horizontal = 2131427335;
	public static final int radio = 2131427393;
	public static final int shortcut = 2131427392;
	public static final int split_action_bar = 2131427340;
	public static final int submit_area = 2131427410;
	public static final int tabMode = 2131427345;
	public static final int title = 2131427389;
	public static final int up = 2131427341;
	public static final int useLogo = 2131427352;
	public static final int wrap_content = 2131427379;
	/**
	 * The sv_ names must be used exactly as spelled, sv_progree_load included, because the field
	 * name is the only link between Java code and the XML element; a misspelled reference fails to
	 * compile rather than failing at run time.
	 */
	public static final int sv_txt_empty = 2131427459;
	public static final int sv_txt_error = 2131427460;
	public static final int sv_progree_load = 2131427461;
	public static final int sv_txt_load = 2131427462;
	/**
	 * Fields here need not stand for views: the same int type carries names like ifRoom and
	 * withText, so an ID by itself says nothing about what kind of element it belongs to.
	 */
	public static final int ifRoom = 2131427360;
	public static final int withText = 2131427361;
	/**
	 * The umeng_ prefixed IDs lie between 2131427470 and 2131427518, the highest value in the
	 * class; code that refers to them by field stops compiling if a rebuild drops the name.
	 */
	public static final int umeng_common_icon_view = 2131427470;
	public static final int umeng_common_notification = 2131427474;
	public static final int umeng_common_notification_controller = 2131427471;
	public static final int umeng_common_progress_bar = 2131427477;
	public static final int umeng_common_progress_text = 2131427476;
	public static final int umeng_common_rich_notification_cancel = 2131427473;
	public static final int umeng_common_rich_notification_continue = 2131427472;
	public static final int umeng_common_title = 2131427475;
	public static final int umeng_fb_action_collapse = 2131427484;
	public static final int umeng_fb_audio_dialog_count_down_tag_tv = 2131427482;
	public static final int umeng_fb_audio_dialog_count_down_tv = 2131427480;
	public static final int umeng_fb_audio_dialog_count_tv = 2131427481;
	public static final int umeng_fb_audio_dialog_layout = 2131427479;
	public static final int umeng_fb_contact_spinner = 2131427493;
	public static final int umeng_fb_contact_title = 2131427483;
	public static final int umeng_fb_container = 2131427478;
	public static final int umeng_fb_image_detail_imageview = 2131427489;
	public static final int umeng_fb_input_layout = 2131427490;
	public static final int umeng_fb_keyboard_tag_btn = 2131427500;
	public static final int umeng_fb_plus_btn = 2131427497;
	public static final int umeng_fb_record_btn = 2131427501;
	public static final int umeng_fb_record_tag_btn = 2131427496;
	public static final int umeng_fb_reply_audio_duration = 2131427505;
	public static final int umeng_fb_reply_audio_layout = 2131427503;
	public static final int umeng_fb_reply_audio_play_anim = 2131427504;
	public static final int umeng_fb_reply_content = 2131427508;
	public static final int umeng_fb_reply_content_layout = 2131427502;
	public static final int umeng_fb_reply_date = 2131427506;
	public static final int umeng_fb_reply_image = 2131427509;
	public static final int umeng_fb_reply_item_view_line = 2131427492;
	public static final int umeng_fb_reply_item_view_tag = 2131427491;
	public static final int umeng_fb_reply_list = 2131427488;
	public static final int umeng_fb_resend = 2131427507;
	public static final int umeng_fb_send_btn = 2131427494;
	public static final int umeng_fb_send_content = 2131427495;
	public static final int umeng_fb_send_layout = 2131427486;
	public static final int umeng_fb_spinnerTarget = 2131427485;
	public static final int umeng_fb_swipe_container = 2131427487;
	public static final int umeng_fb_welcome_info = 2131427510;
	public static final int umeng_update_content = 2131427514;
	public static final int umeng_update_frame = 2131427511;
	public static final int umeng_update_id_cancel = 2131427517;
	public static final int umeng_update_id_check = 2131427515;
	public static final int umeng_update_id_close = 2131427513;
	public static final int umeng_update_id_ignore = 2131427518;
	public static final int umeng_update_id_ok = 2131427516;
	public static final int umeng_update_wifi_indicator = 2131427512;
	/**
	 * The pull_to_refresh_ IDs and the ptr_ IDs further down are separate entries with separate
	 * values: pull_to_refresh_progress is 2131427456 while ptr_progress is 2131427337, so code
	 * must use the one the inflated layout actually declares.
	 */
	public static final int pull_to_refresh_image = 2131427455;
	public static final int pull_to_refresh_progress = 2131427456;
	public static final int pull_to_refresh_sub_text = 2131427458;
	public static final int pull_to_refresh_text = 2131427457;
	public static final int end = 2131427357;
	public static final int item_check = 2131427437;
	public static final int item_image = 2131427435;
	public static final int item_text = 2131427436;
	public static final int beginning = 2131427356;
	public static final int edit_query = 2131427401;
	public static final int search_badge = 2131427403;
	public static final int search_bar = 2131427402;
	public static final int search_button = 2131427404;
	public static final int search_close_btn = 2131427409;
	public static final int search_edit_frame = 2131427405;
	public static final int search_go_btn = 2131427411;
	public static final int search_mag_icon = 2131427406;
	public static final int search_plate = 2131427407;
	public static final int search_src_text = 2131427408;
	public static final int search_voice_btn = 2131427412;
	public static final int disabled = 2131427363;
	public static final int normal = 2131427344;
	public static final int always = 2131427353;
	public static final int never = 2131427355;
	public static final int showCustom = 2131427349;
	public static final int showHome = 2131427350;
	public static final int manualOnly = 2131427364;
	public static final int pullDownFromTop = 2131427365;
	/**
	 * The four spb_interpolator_ values are numbered in name order, not line order: accelerate
	 * 2131427373, acceleratedecelerate 2131427374, decelerate 2131427375, linear 2131427376.
	 */
	public static final int spb_interpolator_linear = 2131427376;
	public static final int spb_interpolator_decelerate = 2131427375;
	public static final int spb_interpolator_accelerate = 2131427373;
	public static final int spb_interpolator_acceleratedecelerate = 2131427374;
	public static final int keyboard = 2131427439;
	public static final int gridview = 2131427332;
	public static final int scrollview = 2131427339;
	public static final int webview = 2131427342;
	/**
	 * The lock_ IDs are not consecutive in listing order either: lock_call is 2131427449,
	 * lock_date 2131427450, lock_week 2131427451, lock_time 2131427452 and lock_alarm 2131427453.
	 * Any check over a span of these values must rely on the numbers, not on the order of the
	 * lines.
	 */
	public static final int lock_alarm = 2131427453;
	public static final int lock_call = 2131427449;
	public static final int lock_time = 2131427452;
	public static final int lock_date = 2131427450;
	public static final int lock_week = 2131427451;
	public static final int alpha_paper = 2131427423;
	public static final int middle = 2131427358;
	public static final int btn_cancel = 2131427421;
	public static final int done_cancel_bar = 2131427419;
	public static final int crop_image = 2131427420;
	public static final int decor_content_parent = 2131427397;
	public static final int list = 2131427417;
	public static final int lockalpha = 2131427445;
	public static final int loading = 2131427467;
	public static final int set_lock = 2131427430;
	public static final int btn_done = 2131427422;
	public static final int about = 2131427448;
	public static final int alpha_font = 2131427424;
	public static final int back = 2131427438;
	public static final int board = 2131427429;
	public static final int both = 2131427362;
	public static final int btn_style = 2131427433;
	public static final int changing = 2131427354;
	public static final int checkbox = 2131427391;
	public static final int content = 2131427413;
	public static final int dialog = 2131427377;
	public static final int disableHome = 2131427346;
	public static final int dropdown = 2131427378;
	/**
	 * fb_reply_item_view_line (2131427499) and umeng_fb_reply_item_view_line (2131427492) are
	 * different IDs despite the shared suffix, so a view declared with one is not found by a
	 * lookup with the other.
	 */
	public static final int fb_reply_item_view_line = 2131427499;
	public static final int fb_reply_item_view_tag = 2131427498;
	public static final int fl_inner = 2131427454;
	public static final int flip = 2131427369;
	public static final int icon = 2131427388;
	public static final int id_indicator = 2131427468;
	public static final int id_vp = 2131427469;
	public static final int inside = 2131427371;
	public static final int layout_screen = 2131427434;
	public static final int linear_bg = 2131427414;
	public static final int listMode = 2131427343;
	public static final int listview = 2131427427;
	public static final int lockenable = 2131427440;
	public static final int lockfb = 2131427447;
	public static final int lockfont = 2131427443;
	public static final int locknotify = 2131427446;
	public static final int lockscreens = 2131427442;
	public static final int lockstyle = 2131427444;
	public static final int lockwallpaper = 2131427441;
	public static final int none = 2131427348;
	public static final int outside = 2131427372;
	public static final int pageIndicator = 2131427425;
	public static final int progress_frame = 2131427465;
	public static final int promoter_frame = 2131427464;
	public static final int ptr_content = 2131427336;
	public static final int ptr_progress = 2131427337;
	public static final int ptr_text = 2131427338;
	public static final int pullFromEnd = 2131427366;
	public static final int pullFromStart = 2131427367;
	public static final int pullUpFromBottom = 2131427368;
	public static final int rotate = 2131427370;
	public static final int set_item_about = 2131427415;
	public static final int set_item_btn = 2131427416;
	public static final int set_lock_pwd = 2131427431;
	public static final int showTitle = 2131427351;
	public static final int sitemview = 2131427432;
	public static final int stateview = 2131427428;
	public static final int status_msg = 2131427466;
	public static final int toolbar = 2131427418;
	/**
	 * viewpager (2131427426) and id_vp (2131427469) are distinct values, so code that finds a
	 * pager must pass the constant whose name the layout declares.
	 */
	public static final int viewpager = 2131427426;
}
