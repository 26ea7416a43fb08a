package com.evledor.app;

public final class R {

	public static final class string {
		public static final int umeng_common_download_notification_prefix = 2131493811;

		public static final int umeng_common_icon = 2131493820;

		public static final int umeng_common_info_interrupt = 2131493807;

		public static final int umeng_common_network_break_alert = 2131493815;

		public static final int umeng_common_patch_finish = 2131493818;

		public static final int umeng_common_pause_notification_prefix = 2131493812;

		public static final int umeng_common_silent_download_finish = 2131493819;

		public static final int umeng_common_start_download_notification = 2131493813;

		public static final int umeng_common_start_patch_notification = 2131493814;

		public static final int umeng_example_home_btn_plus = 2131493918;

		public static final int umeng_fb_back = 2131493770;

		public static final int umeng_fb_change_contact_title = 2131493773;

		public static final int umeng_fb_contact_email = 2131493787;

		public static final int umeng_fb_contact_info = 2131493774;

		public static final int umeng_fb_contact_info_hint = 2131493769;

		public static final int umeng_fb_contact_key_email = 2131493793;

		public static final int umeng_fb_contact_key_other = 2131493795;

		public static final int umeng_fb_contact_key_phone = 2131493794;

		public static final int umeng_fb_contact_key_qq = 2131493792;

		public static final int umeng_fb_contact_other = 2131493789;

		public static final int umeng_fb_contact_phone = 2131493788;

		public static final int umeng_fb_contact_qq = 2131493786;

		public static final int umeng_fb_contact_save = 2131493781;

		public static final int umeng_fb_count_down = 2131493801;

		public static final int umeng_fb_feedback = 2131493780;

		public static final int umeng_fb_no_record_permission = 2131493803;

		public static final int umeng_fb_notification_content_formatter_multiple_msg = 2131493779;

		public static final int umeng_fb_notification_content_formatter_single_msg = 2131493778;

		public static final int umeng_fb_notification_ticker_text = 2131493777;

		public static final int umeng_fb_please_select_picture = 2131493804;

		public static final int umeng_fb_press_speech = 2131493796;

		public static final int umeng_fb_record_fail = 2131493802;

		public static final int umeng_fb_record_time_short = 2131493800;

		public static final int umeng_fb_release_cancel = 2131493798;

		public static final int umeng_fb_release_send = 2131493797;

		public static final int umeng_fb_reply_content_default = 2131493776;

		public static final int umeng_fb_send = 2131493775;

		public static final int umeng_fb_send_fail = 2131493790;

		public static final int umeng_fb_sending = 2131493791;

		public static final int umeng_fb_slide_up_cancel = 2131493799;

		public static final int umeng_fb_time_minutes_ago = 2131493783;

		public static final int umeng_fb_time_pre_year_format = 2131493785;

		public static final int umeng_fb_time_right_now = 2131493782;

		public static final int umeng_fb_time_this_year_format = 2131493784;

		public static final int umeng_fb_title = 2131493771;

		public static final int umeng_fb_write_contact_title = 2131493772;

		public static final int umeng_socialize_back = 2131493873;

		public static final int umeng_socialize_comment = 2131493871;

		public static final int umeng_socialize_comment_detail = 2131493872;

		public static final int umeng_socialize_cancel_btn_str = 2131493921;

		public static final int umeng_socialize_content_hint = 2131493920;

		public static final int umeng_socialize_friends = 2131493875;

		public static final int umeng_socialize_img_des = 2131493923;

		public static final int umeng_socialize_laiwang_default_content = 2131493855;

		public static final int umeng_socialize_login = 2131493886;

		public static final int umeng_socialize_login_qq = 2131493885;

		public static final int umeng_socialize_msg_hor = 2131493881;

		public static final int umeng_socialize_msg_min = 2131493880;

		public static final int umeng_socialize_msg_sec = 2131493879;

		public static final int umeng_socialize_near_At = 2131493874;

		public static final int umeng_socialize_network_break_alert = 2131493870;

		public static final int umeng_socialize_send = 2131493876;

		public static final int umeng_socialize_send_btn_str = 2131493922;

		public static final int umeng_socialize_share = 2131493924;

		public static final int umeng_socialize_share_content = 2131493884;

		public static final int umeng_socialize_text_add_custom_platform = 2131493917;

		public static final int umeng_socialize_text_authorize = 2131493888;

		public static final int umeng_socialize_text_choose_account = 2131493887;

		public static final int umeng_socialize_text_comment_hint = 2131493892;

		public static final int umeng_socialize_text_douban_key = 2131493914;

		public static final int umeng_socialize_text_friend_list = 2131493893;

		public static final int umeng_socialize_text_laiwang_dynamic_key = 2131493854;

		public static final int umeng_socialize_text_laiwang_key = 2131493853;

		public static final int umeng_socialize_text_loading_message = 2131493908;

		public static final int umeng_socialize_text_login_fail = 2131493891;

		public static final int umeng_socialize_text_qq_key = 2131493911;

		public static final int umeng_socialize_text_qq_zone_key = 2131493912;

		public static final int umeng_socialize_text_renren_key = 2131493913;

		public static final int umeng_socialize_text_sina_key = 2131493910;

		public static final int umeng_socialize_text_tencent_key = 2131493909;

		public static final int umeng_socialize_text_tencent_no_connection = 2131493895;

		public static final int umeng_socialize_text_tencent_no_install = 2131493898;

		public static final int umeng_socialize_text_tencent_oauth_login_fail = 2131493896;

		public static final int umeng_socialize_text_tencent_version_no_match = 2131493897;

		public static final int umeng_socialize_text_ucenter = 2131493890;

		public static final int umeng_socialize_text_unauthorize = 2131493889;

		public static final int umeng_socialize_text_visitor = 2131493894;

		public static final int umeng_socialize_text_waitting = 2131493899;

		public static final int umeng_socialize_text_waitting_message = 2131493907;

		public static final int umeng_socialize_text_waitting_qq = 2131493904;

		public static final int umeng_socialize_text_waitting_qzone = 2131493905;

		public static final int umeng_socialize_text_waitting_redirect = 2131493906;

		public static final int umeng_socialize_text_waitting_share = 2131493919;

		public static final int umeng_socialize_text_waitting_weixin = 2131493900;

		public static final int umeng_socialize_text_waitting_weixin_circle = 2131493901;

		public static final int umeng_socialize_text_waitting_yixin = 2131493902;

		public static final int umeng_socialize_text_waitting_yixin_circle = 2131493903;

		public static final int umeng_socialize_text_weixin_circle_key = 2131493916;

		public static final int umeng_socialize_text_weixin_key = 2131493915;

		public static final int umeng_socialize_tip_blacklist = 2131493877;

		public static final int umeng_socialize_tip_loginfailed = 2131493878;

		public static final int umeng_socialize_ucenter_login_title_guide = 2131493882;

		public static final int umeng_socialize_ucenter_login_title_platform = 2131493883;

		public static final int unknown = 2131493351;

		public static final int update_nickname_get_rondom_nick_fail = 2131493270;

		public static final int update_nickname_tip_cant_include_blank = 2131493266;

		public static final int update_nickname_tip_cantnull = 2131493265;

		public static final int update_nickname_update_fail = 2131493271;

		public static final int update_nickname_update_fail_dup = 2131493268;

		public static final int update_nickname_update_fail_invalid = 2131493269;

		public static final int update_nickname_update_success = 2131493267;

		public static final int update_password_btn_finish_update = 2131493254;

		public static final int update_password_input_incomplete = 2131493261;

		public static final int update_password_label_new_password = 2131493252;

		public static final int update_password_label_new_password_again = 2131493253;

		public static final int update_password_label_old_password = 2131493251;

		public static final int update_password_new_password_diffirent = 2131493256;

		public static final int update_password_update_fail = 2131493259;

		public static final int update_password_update_fail_old_pwd_err = 2131493260;

		public static final int update_password_update_success = 2131493258;

		public static final int update_password_verify_code_fail = 2131493257;

		public static final int update_password_verify_code_mobile_empty = 2131493255;

		public static final int update_remark_tip_cant_include_blank = 2131493276;

		public static final int update_remark_tip_cantnull = 2131493275;

		public static final int update_remark_tip_over_limit = 2131493277;

		public static final int update_remark_update_fail = 2131493280;

		public static final int update_remark_update_fail_invalid = 2131493279;

		public static final int update_remark_update_success = 2131493278;

		public static final int upload_head_image_wait = 2131493120;

		public static final int upload_head_portriat_fail = 2131493235;

		public static final int upload_head_portriat_processing = 2131493234;

		public static final int upload_head_portriat_sucess = 2131493236;

		public static final int upload_head_portriat_tips = 2131493238;

		public static final int upload_picture_fail = 2131493401;

		public static final int user_agreement = 2131493337;

		public static final int user_gender_female = 2131493113;

		public static final int user_gender_male = 2131493112;

		public static final int user_leave_office = 2131493442;

		public static final int verify_code_empty_tips = 2131493140;

		public static final int veryfi_code_send_success_prompt = 2131493005;

		public static final int view_message_bar_send = 2131492870;

		public static final int view_message_bar_voice_speak = 2131492871;

		public static final int view_message_bar_voice_speak_end = 2131492872;

		public static final int visit_user_number = 2131493732;

		public static final int voice_dialog_cancel_send = 2131492941;

		public static final int voice_dialog_collect = 2131492940;

		public static final int voice_dialog_time_short = 2131492942;

		public static final int voice_length = 2131492920;

		public static final int vote_all_reply = 2131493737;

		public static final int vote_edit_hint_blue = 2131493746;

		public static final int vote_edit_hint_red = 2131493745;

		public static final int vote_hot_reply = 2131493736;

		public static final int vote_input_reply = 2131493748;

		public static final int vote_know_more = 2131493738;

		public static final int vote_my_reply = 2131493735;

		public static final int vote_repeat_vote_info = 2131493747;

		public static final int vote_s = 2131493740;

		public static final int vote_support = 2131493741;

		public static final int vote_support_blue = 2131493743;

		public static final int vote_support_prefix = 2131493744;

		public static final int vote_support_red = 2131493742;

		public static final int vote_v = 2131493739;

		public static final int weixin_uninstall = 2131493100;

		public static final int whatsapp_content = 2131493932;

		public static final int whatsapp_no_client = 2131493931;

		public static final int whatsapp_no_content = 2131493933;

		public static final int whatsapp_showword = 2131493930;

		public static final int xlistview_footer_hint_normal = 2131493420;

		public static final int xlistview_footer_hint_ready = 2131493422;

		public static final int xlistview_footer_refresh_title = 2131493421;

		public static final int xlistview_header_hint_loading = 2131493417;

		public static final int xlistview_header_hint_normal = 2131493415;

		public static final int xlistview_header_hint_ready = 2131493416;

		public static final int xlistview_header_hint_success = 2131493418;

		public static final int xlistview_header_last_time = 2131493419;

		public static final int year_string = 2131492991;

		public static final int ynote_content = 2131493936;

		public static final int ynote_no_client = 2131493935;

		public static final int ynote_no_content = 2131493937;

		public static final int ynote_showword = 2131493934;

		public static final int your_current_location = 2131493385;

		public static final int your_search_hot_factory = 2131493386;
	}

	public static final class style {
		public static final int Animations = 2131558437;

		public static final int AppBaseTheme = 2131558417;

		public static final int AppFadeTheme = 2131558419;

		public static final int AppTheme = 2131558418;

		public static final int CustomCirclePageIndicator = 2131558455;

		public static final int CustomLinePageIndicator = 2131558454;

		public static final int CustomTabPageIndicator = 2131558456;

		public static final int CustomTabPageIndicator_Text = 2131558457;

		public static final int CustomTitlePageIndicator = 2131558453;

		public static final int CustomUnderlinePageIndicator = 2131558458;

		public static final int Dialog_Fullscreen = 2131558415;

		public static final int MainActivityTheme = 2131558420;

		public static final int Notitle_Fullscreen = 2131558416;

		public static final int RcDialog = 2131558401;

		public static final int RcTheme = 2131558400;

		public static final int RcTheme_ActionBar = 2131558402;

		public static final int RcTheme_ActionBar_Back = 2131558406;

		public static final int RcTheme_ActionBar_Button = 2131558403;

		public static final int RcTheme_ActionBar_Logo = 2131558405;

		public static final int RcTheme_ActionBar_Title = 2131558404;

		public static final int RcTheme_Setting = 2131558407;

		public static final int RcTheme_Setting_HighLight = 2131558409;

		public static final int RcTheme_Setting_Submit = 2131558408;

		public static final int RcTheme_Toolbar = 2131558410;

		public static final int ShareYYBTextStyle = 2131558435;

		public static final int StyledIndicators = 2131558452;

		public static final int TextAppearance_TabPageIndicator = 2131558481;

		public static final int Theme_PageIndicatorDefaults = 2131558478;

		public static final int Theme_Translucent = 2131558425;

		public static final int Theme_UMDefault = 2131558474;

		public static final int Theme_UMDialog = 2131558473;

		public static final int UpdateListActivityTheme = 2131558433;

		public static final int Widget = 2131558479;

		public static final int Widget_IconPageIndicator = 2131558482;

		public static final int Widget_TabPageIndicator = 2131558480;

		public static final int activityTranslucent = 2131558430;

		public static final int animationActivity = 2131558431;

		public static final int anim_alpha = 2131558423;

		public static final int common_inputbox = 2131558450;

		public static final int dialog = 2131558426;

		public static final int dialogWindowAnim = 2131558460;

		public static final int dialog_style_bottom = 2131558459;

		public static final int fadeAnimationActivity = 2131558432;

		public static final int forget_password_input = 2131558448;

		public static final int lan_DialogWindowAnim = 2131558412;

		public static final int list_plugin = 2131558428;

		public static final int login_account_input = 2131558441;

		public static final int login_label = 2131558443;

		public static final int login_password_input = 2131558442;

		public static final int logindialog = 2131558429;

		public static final int loginrichdialog = 2131558439;

		public static final int notDimdialog = 2131558427;

		public static final int notitleDialog = 2131558414;

		public static final int p_my_relative_text = 2131558436;

		public static final int peep_list_title = 2131558451;

		public static final int picture = 2131558424;

		public static final int popWindowStyle = 2131558440;

		public static final int progressBar_webview = 2131558422;

		public static final int register_input = 2131558444;

		public static final int register_label = 2131558447;

		public static final int register_password_input = 2131558446;

		public static final int register_verify_code_input = 2131558445;

		public static final int report_view = 2131558421;

		public static final int scrshot_dlg_style = 2131558411;

		public static final int snapshotDialogWindowAnim = 2131558413;

		public static final int starRatingBar = 2131558462;

		public static final int starRatingBarBig = 2131558461;

		public static final int startPopWindowStyle = 2131558434;

		public static final int translucent = 2131558438;

		public static final int umeng_fb_image_dialog_anim = 2131558464;

		public static final int umeng_fb_speech_dialog_style = 2131558463;

		public static final int umeng_socialize_action_bar_item_im = 2131558466;

		public static final int umeng_socialize_action_bar_item_tv = 2131558467;

		public static final int umeng_socialize_action_bar_itemlayout = 2131558465;

		public static final int umeng_socialize_dialog_anim_fade = 2131558471;

		public static final int umeng_socialize_dialog_animations = 2131558470;

		public static final int umeng_socialize_divider = 2131558475;

		public static final int umeng_socialize_edit_padding = 2131558477;

		public static final int umeng_socialize_list_item = 2131558476;

		public static final int umeng_socialize_popup_dialog = 2131558469;

		public static final int umeng_socialize_popup_dialog_anim = 2131558468;

		public static final int umeng_socialize_shareboard_animation = 2131558472;

		public static final int update_nickname_input = 2131558449;
	}

	public static final class styleable {
		public static final int[] AsyncImageView = { 2130771968, 2130771969,
				2130771970, 2130771989, 2130771990 };

		public static final int AsyncImageView_defDrawable = 4;

		public static final int AsyncImageView_defaultSrc = 0;

		public static final int AsyncImageView_inDensity = 2;

		public static final int AsyncImageView_url = 1;

		public static final int AsyncImageView_shape = 3;

		public static final int[] CacheImageView = { 2130771971, 2130771972,
				2130771973 };

		public static final int CacheImageView_ImageShape = 2;

		public static final int CacheImageView_ImageType = 1;

		public static final int CacheImageView_ImageUrl = 0;

		public static final int[] CirclePageIndicator = { 16842948,
				16842964, 2130771997, 2130771999, 2130772001, 2130772011,
				2130772013, 2130772015, 2130772016, 2130772017, 2130772018,
				2130772019 };

		public static final int CirclePageIndicator_android_background = 1;

		public static final int CirclePageIndicator_android_orientation = 0;

		public static final int CirclePageIndicator_centered = 5;

		public static final int CirclePageIndicator_centered_ = 2;

		public static final int CirclePageIndicator_fillColor = 7;

		public static final int CirclePageIndicator_pageColor = 8;

		public static final int CirclePageIndicator_radius = 9;

		public static final int CirclePageIndicator_radius_ = 4;

		public static final int CirclePageIndicator_snap = 10;

		public static final int CirclePageIndicator_strokeColor = 11;

		public static final int CirclePageIndicator_strokeWidth = 6;

		public static final int CirclePageIndicator_strokeWidth_ = 3;

		public static final int[] CompoundButton = { 16843015 };

		public static final int CompoundButton_android_button = 0;

		public static final int[] CoverFrameLayout = { 2130771994, 2130771995,
				2130771996 };

		public static final int CoverFrameLayout_coverView = 0;

		public static final int CoverFrameLayout_triggerLimit = 2;

		public static final int CoverFrameLayout_triggerView = 1;

		public static final int[] FancyCoverFlow = { 2130771976, 2130771977,
				2130771978, 2130771979, 2130771980, 2130771981 };

		public static final int FancyCoverFlow_actionDistance = 5;

		public static final int FancyCoverFlow_maxRotation = 3;

		public static final int FancyCoverFlow_scaleDownGravity = 4;

		public static final int FancyCoverFlow_unselectedAlpha = 0;

		public static final int FancyCoverFlow_unselectedSaturation = 1;

		public static final int FancyCoverFlow_unselectedScale = 2;

		public static final int[] LinePageIndicator = { 16842964, 2130771997,
				2130771998, 2130771999, 2130772000, 2130772011, 2130772012,
				2130772013, 2130772014, 2130772020, 2130772021 };

		public static final int LinePageIndicator_android_background = 0;

		public static final int LinePageIndicator_centered = 5;

		public static final int LinePageIndicator_centered_ = 1;

		public static final int LinePageIndicator_gapWidth = 10;

		public static final int LinePageIndicator_lineWidth = 9;

		public static final int LinePageIndicator_selectedColor = 6;

		public static final int LinePageIndicator_selectedColor_ = 2;

		public static final int LinePageIndicator_strokeWidth = 7;

		public static final int LinePageIndicator_strokeWidth_ = 3;

		public static final int LinePageIndicator_unselectedColor = 8;

		public static final int LinePageIndicator_unselectedColor_ = 4;

		public static final int[] MaskImage = { 2130771974, 2130771975 };

		public static final int MaskImage_mask_image = 0;

		public static final int MaskImage_mask_image_click = 1;

		public static final int[] PullLayout = { 2130771986, 2130771987,
				2130771988 };

		public static final int PullLayout_hold_adjust_type = 2;

		public static final int PullLayout_pull_limit = 0;

		public static final int PullLayout_support_over = 1;

		public static final int[] SlipButton = { 2130771991, 2130771992,
				2130771993 };

		public static final int SlipButton_slipButtonBG = 0;

		public static final int SlipButton_slipButtonOff = 1;

		public static final int SlipButton_slipButtonOn = 2;

		public static final int[] StrokeTextView = { 2130772002, 2130772003,
				2130772004 };

		public static final int StrokeTextView_textStrokeColor = 0;

		public static final int StrokeTextView_textStrokeColorPressed = 1;

		public static final int StrokeTextView_textStrokeSize = 2;

		public static final int[] SwitchGroup = { 2130771982, 2130771983,
				2130771984, 2130771985 };

		public static final int SwitchGroup_orientation = 0;

		public static final int SwitchGroup_pinned_item = 2;

		public static final int SwitchGroup_pinned_item_array = 3;

		public static final int SwitchGroup_pinned_view = 1;

		public static final int[] TitlePageIndicator = { 16842901,
				16842904, 16842964, 2130771998, 2130772012, 2130772022,
				2130772023, 2130772024, 2130772025, 2130772026, 2130772027,
				2130772028, 2130772029, 2130772030, 2130772031, 2130772032 };

		public static final int TitlePageIndicator_android_background = 2;

		public static final int TitlePageIndicator_android_textColor = 1;

		public static final int TitlePageIndicator_android_textSize = 0;

		public static final int TitlePageIndicator_clipPadding = 5;

		public static final int TitlePageIndicator_footerColor = 6;

		public static final int TitlePageIndicator_footerIndicatorHeight = 9;

		public static final int TitlePageIndicator_footerIndicatorStyle = 8;

		public static final int TitlePageIndicator_footerIndicatorUnderlinePadding = 10;

		public static final int TitlePageIndicator_footerLineHeight = 7;

		public static final int TitlePageIndicator_footerPadding = 11;

		public static final int TitlePageIndicator_linePosition = 12;

		public static final int TitlePageIndicator_selectedBold = 13;

		public static final int TitlePageIndicator_selectedColor = 4;

		public static final int TitlePageIndicator_selectedColor_ = 3;

		public static final int TitlePageIndicator_titlePadding = 14;

		public static final int TitlePageIndicator_topPadding = 15;

		public static final int[] UnderlinePageIndicator = { 16842964,
				2130771998, 2130772012, 2130772033, 2130772034, 2130772035 };

		public static final int UnderlinePageIndicator_android_background = 0;

		public static final int UnderlinePageIndicator_fadeDelay = 4;

		public static final int UnderlinePageIndicator_fadeLength = 5;

		public static final int UnderlinePageIndicator_fades = 3;

		public static final int UnderlinePageIndicator_selectedColor = 2;

		public static final int UnderlinePageIndicator_selectedColor_ = 1;

		public static final int[] ViewPagerIndicator = { 2130772005,
				2130772006, 2130772007, 2130772008, 2130772009, 2130772010 };

		public static final int ViewPagerIndicator_vpiCirclePageIndicatorStyle = 0;

		public static final int ViewPagerIndicator_vpiIconPageIndicatorStyle = 1;

		public static final int ViewPagerIndicator_vpiLinePageIndicatorStyle = 2;

		public static final int ViewPagerIndicator_vpiTabPageIndicatorStyle = 4;

		public static final int ViewPagerIndicator_vpiTitlePageIndicatorStyle = 3;

		public static final int ViewPagerIndicator_vpiUnderlinePageIndicatorStyle = 5;
	}
}
