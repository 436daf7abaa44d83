/*
 * Turns integer codes into long key values through MapUtils.packInt and PackUtils.packInts, keeps
 * a handful of those values in ordinal-named static constants, and offers a comparison helper. All
 * packing happens once, in the static initializer, when the class is first used. Calls whose
 * result is not assigned still execute, and only their return value is dropped.
 */
package util.keys;

import app.map.MapUtils;
import app.map.PackUtils;

public abstract class KeyMasks {
    /**
     * none is a plain int 0 set directly, not a packed long like the other constants.
     */
    public static final int none;
    public static final long first;
    public static final long second;
    public static final long third;
    public static final long fourth;
    public static final long fifth;
    public static final long sixth;
    public static final long seventh;
    public static final long eighth;
    public static final long ninth;
    public static final long tenth;
    public static final long eleventh;
    public static final long twelfth;
    public static final long thirteenth;
    public static final long last;
    public static final long fourteenth;

    // Packs Android key codes into key values; most of the results are not kept.
    static {
        none = 0;
        MapUtils.packInt(0);
        MapUtils.packInt(1);
        MapUtils.packInt(2);
        MapUtils.packInt(3);
        // first holds the packed value of code 4. The calls for codes 0 to 3 just before it are
        // made, but their results are dropped.
        first = MapUtils.packInt(4);
        MapUtils.packInt(259);
        second = MapUtils.packInt(260);
        third = MapUtils.packInt(261);
        // No packInts result is stored in any field. Only results of single packInt calls are
        // kept.
        PackUtils.packInts(262, 263, 280, 281, 282);
        MapUtils.packInt(283);
        MapUtils.packInt(5);
        MapUtils.packInt(6);
        // fourth through eighth take the consecutive codes 19 to 23.
        fourth = MapUtils.packInt(19);
        fifth = MapUtils.packInt(20);
        sixth = MapUtils.packInt(21);
        seventh = MapUtils.packInt(22);
        eighth = MapUtils.packInt(23);
        PackUtils.packInts(268, 269, 270, 271, 24);
        PackUtils.packInts(25, 26, 27, 28, 7);
        PackUtils.packInts(8, 9, 10, 11, 12);
        PackUtils.packInts(13, 14, 15, 16, 81);
        PackUtils.packInts(69, 17, 70, 18, 29);
        PackUtils.packInts(30, 31, 32, 33, 34);
        PackUtils.packInts(35, 36, 37, 38, 39);
        PackUtils.packInts(40, 41, 42, 43, 44);
        PackUtils.packInts(45, 46, 47, 48, 49);
        PackUtils.packInts(50, 51, 52, 53, 54);
        PackUtils.packInts(55, 56, 57, 58, 59);
        MapUtils.packInt(60);
        // ninth and tenth take codes 61 and 62, and eleventh takes 66.
        ninth = MapUtils.packInt(61);
        tenth = MapUtils.packInt(62);
        MapUtils.packInt(63);
        MapUtils.packInt(64);
        MapUtils.packInt(65);
        eleventh = MapUtils.packInt(66);
        MapUtils.packInt(67);
        MapUtils.packInt(112);
        // twelfth uses code 111, packed after the call for 112, so field order does not follow
        // code order.
        twelfth = MapUtils.packInt(111);
        PackUtils.packInts(113, 114, 115, 116, 117);
        PackUtils.packInts(118, 119, 120, 121, 122);
        PackUtils.packInts(123, 124, 277, 278, 279);
        PackUtils.packInts(68, 71, 72, 76, 73);
        PackUtils.packInts(74, 75, 77, 78, 79);
        MapUtils.packInt(80);
        MapUtils.packInt(82);
        MapUtils.packInt(83);
        MapUtils.packInt(84);
        // thirteenth and last take codes 92 and 93. Although last is declared before fourteenth,
        // fourteenth is assigned later, from code 160.
        thirteenth = MapUtils.packInt(92);
        last = MapUtils.packInt(93);
        PackUtils.packInts(94, 95, 96, 97, 98);
        PackUtils.packInts(99, 100, 101, 102, 103);
        PackUtils.packInts(104, 105, 106, 107, 108);
        PackUtils.packInts(109, 110, 188, 189, 190);
        PackUtils.packInts(191, 192, 193, 194, 195);
        PackUtils.packInts(196, 197, 198, 199, 200);
        PackUtils.packInts(201, 202, 203, 125, 131);
        PackUtils.packInts(132, 133, 134, 135, 136);
        PackUtils.packInts(137, 138, 139, 140, 141);
        PackUtils.packInts(142, 143, 144, 145, 146);
        PackUtils.packInts(147, 148, 149, 150, 151);
        PackUtils.packInts(152, 153, 154, 155, 156);
        MapUtils.packInt(157);
        MapUtils.packInt(158);
        MapUtils.packInt(159);
        // fourteenth is the final stored value. The calls after it, up to code 288, are discarded.
        fourteenth = MapUtils.packInt(160);
        PackUtils.packInts(161, 162, 163, 126, 127);
        PackUtils.packInts(85, 86, 130, 87, 88);
        PackUtils.packInts(89, 90, 128, 222, 129);
        PackUtils.packInts(226, 272, 273, 274, 275);
        PackUtils.packInts(91, 164, 165, 166, 167);
        PackUtils.packInts(168, 169, 170, 171, 172);
        PackUtils.packInts(173, 174, 175, 176, 177);
        PackUtils.packInts(178, 179, 180, 181, 182);
        PackUtils.packInts(183, 184, 185, 186, 187);
        PackUtils.packInts(204, 205, 206, 207, 208);
        PackUtils.packInts(209, 210, 211, 212, 213);
        PackUtils.packInts(214, 215, 216, 217, 218);
        PackUtils.packInts(219, 220, 221, 223, 224);
        PackUtils.packInts(276, 225, 229, 230, 231);
        PackUtils.packInts(232, 233, 234, 235, 236);
        PackUtils.packInts(237, 238, 239, 240, 241);
        PackUtils.packInts(242, 243, 244, 245, 246);
        PackUtils.packInts(247, 248, 249, 250, 251);
        PackUtils.packInts(252, 253, 254, 255, 256);
        PackUtils.packInts(257, 258, 264, 265, 266);
        PackUtils.packInts(267, 284, 285, 286, 287);
        MapUtils.packInt(288);
    }

    /**
     * Compares two packed keys by plain long equality, so isEqual(fourth, fifth) is true only if
     * packInt gave codes 19 and 20 the same long.
     */
    public static final boolean isEqual(long key, long other) {
        return key == other;
    }
}
