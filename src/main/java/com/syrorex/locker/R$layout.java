/*
 * Lists the app's layout resource IDs as compile-time int constants, which code passes wherever a
 * layout resource is expected, such as setting an activity's content or inflating a view, so the
 * platform can build the view tree from the compiled XML. The class holds no state and runs
 * nothing; its correctness depends only on each number matching the build's resource table.
 */
package com.syrorex.locker;

/**
 * All 79 fields run consecutively from 2130903040 to 2130903118 in the listed order, which is
 * alphabetical by name. Because javac inlines these constants, any class that uses one must be
 * recompiled whenever the values here change.
 */
public final class R$layout {
    /**
     * 2130903040 is 0x7f030000: the upper part 0x7f03 is common to all layouts here, and the low
     * part is the entry index, 0 for this first name and 78 for umeng_update_dialog.
     */
    public static final int abc_action_bar_title_item = 2130903040;
    public static final int abc_action_bar_up_container = 2130903041;
    public static final int abc_action_bar_view_list_nav_layout = 2130903042;
    public static final int abc_action_menu_item_layout = 2130903043;
    public static final int abc_action_menu_layout = 2130903044;
    public static final int abc_action_mode_bar = 2130903045;
    public static final int abc_action_mode_close_item_material = 2130903046;
    public static final int abc_activity_chooser_view = 2130903047;
    public static final int abc_activity_chooser_view_list_item = 2130903048;
    public static final int abc_expanded_menu_layout = 2130903049;
    public static final int abc_list_menu_item_checkbox = 2130903050;
    public static final int abc_list_menu_item_icon = 2130903051;
    public static final int abc_list_menu_item_layout = 2130903052;
    public static final int abc_list_menu_item_radio = 2130903053;
    public static final int abc_popup_menu_item_layout = 2130903054;
    public static final int abc_screen_content_include = 2130903055;
    public static final int abc_screen_simple = 2130903056;
    public static final int abc_screen_simple_overlay_action_mode = 2130903057;
    public static final int abc_screen_toolbar = 2130903058;
    public static final int abc_search_dropdown_item_icons_2line = 2130903059;
    public static final int abc_search_view = 2130903060;
    public static final int abc_simple_dropdown_hint = 2130903061;
    public static final int act_main = 2130903062;
    public static final int act_pick_app = 2130903063;
    public static final int actionbar_main = 2130903064;
    public static final int crop__activity_crop = 2130903065;
    public static final int crop__layout_done_cancel = 2130903066;
    public static final int default_header = 2130903067;
    public static final int fragment_alpha = 2130903068;
    public static final int fragment_color = 2130903069;
    public static final int fragment_paper = 2130903070;
    public static final int fragment_paper_cate = 2130903071;
    public static final int fragment_paper_info = 2130903072;
    public static final int fragment_paper_local = 2130903073;
    public static final int fragment_paper_net = 2130903074;
    public static final int fragment_paperlocal_grid = 2130903075;
    public static final int fragment_paperlocal_list = 2130903076;
    public static final int fragment_progress = 2130903077;
    public static final int fragment_set_lock = 2130903078;
    public static final int fragment_set_pwd = 2130903079;
    public static final int fragment_set_screen = 2130903080;
    public static final int fragment_style = 2130903081;
    public static final int fragment_wallpaper = 2130903082;
    public static final int item_app_listen = 2130903083;
    public static final int layout_forget_hit = 2130903084;
    public static final int layout_keyboard = 2130903085;
    public static final int layout_seekbar = 2130903086;
    public static final int layout_set_bool = 2130903087;
    public static final int layout_setting = 2130903088;
    /**
     * layout_style_0, layout_style_2, layout_sytle_1 and layout_sytle_3 are four separate names,
     * the last two spelled sytle. Alphabetical numbering splits the two spellings, so a lookup by
     * style index gets 0 to 2130903089, 1 to 2130903092, 2 to 2130903090 and 3 to 2130903093.
     */
    public static final int layout_style_0 = 2130903089;
    public static final int layout_style_2 = 2130903090;
    public static final int layout_switch = 2130903091;
    public static final int layout_sytle_1 = 2130903092;
    public static final int layout_sytle_3 = 2130903093;
    public static final int pull_to_refresh_header_horizontal = 2130903094;
    public static final int pull_to_refresh_header_vertical = 2130903095;
    public static final int support_simple_spinner_dropdown_item = 2130903096;
    public static final int sv_layout_empty = 2130903097;
    public static final int sv_layout_error = 2130903098;
    public static final int sv_layout_load = 2130903099;
    public static final int tb_munion_aditem = 2130903100;
    public static final int tb_munion_adview = 2130903101;
    /**
     * ts is a full layout ID like the rest, 2130903102, and is inflated the same way; its short
     * name is the only link to its layout XML.
     */
    public static final int ts = 2130903102;
    public static final int two_line_vertical = 2130903103;
    public static final int umeng_common_download_notification = 2130903104;
    public static final int umeng_fb_activity_conversation = 2130903105;
    public static final int umeng_fb_audio_dialog = 2130903106;
    public static final int umeng_fb_contact = 2130903107;
    public static final int umeng_fb_contact_spinner = 2130903108;
    public static final int umeng_fb_fragment = 2130903109;
    public static final int umeng_fb_image_dialog = 2130903110;
    public static final int umeng_fb_input_contact = 2130903111;
    public static final int umeng_fb_input_conversation = 2130903112;
    public static final int umeng_fb_input_conversation_audio = 2130903113;
    public static final int umeng_fb_reply_item_audio = 2130903114;
    public static final int umeng_fb_reply_item_image = 2130903115;
    public static final int umeng_fb_reply_item_text = 2130903116;
    public static final int umeng_fb_welcome_item = 2130903117;
    /**
     * umeng_update_dialog is the highest layout ID, 2130903118. umeng_fb_contact_spinner here
     * (2130903108) is a layout and differs from the view ID of the same name in the ID class, so
     * the two are not interchangeable.
     */
    public static final int umeng_update_dialog = 2130903118;
}
