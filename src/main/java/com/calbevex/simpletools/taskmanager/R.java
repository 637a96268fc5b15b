package com.calbevex.simpletools.taskmanager;

public final class R {

    public static final class anim {
        public static final int anim_dialog_enter = 2130968576;
        public static final int anim_dialog_exit = 2130968577;
        public static final int fade_in = 2130968578;
        public static final int fade_out = 2130968579;
    }

    public static final class attr {
        public static final int typeface_dir = 2130771968;
    }

    public static final class color {
        public static final int background = 2131230720;
        public static final int black = 2131230727;
        public static final int border_selected = 2131230722;
        public static final int border_unselected = 2131230723;
        public static final int gray = 2131230728;
        public static final int light_gray = 2131230729;
        public static final int main_color = 2131230724;
        public static final int selector_color_blue_white = 2131230735;
        public static final int selector_color_bule_white = 2131230736;
        public static final int selector_color_tab_text = 2131230737;
        public static final int selector_color_white_bule = 2131230738;
        public static final int separator = 2131230721;
        public static final int text_repeat_week_checked = 2131230730;
        public static final int text_repeat_week_uncheck = 2131230731;
        public static final int trans_black = 2131230733;
        public static final int trans_main_color = 2131230725;
        public static final int trans_white = 2131230732;
        public static final int transparent = 2131230734;
        public static final int white = 2131230726;
    }

    public static final class dimen {
        public static final int height_button_normal = 2131296257;
        public static final int height_navigation = 2131296258;
        public static final int size_btn_delete_line = 2131296263;
        public static final int size_icon = 2131296256;
        public static final int size_indeterminate_progress = 2131296264;
        public static final int text_size_item_title = 2131296259;
        public static final int text_size_setting_content = 2131296262;
        public static final int text_size_setting_title = 2131296261;
        public static final int text_size_toast = 2131296260;
    }

    public static final class drawable {
        public static final int btn_close_ad = 2130837504;
        public static final int btn_download_blue = 2130837505;
        public static final int btn_download_white = 2130837506;
        public static final int btn_setting_normal = 2130837507;
        public static final int btn_setting_pressed = 2130837508;
        public static final int checkbox_circle_bule = 2130837509;
        public static final int checkbox_circle_white = 2130837510;
        public static final int clock_dial_big = 2130837511;
        public static final int clock_hand_hour_big = 2130837512;
        public static final int clock_hand_minute_big = 2130837513;
        public static final int ic_cry = 2130837514;
        public static final int ic_dianjin_push = 2130837515;
        public static final int ic_launcher = 2130837516;
        public static final int ic_navagation_main = 2130837517;
        public static final int ic_notification = 2130837518;
        public static final int ic_notification_push = 2130837519;
        public static final int indicator_arrow_right = 2130837520;
        public static final int indicator_black_list = 2130837521;
        public static final int launcher_icon_default = 2130837522;
        public static final int loading_01 = 2130837523;
        public static final int loading_02 = 2130837524;
        public static final int loading_03 = 2130837525;
        public static final int loading_04 = 2130837526;
        public static final int loading_05 = 2130837527;
        public static final int loading_06 = 2130837528;
        public static final int loading_07 = 2130837529;
        public static final int loading_08 = 2130837530;
        public static final int loading_09 = 2130837531;
        public static final int loading_10 = 2130837532;
        public static final int loading_11 = 2130837533;
        public static final int loading_12 = 2130837534;
        public static final int loading_13 = 2130837535;
        public static final int loading_14 = 2130837536;
        public static final int loading_15 = 2130837537;
        public static final int loading_16 = 2130837538;
        public static final int loading_17 = 2130837539;
        public static final int loading_18 = 2130837540;
        public static final int navigation_back_blue = 2130837541;
        public static final int navigation_back_white = 2130837542;
        public static final int progress_animated_drawable = 2130837543;
        public static final int progress_custom = 2130837544;
        public static final int progress_indeterminate = 2130837545;
        public static final int retangle_dialog_backgroud = 2130837546;
        public static final int retangle_gray_white = 2130837547;
        public static final int retangle_light_gray_gray = 2130837548;
        public static final int retangle_stroke_white_gray = 2130837549;
        public static final int retangle_white_bule = 2130837550;
        public static final int retangle_white_gray = 2130837551;
        public static final int scrollbar_thumb_ver = 2130837552;
        public static final int selector_background_navigation_item = 2130837553;
        public static final int selector_btn_blue = 2130837554;
        public static final int selector_btn_download = 2130837555;
        public static final int selector_btn_navigation_back = 2130837556;
        public static final int selector_btn_setting = 2130837557;
        public static final int selector_btn_white = 2130837558;
        public static final int selector_btn_white_bule = 2130837559;
        public static final int selector_checkbox = 2130837560;
        public static final int selector_edt_option_box = 2130837561;
        public static final int selector_list_item = 2130837562;
        public static final int selector_tab = 2130837563;
        public static final int selector_tab_arrow = 2130837564;
        public static final int tab_triangle_blue = 2130837565;
        public static final int tab_triangle_white = 2130837566;
    }

    public static final class id {
        public static final int alertTitle = 2131361836;
        public static final int btn_close = 2131361805;
        public static final int btn_done = 2131361801;
        public static final int btn_download = 2131361810;
        public static final int btn_navigation_back = 2131361795;
        public static final int btn_service_manager = 2131361828;
        public static final int btn_setting = 2131361815;
        public static final int btn_task_manager = 2131361827;
        public static final int buttonPanel = 2131361842;
        public static final int cb_auto_clean = 2131361829;
        public static final int cb_auto_update = 2131361809;
        public static final int cb_check_all = 2131361821;
        public static final int cb_show_notification = 2131361831;
        public static final int contentPanel = 2131361837;
        public static final int custom = 2131361841;
        public static final int customPanel = 2131361840;
        public static final int et_email = 2131361811;
        public static final int et_feedback = 2131361800;
        public static final int icon = 2131361835;
        public static final int im_black_list = 2131361823;
        public static final int iv_icon = 2131361793;
        public static final int lay_about = 2131361798;
        public static final int lay_container = 2131361822;
        public static final int lay_dialog = 2131361813;
        public static final int lay_feedback = 2131361796;
        public static final int lay_feedback2 = 2131361797;
        public static final int lay_offer = 2131361808;
        public static final int lay_rate = 2131361812;
        public static final int lay_remove_ad = 2131361807;
        public static final int layout_ad = 2131361804;
        public static final int lv_app = 2131361792;
        public static final int lv_process = 2131361818;
        public static final int lv_service = 2131361824;
        public static final int message = 2131361839;
        public static final int parentPanel = 2131361832;
        public static final int progress = 2131361799;
        public static final int progress_memory = 2131361819;
        public static final int scrollView = 2131361838;
        public static final int title_template = 2131361834;
        public static final int topPanel = 2131361833;
        public static final int tv_active_since = 2131361826;
        public static final int tv_available_memory = 2131361817;
        public static final int tv_desc = 2131361806;
        public static final int tv_info = 2131361802;
        public static final int tv_max_memory = 2131361816;
        public static final int tv_memory_info = 2131361830;
        public static final int tv_name = 2131361794;
        public static final int tv_progress_info = 2131361803;
        public static final int tv_service_count = 2131361825;
        public static final int tv_size = 2131361814;
        public static final int tv_tips = 2131361820;
    }

    public static final class layout {
        public static final int dialog_base = 2130903040;
        public static final int dialog_recommend = 2130903041;
        public static final int dialog_remove_ad = 2130903042;
        public static final int item_market_app_list = 2130903043;
        public static final int item_process_list = 2130903044;
        public static final int item_service_list = 2130903045;
        public static final int layout_about = 2130903046;
        public static final int layout_notification = 2130903047;
        public static final int layout_progress = 2130903048;
        public static final int layout_service_manager = 2130903049;
        public static final int layout_setting = 2130903050;
        public static final int layout_st_app_list = 2130903051;
        public static final int layout_task_manager = 2130903052;
        public static final int main = 2130903053;
        public static final int toast_text_base = 2130903054;
    }

    public static final class raw {
        public static final int wqappsetting = 2131034112;
    }

    public static final class string {
        public static final int about_content = 2131099654;
        public static final int about_we = 2131099653;
        public static final int app_name = 2131099648;
        public static final int ask_exit = 2131099675;
        public static final int auto_clean = 2131099716;
        public static final int auto_clear = 2131099702;
        public static final int auto_update = 2131099667;
        public static final int backgroud_service = 2131099708;
        public static final int can_clear = 2131099700;
        public static final int can_not_clear = 2131099701;
        public static final int checking_update = 2131099694;
        public static final int cleaning = 2131099710;
        public static final int clear = 2131099703;
        public static final int clear_success = 2131099704;
        public static final int click_to_install = 2131099672;
        public static final int close = 2131099690;
        public static final int commit = 2131099666;
        public static final int done = 2131099683;
        public static final int download_failure = 2131099671;
        public static final int downloading = 2131099670;
        public static final int earn_point = 2131099679;
        public static final int error_no_email_client = 2131099652;
        public static final int error_no_market_client = 2131099685;
        public static final int exit = 2131099676;
        public static final int feedback = 2131099651;
        public static final int feedback_content = 2131099696;
        public static final int feedback_success = 2131099662;
        public static final int feedback_title = 2131099656;
        public static final int free_for_you = 2131099689;
        public static final int hint_email = 2131099665;
        public static final int hint_write_here = 2131099663;
        public static final int info_auto_clean = 2131099717;
        public static final int info_rate = 2131099686;
        public static final int info_remove_ad = 2131099678;
        public static final int info_remove_ad_failure = 2131099682;
        public static final int info_remove_ad_success = 2131099681;
        public static final int info_sorry = 2131099691;
        public static final int info_updatable_now = 2131099673;
        public static final int input_android_version = 2131099661;
        public static final int input_app_name = 2131099657;
        public static final int input_memory = 2131099715;
        public static final int input_package_name = 2131099658;
        public static final int input_phone_type = 2131099660;
        public static final int input_version = 2131099659;
        public static final int intro_auto_update = 2131099668;
        public static final int kill_service_success = 2131099714;
        public static final int killing_service = 2131099713;
        public static final int loading_app = 2131099709;
        public static final int memory_used = 2131099718;
        public static final int more = 2131099677;
        public static final int more_app = 2131099698;
        public static final int more_setting = 2131099674;
        public static final int more_simple_tools = 2131099697;
        public static final int n_updatable = 2131099692;
        public static final int navigation_title = 2131099699;
        public static final int never_check = 2131099706;
        public static final int not_now = 2131099688;
        public static final int operation_success = 2131099680;
        public static final int opinion_box = 2131099664;
        public static final int rate = 2131099687;
        public static final int rate_me = 2131099684;
        public static final int remove_ad = 2131099669;
        public static final int service_count = 2131099711;
        public static final int settings = 2131099650;
        public static final int show_notification = 2131099719;
        public static final int simple_tools = 2131099655;
        public static final int slogan = 2131099649;
        public static final int stop_service = 2131099720;
        public static final int task_manage = 2131099707;
        public static final int total_active = 2131099712;
        public static final int upgrade = 2131099693;
        public static final int used_memory = 2131099705;
        public static final int version_newest = 2131099695;
    }

    public static final class style {
        public static final int AlertDialogPlus = 2131165199;
        public static final int AnimationDialog = 2131165196;
        public static final int AppBaseTheme = 2131165184;
        public static final int AppTheme = 2131165185;
        public static final int DialogButton = 2131165200;
        public static final int DialogPlus = 2131165198;
        public static final int DialogWindowTitle = 2131165197;
        public static final int ListView = 2131165186;
        public static final int Separator = 2131165187;
        public static final int SeparatorVertical = 2131165188;
        public static final int SeparatorVertical_White = 2131165189;
        public static final int Separator_Light_Gray = 2131165194;
        public static final int TextAppearanceDialogWindowTitle = 2131165195;
        public static final int TextView_Normal_Black = 2131165191;
        public static final int TextView_Normal_Blue = 2131165190;
        public static final int TextView_Normal_Gray = 2131165192;
        public static final int Theme_CustomAlertDialog = 2131165201;
        public static final int indeterminate_Progress = 2131165193;
    }

    public static final class styleable {
        public static final int textviewplus_typeface_dir = 0;
        public static final int[] textviewplus = {2130771968};
    }
}
