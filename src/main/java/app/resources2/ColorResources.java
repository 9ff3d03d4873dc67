/*
 * Holds a flat table of public static final int identifiers, one per color name, with no methods
 * and no behavior beyond class initialization. Callers read a field by name and pass the int
 * onward; nothing here turns an identifier into an actual color. All fields except one are set in
 * their declarations by constant expressions, so the compiler copies those values into any class
 * that reads them. Changing a number here therefore has no effect on already compiled callers
 * until they are rebuilt. The exception is colorPrimaryDark, a blank final that gets its value
 * only when the static initializer at the end runs.
 */
package app.resources2;

/**
 * Declared final so it cannot be subclassed. It declares no constructor, so the compiler supplies
 * a default one, and all state is static. Values ascend in declaration order, from 2131099654 on
 * the first field to 2131100006 on the last, which keeps every value shown here distinct. A new
 * field needs a number no other field uses, or two names would become indistinguishable to any
 * code that compares them.
 */
public final class ColorResources {
  /**
   * Names ending in _dark and _light mostly appear as adjacent pairs whose values differ by one,
   * with dark declared first, as with 2131099654 here and 2131099655 below. The numbers alone do
   * not mark which theme a field belongs to, so code choosing within a pair has to pick the field
   * by name.
   */
  public static final int abc_background_cache_hint_selector_material_dark = 2131099654;

  public static final int abc_background_cache_hint_selector_material_light = 2131099655;

  public static final int abc_btn_colored_borderless_text_material = 2131099656;

  public static final int abc_btn_colored_text_material = 2131099657;

  public static final int abc_color_highlight_material = 2131099658;

  public static final int abc_decor_view_status_guard = 2131099659;

  public static final int abc_decor_view_status_guard_light = 2131099660;

  public static final int abc_hint_foreground_material_dark = 2131099661;

  public static final int abc_hint_foreground_material_light = 2131099662;

  public static final int abc_primary_text_disable_only_material_dark = 2131099663;

  public static final int abc_primary_text_disable_only_material_light = 2131099664;

  public static final int abc_primary_text_material_dark = 2131099665;

  public static final int abc_primary_text_material_light = 2131099666;

  /**
   * The four abc_search_url_text entries take consecutive numbers 2131099667 through 2131099670.
   * The base name and its normal, pressed and selected variants are separate identifiers, and
   * nothing here relates one to another.
   */
  public static final int abc_search_url_text = 2131099667;

  public static final int abc_search_url_text_normal = 2131099668;

  public static final int abc_search_url_text_pressed = 2131099669;

  public static final int abc_search_url_text_selected = 2131099670;

  public static final int abc_secondary_text_material_dark = 2131099671;

  public static final int abc_secondary_text_material_light = 2131099672;

  public static final int abc_tint_btn_checkable = 2131099673;

  public static final int abc_tint_default = 2131099674;

  public static final int abc_tint_edittext = 2131099675;

  public static final int abc_tint_seek_thumb = 2131099676;

  public static final int abc_tint_spinner = 2131099677;

  public static final int abc_tint_switch_track = 2131099678;

  public static final int accent_material_dark = 2131099679;

  public static final int accent_material_light = 2131099680;

  public static final int androidx_core_ripple_material_light = 2131099681;

  public static final int androidx_core_secondary_text_default_material_light = 2131099682;

  /**
   * The number jumps from 2131099682 on the previous field to 2131099696 here, a gap of 14.
   * Identifiers are therefore not contiguous across the table, and adding one to a neighbor's
   * value does not reliably yield another field declared here.
   */
  public static final int app_white = 2131099696;

  public static final int background_floating_material_dark = 2131099712;

  public static final int background_floating_material_light = 2131099713;

  public static final int background_material_dark = 2131099714;

  public static final int background_material_light = 2131099715;

  public static final int black = 2131099718;

  public static final int bright_foreground_disabled_material_dark = 2131099719;

  public static final int bright_foreground_disabled_material_light = 2131099720;

  public static final int bright_foreground_inverse_material_dark = 2131099721;

  public static final int bright_foreground_inverse_material_light = 2131099722;

  public static final int bright_foreground_material_dark = 2131099723;

  public static final int bright_foreground_material_light = 2131099724;

  public static final int button_material_dark = 2131099730;

  public static final int button_material_light = 2131099731;

  public static final int cardview_dark_background = 2131099732;

  public static final int cardview_light_background = 2131099733;

  public static final int cardview_shadow_end_color = 2131099734;

  public static final int cardview_shadow_start_color = 2131099735;

  public static final int checkbox_themeable_attribute_color = 2131099736;

  /**
   * colorAccent, colorBgBtn and colorPrimary sit at 2131099738, 2131099740 and 2131099744, with
   * gaps between them, just before colorPrimaryDark.
   */
  public static final int colorAccent = 2131099738;

  public static final int colorBgBtn = 2131099740;

  public static final int colorPrimary = 2131099744;

  /**
   * Unlike its neighbors this field has no initializer, so as a blank static final it must be
   * assigned exactly once, which the static block at the end does. Because its declaration holds
   * no constant expression, the compiler does not inline it. Each read goes to this field at run
   * time, first triggering initialization of the class, and unlike the other fields it cannot
   * serve as a case label in a switch statement.
   */
  public static final int colorPrimaryDark;

  public static final int design_bottom_navigation_shadow_color = 2131099789;

  public static final int design_box_stroke_color = 2131099790;

  public static final int design_dark_default_color_background = 2131099791;

  public static final int design_dark_default_color_error = 2131099792;

  public static final int design_dark_default_color_on_background = 2131099793;

  public static final int design_dark_default_color_on_error = 2131099794;

  public static final int design_dark_default_color_on_primary = 2131099795;

  public static final int design_dark_default_color_on_secondary = 2131099796;

  public static final int design_dark_default_color_on_surface = 2131099797;

  public static final int design_dark_default_color_primary = 2131099798;

  public static final int design_dark_default_color_primary_dark = 2131099799;

  public static final int design_dark_default_color_primary_variant = 2131099800;

  public static final int design_dark_default_color_secondary = 2131099801;

  public static final int design_dark_default_color_secondary_variant = 2131099802;

  public static final int design_dark_default_color_surface = 2131099803;

  /**
   * The thirteen design_default_color_ entries, 2131099804 through 2131099816, repeat in the same
   * order the thirteen suffixes of the design_dark_default_color_ block at 2131099791 through
   * 2131099803. Each field here therefore sits 13 above its dark counterpart, for example error at
   * 2131099805 against 2131099792.
   */
  public static final int design_default_color_background = 2131099804;

  public static final int design_default_color_error = 2131099805;

  public static final int design_default_color_on_background = 2131099806;

  public static final int design_default_color_on_error = 2131099807;

  public static final int design_default_color_on_primary = 2131099808;

  public static final int design_default_color_on_secondary = 2131099809;

  public static final int design_default_color_on_surface = 2131099810;

  public static final int design_default_color_primary = 2131099811;

  public static final int design_default_color_primary_dark = 2131099812;

  public static final int design_default_color_primary_variant = 2131099813;

  public static final int design_default_color_secondary = 2131099814;

  public static final int design_default_color_secondary_variant = 2131099815;

  public static final int design_default_color_surface = 2131099816;

  public static final int design_error = 2131099817;

  public static final int design_fab_shadow_end_color = 2131099818;

  public static final int design_fab_shadow_mid_color = 2131099819;

  public static final int design_fab_shadow_start_color = 2131099820;

  public static final int design_fab_stroke_end_inner_color = 2131099821;

  public static final int design_fab_stroke_end_outer_color = 2131099822;

  public static final int design_fab_stroke_top_inner_color = 2131099823;

  public static final int design_fab_stroke_top_outer_color = 2131099824;

  public static final int design_icon_tint = 2131099825;

  public static final int design_snackbar_background_color = 2131099826;

  /**
   * dialogDarkPrimary and dialogPrimary, each followed by a Variant field, form two pairs at
   * 2131099827 through 2131099830, with the dark ones declared first.
   */
  public static final int dialogDarkPrimary = 2131099827;

  public static final int dialogDarkPrimaryVariant = 2131099828;

  public static final int dialogPrimary = 2131099829;

  public static final int dialogPrimaryVariant = 2131099830;

  public static final int dim_foreground_disabled_material_dark = 2131099831;

  public static final int dim_foreground_disabled_material_light = 2131099832;

  public static final int dim_foreground_material_dark = 2131099833;

  public static final int dim_foreground_material_light = 2131099834;

  public static final int dividerColor = 2131099835;

  public static final int error_color_material_dark = 2131099837;

  public static final int error_color_material_light = 2131099838;

  public static final int foreground_material_dark = 2131099839;

  public static final int foreground_material_light = 2131099840;

  public static final int highlighted_text_material_dark = 2131099843;

  public static final int highlighted_text_material_light = 2131099844;

  public static final int lib_gif_txt_color = 2131099857;

  /**
   * The material_ palette names carry a shade suffix such as 800 or 50, but field values do not
   * follow those numbers. material_grey_50 at 2131099867 comes after material_grey_300 at
   * 2131099866, so suffix and identifier are unrelated.
   */
  public static final int material_blue_grey_800 = 2131099859;

  public static final int material_blue_grey_900 = 2131099860;

  public static final int material_blue_grey_950 = 2131099861;

  public static final int material_deep_teal_200 = 2131099863;

  public static final int material_deep_teal_500 = 2131099864;

  public static final int material_grey_100 = 2131099865;

  public static final int material_grey_300 = 2131099866;

  public static final int material_grey_50 = 2131099867;

  public static final int material_grey_600 = 2131099868;

  public static final int material_grey_800 = 2131099869;

  public static final int material_grey_850 = 2131099870;

  public static final int material_grey_900 = 2131099871;

  public static final int material_on_background_disabled = 2131099872;

  public static final int material_on_background_emphasis_high_type = 2131099873;

  public static final int material_on_background_emphasis_medium = 2131099874;

  public static final int material_on_primary_disabled = 2131099875;

  public static final int material_on_primary_emphasis_high_type = 2131099876;

  public static final int material_on_primary_emphasis_medium = 2131099877;

  public static final int material_on_surface_disabled = 2131099878;

  public static final int material_on_surface_emphasis_high_type = 2131099879;

  public static final int material_on_surface_emphasis_medium = 2131099880;

  public static final int material_on_surface_stroke = 2131099881;

  public static final int material_slider_active_tick_marks_color = 2131099882;

  public static final int material_slider_active_track_color = 2131099883;

  public static final int material_slider_halo_color = 2131099884;

  public static final int material_slider_inactive_tick_marks_color = 2131099885;

  public static final int material_slider_inactive_track_color = 2131099886;

  public static final int material_slider_thumb_color = 2131099887;

  /**
   * From here the mtrl_ entries cover buttons, calendar, cards, chips, fabs, navigation items,
   * tabs and text input. Names ending in _selector or _color are still plain int identifiers; this
   * class holds no state lists or color values.
   */
  public static final int mtrl_btn_bg_color_selector = 2131099893;

  public static final int mtrl_btn_ripple_color = 2131099894;

  public static final int mtrl_btn_stroke_color_selector = 2131099895;

  public static final int mtrl_btn_text_btn_bg_color_selector = 2131099896;

  public static final int mtrl_btn_text_btn_ripple_color = 2131099897;

  public static final int mtrl_btn_text_color_disabled = 2131099898;

  public static final int mtrl_btn_text_color_selector = 2131099899;

  public static final int mtrl_btn_transparent_bg_color = 2131099900;

  public static final int mtrl_calendar_item_stroke_color = 2131099901;

  public static final int mtrl_calendar_selected_range = 2131099902;

  public static final int mtrl_card_view_foreground = 2131099903;

  public static final int mtrl_card_view_ripple = 2131099904;

  public static final int mtrl_chip_background_color = 2131099905;

  public static final int mtrl_chip_close_icon_tint = 2131099906;

  public static final int mtrl_chip_surface_color = 2131099907;

  public static final int mtrl_chip_text_color = 2131099908;

  public static final int mtrl_choice_chip_background_color = 2131099909;

  public static final int mtrl_choice_chip_ripple_color = 2131099910;

  public static final int mtrl_choice_chip_text_color = 2131099911;

  public static final int mtrl_error = 2131099912;

  public static final int mtrl_fab_bg_color_selector = 2131099913;

  public static final int mtrl_fab_icon_text_color_selector = 2131099914;

  public static final int mtrl_fab_ripple_color = 2131099915;

  public static final int mtrl_filled_background_color = 2131099916;

  public static final int mtrl_filled_icon_tint = 2131099917;

  public static final int mtrl_filled_stroke_color = 2131099918;

  public static final int mtrl_indicator_text_color = 2131099919;

  public static final int mtrl_navigation_item_background_color = 2131099924;

  public static final int mtrl_navigation_item_icon_tint = 2131099925;

  public static final int mtrl_navigation_item_text_color = 2131099926;

  public static final int mtrl_on_primary_text_btn_text_color_selector = 2131099927;

  public static final int mtrl_outlined_icon_tint = 2131099929;

  public static final int mtrl_outlined_stroke_color = 2131099930;

  public static final int mtrl_popupmenu_overlay_color = 2131099931;

  public static final int mtrl_scrim_color = 2131099932;

  public static final int mtrl_tabs_colored_ripple_color = 2131099933;

  public static final int mtrl_tabs_icon_color_selector = 2131099934;

  public static final int mtrl_tabs_icon_color_selector_colored = 2131099935;

  public static final int mtrl_tabs_legacy_text_color_selector = 2131099936;

  public static final int mtrl_tabs_ripple_color = 2131099937;

  public static final int mtrl_text_btn_text_color_selector = 2131099938;

  public static final int mtrl_textinput_default_box_stroke_color = 2131099939;

  public static final int mtrl_textinput_disabled_color = 2131099940;

  public static final int mtrl_textinput_filled_box_default_background_color = 2131099941;

  public static final int mtrl_textinput_focused_box_stroke_color = 2131099942;

  public static final int mtrl_textinput_hovered_box_stroke_color = 2131099943;

  public static final int notification_action_color_filter = 2131099946;

  public static final int notification_icon_bg_color = 2131099947;

  public static final int primary_dark_material_dark = 2131099952;

  public static final int primary_dark_material_light = 2131099953;

  public static final int primary_material_dark = 2131099954;

  public static final int primary_material_light = 2131099955;

  public static final int primary_text_default_material_dark = 2131099956;

  public static final int primary_text_default_material_light = 2131099957;

  public static final int primary_text_disabled_material_dark = 2131099958;

  public static final int primary_text_disabled_material_light = 2131099959;

  /**
   * purple_ and teal_ fields use shade suffixes much like the material_ palette, and the suffix
   * again says nothing about the identifier. purple_200, purple_500 and purple_700 are consecutive
   * at 2131099971 to 2131099973.
   */
  public static final int purple_200 = 2131099971;

  public static final int purple_500 = 2131099972;

  public static final int purple_700 = 2131099973;

  public static final int radiobutton_themeable_attribute_color = 2131099974;

  public static final int ripple_material_dark = 2131099977;

  public static final int ripple_material_light = 2131099978;

  public static final int secondary_text_default_material_dark = 2131099979;

  public static final int secondary_text_default_material_light = 2131099980;

  public static final int secondary_text_disabled_material_dark = 2131099981;

  public static final int secondary_text_disabled_material_light = 2131099982;

  public static final int switch_thumb_disabled_material_dark = 2131099987;

  public static final int switch_thumb_disabled_material_light = 2131099988;

  public static final int switch_thumb_material_dark = 2131099989;

  public static final int switch_thumb_material_light = 2131099990;

  public static final int switch_thumb_normal_material_dark = 2131099991;

  public static final int switch_thumb_normal_material_light = 2131099992;

  public static final int teal_200 = 2131099993;

  public static final int teal_700 = 2131099994;

  public static final int test_mtrl_calendar_day = 2131099995;

  public static final int test_mtrl_calendar_day_selected = 2131099996;

  /**
   * The last two fields jump from 2131099996 on the prior entry to 2131100005, a gap of 9. They
   * end the sequence at 2131100006, the largest value in the class.
   */
  public static final int tooltip_background_dark = 2131100005;

  public static final int tooltip_background_light = 2131100006;

  static {
    // Supplies the only value colorPrimaryDark receives, 2131099746. It falls between colorPrimary
    // at 2131099744 and design_bottom_navigation_shadow_color at 2131099789, so the ascending
    // order holds. Removing this assignment would fail compilation, since a blank static final
    // must be definitely assigned by the end of static initialization, and a second assignment
    // anywhere would fail under the same rule.
    colorPrimaryDark = 2131099746;
  }
}
