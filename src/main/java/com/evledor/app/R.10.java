package com.evledor.app;

public final class R {
	public static final class layout {
		/** Activities */
		public static final int activity_app_about=      0x7f030000;
		public static final int activity_auto_update_download=      0x7f030001;
		public static final int activity_black_user_list =  0x7f030002;
		public static final int activity_browser_layout =  0x7f030003;
		public static final int activity_channel_detail =  0x7f030004;
		public static final int activity_channel_list =  0x7f030005;
		public static final int activity_choose_gender =  0x7f030006;
		public static final int activity_common_setting =  0x7f030007;
		public static final int activity_earn_coin =  0x7f030008;
		public static final int activity_favorite_list =  0x7f030009;
		public static final int activity_feedback =  0x7f03000a;
		public static final int activity_forget_password =  0x7f03000b;
		public static final int activity_guidance =  0x7f03000c;
		public static final int activity_home_found =  0x7f03000d;
		public static final int activity_home_guest_empty =  0x7f03000e;
		public static final int activity_home_msg_list =  0x7f03000f;
		public static final int activity_home_poster =  0x7f030010;
		public static final int activity_home_posts_list =  0x7f030011;
		public static final int activity_home_posts_list_guest =  0x7f030012;
		public static final int activity_home_private =  0x7f030013;
		public static final int activity_hot_factory_list =  0x7f030014;
		public static final int activity_location_prompt =  0x7f030015;
		public static final int activity_login =  0x7f030016;
		public static final int activity_login_browse =  0x7f030017;
		public static final int activity_login_user_gender =  0x7f030018;
		public static final int activity_login_user_info =  0x7f030019;
		public static final int activity_main =  0x7f03001a;
		public static final int activity_main_guest =  0x7f03001b;
		public static final int activity_message_remind =  0x7f03001c;
		public static final int activity_mobile_bind =  0x7f03001d;
		public static final int activity_mobile_bind_common =  0x7f03001e;
		public static final int activity_mobile_bind_common_verify =  0x7f03001f;
		public static final int activity_mobile_regist =  0x7f030020;
		public static final int activity_mobile_regist_verify =  0x7f030021;
		public static final int activity_my_fans_user_list =  0x7f030022;
		public static final int activity_my_focus_posts_list =  0x7f030023;
		public static final int activity_my_focus_user_list =  0x7f030024;
		public static final int activity_my_history_factory =  0x7f030025;
		public static final int activity_my_posts_list =  0x7f030026;
		public static final int activity_peep_list =  0x7f030027;
		public static final int activity_peep_posts_list =  0x7f030028;
		public static final int activity_personal_home_page =  0x7f030029;
		public static final int activity_photo_album =  0x7f03002a;
		public static final int activity_photo_wall =  0x7f03002b;
		public static final int activity_popular_users_list =  0x7f03002c;
		public static final int activity_poster_address_input =  0x7f03002d;
		public static final int activity_poster_board_detail =  0x7f03002e;
		public static final int activity_poster_category_list =  0x7f03002f;
		public static final int activity_poster_content_edit =  0x7f030030;
		public static final int activity_poster_time_input =  0x7f030031;
		public static final int activity_posts_detail =  0x7f030032;
		public static final int activity_posts_msg_list =  0x7f030033;
		public static final int activity_praise_list =  0x7f030034;
		public static final int activity_privacy =  0x7f030035;
		public static final int activity_private_fill_invite_code =  0x7f030036;
		public static final int activity_private_set_hometown =  0x7f030037;
		public static final int activity_private_setting =  0x7f030038;
		public static final int activity_private_share =  0x7f030039;
		public static final int activity_private_share_award_list =  0x7f03003a;
		public static final int activity_private_update_nickname =  0x7f03003b;
		public static final int activity_private_update_remark =  0x7f03003c;
		public static final int activity_publish_posts =  0x7f03003d;
		public static final int activity_register_coin =  0x7f03003e;
		public static final int activity_rong_conversation =  0x7f03003f;
		public static final int activity_search_poi =  0x7f030040;
		public static final int activity_set_distinct_dialog =  0x7f030041;
		public static final int activity_show_pic_view =  0x7f030042;
		public static final int activity_splash =  0x7f030043;
		public static final int activity_submit_poster =  0x7f030044;
		public static final int activity_time_limit_task =  0x7f030045;
		public static final int activity_topic_adventure_my_posts =  0x7f030046;
		public static final int activity_topic_adventure_pub_preview =  0x7f030047;
		public static final int activity_topic_detail =  0x7f030048;
		public static final int activity_topic_list_more =  0x7f030049;
		public static final int activity_topic_truth_my_posts =  0x7f03004a;
		public static final int activity_topic_truth_publish =  0x7f03004b;
		public static final int activity_update_password =  0x7f03004c;
		public static final int activity_vote_topic_detail =  0x7f03004d;
		
		/***************************************************************
		 ***************************************************************
		 *                         Adapters
		 ***************************************************************
		 ***************************************************************/
		/** Adapters */
		public static final int adapter_ad_posts_item =  0x7f03004e;
		public static final int adapter_ad_slide_posts_item =  0x7f03004f;
		public static final int adapter_channel_list_item =  0x7f030050;
		public static final int adapter_face_item =  0x7f030051;
		public static final int adapter_factory_latest_item =  0x7f030052;
		public static final int adapter_factory_list_item =  0x7f030053;
		public static final int adapter_factory_list_item_hot =  0x7f030054;
		public static final int adapter_favorite_list_delete_item =  0x7f030055;
		public static final int adapter_favorite_list_long_item =  0x7f030056;
		public static final int adapter_favorite_list_normal_item =  0x7f030057;
		public static final int adapter_favorite_list_poster_item =  0x7f030058;
		public static final int adapter_guidance_item =  0x7f030059;
		public static final int adapter_history_factory_item =  0x7f03005a;
		public static final int adapter_history_factory_section_item =  0x7f03005b;
		public static final int adapter_home_msg_list_praise =  0x7f03005c;
		public static final int adapter_home_msg_list_view =  0x7f03005d;
		public static final int adapter_home_page_item =  0x7f03005e;
		public static final int adapter_home_recommend_follow_item =  0x7f03005f;
		public static final int adapter_hot_channel_list_item =  0x7f030060;
		public static final int adapter_hot_factory_list_item =  0x7f030061;
		public static final int adapter_item_conversationlist =  0x7f030062;
		public static final int adapter_long_posts_item =  0x7f030063;
		public static final int adapter_my_black_user_list_item =  0x7f030064;
		public static final int adapter_my_focus_posts_item =  0x7f030065;
		public static final int adapter_my_focus_user_list_item =  0x7f030066;
		public static final int adapter_my_public_posts_item =  0x7f030067;
		public static final int adapter_normal_posts_item =  0x7f030068;
		public static final int adapter_photo_album_item =  0x7f030069;
		public static final int adapter_photo_wall_camera_item =  0x7f03006a;
		public static final int adapter_photo_wall_item =  0x7f03006b;
		public static final int adapter_popular_users_list_item =  0x7f03006c;
		public static final int adapter_poster_category_list_item =  0x7f03006d;
		public static final int adapter_poster_item =  0x7f03006e;
		public static final int adapter_poster_overdue_item =  0x7f03006f;
		public static final int adapter_poster_reply_item =  0x7f030070;
		public static final int adapter_posts_list_item =  0x7f030071;
		public static final int adapter_posts_reply_item =  0x7f030072;
		public static final int adapter_praise_list_item =  0x7f030073;
		public static final int adapter_private_adv_item =  0x7f030074;
		public static final int adapter_private_item =  0x7f030075;
		public static final int adapter_private_logout_item =  0x7f030076;
		public static final int adapter_private_share_award_list_header =  0x7f030077;
		public static final int adapter_private_share_award_list_item =  0x7f030078;
		public static final int adapter_record_line_item =  0x7f030079;
		public static final int adapter_search_district_result =  0x7f03007a;
		public static final int adapter_search_poi_word_item =  0x7f03007b;
		public static final int adapter_today_factory_item =  0x7f03007c;
		public static final int adapter_topic_dare_posts_item =  0x7f03007d;
		public static final int adapter_topic_list_hot_item =  0x7f03007e;
		public static final int adapter_topic_list_item =  0x7f03007f;
		public static final int adapter_topic_list_more_group_item =  0x7f030080;
		public static final int adapter_topic_list_more_item =  0x7f030081;
		public static final int adapter_topic_normal_posts_item =  0x7f030082;
		public static final int adapter_topic_posts_item =  0x7f030083;
		public static final int adapter_topic_truth_posts_item =  0x7f030084;
		public static final int adapter_topic_vote_posts_item =  0x7f030085;
		public static final int adapter_vote_reply_item =  0x7f030086;
		public static final int adapter_vote_reply_section_item =  0x7f030087;
		
		
		/***************************************************************
		 ***************************************************************
		 *                         Components
		 ***************************************************************
		 ***************************************************************/
		/** Components */
		public static final int component_distict_spinner =  0x7f030088;
		public static final int component_inputbox =  0x7f030089;
		public static final int component_search_poi =  0x7f03008a;
		public static final int component_second_navigation =  0x7f03008b;
		public static final int component_topic_detail_adventure =  0x7f03008c;
		public static final int component_topic_detail_common =  0x7f03008d;
		public static final int component_topic_detail_truth =  0x7f03008e;
		
		/***************************************************************
		 ***************************************************************
		 *                          Cropimage
		 ***************************************************************
		 ***************************************************************/
		/** cropimage */
		public static final int cropimage =  0x7f030091;
		public static final int cropimage_v2 =  0x7f030092;
		public static final int cropimage_v2_tips =  0x7f030093;
		
		/***************************************************************
		 ***************************************************************
		 *                      CustomUMFeedback
		 ***************************************************************
		 ***************************************************************/
		/** CustomUMFeedback */
		public static final int custom_fb_dev_reply =  0x7f030094;
		public static final int custom_fb_user_reply =  0x7f030095;
		
		/***************************************************************
		 ***************************************************************
		 *                         Content
		 ***************************************************************
		 ***************************************************************/
		/** Content */
		public static final int content_image_edit =  0x7f03008f;
		public static final int content_text_edit =  0x7f030090;
		
		/***************************************************************
		 ***************************************************************
		 *                          Dialog
		 ***************************************************************
		 ***************************************************************/
		/** Dialog */
		public static final int date_time_picker =  0x7f030096;
		public static final int dialog_1button =  0x7f030097;
		public static final int dialog_2button =  0x7f030098;
		public static final int dialog_3button =  0x7f030099;
		public static final int dialog_loading =  0x7f03009a;
		public static final int dialog_red_envelope_layout =  0x7f03009b;
		public static final int invite_friends_dialog_view =  0x7f0300a5;
		
		
		/***************************************************************
		 ***************************************************************
		 *                          Widget
		 ***************************************************************
		 ***************************************************************/
		/** Widget */
		public static final int earn_coin_item =  0x7f03009c;
		public static final int face_layout =  0x7f03009d;
		public static final int factory_detail_header_view =  0x7f03009e;
		public static final int factory_list_title =  0x7f03009f;
		public static final int float_first_rong_im_chat =  0x7f0300a0;
		public static final int head_image_layout =  0x7f0300a1;
		public static final int home_found_hot_factory_item =  0x7f0300a2;
		public static final int home_found_hot_topic_item =  0x7f0300a3;
		public static final int horizontal_line_dip =  0x7f0300a4;
		public static final int layout_home_posts_guest_other =  0x7f0300a6;
		public static final int layout_home_posts_guest_recommend =  0x7f0300a7;
		public static final int layout_phlistview_viewpager =  0x7f0300a8;
		public static final int layout_posts_edit_image =  0x7f0300a9;
		public static final int layout_posts_multi_image =  0x7f0300aa;
		public static final int layout_slideshow =  0x7f0300ab;
		public static final int layout_xlistview_viewpager =  0x7f0300ac;
		public static final int list_bottom_view_channel_more =  0x7f0300ad;
		public static final int list_bottom_view_factory_more =  0x7f0300ae;
		public static final int list_bottom_view_msg_more =  0x7f0300af;
		public static final int list_bottom_view_search_poi_more =  0x7f0300b0;
		public static final int list_bottom_view_topic_adven_more =  0x7f0300b1;
		public static final int list_bottom_view_topic_truth_more =  0x7f0300b2;
		public static final int list_dialog_view =  0x7f0300b3;
		public static final int list_footer_view_home_pravite =  0x7f0300b4;
		public static final int list_header_drift_bottle_layout =  0x7f0300b5;
		public static final int list_header_view_ad_layout =  0x7f0300b6;
		public static final int list_header_view_add_old_reply =  0x7f0300b7;
		public static final int list_header_view_channel_detail =  0x7f0300b8;
		public static final int list_header_view_home_pravite =  0x7f0300b9;
		public static final int list_header_view_new_message =  0x7f0300ba;
		public static final int list_header_view_peep_title =  0x7f0300bb;
		public static final int list_header_view_posts_detail =  0x7f0300bc;
		public static final int list_header_view_user_info =  0x7f0300bd;
		public static final int list_header_view_vote_topic_detail =  0x7f0300be;
		public static final int loading_driver_machine_layout =  0x7f0300bf;
		public static final int loading_earth_layout =  0x7f0300c0;
		public static final int loading_layout =  0x7f0300c1;
		public static final int long_post_content_image =  0x7f0300c2;
		public static final int long_post_content_text =  0x7f0300c3;
		public static final int long_post_detail_content_layout =  0x7f0300c4;
		public static final int main_bottom_tab_view =  0x7f0300c5;
		public static final int mask_guidance =  0x7f0300c6;
		public static final int mask_guidance_content =  0x7f0300c7;
		public static final int network_disconnected_page =  0x7f0300c8;
		public static final int no_found_data_info =  0x7f0300c9;
		public static final int popview_update =  0x7f0300ca;
		public static final int rc_action_bar =  0x7f0300cb;
		public static final int rc_action_bar_conversation_list_select =  0x7f0300cc;
		public static final int rc_action_bar_conversation_settings =  0x7f0300cd;
		public static final int rc_action_bar_save_image =  0x7f0300ce;
		public static final int rc_activity =  0x7f0300cf;
		public static final int rc_calledside_layout =  0x7f0300d0;
		public static final int rc_callside_layout =  0x7f0300d1;
		public static final int rc_conversation_message_bar =  0x7f0300d2;
		public static final int rc_dialog =  0x7f0300d3;
		public static final int rc_dialog_loading =  0x7f0300d4;
		public static final int rc_dialog_select_item =  0x7f0300d5;
		public static final int rc_edit_dialog =  0x7f0300d6;
		public static final int rc_emotion =  0x7f0300d7;
		public static final int rc_fragment_conversation =  0x7f0300d8;
		public static final int rc_fragment_conversation_list =  0x7f0300d9;
		public static final int rc_fragment_conversation_setting =  0x7f0300da;
		public static final int rc_fragment_friend_list =  0x7f0300db;
		public static final int rc_fragment_show_dowload_image =  0x7f0300dc;
		public static final int rc_fragment_show_image =  0x7f0300dd;
		public static final int rc_image_text_left =  0x7f0300de;
		public static final int rc_image_text_right =  0x7f0300df;
		public static final int rc_item_conversation =  0x7f0300e0;
		public static final int rc_item_conversation_member =  0x7f0300e1;
		public static final int rc_item_conversationlist =  0x7f0300e2;
		public static final int rc_item_emotion =  0x7f0300e3;
		public static final int rc_item_friend =  0x7f0300e4;
		public static final int rc_item_friend_index =  0x7f0300e5;
		public static final int rc_item_group_list =  0x7f0300e6;
		public static final int rc_item_image_conversation =  0x7f0300e7;
		public static final int rc_item_image_text_conversation =  0x7f0300e8;
		public static final int rc_item_location_conversation =  0x7f0300e9;
		public static final int rc_item_notification_message_conversation =  0x7f0300ea;
		public static final int rc_item_text_conversation =  0x7f0300eb;
		public static final int rc_item_unknown_message_conversation =  0x7f0300ec;
		public static final int rc_item_voice_conversation =  0x7f0300ed;
		public static final int rc_pinned_item =  0x7f0300ee;
		public static final int rc_pull_head =  0x7f0300ef;
		public static final int rc_toast =  0x7f0300f0;
		public static final int rc_view_emotion =  0x7f0300f1;
		public static final int rc_view_headerview_search =  0x7f0300f2;
		public static final int rc_view_message_bar =  0x7f0300f3;
		public static final int rc_view_rich_text =  0x7f0300f4;
		public static final int rc_voice_cover =  0x7f0300f5;
		public static final int rc_wi_btn_selector =  0x7f0300f6;
		public static final int register_coin_item =  0x7f0300f7;
		public static final int remind_message_layout =  0x7f0300f8;
		public static final int reply_list_title =  0x7f0300f9;
		public static final int search_bar_view =  0x7f0300fa;
		public static final int search_district_list_header =  0x7f0300fb;
		public static final int search_district_list_item =  0x7f0300fc;
		public static final int search_poi_list_item =  0x7f0300fd;
		public static final int select_more_panel_layout =  0x7f0300fe;
		public static final int shake_umeng_socialize_scrshot_snapshot =  0x7f0300ff;
		public static final int shake_umeng_socialize_share_dlg =  0x7f030100;
		public static final int show_pic_view_item =  0x7f030101;
		public static final int tb_munion_aditem =  0x7f030102;
		public static final int tb_munion_adview =  0x7f030103;
		public static final int time_limit_task_detail_layout =  0x7f030104;
		public static final int toast_common_only_text_layout =  0x7f030105;
		public static final int top_tab_view =  0x7f030106;
		public static final int topic_detail_adventure_header_view =  0x7f030107;
		public static final int topic_detail_header_view =  0x7f030108;
		public static final int topic_detail_header_view_channelmanager =  0x7f030109;
		public static final int topic_detail_truth_header_view =  0x7f03010a;
		public static final int topic_list_title_layout =  0x7f03010b;
		public static final int topic_posts_list_title_layout =  0x7f03010c;
		
		public static final int umeng_bak_at_list =  0x7f03010d;
		public static final int umeng_bak_at_list_item =  0x7f03010e;
		public static final int umeng_bak_platform_item_simple =  0x7f03010f;
		public static final int umeng_bak_platform_selector_dialog =  0x7f030110;
		public static final int umeng_common_download_notification =  0x7f030111;
		public static final int umeng_fb_activity_conversation =  0x7f030112;
		public static final int umeng_fb_audio_dialog =  0x7f030113;
		public static final int umeng_fb_contact =  0x7f030114;
		public static final int umeng_fb_contact_spinner =  0x7f030115;
		public static final int umeng_fb_fragment =  0x7f030116;
		public static final int umeng_fb_image_dialog =  0x7f030117;
		public static final int umeng_fb_input_contact =  0x7f030118;
		public static final int umeng_fb_input_conversation =  0x7f030119;
		public static final int umeng_fb_input_conversation_audio =  0x7f03011a;
		public static final int umeng_fb_reply_item_audio =  0x7f03011b;
		public static final int umeng_fb_reply_item_image =  0x7f03011c;
		public static final int umeng_fb_reply_item_text =  0x7f03011d;
		public static final int umeng_fb_welcome_item =  0x7f03011e;
		
		public static final int umeng_socialize_actionbar =  0x7f03011f;
		public static final int umeng_socialize_at_item =  0x7f030120;
		public static final int umeng_socialize_at_overlay =  0x7f030121;
		public static final int umeng_socialize_at_view =  0x7f030122;
		public static final int umeng_socialize_base_alert_dialog =  0x7f030123;
		public static final int umeng_socialize_base_alert_dialog_button =  0x7f030124;
		public static final int umeng_socialize_bind_select_dialog =  0x7f030125;
		public static final int umeng_socialize_comment_content =  0x7f030126;
		public static final int umeng_socialize_comment_detail =  0x7f030127;
		public static final int umeng_socialize_comment_detail_nomap =  0x7f030128;
		public static final int umeng_socialize_comment_item =  0x7f030129;
		public static final int umeng_socialize_comment_more =  0x7f03012a;
		public static final int umeng_socialize_comment_view =  0x7f03012b;
		public static final int umeng_socialize_composer_header =  0x7f03012c;
		public static final int umeng_socialize_facebook_login_activity_layout =  0x7f03012d;
		public static final int umeng_socialize_failed_load_page =  0x7f03012e;
		public static final int umeng_socialize_full_alert_dialog =  0x7f03012f;
		public static final int umeng_socialize_full_alert_dialog_item =  0x7f030130;
		public static final int umeng_socialize_full_curtain =  0x7f030131;
		public static final int umeng_socialize_oauth_dialog =  0x7f030132;
		public static final int umeng_socialize_post_comment =  0x7f030133;
		public static final int umeng_socialize_post_comment_platform =  0x7f030134;
		public static final int umeng_socialize_post_share =  0x7f030135;
		public static final int umeng_socialize_pull_to_refresh_header =  0x7f030136;
		public static final int umeng_socialize_shareboard_item =  0x7f030137;
		public static final int umeng_socialize_simple_spinner_item =  0x7f030138;
		public static final int umeng_socialize_titile_bar =  0x7f030139;
		public static final int umeng_socialize_titile_bar_comment =  0x7f03013a;
		public static final int umeng_socialize_ucenter =  0x7f03013b;
		public static final int umeng_socialize_ucenter_platform_item =  0x7f03013c;
		public static final int umeng_update_dialog =  0x7f03013d;
		
		
		public static final int vertical_linearlayout =  0x7f03013e;
		public static final int webview_footer_layout =  0x7f03013f;
		public static final int x5webview_layout =  0x7f030140;
		public static final int xlistview_footer =  0x7f030141;
		public static final int xlistview_header =  0x7f030142;

	}
	public static final class raw {
		//摇一摇的声音
		public static final int shake_sound = 0x7f050000;
	}
	public static final class string {
		/*alert*/
		public static final int alter_dialog_confirm = 0x7f0c0061;
		public static final int alter_dialog_cancel = 0x7f0c0062;
		/*登录注册*/
		public static final int btn_signup = 0x7f0c00dc;
		public static final int btn_signin = 0x7f0c00dd;
		public static final int btn_qq_signin = 0x7f0c00e5;
		public static final int btn_weixin_signin = 0x7f0c00e6;
		public static final int btn_get_random_nickname = 0x7f0c0190;
		public static final int btn_update_remark = 0x7f0c0199;
		public static final int btn_update_nickname = 0x7f0c018f;
		public static final int btn_submit_feedback = 0x7f0c01a4;
		public static final int btn_finish_bind = 0x7f0c01b3;
		public static final int btn_finish_password_update = 0x7f0c0125;
		public static final int btn_cancel_password_update = 0x7f0c0126;
		public static final int button_enter_next = 0x7f0c0106;
		public static final int button_refresh_title = 0x7f0c024a;
		public static final int button_refresh_once_title = 0x7f0c024c;
		public static final int button_text_send_message = 0x7f0c0230;
		public static final int button_text_join_topic = 0x7f0c0236;
		public static final int button_title_change_factory = 0x7f0c02cb;
		public static final int button_title_view_factory_users = 0x7f0c02cc;
		public static final int button_title_view_hometown_users = 0x7f0c02cd;
		/*频道管理*/
		//操作数据
		public static final int channel_operation_add_sucess = 0x7f0c02d4;
		public static final int channel_operation_add_fail = 0x7f0c02d5;
		public static final int channel_operation_add_fail_has_exist = 0x7f0c02d6;
		public static final int channel_operation_remove_sucess = 0x7f0c02d7;
		public static final int channel_operation_remove_fail = 0x7f0c02d8;
		public static final int channel_operation_remove_fail_not_exist = 0x7f0c02d9;
		public static final int channel_operation_top_sucess = 0x7f0c02da;
		public static final int channel_operation_top_fail = 0x7f0c02db;
		public static final int channel_operation_top_fail_has_top = 0x7f0c02dc;
		public static final int channel_operation_untop_sucess = 0x7f0c02dd;
		public static final int channel_operation_untop_fail = 0x7f0c02de;
		public static final int channel_operation_untop_fail_has_untop = 0x7f0c02df;
		//对话框
		public static final int channel_operation_add_list_dialog_title_info = 0x7f0c02e0;
		public static final int channel_operation_add_2btn_dialog_tips = 0x7f0c02e1;
		public static final int channel_operation_remove_menu = 0x7f0c02e2;
		public static final int channel_operation_remove_2btn_dialog_tips = 0x7f0c02e3;
		public static final int channel_operation_top_menu = 0x7f0c02e4;
		public static final int channel_operation_top_2btn_dialog_tips = 0x7f0c02e5;
		public static final int channel_operation_untop_menu = 0x7f0c02e6;
		public static final int channel_operation_untop_2btn_dialog_tips = 0x7f0c02e7;
		/*频道*/
		public static final int channel_manager_group_leader = 0x7f0c02e8;
		
		/**************************common strings start****************************/
		
		
		public static final int cancel =0X7f0c0075;
		public static final int choose =0X7f0c0078;
		
		public static final int carema_unavailable_msg = 0x7f0c0072;
		
		

 
		public static final int add_posts_image_dialog_title = 0x7f0c0213;
		public static final int add_official_qq = 0x7f0c01db;
		public static final int add_official_qq_tips = 0x7f0c01dc;
		public static final int address_secret = 0x7f0c0244;
		public static final int album_photo_count = 0x7f0c0220;
		public static final int album_photo_over_max_msg = 0x7f0c0221;
		public static final int app_name = 0x7f0c01dd;
		public static final int app_desc = 0x7f0c01de;
		public static final int app_return_click_title = 0x7f0c01e6;
		public static final int app_no_update_prompt = 0x7f0c008a;
		public static final int all = 0x7f0c007c;
		
		
		public static final int auto_update_checking_title = 0x7f0c0177;
		public static final int auto_update_checking_msg = 0x7f0c0178;
		public static final int auto_update_downloading_msg = 0x7f0c0179;
		public static final int banner_townee_title = 0x7f0c02c4;
		public static final int banner_my_factory_title = 0x7f0c02c5;
		public static final int banner_topic_title = 0x7f0c02c6;
		public static final int banner_factory_title = 0x7f0c02c7;
		
		/** 工厂信息 **/
		public static final int browse_factory = 0x7f0c02b8;
		
		
		/** 频道信息 **/
		public static final int channel_posts_number = 0x7f0c029a;
		public static final int check_the_details = 0x7f0c02ee;

		
		/*个人信息*/
		public static final int choose_gender_info = 0x7f0c00ff;
		
		public static final int click_for_get_task = 0x7f0c0377;
		
		/** facebook相关 **/
		public static final int com_facebook_choose_friends = 0x7F0C03CC;
		
		/**************************umeng updatesdk *************************/
		public static final int UMBreak_Network = 0x7f0c0432;
		public static final int UMNewVersion = 0x7f0c0434;
		public static final int UMUpdateContent = 0x7f0c0435;
		public static final int UMUpdateSize = 0x7f0c0436;
		public static final int UMTargetSize = 0x7f0c0437;
		public static final int UMGprsCondition = 0x7f0c0438;
		public static final int UMUpdateTitle = 0x7f0c0433;
		public static final int UMUpdateNow = 0x7f0c0439;
		public static final int UMIgnore = 0x7f0c043c;
		public static final int UMNotNow = 0x7f0c043b;
		public static final int UMToast_IsUpdating = 0x7f0c043d;
		public static final int UMDialog_InstallAPK = 0x7f0c043e;
		public static final int UMAppUpdate = 0x7f0c043a;
		public static final int UMUpdateCheck = 0x7f0c043f;
		
	}
	
}
