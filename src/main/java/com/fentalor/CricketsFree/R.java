package com.fentalor.CricketsFree;

public final class R {
    public static final class array {
        public static final int widget_cricket_sound_entries=0x7f060000;
        public static final int widget_cricket_sound_entryvalues=0x7f060001;
    }
    public static final class attr {
    }
    public static final class color {
        public static final int clear=0x7f070000;
    }
    public static final class drawable {
        public static final int ic_crickets_launcher=0x7f020000;
        public static final int ic_menu_help=0x7f020001;
        public static final int ic_menu_info_details=0x7f020002;
        public static final int ic_menu_preferences=0x7f020003;
        public static final int icon=0x7f020004;
        public static final int img_crickets_background_landscape=0x7f020005;
        public static final int img_crickets_background_portrait=0x7f020006;
        public static final int img_crickets_widget=0x7f020007;
    }
    public static final class id {
        public static final int about_layout_root=0x7f090000;
        public static final int ad = 0x7f090008;
        public static final int btnBordeaux_Cricket_Spain=0x7f09000b;
        public static final int btnCricketsWidget=0x7f090006;
        public static final int btnCrickets_Georgia=0x7f09000a;
        public static final int btnCrickets_Georgia2 = 0x7f090011;
        public static final int btnEastern_Green_Bush_Greece=0x7f09000c;
        public static final int btnField_Cricket_Germany=0x7f09000d;
        public static final int btnField_Cricket_Species_Spanish=0x7f09000e;
        public static final int btnGreat_Green_Bush_Germany=0x7f09000f;
        public static final int btnGreat_Green_Bush_Germany2 = 0x7f090015;
        public static final int btnGrey_Bush_Germany=0x7f090010;
        public static final int btnHouse_Cricket_Germany=0x7f090014;
        public static final int btnMole_Cricket_Spain=0x7f090012;
        public static final int btnRoesels_Bush_Germany=0x7f090013;
        public static final int lblCopyright=0x7f090004;
        public static final int lblCopyright2=0x7f090005;
        public static final int lblEmailAddress=0x7f090003;
        public static final int lblForHelp=0x7f090002;
        public static final int lblVersion=0x7f090001;
        public static final int rlMain=0x7f090007;
        public static final int tlMain = 0x7f090009;
    }
    public static final class layout {
        public static final int about=0x7f030000;
        public static final int crickets_widget_layout=0x7f030001;
        public static final int main = 0x7f030002;
        public static final int release_notes = 0x7f030003;
    }
    public static final class raw {
        public static final int bordeaux_cricket_spain = 0x7f050000;
        public static final int crickets_georgia = 0x7f050001;
        public static final int eastern_green_bush_greece = 0x7f050002;
        public static final int field_cricket_germany = 0x7f050003;
        public static final int field_cricket_species_spanish = 0x7f050004;
        public static final int great_green_bush_germany = 0x7f050005;
        public static final int grey_bush_germany = 0x7f050006;
        public static final int house_cricket_germany = 0x7f050007;
        public static final int mole_cricket_spain = 0x7f050008;
        public static final int roesels_bush_germany = 0x7f050009;
    }
    public static final class string {
        public static final int app_name=0x7f080001;
        public static final int hello=0x7f080000;
        public static final int menu_option_about = 0x7f080003;
        public static final int menu_option_releasenotes = 0x7f080004;
        public static final int menu_option_settings = 0x7f080002;
    }
    public static final class xml {
        public static final int crickets_preferences_screen = 0x7f040000;
        public static final int crickets_widget_provider_info = 0x7f040001;
    }
}
