package com.example.Ky_SDK_Utils;

public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static int ic_launcher=0x7f020000;
    }
    public static final class id {
        public static int content=0x7f050002;
        public static int image=0x7f050000;
        public static int title=0x7f050001;
    }
    public static final class layout {
        public static int main=0x7f030000;
        public static int notification=0x7f030001;
    }
    public static final class string {
        public static int app_name=0x7f040000;
    }
}
