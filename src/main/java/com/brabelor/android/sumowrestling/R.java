package com.brabelor.android.sumowrestling;

/** Automatically generated file. DO NOT MODIFY */

public final class R {

    public static final class array {
        public static final int sex=0x7f070000;
    }

    public static final class attr {
    }

    public static final class color {
        public static final int WhiteColor=0x7f060000;
    }

    public static final class drawable {
        public static final int about_us=0x7f020000;
        public static final int ac_terms_list=0x7f020001;
        public static final int app_icon=0x7f020002;
        public static final int background=0x7f020003;
        public static final int bg=0x7f020004;
        public static final int bg_spinner=0x7f020005;
        public static final int bg_title=0x7f020006;
        public static final int close=0x7f020007;
        public static final int favorite=0x7f020008;
        public static final int icon=0x7f020009;
        public static final int input=0x7f02000a;
        public static final int not_now=0x7f02000b;
        public static final int save=0x7f02000c;
        public static final int splash=0x7f02000d;
        public static final int brabelor_white=0x7f02000e;
    }

    public static final class id {
        public static final int ScrollView01=0x7f08000c;
        public static final int button1=0x7f080010;
        public static final int buttonNot_now=0x7f08001d;
        public static final int buttonSave=0x7f08001e;
        public static final int editTextAge=0x7f080014;
        public static final int editTextCity=0x7f080012;
        public static final int editTextCountry=0x7f080016;
        public static final int editTextEmail=0x7f080017;
        public static final int editTextSearch=0x7f080008;
        public static final int editTextUserName=0x7f08001b;
        public static final int expandableListView1=0x7f08000a;
        public static final int imageViewCompanyLogo=0x7f080001;
        public static final int linearLayout1=0x7f08000d;
        public static final int linearlayout2=0x7f080004;
        public static final int listView1=0x7f080009;
        public static final int relativeLayoutMain=0x7f08000f;
        public static final int spinnerMale_Female=0x7f080019;
        public static final int textViewAboutUs=0x7f080000;
        public static final int textViewAge=0x7f080013;
        public static final int textViewCity=0x7f080011;
        public static final int textViewCompanyName=0x7f080002;
        public static final int textViewContactEmail=0x7f080005;
        public static final int textViewContactEmailAddress=0x7f080006;
        public static final int textViewCountry=0x7f080015;
        public static final int textViewEmail=0x7f080018;
        public static final int textViewMeaning=0x7f08000e;
        public static final int textViewSex=0x7f08001a;
        public static final int textViewTerm=0x7f08000b;
        public static final int textViewUsername=0x7f08001c;
        public static final int textViewVersionNo=0x7f080003;
        public static final int textViewWebAddress=0x7f080007;
    }

    public static final class layout {
        public static final int aboutus=0x7f030000;
        public static final int main=0x7f030001;
        public static final int meaning=0x7f030002;
        public static final int splash=0x7f030003;
        public static final int user_info=0x7f030004;
    }

    public static final class string {
        public static final int Select=0x7f050003;
        public static final int app_name=0x7f050001;
        public static final int hello=0x7f050000;
        public static final int hint=0x7f050002;
    }

    public static final class xml {
        public static final int sumo=0x7f040000;
    }
}
