package com.lanrovo;

public final class R {
    public static final class anim {
        public static final int loading=0x7f050000;
    }
    public static final class attr {
    }
    public static final class color {
        public static final int MColor1=0x7f070000;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f060000;
        public static final int activity_vertical_margin=0x7f060001;
    }
    public static final class drawable {
        public static final int loading1=0x7f020000;
        public static final int loading10=0x7f020001;
        public static final int loading11=0x7f020002;
        public static final int loading2=0x7f020003;
        public static final int loading3=0x7f020004;
        public static final int loading4=0x7f020005;
        public static final int loading5=0x7f020006;
        public static final int loading6=0x7f020007;
        public static final int loading7=0x7f020008;
        public static final int loading8=0x7f020009;
        public static final int loading9=0x7f02000a;
        public static final int radiusfc3200=0x7f02000b;
        public static final int start=0x7f02000c;
        public static final int ts=0x7f02000d;
        public static final int tsoi=0x7f02000e;
    }
    public static final class id {
        public static final int BYEBTN=0x7f0b0008;
        public static final int OKBTN=0x7f0b0007;
        public static final int RLT=0x7f0b0002;
        public static final int action_settings=0x7f0b0009;
        public static final int await=0x7f0b0001;
        public static final int btnlayout=0x7f0b0006;
        public static final int mainRLayout=0x7f0b0003;
        public static final int msgview=0x7f0b0005;
        public static final int start=0x7f0b0004;
        public static final int wv=0x7f0b0000;
    }
    public static final class layout {
        public static final int activity_main=0x7f040000;
        public static final int nillayout=0x7f040001;
        public static final int start=0x7f040002;
        public static final int ts=0x7f040003;
    }
    public static final class menu {
        public static final int menu_main=0x7f0a0000;
    }
    public static final class mipmap {
        public static final int logo=0x7f030000;
    }
    public static final class string {
        public static final int app_name=0x7f080000;
    }
    public static final class style {
        public static final int AlertDialog=0x7f090000;
        public static final int AppTheme=0x7f090001;
    }
}
