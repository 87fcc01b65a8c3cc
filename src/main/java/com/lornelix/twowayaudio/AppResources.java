/*
 * Holds int constants in nested classes named for Android resource kinds. Apart from Styleable,
 * every value is a large positive int, and Styleable pairs int arrays with small index constants
 * that restart at zero. All scalar fields are compile-time constants, so Java copies their values
 * into each class that reads them, and changing one means recompiling those readers.
 */
package com.lornelix.twowayaudio;

public final class AppResources {

    /**
     * Values rise in declaration order and several reappear as literals inside Styleable's arrays;
     * for example, attrM and attrT make up styleableArrG. Editing a value here leaves those copies
     * unchanged.
     */
    public static final class Attr {
        public static final int attrA = 2130968627;
        public static final int attrB = 2130968890;
        public static final int attrC = 2130969063;
        public static final int attrD = 2130969065;
        public static final int attrE = 2130969066;
        public static final int attrF = 2130969067;
        public static final int attrG = 2130969068;
        public static final int attrH = 2130969069;
        public static final int attrI = 2130969070;
        /**
         * The consecutive run from attrD breaks here because 2130969071 is skipped, yet that value
         * appears as the last entry of styleableArrR.
         */
        public static final int attrJ = 2130969072;
        public static final int attrK = 2130969073;
        public static final int attrL = 2130969074;
        public static final int attrM = 2130969192;
        public static final int attrN = 2130969208;
        public static final int attrO = 2130969209;
        public static final int attrP = 2130969210;
        public static final int attrQ = 2130969259;
        public static final int attrR = 2130969269;
        public static final int attrS = 2130969270;
        public static final int attrT = 2130969773;
        public static final int attrU = 2130969971;
    }

    /**
     * Seven values: boolA to boolC are consecutive, and the rest are spaced apart.
     */
    public static final class Bool {
        public static final int boolA = 2131100269;
        public static final int boolB = 2131100270;
        public static final int boolC = 2131100271;
        public static final int boolD = 2131100287;
        public static final int boolE = 2131100298;
        public static final int boolF = 2131100304;
        public static final int boolG = 2131100305;
    }

    /**
     * colorA to colorJ are ten consecutive values and colorK and colorL two more; these are the
     * largest values in the file.
     */
    public static final class Color {
        public static final int colorA = 2132083209;
        public static final int colorB = 2132083210;
        public static final int colorC = 2132083211;
        public static final int colorD = 2132083212;
        public static final int colorE = 2132083213;
        public static final int colorF = 2132083214;
        public static final int colorG = 2132083215;
        public static final int colorH = 2132083216;
        public static final int colorI = 2132083217;
        public static final int colorJ = 2132083218;
        public static final int colorK = 2132083563;
        public static final int colorL = 2132083564;
        public static final int colorM = 2132083837;
    }

    /**
     * Two consecutive runs: dimenA to dimenG hold seven values, and dimenH to dimenV hold fifteen,
     * from 2131165811 to 2131165825.
     */
    public static final class Dimen {
        public static final int dimenA = 2131165282;
        public static final int dimenB = 2131165283;
        public static final int dimenC = 2131165284;
        public static final int dimenD = 2131165285;
        public static final int dimenE = 2131165286;
        public static final int dimenF = 2131165287;
        public static final int dimenG = 2131165288;
        public static final int dimenH = 2131165811;
        public static final int dimenI = 2131165812;
        public static final int dimenJ = 2131165813;
        public static final int dimenK = 2131165814;
        public static final int dimenL = 2131165815;
        public static final int dimenM = 2131165816;
        public static final int dimenN = 2131165817;
        public static final int dimenO = 2131165818;
        public static final int dimenP = 2131165819;
        public static final int dimenQ = 2131165820;
        public static final int dimenR = 2131165821;
        public static final int dimenS = 2131165822;
        public static final int dimenT = 2131165823;
        public static final int dimenU = 2131165824;
        public static final int dimenV = 2131165825;
    }

    /**
     * Twelve consecutive values, 2131231344 to 2131231355, in letter order.
     */
    public static final class Drawable2 {
        public static final int drawableA = 2131231344;
        public static final int drawableB = 2131231345;
        public static final int drawableC = 2131231346;
        public static final int drawableD = 2131231347;
        public static final int drawableE = 2131231348;
        public static final int drawableF = 2131231349;
        public static final int drawableG = 2131231350;
        public static final int drawableH = 2131231351;
        public static final int drawableI = 2131231352;
        public static final int drawableJ = 2131231353;
        public static final int drawableK = 2131231354;
        public static final int drawableL = 2131231355;
    }

    /**
     * Every idLow value lies below every idUp value, and idLowZ sits one below idUpA, so the
     * declaration order here is not numeric order.
     */
    public static final class Id {
        public static final int idUpA = 2131428488;
        public static final int idUpB = 2131428670;
        public static final int idUpC = 2131428674;
        public static final int idUpD = 2131428675;
        public static final int idUpE = 2131428844;
        public static final int idUpF = 2131428860;
        public static final int idUpG = 2131428917;
        public static final int idUpH = 2131428918;
        public static final int idUpI = 2131428919;
        public static final int idUpJ = 2131428942;
        public static final int idUpK = 2131428943;
        public static final int idUpL = 2131428996;
        public static final int idUpM = 2131429013;
        public static final int idUpN = 2131429035;
        public static final int idUpO = 2131429136;

        /**
         * idLowA to idLowZ rise in letter order from 2131427390 to 2131428487.
         */
        public static final int idLowA = 2131427390;
        public static final int idLowB = 2131427461;
        public static final int idLowC = 2131427464;
        public static final int idLowD = 2131427465;
        public static final int idLowE = 2131427483;
        public static final int idLowF = 2131427524;
        public static final int idLowG = 2131427587;
        public static final int idLowH = 2131427619;
        public static final int idLowI = 2131427623;
        public static final int idLowJ = 2131427711;
        public static final int idLowK = 2131427747;
        public static final int idLowL = 2131427967;
        public static final int idLowM = 2131427973;
        public static final int idLowN = 2131428103;
        public static final int idLowO = 2131428180;
        public static final int idLowP = 2131428187;
        public static final int idLowQ = 2131428207;
        public static final int idLowR = 2131428226;
        public static final int idLowS = 2131428259;
        public static final int idLowT = 2131428267;
        public static final int idLowU = 2131428268;
        public static final int idLowV = 2131428347;
        public static final int idLowW = 2131428473;
        public static final int idLowX = 2131428476;
        public static final int idLowY = 2131428485;
        public static final int idLowZ = 2131428487;
    }

    public static final class Layout2 {
        public static final int layoutA = 2131492868;
        public static final int layoutB = 2131492920;
    }

    /**
     * Inside AppResources this nested class hides java.lang.String, so code added to this file
     * must spell out java.lang.String to mean text. Its fifteen values run consecutively from
     * 2131624271 to 2131624285.
     */
    public static final class String {
        public static final int stringA = 2131624271;
        public static final int stringB = 2131624272;
        public static final int stringC = 2131624273;
        public static final int stringD = 2131624274;
        public static final int stringE = 2131624275;
        public static final int stringF = 2131624276;
        public static final int stringG = 2131624277;
        public static final int stringH = 2131624278;
        public static final int stringI = 2131624279;
        public static final int stringJ = 2131624280;
        public static final int stringK = 2131624281;
        public static final int stringL = 2131624282;
        public static final int stringM = 2131624283;
        public static final int stringN = 2131624284;
        public static final int stringO = 2131624285;
    }

    public static final class Style {
        public static final int styleA = 2132018492;
    }

    /**
     * Each index run spans 0 up to one less than the length of the array whose letter comes just
     * before it in name order; for example, styleableArrUpK has twelve entries and styleableUpL to
     * styleableUpW run from 0 to 11. Every array lists its entries in ascending order. Because the
     * runs restart at zero, the same small value appears under many names.
     */
    public static final class Styleable {
        /**
         * Ten values, 0 to 9; the only array with ten entries is styleableArrZ.
         */
        public static final int styleableUpA = 0;
        public static final int styleableUpB = 1;
        public static final int styleableUpC = 2;
        public static final int styleableUpD = 3;
        public static final int styleableUpE = 4;
        public static final int styleableUpF = 5;
        public static final int styleableUpG = 6;
        public static final int styleableUpH = 7;
        public static final int styleableUpI = 8;
        public static final int styleableUpJ = 9;
        /**
         * Twelve values, 0 to 11, as many as styleableArrUpK has entries; the letter K is skipped
         * in this run.
         */
        public static final int styleableUpL = 0;
        public static final int styleableUpM = 1;
        public static final int styleableUpN = 2;
        public static final int styleableUpO = 3;
        public static final int styleableUpP = 4;
        public static final int styleableUpQ = 5;
        public static final int styleableUpR = 6;
        public static final int styleableUpS = 7;
        public static final int styleableUpT = 8;
        public static final int styleableUpU = 9;
        public static final int styleableUpV = 10;
        public static final int styleableUpW = 11;
        /**
         * Two values, 0 and 1, as many as styleableArrUpX has entries.
         */
        public static final int styleableUpY = 0;
        public static final int styleableUpZ = 1;

        /**
         * Twelve entries, all small values below any Attr constant.
         */
        public static final int[] styleableArrUpK = { 16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051 };
        /**
         * Two entries; 16843173 also appears as the first entry of styleableArrA.
         */
        public static final int[] styleableArrUpX = { 16843173, 16844052 };

        /**
         * Five values, 0 to 4, as many as styleableArrA has entries.
         */
        public static final int styleableLowB = 0;
        public static final int styleableLowC = 1;
        public static final int styleableLowD = 2;
        public static final int styleableLowE = 3;
        public static final int styleableLowF = 4;
        /**
         * Two values, as many as styleableArrG has entries.
         */
        public static final int styleableLowH = 0;
        public static final int styleableLowI = 1;
        /**
         * Seven values, 0 to 6, as many as styleableArrJ has entries.
         */
        public static final int styleableLowK = 0;
        public static final int styleableLowL = 1;
        public static final int styleableLowM = 2;
        public static final int styleableLowN = 3;
        public static final int styleableLowO = 4;
        public static final int styleableLowP = 5;
        public static final int styleableLowQ = 6;
        /**
         * Seven values, 0 to 6, as many as styleableArrR has entries.
         */
        public static final int styleableLowS = 0;
        public static final int styleableLowT = 1;
        public static final int styleableLowU = 2;
        public static final int styleableLowV = 3;
        public static final int styleableLowW = 4;
        public static final int styleableLowX = 5;
        public static final int styleableLowY = 6;

        /**
         * Three small values, then attrA's value, then 2130969193, which no Attr constant holds.
         */
        public static final int[] styleableArrA = { 16843173, 16843551, 16844359, 2130968627, 2130969193 };
        /**
         * Exactly the values of attrM and attrT, in that order.
         */
        public static final int[] styleableArrG = { 2130969192, 2130969773 };
        /**
         * One small value followed by the values of attrN through attrS, in Attr's order.
         */
        public static final int[] styleableArrJ = { 16842931, 2130969208, 2130969209, 2130969210, 2130969259, 2130969269, 2130969270 };
        /**
         * The values of attrD to attrI, then 2130969071, which falls between attrI and attrJ but
         * has no Attr constant.
         */
        public static final int[] styleableArrR = { 2130969065, 2130969066, 2130969067, 2130969068, 2130969069, 2130969070, 2130969071 };
        /**
         * Five small values, then the values of attrC, attrJ, attrK, attrL and attrU.
         */
        public static final int[] styleableArrZ = { 16844082, 16844083, 16844095, 16844143, 16844144, 2130969063, 2130969072, 2130969073, 2130969074, 2130969971 };
    }
}
