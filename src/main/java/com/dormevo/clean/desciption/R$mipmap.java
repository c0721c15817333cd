/*
 * Maps each mipmap image name to the int resource ID that Android's Resources API and views such
 * as ImageView accept. Every constant follows the 0xPPTTEEEE layout. The top byte 0x7f is the app
 * package, the next byte 0x0d is the mipmap type, and the low 16 bits are the entry index. Entries
 * appear in name order, and each ID is one higher than the one before, running from entry 0x0000
 * to entry 0x0105. The class holds no state and no methods; callers only read its constants.
 */
package com.dormevo.clean.desciption;

/**
 * Every field is a static final int set to a constant expression, so Java copies the value into
 * each class that reads it at compile time. Changing a number here therefore has no effect on
 * classes compiled earlier until they are rebuilt as well.
 */
public final class R$mipmap {
  /**
   * Entry 0x0000 opens the mipmap range. For example, 0x7f0d0000 splits into package 0x7f, type
   * 0x0d and entry 0, and the later constants count up from here.
   */
  public static final int auto_clean_install_package = 0x7f0d0000;

  public static final int auto_clean_memory = 0x7f0d0001;

  public static final int auto_clean_noopen = 0x7f0d0002;

  /**
   * The auto_clean group fills entries 0x0000 to 0x0005. auto_clean_open at entry 3 sits right
   * after auto_clean_noopen at entry 2, because name order puts "noopen" before "open".
   */
  public static final int auto_clean_open = 0x7f0d0003;

  public static final int auto_clean_setting = 0x7f0d0004;

  public static final int auto_clean_system = 0x7f0d0005;

  /**
   * The six banner images take consecutive entries 0x0006 through 0x000b, so banner_n resolves to
   * 0x7f0d0005 + n. For instance, banner_3 is 0x7f0d0005 + 3 = 0x7f0d0008.
   */
  public static final int banner_1 = 0x7f0d0006;

  public static final int banner_2 = 0x7f0d0007;

  public static final int banner_3 = 0x7f0d0008;

  public static final int banner_4 = 0x7f0d0009;

  public static final int banner_5 = 0x7f0d000a;

  public static final int banner_6 = 0x7f0d000b;

  public static final int battery_icon = 0x7f0d000c;

  /**
   * The bg_ names fill entries 0x000d to 0x0012 and the bt_ names fill 0x0013 to 0x0017, because
   * "bg" sorts ahead of "bt".
   */
  public static final int bg_btn_weixin_clean = 0x7f0d000d;

  public static final int bg_home_top = 0x7f0d000e;

  public static final int bg_phone_clean = 0x7f0d000f;

  public static final int bg_phone_clean_one = 0x7f0d0010;

  public static final int bg_phone_optimize = 0x7f0d0011;

  public static final int bg_vip_member_privileges = 0x7f0d0012;

  public static final int bt_open_vip = 0x7f0d0013;

  public static final int bt_optimization = 0x7f0d0014;

  public static final int bt_phone_speed = 0x7f0d0015;

  public static final int bt_scanning = 0x7f0d0016;

  public static final int bt_vip_trial = 0x7f0d0017;

  /**
   * Hex entry 0x0018 is decimal 24, which makes it the 25th image when counting from entry 0.
   */
  public static final int clean_complete_deep = 0x7f0d0018;

  public static final int clean_complete_install_package = 0x7f0d0019;

  public static final int clean_complete_memory = 0x7f0d001a;

  public static final int clean_complete_praise = 0x7f0d001b;

  /**
   * Within the deep_ group, deep_clear_unselect (0x0020) precedes deep_clear_up (0x0021) because
   * "n" sorts before "p". Two IDs that differ by one therefore need not name related images.
   */
  public static final int deep_azb = 0x7f0d001c;

  public static final int deep_clear_bgwhite_select = 0x7f0d001d;

  public static final int deep_clear_down = 0x7f0d001e;

  public static final int deep_clear_select = 0x7f0d001f;

  public static final int deep_clear_unselect = 0x7f0d0020;

  public static final int deep_clear_up = 0x7f0d0021;

  public static final int deep_sptp = 0x7f0d0022;

  public static final int deep_unselect_white = 0x7f0d0023;

  public static final int deep_ypwj = 0x7f0d0024;

  /**
   * The three flash_light names take entries 0x0025 to 0x0027. Each is a separate resource, so
   * swapping one constant for another changes which image is shown.
   */
  public static final int flash_light_light = 0x7f0d0025;

  public static final int flash_light_off = 0x7f0d0026;

  public static final int flash_light_on = 0x7f0d0027;

  /**
   * The fun_ group spans 0x0028 to 0x002f, eight entries in name order.
   */
  public static final int fun_autoclean = 0x7f0d0028;

  public static final int fun_deep = 0x7f0d0029;

  public static final int fun_prf = 0x7f0d002a;

  public static final int fun_speed = 0x7f0d002b;

  public static final int fun_video_clean = 0x7f0d002c;

  public static final int fun_walter = 0x7f0d002d;

  public static final int fun_weixin_clean = 0x7f0d002e;

  public static final int fun_wifi = 0x7f0d002f;

  /**
   * heng is entry 0x0030, decimal 48, and sits between the fun_ and hh_ groups only because of
   * name order.
   */
  public static final int heng = 0x7f0d0030;

  /**
   * The hh_ group runs from 0x0031 to 0x004e. The hh_ic_agree_ names come before the hh_icon_
   * names because the underscore character sorts ahead of "o".
   */
  public static final int hh_choice_sure = 0x7f0d0031;

  public static final int hh_finish_dspzq = 0x7f0d0032;

  public static final int hh_finish_finish = 0x7f0d0033;

  public static final int hh_finish_next = 0x7f0d0034;

  public static final int hh_finish_sdql = 0x7f0d0035;

  public static final int hh_finish_tpzq = 0x7f0d0036;

  public static final int hh_ic_agree_select_mine = 0x7f0d0037;

  public static final int hh_ic_agree_unselect_mine = 0x7f0d0038;

  public static final int hh_icon_bz = 0x7f0d0039;

  public static final int hh_icon_cache = 0x7f0d003a;

  public static final int hh_icon_deep_cache = 0x7f0d003b;

  public static final int hh_icon_expression_cache = 0x7f0d003c;

  public static final int hh_icon_file_cache = 0x7f0d003d;

  public static final int hh_icon_mine_push = 0x7f0d003e;

  public static final int hh_icon_mine_updata = 0x7f0d003f;

  public static final int hh_icon_oval = 0x7f0d0040;

  public static final int hh_icon_pro_a = 0x7f0d0041;

  public static final int hh_icon_pro_b = 0x7f0d0042;

  public static final int hh_icon_pro_c = 0x7f0d0043;

  public static final int hh_icon_pro_d = 0x7f0d0044;

  public static final int hh_icon_pro_e = 0x7f0d0045;

  public static final int hh_icon_pro_opinion = 0x7f0d0046;

  public static final int hh_icon_pro_privacy = 0x7f0d0047;

  public static final int hh_icon_pro_regards = 0x7f0d0048;

  public static final int hh_icon_pro_user = 0x7f0d0049;

  public static final int hh_icon_shoe_comment_dimens_close = 0x7f0d004a;

  public static final int hh_iv_arrow_right = 0x7f0d004b;

  public static final int hh_iv_back_white = 0x7f0d004c;

  public static final int hh_iv_black_fock = 0x7f0d004d;

  public static final int hh_text_new_version = 0x7f0d004e;

  /**
   * The home_ names fill entries 0x004f to 0x0058, ten IDs in a row.
   */
  public static final int home_bg_fen = 0x7f0d004f;

  public static final int home_dcxf = 0x7f0d0050;

  public static final int home_dspzq = 0x7f0d0051;

  public static final int home_lajql = 0x7f0d0052;

  public static final int home_lijql = 0x7f0d0053;

  public static final int home_sdql = 0x7f0d0054;

  public static final int home_setting = 0x7f0d0055;

  public static final int home_sjjs = 0x7f0d0056;

  public static final int home_tpzq = 0x7f0d0057;

  public static final int home_wxzq = 0x7f0d0058;

  /**
   * The icon_ group is the largest, spanning 0x0059 to 0x00c8: 0xc8 - 0x59 + 1 = 200 - 89 + 1 =
   * 112 entries. A lookup with any ID in that range uses the same Resources table as every other
   * entry.
   */
  public static final int icon_about_mine = 0x7f0d0059;

  public static final int icon_agreement_policy = 0x7f0d005a;

  public static final int icon_app_manger = 0x7f0d005b;

  public static final int icon_audio = 0x7f0d005c;

  public static final int icon_back = 0x7f0d005d;

  public static final int icon_check_optimization_bg = 0x7f0d005e;

  public static final int icon_check_vip_yes = 0x7f0d005f;

  public static final int icon_check_yellow_no = 0x7f0d0060;

  public static final int icon_check_yellow_yes = 0x7f0d0061;

  public static final int icon_circle_diaog_close = 0x7f0d0062;

  public static final int icon_circle_logo = 0x7f0d0063;

  public static final int icon_clean_perform = 0x7f0d0064;

  public static final int icon_close = 0x7f0d0065;

  public static final int icon_complete = 0x7f0d0066;

  public static final int icon_conact_kf = 0x7f0d0067;

  public static final int icon_deep_clear = 0x7f0d0068;

  public static final int icon_deep_clear_vip = 0x7f0d0069;

  public static final int icon_delete_user = 0x7f0d006a;

  public static final int icon_dialog_close = 0x7f0d006b;

  public static final int icon_dspzq = 0x7f0d006c;

  public static final int icon_empty = 0x7f0d006d;

  public static final int icon_home = 0x7f0d006e;

  public static final int icon_home_circle_bg = 0x7f0d006f;

  public static final int icon_home_selected = 0x7f0d0070;

  public static final int icon_home_vip = 0x7f0d0071;

  public static final int icon_logo = 0x7f0d0072;

  public static final int icon_memory = 0x7f0d0073;

  public static final int icon_mine = 0x7f0d0074;

  public static final int icon_mine_detailed = 0x7f0d0075;

  public static final int icon_mine_sdk = 0x7f0d0076;

  public static final int icon_mine_selected = 0x7f0d0077;

  public static final int icon_mine_setting = 0x7f0d0078;

  public static final int icon_mine_top_bg = 0x7f0d0079;

  public static final int icon_mine_vip = 0x7f0d007a;

  public static final int icon_mine_vip_bg = 0x7f0d007b;

  public static final int icon_new_gift = 0x7f0d007c;

  public static final int icon_no_network = 0x7f0d007d;

  public static final int icon_onekey_optimize_clear = 0x7f0d007e;

  public static final int icon_onekey_optimize_loading = 0x7f0d007f;

  public static final int icon_onekey_optimize_wifi = 0x7f0d0080;

  public static final int icon_online = 0x7f0d0081;

  public static final int icon_open_vip_tip = 0x7f0d0082;

  public static final int icon_open_vip_title = 0x7f0d0083;

  /**
   * The icon_phone_clean names take 0x0084 to 0x0088, with the bare name first because a shorter
   * prefix sorts ahead of its extensions.
   */
  public static final int icon_phone_clean = 0x7f0d0084;

  public static final int icon_phone_clean_drainage = 0x7f0d0085;

  public static final int icon_phone_clean_receiver = 0x7f0d0086;

  public static final int icon_phone_clean_speaker = 0x7f0d0087;

  public static final int icon_phone_clean_stop = 0x7f0d0088;

  public static final int icon_phone_water = 0x7f0d0089;

  public static final int icon_photo_manger = 0x7f0d008a;

  public static final int icon_pkg = 0x7f0d008b;

  public static final int icon_preferential_privileges = 0x7f0d008c;

  public static final int icon_price_label_bg = 0x7f0d008d;

  public static final int icon_pro_setting = 0x7f0d008e;

  public static final int icon_renewal = 0x7f0d008f;

  public static final int icon_renewal_one = 0x7f0d0090;

  public static final int icon_report = 0x7f0d0091;

  public static final int icon_right_grey = 0x7f0d0092;

  public static final int icon_rubbish_file = 0x7f0d0093;

  public static final int icon_runing_size = 0x7f0d0094;

  public static final int icon_setting = 0x7f0d0095;

  public static final int icon_short_video_clean = 0x7f0d0096;

  public static final int icon_size_file = 0x7f0d0097;

  public static final int icon_size_file_vip = 0x7f0d0098;

  public static final int icon_sjps = 0x7f0d0099;

  public static final int icon_sjqh = 0x7f0d009a;

  public static final int icon_speed = 0x7f0d009b;

  public static final int icon_speed_vip = 0x7f0d009c;

  /**
   * Entry 0x009d is decimal 157, computed as 9 × 16 + 13.
   */
  public static final int icon_splash_check_anim = 0x7f0d009d;

  public static final int icon_splash_check_bg = 0x7f0d009e;

  public static final int icon_storage = 0x7f0d009f;

  public static final int icon_tools = 0x7f0d00a0;

  public static final int icon_tools_selected = 0x7f0d00a1;

  public static final int icon_use_size = 0x7f0d00a2;

  public static final int icon_video = 0x7f0d00a3;

  public static final int icon_vip = 0x7f0d00a4;

  public static final int icon_vip_bottom_bg = 0x7f0d00a5;

  public static final int icon_vip_equity = 0x7f0d00a6;

  public static final int icon_vip_head = 0x7f0d00a7;

  public static final int icon_vip_head_grey = 0x7f0d00a8;

  public static final int icon_vip_item_defalut_bg = 0x7f0d00a9;

  public static final int icon_vip_item_select_vip = 0x7f0d00aa;

  public static final int icon_vip_label = 0x7f0d00ab;

  public static final int icon_vip_logo = 0x7f0d00ac;

  public static final int icon_vip_price_bg = 0x7f0d00ad;

  public static final int icon_vip_status = 0x7f0d00ae;

  public static final int icon_vip_top_bg = 0x7f0d00af;

  /**
   * The five numbered icon_vip_top_bg variants follow the plain name in alphabetical order of
   * their suffix words, five, four, one, three and two, so their IDs do not rise in numeric word
   * order.
   */
  public static final int icon_vip_top_bg_five = 0x7f0d00b0;

  public static final int icon_vip_top_bg_four = 0x7f0d00b1;

  public static final int icon_vip_top_bg_one = 0x7f0d00b2;

  public static final int icon_vip_top_bg_three = 0x7f0d00b3;

  public static final int icon_vip_top_bg_two = 0x7f0d00b4;

  public static final int icon_vip_trial = 0x7f0d00b5;

  /**
   * icon_waring (0x00b6) and icon_warning (0x00b7) are distinct entries with distinct IDs, and
   * each resolves to its own image.
   */
  public static final int icon_waring = 0x7f0d00b6;

  public static final int icon_warning = 0x7f0d00b7;

  public static final int icon_wechat_clean = 0x7f0d00b8;

  public static final int icon_weixin_applets = 0x7f0d00b9;

  public static final int icon_weixin_emo = 0x7f0d00ba;

  public static final int icon_weixin_friend = 0x7f0d00bb;

  public static final int icon_wfyh = 0x7f0d00bc;

  public static final int icon_wfyh_big = 0x7f0d00bd;

  public static final int icon_white_gou = 0x7f0d00be;

  public static final int icon_wx = 0x7f0d00bf;

  public static final int icon_wxzq = 0x7f0d00c0;

  public static final int icon_yhxy = 0x7f0d00c1;

  public static final int icon_yjyh = 0x7f0d00c2;

  public static final int icon_yjyh_big = 0x7f0d00c3;

  public static final int icon_yszc = 0x7f0d00c4;

  public static final int icon_zd_clear = 0x7f0d00c5;

  public static final int icon_zd_clear_vip = 0x7f0d00c6;

  public static final int icon_zfb = 0x7f0d00c7;

  public static final int icon_zx = 0x7f0d00c8;

  /**
   * im_zip (0x00cc) comes before img (0x00cd) because the underscore sorts ahead of "g".
   */
  public static final int im_complete = 0x7f0d00c9;

  public static final int im_pdf = 0x7f0d00ca;

  public static final int im_video = 0x7f0d00cb;

  public static final int im_zip = 0x7f0d00cc;

  public static final int img = 0x7f0d00cd;

  public static final int iocn_cx = 0x7f0d00ce;

  public static final int iv_complate = 0x7f0d00cf;

  public static final int iv_default_photo = 0x7f0d00d0;

  public static final int iv_nol_apk = 0x7f0d00d1;

  public static final int iv_online_bg = 0x7f0d00d2;

  public static final int iv_online_img = 0x7f0d00d3;

  public static final int iv_select = 0x7f0d00d4;

  public static final int iv_splash = 0x7f0d00d5;

  public static final int iv_three = 0x7f0d00d6;

  public static final int iv_two = 0x7f0d00d7;

  public static final int iv_unselect = 0x7f0d00d8;

  public static final int jx_icon_icon_account_unregist = 0x7f0d00d9;

  /**
   * loading is entry 0x00da, decimal 218.
   */
  public static final int loading = 0x7f0d00da;

  public static final int mode_audio = 0x7f0d00db;

  public static final int mode_photo = 0x7f0d00dc;

  public static final int mode_video = 0x7f0d00dd;

  public static final int open_sucess_bg = 0x7f0d00de;

  public static final int open_sucess_commit = 0x7f0d00df;

  public static final int opt_aqfh = 0x7f0d00e0;

  public static final int opt_sjjs = 0x7f0d00e1;

  public static final int opt_xtyh = 0x7f0d00e2;

  /**
   * pay_way_select and pay_way_unselect are adjacent, at 0x00e3 and 0x00e4. Views that toggle
   * between them switch between two separate IDs, not one ID with a state.
   */
  public static final int pay_way_select = 0x7f0d00e3;

  public static final int pay_way_unselect = 0x7f0d00e4;

  public static final int rb_choose = 0x7f0d00e5;

  public static final int rb_no_choose = 0x7f0d00e6;

  public static final int renew_close = 0x7f0d00e7;

  public static final int renew_commit = 0x7f0d00e8;

  /**
   * The rubbish_ names fill entries 0x00e9 to 0x00ed.
   */
  public static final int rubbish_gglj = 0x7f0d00e9;

  public static final int rubbish_hclj = 0x7f0d00ea;

  public static final int rubbish_qtlj = 0x7f0d00eb;

  public static final int rubbish_wyazb = 0x7f0d00ec;

  public static final int rubbish_xzcl = 0x7f0d00ed;

  public static final int scaning = 0x7f0d00ee;

  public static final int slim_cir_bg = 0x7f0d00ef;

  public static final int speedup_icon = 0x7f0d00f0;

  public static final int tag_cheap = 0x7f0d00f1;

  public static final int tag_new = 0x7f0d00f2;

  public static final int tools_battery = 0x7f0d00f3;

  public static final int tools_dcxf = 0x7f0d00f4;

  public static final int tools_sdt = 0x7f0d00f5;

  public static final int trans_logo = 0x7f0d00f6;

  public static final int video_play = 0x7f0d00f7;

  /**
   * The vip_ names fill entries 0x00f8 to 0x0100.
   */
  public static final int vip_bg = 0x7f0d00f8;

  public static final int vip_open_right_tip = 0x7f0d00f9;

  public static final int vip_reatain_close = 0x7f0d00fa;

  public static final int vip_reatain_image = 0x7f0d00fb;

  public static final int vip_reatain_tip = 0x7f0d00fc;

  public static final int vip_retain_bg = 0x7f0d00fd;

  public static final int vip_retain_commit = 0x7f0d00fe;

  public static final int vip_tag = 0x7f0d00ff;

  /**
   * Entry 0x0100, decimal 256, is the first whose index needs more than one byte. The 16-bit entry
   * field absorbs the carry, so the type byte stays 0x0d.
   */
  public static final int vip_top_title = 0x7f0d0100;

  public static final int xy_out_ic_wp_defa = 0x7f0d0101;

  public static final int xy_out_ic_wp_tp = 0x7f0d0102;

  public static final int yb_out_ic_wp_wg = 0x7f0d0103;

  public static final int yb_out_trans_logo = 0x7f0d0104;

  /**
   * yuan closes the table at entry 0x0105, decimal 261. Counting entry 0, that gives 262 IDs in
   * this class, one per field.
   */
  public static final int yuan = 0x7f0d0105;
}
