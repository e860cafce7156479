/*
 * Holds fixed integer id sets as public static int arrays, each followed by int constants giving
 * the position of one id within that same array, so code can read a value by name rather than by a
 * literal offset. There are no methods and no state beyond these constants. Every array is in
 * strictly ascending numeric order, with ids below 17 million placed before ids above 2.13
 * billion. Many ids occur in several sets at different positions, so an index constant is only
 * valid against the array whose name it carries.
 */
package app.resources;

/**
 * Styled attribute id sets, each followed by the index of each of its attributes within that set.
 */
public final class ResourceIds {
  /**
   * Eight ids: three from the lower range, then five from the higher range, with a constant for
   * each index from 0 to 7. The id at position 3, 2130968881, also sits at position 4 of ATTRS_10,
   * 9 of ATTRS_15, 3 of ATTRS_23 and 6 of ATTRS_28, which is why an index from one set cannot be
   * reused on another.
   */
  public static final int[] ATTRS_1 = {16842964, 16843919, 16844096, 2130968881, 2130968901, 2130969098, 2130969099, 2130969297};
  /**
   * Each index constant is a compile-time constant set from a literal, so the Java compiler copies
   * its value into every class that reads it, and those classes must be recompiled after a change.
   * The constants must keep matching array positions; for example, ATTRS_1_INDEX_3 is 3, and
   * ATTRS_1[3] is 2130968881.
   */
  public static final int ATTRS_1_INDEX_0 = 0;
  public static final int ATTRS_1_INDEX_1 = 1;
  public static final int ATTRS_1_INDEX_2 = 2;
  public static final int ATTRS_1_INDEX_3 = 3;
  public static final int ATTRS_1_INDEX_4 = 4;
  public static final int ATTRS_1_INDEX_5 = 5;
  public static final int ATTRS_1_INDEX_6 = 6;
  public static final int ATTRS_1_INDEX_7 = 7;

  /**
   * Two consecutive higher-range ids, and the only set not named ATTRS_n. Inserting an id between
   * them would move the second id to index 2 and leave MULTI_SPINNER_SEARCH_INDEX_1 pointing at
   * the new one.
   */
  public static final int[] MULTI_SPINNER_SEARCH = {2130969096, 2130969097};
  public static final int MULTI_SPINNER_SEARCH_INDEX_0 = 0;
  public static final int MULTI_SPINNER_SEARCH_INDEX_1 = 1;

  /**
   * Seven ids, all from the higher range. Constants 0 to 6 cover every position, so the array
   * length is one more than the largest index constant.
   */
  public static final int[] ATTRS_3 = {2130968636, 2130968646, 2130968648, 2130968980, 2130969145, 2130969177, 2130969453};
  public static final int ATTRS_3_INDEX_0 = 0;
  public static final int ATTRS_3_INDEX_1 = 1;
  public static final int ATTRS_3_INDEX_2 = 2;
  public static final int ATTRS_3_INDEX_3 = 3;
  public static final int ATTRS_3_INDEX_4 = 4;
  public static final int ATTRS_3_INDEX_5 = 5;
  public static final int ATTRS_3_INDEX_6 = 6;

  /**
   * Thirteen ids, with constants only for positions 0 to 11; position 12 holds 2130969260 and has
   * no named index. Its last two ids, 2130969257 then 2130969260, form the pair that makes up
   * ATTRS_20 and that appears in the same order in ATTRS_5, ATTRS_10, ATTRS_15, ATTRS_27 and
   * ATTRS_32.
   */
  public static final int[] ATTRS_4 = {16843840, 2130968644, 2130968655, 2130968656, 2130968657, 2130968658, 2130968659, 2130968661, 2130968662, 2130968663, 2130968959, 2130969257, 2130969260};
  public static final int ATTRS_4_INDEX_0 = 0;
  public static final int ATTRS_4_INDEX_1 = 1;
  public static final int ATTRS_4_INDEX_2 = 2;
  public static final int ATTRS_4_INDEX_3 = 3;
  public static final int ATTRS_4_INDEX_4 = 4;
  public static final int ATTRS_4_INDEX_5 = 5;
  public static final int ATTRS_4_INDEX_6 = 6;
  public static final int ATTRS_4_INDEX_7 = 7;
  public static final int ATTRS_4_INDEX_8 = 8;
  public static final int ATTRS_4_INDEX_9 = 9;
  public static final int ATTRS_4_INDEX_10 = 10;
  /**
   * ATTRS_4_INDEX_11 selects 2130969257, the last position in this set that has a constant.
   */
  public static final int ATTRS_4_INDEX_11 = 11;

  /**
   * Forty-one ids, at indices 0 to 40. Six lower-range ids come first, so the higher-range ids
   * start at position 6 with 2130968715. Every position has a constant except 37, which holds
   * 2130969260.
   */
  public static final int[] ATTRS_5 = {16842804, 16842904, 16842923, 16843039, 16843087, 16843237, 2130968715, 2130968716, 2130968717, 2130968718, 2130968720, 2130968721, 2130968722, 2130968724, 2130968725, 2130968726, 2130968727, 2130968728, 2130968729, 2130968730, 2130968735, 2130968736, 2130968737, 2130968739, 2130968743, 2130968744, 2130968745, 2130968746, 2130968747, 2130968748, 2130968749, 2130968892, 2130968969, 2130968983, 2130968987, 2130969238, 2130969257, 2130969260, 2130969264, 2130969371, 2130969375};
  public static final int ATTRS_5_INDEX_0 = 0;
  public static final int ATTRS_5_INDEX_1 = 1;
  public static final int ATTRS_5_INDEX_2 = 2;
  public static final int ATTRS_5_INDEX_3 = 3;
  public static final int ATTRS_5_INDEX_4 = 4;
  public static final int ATTRS_5_INDEX_5 = 5;
  public static final int ATTRS_5_INDEX_6 = 6;
  public static final int ATTRS_5_INDEX_7 = 7;
  public static final int ATTRS_5_INDEX_8 = 8;
  public static final int ATTRS_5_INDEX_9 = 9;
  public static final int ATTRS_5_INDEX_10 = 10;
  public static final int ATTRS_5_INDEX_11 = 11;
  public static final int ATTRS_5_INDEX_12 = 12;
  public static final int ATTRS_5_INDEX_13 = 13;
  public static final int ATTRS_5_INDEX_14 = 14;
  public static final int ATTRS_5_INDEX_15 = 15;
  public static final int ATTRS_5_INDEX_16 = 16;
  public static final int ATTRS_5_INDEX_17 = 17;
  public static final int ATTRS_5_INDEX_18 = 18;
  public static final int ATTRS_5_INDEX_19 = 19;
  public static final int ATTRS_5_INDEX_20 = 20;
  public static final int ATTRS_5_INDEX_21 = 21;
  public static final int ATTRS_5_INDEX_22 = 22;
  public static final int ATTRS_5_INDEX_23 = 23;
  public static final int ATTRS_5_INDEX_24 = 24;
  public static final int ATTRS_5_INDEX_25 = 25;
  public static final int ATTRS_5_INDEX_26 = 26;
  public static final int ATTRS_5_INDEX_27 = 27;
  public static final int ATTRS_5_INDEX_28 = 28;
  public static final int ATTRS_5_INDEX_29 = 29;
  public static final int ATTRS_5_INDEX_30 = 30;
  public static final int ATTRS_5_INDEX_31 = 31;
  public static final int ATTRS_5_INDEX_32 = 32;
  public static final int ATTRS_5_INDEX_33 = 33;
  public static final int ATTRS_5_INDEX_34 = 34;
  public static final int ATTRS_5_INDEX_35 = 35;
  public static final int ATTRS_5_INDEX_36 = 36;
  /**
   * Numbering jumps from 36 to 38 because position 37 has no constant; ATTRS_5[ATTRS_5_INDEX_38]
   * is 2130969264, the id right after 2130969260.
   */
  public static final int ATTRS_5_INDEX_38 = 38;
  public static final int ATTRS_5_INDEX_39 = 39;
  public static final int ATTRS_5_INDEX_40 = 40;

  /**
   * Seven higher-range ids, with the consecutive run 2130968731 to 2130968733 at positions 1 to 3;
   * every position has a constant.
   */
  public static final int[] ATTRS_6 = {2130968714, 2130968731, 2130968732, 2130968733, 2130969256, 2130969270, 2130969271};
  public static final int ATTRS_6_INDEX_0 = 0;
  public static final int ATTRS_6_INDEX_1 = 1;
  public static final int ATTRS_6_INDEX_2 = 2;
  public static final int ATTRS_6_INDEX_3 = 3;
  public static final int ATTRS_6_INDEX_4 = 4;
  public static final int ATTRS_6_INDEX_5 = 5;
  public static final int ATTRS_6_INDEX_6 = 6;

  /**
   * Seventeen higher-range ids, each position from 0 to 16 named. Positions 3 to 9 hold the
   * consecutive run 2130968902 to 2130968908, so within that run the id equals 2130968899 plus the
   * index; index 5 gives 2130968904.
   */
  public static final int[] ATTRS_7 = {2130968753, 2130968754, 2130968802, 2130968902, 2130968903, 2130968904, 2130968905, 2130968906, 2130968907, 2130968908, 2130969148, 2130969247, 2130969249, 2130969298, 2130969404, 2130969405, 2130969415};
  public static final int ATTRS_7_INDEX_0 = 0;
  public static final int ATTRS_7_INDEX_1 = 1;
  public static final int ATTRS_7_INDEX_2 = 2;
  public static final int ATTRS_7_INDEX_3 = 3;
  public static final int ATTRS_7_INDEX_4 = 4;
  public static final int ATTRS_7_INDEX_5 = 5;
  public static final int ATTRS_7_INDEX_6 = 6;
  public static final int ATTRS_7_INDEX_7 = 7;
  public static final int ATTRS_7_INDEX_8 = 8;
  public static final int ATTRS_7_INDEX_9 = 9;
  public static final int ATTRS_7_INDEX_10 = 10;
  public static final int ATTRS_7_INDEX_11 = 11;
  public static final int ATTRS_7_INDEX_12 = 12;
  public static final int ATTRS_7_INDEX_13 = 13;
  public static final int ATTRS_7_INDEX_14 = 14;
  public static final int ATTRS_7_INDEX_15 = 15;
  public static final int ATTRS_7_INDEX_16 = 16;

  /**
   * Two consecutive higher-range ids, both named.
   */
  public static final int[] ATTRS_8 = {2130969040, 2130969041};
  public static final int ATTRS_8_INDEX_0 = 0;
  public static final int ATTRS_8_INDEX_1 = 1;

  /**
   * Two consecutive ids. The first, 2130968653, is also the only member of ATTRS_11, where it sits
   * at index 0 as it does here.
   */
  public static final int[] ATTRS_9 = {2130968653, 2130968654};
  public static final int ATTRS_9_INDEX_0 = 0;
  public static final int ATTRS_9_INDEX_1 = 1;

  /**
   * Seventeen ids, led by one lower-range id. Positions 13 and 14 hold the pair 2130969257 and
   * 2130969260 and have no constants, so the named indices are 0 to 12, 15 and 16.
   */
  public static final int[] ATTRS_10 = {16842766, 2130968644, 2130968645, 2130968664, 2130968881, 2130968892, 2130968916, 2130968917, 2130968969, 2130968981, 2130969147, 2130969222, 2130969238, 2130969257, 2130969260, 2130969264, 2130969449};
  public static final int ATTRS_10_INDEX_0 = 0;
  public static final int ATTRS_10_INDEX_1 = 1;
  public static final int ATTRS_10_INDEX_2 = 2;
  public static final int ATTRS_10_INDEX_3 = 3;
  public static final int ATTRS_10_INDEX_4 = 4;
  public static final int ATTRS_10_INDEX_5 = 5;
  public static final int ATTRS_10_INDEX_6 = 6;
  public static final int ATTRS_10_INDEX_7 = 7;
  public static final int ATTRS_10_INDEX_8 = 8;
  public static final int ATTRS_10_INDEX_9 = 9;
  public static final int ATTRS_10_INDEX_10 = 10;
  public static final int ATTRS_10_INDEX_11 = 11;
  public static final int ATTRS_10_INDEX_12 = 12;
  /**
   * ATTRS_10_INDEX_15 selects 2130969264, and INDEX_16 selects 2130969449, the last id. The gap in
   * numbering matches the two unnamed positions before them.
   */
  public static final int ATTRS_10_INDEX_15 = 15;
  public static final int ATTRS_10_INDEX_16 = 16;

  /**
   * A one-element set holding the same id that ATTRS_9 holds at index 0.
   */
  public static final int[] ATTRS_11 = {2130968653};
  public static final int ATTRS_11_INDEX_0 = 0;

  /**
   * Two higher-range ids that are not consecutive; both positions are named.
   */
  public static final int[] ATTRS_12 = {2130969016, 2130969102};
  public static final int ATTRS_12_INDEX_0 = 0;
  public static final int ATTRS_12_INDEX_1 = 1;

  /**
   * Two lower-range ids followed by one higher-range id, keeping the ascending order that every
   * set follows.
   */
  public static final int[] ATTRS_13 = {16843017, 16843264, 2130968956};
  public static final int ATTRS_13_INDEX_0 = 0;
  public static final int ATTRS_13_INDEX_1 = 1;
  public static final int ATTRS_13_INDEX_2 = 2;

  /**
   * One lower-range id, at index 0.
   */
  public static final int[] ATTRS_14 = {16843296};
  public static final int ATTRS_14_INDEX_0 = 0;

  /**
   * Twenty-one ids: six lower-range, then fifteen higher-range. Positions 17 and 18 hold
   * 2130969257 and 2130969260 and have no constants, so the names skip from 16 to 19. Positions 1
   * to 4 hold the run 16843191 to 16843194, which ATTRS_17 holds one place lower, at 0 to 3.
   */
  public static final int[] ATTRS_15 = {16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130968644, 2130968645, 2130968811, 2130968881, 2130968982, 2130968984, 2130968985, 2130968986, 2130968988, 2130968989, 2130969238, 2130969257, 2130969260, 2130969299, 2130969300};
  public static final int ATTRS_15_INDEX_0 = 0;
  public static final int ATTRS_15_INDEX_1 = 1;
  public static final int ATTRS_15_INDEX_2 = 2;
  public static final int ATTRS_15_INDEX_3 = 3;
  public static final int ATTRS_15_INDEX_4 = 4;
  public static final int ATTRS_15_INDEX_5 = 5;
  public static final int ATTRS_15_INDEX_6 = 6;
  public static final int ATTRS_15_INDEX_7 = 7;
  public static final int ATTRS_15_INDEX_8 = 8;
  public static final int ATTRS_15_INDEX_9 = 9;
  public static final int ATTRS_15_INDEX_10 = 10;
  public static final int ATTRS_15_INDEX_11 = 11;
  public static final int ATTRS_15_INDEX_12 = 12;
  public static final int ATTRS_15_INDEX_13 = 13;
  public static final int ATTRS_15_INDEX_14 = 14;
  public static final int ATTRS_15_INDEX_15 = 15;
  public static final int ATTRS_15_INDEX_16 = 16;
  /**
   * INDEX_19 and INDEX_20 select 2130969299 and 2130969300, which ATTRS_27 holds at positions 2
   * and 3.
   */
  public static final int ATTRS_15_INDEX_19 = 19;
  public static final int ATTRS_15_INDEX_20 = 20;

  /**
   * Nine ids. Position 0 holds the only lower-range id, 16843277, and has no constant, so the
   * named indices start at 1.
   */
  public static final int[] ATTRS_16 = {16843277, 2130968843, 2130968844, 2130968845, 2130968846, 2130969228, 2130969473, 2130969474, 2130969475};
  public static final int ATTRS_16_INDEX_1 = 1;
  public static final int ATTRS_16_INDEX_2 = 2;
  public static final int ATTRS_16_INDEX_3 = 3;
  public static final int ATTRS_16_INDEX_4 = 4;
  public static final int ATTRS_16_INDEX_5 = 5;
  public static final int ATTRS_16_INDEX_6 = 6;
  public static final int ATTRS_16_INDEX_7 = 7;
  public static final int ATTRS_16_INDEX_8 = 8;

  /**
   * Ten ids whose first four equal positions 1 to 4 of ATTRS_15; for example, 16843193 is index 2
   * here but index 3 in ATTRS_15.
   */
  public static final int[] ATTRS_17 = {16843191, 16843192, 16843193, 16843194, 2130969000, 2130969009, 2130969010, 2130969017, 2130969018, 2130969022};
  public static final int ATTRS_17_INDEX_0 = 0;
  public static final int ATTRS_17_INDEX_1 = 1;
  public static final int ATTRS_17_INDEX_2 = 2;
  public static final int ATTRS_17_INDEX_3 = 3;
  public static final int ATTRS_17_INDEX_4 = 4;
  public static final int ATTRS_17_INDEX_5 = 5;
  public static final int ATTRS_17_INDEX_6 = 6;
  public static final int ATTRS_17_INDEX_7 = 7;
  public static final int ATTRS_17_INDEX_8 = 8;
  public static final int ATTRS_17_INDEX_9 = 9;

  /**
   * Holds the same two ids, in the same order, as ATTRS_19, but it is a separate array object with
   * its own constants. Because the indices match, either set's constants read the same ids from
   * either array.
   */
  public static final int[] ATTRS_18 = {2130968694, 2130969450};
  public static final int ATTRS_18_INDEX_0 = 0;
  public static final int ATTRS_18_INDEX_1 = 1;

  /**
   * Equal in content to ATTRS_18; editing the literal of one array leaves the other unchanged.
   */
  public static final int[] ATTRS_19 = {2130968694, 2130969450};
  public static final int ATTRS_19_INDEX_0 = 0;
  public static final int ATTRS_19_INDEX_1 = 1;

  /**
   * Just the pair 2130969257 and 2130969260, which also occurs inside ATTRS_4, ATTRS_5, ATTRS_10,
   * ATTRS_15, ATTRS_27 and ATTRS_32, each time at a different position.
   */
  public static final int[] ATTRS_20 = {2130969257, 2130969260};
  public static final int ATTRS_20_INDEX_0 = 0;
  public static final int ATTRS_20_INDEX_1 = 1;

  /**
   * One lower-range id followed by one higher-range id.
   */
  public static final int[] ATTRS_21 = {16844159, 2130969101};
  public static final int ATTRS_21_INDEX_0 = 0;
  public static final int ATTRS_21_INDEX_1 = 1;

  /**
   * ATTRS_21 with 16842804 added in front, so both of its ids move up one place: 16844159 is index
   * 0 in ATTRS_21 but index 1 here, and 2130969101 goes from 1 to 2.
   */
  public static final int[] ATTRS_22 = {16842804, 16844159, 2130969101};
  public static final int ATTRS_22_INDEX_0 = 0;
  public static final int ATTRS_22_INDEX_1 = 1;
  public static final int ATTRS_22_INDEX_2 = 2;

  /**
   * Twenty-one ids: three lower-range, then eighteen higher-range, each position from 0 to 20
   * named. The higher ids run nearly consecutively from 2130968999, with gaps after 2130969001,
   * 2130969006 and 2130969015, and end with 2130969152 at position 20.
   */
  public static final int[] ATTRS_23 = {16842964, 16842973, 16843039, 2130968881, 2130968963, 2130968999, 2130969001, 2130969003, 2130969004, 2130969005, 2130969006, 2130969009, 2130969010, 2130969011, 2130969012, 2130969013, 2130969014, 2130969015, 2130969019, 2130969022, 2130969152};
  public static final int ATTRS_23_INDEX_0 = 0;
  public static final int ATTRS_23_INDEX_1 = 1;
  public static final int ATTRS_23_INDEX_2 = 2;
  public static final int ATTRS_23_INDEX_3 = 3;
  public static final int ATTRS_23_INDEX_4 = 4;
  public static final int ATTRS_23_INDEX_5 = 5;
  public static final int ATTRS_23_INDEX_6 = 6;
  public static final int ATTRS_23_INDEX_7 = 7;
  public static final int ATTRS_23_INDEX_8 = 8;
  public static final int ATTRS_23_INDEX_9 = 9;
  public static final int ATTRS_23_INDEX_10 = 10;
  public static final int ATTRS_23_INDEX_11 = 11;
  public static final int ATTRS_23_INDEX_12 = 12;
  public static final int ATTRS_23_INDEX_13 = 13;
  public static final int ATTRS_23_INDEX_14 = 14;
  public static final int ATTRS_23_INDEX_15 = 15;
  public static final int ATTRS_23_INDEX_16 = 16;
  public static final int ATTRS_23_INDEX_17 = 17;
  public static final int ATTRS_23_INDEX_18 = 18;
  public static final int ATTRS_23_INDEX_19 = 19;
  public static final int ATTRS_23_INDEX_20 = 20;

  /**
   * A one-element set; index 0 is its only valid position.
   */
  public static final int[] ATTRS_24 = {2130968996};
  public static final int ATTRS_24_INDEX_0 = 0;

  /**
   * A one-element set with the same shape as ATTRS_24.
   */
  public static final int[] ATTRS_25 = {2130968660};
  public static final int ATTRS_25_INDEX_0 = 0;

  /**
   * Ten ids from 2130968806 to 2130968816, with 2130968811 left out. Positions 0 to 4 equal
   * 2130968806 plus the index, and positions 5 to 9 equal 2130968807 plus the index; index 7 gives
   * 2130968814.
   */
  public static final int[] ATTRS_26 = {2130968806, 2130968807, 2130968808, 2130968809, 2130968810, 2130968812, 2130968813, 2130968814, 2130968815, 2130968816};
  public static final int ATTRS_26_INDEX_0 = 0;
  public static final int ATTRS_26_INDEX_1 = 1;
  public static final int ATTRS_26_INDEX_2 = 2;
  public static final int ATTRS_26_INDEX_3 = 3;
  public static final int ATTRS_26_INDEX_4 = 4;
  public static final int ATTRS_26_INDEX_5 = 5;
  public static final int ATTRS_26_INDEX_6 = 6;
  public static final int ATTRS_26_INDEX_7 = 7;
  public static final int ATTRS_26_INDEX_8 = 8;
  public static final int ATTRS_26_INDEX_9 = 9;

  /**
   * Four ids, with constants only for positions 2 and 3. Positions 0 and 1 hold the pair
   * 2130969257 and 2130969260, which have no names here.
   */
  public static final int[] ATTRS_27 = {2130969257, 2130969260, 2130969299, 2130969300};
  public static final int ATTRS_27_INDEX_2 = 2;
  public static final int ATTRS_27_INDEX_3 = 3;

  /**
   * Eight ids, with one lower-range id first. Its 2130968644 and 2130968645 at positions 4 and 5
   * also appear at positions 1 and 2 of ATTRS_10.
   */
  public static final int[] ATTRS_28 = {16843039, 2130968608, 2130968621, 2130968641, 2130968644, 2130968645, 2130968881, 2130969143};
  public static final int ATTRS_28_INDEX_0 = 0;
  public static final int ATTRS_28_INDEX_1 = 1;
  public static final int ATTRS_28_INDEX_2 = 2;
  public static final int ATTRS_28_INDEX_3 = 3;
  public static final int ATTRS_28_INDEX_4 = 4;
  public static final int ATTRS_28_INDEX_5 = 5;
  public static final int ATTRS_28_INDEX_6 = 6;
  public static final int ATTRS_28_INDEX_7 = 7;

  /**
   * Twenty-five higher-range ids running upward from 2130969316, with only 2130969338 left out. Up
   * to index 21 the id equals 2130969316 plus the index; from index 22 on it equals 2130969317
   * plus the index, so ATTRS_29_INDEX_24 selects 2130969341.
   */
  public static final int[] ATTRS_29 = {2130969316, 2130969317, 2130969318, 2130969319, 2130969320, 2130969321, 2130969322, 2130969323, 2130969324, 2130969325, 2130969326, 2130969327, 2130969328, 2130969329, 2130969330, 2130969331, 2130969332, 2130969333, 2130969334, 2130969335, 2130969336, 2130969337, 2130969339, 2130969340, 2130969341};
  public static final int ATTRS_29_INDEX_0 = 0;
  public static final int ATTRS_29_INDEX_1 = 1;
  public static final int ATTRS_29_INDEX_2 = 2;
  public static final int ATTRS_29_INDEX_3 = 3;
  public static final int ATTRS_29_INDEX_4 = 4;
  public static final int ATTRS_29_INDEX_5 = 5;
  public static final int ATTRS_29_INDEX_6 = 6;
  public static final int ATTRS_29_INDEX_7 = 7;
  public static final int ATTRS_29_INDEX_8 = 8;
  public static final int ATTRS_29_INDEX_9 = 9;
  public static final int ATTRS_29_INDEX_10 = 10;
  public static final int ATTRS_29_INDEX_11 = 11;
  public static final int ATTRS_29_INDEX_12 = 12;
  public static final int ATTRS_29_INDEX_13 = 13;
  public static final int ATTRS_29_INDEX_14 = 14;
  public static final int ATTRS_29_INDEX_15 = 15;
  public static final int ATTRS_29_INDEX_16 = 16;
  public static final int ATTRS_29_INDEX_17 = 17;
  public static final int ATTRS_29_INDEX_18 = 18;
  public static final int ATTRS_29_INDEX_19 = 19;
  public static final int ATTRS_29_INDEX_20 = 20;
  public static final int ATTRS_29_INDEX_21 = 21;
  public static final int ATTRS_29_INDEX_22 = 22;
  public static final int ATTRS_29_INDEX_23 = 23;
  public static final int ATTRS_29_INDEX_24 = 24;

  /**
   * Sixteen ids: twelve lower-range, then four higher-range. Positions 11, 13 and 15 have no
   * constants, so the names run from 0 to 10, then 12 and 14.
   */
  public static final int[] ATTRS_30 = {16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107, 16843108, 16843692, 16844165, 2130968945, 2130968954, 2130969346, 2130969374};
  public static final int ATTRS_30_INDEX_0 = 0;
  public static final int ATTRS_30_INDEX_1 = 1;
  public static final int ATTRS_30_INDEX_2 = 2;
  public static final int ATTRS_30_INDEX_3 = 3;
  public static final int ATTRS_30_INDEX_4 = 4;
  public static final int ATTRS_30_INDEX_5 = 5;
  public static final int ATTRS_30_INDEX_6 = 6;
  public static final int ATTRS_30_INDEX_7 = 7;
  public static final int ATTRS_30_INDEX_8 = 8;
  public static final int ATTRS_30_INDEX_9 = 9;
  public static final int ATTRS_30_INDEX_10 = 10;
  /**
   * ATTRS_30_INDEX_12 selects 2130968945, the first higher-range id, and INDEX_14 selects
   * 2130969346.
   */
  public static final int ATTRS_30_INDEX_12 = 12;
  public static final int ATTRS_30_INDEX_14 = 14;

  /**
   * A one-element higher-range set, read only at index 0.
   */
  public static final int[] ATTRS_31 = {2130969372};
  public static final int ATTRS_31_INDEX_0 = 0;

  /**
   * Sixty-two ids, with three lower-range ids first, so the largest index is 61. Every position is
   * named except 52 and 53, which hold 2130969257 and 2130969260.
   */
  public static final int[] ATTRS_32 = {16842766, 16842906, 16843088, 2130968670, 2130968671, 2130968672, 2130968673, 2130968674, 2130968675, 2130968676, 2130968677, 2130968678, 2130968679, 2130968680, 2130968817, 2130968818, 2130968819, 2130968820, 2130968821, 2130968822, 2130968884, 2130968885, 2130968886, 2130968887, 2130968888, 2130968889, 2130968893, 2130968894, 2130968895, 2130968896, 2130968897, 2130968898, 2130968899, 2130968965, 2130968966, 2130968967, 2130968968, 2130968972, 2130968973, 2130968975, 2130968976, 2130969197, 2130969198, 2130969199, 2130969200, 2130969201, 2130969210, 2130969211, 2130969212, 2130969218, 2130969219, 2130969220, 2130969257, 2130969260, 2130969285, 2130969286, 2130969287, 2130969288, 2130969289, 2130969308, 2130969309, 2130969310};
  public static final int ATTRS_32_INDEX_0 = 0;
  public static final int ATTRS_32_INDEX_1 = 1;
  public static final int ATTRS_32_INDEX_2 = 2;
  public static final int ATTRS_32_INDEX_3 = 3;
  public static final int ATTRS_32_INDEX_4 = 4;
  public static final int ATTRS_32_INDEX_5 = 5;
  public static final int ATTRS_32_INDEX_6 = 6;
  public static final int ATTRS_32_INDEX_7 = 7;
  public static final int ATTRS_32_INDEX_8 = 8;
  public static final int ATTRS_32_INDEX_9 = 9;
  public static final int ATTRS_32_INDEX_10 = 10;
  public static final int ATTRS_32_INDEX_11 = 11;
  public static final int ATTRS_32_INDEX_12 = 12;
  public static final int ATTRS_32_INDEX_13 = 13;
  public static final int ATTRS_32_INDEX_14 = 14;
  public static final int ATTRS_32_INDEX_15 = 15;
  public static final int ATTRS_32_INDEX_16 = 16;
  public static final int ATTRS_32_INDEX_17 = 17;
  public static final int ATTRS_32_INDEX_18 = 18;
  public static final int ATTRS_32_INDEX_19 = 19;
  public static final int ATTRS_32_INDEX_20 = 20;
  public static final int ATTRS_32_INDEX_21 = 21;
  public static final int ATTRS_32_INDEX_22 = 22;
  public static final int ATTRS_32_INDEX_23 = 23;
  public static final int ATTRS_32_INDEX_24 = 24;
  public static final int ATTRS_32_INDEX_25 = 25;
  public static final int ATTRS_32_INDEX_26 = 26;
  public static final int ATTRS_32_INDEX_27 = 27;
  public static final int ATTRS_32_INDEX_28 = 28;
  public static final int ATTRS_32_INDEX_29 = 29;
  public static final int ATTRS_32_INDEX_30 = 30;
  public static final int ATTRS_32_INDEX_31 = 31;
  public static final int ATTRS_32_INDEX_32 = 32;
  public static final int ATTRS_32_INDEX_33 = 33;
  public static final int ATTRS_32_INDEX_34 = 34;
  public static final int ATTRS_32_INDEX_35 = 35;
  public static final int ATTRS_32_INDEX_36 = 36;
  public static final int ATTRS_32_INDEX_37 = 37;
  public static final int ATTRS_32_INDEX_38 = 38;
  public static final int ATTRS_32_INDEX_39 = 39;
  public static final int ATTRS_32_INDEX_40 = 40;
  public static final int ATTRS_32_INDEX_41 = 41;
  public static final int ATTRS_32_INDEX_42 = 42;
  public static final int ATTRS_32_INDEX_43 = 43;
  public static final int ATTRS_32_INDEX_44 = 44;
  public static final int ATTRS_32_INDEX_45 = 45;
  public static final int ATTRS_32_INDEX_46 = 46;
  public static final int ATTRS_32_INDEX_47 = 47;
  public static final int ATTRS_32_INDEX_48 = 48;
  public static final int ATTRS_32_INDEX_49 = 49;
  public static final int ATTRS_32_INDEX_50 = 50;
  public static final int ATTRS_32_INDEX_51 = 51;
  /**
   * Numbering resumes at 54, which selects 2130969285; ATTRS_32_INDEX_61 selects the last id,
   * 2130969310.
   */
  public static final int ATTRS_32_INDEX_54 = 54;
  public static final int ATTRS_32_INDEX_55 = 55;
  public static final int ATTRS_32_INDEX_56 = 56;
  public static final int ATTRS_32_INDEX_57 = 57;
  public static final int ATTRS_32_INDEX_58 = 58;
  public static final int ATTRS_32_INDEX_59 = 59;
  public static final int ATTRS_32_INDEX_60 = 60;
  public static final int ATTRS_32_INDEX_61 = 61;

  /**
   * Three ids: the lower-range 16842804, which is also the first id of ATTRS_5 and ATTRS_22,
   * followed by two consecutive higher-range ids.
   */
  public static final int[] ATTRS_33 = {16842804, 2130968890, 2130968891};
  public static final int ATTRS_33_INDEX_0 = 0;
  public static final int ATTRS_33_INDEX_1 = 1;
  public static final int ATTRS_33_INDEX_2 = 2;
}
