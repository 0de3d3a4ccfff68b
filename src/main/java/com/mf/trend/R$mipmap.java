/*
 * Maps image-style names to fixed int ids through 502 public static final int fields and nothing
 * else: no methods, no mutable state and no call order. Each value is a literal, so Java treats
 * every field as a constant variable and copies the number into any class that reads it. A class
 * compiled against an old value keeps that old number until it is rebuilt. The names run in
 * ascending byte order and the values rise strictly with them, from 2131689472 at the top to
 * 2131690240 at the bottom, so no two fields share a value.
 */
package com.mf.trend;

/**
 * The class is final and every member is static, so readers use the fields by class name and never
 * need an instance. Because the fields are distinct constant variables, they can serve as case
 * labels in one switch without a duplicate-label compile error.
 */
public final class R$mipmap {
    /**
     * This is the lowest value in the class. Every value here is positive, so a caller that keeps
     * 0 or -1 to mean no image cannot mistake it for one of these ids. From here to the last field
     * the span is 2131690240 - 2131689472 = 768, which covers 769 integers. Only 502 fields exist,
     * so 267 values in that range belong to no field of this class.
     */
    public static final int alive_bg = 2131689472;
    /**
     * This value is two above alive_bg, skipping 2131689473, so the ids are not dense. Getting one
     * id by adding an offset to another only works across runs that are checked to be consecutive,
     * like the ones noted further down.
     */
    public static final int bg_call_card_get = 2131689474;
    public static final int bg_chat_card_get = 2131689476;
    /**
     * The gap from bg_chat_card_get is 2131689482 - 2131689476 = 6. Gaps vary in size from
     * neighbour to neighbour, so no fixed stride holds across the table.
     */
    public static final int bg_hot_talk = 2131689482;
    public static final int bg_live_seek_bar_light = 2131689484;
    public static final int bg_local_money_level = 2131689485;
    /**
     * The five tyran ids from _11 to _51 take the consecutive values 2131689486 to 2131689490.
     * bg_local_tyran_big_1 follows at 2131689491. The suffixes compare as text, so "big_1" comes
     * before "big_11" because a shorter prefix sorts first.
     */
    public static final int bg_local_tyran_11 = 2131689486;
    public static final int bg_local_tyran_21 = 2131689487;
    public static final int bg_local_tyran_31 = 2131689488;
    public static final int bg_local_tyran_41 = 2131689489;
    public static final int bg_local_tyran_51 = 2131689490;
    /**
     * The six big ids run from 2131689491 to 2131689496 with no gap. An index from 0 to 5 added to
     * big_1 reaches each of them in the order written: 0 gives _1, then _11, _21, _31, _41 and
     * _51.
     */
    public static final int bg_local_tyran_big_1 = 2131689491;
    public static final int bg_local_tyran_big_11 = 2131689492;
    public static final int bg_local_tyran_big_21 = 2131689493;
    public static final int bg_local_tyran_big_31 = 2131689494;
    public static final int bg_local_tyran_big_41 = 2131689495;
    public static final int bg_local_tyran_big_51 = 2131689496;
    public static final int bg_more = 2131689497;
    public static final int bg_msg_pop = 2131689498;
    public static final int bg_pay_choose = 2131689499;
    public static final int bg_pay_more = 2131689500;
    public static final int bg_rcm_video = 2131689502;
    public static final int bg_real_auth = 2131689503;
    public static final int bg_recharge_coin = 2131689504;
    public static final int bg_recharge_tip = 2131689506;
    public static final int bg_red_package = 2131689507;
    public static final int bg_sing_success_pop_top = 2131689508;
    public static final int bg_team_top_avatar = 2131689509;
    public static final int btn_call_card_call = 2131689511;
    public static final int btn_couples_task = 2131689512;
    /**
     * This name is used as it stands. Its value, 2131689517, is five above btn_couples_task at
     * 2131689512.
     */
    public static final int btn_z80_hff = 2131689517;
    public static final int chat_bg_confession_letter = 2131689520;
    public static final int chat_bg_group_couple_head_boy = 2131689521;
    public static final int chat_bg_group_couple_head_girl = 2131689522;
    public static final int chat_confession_letter_ok = 2131689530;
    public static final int chat_confession_remove_couples = 2131689531;
    public static final int chat_confession_remove_couples_jiechu = 2131689532;
    public static final int chat_couples_light_gift_text_top = 2131689541;
    public static final int chat_ic_airdrop_top = 2131689547;
    public static final int chat_ic_big_love = 2131689548;
    public static final int chat_ic_call_gift = 2131689551;
    /**
     * The step from chat_ic_call_gift at 2131689551 to this field at 2131689577 is 26. It is one
     * of the widest jumps between neighbours in the table.
     */
    public static final int chat_ic_gift_coin = 2131689577;
    public static final int chat_ic_gift_top = 2131689578;
    /**
     * This field sits 12 above chat_ic_gift_top (2131689590 - 2131689578). chat_ic_keybord_del is
     * one above it, so the pair is adjacent even though the gap before it is large.
     */
    public static final int chat_ic_keybord = 2131689590;
    public static final int chat_ic_keybord_del = 2131689591;
    public static final int chat_ic_message_mask = 2131689597;
    public static final int chat_ic_middle_love = 2131689598;
    public static final int chat_ic_online_custom = 2131689599;
    public static final int chat_ic_rain_red = 2131689601;
    public static final int chat_ic_rain_star = 2131689602;
    public static final int chat_ic_recharge_bottom = 2131689604;
    public static final int chat_ic_status_free = 2131689612;
    public static final int chat_ic_video_view_bg = 2131689617;
    public static final int chat_ic_voice_chat_open = 2131689625;
    public static final int chat_ic_voice_close = 2131689629;
    public static final int chat_ic_voice_open = 2131689631;
    public static final int chat_ic_voice_people = 2131689632;
    public static final int chat_light_gift_text_top = 2131689637;
    public static final int chat_zql_lwtc_img = 2131689641;
    /**
     * This value is exactly one above chat_zql_lwtc_img, at 2131689642 against 2131689641. A
     * change of name prefix does not force a gap; the values follow the sorted name order and
     * nothing else.
     */
    public static final int comm_backward_icon = 2131689642;
    public static final int comm_ocr_close = 2131689643;
    public static final int comm_ocr_loading = 2131689644;
    public static final int comm_stage_finish_icon = 2131689645;
    public static final int comm_stage_gray_icon = 2131689646;
    public static final int comm_stage_icon = 2131689647;
    public static final int default_mine_vip_bg_nor = 2131689651;
    public static final int face_black_close = 2131689652;
    public static final int family_icon_tip = 2131689653;
    public static final int gift_double_hit = 2131689654;
    public static final int home_ic_chat = 2131689655;
    public static final int home_ic_sign_coin = 2131689656;
    public static final int home_ic_sign_point = 2131689657;
    /**
     * The normal and selector ids are separate constants, 2131689658 and 2131689659. Each must be
     * passed as its own field; the selector value is written out here, not computed from the
     * normal one.
     */
    public static final int ic_accost_check_normal = 2131689658;
    public static final int ic_accost_check_selector = 2131689659;
    public static final int ic_add = 2131689660;
    public static final int ic_arrow = 2131689662;
    public static final int ic_arrow_up = 2131689663;
    public static final int ic_arrow_yellow_right = 2131689664;
    public static final int ic_authentication = 2131689665;
    /**
     * The seven tips ids run from 2131689666 to 2131689672. tips7 - tips1 = 6, so tips1 + (n - 1)
     * gives tipsN for n from 1 to 7 with these values.
     */
    public static final int ic_avatar_tips1 = 2131689666;
    public static final int ic_avatar_tips2 = 2131689667;
    public static final int ic_avatar_tips3 = 2131689668;
    public static final int ic_avatar_tips4 = 2131689669;
    public static final int ic_avatar_tips5 = 2131689670;
    public static final int ic_avatar_tips6 = 2131689671;
    public static final int ic_avatar_tips7 = 2131689672;
    /**
     * From ic_back at 2131689673 to ic_pop_recharge_unselect at 2131689713 there are 41 fields on
     * 41 consecutive values. Past that run, ic_real_tip jumps by two to 2131689715.
     */
    public static final int ic_back = 2131689673;
    public static final int ic_back_radius = 2131689674;
    public static final int ic_black_white = 2131689675;
    public static final int ic_boy_true_avatar = 2131689676;
    public static final int ic_call_lock = 2131689677;
    public static final int ic_chat_like = 2131689678;
    public static final int ic_chat_message_white = 2131689679;
    public static final int ic_check_normal = 2131689680;
    public static final int ic_check_selector = 2131689681;
    public static final int ic_circle_close_white = 2131689682;
    public static final int ic_close = 2131689683;
    public static final int ic_close_black = 2131689684;
    public static final int ic_close_cir_black = 2131689685;
    public static final int ic_close_message_call = 2131689686;
    public static final int ic_close_pop = 2131689687;
    public static final int ic_close_red_package = 2131689688;
    public static final int ic_default_small_avatar = 2131689689;
    public static final int ic_del = 2131689690;
    public static final int ic_edit_close = 2131689691;
    public static final int ic_event_notification = 2131689692;
    public static final int ic_family_all = 2131689693;
    public static final int ic_family_custon = 2131689694;
    public static final int ic_family_mute = 2131689695;
    public static final int ic_float_voice = 2131689696;
    public static final int ic_header_icon = 2131689697;
    public static final int ic_ios_loading = 2131689698;
    public static final int ic_location_t = 2131689699;
    public static final int ic_message_all_read = 2131689700;
    public static final int ic_message_del = 2131689701;
    public static final int ic_new_version = 2131689702;
    public static final int ic_no_real_auth = 2131689703;
    /**
     * The name without a suffix sorts first, so it takes 2131689704. The suffixes _1 to _5 follow
     * at 2131689705 to 2131689709, and adding n to the base value gives _n for n from 1 to 5.
     */
    public static final int ic_open_red_package = 2131689704;
    public static final int ic_open_red_package_1 = 2131689705;
    public static final int ic_open_red_package_2 = 2131689706;
    public static final int ic_open_red_package_3 = 2131689707;
    public static final int ic_open_red_package_4 = 2131689708;
    public static final int ic_open_red_package_5 = 2131689709;
    public static final int ic_pop_recharge = 2131689710;
    public static final int ic_pop_recharge_close = 2131689711;
    public static final int ic_pop_recharge_select = 2131689712;
    public static final int ic_pop_recharge_unselect = 2131689713;
    public static final int ic_real_tip = 2131689715;
    public static final int ic_search = 2131689717;
    public static final int ic_search_empty = 2131689718;
    public static final int ic_share = 2131689719;
    public static final int ic_share_qq = 2131689720;
    public static final int ic_share_qq_zone = 2131689721;
    public static final int ic_share_wb = 2131689722;
    public static final int ic_share_wx = 2131689723;
    public static final int ic_share_wx_zone = 2131689724;
    public static final int ic_share_wx_zone_second = 2131689725;
    public static final int ic_stories = 2131689726;
    public static final int ic_switch_normal = 2131689727;
    public static final int ic_switch_selector = 2131689728;
    public static final int ic_take_photo = 2131689729;
    public static final int ic_true_avatar = 2131689730;
    public static final int ic_update_fly = 2131689731;
    public static final int ic_upload_avatar = 2131689732;
    public static final int ic_upload_get_coin = 2131689733;
    public static final int ic_version_update = 2131689734;
    public static final int ic_vip_call_tip = 2131689735;
    public static final int ic_wx = 2131689736;
    public static final int ic_zxb = 2131689737;
    /**
     * The ico_ names sort after ic_zxb and before every icon_ name because '_' (95) is lower than
     * 'o' (111) and 'n' (110). The values stay consecutive across both prefix changes: 2131689737,
     * 2131689738, 2131689739, 2131689740.
     */
    public static final int ico_voice_close_2x = 2131689738;
    public static final int ico_voice_open_2x = 2131689739;
    public static final int icon_accost_pop_select = 2131689740;
    public static final int icon_accost_pop_top_img = 2131689741;
    public static final int icon_accost_pop_unselect = 2131689742;
    /**
     * From icon_accost_pop_unselect at 2131689742 this value jumps three to 2131689745. The first
     * beauty-box field follows one above it.
     */
    public static final int icon_auth_carame = 2131689745;
    /**
     * The beauty-box block fills 136 fields on the 136 consecutive values 2131689746 to
     * 2131689881. Most features come as four ids in the order close_checked, close_normal,
     * open_checked, open_normal, because "close" sorts before "open" and "checked" before
     * "normal". For angle, base + 0, 1, 2 and 3 give those four ids.
     */
    public static final int icon_beauty_box_angle_close_checked = 2131689746;
    public static final int icon_beauty_box_angle_close_normal = 2131689747;
    public static final int icon_beauty_box_angle_open_checked = 2131689748;
    public static final int icon_beauty_box_angle_open_normal = 2131689749;
    public static final int icon_beauty_box_brow_height_close_checked = 2131689750;
    public static final int icon_beauty_box_brow_height_close_normal = 2131689751;
    public static final int icon_beauty_box_brow_height_open_checked = 2131689752;
    public static final int icon_beauty_box_brow_height_open_normal = 2131689753;
    public static final int icon_beauty_box_brow_space_close_checked = 2131689754;
    public static final int icon_beauty_box_brow_space_close_normal = 2131689755;
    public static final int icon_beauty_box_brow_space_open_checked = 2131689756;
    public static final int icon_beauty_box_brow_space_open_normal = 2131689757;
    public static final int icon_beauty_box_brow_thick_close_checked = 2131689758;
    public static final int icon_beauty_box_brow_thick_close_normal = 2131689759;
    public static final int icon_beauty_box_brow_thick_open_checked = 2131689760;
    public static final int icon_beauty_box_brow_thick_open_normal = 2131689761;
    public static final int icon_beauty_box_buffing_close_checked = 2131689762;
    public static final int icon_beauty_box_buffing_close_normal = 2131689763;
    public static final int icon_beauty_box_buffing_open_checked = 2131689764;
    public static final int icon_beauty_box_buffing_open_normal = 2131689765;
    public static final int icon_beauty_box_cheek_bones_close_checked = 2131689766;
    public static final int icon_beauty_box_cheek_bones_close_normal = 2131689767;
    public static final int icon_beauty_box_cheek_bones_open_checked = 2131689768;
    public static final int icon_beauty_box_cheek_bones_open_normal = 2131689769;
    public static final int icon_beauty_box_chin_close_checked = 2131689770;
    public static final int icon_beauty_box_chin_close_normal = 2131689771;
    public static final int icon_beauty_box_chin_open_checked = 2131689772;
    public static final int icon_beauty_box_chin_open_normal = 2131689773;
    public static final int icon_beauty_box_color_close_checked = 2131689774;
    public static final int icon_beauty_box_color_close_normal = 2131689775;
    public static final int icon_beauty_box_color_open_checked = 2131689776;
    public static final int icon_beauty_box_color_open_normal = 2131689777;
    public static final int icon_beauty_box_dark_circles_close_checked = 2131689778;
    public static final int icon_beauty_box_dark_circles_close_normal = 2131689779;
    public static final int icon_beauty_box_dark_circles_open_checked = 2131689780;
    public static final int icon_beauty_box_dark_circles_open_normal = 2131689781;
    public static final int icon_beauty_box_distance_close_checked = 2131689782;
    public static final int icon_beauty_box_distance_close_normal = 2131689783;
    public static final int icon_beauty_box_distance_open_checked = 2131689784;
    public static final int icon_beauty_box_distance_open_normal = 2131689785;
    /**
     * enlarge_eye_level takes 2131689786 to 2131689789. That is ten groups of four past the start
     * of the block: 2131689746 + 40 = 2131689786.
     */
    public static final int icon_beauty_box_enlarge_eye_level_close_checked = 2131689786;
    public static final int icon_beauty_box_enlarge_eye_level_close_normal = 2131689787;
    public static final int icon_beauty_box_enlarge_eye_level_open_checked = 2131689788;
    public static final int icon_beauty_box_enlarge_eye_level_open_normal = 2131689789;
    public static final int icon_beauty_box_eye_height_close_checked = 2131689790;
    public static final int icon_beauty_box_eye_height_close_normal = 2131689791;
    public static final int icon_beauty_box_eye_height_open_checked = 2131689792;
    public static final int icon_beauty_box_eye_height_open_normal = 2131689793;
    public static final int icon_beauty_box_eye_lid_close_checked = 2131689794;
    public static final int icon_beauty_box_eye_lid_close_normal = 2131689795;
    public static final int icon_beauty_box_eye_lid_open_checked = 2131689796;
    public static final int icon_beauty_box_eye_lid_open_normal = 2131689797;
    public static final int icon_beauty_box_eyes_bright_close_checked = 2131689798;
    public static final int icon_beauty_box_eyes_bright_close_normal = 2131689799;
    public static final int icon_beauty_box_eyes_bright_open_checked = 2131689800;
    public static final int icon_beauty_box_eyes_bright_open_normal = 2131689801;
    public static final int icon_beauty_box_face_cheekthin_level_close_checked = 2131689802;
    public static final int icon_beauty_box_face_cheekthin_level_close_normal = 2131689803;
    public static final int icon_beauty_box_face_cheekthin_level_open_checked = 2131689804;
    public static final int icon_beauty_box_face_cheekthin_level_open_normal = 2131689805;
    public static final int icon_beauty_box_face_little_close_checked = 2131689806;
    public static final int icon_beauty_box_face_little_close_normal = 2131689807;
    public static final int icon_beauty_box_face_little_open_checked = 2131689808;
    public static final int icon_beauty_box_face_little_open_normal = 2131689809;
    public static final int icon_beauty_box_face_narrow_close_checked = 2131689810;
    public static final int icon_beauty_box_face_narrow_close_normal = 2131689811;
    public static final int icon_beauty_box_face_narrow_open_checked = 2131689812;
    public static final int icon_beauty_box_face_narrow_open_normal = 2131689813;
    public static final int icon_beauty_box_face_short_close_checked = 2131689814;
    public static final int icon_beauty_box_face_short_close_normal = 2131689815;
    public static final int icon_beauty_box_face_short_open_checked = 2131689816;
    public static final int icon_beauty_box_face_short_open_normal = 2131689817;
    public static final int icon_beauty_box_face_three_close_checked = 2131689818;
    public static final int icon_beauty_box_face_three_close_normal = 2131689819;
    public static final int icon_beauty_box_face_three_open_checked = 2131689820;
    public static final int icon_beauty_box_face_three_open_normal = 2131689821;
    /**
     * face_v sorts after face_three because 'v' comes after 't'. Its four ids are 2131689822 to
     * 2131689825.
     */
    public static final int icon_beauty_box_face_v_close_checked = 2131689822;
    public static final int icon_beauty_box_face_v_close_normal = 2131689823;
    public static final int icon_beauty_box_face_v_open_checked = 2131689824;
    public static final int icon_beauty_box_face_v_open_normal = 2131689825;
    public static final int icon_beauty_box_forehead_close_checked = 2131689826;
    public static final int icon_beauty_box_forehead_close_normal = 2131689827;
    public static final int icon_beauty_box_forehead_open_checked = 2131689828;
    public static final int icon_beauty_box_forehead_open_normal = 2131689829;
    public static final int icon_beauty_box_lip_thick_close_checked = 2131689830;
    public static final int icon_beauty_box_lip_thick_close_normal = 2131689831;
    public static final int icon_beauty_box_lip_thick_open_checked = 2131689832;
    public static final int icon_beauty_box_lip_thick_open_normal = 2131689833;
    public static final int icon_beauty_box_lower_jaw_close_checked = 2131689834;
    public static final int icon_beauty_box_lower_jaw_close_normal = 2131689835;
    public static final int icon_beauty_box_lower_jaw_open_checked = 2131689836;
    public static final int icon_beauty_box_lower_jaw_open_normal = 2131689837;
    public static final int icon_beauty_box_mouth_bones_close_normal = 2131689838;
    public static final int icon_beauty_box_mouth_close_checked = 2131689839;
    public static final int icon_beauty_box_mouth_open_checked = 2131689840;
    public static final int icon_beauty_box_mouth_open_normal = 2131689841;
    public static final int icon_beauty_box_open_eyes_close_checked = 2131689842;
    public static final int icon_beauty_box_open_eyes_close_normal = 2131689843;
    public static final int icon_beauty_box_open_eyes_open_checked = 2131689844;
    public static final int icon_beauty_box_open_eyes_open_normal = 2131689845;
    public static final int icon_beauty_box_proboscis_close_checked = 2131689846;
    public static final int icon_beauty_box_proboscis_close_normal = 2131689847;
    public static final int icon_beauty_box_proboscis_open_checked = 2131689848;
    public static final int icon_beauty_box_proboscis_open_normal = 2131689849;
    public static final int icon_beauty_box_red_close_checked = 2131689850;
    public static final int icon_beauty_box_red_close_normal = 2131689851;
    public static final int icon_beauty_box_red_open_checked = 2131689852;
    public static final int icon_beauty_box_red_open_normal = 2131689853;
    public static final int icon_beauty_box_round_eye_level_close_checked = 2131689854;
    public static final int icon_beauty_box_round_eye_level_close_normal = 2131689855;
    public static final int icon_beauty_box_round_eye_level_open_checked = 2131689856;
    public static final int icon_beauty_box_round_eye_level_open_normal = 2131689857;
    public static final int icon_beauty_box_sharpen_close_checked = 2131689858;
    public static final int icon_beauty_box_sharpen_close_normal = 2131689859;
    public static final int icon_beauty_box_sharpen_open_checked = 2131689860;
    public static final int icon_beauty_box_sharpen_open_normal = 2131689861;
    public static final int icon_beauty_box_shrinking_close_checked = 2131689862;
    public static final int icon_beauty_box_shrinking_close_normal = 2131689863;
    public static final int icon_beauty_box_shrinking_open_checked = 2131689864;
    public static final int icon_beauty_box_shrinking_open_normal = 2131689865;
    public static final int icon_beauty_box_smile_close_checked = 2131689866;
    public static final int icon_beauty_box_smile_close_normal = 2131689867;
    public static final int icon_beauty_box_smile_open_checked = 2131689868;
    public static final int icon_beauty_box_smile_open_normal = 2131689869;
    public static final int icon_beauty_box_teeth_close_checked = 2131689870;
    public static final int icon_beauty_box_teeth_close_normal = 2131689871;
    public static final int icon_beauty_box_teeth_open_checked = 2131689872;
    public static final int icon_beauty_box_teeth_open_normal = 2131689873;
    public static final int icon_beauty_box_thin_nose_close_checked = 2131689874;
    public static final int icon_beauty_box_thin_nose_close_normal = 2131689875;
    public static final int icon_beauty_box_thin_nose_open_checked = 2131689876;
    public static final int icon_beauty_box_thin_nose_open_normal = 2131689877;
    public static final int icon_beauty_box_wrinkle_close_checked = 2131689878;
    public static final int icon_beauty_box_wrinkle_close_normal = 2131689879;
    public static final int icon_beauty_box_wrinkle_open_checked = 2131689880;
    public static final int icon_beauty_box_wrinkle_open_normal = 2131689881;
    /**
     * contrast follows the last box id, 2131689881, at 2131689882. "icon_beauty_f" sorts after
     * "icon_beauty_box" because 'f' is greater than 'b'.
     */
    public static final int icon_beauty_face_contrast = 2131689882;
    /**
     * The filter names each end in _1 except cancel. The six ids from 2131689883 to 2131689888 are
     * consecutive in the text order bailiang, cancel, fennen, lengsediao, natural, texture.
     */
    public static final int icon_beauty_filter_bailiang_1 = 2131689883;
    public static final int icon_beauty_filter_cancel = 2131689884;
    public static final int icon_beauty_filter_fennen_1 = 2131689885;
    public static final int icon_beauty_filter_lengsediao_1 = 2131689886;
    public static final int icon_beauty_filter_natural_1 = 2131689887;
    public static final int icon_beauty_filter_texture_gray_1 = 2131689888;
    /**
     * The body block holds seven features with four ids each: 28 fields on the consecutive values
     * 2131689889 to 2131689916. 2131689916 - 2131689889 = 27, which matches 28 values with no gap.
     */
    public static final int icon_body_hip_close_checked = 2131689889;
    public static final int icon_body_hip_close_normal = 2131689890;
    public static final int icon_body_hip_open_checked = 2131689891;
    public static final int icon_body_hip_open_normal = 2131689892;
    public static final int icon_body_little_head_close_checked = 2131689893;
    public static final int icon_body_little_head_close_normal = 2131689894;
    public static final int icon_body_little_head_open_checked = 2131689895;
    public static final int icon_body_little_head_open_normal = 2131689896;
    public static final int icon_body_shoulder_close_checked = 2131689897;
    public static final int icon_body_shoulder_close_normal = 2131689898;
    public static final int icon_body_shoulder_open_checked = 2131689899;
    public static final int icon_body_shoulder_open_normal = 2131689900;
    public static final int icon_body_slimming_close_checked = 2131689901;
    public static final int icon_body_slimming_close_normal = 2131689902;
    public static final int icon_body_slimming_open_checked = 2131689903;
    public static final int icon_body_slimming_open_normal = 2131689904;
    public static final int icon_body_stovepipe_close_checked = 2131689905;
    public static final int icon_body_stovepipe_close_normal = 2131689906;
    public static final int icon_body_stovepipe_open_checked = 2131689907;
    public static final int icon_body_stovepipe_open_normal = 2131689908;
    public static final int icon_body_thin_leg_close_checked = 2131689909;
    public static final int icon_body_thin_leg_close_normal = 2131689910;
    public static final int icon_body_thin_leg_open_checked = 2131689911;
    public static final int icon_body_thin_leg_open_normal = 2131689912;
    public static final int icon_body_waist_close_checked = 2131689913;
    public static final int icon_body_waist_close_normal = 2131689914;
    public static final int icon_body_waist_open_checked = 2131689915;
    public static final int icon_body_waist_open_normal = 2131689916;
    /**
     * Two above the last body id, 2131689916, so the body block ends one value before this run
     * picks up.
     */
    public static final int icon_call_card_min = 2131689918;
    /**
     * The red and red0 ids are adjacent at 2131689924 and 2131689925. The shorter name sorts
     * first, so the 0 suffix lands one above the plain name.
     */
    public static final int icon_choose_red = 2131689924;
    public static final int icon_choose_red0 = 2131689925;
    public static final int icon_cmd_free = 2131689927;
    public static final int icon_cmd_new_people = 2131689928;
    public static final int icon_comment = 2131689929;
    public static final int icon_comment_dark = 2131689930;
    public static final int icon_common_empty = 2131689931;
    public static final int icon_control_none = 2131689932;
    public static final int icon_control_recover = 2131689933;
    public static final int icon_default_avatar = 2131689934;
    public static final int icon_default_boy = 2131689935;
    public static final int icon_default_girl = 2131689936;
    /**
     * This name is used as spelled. It sorts after icon_default_girl because "icon_defaul" is
     * followed by 'y', which is greater than 't'.
     */
    public static final int icon_defauly_girl_avator = 2131689937;
    public static final int icon_everyday_money = 2131689941;
    public static final int icon_float_video = 2131689944;
    public static final int icon_float_voice = 2131689945;
    public static final int icon_home_attention0 = 2131689947;
    public static final int icon_home_attention1 = 2131689948;
    public static final int icon_hot = 2131689950;
    public static final int icon_join_hot_talk = 2131689956;
    public static final int icon_live_camera_change = 2131689958;
    /**
     * The eighteen makeup ids run from 2131689960 to 2131689977. 2131689977 - 2131689960 = 17, so
     * every combination sits on a consecutive value in alphabetical name order.
     */
    public static final int icon_makeup_combination_age = 2131689960;
    public static final int icon_makeup_combination_bored_cat = 2131689961;
    public static final int icon_makeup_combination_charming = 2131689962;
    public static final int icon_makeup_combination_daisy = 2131689963;
    public static final int icon_makeup_combination_early_autumn = 2131689964;
    public static final int icon_makeup_combination_girl = 2131689965;
    public static final int icon_makeup_combination_harbour_wind = 2131689966;
    public static final int icon_makeup_combination_mermaid = 2131689967;
    public static final int icon_makeup_combination_neighbor_girl = 2131689968;
    public static final int icon_makeup_combination_occident = 2131689969;
    public static final int icon_makeup_combination_paper_cranes = 2131689970;
    public static final int icon_makeup_combination_purple_rhyme = 2131689971;
    public static final int icon_makeup_combination_red_maple = 2131689972;
    public static final int icon_makeup_combination_rose = 2131689973;
    public static final int icon_makeup_combination_sexy = 2131689974;
    public static final int icon_makeup_combination_supermodel = 2131689975;
    public static final int icon_makeup_combination_sweet = 2131689976;
    public static final int icon_makeup_combination_warm_winter = 2131689977;
    public static final int icon_mine_trend_auth = 2131689981;
    public static final int icon_mine_trend_delete = 2131689982;
    public static final int icon_mine_trend_jujue = 2131689983;
    public static final int icon_mine_trend_tongg = 2131689984;
    public static final int icon_more = 2131689985;
    public static final int icon_more_pics = 2131689986;
    public static final int icon_moren = 2131689987;
    public static final int icon_name_input_tip = 2131689990;
    public static final int icon_official = 2131689995;
    /**
     * This field is 13 above icon_official (2131690008 - 2131689995). Code that steps between
     * these two by a fixed amount would land on values no field here holds.
     */
    public static final int icon_real_people = 2131690008;
    public static final int icon_rect_default_boy = 2131690009;
    public static final int icon_rect_default_girl = 2131690010;
    public static final int icon_shenhe = 2131690015;
    public static final int icon_sticker_cat_sparks = 2131690020;
    public static final int icon_sticker_fashi = 2131690021;
    public static final int icon_sticker_sdlr = 2131690022;
    public static final int icon_sticker_sdlu = 2131690023;
    public static final int icon_talk_jing = 2131690035;
    /**
     * The eighteen icon_trend_ fields take the consecutive values 2131690036 to 2131690053. The
     * item_gift id is one below item_gift_gray, because a shorter prefix sorts first.
     */
    public static final int icon_trend_item_gift = 2131690036;
    public static final int icon_trend_item_gift_gray = 2131690037;
    public static final int icon_trend_jionin = 2131690038;
    public static final int icon_trend_like_normal = 2131690039;
    public static final int icon_trend_like_selector = 2131690040;
    public static final int icon_trend_more = 2131690041;
    public static final int icon_trend_notice = 2131690042;
    public static final int icon_trend_publish = 2131690043;
    public static final int icon_trend_send_pic = 2131690044;
    public static final int icon_trend_send_video = 2131690045;
    /**
     * The 0 and 1 suffixes form adjacent pairs: attent0 and attent1 at 2131690046 and 2131690047,
     * and like0 and like1 further down at 2131690051 and 2131690052. In each pair the 1 variant is
     * the 0 variant plus one.
     */
    public static final int icon_trend_slide_attent0 = 2131690046;
    public static final int icon_trend_slide_attent1 = 2131690047;
    public static final int icon_trend_slide_coment = 2131690048;
    public static final int icon_trend_slide_gift = 2131690049;
    public static final int icon_trend_slide_hi = 2131690050;
    public static final int icon_trend_slide_like0 = 2131690051;
    public static final int icon_trend_slide_like1 = 2131690052;
    public static final int icon_trend_slide_talk = 2131690053;
    public static final int icon_video_mask = 2131690055;
    public static final int icon_video_open = 2131690056;
    public static final int icon_video_play = 2131690057;
    public static final int icon_video_slide_on_line = 2131690059;
    public static final int icon_voice_open = 2131690064;
    public static final int img_title_gift_left = 2131690069;
    public static final int img_title_gift_right = 2131690070;
    public static final int light_then_gift_center = 2131690072;
    /**
     * ly03 and ly13 sort before every ly_ name because digits (48 to 57) are lower than '_' (95).
     * That gives 2131690073, 2131690074 and then 2131690075 for ly_bpqtt_img.
     */
    public static final int ly03_jz_bg_img = 2131690073;
    public static final int ly13_jz_redxq_icon = 2131690074;
    public static final int ly_bpqtt_img = 2131690075;
    public static final int ly_djts_01_icon = 2131690076;
    public static final int ly_djts_bg_img = 2131690077;
    public static final int ly_djts_gx_png = 2131690078;
    public static final int ly_dt_bf_icon = 2131690080;
    public static final int ly_gb_icon = 2131690081;
    public static final int ly_gq_szzx_png = 2131690082;
    public static final int ly_gz_bt_png = 2131690085;
    public static final int ly_gz_bt_png2 = 2131690086;
    public static final int ly_gz_yw_icon = 2131690090;
    public static final int ly_home_wsq = 2131690092;
    public static final int ly_jz_red_gold_icon = 2131690094;
    public static final int ly_jzmfql_chpt_img = 2131690098;
    public static final int ly_rz_red_img = 2131690102;
    public static final int ly_wwjg_icon = 2131690108;
    public static final int ly_wwjg_jt_icon = 2131690109;
    public static final int ly_xx_wxz_icon = 2131690110;
    public static final int ly_xx_xz_icon = 2131690111;
    public static final int ly_zxb_hg_png = 2131690114;
    /**
     * The twelve charm ids, _11 to _51, then big_1 to big_51, then level_1, take 2131690115 to
     * 2131690126. level_1 minus _11 is 11, which confirms there is no gap across the three
     * sub-runs.
     */
    public static final int mine_bg_charm_11 = 2131690115;
    public static final int mine_bg_charm_21 = 2131690116;
    public static final int mine_bg_charm_31 = 2131690117;
    public static final int mine_bg_charm_41 = 2131690118;
    public static final int mine_bg_charm_51 = 2131690119;
    public static final int mine_bg_charm_big_1 = 2131690120;
    public static final int mine_bg_charm_big_11 = 2131690121;
    public static final int mine_bg_charm_big_21 = 2131690122;
    public static final int mine_bg_charm_big_31 = 2131690123;
    public static final int mine_bg_charm_big_41 = 2131690124;
    public static final int mine_bg_charm_big_51 = 2131690125;
    public static final int mine_bg_charm_level_1 = 2131690126;
    /**
     * This value jumps three from mine_bg_charm_level_1 (2131690129 - 2131690126).
     * mine_bg_sing_in_day then jumps two more, to 2131690131.
     */
    public static final int mine_bg_real_auth_new = 2131690129;
    public static final int mine_bg_sing_in_day = 2131690131;
    public static final int mine_ic_auth_card_back = 2131690136;
    public static final int mine_ic_auth_card_font = 2131690137;
    public static final int mine_ic_auth_face = 2131690138;
    public static final int mine_ic_card_back = 2131690145;
    public static final int mine_ic_card_font = 2131690146;
    public static final int mine_ic_card_tip = 2131690147;
    /**
     * mine_icon_ sorts after mine_ic_card_tip because '_' is lower than 'o'. The value jumps 31,
     * from 2131690147 to 2131690178.
     */
    public static final int mine_icon_accost = 2131690178;
    public static final int mine_vip_open = 2131690184;
    public static final int mine_vip_recharge = 2131690185;
    public static final int noble_ic_del = 2131690189;
    /**
     * The four notice ids run from 2131690190 to 2131690193, one above noble_ic_del at 2131690189.
     * bg_1 + (n - 1) gives bg_n for n from 1 to 4.
     */
    public static final int noble_notice_bg_1 = 2131690190;
    public static final int noble_notice_bg_2 = 2131690191;
    public static final int noble_notice_bg_3 = 2131690192;
    public static final int noble_notice_bg_4 = 2131690193;
    /**
     * The thirteen ocr ids fill 2131690194 to 2131690206 with no gap. "ocr_idcad_back_default" is
     * spelled as it stands, and it still sorts before ocr_idcard_front_default because 'd' is
     * lower than 'r' at the fifth letter after the prefix.
     */
    public static final int ocr_black_close = 2131690194;
    public static final int ocr_close_shark = 2131690195;
    public static final int ocr_do_take_picture = 2131690196;
    public static final int ocr_guide_face = 2131690197;
    public static final int ocr_idcad_back_default = 2131690198;
    public static final int ocr_idcard_front_default = 2131690199;
    public static final int ocr_open_shark = 2131690200;
    public static final int ocr_photo_close = 2131690201;
    public static final int ocr_photo_rect = 2131690202;
    public static final int ocr_take_photo_confirm = 2131690203;
    public static final int ocr_take_photo_icon = 2131690204;
    public static final int ocr_take_photo_require = 2131690205;
    public static final int ocr_take_photo_retry = 2131690206;
    /**
     * pic_front_2x is three above ocr_take_photo_retry (2131690209 - 2131690206), and real_pop_del
     * adds three more to reach 2131690212.
     */
    public static final int pic_front_2x = 2131690209;
    public static final int real_pop_del = 2131690212;
    public static final int refresh_failed = 2131690213;
    public static final int refresh_finish = 2131690214;
    public static final int refresh_head_arrow = 2131690215;
    /**
     * The two-digit suffixes keep text order equal to number order: "09" sorts below "10", so
     * loading01 to loading12 take 2131690216 to 2131690227 in frame order. loadingN is loading01 +
     * (N - 1) for N from 1 to 12.
     */
    public static final int refresh_loading01 = 2131690216;
    public static final int refresh_loading02 = 2131690217;
    public static final int refresh_loading03 = 2131690218;
    public static final int refresh_loading04 = 2131690219;
    public static final int refresh_loading05 = 2131690220;
    public static final int refresh_loading06 = 2131690221;
    public static final int refresh_loading07 = 2131690222;
    public static final int refresh_loading08 = 2131690223;
    public static final int refresh_loading09 = 2131690224;
    public static final int refresh_loading10 = 2131690225;
    public static final int refresh_loading11 = 2131690226;
    public static final int refresh_loading12 = 2131690227;
    /**
     * pulling and release follow the loading frames because 'p' and 'r' sort after 'l'. They take
     * 2131690228 and 2131690229.
     */
    public static final int refresh_pulling = 2131690228;
    public static final int refresh_release = 2131690229;
    /**
     * From refresh_failed at 2131690213 to white_del at 2131690240 there are 28 fields on 28
     * consecutive values. Any index from 0 to 27 added to refresh_failed's value names a field in
     * this tail.
     */
    public static final int right_arrow = 2131690230;
    public static final int svga_player = 2131690231;
    public static final int toyger_title_bar_cancel = 2131690232;
    public static final int trend_ic_attention = 2131690233;
    public static final int trend_ic_report = 2131690234;
    public static final int trend_ic_wx = 2131690235;
    public static final int tv_not_avatar_hint_bg = 2131690236;
    public static final int vip_icon_bg = 2131690237;
    public static final int vip_sure = 2131690238;
    public static final int vip_tip_gift = 2131690239;
    /**
     * This is the highest value in the class. It stays 15793407 below Integer.MAX_VALUE
     * (2147483647), so every value here is a positive int, with no sign flip when it is stored or
     * compared as an int.
     */
    public static final int white_del = 2131690240;
}
