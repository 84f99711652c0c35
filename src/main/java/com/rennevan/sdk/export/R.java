package com.rennevan.sdk.export;

public final class R {
    private R() {
    }

    public static final class color {
        public static final int cxwl_auto_background = 0x7f040026;
        public static final int cxwl_auto_button_shape = 0x7f040027;
        public static final int cxwl_background = 0x7f040028;
        public static final int cxwl_background_float = 0x7f040029;
        public static final int cxwl_black = 0x7f04002a;
        public static final int cxwl_blue = 0x7f04002b;
        public static final int cxwl_button_normal_01 = 0x7f04002c;
        public static final int cxwl_button_normal_02 = 0x7f04002d;
        public static final int cxwl_button_normal_03 = 0x7f04002e;
        public static final int cxwl_button_pressed_01 = 0x7f04002f;
        public static final int cxwl_button_pressed_02 = 0x7f040030;
        public static final int cxwl_button_pressed_03 = 0x7f040031;
        public static final int cxwl_dec_text_black_color = 0x7f040032;
        public static final int cxwl_divider = 0x7f040033;
        public static final int cxwl_hint = 0x7f040034;
        public static final int cxwl_hint_text_black_color = 0x7f040035;
        public static final int cxwl_line_color = 0x7f040036;
        public static final int cxwl_line_input = 0x7f040037;
        public static final int cxwl_main_button_color = 0x7f040038;
        public static final int cxwl_primary = 0x7f040039;
        public static final int cxwl_primary_2 = 0x7f04003a;
        public static final int cxwl_primary_3 = 0x7f04003b;
        public static final int cxwl_primary_down = 0x7f04003c;
        public static final int cxwl_text_link = 0x7f04003d;
        public static final int cxwl_text_link_2 = 0x7f04003e;
        public static final int cxwl_text_normal = 0x7f04003f;
        public static final int cxwl_textview = 0x7f040040;
        public static final int cxwl_textview_text = 0x7f040041;
        public static final int cxwl_title = 0x7f040042;
        public static final int cxwl_transparent = 0x7f040043;
        public static final int cxwl_white = 0x7f040044;
        public static final int cxwl_yzm_button = 0x7f040045;
        public static final int cxwl_yzm_link = 0x7f040046;
        public static final int cxwl_yzm_link_pressed = 0x7f040047;

        private color() {
        }
    }

    public static final class dimen {
        public static final int cxwl_button_shape = 0x7f050053;
        public static final int cxwl_common_page_height = 0x7f050054;
        public static final int cxwl_common_page_width = 0x7f050055;
        public static final int cxwl_determine_height = 0x7f050056;
        public static final int cxwl_determine_text = 0x7f050057;
        public static final int cxwl_distance = 0x7f050058;
        public static final int cxwl_distance_background = 0x7f050059;
        public static final int cxwl_distance_background_h = 0x7f05005a;
        public static final int cxwl_distance_background_v = 0x7f05005b;
        public static final int cxwl_distance_big = 0x7f05005c;
        public static final int cxwl_distance_drop_down = 0x7f05005d;
        public static final int cxwl_distance_max = 0x7f05005e;
        public static final int cxwl_distance_small = 0x7f05005f;
        public static final int cxwl_distance_top_1 = 0x7f050060;
        public static final int cxwl_distance_top_2 = 0x7f050061;
        public static final int cxwl_distance_top_3 = 0x7f050062;
        public static final int cxwl_edit_text_size = 0x7f050063;
        public static final int cxwl_float_item = 0x7f050064;
        public static final int cxwl_float_item_distance = 0x7f050065;
        public static final int cxwl_float_item_height = 0x7f050066;
        public static final int cxwl_float_item_icon = 0x7f050067;
        public static final int cxwl_float_item_text = 0x7f050068;
        public static final int cxwl_float_user_item_text = 0x7f050069;
        public static final int cxwl_float_user_item_text_small = 0x7f05006a;
        public static final int cxwl_icon_close = 0x7f05006b;
        public static final int cxwl_icon_drop_down_height = 0x7f05006c;
        public static final int cxwl_icon_drop_down_width = 0x7f05006d;
        public static final int cxwl_icon_middle = 0x7f05006e;
        public static final int cxwl_icon_mini = 0x7f05006f;
        public static final int cxwl_icon_small = 0x7f050070;
        public static final int cxwl_icon_title_height = 0x7f050071;
        public static final int cxwl_icon_title_width = 0x7f050072;
        public static final int cxwl_input = 0x7f050073;
        public static final int cxwl_line_input = 0x7f050074;
        public static final int cxwl_line_top = 0x7f050075;
        public static final int cxwl_margin_10dp = 0x7f050076;
        public static final int cxwl_pay_page_height = 0x7f050077;
        public static final int cxwl_text_big = 0x7f050078;
        public static final int cxwl_text_middle = 0x7f050079;
        public static final int cxwl_text_small = 0x7f05007a;
        public static final int cxwl_title = 0x7f05007c;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int cxwl_button_selector = 0x7f06005d;
        public static final int cxwl_button_selector_02 = 0x7f06005e;
        public static final int cxwl_button_selector_03 = 0x7f06005f;
        public static final int cxwl_shape_background = 0x7f060093;
        public static final int cxwl_shape_normal = 0x7f060095;
        public static final int cxwl_shape_normal_02 = 0x7f060096;
        public static final int cxwl_shape_normal_03 = 0x7f060097;
        public static final int cxwl_shape_pressed = 0x7f060098;
        public static final int cxwl_shape_pressed_02 = 0x7f060099;
        public static final int cxwl_shape_pressed_03 = 0x7f06009a;
        public static final int cxwl_title_leftback = 0x7f0600a2;

        private drawable() {
        }
    }

    public static final class id {
        public static final int cxwl_agreement_back = 0x7f070033;
        public static final int cxwl_tv_agree = 0x7f0700a2;
        public static final int cxwl_tv_agreement = 0x7f0700a3;
        public static final int cxwl_tv_disagree = 0x7f0700a7;
        public static final int cxwl_tv_privacy = 0x7f0700ae;
        public static final int cxwl_webpage_title = 0x7f0700ba;
        public static final int cxwl_wv_agreement = 0x7f0700bc;
        public static final int iv_name = 0x7f0700d5;
        public static final int line_middle = 0x7f0700dd;
        public static final int tv_tips1 = 0x7f070126;
        public static final int zw_title_bar_title = 0x7f07012c;

        private id() {
        }
    }

    public static final class layout {
        public static final int cxwl_dialog_agreements = 0x7f09001f;
        public static final int cxwl_dialog_webpage = 0x7f090036;

        private layout() {
        }
    }

    public static final class string {
        public static final int cxwl_agreement_title = 0x7f0a0028;
        public static final int cxwl_binding_card_name_hint = 0x7f0a0029;
        public static final int cxwl_binding_card_number_hint = 0x7f0a002a;
        public static final int cxwl_binding_card_title = 0x7f0a002b;
        public static final int cxwl_binding_phone_title = 0x7f0a002c;
        public static final int cxwl_btn_pay = 0x7f0a002d;
        public static final int cxwl_but_account_login = 0x7f0a002e;
        public static final int cxwl_but_one_login = 0x7f0a002f;
        public static final int cxwl_but_visitor_login = 0x7f0a0030;
        public static final int cxwl_code = 0x7f0a0031;
        public static final int cxwl_confirm_password_hint = 0x7f0a0032;
        public static final int cxwl_customer_service = 0x7f0a0033;
        public static final int cxwl_float_close = 0x7f0a0034;
        public static final int cxwl_float_content_but_1 = 0x7f0a0035;
        public static final int cxwl_float_content_but_2 = 0x7f0a0036;
        public static final int cxwl_float_content_but_3 = 0x7f0a0037;
        public static final int cxwl_float_content_but_4 = 0x7f0a0038;
        public static final int cxwl_float_customer_service = 0x7f0a0039;
        public static final int cxwl_float_strategy = 0x7f0a003a;
        public static final int cxwl_forget_title = 0x7f0a003b;
        public static final int cxwl_get_security = 0x7f0a003c;
        public static final int cxwl_kefu = 0x7f0a003d;
        public static final int cxwl_loading = 0x7f0a003e;
        public static final int cxwl_login_but = 0x7f0a003f;
        public static final int cxwl_login_but_phonelogin = 0x7f0a0040;
        public static final int cxwl_login_forget_password_but = 0x7f0a0041;
        public static final int cxwl_login_name_hint = 0x7f0a0042;
        public static final int cxwl_login_password_hint = 0x7f0a0043;
        public static final int cxwl_login_quick_login_but = 0x7f0a0044;
        public static final int cxwl_login_register_but = 0x7f0a0045;
        public static final int cxwl_login_title = 0x7f0a0046;
        public static final int cxwl_modify_title = 0x7f0a0047;
        public static final int cxwl_name_hint = 0x7f0a0048;
        public static final int cxwl_new_password_hint = 0x7f0a004a;
        public static final int cxwl_old_password_hint = 0x7f0a004b;
        public static final int cxwl_one_account_login_but = 0x7f0a004c;
        public static final int cxwl_one_login = 0x7f0a004d;
        public static final int cxwl_one_login_but = 0x7f0a004e;
        public static final int cxwl_one_one_login_hint = 0x7f0a004f;
        public static final int cxwl_one_visitor_login_but = 0x7f0a0050;
        public static final int cxwl_password_hint = 0x7f0a0051;
        public static final int cxwl_pay_title = 0x7f0a0052;
        public static final int cxwl_phone_login = 0x7f0a0053;
        public static final int cxwl_phone_number = 0x7f0a0054;
        public static final int cxwl_phone_register = 0x7f0a0055;
        public static final int cxwl_phone_register_but = 0x7f0a0056;
        public static final int cxwl_privacy_agreement = 0x7f0a0057;
        public static final int cxwl_quick_bind_phone = 0x7f0a0058;
        public static final int cxwl_quick_enter = 0x7f0a0059;
        public static final int cxwl_quick_login_name = 0x7f0a005a;
        public static final int cxwl_quick_login_password = 0x7f0a005b;
        public static final int cxwl_quick_login_prompt = 0x7f0a005c;
        public static final int cxwl_quick_login_title = 0x7f0a005d;
        public static final int cxwl_register_but = 0x7f0a005e;
        public static final int cxwl_register_prefix_but = 0x7f0a005f;
        public static final int cxwl_service_agreement_prefix = 0x7f0a0060;
        public static final int cxwl_switch_account = 0x7f0a0061;
        public static final int cxwl_text_show_tip = 0x7f0a0062;
        public static final int cxwl_user_agreement = 0x7f0a0063;
        public static final int cxwl_user_title = 0x7f0a0064;
        public static final int cxwl_web_pay_title = 0x7f0a0065;
        public static final int cxwl_without_agree_tips = 0x7f0a0066;

        private string() {
        }
    }

    public static final class style {
        public static final int cxwl_common_dialog = 0x7f0b0164;

        private style() {
        }
    }

    public static final class xml {
        public static final int cxwl_network = 0x7f0d0001;

        private xml() {
        }
    }
}
