/*
 * Holds integer resource identifiers as compile-time constants, grouped into one nested holder
 * class per resource kind. It also holds int arrays of attribute IDs and the index constants that
 * address positions in those arrays. No method reads or writes anything: callers read each
 * constant directly. The StyleableIds arrays reuse values declared in AttrIds, so an attribute ID
 * that changes must change in both places. Reordering an array shifts the positions its index
 * constants point at.
 */
package app.resources;

/**
 * Every int field here is a static final primitive set from a literal, so javac copies its value
 * into each class that reads it. A changed value reaches callers only after they are recompiled.
 */
public final class ResourceIds {
    /**
     * Declaration order is not numeric order here. attrCapA to attrCapE are declared right after
     * attrC but hold values above all of attrD to attrZ. Every entry except attrB reappears in at
     * least one StyleableIds array.
     */
    public static final class AttrIds {
        public static final int attrA = 2130968627;

        public static final int attrB = 2130968890;

        public static final int attrC = 2130969063;

        public static final int attrCapA = 2130970047;

        public static final int attrCapB = 2130970048;

        public static final int attrCapC = 2130970049;

        public static final int attrCapD = 2130970050;

        public static final int attrCapE = 2130970051;

        public static final int attrD = 2130969065;

        public static final int attrE = 2130969066;

        public static final int attrF = 2130969067;

        public static final int attrG = 2130969068;

        public static final int attrH = 2130969069;

        public static final int attrI = 2130969070;

        /**
         * The value between attrI (2130969070) and attrJ (2130969072) is not declared in this
         * class, yet it is the last entry of styleableR.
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

        /**
         * attrV to attrZ (2130970042 to 2130970046) and attrCapA to attrCapE (2130970047 to
         * 2130970051) form one unbroken run of ten consecutive values, split between two places in
         * the source.
         */
        public static final int attrV = 2130970042;

        public static final int attrW = 2130970043;

        public static final int attrX = 2130970044;

        public static final int attrY = 2130970045;

        public static final int attrZ = 2130970046;
    }

    /**
     * Values rise in declaration order in consecutive runs, such as viewH to viewQ (2131100327 to
     * 2131100336), with gaps between runs. A neighbour's value is not a safe base for computing
     * another by offset.
     */
    public static final class ViewIds {
        public static final int viewA = 2131100269;

        public static final int viewB = 2131100270;

        public static final int viewC = 2131100271;

        public static final int viewD = 2131100287;

        public static final int viewE = 2131100298;

        public static final int viewF = 2131100304;

        public static final int viewG = 2131100305;

        public static final int viewH = 2131100327;

        public static final int viewI = 2131100328;

        public static final int viewJ = 2131100329;

        public static final int viewK = 2131100330;

        public static final int viewL = 2131100331;

        public static final int viewM = 2131100332;

        public static final int viewN = 2131100333;

        public static final int viewO = 2131100334;

        public static final int viewP = 2131100335;

        public static final int viewQ = 2131100336;
    }

    /**
     * There are two consecutive runs: dimenA to dimenG (2131165282 to 2131165288) and dimenH to
     * dimenV (2131165811 to 2131165825). The gap between them means offsets within one run never
     * reach the other.
     */
    public static final class DimenIds {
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
     * All twelve values are consecutive and in declaration order, from 2131231344 for drawableA to
     * 2131231355 for drawableL.
     */
    public static final class DrawableIds {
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

    public static final class LayoutIds {
        public static final int layoutA = 2131427390;

        public static final int layoutB = 2131427461;

        public static final int layoutC = 2131427464;

        public static final int layoutCapA = 2131428476;

        public static final int layoutCapB = 2131428485;

        public static final int layoutCapC = 2131428487;

        public static final int layoutCapD = 2131428488;

        public static final int layoutCapE = 2131428670;

        public static final int layoutCapF = 2131428674;

        public static final int layoutCapG = 2131428675;

        public static final int layoutCapH = 2131428844;

        public static final int layoutCapI = 2131428860;

        public static final int layoutCapJ = 2131428917;

        public static final int layoutCapK = 2131428918;

        public static final int layoutCapL = 2131428919;

        public static final int layoutCapM = 2131428942;

        public static final int layoutCapN = 2131428943;

        public static final int layoutCapO = 2131428996;

        public static final int layoutCapP = 2131429013;

        public static final int layoutCapQ = 2131429035;

        public static final int layoutCapR = 2131429174;

        public static final int layoutCapS = 2131429175;

        public static final int layoutCapT = 2131429176;

        public static final int layoutCapU = 2131429177;

        public static final int layoutCapV = 2131429178;

        public static final int layoutCapW = 2131429179;

        public static final int layoutCapX = 2131429180;

        public static final int layoutCapY = 2131429181;

        public static final int layoutCapZ = 2131429182;

        /**
         * layoutD sits among the higher values in the source but holds 2131427465, one above
         * layoutC. Source position therefore does not give numeric order in this class.
         */
        public static final int layoutD = 2131427465;

        /**
         * layoutA0 to layoutD0 continue the run that starts at layoutCapR, so 2131429174 to
         * 2131429186 are thirteen consecutive values.
         */
        public static final int layoutA0 = 2131429183;

        public static final int layoutB0 = 2131429184;

        public static final int layoutC0 = 2131429185;

        public static final int layoutD0 = 2131429186;

        public static final int layoutE = 2131427483;

        public static final int layoutF = 2131427524;

        public static final int layoutG = 2131427587;

        public static final int layoutH = 2131427619;

        public static final int layoutI = 2131427623;

        public static final int layoutJ = 2131427711;

        public static final int layoutK = 2131427719;

        public static final int layoutL = 2131427747;

        public static final int layoutM = 2131427967;

        public static final int layoutN = 2131427973;

        public static final int layoutO = 2131428086;

        public static final int layoutP = 2131428090;

        public static final int layoutQ = 2131428103;

        public static final int layoutR = 2131428180;

        public static final int layoutS = 2131428187;

        public static final int layoutT = 2131428207;

        public static final int layoutU = 2131428226;

        public static final int layoutV = 2131428259;

        public static final int layoutW = 2131428267;

        public static final int layoutX = 2131428268;

        public static final int layoutY = 2131428347;

        public static final int layoutZ = 2131428473;
    }

    public static final class RawIds {
        public static final int rawA = 2131492868;

        public static final int rawB = 2131492920;
    }

    /**
     * stringA to stringO are fifteen consecutive values (2131624271 to 2131624285); stringP and
     * stringQ start a separate pair.
     */
    public static final class StringIds {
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

        public static final int stringP = 2131624369;

        public static final int stringQ = 2131624370;
    }

    public static final class StyleIds {
        public static final int styleA = 2131951627;
    }

    /**
     * themeC to themeK (2132018390 to 2132018398) and themeM to themeP (2132018506 to 2132018509)
     * are consecutive runs; the remaining entries stand alone.
     */
    public static final class ThemeIds {
        public static final int themeA = 2132018257;

        public static final int themeB = 2132018297;

        public static final int themeC = 2132018390;

        public static final int themeD = 2132018391;

        public static final int themeE = 2132018392;

        public static final int themeF = 2132018393;

        public static final int themeG = 2132018394;

        public static final int themeH = 2132018395;

        public static final int themeI = 2132018396;

        public static final int themeJ = 2132018397;

        public static final int themeK = 2132018398;

        public static final int themeL = 2132018492;

        public static final int themeM = 2132018506;

        public static final int themeN = 2132018507;

        public static final int themeO = 2132018508;

        public static final int themeP = 2132018509;
    }

    /**
     * textA to textJ are ten consecutive values; textK and textL form a pair, and textM and textN
     * stand apart.
     */
    public static final class TextIds {
        public static final int textA = 2132083209;

        public static final int textB = 2132083210;

        public static final int textC = 2132083211;

        public static final int textD = 2132083212;

        public static final int textE = 2132083213;

        public static final int textF = 2132083214;

        public static final int textG = 2132083215;

        public static final int textH = 2132083216;

        public static final int textI = 2132083217;

        public static final int textJ = 2132083218;

        public static final int textK = 2132083563;

        public static final int textL = 2132083564;

        public static final int textM = 2132083837;

        public static final int textN = 2132083842;
    }

    /**
     * final fixes only each array reference: the contents are not constants and are not copied
     * into callers. Each array lists its IDs in ascending order. An entry inserted mid-array moves
     * every later entry, and any index constant used for those slots would need to move with it.
     */
    public static final class StyleableIds {
        /**
         * attrA's value is at position 3. Position 4 holds 2130969193, which matches no AttrIds
         * constant. The first entry also opens styleableX.
         */
        public static final int[] styleableAttrs = {16843173, 16843551, 16844359, 2130968627, 2130969193};

        /**
         * Holds the values of attrM and attrT, in that order.
         */
        public static final int[] styleableGroup = {2130969192, 2130969773};

        /**
         * One value not declared in AttrIds comes first, so attrN is at position 1, and attrN
         * through attrS fill positions 1 to 6.
         */
        public static final int[] styleableJ = {16842931, 2130969208, 2130969209, 2130969210, 2130969259, 2130969269, 2130969270};

        /**
         * Of the arrays, only this one has twelve entries, and none of its values is declared in
         * AttrIds.
         */
        public static final int[] styleableK = {16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};

        /**
         * attrD to attrI fill positions 0 to 5. Position 6 holds 2130969071, the value skipped
         * between attrI and attrJ.
         */
        public static final int[] styleableR = {2130969065, 2130969066, 2130969067, 2130969068, 2130969069, 2130969070, 2130969071};

        public static final int[] styleableX = {16843173, 16844052};

        /**
         * Five values not from AttrIds come first. attrC, attrJ, attrK, attrL and attrU follow at
         * positions 5 to 9.
         */
        public static final int[] styleableZ = {16844082, 16844083, 16844095, 16844143, 16844144, 2130969063, 2130969072, 2130969073, 2130969074, 2130969971};

        /**
         * Holds attrV, attrW, attrY and attrCapB. attrX, numerically between attrW and attrY, sits
         * in styleableF0 instead.
         */
        public static final int[] styleableA0 = {2130970042, 2130970043, 2130970045, 2130970048};

        /**
         * Holds attrX, attrZ, attrCapC, attrCapD and attrCapE.
         */
        public static final int[] styleableF0 = {2130970044, 2130970046, 2130970049, 2130970050, 2130970051};

        /**
         * A single entry, attrCapA, so 0 is its only valid position.
         */
        public static final int[] styleableL0 = {2130970047};

        /**
         * The index constants form ten runs, each starting at 0 and rising by one, interleaved in
         * the source. Their lengths (10, 5, 4, 5, 2, 7, 12, 1, 7, 2) match the ten array lengths
         * above one for one. An index must stay below the length of the array it is used with; for
         * example, indexCapW = 11 is in range only for styleableK.
         */
        public static final int indexCapA = 0;
        public static final int indexCapB = 1;
        public static final int indexCapC = 2;
        public static final int indexCapD = 3;
        public static final int indexCapE = 4;
        public static final int indexCapF = 5;
        public static final int indexCapG = 6;
        public static final int indexCapH = 7;
        public static final int indexCapI = 8;
        public static final int indexCapJ = 9;
        /**
         * indexB to indexF (0 to 4) and indexB0 to indexE0 (0 to 3) are separate runs written
         * alternately. The same number, such as 0, names a different slot depending on the array
         * it is paired with.
         */
        public static final int indexB = 0;
        public static final int indexB0 = 0;
        public static final int indexC = 1;
        public static final int indexC0 = 1;
        public static final int indexD = 2;
        public static final int indexD0 = 2;
        public static final int indexE = 3;
        public static final int indexE0 = 3;
        public static final int indexF = 4;
        /**
         * indexG0 to indexK0 run from 0 to 4, the length of both styleableAttrs and styleableF0.
         */
        public static final int indexG0 = 0;
        /**
         * indexH and indexI (0 and 1) form a two-long run. styleableGroup and styleableX are the
         * arrays of that length.
         */
        public static final int indexH = 0;
        public static final int indexH0 = 1;
        public static final int indexI = 1;
        public static final int indexI0 = 2;
        public static final int indexJ0 = 3;
        /**
         * indexK to indexQ (0 to 6) alternate with indexCapL to indexCapW (0 to 11). The
         * seven-long run fits styleableJ or styleableR.
         */
        public static final int indexK = 0;
        public static final int indexK0 = 4;
        public static final int indexL = 1;
        public static final int indexCapL = 0;
        public static final int indexM = 2;
        public static final int indexCapM = 1;
        /**
         * The only one-long run, matching the length of styleableL0.
         */
        public static final int indexM0 = 0;
        public static final int indexN = 3;
        public static final int indexCapN = 2;
        public static final int indexO = 4;
        public static final int indexCapO = 3;
        public static final int indexP = 5;
        public static final int indexCapP = 4;
        public static final int indexQ = 6;
        public static final int indexCapQ = 5;
        /**
         * indexS to indexY (0 to 6) form a second seven-long run, alongside indexK to indexQ.
         */
        public static final int indexS = 0;
        public static final int indexCapR = 6;
        public static final int indexT = 1;
        public static final int indexCapS = 7;
        public static final int indexU = 2;
        public static final int indexCapT = 8;
        public static final int indexV = 3;
        public static final int indexCapU = 9;
        public static final int indexW = 4;
        public static final int indexCapV = 10;
        public static final int indexX = 5;
        public static final int indexCapW = 11;
        public static final int indexY = 6;
        /**
         * indexCapY and indexCapZ (0 and 1) form the other two-long run beside indexH and indexI.
         */
        public static final int indexCapY = 0;
        public static final int indexCapZ = 1;
    }
}
