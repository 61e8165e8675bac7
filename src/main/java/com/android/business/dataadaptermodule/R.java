package com.android.business.dataadaptermodule;

public final class R {
    public static final class attr {
        public static final int actionBarDivider = 2130772057;
        public static final int actionBarItemBackground = 2130772058;
        public static final int actionBarSize = 2130772056;
        public static final int actionBarSplitStyle = 2130772054;
        public static final int actionBarStyle = 2130772053;
        public static final int actionBarTabBarStyle = 2130772050;
        public static final int actionBarTabStyle = 2130772049;
        public static final int actionBarTabTextStyle = 2130772051;
        public static final int actionBarWidgetTheme = 2130772055;
        public static final int actionButtonStyle = 2130772101;
        public static final int actionDropDownStyle = 2130772100;
        public static final int actionMenuTextAppearance = 2130772059;
        public static final int actionMenuTextColor = 2130772060;
        public static final int actionModeBackground = 2130772063;
        public static final int actionModeCloseButtonStyle = 2130772062;
        public static final int actionModeCloseDrawable = 2130772065;
        public static final int actionModePopupWindowStyle = 2130772067;
        public static final int actionModeShareDrawable = 2130772066;
        public static final int actionModeSplitBackground = 2130772064;
        public static final int actionModeStyle = 2130772061;
        public static final int actionOverflowButtonStyle = 2130772052;
        public static final int activityChooserViewStyle = 2130772113;
        public static final int background = 2130771970;
        public static final int backgroundSplit = 2130771971;
        public static final int backgroundStacked = 2130772030;
        public static final int buttonStyleSmall = 2130772068;
        public static final int customNavigationLayout = 2130772031;
        public static final int displayOptions = 2130772025;
        public static final int divider = 2130771972;
        public static final int dividerVertical = 2130772099;
        public static final int dropDownListViewStyle = 2130772103;
        public static final int dropdownListPreferredItemHeight = 2130772105;
        public static final int expandActivityOverflowButtonDrawable = 2130772038;
        public static final int height = 2130771973;
        public static final int homeAsUpIndicator = 2130772102;
        public static final int homeLayout = 2130772032;
        public static final int icon = 2130772028;
        public static final int iconifiedByDefault = 2130772047;
        public static final int indeterminateProgressStyle = 2130772034;
        public static final int initialActivityCount = 2130772037;
        public static final int itemBackground = 2130772043;
        public static final int itemPadding = 2130772036;
        public static final int itemTextAppearance = 2130772039;
        public static final int listPopupWindowStyle = 2130772112;
        public static final int listPreferredItemHeightSmall = 2130772093;
        public static final int listPreferredItemPaddingLeft = 2130772094;
        public static final int listPreferredItemPaddingRight = 2130772095;
        public static final int logo = 2130772029;
        public static final int navigationMode = 2130772024;
        public static final int popupMenuStyle = 2130772104;
        public static final int preserveIconSpacing = 2130772046;
        public static final int progressBarPadding = 2130772035;
        public static final int progressBarStyle = 2130772033;
        public static final int queryHint = 2130772048;
        public static final int selectableItemBackground = 2130772069;
        public static final int spinnerDropDownItemStyle = 2130772078;
        public static final int subtitle = 2130772027;
        public static final int subtitleTextStyle = 2130771975;
        public static final int switchStyle = 2130771976;
        public static final int textAppearanceLargePopupMenu = 2130772071;
        public static final int textAppearanceListItemSmall = 2130772096;
        public static final int textAppearanceSearchResultSubtitle = 2130772092;
        public static final int textAppearanceSearchResultTitle = 2130772091;
        public static final int textAppearanceSmallPopupMenu = 2130772072;
        public static final int textColorSearchUrl = 2130772089;
        public static final int title = 2130772026;
        public static final int titleTextStyle = 2130771982;
        public static final int windowActionBar = 2130772108;
        public static final int windowActionBarOverlay = 2130772109;
        public static final int windowActionModeOverlay = 2130772110;
        public static final int windowMinWidthMajor = 2130772097;
        public static final int windowMinWidthMinor = 2130772098;
        public static final int windowNoTitle = 2130772107;
    }

    public static final class dimen {
        public static final int activity_horizontal_margin=2131296263;

        public static final int activity_vertical_margin=2131296272;
    }

    public static final class drawable {
        public static final int ic_launcher=2130837661;
        public static final int show=2130837824;
        public static final int hide=2130837656;
    }

    public static final class id {
        public static final int normal=2131689497;
        public static final int wrap_content=2131689486;
        public static final int listMode=2131689496;
        public static final int tabMode=2131689498;
        public static final int useLogo=2131689504;
        public static final int left=2131689505;
        public static final int right=2131689506;
        public static final int showCustom=2131689501;
        public static final int showHome=2131689502;
        public static final int showTitle=2131689503;
        public static final int homeAsUp=2131689500;
        public static final int disableHome=2131689499;
        public static final int edit_query=2131689531;
        public static final int text=2131690471;
        public static final int icon=2131689796;
        public static final int title=2131689797;
        public static final int notification_background=2131690330;
    }

    public static final class string {
        public static final int app_name=2131230879;

        public static final int no_app_market=2131230763;

        public static final int today=2131230797;

        public static final int yesterday=2131230804;

        public static final int no_user=2131230764;

        public static final int password_error=2131230766;

        public static final int timeplate_null=2131230796;

        public static final int username_password_not_null=2131230803;
        
        public static final int err_code_1=2131230726;
        
        public static final int err_code_10=2131230727;
        
        public static final int err_code_1000002=2131230728;
        
        public static final int err_code_11001=2131230729;
        
        public static final int err_code_12=2131230730;
        
        public static final int err_code_13=2131230731;
        
        public static final int err_code_14=2131230732;
        
        public static final int err_code_15=2131230733;
        
        public static final int err_code_16=2131230734;
        
        public static final int err_code_17=2131230735;
        
        public static final int err_code_2=2131230736;
        
        public static final int err_code_20=2131230737;
        
        public static final int err_code_2003=2131230738;
        
        public static final int err_code_2008=2131230739;
        
        public static final int err_code_2009=2131230740;
        
        public static final int err_code_2011=2131230741;
        
        public static final int err_code_2019=2131230742;
        
        public static final int err_code_2022=2131230743;
        
        public static final int err_code_2023=2131230744;
        
        public static final int err_code_2024=2131230745;
        
        public static final int err_code_2025=2131230746;
        
        public static final int err_code_2026=2131230747;
        
        public static final int err_code_21=2131230748;
        
        public static final int err_code_22=2131230749;
        
        public static final int err_code_23=2131230750;
        
        public static final int err_code_3=2131230751;
        
        public static final int err_code_3501=2131230752;
        
        public static final int err_code_4=2131230753;
        
        public static final int err_code_5=2131230754;
        
        public static final int err_code_6=2131230755;
        
        public static final int err_code_7=2131230756;
        
        public static final int err_code_9=2131230757;
        
        public static final int err_unknown=2131230758;
        public static final int ip_error=2131230759;
        public static final int license_expired=2131230760;
        public static final int license_limit=2131230761;
        public static final int mac_error=2131230762;
        public static final int null_point=2131230765;
        public static final int person_group_not_empty=2131230767;
        public static final int person_has_been_deleted=2131230768;
        public static final int person_id_exist=2131230769;
        public static final int ptz_locked=2131230770;
        public static final int time_out=2131230795;
        public static final int user_already_login=2131230798;
        public static final int user_freezing=2131230799;
        public static final int user_locked=2131230800;
        public static final int user_overtime=2131230801;
        public static final int username_password_error=2131230802;
        public static final int bad_request=2131230723;
        public static final int connection_server_failed=2131230725;
        public static final int confirm_alarm_error=2131230724;
    }

    public static final class style {
        public static final int AppBaseTheme=2131492864;

        public static final int AppTheme=2131492922;
    }
}
