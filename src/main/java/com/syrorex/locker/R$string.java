/*
 * Maps each string resource name to the int ID that Android's resource system uses for it, so code
 * can call methods such as Context.getString or Resources.getText with a name the compiler checks
 * instead of a raw number. The class holds only static final int constants, with no state or
 * behaviour, so there is no call order to follow. Each value follows the platform's packed form
 * 0xPPTTEEEE: a package byte, a type byte, then an entry index. The entry indexes follow the ASCII
 * order of the resource names, not the order in which the fields are declared here.
 */
package com.syrorex.locker;

/**
 * Every field is a static final int with a constant initializer, so javac copies the value into
 * each class that reads it. Changing a value here without rebuilding those classes leaves them
 * holding the old number. The numbers must also match the compiled resource table packaged with
 * the app; otherwise a lookup returns a different string or throws Resources.NotFoundException.
 */
public final class R$string {
    /**
     * Worked example: 2131558430 is 0x7F0D001E, which gives package 0x7F, type 0x0D and entry
     * 0x1E, that is 30. app_name sits at index 30 because the fourteen UM entries (0 to 13) and
     * the sixteen abc_ entries (14 to 29) sort before it.
     */
    public static final int app_name = 2131558430;
    /**
     * color_0 takes entry 32 (2131558432 minus the type base 2131558400). It comes directly after
     * ccxxx at 31, because "ccxxx" sorts before "color" ('c' is less than 'o').
     */
    public static final int color_0 = 2131558432;
    public static final int color_1 = 2131558433;
    /**
     * Names are sorted by character, not by numeric value. "color_10" comes before "color_2"
     * because '1' is less than '2', so color_10 is 2131558434 while color_2 appears further down
     * at 2131558490.
     */
    public static final int color_10 = 2131558434;
    public static final int color_100 = 2131558435;
    public static final int color_101 = 2131558436;
    public static final int color_102 = 2131558437;
    public static final int color_103 = 2131558438;
    public static final int color_104 = 2131558439;
    public static final int color_105 = 2131558440;
    public static final int color_106 = 2131558441;
    public static final int color_107 = 2131558442;
    public static final int color_108 = 2131558443;
    public static final int color_109 = 2131558444;
    public static final int color_11 = 2131558445;
    public static final int color_110 = 2131558446;
    public static final int color_111 = 2131558447;
    public static final int color_112 = 2131558448;
    public static final int color_113 = 2131558449;
    public static final int color_114 = 2131558450;
    public static final int color_115 = 2131558451;
    public static final int color_116 = 2131558452;
    public static final int color_117 = 2131558453;
    public static final int color_118 = 2131558454;
    public static final int color_119 = 2131558455;
    public static final int color_12 = 2131558456;
    public static final int color_120 = 2131558457;
    public static final int color_121 = 2131558458;
    public static final int color_122 = 2131558459;
    public static final int color_123 = 2131558460;
    public static final int color_124 = 2131558461;
    public static final int color_125 = 2131558462;
    public static final int color_126 = 2131558463;
    public static final int color_127 = 2131558464;
    public static final int color_128 = 2131558465;
    public static final int color_129 = 2131558466;
    public static final int color_13 = 2131558467;
    public static final int color_130 = 2131558468;
    public static final int color_131 = 2131558469;
    public static final int color_132 = 2131558470;
    public static final int color_133 = 2131558471;
    public static final int color_134 = 2131558472;
    public static final int color_135 = 2131558473;
    public static final int color_136 = 2131558474;
    public static final int color_137 = 2131558475;
    public static final int color_138 = 2131558476;
    public static final int color_139 = 2131558477;
    public static final int color_14 = 2131558478;
    public static final int color_140 = 2131558479;
    public static final int color_141 = 2131558480;
    public static final int color_142 = 2131558481;
    public static final int color_143 = 2131558482;
    public static final int color_144 = 2131558483;
    public static final int color_145 = 2131558484;
    public static final int color_15 = 2131558485;
    public static final int color_16 = 2131558486;
    public static final int color_17 = 2131558487;
    public static final int color_18 = 2131558488;
    public static final int color_19 = 2131558489;
    public static final int color_2 = 2131558490;
    public static final int color_20 = 2131558491;
    public static final int color_21 = 2131558492;
    public static final int color_22 = 2131558493;
    public static final int color_23 = 2131558494;
    public static final int color_24 = 2131558495;
    public static final int color_25 = 2131558496;
    public static final int color_26 = 2131558497;
    public static final int color_27 = 2131558498;
    public static final int color_28 = 2131558499;
    public static final int color_29 = 2131558500;
    public static final int color_3 = 2131558501;
    public static final int color_30 = 2131558502;
    public static final int color_31 = 2131558503;
    public static final int color_32 = 2131558504;
    public static final int color_33 = 2131558505;
    public static final int color_34 = 2131558506;
    public static final int color_35 = 2131558507;
    public static final int color_36 = 2131558508;
    public static final int color_37 = 2131558509;
    public static final int color_38 = 2131558510;
    public static final int color_39 = 2131558511;
    public static final int color_4 = 2131558512;
    public static final int color_40 = 2131558513;
    public static final int color_41 = 2131558514;
    public static final int color_42 = 2131558515;
    public static final int color_43 = 2131558516;
    public static final int color_44 = 2131558517;
    public static final int color_45 = 2131558518;
    public static final int color_46 = 2131558519;
    public static final int color_47 = 2131558520;
    public static final int color_48 = 2131558521;
    public static final int color_49 = 2131558522;
    public static final int color_5 = 2131558523;
    public static final int color_50 = 2131558524;
    public static final int color_51 = 2131558525;
    public static final int color_52 = 2131558526;
    public static final int color_53 = 2131558527;
    public static final int color_54 = 2131558528;
    public static final int color_55 = 2131558529;
    public static final int color_56 = 2131558530;
    public static final int color_57 = 2131558531;
    public static final int color_58 = 2131558532;
    public static final int color_59 = 2131558533;
    public static final int color_6 = 2131558534;
    public static final int color_60 = 2131558535;
    public static final int color_61 = 2131558536;
    public static final int color_62 = 2131558537;
    public static final int color_63 = 2131558538;
    public static final int color_64 = 2131558539;
    public static final int color_65 = 2131558540;
    public static final int color_66 = 2131558541;
    public static final int color_67 = 2131558542;
    public static final int color_68 = 2131558543;
    public static final int color_69 = 2131558544;
    public static final int color_7 = 2131558545;
    public static final int color_70 = 2131558546;
    public static final int color_71 = 2131558547;
    public static final int color_72 = 2131558548;
    public static final int color_73 = 2131558549;
    public static final int color_74 = 2131558550;
    public static final int color_75 = 2131558551;
    public static final int color_76 = 2131558552;
    public static final int color_77 = 2131558553;
    public static final int color_78 = 2131558554;
    public static final int color_79 = 2131558555;
    public static final int color_8 = 2131558556;
    public static final int color_80 = 2131558557;
    public static final int color_81 = 2131558558;
    public static final int color_82 = 2131558559;
    public static final int color_83 = 2131558560;
    public static final int color_84 = 2131558561;
    public static final int color_85 = 2131558562;
    public static final int color_86 = 2131558563;
    public static final int color_87 = 2131558564;
    public static final int color_88 = 2131558565;
    public static final int color_89 = 2131558566;
    public static final int color_9 = 2131558567;
    public static final int color_90 = 2131558568;
    /**
     * color_90 is followed by color_901 rather than color_91. "color_90" is a prefix of
     * "color_901", so it sorts first, and "color_901" sorts before "color_91" because '0' is less
     * than '1'. As a result, color_91 (2131558578) falls between color_909 and color_910.
     */
    public static final int color_901 = 2131558569;
    public static final int color_902 = 2131558570;
    public static final int color_903 = 2131558571;
    public static final int color_904 = 2131558572;
    public static final int color_905 = 2131558573;
    public static final int color_906 = 2131558574;
    public static final int color_907 = 2131558575;
    public static final int color_908 = 2131558576;
    public static final int color_909 = 2131558577;
    public static final int color_91 = 2131558578;
    public static final int color_910 = 2131558579;
    public static final int color_911 = 2131558580;
    public static final int color_912 = 2131558581;
    public static final int color_913 = 2131558582;
    public static final int color_914 = 2131558583;
    public static final int color_915 = 2131558584;
    public static final int color_916 = 2131558585;
    public static final int color_92 = 2131558586;
    public static final int color_93 = 2131558587;
    public static final int color_94 = 2131558588;
    public static final int color_95 = 2131558589;
    public static final int color_96 = 2131558590;
    public static final int color_97 = 2131558591;
    public static final int color_98 = 2131558592;
    public static final int color_99 = 2131558593;
    /**
     * Names with a letter after the underscore follow all of the digit names, because digits sort
     * before lowercase letters. color_common through color_title take entries 194 to 197, and the
     * next group, crop__, starts at 198.
     */
    public static final int color_common = 2131558594;
    public static final int color_custom = 2131558595;
    public static final int color_custom_add = 2131558596;
    public static final int color_title = 2131558597;
    /**
     * kb_ begins at entry 205 (2131558605). The crop__ entries (198 to 202) and the format_
     * entries (203 and 204) fill the gap below it, even though their fields are declared further
     * down.
     */
    public static final int kb_cancel = 2131558605;
    public static final int kb_done = 2131558606;
    public static final int kb_emergency = 2131558607;
    public static final int kb_error = 2131558608;
    public static final int kb_forget_hit = 2131558609;
    public static final int kb_hit = 2131558610;
    public static final int kb_pwd_back = 2131558611;
    public static final int kb_pwd_forget = 2131558612;
    public static final int kb_pwd_not_equal = 2131558613;
    public static final int kb_pwd_not_null = 2131558614;
    /**
     * The notification_ entries take 215 to 217, and notify_service_description follows at 218.
     * "notific" sorts before "notify" because 'i' precedes 'y'.
     */
    public static final int notification_app_loading = 2131558615;
    public static final int notification_check_lock = 2131558616;
    public static final int notification_service = 2131558617;
    public static final int notify_service_description = 2131558618;
    /**
     * The paper_ entries run from 219 to 233. The six pull_to_refresh_ entries declared much later
     * take 234 to 239, directly after them, because "pa" sorts before "pu".
     */
    public static final int paper_del_faild = 2131558619;
    public static final int paper_del_sucess = 2131558620;
    public static final int paper_down = 2131558621;
    public static final int paper_down_faild = 2131558622;
    public static final int paper_down_hit = 2131558623;
    public static final int paper_down_sucess = 2131558624;
    public static final int paper_from_gallery = 2131558625;
    public static final int paper_item_cancel = 2131558626;
    public static final int paper_item_first = 2131558627;
    public static final int paper_item_second = 2131558628;
    public static final int paper_local = 2131558629;
    public static final int paper_online = 2131558630;
    public static final int paper_title = 2131558631;
    public static final int paper_title_main = 2131558632;
    public static final int paper_title_summary = 2131558633;
    /**
     * The set_ entries occupy 240 to 259 (2131558640 to 2131558659). "set" follows "pull" and
     * precedes "spb", which is 260.
     */
    public static final int set_about = 2131558640;
    public static final int set_about_team = 2131558641;
    public static final int set_alpha = 2131558642;
    public static final int set_change_paper = 2131558643;
    public static final int set_enable = 2131558644;
    public static final int set_font = 2131558645;
    public static final int set_font_alpha = 2131558646;
    public static final int set_font_info = 2131558647;
    public static final int set_lock_pwd = 2131558648;
    public static final int set_lock_pwd_new = 2131558649;
    public static final int set_lock_pwd_repeat = 2131558650;
    public static final int set_notify = 2131558651;
    public static final int set_notify_info = 2131558652;
    public static final int set_paper_alpha = 2131558653;
    public static final int set_screen = 2131558654;
    public static final int set_screen_info = 2131558655;
    public static final int set_style = 2131558656;
    public static final int set_style_one = 2131558657;
    public static final int set_style_two = 2131558658;
    public static final int set_title = 2131558659;
    /**
     * The switch_ entries take 264 to 267. They come after spb_ (260) and sv_txt_ (261 to 263),
     * which are declared near the end of the class. The single tb_ entry below sits at 268, the
     * last index before umeng_.
     */
    public static final int switch_off = 2131558664;
    public static final int switch_on = 2131558665;
    public static final int switch_status_off = 2131558666;
    public static final int switch_status_on = 2131558667;
    public static final int tb_munion_tip_download_prefix = 2131558668;
    /**
     * From here on, declaration order is unrelated to the numbers: crop__ holds 198 to 202, well
     * below the kb_ fields declared above. Field order in a Java class has no effect on constant
     * values, so reordering lines changes nothing at run time, while editing a number does.
     */
    public static final int crop__cancel = 2131558598;
    public static final int crop__done = 2131558599;
    public static final int crop__pick_error = 2131558600;
    public static final int crop__saving = 2131558601;
    public static final int crop__wait = 2131558602;
    /**
     * The abc_ entries take 14 to 29, the lowest of the lowercase-named IDs. "ab" sorts before
     * "ap", the prefix of app_name at 30, and before every other lowercase name here.
     */
    public static final int abc_action_bar_home_description = 2131558414;
    public static final int abc_action_bar_home_description_format = 2131558415;
    public static final int abc_action_bar_home_subtitle_description_format = 2131558416;
    public static final int abc_action_bar_up_description = 2131558417;
    public static final int abc_action_menu_overflow_description = 2131558418;
    public static final int abc_action_mode_done = 2131558419;
    public static final int abc_activity_chooser_view_see_all = 2131558420;
    public static final int abc_activitychooserview_choose_application = 2131558421;
    public static final int abc_searchview_description_clear = 2131558422;
    public static final int abc_searchview_description_query = 2131558423;
    public static final int abc_searchview_description_search = 2131558424;
    public static final int abc_searchview_description_submit = 2131558425;
    public static final int abc_searchview_description_voice = 2131558426;
    public static final int abc_shareactionprovider_share_with = 2131558427;
    public static final int abc_shareactionprovider_share_with_application = 2131558428;
    public static final int abc_toolbar_collapse_description = 2131558429;
    /**
     * The from_bottom variants (634 to 636) sort before the plain ones (637 to 639) because 'f'
     * precedes 'p'. Within each set, "refreshing" comes before "release" because "ref" sorts
     * before "rel".
     */
    public static final int pull_to_refresh_from_bottom_pull_label = 2131558634;
    public static final int pull_to_refresh_from_bottom_refreshing_label = 2131558635;
    public static final int pull_to_refresh_from_bottom_release_label = 2131558636;
    public static final int pull_to_refresh_pull_label = 2131558637;
    public static final int pull_to_refresh_refreshing_label = 2131558638;
    public static final int pull_to_refresh_release_label = 2131558639;
    /**
     * Declared here, but numbered 31, between app_name (30) and color_0 (32).
     */
    public static final int ccxxx = 2131558431;
    /**
     * The umeng_ names sort last among the lowercase names, since no other name here begins with a
     * letter after 'u'. They take entries 269 to 319, so 2131558719 (umeng_fb_write_contact_title)
     * is the largest ID in the class. Within the group, umeng_common_ comes before umeng_fb_
     * because 'c' precedes 'f'.
     */
    public static final int umeng_common_action_cancel = 2131558669;
    public static final int umeng_common_action_continue = 2131558670;
    public static final int umeng_common_action_info_exist = 2131558671;
    public static final int umeng_common_action_pause = 2131558672;
    public static final int umeng_common_download_failed = 2131558673;
    public static final int umeng_common_download_finish = 2131558674;
    public static final int umeng_common_download_notification_prefix = 2131558675;
    public static final int umeng_common_icon = 2131558676;
    public static final int umeng_common_info_interrupt = 2131558677;
    public static final int umeng_common_network_break_alert = 2131558678;
    public static final int umeng_common_patch_finish = 2131558679;
    public static final int umeng_common_pause_notification_prefix = 2131558680;
    public static final int umeng_common_silent_download_finish = 2131558681;
    public static final int umeng_common_start_download_notification = 2131558682;
    public static final int umeng_common_start_patch_notification = 2131558683;
    public static final int umeng_fb_back = 2131558684;
    public static final int umeng_fb_change_contact_title = 2131558685;
    public static final int umeng_fb_contact_email = 2131558686;
    public static final int umeng_fb_contact_info = 2131558687;
    public static final int umeng_fb_contact_info_hint = 2131558688;
    public static final int umeng_fb_contact_key_email = 2131558689;
    public static final int umeng_fb_contact_key_other = 2131558690;
    public static final int umeng_fb_contact_key_phone = 2131558691;
    public static final int umeng_fb_contact_key_qq = 2131558692;
    public static final int umeng_fb_contact_other = 2131558693;
    public static final int umeng_fb_contact_phone = 2131558694;
    public static final int umeng_fb_contact_qq = 2131558695;
    public static final int umeng_fb_contact_save = 2131558696;
    public static final int umeng_fb_count_down = 2131558697;
    public static final int umeng_fb_feedback = 2131558698;
    public static final int umeng_fb_no_record_permission = 2131558699;
    public static final int umeng_fb_notification_content_formatter_multiple_msg = 2131558700;
    public static final int umeng_fb_notification_content_formatter_single_msg = 2131558701;
    public static final int umeng_fb_notification_ticker_text = 2131558702;
    public static final int umeng_fb_please_select_picture = 2131558703;
    public static final int umeng_fb_press_speech = 2131558704;
    public static final int umeng_fb_record_fail = 2131558705;
    public static final int umeng_fb_record_time_short = 2131558706;
    public static final int umeng_fb_release_cancel = 2131558707;
    public static final int umeng_fb_release_send = 2131558708;
    public static final int umeng_fb_reply_content_default = 2131558709;
    public static final int umeng_fb_send = 2131558710;
    public static final int umeng_fb_send_fail = 2131558711;
    public static final int umeng_fb_sending = 2131558712;
    public static final int umeng_fb_slide_up_cancel = 2131558713;
    public static final int umeng_fb_time_minutes_ago = 2131558714;
    public static final int umeng_fb_time_pre_year_format = 2131558715;
    public static final int umeng_fb_time_right_now = 2131558716;
    public static final int umeng_fb_time_this_year_format = 2131558717;
    public static final int umeng_fb_title = 2131558718;
    public static final int umeng_fb_write_contact_title = 2131558719;
    /**
     * sv_txt_load is declared before sv_txt_empty and sv_txt_error but holds the highest of the
     * three numbers (263). "load" sorts after both "empty" and "error", which take 261 and 262.
     */
    public static final int sv_txt_load = 2131558663;
    public static final int sv_txt_empty = 2131558661;
    public static final int sv_txt_error = 2131558662;
    /**
     * spb_default_speed is at 260. "se" sorts before "sp", which in turn sorts before "sv" and
     * "sw", so it sits between the last set_ entry and the sv_txt_ entries.
     */
    public static final int spb_default_speed = 2131558660;
    /**
     * The format_ entries take 203 and 204, between crop__ (ending at 202) and kb_ (starting at
     * 205).
     */
    public static final int format_date_no_year = 2131558603;
    public static final int format_week = 2131558604;

    //u盟相关
    public static final int UMToast_IsUpdating = 2131558408;
    /**
     * The UM names start with an uppercase letter, and uppercase sorts before every lowercase
     * letter in ASCII. They therefore take entries 0 to 13, starting at 2131558400 (0x7F0D0000),
     * the base of this type. UMAppUpdate is 0 and UMUpdateTitle is 13.
     */
    public static final int UMGprsCondition = 2131558403;
    public static final int UMUpdateTitle = 2131558413;
    public static final int UMIgnore = 2131558404;
    public static final int UMTargetSize = 2131558407;
    public static final int UMNewVersion = 2131558405;
    public static final int UMUpdateContent = 2131558410;
    public static final int UMUpdateNow = 2131558411;
    public static final int UMNotNow = 2131558406;
    public static final int UMBreak_Network = 2131558401;
    public static final int UMAppUpdate = 2131558400;
    public static final int UMUpdateSize = 2131558412;
    public static final int UMDialog_InstallAPK = 2131558402;
    /**
     * UMUpdateCheck is entry 9, placed before UMUpdateContent (10) because 'h' precedes 'o'. The
     * four UMUpdate names then continue in letter order through UMUpdateTitle at 13.
     */
    public static final int UMUpdateCheck = 2131558409;
}
