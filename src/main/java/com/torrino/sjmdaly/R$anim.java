/*
 * Maps animation resource names to fixed integer IDs, so code can name an animation instead of a
 * raw number. Every field is a public static final int. Most are set inline, while a group of
 * blank finals gets its values in the static initializer when the class is first initialized. The
 * class holds no other state and cannot be instantiated.
 */
package com.torrino.sjmdaly;

public final class R$anim {
  /**
   * An Android resource ID packs three parts into one int: 0x7f010000 splits into package byte
   * 0x7f, type byte 0x01 and entry index 0x0000, and every ID in this class shares the 0x7f01
   * prefix.
   */
  public static final int abc_fade_in = 0x7f010000;

  public static final int abc_fade_out = 0x7f010001;

  public static final int abc_grow_fade_in_from_bottom = 0x7f010002;

  /**
   * Entry indexes are not contiguous and jump here from 0x0002 to 0x001a, so adding one to an ID
   * does not give the next field's value.
   */
  public static final int abc_popup_enter = 0x7f01001a;

  public static final int abc_popup_exit = 0x7f01001b;

  public static final int abc_shrink_fade_out_from_bottom = 0x7f01001c;

  public static final int abc_slide_in_bottom = 0x7f01001d;

  public static final int abc_slide_in_top = 0x7f01001e;

  public static final int abc_slide_out_bottom = 0x7f01001f;

  public static final int abc_slide_out_top = 0x7f010020;

  public static final int abc_tooltip_enter = 0x7f010021;

  public static final int abc_tooltip_exit = 0x7f010022;

  public static final int btn_checkbox_to_checked_box_inner_merged_animation = 0x7f010030;

  public static final int btn_checkbox_to_checked_box_outer_merged_animation = 0x7f010031;

  public static final int btn_checkbox_to_checked_icon_null_animation = 0x7f010032;

  public static final int btn_checkbox_to_unchecked_box_inner_merged_animation = 0x7f010033;

  public static final int btn_checkbox_to_unchecked_check_path_merged_animation = 0x7f010034;

  public static final int btn_checkbox_to_unchecked_icon_null_animation = 0x7f010035;

  public static final int btn_radio_to_off_mtrl_dot_group_animation = 0x7f010036;

  public static final int btn_radio_to_off_mtrl_ring_outer_animation = 0x7f010037;

  public static final int btn_radio_to_off_mtrl_ring_outer_path_animation = 0x7f010038;

  public static final int btn_radio_to_on_mtrl_dot_group_animation = 0x7f010039;

  public static final int btn_radio_to_on_mtrl_ring_outer_animation = 0x7f01003a;

  public static final int btn_radio_to_on_mtrl_ring_outer_path_animation = 0x7f01003b;

  public static final int bullet_bottom_dialog_enter = 0x7f01003c;

  public static final int bullet_bottom_dialog_exit = 0x7f01003d;

  /**
   * Blank final with no initializer, so Java requires exactly one assignment to it in the static
   * initializer, and deleting that assignment stops compilation. It is also not a constant
   * variable, so callers read it at run time and cannot use it as a switch case label.
   */
  public static final int cj_pay_activity_add_in_animation;

  public static final int cj_pay_activity_fade_in_animation;

  public static final int cj_pay_activity_fade_out_animation;

  public static final int cj_pay_activity_remove_out_animation;

  /**
   * Initialized inline with a constant expression, this field is a compile-time constant whose
   * value Java copies into the code that reads it, unlike the blank finals around it.
   */
  public static final int cj_pay_expo_easeout_interpolator = 0x7f010042;

  public static final int cj_pay_fragment_down_out_animation;

  public static final int cj_pay_fragment_up_in_animation;

  public static final int cj_pay_quadratic_easein_interpolator = 0x7f010045;

  public static final int cj_pay_slide_in_from_bottom_with_bezier;

  public static final int cj_pay_slide_out_to_bottom_with_bezier;

  public static final int cj_pay_slide_right_in;

  public static final int download_confirm_dialog_slide_right_in = 0x7f010051;

  public static final int download_confirm_dialog_slide_up = 0x7f010052;

  public static final int ec_alpha_in = 0x7f010053;

  public static final int ec_alpha_out = 0x7f010054;

  public static final int ec_base_enter = 0x7f010055;

  public static final int ec_base_exit = 0x7f010056;

  public static final int ec_bottom_in = 0x7f010057;

  public static final int ec_bottom_out = 0x7f010058;

  public static final int ec_commerce_activity_in = 0x7f010059;

  public static final int ec_commerce_activity_out = 0x7f01005a;

  public static final int ec_commerce_pre_out = 0x7f01005b;

  public static final int ec_pop_bottom_in = 0x7f01005c;

  public static final int ec_pop_bottom_out = 0x7f01005d;

  public static final int ec_pop_slide_in = 0x7f01005e;

  public static final int ec_pop_slide_out = 0x7f01005f;

  public static final int ec_slide_in = 0x7f010060;

  public static final int ec_slide_out = 0x7f010061;

  public static final int ec_zoom_in = 0x7f010062;

  public static final int ec_zoom_out = 0x7f010063;

  public static final int klevin_anim_fade_in = 0x7f010068;

  public static final int klevin_anim_fade_out = 0x7f010069;

  public static final int klevin_apkdownloader_anim_fade_in = 0x7f01006a;

  public static final int klevin_apkdownloader_anim_fade_out = 0x7f01006b;

  public static final int mbridge_anim_bottom_dialog_in = 0x7f01006c;

  public static final int mbridge_anim_bottom_dialog_out = 0x7f01006d;

  public static final int mbridge_reward_activity_open = 0x7f01006e;

  public static final int mbridge_reward_activity_stay = 0x7f01006f;

  public static final int shopping_popup_fade_in = 0x7f01009a;

  public static final int shopping_popup_fade_out = 0x7f01009b;

  public static final int sig_dialog_slide_in_bottom = 0x7f01009c;

  public static final int sig_dialog_slide_out_bottom = 0x7f01009d;

  public static final int sjm_confirm_dialog_slide_right_in = 0x7f01009e;

  public static final int sjm_confirm_dialog_slide_up = 0x7f01009f;

  /**
   * IDs ascend with the alphabetical order of the names across every prefix, e.g. slide_right_in
   * at 0x7f0100a4 follows sjm_confirm_dialog_slide_up at 0x7f01009f.
   */
  public static final int slide_right_in = 0x7f0100a4;

  public static final int slide_up = 0x7f0100a5;

  public static final int tobid_dialog_slide_in_bottom = 0x7f0100a8;

  public static final int tobid_dialog_slide_out_bottom = 0x7f0100a9;

  static {
    // These assignments run once, when the class is initialized, which happens before any of these
    // nine fields is first read. They fill 0x7f01003e through 0x7f010048 except 0x42 and 0x45,
    // which the two inline fields in that range already hold.
    cj_pay_activity_add_in_animation = 0x7f01003e;
    cj_pay_activity_fade_in_animation = 0x7f01003f;
    cj_pay_activity_fade_out_animation = 0x7f010040;
    cj_pay_activity_remove_out_animation = 0x7f010041;
    cj_pay_fragment_down_out_animation = 0x7f010043;
    cj_pay_fragment_up_in_animation = 0x7f010044;
    cj_pay_slide_in_from_bottom_with_bezier = 0x7f010046;
    cj_pay_slide_out_to_bottom_with_bezier = 0x7f010047;
    cj_pay_slide_right_in = 0x7f010048;
  }

  /**
   * A private constructor in a final class leaves the constants reachable only through static
   * access.
   */
  private R$anim() {}
}
