/*
 * Holds named int identifiers with no methods and no mutable state. Each value shares the 0x7F08
 * upper half and is larger than the one declared above it, so names and values run in the same
 * order. Most fields get a literal at their declaration. Eight are blank finals that the static
 * block at the end assigns when the class is first initialised.
 */
package app.ui.res;

/**
 * Being final, the class cannot be subclassed, and every member is static, so callers read the ids
 * through the class name, as in ResourceIds.abc_vector_test.
 */
public final class ResourceIds {

  /**
   * A field with a literal initializer like this is a compile-time constant. javac copies its
   * value into each class that reads it, so a changed number here reaches those classes only when
   * they are recompiled too.
   */
  public static final int abc_ab_share_pack_mtrl_alpha = 0x7F080015;

  public static final int abc_action_bar_item_background_material = 0x7F080016;

  public static final int abc_btn_borderless_material = 0x7F080017;

  public static final int abc_btn_check_material = 0x7F080018;

  public static final int abc_btn_check_material_anim = 0x7F080019;

  public static final int abc_btn_check_to_on_mtrl_000 = 0x7F08001A;

  public static final int abc_btn_check_to_on_mtrl_015 = 0x7F08001B;

  public static final int abc_btn_colored_material = 0x7F08001C;

  public static final int abc_btn_default_mtrl_shape = 0x7F08001D;

  public static final int abc_btn_radio_material = 0x7F08001E;

  public static final int abc_btn_radio_material_anim = 0x7F08001F;

  public static final int abc_btn_radio_to_on_mtrl_000 = 0x7F080020;

  public static final int abc_btn_radio_to_on_mtrl_015 = 0x7F080021;

  public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7F080022;

  public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7F080023;

  public static final int abc_cab_background_internal_bg = 0x7F080024;

  public static final int abc_cab_background_top_material = 0x7F080025;

  public static final int abc_cab_background_top_mtrl_alpha = 0x7F080026;

  public static final int abc_control_background_material = 0x7F080027;

  public static final int abc_dialog_material_background = 0x7F080028;

  public static final int abc_edit_text_material = 0x7F080029;

  public static final int abc_ic_ab_back_material = 0x7F08002A;

  public static final int abc_ic_arrow_drop_right_black_24dp = 0x7F08002B;

  public static final int abc_ic_clear_material = 0x7F08002C;

  public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7F08002D;

  public static final int abc_ic_go_search_api_material = 0x7F08002E;

  public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7F08002F;

  public static final int abc_ic_menu_cut_mtrl_alpha = 0x7F080030;

  public static final int abc_ic_menu_overflow_material = 0x7F080031;

  public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7F080032;

  public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7F080033;

  public static final int abc_ic_menu_share_mtrl_alpha = 0x7F080034;

  public static final int abc_ic_search_api_material = 0x7F080035;

  public static final int abc_ic_voice_search_api_material = 0x7F080036;

  public static final int abc_item_background_holo_dark = 0x7F080037;

  public static final int abc_item_background_holo_light = 0x7F080038;

  public static final int abc_list_divider_material = 0x7F080039;

  public static final int abc_list_divider_mtrl_alpha = 0x7F08003A;

  public static final int abc_list_focused_holo = 0x7F08003B;

  public static final int abc_list_longpressed_holo = 0x7F08003C;

  public static final int abc_list_pressed_holo_dark = 0x7F08003D;

  public static final int abc_list_pressed_holo_light = 0x7F08003E;

  public static final int abc_list_selector_background_transition_holo_dark = 0x7F08003F;

  public static final int abc_list_selector_background_transition_holo_light = 0x7F080040;

  public static final int abc_list_selector_disabled_holo_dark = 0x7F080041;

  public static final int abc_list_selector_disabled_holo_light = 0x7F080042;

  public static final int abc_list_selector_holo_dark = 0x7F080043;

  public static final int abc_list_selector_holo_light = 0x7F080044;

  public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7F080045;

  public static final int abc_popup_background_mtrl_mult = 0x7F080046;

  public static final int abc_ratingbar_indicator_material = 0x7F080047;

  public static final int abc_ratingbar_material = 0x7F080048;

  public static final int abc_ratingbar_small_material = 0x7F080049;

  public static final int abc_scrubber_control_off_mtrl_alpha = 0x7F08004A;

  public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7F08004B;

  public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7F08004C;

  public static final int abc_scrubber_primary_mtrl_alpha = 0x7F08004D;

  public static final int abc_scrubber_track_mtrl_alpha = 0x7F08004E;

  public static final int abc_seekbar_thumb_material = 0x7F08004F;

  public static final int abc_seekbar_tick_mark_material = 0x7F080050;

  public static final int abc_seekbar_track_material = 0x7F080051;

  public static final int abc_spinner_mtrl_am_alpha = 0x7F080052;

  public static final int abc_spinner_textfield_background_material = 0x7F080053;

  /**
   * Values jump from 0x7F080053 to 0x7F080056 here, so the ids are not contiguous. Never derive
   * one id by adding to its neighbour.
   */
  public static final int abc_switch_thumb_material = 0x7F080056;

  public static final int abc_switch_track_mtrl_alpha = 0x7F080057;

  public static final int abc_tab_indicator_material = 0x7F080058;

  public static final int abc_tab_indicator_mtrl_alpha = 0x7F080059;

  public static final int abc_text_cursor_material = 0x7F08005A;

  /**
   * Another jump, from 0x7F08005A to 0x7F08005E, between this field and the one above.
   */
  public static final int abc_textfield_activated_mtrl_alpha = 0x7F08005E;

  public static final int abc_textfield_default_mtrl_alpha = 0x7F08005F;

  public static final int abc_textfield_search_activated_mtrl_alpha = 0x7F080060;

  public static final int abc_textfield_search_default_mtrl_alpha = 0x7F080061;

  public static final int abc_textfield_search_material = 0x7F080062;

  public static final int abc_vector_test = 0x7F080063;

  /**
   * The largest jump in the file, from 0x7F080063 to 0x7F080093.
   */
  public static final int avd_hide_password = 0x7F080093;

  public static final int avd_show_password = 0x7F080094;

  public static final int btn_checkbox_checked_mtrl = 0x7F0800BA;

  public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7F0800BB;

  public static final int btn_checkbox_unchecked_mtrl = 0x7F0800BC;

  public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7F0800BD;

  public static final int btn_radio_off_mtrl = 0x7F0800BE;

  public static final int btn_radio_off_to_on_mtrl_animation = 0x7F0800BF;

  public static final int btn_radio_on_mtrl = 0x7F0800C0;

  public static final int btn_radio_on_to_off_mtrl_animation = 0x7F0800C1;

  public static final int design_fab_background = 0x7F0800F0;

  public static final int design_ic_visibility = 0x7F0800F1;

  public static final int design_ic_visibility_off = 0x7F0800F2;

  /**
   * This field has no initializer, so it is a blank final that the static block must assign
   * exactly once. The compiler rejects the class if that assignment is removed or repeated.
   * Because it is not a compile-time constant, it cannot serve as a switch case label or an
   * annotation value, and readers fetch it at run time instead of inlining it.
   */
  public static final int design_password_eye;

  public static final int design_snackbar_background = 0x7F0800F4;

  public static final int ic_clock_black_24dp = 0x7F08010F;

  public static final int ic_keyboard_black_24dp = 0x7F08012E;

  public static final int ic_mtrl_checked_circle = 0x7F080137;

  public static final int ic_mtrl_chip_checked_black = 0x7F080138;

  public static final int ic_mtrl_chip_checked_circle = 0x7F080139;

  public static final int ic_mtrl_chip_close_circle = 0x7F08013A;

  public static final int material_cursor_drawable = 0x7F080177;

  /**
   * This is a blank final as well. Its value, 0x7F08017A, is set in the static block and still
   * falls between 0x7F080177 above and 0x7F08017B below, which keeps the rising order.
   */
  public static final int material_ic_calendar_black_24dp;

  public static final int material_ic_clear_black_24dp = 0x7F08017B;

  /**
   * This blank final is assigned 0x7F08017C, filling the step between the clear and
   * keyboard_arrow_left ids.
   */
  public static final int material_ic_edit_black_24dp;

  public static final int material_ic_keyboard_arrow_left_black_24dp = 0x7F08017D;

  public static final int material_ic_keyboard_arrow_next_black_24dp = 0x7F08017E;

  public static final int material_ic_keyboard_arrow_previous_black_24dp = 0x7F08017F;

  public static final int material_ic_keyboard_arrow_right_black_24dp = 0x7F080180;

  public static final int material_ic_menu_arrow_down_black_24dp = 0x7F080181;

  public static final int material_ic_menu_arrow_up_black_24dp = 0x7F080182;

  public static final int mtrl_dialog_background = 0x7F08018D;

  /**
   * Four blank finals are interleaved with literal fields here: this one, mtrl_ic_arrow_drop_down,
   * mtrl_ic_cancel and mtrl_navigation_bar_item_background. Giving any of them a literal
   * initializer would turn it into an inlined compile-time constant.
   */
  public static final int mtrl_dropdown_arrow;

  public static final int mtrl_ic_arrow_drop_down;

  public static final int mtrl_ic_arrow_drop_up = 0x7F080190;

  public static final int mtrl_ic_cancel;

  public static final int mtrl_ic_error = 0x7F080192;

  public static final int mtrl_navigation_bar_item_background;

  public static final int mtrl_popupmenu_background = 0x7F080194;

  public static final int mtrl_popupmenu_background_dark = 0x7F080195;

  public static final int mtrl_tabs_default_indicator = 0x7F080196;

  /**
   * This is the last blank final. The static block gives it 0x7F080198, one below
   * notification_action_background.
   */
  public static final int navigation_empty_icon;

  public static final int notification_action_background = 0x7F080199;

  public static final int notification_bg = 0x7F08019A;

  public static final int notification_bg_low = 0x7F08019B;

  public static final int notification_bg_low_normal = 0x7F08019C;

  public static final int notification_bg_low_pressed = 0x7F08019D;

  public static final int notification_bg_normal = 0x7F08019E;

  public static final int notification_bg_normal_pressed = 0x7F08019F;

  public static final int notification_icon_background = 0x7F0801A0;

  public static final int notification_template_icon_bg = 0x7F0801A1;

  public static final int notification_template_icon_low_bg = 0x7F0801A2;

  public static final int notification_tile_bg = 0x7F0801A3;

  public static final int notify_panel_notification_icon_bg = 0x7F0801A4;

  /**
   * Values jump here from 0x7F0801A4 to 0x7F0801B8.
   */
  public static final int test_custom_background = 0x7F0801B8;

  public static final int tooltip_frame_dark = 0x7F0801BA;

  /**
   * This field has the highest value in the file, 0x7F0801BB, and is the last literal constant.
   */
  public static final int tooltip_frame_light = 0x7F0801BB;

  static {
    // The static block runs once, when the class is first initialised. A read of one of these
    // eight fields from another class triggers that initialisation, whereas a read of a literal
    // constant is inlined and does not. Each value lands in the slot implied by where its field is
    // declared. For example, 0x7F0800F3 falls between design_ic_visibility_off (0x7F0800F2) and
    // design_snackbar_background (0x7F0800F4).
    design_password_eye = 0x7F0800F3;
    material_ic_calendar_black_24dp = 0x7F08017A;
    material_ic_edit_black_24dp = 0x7F08017C;
    mtrl_dropdown_arrow = 0x7F08018E;
    // The static block sets 0x7F08018F, sitting between mtrl_dropdown_arrow (0x7F08018E, the line
    // above) and the literal mtrl_ic_arrow_drop_up (0x7F080190).
    mtrl_ic_arrow_drop_down = 0x7F08018F;
    mtrl_ic_cancel = 0x7F080191;
    mtrl_navigation_bar_item_background = 0x7F080193;
    // Every blank final must be definitely assigned by the end of this block. A new blank final
    // field added without its own line here will not compile.
    navigation_empty_icon = 0x7F080198;
  }
}
