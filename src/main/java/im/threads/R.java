package im.threads;

public final class R {
    private R() {}

    public static final class animator {
        public static final int ecc_basket_path = 2130837509;
        public static final int ecc_delete_mic_animation = 2130837510;

        private animator() {}
    }

    public static final class array {
        public static final int ecc_swipe_refresh_colors = 2130903042;

        private array() {}
    }

    public static final class attr {
        public static final int cancel_text = 2130968777;
        public static final int cancel_text_color = 2130968778;
        public static final int cancel_text_margin_right = 2130968779;
        public static final int circle_color = 2130968840;
        public static final int circle_locked_color = 2130968841;
        public static final int completed_drawable = 2130968946;
        public static final int counter_time_color = 2130969010;
        public static final int in_progress_label = 2130969332;
        public static final int last_line_extra_padding_symbols = 2130969409;
        public static final int lock_color = 2130969525;
        public static final int mic_icon = 2130969613;
        public static final int scale_up_to = 2130969815;
        public static final int send_icon = 2130969840;
        public static final int shimmerLayoutStyle = 2130969864;
        public static final int shimmer_angle = 2130969865;
        public static final int shimmer_center_width = 2130969869;
        public static final int shimmer_color = 2130969871;
        public static final int shimmer_duration = 2130969875;
        public static final int shimmer_width = 2130969887;
        public static final int slide_to_cancel_arrow = 2130969932;
        public static final int slide_to_cancel_arrow_color = 2130969933;
        public static final int slide_to_cancel_bounds = 2130969934;
        public static final int slide_to_cancel_margin_right = 2130969935;
        public static final int slide_to_cancel_text = 2130969936;
        public static final int start_download_label = 2130969975;

        private attr() {}
    }

    public static final class bool {
        public static final int ecc_chat_fixed_chat_subtitle = 2131034124;
        public static final int ecc_chat_fixed_chat_title = 2131034125;
        public static final int ecc_chat_is_light_status_bar = 2131034126;
        public static final int ecc_chat_search_enabled = 2131034127;
        public static final int ecc_chat_subtitle_is_visible = 2131034128;
        public static final int ecc_chat_title_shadow_is_visible = 2131034129;

        private bool() {}
    }

    public static final class color {
        public static final int disabled_icons_color = 2131099820;
        public static final int ecc_attachments_author_text_color = 2131099821;
        public static final int ecc_attachments_background = 2131099822;
        public static final int ecc_attachments_date_text_color = 2131099823;
        public static final int ecc_attachments_toolbar_background = 2131099824;
        public static final int ecc_attachments_toolbar_text = 2131099825;
        public static final int ecc_black = 2131099826;
        public static final int ecc_black_transparent = 2131099827;
        public static final int ecc_blue = 2131099828;
        public static final int ecc_blue_0f87ff = 2131099829;
        public static final int ecc_blue_3598dc = 2131099830;
        public static final int ecc_blue_eff3f8 = 2131099831;
        public static final int ecc_blue_grey_607d8b = 2131099832;
        public static final int ecc_blue_transparent = 2131099833;
        public static final int ecc_blue_transparent_700f87ff = 2131099834;
        public static final int ecc_button_normal = 2131099835;
        public static final int ecc_button_pressed = 2131099836;
        public static final int ecc_chat_background = 2131099837;
        public static final int ecc_chat_connection_message = 2131099838;
        public static final int ecc_chat_highlighting = 2131099839;
        public static final int ecc_chat_icons_tint = 2131099840;
        public static final int ecc_chat_incoming_message_bubble = 2131099841;
        public static final int ecc_chat_new_system_message = 2131099842;
        public static final int ecc_chat_outgoing_message_bubble = 2131099843;
        public static final int ecc_chat_status_bar = 2131099844;
        public static final int ecc_chat_system_message = 2131099845;
        public static final int ecc_chat_toolbar = 2131099846;
        public static final int ecc_chat_toolbar_context_menu = 2131099847;
        public static final int ecc_chat_toolbar_hint = 2131099848;
        public static final int ecc_chat_toolbar_menu_item = 2131099849;
        public static final int ecc_chat_toolbar_text = 2131099850;
        public static final int ecc_chat_unread_msg_count_text = 2131099851;
        public static final int ecc_chat_unread_msg_sticker_background = 2131099852;
        public static final int ecc_cian_b2dfdb = 2131099853;
        public static final int ecc_consult_searching_progress_color = 2131099854;
        public static final int ecc_default_foreground_color = 2131099855;
        public static final int ecc_disabled_text_color = 2131099856;
        public static final int ecc_empty_state_background = 2131099857;
        public static final int ecc_empty_state_hint = 2131099858;
        public static final int ecc_empty_state_progress = 2131099859;
        public static final int ecc_error_red_df0000 = 2131099860;
        public static final int ecc_files_list = 2131099861;
        public static final int ecc_files_medias_screen_background = 2131099862;
        public static final int ecc_gray_text = 2131099863;
        public static final int ecc_green_83b144 = 2131099864;
        public static final int ecc_green_dark = 2131099865;
        public static final int ecc_grey_aaa = 2131099866;
        public static final int ecc_icon_and_separators_color = 2131099867;
        public static final int ecc_incoming_message_link = 2131099868;
        public static final int ecc_incoming_message_text = 2131099869;
        public static final int ecc_incoming_message_time = 2131099870;
        public static final int ecc_incoming_play_pause_button = 2131099871;
        public static final int ecc_incoming_time_underlay = 2131099872;
        public static final int ecc_input_background = 2131099873;
        public static final int ecc_input_hint = 2131099874;
        public static final int ecc_input_text = 2131099875;
        public static final int ecc_notification_quick_reply_message_background = 2131099876;
        public static final int ecc_notification_quick_reply_message_text_color = 2131099877;
        public static final int ecc_nougat_push_accent = 2131099878;
        public static final int ecc_operator_message_timestamp = 2131099879;
        public static final int ecc_outgoing_message_image_failed_icon = 2131099880;
        public static final int ecc_outgoing_message_image_received_icon = 2131099881;
        public static final int ecc_outgoing_message_image_sent_icon = 2131099882;
        public static final int ecc_outgoing_message_link = 2131099883;
        public static final int ecc_outgoing_message_not_send_icon = 2131099884;
        public static final int ecc_outgoing_message_received_icon = 2131099885;
        public static final int ecc_outgoing_message_sending_icon = 2131099886;
        public static final int ecc_outgoing_message_sent_icon = 2131099887;
        public static final int ecc_outgoing_message_text = 2131099888;
        public static final int ecc_outgoing_message_time = 2131099889;
        public static final int ecc_outgoing_play_pause_button = 2131099890;
        public static final int ecc_outgoing_time_underlay = 2131099891;
        public static final int ecc_preview_play_pause_button = 2131099892;
        public static final int ecc_push_background = 2131099893;
        public static final int ecc_quick_reply_text_color = 2131099894;
        public static final int ecc_quote_author_color_text = 2131099895;
        public static final int ecc_quote_bg_color = 2131099896;
        public static final int ecc_quote_color_text = 2131099897;
        public static final int ecc_quote_delimiter_color = 2131099898;
        public static final int ecc_record_button_background = 2131099899;
        public static final int ecc_record_button_icon = 2131099900;
        public static final int ecc_record_button_small_mic = 2131099901;
        public static final int ecc_red_f44336 = 2131099902;
        public static final int ecc_schedule_text = 2131099903;
        public static final int ecc_search_divider_color = 2131099904;
        public static final int ecc_search_results_item_secondary = 2131099905;
        public static final int ecc_search_results_message_color = 2131099906;
        public static final int ecc_slider_thumb_color = 2131099907;
        public static final int ecc_survey_choices_text = 2131099908;
        public static final int ecc_survey_selected_icon_tint = 2131099909;
        public static final int ecc_survey_unselected_icon_tint = 2131099910;
        public static final int ecc_system_message_link = 2131099911;
        public static final int ecc_teal_004d40 = 2131099912;
        public static final int ecc_teal_009688 = 2131099913;
        public static final int ecc_toolbar_gray = 2131099914;
        public static final int ecc_transparent = 2131099915;
        public static final int ecc_user_message_timestamp = 2131099916;
        public static final int ecc_welcome_screen_subtitle = 2131099917;
        public static final int ecc_welcome_screen_title = 2131099918;
        public static final int ecc_white = 2131099919;
        public static final int ecc_white_dark = 2131099920;

        private color() {}
    }

    public static final class dimen {
        public static final int ecc_activity_horizontal_margin = 2131165352;
        public static final int ecc_activity_vertical_margin = 2131165353;
        public static final int ecc_attachments_author_text_size = 2131165354;
        public static final int ecc_attachments_date_text_size = 2131165355;
        public static final int ecc_bubbleIncomingPaddingBottom = 2131165356;
        public static final int ecc_bubbleIncomingPaddingLeft = 2131165357;
        public static final int ecc_bubbleIncomingPaddingRight = 2131165358;
        public static final int ecc_bubbleIncomingPaddingTop = 2131165359;
        public static final int ecc_bubbleOutgoingPaddingBottom = 2131165360;
        public static final int ecc_bubbleOutgoingPaddingLeft = 2131165361;
        public static final int ecc_bubbleOutgoingPaddingRight = 2131165362;
        public static final int ecc_bubbleOutgoingPaddingTop = 2131165363;
        public static final int ecc_consultant_height_error_bubble_item_layout = 2131165364;
        public static final int ecc_consultant_height_error_item_layout = 2131165365;
        public static final int ecc_consultant_margin_left = 2131165366;
        public static final int ecc_consultant_margin_right = 2131165367;
        public static final int ecc_default_chat_row_height = 2131165368;
        public static final int ecc_dropdown_horizontal_offset = 2131165369;
        public static final int ecc_error_text_size = 2131165370;
        public static final int ecc_file_icon_size = 2131165371;
        public static final int ecc_halo_radius = 2131165372;
        public static final int ecc_icon_small_size = 2131165373;
        public static final int ecc_imageBubbleSize = 2131165374;
        public static final int ecc_incomingImageBottomBorderSize = 2131165375;
        public static final int ecc_incomingImageLeftBorderSize = 2131165376;
        public static final int ecc_incomingImageRightBorderSize = 2131165377;
        public static final int ecc_incomingImageTopBorderSize = 2131165378;
        public static final int ecc_input_height = 2131165379;
        public static final int ecc_last_line_extra_padding_symbols = 2131165380;
        public static final int ecc_margin_big = 2131165381;
        public static final int ecc_margin_eight = 2131165382;
        public static final int ecc_margin_half = 2131165383;
        public static final int ecc_margin_large = 2131165384;
        public static final int ecc_margin_material = 2131165385;
        public static final int ecc_margin_quarter = 2131165386;
        public static final int ecc_margin_three_fourth = 2131165387;
        public static final int ecc_margin_three_fourth_minus = 2131165388;
        public static final int ecc_margin_zero = 2131165389;
        public static final int ecc_message_image_size = 2131165390;
        public static final int ecc_offset_size = 2131165391;
        public static final int ecc_operator_photo_size = 2131165392;
        public static final int ecc_outgoingImageBottomBorderSize = 2131165393;
        public static final int ecc_outgoingImageLeftBorderSize = 2131165394;
        public static final int ecc_outgoingImageRightBorderSize = 2131165395;
        public static final int ecc_outgoingImageTopBorderSize = 2131165396;
        public static final int ecc_padding_half = 2131165397;
        public static final int ecc_padding_material = 2131165398;
        public static final int ecc_padding_quarter = 2131165399;
        public static final int ecc_photo_offset_size = 2131165400;
        public static final int ecc_scroll_down_button_elevation = 2131165401;
        public static final int ecc_scroll_down_button_height = 2131165402;
        public static final int ecc_scroll_down_button_margin = 2131165403;
        public static final int ecc_scroll_down_button_width = 2131165404;
        public static final int ecc_search_bar_side_margins = 2131165405;
        public static final int ecc_shimmer_width_center_default = 2131165406;
        public static final int ecc_shimmer_width_default = 2131165407;
        public static final int ecc_stroke_width_small = 2131165408;
        public static final int ecc_system_message_left_right_padding = 2131165409;
        public static final int ecc_system_message_text_size = 2131165410;
        public static final int ecc_system_operator_photo_size = 2131165411;
        public static final int ecc_text_big = 2131165412;
        public static final int ecc_text_medium = 2131165413;
        public static final int ecc_text_regular = 2131165414;
        public static final int ecc_text_small = 2131165415;
        public static final int ecc_threads_radius_big = 2131165416;
        public static final int ecc_thumb_size = 2131165417;
        public static final int ecc_timeLabelMarginBottom = 2131165418;
        public static final int ecc_timeLabelMarginRight = 2131165419;
        public static final int ecc_timeLabelOutgoingExtraMarginRight = 2131165420;
        public static final int ecc_toolbar_button_width = 2131165421;
        public static final int ecc_toolbar_height = 2131165422;
        public static final int ecc_user_margin_left = 2131165423;
        public static final int ecc_user_margin_right = 2131165424;
        public static final int ecc_welcome_logo_height = 2131165425;
        public static final int ecc_welcome_logo_width = 2131165426;
        public static final int ecc_welcome_screen_subtitle = 2131165427;
        public static final int ecc_welcome_screen_title = 2131165428;

        private dimen() {}
    }

    public static final class drawable {
        public static final int alt_ecc__voice_message_pause = 2131230851;
        public static final int alt_ecc_voice_message_play = 2131230852;
        public static final int circle_aqua_outline = 2131230898;
        public static final int ecc_aqua_ring = 2131230926;
        public static final int ecc_attach_file_grey_48x48 = 2131230927;
        public static final int ecc_background_gradient_black_bottom_top = 2131230928;
        public static final int ecc_background_gradient_black_top_bottom = 2131230929;
        public static final int ecc_background_snackbar = 2131230930;
        public static final int ecc_binary_survey_dislike_selected = 2131230931;
        public static final int ecc_binary_survey_dislike_unselected = 2131230932;
        public static final int ecc_binary_survey_like_selected = 2131230933;
        public static final int ecc_binary_survey_like_unselected = 2131230934;
        public static final int ecc_chat_input_background = 2131230935;
        public static final int ecc_circle_gray_48dp = 2131230936;
        public static final int ecc_circle_red = 2131230937;
        public static final int ecc_circle_white = 2131230938;
        public static final int ecc_circle_with_circle = 2131230939;
        public static final int ecc_default_push_icon = 2131230940;
        public static final int ecc_empty_space_24dp = 2131230941;
        public static final int ecc_ic_arrow_back_24dp = 2131230942;
        public static final int ecc_ic_arrow_back_white_24dp = 2131230943;
        public static final int ecc_ic_attachment_button = 2131230944;
        public static final int ecc_ic_camera_42dp = 2131230945;
        public static final int ecc_ic_circle_40dp = 2131230946;
        public static final int ecc_ic_circle_done_36dp = 2131230947;
        public static final int ecc_ic_clear_36dp = 2131230948;
        public static final int ecc_ic_content_copy_24dp = 2131230949;
        public static final int ecc_ic_expand_less_white_24dp = 2131230950;
        public static final int ecc_ic_expand_more_white_24dp = 2131230951;
        public static final int ecc_ic_file_download_white_24dp = 2131230952;
        public static final int ecc_ic_file_fill_36dp = 2131230953;
        public static final int ecc_ic_file_fill_42dp = 2131230954;
        public static final int ecc_ic_file_outline_24dp = 2131230955;
        public static final int ecc_ic_keyboard_arrow_down_blue_42dp = 2131230956;
        public static final int ecc_ic_mic_24dp = 2131230957;
        public static final int ecc_ic_more_vert_24dp = 2131230958;
        public static final int ecc_ic_panorama_fish_eye_white_36dp = 2131230959;
        public static final int ecc_ic_photo_42dp = 2131230960;
        public static final int ecc_ic_reply_24dp = 2131230961;
        public static final int ecc_ic_reply_gray_24dp = 2131230962;
        public static final int ecc_ic_search_white_24dp = 2131230963;
        public static final int ecc_ic_send_42dp = 2131230964;
        public static final int ecc_ic_send_button = 2131230965;
        public static final int ecc_ic_vertical_align_bottom_18dp = 2131230966;
        public static final int ecc_im_loading = 2131230967;
        public static final int ecc_im_loading_consult = 2131230968;
        public static final int ecc_im_loading_themed = 2131230969;
        public static final int ecc_im_unexpected = 2131230970;
        public static final int ecc_im_wrong_file = 2131230971;
        public static final int ecc_image_message_read = 2131230972;
        public static final int ecc_image_placeholder = 2131230973;
        public static final int ecc_incoming_bubble = 2131230974;
        public static final int ecc_incoming_image_mask = 2131230975;
        public static final int ecc_insert_photo_grey_48x48 = 2131230976;
        public static final int ecc_message_failed = 2131230977;
        public static final int ecc_message_image_delivered = 2131230978;
        public static final int ecc_message_image_edited = 2131230979;
        public static final int ecc_message_image_failed = 2131230980;
        public static final int ecc_message_image_sending = 2131230981;
        public static final int ecc_message_received = 2131230982;
        public static final int ecc_message_sent = 2131230983;
        public static final int ecc_operator_avatar_placeholder = 2131230984;
        public static final int ecc_options_survey_selected = 2131230985;
        public static final int ecc_options_survey_unselected = 2131230986;
        public static final int ecc_outgoing_bubble = 2131230987;
        public static final int ecc_outgoing_image_mask = 2131230988;
        public static final int ecc_quick_replies_background = 2131230989;
        public static final int ecc_quick_reply_button_background = 2131230990;
        public static final int ecc_quote_background = 2131230991;
        public static final int ecc_quote_image_mask = 2131230992;
        public static final int ecc_record_button_background = 2131230993;
        public static final int ecc_record_button_icon = 2131230994;
        public static final int ecc_ring_orange = 2131230995;
        public static final int ecc_schedule_icon = 2131230996;
        public static final int ecc_scroll_down_background = 2131230997;
        public static final int ecc_scroll_down_icon = 2131230998;
        public static final int ecc_search_not_found = 2131230999;
        public static final int ecc_serious_worker = 2131231000;
        public static final int ecc_timestamp_incoming_underlayer = 2131231001;
        public static final int ecc_timestamp_outgoing_underlayer = 2131231002;
        public static final int ecc_toolbar_shadow = 2131231003;
        public static final int ecc_voice_message_pause = 2131231004;
        public static final int ecc_voice_message_play = 2131231005;
        public static final int ecc_welcome_logo = 2131231006;
        public static final int recv_basket_animated = 2131231375;
        public static final int recv_bg_mic = 2131231376;
        public static final int recv_ic_arrow = 2131231377;
        public static final int recv_ic_delete = 2131231378;
        public static final int recv_ic_mic = 2131231379;
        public static final int recv_ic_mic_white = 2131231380;
        public static final int recv_ic_send = 2131231381;
        public static final int recv_lock_bottom = 2131231382;
        public static final int recv_lock_top = 2131231383;
        public static final int right_arrow = 2131231385;

        private drawable() {}
    }

    public static final class id {
        public static final int activity_root = 2131361869;
        public static final int add_attachment = 2131361871;
        public static final int answer = 2131361887;
        public static final int answer_layout = 2131361888;
        public static final int approve_request = 2131361892;
        public static final int arrow = 2131361894;
        public static final int ask_for_rate = 2131361896;
        public static final int attach_image = 2131361899;
        public static final int avatarImage = 2131361908;
        public static final int back_button = 2131361910;
        public static final int background = 2131361911;
        public static final int basket_img = 2131361922;
        public static final int bgImage = 2131361927;
        public static final int bottom_layout = 2131361935;
        public static final int bottom_separator = 2131361936;
        public static final int bubble = 2131362002;
        public static final int buttonDownload = 2131362004;
        public static final int buttonsLayout = 2131362006;
        public static final int buttonsStartGuideline = 2131362007;
        public static final int camera = 2131362010;
        public static final int cancelTextView = 2131362011;
        public static final int chatErrorLayout = 2131362037;
        public static final int chatItemsRecycler = 2131362039;
        public static final int chat_back_button = 2131362040;
        public static final int chat_content = 2131362041;
        public static final int chat_root = 2131362042;
        public static final int chip = 2131362046;
        public static final int chipGroup = 2131362051;
        public static final int circ_button = 2131362055;
        public static final int circular_progress = 2131362057;
        public static final int clickableView = 2131362083;
        public static final int close_button = 2131362087;
        public static final int consultAvatar = 2131362098;
        public static final int consultImage = 2131362099;
        public static final int consultTitle = 2131362100;
        public static final int consult_avatar = 2131362101;
        public static final int consult_image = 2131362102;
        public static final int consult_name = 2131362103;
        public static final int consult_status = 2131362104;
        public static final int consult_title = 2131362105;
        public static final int content_copy = 2131362111;
        public static final int copy_controls = 2131362115;
        public static final int counterTime = 2131362118;
        public static final int date = 2131362129;
        public static final int dateTextView = 2131362130;
        public static final int delete = 2131362136;
        public static final int delimeter = 2131362138;
        public static final int delimiter = 2131362139;
        public static final int delimiterImage = 2131362140;
        public static final int deny_request = 2131362142;
        public static final int dialog_layout = 2131362150;
        public static final int dividerView = 2131362172;
        public static final int download = 2131362174;
        public static final int errorImage = 2131362200;
        public static final int errorLayout = 2131362201;
        public static final int errorMessage = 2131362202;
        public static final int errorText = 2131362203;
        public static final int file = 2131362268;
        public static final int fileImage = 2131362269;
        public static final int fileName = 2131362270;
        public static final int fileSize = 2131362271;
        public static final int fileSpecs = 2131362272;
        public static final int file_input_sheet = 2131362273;
        public static final int file_size = 2131362274;
        public static final int fl_empty = 2131362300;
        public static final int folder_list = 2131362305;
        public static final int frame = 2131362310;
        public static final int from = 2131362311;
        public static final int gallery = 2131362314;
        public static final int header = 2131362333;
        public static final int icon_large = 2131362356;
        public static final int icon_large_bg = 2131362357;
        public static final int icon_small_corner = 2131362359;
        public static final int image = 2131362363;
        public static final int imageBackground = 2131362364;
        public static final int imageLayout = 2131362365;
        public static final int imageLayoutWithSpace = 2131362366;
        public static final int imageRoot = 2131362367;
        public static final int image_layout = 2131362369;
        public static final int input_edit_view = 2131362377;
        public static final int input_layout = 2131362378;
        public static final int label_image = 2131362433;
        public static final int layout_root = 2131362436;
        public static final int line = 2131362442;
        public static final int loader = 2131362473;
        public static final int loaderImage = 2131362474;
        public static final int loaderLayout = 2131362475;
        public static final int loaderLayoutRoot = 2131362476;
        public static final int mark = 2131362481;
        public static final int message = 2131362513;
        public static final int messageTextView = 2131362514;
        public static final int nameTextView = 2131362548;
        public static final int negative_button = 2131362562;
        public static final int noResultsImage = 2131362567;
        public static final int noResultsTextView = 2131362568;
        public static final int noResultsView = 2131362569;
        public static final int ogContent = 2131362583;
        public static final int ogDataLayout = 2131362584;
        public static final int ogDivider = 2131362585;
        public static final int ogTimeStamp = 2131362586;
        public static final int og_description = 2131362587;
        public static final int og_image = 2131362588;
        public static final int og_title = 2131362589;
        public static final int og_url = 2131362590;
        public static final int pager = 2131362616;
        public static final int parent_layout = 2131362621;
        public static final int phraseFrame = 2131362631;
        public static final int popup_menu_button = 2131362640;
        public static final int positive_button = 2131362642;
        public static final int preview = 2131362645;
        public static final int progress = 2131362646;
        public static final int progress_bar = 2131362651;
        public static final int question = 2131362655;
        public static final int quickRepliesRootLayout = 2131362656;
        public static final int quoteAuthor = 2131362657;
        public static final int quoteImage = 2131362658;
        public static final int quoteMessage = 2131362659;
        public static final int quoteView = 2131362660;
        public static final int quote_button_play_pause = 2131362661;
        public static final int quote_clear = 2131362662;
        public static final int quote_duration = 2131362663;
        public static final int quote_header = 2131362664;
        public static final int quote_image = 2131362665;
        public static final int quote_layout = 2131362666;
        public static final int quote_past = 2131362667;
        public static final int quote_slider = 2131362668;
        public static final int quote_text = 2131362669;
        public static final int rate_stars_count = 2131362672;
        public static final int recordLayout = 2131362674;
        public static final int record_button = 2131362675;
        public static final int record_view = 2131362676;
        public static final int reply = 2131362679;
        public static final int request_to_resolve_thread = 2131362681;
        public static final int resend = 2131362682;
        public static final int retryInitChatBtn = 2131362685;
        public static final int rightArrowImageView = 2131362689;
        public static final int rightTextRow = 2131362690;
        public static final int root = 2131362695;
        public static final int rootLayout = 2131362697;
        public static final int schedule_icon = 2131362723;
        public static final int schedule_text = 2131362724;
        public static final int scroll_down_button = 2131362730;
        public static final int scroll_down_button_container = 2131362731;
        public static final int searchBar = 2131362733;
        public static final int searchClearButton = 2131362734;
        public static final int searchInput = 2131362735;
        public static final int searchListView = 2131362736;
        public static final int searchProgressBar = 2131362737;
        public static final int searchResultsListView = 2131362738;
        public static final int search_more = 2131362746;
        public static final int send = 2131362755;
        public static final int sendAt = 2131362756;
        public static final int send_message = 2131362757;
        public static final int slideToCancelLayout = 2131362771;
        public static final int slide_to_cancel = 2131362772;
        public static final int smallBlinkingMic = 2131362776;
        public static final int star = 2131362802;
        public static final int subtitle = 2131362815;
        public static final int swipe_refresh = 2131362821;
        public static final int text = 2131362843;
        public static final int thanks_for_rate = 2131362863;
        public static final int thumb = 2131362864;
        public static final int thumb_down = 2131362865;
        public static final int thumb_up = 2131362866;
        public static final int timeStamp = 2131362873;
        public static final int timeStampLoader = 2131362874;
        public static final int timeStampLoading = 2131362875;
        public static final int timestamp = 2131362876;
        public static final int title = 2131362877;
        public static final int to = 2131362881;
        public static final int toolbar = 2131362883;
        public static final int toolbar_shadow = 2131362887;
        public static final int top_separator = 2131362893;
        public static final int total_stars_count = 2131362895;
        public static final int tv_empty_state_hint = 2131363018;
        public static final int tv_system_message = 2131363019;
        public static final int typing_in_progress = 2131363020;
        public static final int unread_msg_count = 2131363024;
        public static final int unread_msg_sticker = 2131363025;
        public static final int voiceMessage = 2131363043;
        public static final int voiceMessageConsultAudioStatus = 2131363044;
        public static final int voiceMessageConsultButtonPlayPause = 2131363045;
        public static final int voiceMessageConsultSlider = 2131363046;
        public static final int voiceMessageConsultText = 2131363047;
        public static final int voiceMessageUserButtonPlayPause = 2131363048;
        public static final int voiceMessageUserSlider = 2131363049;
        public static final int voiceTimeStamp = 2131363050;
        public static final int welcome = 2131363053;
        public static final int welcome_logo = 2131363054;
        public static final int welcome_subtitle = 2131363055;
        public static final int welcome_title = 2131363056;

        private id() {}
    }

    public static final class integer {
        public static final int ecc_max_count_attached_images = 2131427338;
        public static final int ecc_max_count_attached_images_final = 2131427339;

        private integer() {}
    }

    public static final class layout {
        public static final int ecc_activity_chat_activity = 2131558465;
        public static final int ecc_activity_consult_page = 2131558466;
        public static final int ecc_activity_images = 2131558467;
        public static final int ecc_activity_permissions = 2131558468;
        public static final int ecc_bottom_sheet_dialog_attachment = 2131558469;
        public static final int ecc_chat_error_layout = 2131558470;
        public static final int ecc_dialog_fast_answer = 2131558471;
        public static final int ecc_fragment_chat = 2131558472;
        public static final int ecc_fragment_dialog_permission_description = 2131558473;
        public static final int ecc_fragment_directory_picker = 2131558474;
        public static final int ecc_fragment_image = 2131558475;
        public static final int ecc_item_consult_chat_file = 2131558476;
        public static final int ecc_item_consult_typing = 2131558477;
        public static final int ecc_item_consult_voice_message = 2131558478;
        public static final int ecc_item_consultant_text_with_file = 2131558479;
        public static final int ecc_item_date = 2131558480;
        public static final int ecc_item_empty = 2131558481;
        public static final int ecc_item_filepicker = 2131558482;
        public static final int ecc_item_files_date_mark = 2131558483;
        public static final int ecc_item_free_space = 2131558484;
        public static final int ecc_item_image_from_consult = 2131558485;
        public static final int ecc_item_quick_replies = 2131558486;
        public static final int ecc_item_rate_stars = 2131558487;
        public static final int ecc_item_rate_stars_sent = 2131558488;
        public static final int ecc_item_rate_thumbs = 2131558489;
        public static final int ecc_item_rate_thumbs_sent = 2131558490;
        public static final int ecc_item_request_resolve_thread = 2131558491;
        public static final int ecc_item_schedule_info = 2131558492;
        public static final int ecc_item_search_result = 2131558493;
        public static final int ecc_item_searching_consult = 2131558494;
        public static final int ecc_item_system_message = 2131558495;
        public static final int ecc_item_unread_counter = 2131558496;
        public static final int ecc_item_user_chat_file = 2131558497;
        public static final int ecc_item_user_image_from = 2131558498;
        public static final int ecc_item_user_text_with_file = 2131558499;
        public static final int ecc_layout_chip = 2131558500;
        public static final int ecc_open_graph_layout = 2131558501;
        public static final int ecc_quote_holder_view = 2131558502;
        public static final int ecc_rating_star = 2131558503;
        public static final int ecc_remote_push_expanded = 2131558504;
        public static final int ecc_remote_push_small = 2131558505;
        public static final int ecc_snackbar = 2131558506;
        public static final int ecc_view_bottom_attachment_sheet = 2131558507;
        public static final int ecc_view_progress_button = 2131558508;
        public static final int ecc_view_search_list = 2131558509;
        public static final int ecc_view_searchbar = 2131558510;
        public static final int ecc_view_welcome = 2131558511;
        public static final int ecc_voice_record_view_layout = 2131558512;

        private layout() {}
    }

    public static final class menu {
        public static final int ecc_menu_gallery = 2131689472;
        public static final int ecc_menu_user_phrase_sent_error = 2131689473;

        private menu() {}
    }

    public static final class plurals {
        public static final int ecc_files = 2131820544;
        public static final int ecc_images = 2131820545;
        public static final int ecc_new_messages = 2131820546;
        public static final int ecc_unread_messages = 2131820547;

        private plurals() {}
    }

    public static final class string {
        public static final int ecc_allow = 2131951977;
        public static final int ecc_answer = 2131951978;
        public static final int ecc_ask_to_rate = 2131951979;
        public static final int ecc_attachment_settings_not_loaded = 2131951980;
        public static final int ecc_back_camera_could_not_start_error = 2131951981;
        public static final int ecc_bot = 2131951982;
        public static final int ecc_bytes = 2131951983;
        public static final int ecc_camera = 2131951984;
        public static final int ecc_camera_could_not_start_error = 2131951985;
        public static final int ecc_cancel = 2131951986;
        public static final int ecc_channel_name = 2131951987;
        public static final int ecc_chat_not_available = 2131951988;
        public static final int ecc_check_connection = 2131951989;
        public static final int ecc_choose_file = 2131951990;
        public static final int ecc_close = 2131951991;
        public static final int ecc_connected = 2131951992;
        public static final int ecc_connected_female = 2131951993;
        public static final int ecc_consult = 2131951994;
        public static final int ecc_consult_portrait = 2131951995;
        public static final int ecc_contact_center = 2131951996;
        public static final int ecc_delete = 2131951997;
        public static final int ecc_disabled_input_message = 2131951998;
        public static final int ecc_disallowed_error_during_load_file = 2131951999;
        public static final int ecc_download = 2131952000;
        public static final int ecc_eft_dialog = 2131952001;
        public static final int ecc_empty_state_hint = 2131952002;
        public static final int ecc_error_no_file = 2131952003;
        public static final int ecc_error_when_chat_init = 2131952004;
        public static final int ecc_failed_to_open_file = 2131952005;
        public static final int ecc_file = 2131952006;
        public static final int ecc_file_not_found_error_during_load_file = 2131952007;
        public static final int ecc_file_not_supported = 2131952008;
        public static final int ecc_file_restricted_size_error_during_load_file = 2131952009;
        public static final int ecc_file_restricted_type_error_during_load_file = 2131952010;
        public static final int ecc_folder_up = 2131952011;
        public static final int ecc_from = 2131952012;
        public static final int ecc_gallery = 2131952013;
        public static final int ecc_gbytes = 2131952014;
        public static final int ecc_hide = 2131952015;
        public static final int ecc_history_loading_message = 2131952016;
        public static final int ecc_hold_button_to_record_audio = 2131952017;
        public static final int ecc_image = 2131952018;
        public static final int ecc_in = 2131952019;
        public static final int ecc_input_hint = 2131952020;
        public static final int ecc_item_user_rate_header = 2131952021;
        public static final int ecc_item_user_rate_text = 2131952022;
        public static final int ecc_kbytes = 2131952023;
        public static final int ecc_left_female = 2131952024;
        public static final int ecc_library_not_init = 2131952025;
        public static final int ecc_loading = 2131952026;
        public static final int ecc_loading_animation = 2131952027;
        public static final int ecc_mbytes = 2131952028;
        public static final int ecc_media_description = 2131952029;
        public static final int ecc_message_deleted = 2131952030;
        public static final int ecc_message_not_sent = 2131952031;
        public static final int ecc_message_sending_is_unavailable = 2131952032;
        public static final int ecc_message_text_copied = 2131952033;
        public static final int ecc_message_were_unsent = 2131952034;
        public static final int ecc_no_cameras_detected = 2131952035;
        public static final int ecc_no_media_and_files_description = 2131952036;
        public static final int ecc_no_results_found = 2131952037;
        public static final int ecc_no_user_id = 2131952038;
        public static final int ecc_not_allowed_file_extension = 2131952039;
        public static final int ecc_not_allowed_file_size = 2131952040;
        public static final int ecc_not_enough_space = 2131952041;
        public static final int ecc_now_you_are_in_directory = 2131952042;
        public static final int ecc_operator = 2131952043;
        public static final int ecc_operator_avatar = 2131952044;
        public static final int ecc_operator_subtitle = 2131952045;
        public static final int ecc_permission_description_access_to_audio_recording_message = 2131952046;
        public static final int ecc_permission_description_access_to_audio_recording_title = 2131952047;
        public static final int ecc_permission_description_access_to_camera_message = 2131952048;
        public static final int ecc_permission_description_access_to_camera_title = 2131952049;
        public static final int ecc_permission_description_access_to_files_message = 2131952050;
        public static final int ecc_permission_description_access_to_files_title = 2131952051;
        public static final int ecc_permissions_camera_and_write_external_storage_help_text = 2131952052;
        public static final int ecc_permissions_help = 2131952053;
        public static final int ecc_permissions_record_audio_help_text = 2131952054;
        public static final int ecc_permissions_settings = 2131952055;
        public static final int ecc_permissions_string_help_text = 2131952056;
        public static final int ecc_permissions_write_external_storage_help_text = 2131952057;
        public static final int ecc_photo_message = 2131952058;
        public static final int ecc_play_button = 2131952059;
        public static final int ecc_push_connected = 2131952060;
        public static final int ecc_push_connected_female = 2131952061;
        public static final int ecc_push_left = 2131952062;
        public static final int ecc_push_left_female = 2131952063;
        public static final int ecc_push_title = 2131952064;
        public static final int ecc_quote = 2131952065;
        public static final int ecc_recently = 2131952066;
        public static final int ecc_repeat = 2131952067;
        public static final int ecc_repeat_sending = 2131952068;
        public static final int ecc_reply = 2131952069;
        public static final int ecc_request_failed = 2131952070;
        public static final int ecc_request_to_resolve_thread = 2131952071;
        public static final int ecc_request_to_resolve_thread_close = 2131952072;
        public static final int ecc_request_to_resolve_thread_open = 2131952073;
        public static final int ecc_saved_to_downloads = 2131952074;
        public static final int ecc_saving_logs = 2131952075;
        public static final int ecc_search_files = 2131952076;
        public static final int ecc_search_messages = 2131952077;
        public static final int ecc_search_more = 2131952078;
        public static final int ecc_searching_operator = 2131952079;
        public static final int ecc_send = 2131952080;
        public static final int ecc_send_female = 2131952081;
        public static final int ecc_send_male = 2131952082;
        public static final int ecc_sending_files_not_allowed = 2131952083;
        public static final int ecc_sent_at = 2131952084;
        public static final int ecc_settings_not_loaded = 2131952085;
        public static final int ecc_some_error_during_load_file = 2131952086;
        public static final int ecc_talkback_search_icon = 2131952087;
        public static final int ecc_tbytes = 2131952088;
        public static final int ecc_thanks_for_rate = 2131952089;
        public static final int ecc_timeout_error_during_load_file = 2131952090;
        public static final int ecc_timeout_message = 2131952091;
        public static final int ecc_touch_to_download = 2131952092;
        public static final int ecc_touch_to_look = 2131952093;
        public static final int ecc_typing = 2131952094;
        public static final int ecc_unable_to_save = 2131952095;
        public static final int ecc_unexpected_error_during_load_file = 2131952096;
        public static final int ecc_unknown_operator = 2131952097;
        public static final int ecc_voice_message = 2131952098;
        public static final int ecc_voice_message_error = 2131952099;
        public static final int ecc_voice_message_is_processing = 2131952100;
        public static final int ecc_voice_message_slide_to_cancel = 2131952101;
        public static final int ecc_welcome_screen_subtitle_text = 2131952102;
        public static final int ecc_welcome_screen_title_text = 2131952103;
        public static final int ecc_yesterday = 2131952104;
        public static final int ecc_you = 2131952105;
        public static final int error_image = 2131952128;
        public static final int threads_user_agent = 2131952727;

        private string() {}
    }

    public static final class style {
        public static final int Base_Widget_AppCompat_Button_Borderless_BottomSheetButtonsStyle = 2132017367;
        public static final int CircularProgressButtonStyle = 2132017461;
        public static final int FileDialogStyleTransparent = 2132017497;
        public static final int InputEditTextStyle = 2132017503;
        public static final int PopupMenu = 2132017545;
        public static final int ThemeOverlay_ChatCenter_Slider_Consult = 2132018001;
        public static final int ThemeOverlay_ChatCenter_Slider_Preview = 2132018002;
        public static final int ThemeOverlay_ChatCenter_Slider_User = 2132018003;
        public static final int ThreadsGalleryStyle = 2132018123;
        public static final int ThreadsStyle = 2132018124;
        public static final int ThreadsStyleConsultPage = 2132018125;
        public static final int Translucent = 2132018126;
        public static final int Transparent = 2132018127;
        public static final int bottomButtonTransparent = 2132018567;
        public static final int consultBubble = 2132018568;
        public static final int menuItemTheme = 2132018569;
        public static final int menuItemThemeDark = 2132018570;
        public static final int timestamp = 2132018571;
        public static final int userBubble = 2132018572;

        private style() {}
    }

    public static final class styleable {
        public static final int BubbleMessageTextView_last_line_extra_padding_symbols = 0;
        public static final int[] BubbleMessageTextView = new int[] {2130969409};
        public static final int CircularProgressButton_completed_drawable = 0;
        public static final int CircularProgressButton_in_progress_label = 1;
        public static final int CircularProgressButton_start_download_label = 2;
        public static final int[] CircularProgressButton = new int[] {2130968946, 2130969332, 2130969975};
        public static final int ShimmerLayout_shimmer_angle = 0;
        public static final int ShimmerLayout_shimmer_center_width = 1;
        public static final int ShimmerLayout_shimmer_color = 2;
        public static final int ShimmerLayout_shimmer_duration = 3;
        public static final int ShimmerLayout_shimmer_width = 4;
        public static final int[] ShimmerLayout = new int[] {2130969865, 2130969869, 2130969871, 2130969875, 2130969887};
        public static final int VoiceRecordButton_mic_icon = 0;
        public static final int VoiceRecordButton_scale_up_to = 1;
        public static final int VoiceRecordButton_send_icon = 2;
        public static final int[] VoiceRecordButton = new int[] {2130969613, 2130969815, 2130969840};
        public static final int VoiceRecordLockView_circle_color = 0;
        public static final int VoiceRecordLockView_circle_locked_color = 1;
        public static final int VoiceRecordLockView_lock_color = 2;
        public static final int[] VoiceRecordLockView = new int[] {2130968840, 2130968841, 2130969525};
        public static final int VoiceRecordView_cancel_text = 0;
        public static final int VoiceRecordView_cancel_text_color = 1;
        public static final int VoiceRecordView_cancel_text_margin_right = 2;
        public static final int VoiceRecordView_counter_time_color = 3;
        public static final int VoiceRecordView_slide_to_cancel_arrow = 4;
        public static final int VoiceRecordView_slide_to_cancel_arrow_color = 5;
        public static final int VoiceRecordView_slide_to_cancel_bounds = 6;
        public static final int VoiceRecordView_slide_to_cancel_margin_right = 7;
        public static final int VoiceRecordView_slide_to_cancel_text = 8;
        public static final int[] VoiceRecordView = new int[] {2130968777, 2130968778, 2130968779, 2130969010, 2130969932, 2130969933, 2130969934, 2130969935, 2130969936};

        private styleable() {}
    }

    public static final class xml {
        public static final int ecc_backup_rules = 2132148224;
        public static final int ecc_provider_paths = 2132148225;

        private xml() {}
    }
}
