/*
 * Holds 479 named int constants, one per drawable resource name, and nothing else: no methods, no
 * instance state and no required order of calls. Every value shares the high bits 0x7f07 and
 * differs only in the low 16 bits. Those low bits count up by exactly one per field, in the sorted
 * order of the field names. Any code reads a value directly by name, and because each initializer
 * is a constant expression, the Java compiler copies the number into every class that reads it.
 */
package com.dormevo.clean.desciption;

/**
 * The class is final and declares only static constants, so it is never extended and nothing it
 * offers needs an instance. Each field is a compile-time constant, so a class that reads one holds
 * the literal number, not a live reference. If a value here changes, every class that uses it must
 * be recompiled, or it keeps the old number. Uniqueness matters more than the exact numbers: each
 * field has its own value, so any code comparing ids can tell every pair of names apart.
 */
public final class R$drawable {
  /**
   * The table starts at the lowest value in this class, 0x7f070006 (decimal 2131165190), and ends
   * at 0x7f0701e4 (2131165668). That gives 0x1e4 - 0x006 + 1 = 479 fields, one per declared name.
   * The high byte 0x7f is below 0x80, so every value is a positive int, and a plain int comparison
   * orders the ids the same way as the hex literals.
   */
  public static final int abc_ab_share_pack_mtrl_alpha = 0x7f070006;
  public static final int abc_action_bar_item_background_material = 0x7f070007;
  public static final int abc_btn_borderless_material = 0x7f070008;
  public static final int abc_btn_check_material = 0x7f070009;
  public static final int abc_btn_check_material_anim = 0x7f07000a;
  /**
   * Zero-padded suffixes keep text order and numeric order the same. The suffix _000 sorts before
   * _015, so this field takes 0x7f07000b and the next one takes 0x7f07000c.
   */
  public static final int abc_btn_check_to_on_mtrl_000 = 0x7f07000b;
  public static final int abc_btn_check_to_on_mtrl_015 = 0x7f07000c;
  public static final int abc_btn_colored_material = 0x7f07000d;
  public static final int abc_btn_default_mtrl_shape = 0x7f07000e;
  public static final int abc_btn_radio_material = 0x7f07000f;
  public static final int abc_btn_radio_material_anim = 0x7f070010;
  public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f070011;
  public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f070012;
  /**
   * The same padding rule holds for five-digit suffixes. The suffix _00001 precedes _00012, giving
   * 0x7f070013 and then 0x7f070014 with no gap between them.
   */
  public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f070013;
  public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f070014;
  public static final int abc_cab_background_internal_bg = 0x7f070015;
  public static final int abc_cab_background_top_material = 0x7f070016;
  public static final int abc_cab_background_top_mtrl_alpha = 0x7f070017;
  public static final int abc_control_background_material = 0x7f070018;
  public static final int abc_dialog_material_background = 0x7f070019;
  public static final int abc_edit_text_material = 0x7f07001a;
  public static final int abc_ic_ab_back_material = 0x7f07001b;
  /**
   * Ordering is by character code, not by word meaning. "abc_ic_a..." sorts before "abc_ic_c...",
   * so this arrow entry takes 0x7f07001c, just ahead of the clear entry at 0x7f07001d.
   */
  public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f07001c;
  public static final int abc_ic_clear_material = 0x7f07001d;
  public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f07001e;
  public static final int abc_ic_go_search_api_material = 0x7f07001f;
  public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f070020;
  public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f070021;
  public static final int abc_ic_menu_overflow_material = 0x7f070022;
  public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f070023;
  public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f070024;
  public static final int abc_ic_menu_share_mtrl_alpha = 0x7f070025;
  public static final int abc_ic_search_api_material = 0x7f070026;
  /**
   * The three star sizes 16dp, 36dp and 48dp come first, at 0x27 to 0x29. The three star_half
   * sizes follow at 0x2a to 0x2c, because "star_b" sorts before "star_h" (b < h).
   */
  public static final int abc_ic_star_black_16dp = 0x7f070027;
  public static final int abc_ic_star_black_36dp = 0x7f070028;
  public static final int abc_ic_star_black_48dp = 0x7f070029;
  public static final int abc_ic_star_half_black_16dp = 0x7f07002a;
  public static final int abc_ic_star_half_black_36dp = 0x7f07002b;
  public static final int abc_ic_star_half_black_48dp = 0x7f07002c;
  public static final int abc_ic_voice_search_api_material = 0x7f07002d;
  public static final int abc_item_background_holo_dark = 0x7f07002e;
  public static final int abc_item_background_holo_light = 0x7f07002f;
  public static final int abc_list_divider_material = 0x7f070030;
  public static final int abc_list_divider_mtrl_alpha = 0x7f070031;
  public static final int abc_list_focused_holo = 0x7f070032;
  public static final int abc_list_longpressed_holo = 0x7f070033;
  public static final int abc_list_pressed_holo_dark = 0x7f070034;
  public static final int abc_list_pressed_holo_light = 0x7f070035;
  /**
   * Long names follow the same rule as short ones. The transition pair, dark then light, takes
   * 0x36 and 0x37. The disabled pair then takes 0x38 and 0x39, because "background" sorts before
   * "disabled".
   */
  public static final int abc_list_selector_background_transition_holo_dark = 0x7f070036;
  public static final int abc_list_selector_background_transition_holo_light = 0x7f070037;
  public static final int abc_list_selector_disabled_holo_dark = 0x7f070038;
  public static final int abc_list_selector_disabled_holo_light = 0x7f070039;
  public static final int abc_list_selector_holo_dark = 0x7f07003a;
  public static final int abc_list_selector_holo_light = 0x7f07003b;
  public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f07003c;
  public static final int abc_popup_background_mtrl_mult = 0x7f07003d;
  public static final int abc_ratingbar_indicator_material = 0x7f07003e;
  public static final int abc_ratingbar_material = 0x7f07003f;
  public static final int abc_ratingbar_small_material = 0x7f070040;
  public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f070041;
  public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f070042;
  public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f070043;
  public static final int abc_scrubber_primary_mtrl_alpha = 0x7f070044;
  public static final int abc_scrubber_track_mtrl_alpha = 0x7f070045;
  public static final int abc_seekbar_thumb_material = 0x7f070046;
  public static final int abc_seekbar_tick_mark_material = 0x7f070047;
  public static final int abc_seekbar_track_material = 0x7f070048;
  public static final int abc_spinner_mtrl_am_alpha = 0x7f070049;
  public static final int abc_spinner_textfield_background_material = 0x7f07004a;
  public static final int abc_switch_thumb_material = 0x7f07004b;
  public static final int abc_switch_track_mtrl_alpha = 0x7f07004c;
  public static final int abc_tab_indicator_material = 0x7f07004d;
  public static final int abc_tab_indicator_mtrl_alpha = 0x7f07004e;
  public static final int abc_text_cursor_material = 0x7f07004f;
  public static final int abc_text_select_handle_left_mtrl_dark = 0x7f070050;
  public static final int abc_text_select_handle_left_mtrl_light = 0x7f070051;
  public static final int abc_text_select_handle_middle_mtrl_dark = 0x7f070052;
  public static final int abc_text_select_handle_middle_mtrl_light = 0x7f070053;
  public static final int abc_text_select_handle_right_mtrl_dark = 0x7f070054;
  public static final int abc_text_select_handle_right_mtrl_light = 0x7f070055;
  public static final int abc_textfield_activated_mtrl_alpha = 0x7f070056;
  public static final int abc_textfield_default_mtrl_alpha = 0x7f070057;
  public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f070058;
  public static final int abc_textfield_search_default_mtrl_alpha = 0x7f070059;
  public static final int abc_textfield_search_material = 0x7f07005a;
  /**
   * This is the last field sharing the abc_ prefix, at 0x7f07005b. That prefix group fills low
   * bits 0x06 through 0x5b, which is 86 consecutive values.
   */
  public static final int abc_vector_test = 0x7f07005b;
  /**
   * The next field, all_selecter_select, takes 0x5c because "ab" sorts before "al". The avd_ pair
   * then follows at 0x5d and 0x5e, because 'l' sorts before 'v'.
   */
  public static final int all_selecter_select = 0x7f07005c;
  public static final int avd_hide_password = 0x7f07005d;
  public static final int avd_show_password = 0x7f07005e;
  /**
   * In the bg_ group, a suffix starting with a digit sorts before any suffix starting with a
   * letter, since digits have lower character codes. So bg_06ffffff_12 opens the group at 0x5f,
   * and bg_btn_reload follows at 0x60.
   */
  public static final int bg_06ffffff_12 = 0x7f07005f;
  public static final int bg_btn_reload = 0x7f070060;
  public static final int bg_check_mine = 0x7f070061;
  public static final int bg_ffffff_ffe1b6_10 = 0x7f070062;
  public static final int bg_funcation_bg_15 = 0x7f070063;
  public static final int bg_image_top = 0x7f070064;
  public static final int bg_round_white_10 = 0x7f070065;
  public static final int bg_splash_progress = 0x7f070066;
  public static final int bg_splash_progress_center = 0x7f070067;
  public static final int bg_update = 0x7f070068;
  public static final int bg_vip_content = 0x7f070069;
  /**
   * The default and selected pairs interleave by their middle word. The two item fields take 0x6a
   * and 0x6b, and the two tag fields take 0x6c and 0x6d, because "item" sorts before "tag".
   */
  public static final int bg_vip_item_defalut = 0x7f07006a;
  public static final int bg_vip_item_selected = 0x7f07006b;
  public static final int bg_vip_tag_defalut = 0x7f07006c;
  public static final int bg_vip_tag_selected = 0x7f07006d;
  /**
   * Two fields under this prefix sit at 0x6e and 0x6f. The shorter name precedes the longer one
   * that extends it with _progress, because a prefix always sorts ahead of its extensions.
   */
  public static final int brvah_sample_footer_loading = 0x7f07006e;
  public static final int brvah_sample_footer_loading_progress = 0x7f07006f;
  /**
   * The eight btn_ fields fill 0x70 through 0x77. Inside each checkbox or radio family, the
   * shorter state name comes before the longer animation name that starts with it.
   */
  public static final int btn_checkbox_checked_mtrl = 0x7f070070;
  public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f070071;
  public static final int btn_checkbox_unchecked_mtrl = 0x7f070072;
  public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f070073;
  public static final int btn_radio_off_mtrl = 0x7f070074;
  public static final int btn_radio_off_to_on_mtrl_animation = 0x7f070075;
  public static final int btn_radio_on_mtrl = 0x7f070076;
  public static final int btn_radio_on_to_off_mtrl_animation = 0x7f070077;
  public static final int check_agrement_vip = 0x7f070078;
  public static final int clean_select = 0x7f070079;
  /**
   * The six design_ fields take 0x7a through 0x7f, directly after clean_select at 0x79. This
   * continues the unbroken run of consecutive values.
   */
  public static final int design_bottom_navigation_item_background = 0x7f07007a;
  public static final int design_fab_background = 0x7f07007b;
  public static final int design_ic_visibility = 0x7f07007c;
  public static final int design_ic_visibility_off = 0x7f07007d;
  public static final int design_password_eye = 0x7f07007e;
  public static final int design_snackbar_background = 0x7f07007f;
  /**
   * The 40 emoji fields span 0x80 through 0xa7 in text order, not numeric order. emoji_kf_1 is
   * 0x7f070080, then emoji_kf_10 through emoji_kf_19 take 0x81 to 0x8a. Only after those does
   * emoji_kf_2 take 0x8b. Code that computes one of these ids as a base plus a number would
   * therefore get the wrong field, so each must be read by its own name.
   */
  public static final int emoji_kf_1 = 0x7f070080;
  public static final int emoji_kf_10 = 0x7f070081;
  public static final int emoji_kf_11 = 0x7f070082;
  public static final int emoji_kf_12 = 0x7f070083;
  public static final int emoji_kf_13 = 0x7f070084;
  public static final int emoji_kf_14 = 0x7f070085;
  public static final int emoji_kf_15 = 0x7f070086;
  public static final int emoji_kf_16 = 0x7f070087;
  public static final int emoji_kf_17 = 0x7f070088;
  public static final int emoji_kf_18 = 0x7f070089;
  public static final int emoji_kf_19 = 0x7f07008a;
  /**
   * emoji_kf_2 sits 11 slots after emoji_kf_1 (0x8b - 0x80 = 11), because the ten two-digit names
   * 10 to 19 sort between them.
   */
  public static final int emoji_kf_2 = 0x7f07008b;
  public static final int emoji_kf_20 = 0x7f07008c;
  public static final int emoji_kf_21 = 0x7f07008d;
  public static final int emoji_kf_22 = 0x7f07008e;
  public static final int emoji_kf_23 = 0x7f07008f;
  public static final int emoji_kf_24 = 0x7f070090;
  public static final int emoji_kf_25 = 0x7f070091;
  public static final int emoji_kf_26 = 0x7f070092;
  public static final int emoji_kf_27 = 0x7f070093;
  public static final int emoji_kf_28 = 0x7f070094;
  public static final int emoji_kf_29 = 0x7f070095;
  public static final int emoji_kf_3 = 0x7f070096;
  public static final int emoji_kf_30 = 0x7f070097;
  public static final int emoji_kf_31 = 0x7f070098;
  public static final int emoji_kf_32 = 0x7f070099;
  public static final int emoji_kf_33 = 0x7f07009a;
  public static final int emoji_kf_34 = 0x7f07009b;
  public static final int emoji_kf_35 = 0x7f07009c;
  public static final int emoji_kf_36 = 0x7f07009d;
  public static final int emoji_kf_37 = 0x7f07009e;
  public static final int emoji_kf_38 = 0x7f07009f;
  public static final int emoji_kf_39 = 0x7f0700a0;
  /**
   * emoji_kf_4 at 0xa1 is followed by emoji_kf_40 at 0xa2, and only then by emoji_kf_5 at 0xa3.
   * The single-digit names 5 to 9 close the group at 0xa7.
   */
  public static final int emoji_kf_4 = 0x7f0700a1;
  public static final int emoji_kf_40 = 0x7f0700a2;
  public static final int emoji_kf_5 = 0x7f0700a3;
  public static final int emoji_kf_6 = 0x7f0700a4;
  public static final int emoji_kf_7 = 0x7f0700a5;
  public static final int emoji_kf_8 = 0x7f0700a6;
  public static final int emoji_kf_9 = 0x7f0700a7;
  public static final int fun_main_bg = 0x7f0700a8;
  /**
   * The ic_ fields run from 0xa9 to 0xb3 in plain letter order of their second word. For example,
   * ic_mtrl_chip_close_circle at 0xb0 comes before ic_ql at 0xb1.
   */
  public static final int ic_clock_black_24dp = 0x7f0700a9;
  public static final int ic_js = 0x7f0700aa;
  public static final int ic_jw = 0x7f0700ab;
  public static final int ic_keyboard_black_24dp = 0x7f0700ac;
  public static final int ic_mtrl_checked_circle = 0x7f0700ad;
  public static final int ic_mtrl_chip_checked_black = 0x7f0700ae;
  public static final int ic_mtrl_chip_checked_circle = 0x7f0700af;
  public static final int ic_mtrl_chip_close_circle = 0x7f0700b0;
  public static final int ic_ql = 0x7f0700b1;
  public static final int ic_triangle_abnormal = 0x7f0700b2;
  public static final int ic_version = 0x7f0700b3;
  /**
   * icon_ names come after every ic_ name. At the fourth character, '_' (0x5f) sorts below 'o'
   * (0x6f), so ic_version takes 0xb3 and icon_laun_battery takes 0xb4.
   */
  public static final int icon_laun_battery = 0x7f0700b4;
  public static final int icon_laun_bdcs = 0x7f0700b5;
  public static final int icon_laun_clear = 0x7f0700b6;
  public static final int icon_laun_speed = 0x7f0700b7;
  public static final int img_activation_tips_text = 0x7f0700b8;
  public static final int iv_title_back = 0x7f0700b9;
  public static final int loading = 0x7f0700ba;
  public static final int marker = 0x7f0700bb;
  /**
   * The material_ fields fill 0xbc through 0xc2. They precede me_bg_vip_progress at 0xc3 because
   * "ma" sorts before "me".
   */
  public static final int material_ic_calendar_black_24dp = 0x7f0700bc;
  public static final int material_ic_clear_black_24dp = 0x7f0700bd;
  public static final int material_ic_edit_black_24dp = 0x7f0700be;
  public static final int material_ic_keyboard_arrow_left_black_24dp = 0x7f0700bf;
  public static final int material_ic_keyboard_arrow_right_black_24dp = 0x7f0700c0;
  public static final int material_ic_menu_arrow_down_black_24dp = 0x7f0700c1;
  public static final int material_ic_menu_arrow_up_black_24dp = 0x7f0700c2;
  public static final int me_bg_vip_progress = 0x7f0700c3;
  /**
   * The mtrl_ group takes 0xc4 through 0xcc, placed after "me" and before much_shape_bcbcbc_1 at
   * 0xcd, since "mt" sorts before "mu".
   */
  public static final int mtrl_dialog_background = 0x7f0700c4;
  public static final int mtrl_dropdown_arrow = 0x7f0700c5;
  public static final int mtrl_ic_arrow_drop_down = 0x7f0700c6;
  public static final int mtrl_ic_arrow_drop_up = 0x7f0700c7;
  public static final int mtrl_ic_cancel = 0x7f0700c8;
  public static final int mtrl_ic_error = 0x7f0700c9;
  public static final int mtrl_popupmenu_background = 0x7f0700ca;
  public static final int mtrl_popupmenu_background_dark = 0x7f0700cb;
  public static final int mtrl_tabs_default_indicator = 0x7f0700cc;
  public static final int much_shape_bcbcbc_1 = 0x7f0700cd;
  public static final int navigation_empty_icon = 0x7f0700ce;
  /**
   * The eleven notification_ fields take 0xcf through 0xd9. notify_panel_notification_icon_bg
   * comes after them at 0xda, because "notifi" sorts before "notify" (i < y).
   */
  public static final int notification_action_background = 0x7f0700cf;
  public static final int notification_bg = 0x7f0700d0;
  public static final int notification_bg_low = 0x7f0700d1;
  public static final int notification_bg_low_normal = 0x7f0700d2;
  public static final int notification_bg_low_pressed = 0x7f0700d3;
  public static final int notification_bg_normal = 0x7f0700d4;
  public static final int notification_bg_normal_pressed = 0x7f0700d5;
  public static final int notification_icon_background = 0x7f0700d6;
  public static final int notification_template_icon_bg = 0x7f0700d7;
  public static final int notification_template_icon_low_bg = 0x7f0700d8;
  public static final int notification_tile_bg = 0x7f0700d9;
  public static final int notify_panel_notification_icon_bg = 0x7f0700da;
  public static final int point_normal = 0x7f0700db;
  public static final int point_select = 0x7f0700dc;
  public static final int progress_phone_clean = 0x7f0700dd;
  public static final int progress_phone_clean_drawable = 0x7f0700de;
  /**
   * progressbar follows both progress_phone_clean fields. At the ninth character, '_' (0x5f) sorts
   * below 'b' (0x62), so it takes 0xdf after 0xdd and 0xde.
   */
  public static final int progressbar = 0x7f0700df;
  public static final int protect_selector = 0x7f0700e0;
  public static final int protect_text_selector = 0x7f0700e1;
  public static final int rb_selecter = 0x7f0700e2;
  public static final int scaning = 0x7f0700e3;
  public static final int selecter_select = 0x7f0700e4;
  public static final int selector_pickerview_btn = 0x7f0700e5;
  /**
   * The shape_ group starts here at 0xe6. Suffixes that begin with a digit fill 0xe6 through 0xfd,
   * before the first letter-led suffix, shape_accent_15 at 0xfe.
   */
  public static final int shape_02cdd2_ring_8 = 0x7f0700e6;
  public static final int shape_07bede_4cdcf5_8 = 0x7f0700e7;
  public static final int shape_0fffffff_gradient_5 = 0x7f0700e8;
  public static final int shape_10fff_10 = 0x7f0700e9;
  public static final int shape_1772ff_87aeff_8 = 0x7f0700ea;
  public static final int shape_26ffffff = 0x7f0700eb;
  public static final int shape_2b68ff_22 = 0x7f0700ec;
  public static final int shape_3280ff_15 = 0x7f0700ed;
  public static final int shape_333280ff_15 = 0x7f0700ee;
  public static final int shape_346bfb_22 = 0x7f0700ef;
  public static final int shape_3c7bff_2a57ff_22 = 0x7f0700f0;
  public static final int shape_3cdbd7_32beb5_8 = 0x7f0700f1;
  public static final int shape_40000_8 = 0x7f0700f2;
  public static final int shape_59006eff_f5f5f5 = 0x7f0700f3;
  public static final int shape_5d91fe_5 = 0x7f0700f4;
  public static final int shape_61605f_gradient_15 = 0x7f0700f5;
  public static final int shape_649fff_gradient = 0x7f0700f6;
  public static final int shape_6d6557_4_ring_f8d999 = 0x7f0700f7;
  /**
   * Comparison goes one character at a time. shape_6d6557_4_ring_f8d999 and this name agree
   * through "6d". They then differ at '6' (0x36) against 's' (0x73), so this field takes the later
   * slot, 0xf8.
   */
  public static final int shape_6ds9a9_22 = 0x7f0700f8;
  public static final int shape_7676ff_22 = 0x7f0700f9;
  public static final int shape_7badff_1870ff = 0x7f0700fa;
  public static final int shape_7badff_1870ff_20 = 0x7f0700fb;
  public static final int shape_7c7cff_b2aaff_8 = 0x7f0700fc;
  public static final int shape_99ffffff_8 = 0x7f0700fd;
  public static final int shape_accent_15 = 0x7f0700fe;
  /**
   * This field crosses a byte boundary in the low bits, from 0xfe to 0xff. The next field steps to
   * 0x7f070100 with no gap, so the numbering does not restart at each byte.
   */
  public static final int shape_accent_20 = 0x7f0700ff;
  public static final int shape_accent_gradient = 0x7f070100;
  public static final int shape_accent_gradient_16 = 0x7f070101;
  public static final int shape_accent_gradient_20 = 0x7f070102;
  public static final int shape_accent_gradient_24 = 0x7f070103;
  public static final int shape_cancel_20 = 0x7f070104;
  public static final int shape_clean_commit = 0x7f070105;
  public static final int shape_commit = 0x7f070106;
  public static final int shape_dfc18b_gradient = 0x7f070107;
  public static final int shape_edit_bg = 0x7f070108;
  public static final int shape_f0f3f7_cdd0d7_20 = 0x7f070109;
  public static final int shape_f34f35_ff9164_24 = 0x7f07010a;
  public static final int shape_f8f8f8_5 = 0x7f07010b;
  public static final int shape_f9eaca_13 = 0x7f07010c;
  public static final int shape_fbf5e6_10 = 0x7f07010d;
  public static final int shape_ffdcbe_gradient_9 = 0x7f07010e;
  public static final int shape_ffdddd_gradient = 0x7f07010f;
  public static final int shape_ffedda_10 = 0x7f070110;
  /**
   * The fff names precede the ffffff names because '_' sorts below 'f' after the shared "fff". So
   * shape_fff_15, _22 and _5 take 0x111 to 0x113, and the ffffff fields follow at 0x114 to 0x116.
   * Within each run, "15" sorts before "22", which sorts before "5", again by text order.
   */
  public static final int shape_fff_15 = 0x7f070111;
  public static final int shape_fff_22 = 0x7f070112;
  public static final int shape_fff_5 = 0x7f070113;
  public static final int shape_ffffff_10 = 0x7f070114;
  public static final int shape_ffffff_12 = 0x7f070115;
  public static final int shape_ffffff_5 = 0x7f070116;
  public static final int shape_gray_5 = 0x7f070117;
  /**
   * The seven shape_home_ fields take 0x118 through 0x11e in letter order of their middle word.
   * Each keeps its own distinct value, even though all share the same _bg_15 ending.
   */
  public static final int shape_home_dcxf_bg_15 = 0x7f070118;
  public static final int shape_home_dspzq_bg_15 = 0x7f070119;
  public static final int shape_home_lajql_bg_15 = 0x7f07011a;
  public static final int shape_home_sdql_bg_15 = 0x7f07011b;
  public static final int shape_home_sjjs_bg_15 = 0x7f07011c;
  public static final int shape_home_tpzq_bg_15 = 0x7f07011d;
  public static final int shape_home_wxzq_bg_15 = 0x7f07011e;
  public static final int shape_up_left = 0x7f07011f;
  public static final int shape_vip_label_one = 0x7f070120;
  public static final int shape_vip_label_two = 0x7f070121;
  public static final int shape_white_dddddd = 0x7f070122;
  public static final int slim_cir_progress = 0x7f070123;
  public static final int test_custom_background = 0x7f070124;
  public static final int tooltip_frame_dark = 0x7f070125;
  public static final int tooltip_frame_light = 0x7f070126;
  /**
   * The bare name usage_anim sorts before usage_anim1 through usage_anim8, because a prefix sorts
   * ahead of its extensions. So the nine fields run 0x127 to 0x12f, with the bare name first.
   */
  public static final int usage_anim = 0x7f070127;
  public static final int usage_anim1 = 0x7f070128;
  public static final int usage_anim2 = 0x7f070129;
  public static final int usage_anim3 = 0x7f07012a;
  public static final int usage_anim4 = 0x7f07012b;
  public static final int usage_anim5 = 0x7f07012c;
  public static final int usage_anim6 = 0x7f07012d;
  public static final int usage_anim7 = 0x7f07012e;
  public static final int usage_anim8 = 0x7f07012f;
  public static final int widget_pg_style = 0x7f070130;
  /**
   * The four yb_out_ fields take 0x131 through 0x134. They all sort before the ykfsdk_ group
   * because "yb" precedes "yk".
   */
  public static final int yb_out_pgbar_wg_bg = 0x7f070131;
  public static final int yb_out_pgbar_wg_bg_one = 0x7f070132;
  public static final int yb_out_shape_circle = 0x7f070133;
  public static final int yb_out_shape_ffffff_10 = 0x7f070134;
  /**
   * The ykfsdk_ group begins here at 0x135 and runs to the last field at 0x1e4. That is 0x1e4 -
   * 0x135 + 1 = 176 fields, well over a third of the class.
   */
  public static final int ykfsdk_arrow_down = 0x7f070135;
  public static final int ykfsdk_arrow_up = 0x7f070136;
  public static final int ykfsdk_bg_bottom_sheet = 0x7f070137;
  public static final int ykfsdk_bg_chat_tag_label = 0x7f070138;
  public static final int ykfsdk_bg_circle_fe6b6b = 0x7f070139;
  public static final int ykfsdk_bg_common_bottom_sheet = 0x7f07013a;
  public static final int ykfsdk_bg_common_button = 0x7f07013b;
  public static final int ykfsdk_bg_edittext = 0x7f07013c;
  public static final int ykfsdk_bg_flow_item = 0x7f07013d;
  public static final int ykfsdk_bg_item_click = 0x7f07013e;
  public static final int ykfsdk_bg_order_bg_radis = 0x7f07013f;
  public static final int ykfsdk_bg_order_button = 0x7f070140;
  public static final int ykfsdk_bg_order_button_fill = 0x7f070141;
  public static final int ykfsdk_bg_search = 0x7f070142;
  public static final int ykfsdk_bg_voice_to_text = 0x7f070143;
  public static final int ykfsdk_bg_white_coner = 0x7f070144;
  public static final int ykfsdk_bt_scale = 0x7f070145;
  public static final int ykfsdk_chat_tips_bg = 0x7f070146;
  public static final int ykfsdk_chat_unreadcount = 0x7f070147;
  public static final int ykfsdk_chatrow_video_red = 0x7f070148;
  public static final int ykfsdk_common_line_draw_dash = 0x7f070149;
  public static final int ykfsdk_dialog_background = 0x7f07014a;
  public static final int ykfsdk_flex_divider = 0x7f07014b;
  public static final int ykfsdk_ic_get_app_grey600_36dp = 0x7f07014c;
  public static final int ykfsdk_ic_icon_hide = 0x7f07014d;
  public static final int ykfsdk_ic_kf_tabquestion = 0x7f07014e;
  public static final int ykfsdk_ico_make = 0x7f07014f;
  public static final int ykfsdk_icon_address_arrow_selected = 0x7f070150;
  public static final int ykfsdk_icon_back = 0x7f070151;
  public static final int ykfsdk_icon_checkmore = 0x7f070152;
  public static final int ykfsdk_icon_common_problem_group_close = 0x7f070153;
  public static final int ykfsdk_icon_common_problem_group_open = 0x7f070154;
  public static final int ykfsdk_icon_common_problem_search_close = 0x7f070155;
  public static final int ykfsdk_icon_cpmmon_problem_child = 0x7f070156;
  public static final int ykfsdk_icon_delete_emoji = 0x7f070157;
  public static final int ykfsdk_icon_main_button = 0x7f070158;
  public static final int ykfsdk_icon_shop_close = 0x7f070159;
  public static final int ykfsdk_icon_video_big = 0x7f07015a;
  public static final int ykfsdk_icon_video_small = 0x7f07015b;
  public static final int ykfsdk_image_download_fail_icon = 0x7f07015c;
  public static final int ykfsdk_investigate_unselect = 0x7f07015d;
  public static final int ykfsdk_kf_accept_call = 0x7f07015e;
  public static final int ykfsdk_kf_ask_like_icon_liked = 0x7f07015f;
  public static final int ykfsdk_kf_bg_my_label_selected = 0x7f070160;
  public static final int ykfsdk_kf_bg_my_label_unselected = 0x7f070161;
  public static final int ykfsdk_kf_bg_xbot_tiem = 0x7f070162;
  public static final int ykfsdk_kf_bg_xbot_tiempress = 0x7f070163;
  public static final int ykfsdk_kf_btn_recorder_normal = 0x7f070164;
  public static final int ykfsdk_kf_btn_recorder_press = 0x7f070165;
  public static final int ykfsdk_kf_calling_linear = 0x7f070166;
  public static final int ykfsdk_kf_camera_switch = 0x7f070167;
  public static final int ykfsdk_kf_cancel = 0x7f070168;
  public static final int ykfsdk_kf_chat_camera = 0x7f070169;
  public static final int ykfsdk_kf_chat_camera_f = 0x7f07016a;
  public static final int ykfsdk_kf_chat_camera_t = 0x7f07016b;
  public static final int ykfsdk_kf_chat_failure_msgs = 0x7f07016c;
  public static final int ykfsdk_kf_chat_file_download = 0x7f07016d;
  public static final int ykfsdk_kf_chat_file_icon = 0x7f07016e;
  public static final int ykfsdk_kf_chat_file_icon_from = 0x7f07016f;
  public static final int ykfsdk_kf_chat_input_bg = 0x7f070170;
  public static final int ykfsdk_kf_chat_press_speak_btn = 0x7f070171;
  public static final int ykfsdk_kf_chat_send_btn_selector = 0x7f070172;
  public static final int ykfsdk_kf_chat_unreadcount = 0x7f070173;
  public static final int ykfsdk_kf_chatfrom_voice_playing = 0x7f070174;
  /**
   * A base name is followed by its numbered variants. The playing field at 0x174 comes first, then
   * _f1, _f2 and _f3 at 0x175 to 0x177.
   */
  public static final int ykfsdk_kf_chatfrom_voice_playing_f1 = 0x7f070175;
  public static final int ykfsdk_kf_chatfrom_voice_playing_f2 = 0x7f070176;
  public static final int ykfsdk_kf_chatfrom_voice_playing_f3 = 0x7f070177;
  public static final int ykfsdk_kf_chatrow_video = 0x7f070178;
  public static final int ykfsdk_kf_chatting_setmode_keyboard_btn_normal = 0x7f070179;
  public static final int ykfsdk_kf_chatto_voice_playing = 0x7f07017a;
  public static final int ykfsdk_kf_chatto_voice_playing_f1 = 0x7f07017b;
  public static final int ykfsdk_kf_chatto_voice_playing_f2 = 0x7f07017c;
  public static final int ykfsdk_kf_chatto_voice_playing_f3 = 0x7f07017d;
  public static final int ykfsdk_kf_checkbox_bg = 0x7f07017e;
  public static final int ykfsdk_kf_coner_bg = 0x7f07017f;
  /**
   * The two fields ykfsdk_kf_d1 and ykfsdk_kf_d2 take 0x180 and 0x181. The next field,
   * ykfsdk_kf_dialog_loading_bg, comes after them because the digit '1' sorts below the letter
   * 'i'.
   */
  public static final int ykfsdk_kf_d1 = 0x7f070180;
  public static final int ykfsdk_kf_d2 = 0x7f070181;
  public static final int ykfsdk_kf_dialog_loading_bg = 0x7f070182;
  public static final int ykfsdk_kf_end_call = 0x7f070183;
  public static final int ykfsdk_kf_face_del_ico_dafeult = 0x7f070184;
  public static final int ykfsdk_kf_face_del_ico_pressed = 0x7f070185;
  public static final int ykfsdk_kf_face_del_icon = 0x7f070186;
  public static final int ykfsdk_kf_head_default_local = 0x7f070187;
  public static final int ykfsdk_kf_head_default_right = 0x7f070188;
  public static final int ykfsdk_kf_head_default_robot = 0x7f070189;
  public static final int ykfsdk_kf_ic_arrow_left = 0x7f07018a;
  public static final int ykfsdk_kf_ic_check_normal = 0x7f07018b;
  public static final int ykfsdk_kf_ic_check_pressed = 0x7f07018c;
  public static final int ykfsdk_kf_ic_cycle = 0x7f07018d;
  public static final int ykfsdk_kf_ic_launcher = 0x7f07018e;
  public static final int ykfsdk_kf_ic_remove = 0x7f07018f;
  public static final int ykfsdk_kf_ic_upfile = 0x7f070190;
  public static final int ykfsdk_kf_ic_voiceok = 0x7f070191;
  public static final int ykfsdk_kf_icon_autotext = 0x7f070192;
  public static final int ykfsdk_kf_icon_chat_emoji_checked = 0x7f070193;
  public static final int ykfsdk_kf_icon_chat_emoji_normal = 0x7f070194;
  public static final int ykfsdk_kf_icon_chat_file = 0x7f070195;
  public static final int ykfsdk_kf_icon_chat_investigate = 0x7f070196;
  public static final int ykfsdk_kf_icon_chat_photo = 0x7f070197;
  public static final int ykfsdk_kf_icon_chat_pic = 0x7f070198;
  public static final int ykfsdk_kf_icon_chat_question = 0x7f070199;
  public static final int ykfsdk_kf_icon_chat_vedio = 0x7f07019a;
  public static final int ykfsdk_kf_icon_chat_voice = 0x7f07019b;
  public static final int ykfsdk_kf_icon_chattype_add = 0x7f07019c;
  public static final int ykfsdk_kf_icon_chattype_x = 0x7f07019d;
  public static final int ykfsdk_kf_icon_close = 0x7f07019e;
  public static final int ykfsdk_kf_icon_closeo = 0x7f07019f;
  public static final int ykfsdk_kf_icon_question_down = 0x7f0701a0;
  public static final int ykfsdk_kf_icon_question_up = 0x7f0701a1;
  public static final int ykfsdk_kf_icon_send = 0x7f0701a2;
  public static final int ykfsdk_kf_image_download_fail_icon = 0x7f0701a3;
  public static final int ykfsdk_kf_investigate_cancel_btn = 0x7f0701a4;
  public static final int ykfsdk_kf_investigate_edittext = 0x7f0701a5;
  public static final int ykfsdk_kf_investigate_ok_btn = 0x7f0701a6;
  public static final int ykfsdk_kf_investigate_select = 0x7f0701a7;
  public static final int ykfsdk_kf_item_viewpager = 0x7f0701a8;
  public static final int ykfsdk_kf_main_background = 0x7f0701a9;
  public static final int ykfsdk_kf_offlinedialog_et_bg = 0x7f0701aa;
  public static final int ykfsdk_kf_pic_thumb_bg = 0x7f0701ab;
  public static final int ykfsdk_kf_progress_horizontal = 0x7f0701ac;
  public static final int ykfsdk_kf_radiobutton_selector = 0x7f0701ad;
  public static final int ykfsdk_kf_robot_useful_grey = 0x7f0701ae;
  public static final int ykfsdk_kf_robot_useless_blue = 0x7f0701af;
  public static final int ykfsdk_kf_robot_useless_grey = 0x7f0701b0;
  public static final int ykfsdk_kf_selector_firstmine_text_color = 0x7f0701b1;
  public static final int ykfsdk_kf_selector_select_my_labels = 0x7f0701b2;
  /**
   * ykfsdk_kf_v1 through v7 take 0x1b3 to 0x1b9. After them, v_anim1 at 0x1ba sorts later because
   * '7' (0x37) is below '_' (0x5f). Each v_animN field is then followed by its _left variant.
   */
  public static final int ykfsdk_kf_v1 = 0x7f0701b3;
  public static final int ykfsdk_kf_v2 = 0x7f0701b4;
  public static final int ykfsdk_kf_v3 = 0x7f0701b5;
  public static final int ykfsdk_kf_v4 = 0x7f0701b6;
  public static final int ykfsdk_kf_v5 = 0x7f0701b7;
  public static final int ykfsdk_kf_v6 = 0x7f0701b8;
  public static final int ykfsdk_kf_v7 = 0x7f0701b9;
  public static final int ykfsdk_kf_v_anim1 = 0x7f0701ba;
  public static final int ykfsdk_kf_v_anim1_left = 0x7f0701bb;
  public static final int ykfsdk_kf_v_anim2 = 0x7f0701bc;
  public static final int ykfsdk_kf_v_anim2_left = 0x7f0701bd;
  public static final int ykfsdk_kf_v_anim3 = 0x7f0701be;
  public static final int ykfsdk_kf_v_anim3_left = 0x7f0701bf;
  /**
   * This is the last field with the ykfsdk_kf_ prefix, at 0x1c0. ykfsdk_pic_thumb_bg at 0x1c1
   * follows it because "kf" sorts before "pi".
   */
  public static final int ykfsdk_kf_voice_to_short = 0x7f0701c0;
  public static final int ykfsdk_pic_thumb_bg = 0x7f0701c1;
  public static final int ykfsdk_progressbar_back = 0x7f0701c2;
  public static final int ykfsdk_progressbar_color = 0x7f0701c3;
  public static final int ykfsdk_progressbar_full = 0x7f0701c4;
  public static final int ykfsdk_progressbar_refresh = 0x7f0701c5;
  public static final int ykfsdk_recorder = 0x7f0701c6;
  public static final int ykfsdk_robot_useful_blue = 0x7f0701c7;
  public static final int ykfsdk_selector_button = 0x7f0701c8;
  public static final int ykfsdk_selector_emoji_focus = 0x7f0701c9;
  public static final int ykfsdk_selector_more_focus = 0x7f0701ca;
  public static final int ykfsdk_setting = 0x7f0701cb;
  public static final int ykfsdk_timelline_dot_bottom = 0x7f0701cc;
  public static final int ykfsdk_timelline_dot_first = 0x7f0701cd;
  public static final int ykfsdk_timelline_dot_normal = 0x7f0701ce;
  public static final int ykfsdk_title_bar_back = 0x7f0701cf;
  public static final int ykfsdk_white_shape_radius = 0x7f0701d0;
  public static final int ykfsdk_white_shape_radius2 = 0x7f0701d1;
  /**
   * The ykfsdk_ykf_ group closes the table, taking 0x1d2 through 0x1e4 after every other ykfsdk_
   * name. "yk" is the highest second-word prefix in the ykfsdk_ group.
   */
  public static final int ykfsdk_ykf_bg_flow_btn = 0x7f0701d2;
  public static final int ykfsdk_ykf_bg_flowcount = 0x7f0701d3;
  public static final int ykfsdk_ykf_bg_offline_tittle = 0x7f0701d4;
  public static final int ykfsdk_ykf_ic_choose_flow = 0x7f0701d5;
  public static final int ykfsdk_ykf_ic_hold_speak = 0x7f0701d6;
  public static final int ykfsdk_ykf_ic_playvideo = 0x7f0701d7;
  public static final int ykfsdk_ykf_icon_file_default = 0x7f0701d8;
  public static final int ykfsdk_ykf_icon_file_jpg = 0x7f0701d9;
  public static final int ykfsdk_ykf_icon_file_music = 0x7f0701da;
  public static final int ykfsdk_ykf_icon_file_pdf = 0x7f0701db;
  public static final int ykfsdk_ykf_icon_file_ppt = 0x7f0701dc;
  public static final int ykfsdk_ykf_icon_file_video = 0x7f0701dd;
  public static final int ykfsdk_ykf_icon_file_word = 0x7f0701de;
  public static final int ykfsdk_ykf_icon_file_xls = 0x7f0701df;
  public static final int ykfsdk_ykf_main_btn_bg = 0x7f0701e0;
  public static final int ykfsdk_ykf_radio_select_bg = 0x7f0701e1;
  public static final int ykfsdk_ykf_radio_selected_bg = 0x7f0701e2;
  public static final int ykfsdk_ykf_receive_msg_bg = 0x7f0701e3;
  /**
   * This is the highest value in the class, 0x7f0701e4 (decimal 2131165668). It ends the run of
   * 479 consecutive values that began at 0x7f070006.
   */
  public static final int ykfsdk_ykf_send_msg_bg = 0x7f0701e4;
}
