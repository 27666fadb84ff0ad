/*
 * Holds two kinds of int data: position constants named INDEX_n and id arrays named
 * RESOURCE_IDS_n, all of them public static final members of an abstract class that declares no
 * instance fields or methods. A caller combines the two as RESOURCE_IDS_k[INDEX_n] to fetch the id
 * stored at one position. Nothing here links an index to its array, so that pairing lives in the
 * calling code. The INDEX values are compile-time constants that get copied into callers, while
 * each array is a single object built during class initialization and shared by reference. Because
 * the class is abstract it cannot be instantiated directly, and its members are reached
 * statically.
 */
package app.resources;

// Styleable attribute id arrays and the attribute indices used to read them.
public abstract class ResourceIds {
  /**
   * Each INDEX_n is a zero-based position into one of the arrays below. It is valid only while it
   * stays below that array's length. For example, 2 applied to RESOURCE_IDS_5, which has six
   * entries, yields 2130968795, while 2 applied to the one-element RESOURCE_IDS_2 throws
   * ArrayIndexOutOfBoundsException.
   */
  public static final int INDEX_1 = 2;
  /**
   * These are static final ints initialised from literals, so Java treats them as compile-time
   * constants and copies the number into every class that reads them. After changing a value, each
   * class that uses it must be recompiled, or it keeps the old position baked in.
   */
  public static final int INDEX_2 = 6;
  /**
   * A position of 58 needs an array of at least 59 entries. RESOURCE_IDS_1, with 29 entries at
   * positions 0 to 28, is far too short for it. Against RESOURCE_IDS_132, position 58 holds
   * 2130969472.
   */
  public static final int INDEX_3 = 58;
  /**
   * Zero picks the first element and works with any non-empty array. RESOURCE_IDS_4 and
   * RESOURCE_IDS_14 have length 0, so even this position is out of range for them.
   */
  public static final int INDEX_4 = 0;
  public static final int INDEX_5 = 3;
  public static final int INDEX_6 = 7;
  public static final int INDEX_7 = 59;
  /**
   * Position 1 is the second element, so the id it yields depends wholly on the array it is paired
   * with: 16843161 in RESOURCE_IDS_9, but 16843849 in RESOURCE_IDS_10.
   */
  public static final int INDEX_8 = 1;
  public static final int INDEX_9 = 4;
  /**
   * This holds the same number as INDEX_1 but is a separate constant. Editing one leaves the other
   * at 2, so a change has to be made constant by constant, never by searching for the value.
   */
  public static final int INDEX_10 = 2;
  public static final int INDEX_11 = 8;
  public static final int INDEX_12 = 62;
  public static final int INDEX_13 = 2;
  public static final int INDEX_14 = 5;
  public static final int INDEX_15 = 3;
  public static final int INDEX_16 = 9;
  public static final int INDEX_17 = 63;
  public static final int INDEX_18 = 3;
  public static final int INDEX_19 = 6;
  public static final int INDEX_20 = 0;
  public static final int INDEX_21 = 4;
  public static final int INDEX_22 = 10;
  public static final int INDEX_23 = 64;
  public static final int INDEX_24 = 4;
  public static final int INDEX_25 = 7;
  public static final int INDEX_26 = 1;
  public static final int INDEX_27 = 5;
  public static final int INDEX_28 = 11;
  public static final int INDEX_29 = 65;
  public static final int INDEX_30 = 0;
  public static final int INDEX_31 = 5;
  public static final int INDEX_32 = 8;
  public static final int INDEX_33 = 2;
  public static final int INDEX_34 = 6;
  public static final int INDEX_35 = 12;
  public static final int INDEX_36 = 66;
  public static final int INDEX_37 = 1;
  public static final int INDEX_38 = 6;
  public static final int INDEX_39 = 9;
  public static final int INDEX_40 = 3;
  public static final int INDEX_41 = 13;
  public static final int INDEX_42 = 67;
  public static final int INDEX_43 = 2;
  public static final int INDEX_44 = 7;
  public static final int INDEX_45 = 0;
  public static final int INDEX_46 = 4;
  public static final int INDEX_47 = 14;
  public static final int INDEX_48 = 68;
  public static final int INDEX_49 = 3;
  public static final int INDEX_50 = 8;
  public static final int INDEX_51 = 1;
  public static final int INDEX_52 = 15;
  public static final int INDEX_53 = 69;
  public static final int INDEX_54 = 4;
  public static final int INDEX_55 = 9;
  public static final int INDEX_56 = 2;
  /**
   * INDEX_57, INDEX_58 and INDEX_59 all equal 0. They are independent constants, but two of them
   * cannot serve as case labels in the same switch statement, because the compiler rejects
   * duplicate case values.
   */
  public static final int INDEX_57 = 0;
  public static final int INDEX_58 = 0;
  public static final int INDEX_59 = 0;
  public static final int INDEX_60 = 16;
  public static final int INDEX_61 = 70;
  public static final int INDEX_62 = 5;
  public static final int INDEX_63 = 10;
  public static final int INDEX_64 = 3;
  public static final int INDEX_65 = 1;
  public static final int INDEX_66 = 1;
  public static final int INDEX_67 = 1;
  public static final int INDEX_68 = 17;
  /**
   * At 71 this is the highest index in the class. Of the arrays below, only RESOURCE_IDS_19, 38,
   * 39, 41, 66 and 132 have more than 71 entries. In RESOURCE_IDS_132, which has 72 entries,
   * position 71 is the last value, 2130969641.
   */
  public static final int INDEX_69 = 71;
  public static final int INDEX_70 = 6;
  public static final int INDEX_71 = 11;
  public static final int INDEX_72 = 4;
  public static final int INDEX_73 = 2;
  public static final int INDEX_74 = 2;
  public static final int INDEX_75 = 2;
  public static final int INDEX_76 = 18;
  public static final int INDEX_77 = 7;
  public static final int INDEX_78 = 12;
  public static final int INDEX_79 = 5;
  public static final int INDEX_80 = 3;
  public static final int INDEX_81 = 3;
  public static final int INDEX_82 = 3;
  public static final int INDEX_83 = 19;
  public static final int INDEX_84 = 0;
  public static final int INDEX_85 = 8;
  public static final int INDEX_86 = 13;
  public static final int INDEX_87 = 0;
  public static final int INDEX_88 = 4;
  public static final int INDEX_89 = 4;
  public static final int INDEX_90 = 4;
  public static final int INDEX_91 = 20;
  public static final int INDEX_92 = 1;
  public static final int INDEX_93 = 9;
  public static final int INDEX_94 = 14;
  public static final int INDEX_95 = 1;
  public static final int INDEX_96 = 0;
  public static final int INDEX_97 = 6;
  public static final int INDEX_98 = 5;
  public static final int INDEX_99 = 5;
  /**
   * A position of 21 is the last valid slot of a 22-entry array. RESOURCE_IDS_18 has exactly 22
   * entries, so this position reads its final value there, 2130969737, and one more would overflow
   * it.
   */
  public static final int INDEX_100 = 21;
  public static final int INDEX_101 = 2;
  public static final int INDEX_102 = 10;
  public static final int INDEX_103 = 15;
  public static final int INDEX_104 = 1;
  public static final int INDEX_105 = 7;
  public static final int INDEX_106 = 6;
  public static final int INDEX_107 = 6;
  public static final int INDEX_108 = 22;
  public static final int INDEX_109 = 11;
  public static final int INDEX_110 = 16;
  public static final int INDEX_111 = 0;
  public static final int INDEX_112 = 2;
  public static final int INDEX_113 = 8;
  public static final int INDEX_114 = 7;
  public static final int INDEX_115 = 7;
  public static final int INDEX_116 = 23;
  public static final int INDEX_117 = 17;
  public static final int INDEX_118 = 1;
  public static final int INDEX_119 = 3;
  public static final int INDEX_120 = 9;
  public static final int INDEX_121 = 8;
  public static final int INDEX_122 = 8;
  public static final int INDEX_123 = 24;
  public static final int INDEX_124 = 18;
  public static final int INDEX_125 = 2;
  public static final int INDEX_126 = 4;
  public static final int INDEX_127 = 10;
  public static final int INDEX_128 = 9;
  public static final int INDEX_129 = 9;
  public static final int INDEX_130 = 25;
  public static final int INDEX_131 = 19;
  public static final int INDEX_132 = 3;
  public static final int INDEX_133 = 5;
  public static final int INDEX_134 = 10;
  public static final int INDEX_135 = 26;
  public static final int INDEX_136 = 0;
  public static final int INDEX_137 = 20;
  public static final int INDEX_138 = 4;
  public static final int INDEX_139 = 6;
  public static final int INDEX_140 = 11;
  public static final int INDEX_141 = 27;
  public static final int INDEX_142 = 1;
  public static final int INDEX_143 = 21;
  public static final int INDEX_144 = 5;
  public static final int INDEX_145 = 7;
  public static final int INDEX_146 = 12;
  public static final int INDEX_147 = 28;
  public static final int INDEX_148 = 2;
  public static final int INDEX_149 = 22;
  public static final int INDEX_150 = 6;
  public static final int INDEX_151 = 8;
  public static final int INDEX_152 = 0;
  public static final int INDEX_153 = 13;
  public static final int INDEX_154 = 29;
  public static final int INDEX_155 = 23;
  public static final int INDEX_156 = 7;
  public static final int INDEX_157 = 9;
  public static final int INDEX_158 = 1;
  public static final int INDEX_159 = 30;
  public static final int INDEX_160 = 0;
  public static final int INDEX_161 = 24;
  public static final int INDEX_162 = 8;
  public static final int INDEX_163 = 10;
  public static final int INDEX_164 = 31;
  public static final int INDEX_165 = 1;
  public static final int INDEX_166 = 25;
  public static final int INDEX_167 = 9;
  public static final int INDEX_168 = 11;
  public static final int INDEX_169 = 0;
  public static final int INDEX_170 = 32;
  public static final int INDEX_171 = 2;
  public static final int INDEX_172 = 26;
  public static final int INDEX_173 = 10;
  public static final int INDEX_174 = 12;
  public static final int INDEX_175 = 1;
  public static final int INDEX_176 = 33;
  public static final int INDEX_177 = 3;
  public static final int INDEX_178 = 27;
  public static final int INDEX_179 = 11;
  public static final int INDEX_180 = 13;
  public static final int INDEX_181 = 34;
  public static final int INDEX_182 = 4;
  public static final int INDEX_183 = 28;
  public static final int INDEX_184 = 12;
  public static final int INDEX_185 = 14;
  public static final int INDEX_186 = 35;
  public static final int INDEX_187 = 5;
  public static final int INDEX_188 = 29;
  public static final int INDEX_189 = 15;
  public static final int INDEX_190 = 15;
  /**
   * Zero shows up again here, in two adjacent constants. Equal values across INDEX constants say
   * nothing about the ids they reach, because each result comes from whichever array the position
   * is applied to.
   */
  public static final int INDEX_191 = 0;
  public static final int INDEX_192 = 0;
  public static final int INDEX_193 = 36;
  public static final int INDEX_194 = 6;
  /**
   * A position of 30 is one past the end of a 30-entry array such as RESOURCE_IDS_134, whose
   * positions run from 0 to 29. Reading it there throws rather than returning a default.
   */
  public static final int INDEX_195 = 30;
  public static final int INDEX_196 = 16;
  public static final int INDEX_197 = 16;
  public static final int INDEX_198 = 1;
  public static final int INDEX_199 = 1;
  public static final int INDEX_200 = 37;
  public static final int INDEX_201 = 7;
  public static final int INDEX_202 = 31;
  public static final int INDEX_203 = 19;
  public static final int INDEX_204 = 2;
  public static final int INDEX_205 = 0;
  public static final int INDEX_206 = 2;
  public static final int INDEX_207 = 38;
  public static final int INDEX_208 = 8;
  public static final int INDEX_209 = 32;
  public static final int INDEX_210 = 0;
  public static final int INDEX_211 = 20;
  public static final int INDEX_212 = 3;
  public static final int INDEX_213 = 39;
  public static final int INDEX_214 = 9;
  public static final int INDEX_215 = 33;
  public static final int INDEX_216 = 21;
  public static final int INDEX_217 = 0;
  public static final int INDEX_218 = 4;
  public static final int INDEX_219 = 40;
  public static final int INDEX_220 = 10;
  public static final int INDEX_221 = 34;
  public static final int INDEX_222 = 1;
  public static final int INDEX_223 = 5;
  public static final int INDEX_224 = 41;
  public static final int INDEX_225 = 11;
  public static final int INDEX_226 = 35;
  public static final int INDEX_227 = 0;
  public static final int INDEX_228 = 2;
  public static final int INDEX_229 = 6;
  public static final int INDEX_230 = 42;
  public static final int INDEX_231 = 0;
  public static final int INDEX_232 = 12;
  public static final int INDEX_233 = 36;
  public static final int INDEX_234 = 1;
  public static final int INDEX_235 = 7;
  public static final int INDEX_236 = 43;
  public static final int INDEX_237 = 1;
  public static final int INDEX_238 = 13;
  public static final int INDEX_239 = 37;
  public static final int INDEX_240 = 0;
  public static final int INDEX_241 = 2;
  public static final int INDEX_242 = 0;
  public static final int INDEX_243 = 0;
  public static final int INDEX_244 = 8;
  public static final int INDEX_245 = 44;
  public static final int INDEX_246 = 2;
  public static final int INDEX_247 = 14;
  /**
   * This is a worked lookup. RESOURCE_IDS_29 has 42 entries, and counting from 0 its position 39
   * holds 2130969562, two slots before its last value, 2130969742.
   */
  public static final int INDEX_248 = 39;
  public static final int INDEX_249 = 1;
  public static final int INDEX_250 = 3;
  public static final int INDEX_251 = 1;
  public static final int INDEX_252 = 9;
  public static final int INDEX_253 = 45;
  public static final int INDEX_254 = 3;
  public static final int INDEX_255 = 15;
  public static final int INDEX_256 = 40;
  public static final int INDEX_257 = 2;
  public static final int INDEX_258 = 10;
  public static final int INDEX_259 = 46;
  public static final int INDEX_260 = 4;
  public static final int INDEX_261 = 16;
  public static final int INDEX_262 = 41;
  public static final int INDEX_263 = 1;
  public static final int INDEX_264 = 0;
  public static final int INDEX_265 = 12;
  public static final int INDEX_266 = 47;
  public static final int INDEX_267 = 5;
  public static final int INDEX_268 = 17;
  public static final int INDEX_269 = 2;
  public static final int INDEX_270 = 1;
  public static final int INDEX_271 = 0;
  public static final int INDEX_272 = 14;
  public static final int INDEX_273 = 48;
  public static final int INDEX_274 = 6;
  public static final int INDEX_275 = 18;
  public static final int INDEX_276 = 3;
  public static final int INDEX_277 = 2;
  public static final int INDEX_278 = 1;
  public static final int INDEX_279 = 49;
  public static final int INDEX_280 = 7;
  public static final int INDEX_281 = 19;
  public static final int INDEX_282 = 4;
  public static final int INDEX_283 = 3;
  public static final int INDEX_284 = 2;
  public static final int INDEX_285 = 0;
  public static final int INDEX_286 = 50;
  public static final int INDEX_287 = 8;
  public static final int INDEX_288 = 20;
  public static final int INDEX_289 = 0;
  public static final int INDEX_290 = 6;
  public static final int INDEX_291 = 4;
  public static final int INDEX_292 = 3;
  public static final int INDEX_293 = 51;
  public static final int INDEX_294 = 21;
  public static final int INDEX_295 = 1;
  public static final int INDEX_296 = 7;
  public static final int INDEX_297 = 4;
  public static final int INDEX_298 = 0;
  public static final int INDEX_299 = 52;
  /**
   * RESOURCE_IDS_24 has 24 entries, so a position of 23 reaches its final element, 2130969554. The
   * same number applied to RESOURCE_IDS_18, which has 22 entries, would overflow.
   */
  public static final int INDEX_300 = 23;
  public static final int INDEX_301 = 8;
  public static final int INDEX_302 = 5;
  public static final int INDEX_303 = 1;
  public static final int INDEX_304 = 53;
  public static final int INDEX_305 = 0;
  public static final int INDEX_306 = 0;
  public static final int INDEX_307 = 9;
  public static final int INDEX_308 = 6;
  public static final int INDEX_309 = 2;
  public static final int INDEX_310 = 54;
  public static final int INDEX_311 = 1;
  public static final int INDEX_312 = 1;
  public static final int INDEX_313 = 7;
  public static final int INDEX_314 = 3;
  public static final int INDEX_315 = 55;
  public static final int INDEX_316 = 2;
  public static final int INDEX_317 = 2;
  public static final int INDEX_318 = 0;
  public static final int INDEX_319 = 8;
  public static final int INDEX_320 = 4;
  public static final int INDEX_321 = 56;
  public static final int INDEX_322 = 1;
  public static final int INDEX_323 = 9;
  public static final int INDEX_324 = 5;
  /**
   * This is the last index constant. A value of 57 needs an array of at least 58 entries, which
   * again only the six longest arrays below provide.
   */
  public static final int INDEX_325 = 57;
  /**
   * Unlike the INDEX constants, each array is created with new int[] when the class initializes,
   * so callers are not given a copy: they all read this one object. The final keyword fixes only
   * the reference, which means a write into any element would be seen by every reader. Here the 29
   * values rise strictly, from 2130968646 at position 0 to 2130969784 at position 28.
   */
  public static final int[] RESOURCE_IDS_1 = new int[] { 2130968646, 2130968653, 2130968654, 2130968867, 2130968868, 2130968869, 2130968870, 2130968871, 2130968872, 2130968911, 2130968930, 2130968931, 2130968965, 2130969085, 2130969093, 2130969099, 2130969100, 2130969104, 2130969123, 2130969146, 2130969283, 2130969421, 2130969469, 2130969476, 2130969477, 2130969634, 2130969638, 2130969770, 2130969784 };
  /**
   * This array has a single element, so only position 0 is in range and it yields 16842931.
   * RESOURCE_IDS_3 below has the same shape with a different id.
   */
  public static final int[] RESOURCE_IDS_2 = new int[] { 16842931 };
  public static final int[] RESOURCE_IDS_3 = new int[] { 16843071 };
  /**
   * This array has length 0. A loop over it runs zero times, and any index, 0 included, throws
   * ArrayIndexOutOfBoundsException.
   */
  public static final int[] RESOURCE_IDS_4 = new int[] { };
  /**
   * Five of these six values also appear in RESOURCE_IDS_1, but at other positions. For example,
   * 2130969085 is at position 3 here and at position 13 there, so an index computed for one array
   * cannot be reused for the other. 2130968795, at position 2, appears only in this array.
   */
  public static final int[] RESOURCE_IDS_5 = new int[] { 2130968646, 2130968653, 2130968795, 2130969085, 2130969638, 2130969784 };
  public static final int[] RESOURCE_IDS_6 = new int[] { 2130968992, 2130969130 };
  /**
   * The values rise from position to position, with the single smaller id, 16842994, at position 0
   * and the larger ids following in increasing order.
   */
  public static final int[] RESOURCE_IDS_7 = new int[] { 16842994, 2130968710, 2130968713, 2130969272, 2130969273, 2130969417, 2130969565, 2130969573 };
  /**
   * RESOURCE_IDS_123 holds exactly these six values in the same order, but it is a separate array
   * object. Comparing the two with == gives false while java.util.Arrays.equals gives true, and a
   * write to one does not show in the other.
   */
  public static final int[] RESOURCE_IDS_8 = new int[] { 16843036, 16843156, 16843157, 16843158, 16843532, 16843533 };
  public static final int[] RESOURCE_IDS_9 = new int[] { 16842960, 16843161 };
  public static final int[] RESOURCE_IDS_10 = new int[] { 16843161, 16843849, 16843850, 16843851 };
  /**
   * 2130968965 sits at position 3 here. The same id is at position 12 in RESOURCE_IDS_1, at 2 in
   * RESOURCE_IDS_22 and at 0 in RESOURCE_IDS_46, which shows how a single id takes a different
   * index in each array.
   */
  public static final int[] RESOURCE_IDS_11 = new int[] { 16842964, 16843919, 16844096, 2130968965, 2130968993, 2130969258, 2130969259, 2130969260, 2130969624 };
  public static final int[] RESOURCE_IDS_12 = new int[] { 2130969615, 2130969616, 2130969620, 2130969621 };
  public static final int[] RESOURCE_IDS_13 = new int[] { 2130969253, 2130969254, 2130969255 };
  /**
   * This is the second empty array. It is a distinct object from RESOURCE_IDS_4, so an identity
   * check between the two is false even though both have length 0.
   */
  public static final int[] RESOURCE_IDS_14 = new int[] { };
  public static final int[] RESOURCE_IDS_15 = new int[] { 16843033, 2130969604, 2130969767, 2130969768 };
  public static final int[] RESOURCE_IDS_16 = new int[] { 16843074, 2130969763, 2130969764, 2130969765 };
  public static final int[] RESOURCE_IDS_17 = new int[] { 16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667 };
  /**
   * There are 22 entries here, at positions 0 to 21, beginning with 16842804. That same first
   * value also opens RESOURCE_IDS_17 and RESOURCE_IDS_29, so position 0 gives 16842804 in all
   * three.
   */
  public static final int[] RESOURCE_IDS_18 = new int[] { 16842804, 2130968640, 2130968641, 2130968642, 2130968643, 2130968644, 2130968946, 2130968947, 2130968948, 2130968949, 2130968951, 2130968952, 2130968953, 2130968954, 2130968969, 2130969025, 2130969063, 2130969072, 2130969173, 2130969262, 2130969680, 2130969737 };
  /**
   * This is one of the longest arrays and one of the few that can take the highest index values,
   * up to 71. Its values rise steadily from 16842839 to 2130969850. Inserting an element anywhere
   * would shift every later position up by one.
   */
  public static final int[] RESOURCE_IDS_19 = new int[] { 16842839, 16842926, 2130968578, 2130968579, 2130968580, 2130968581, 2130968582, 2130968583, 2130968584, 2130968585, 2130968586, 2130968587, 2130968588, 2130968589, 2130968590, 2130968592, 2130968593, 2130968594, 2130968595, 2130968596, 2130968597, 2130968598, 2130968599, 2130968600, 2130968601, 2130968602, 2130968603, 2130968604, 2130968605, 2130968606, 2130968607, 2130968608, 2130968609, 2130968610, 2130968614, 2130968616, 2130968617, 2130968618, 2130968619, 2130968638, 2130968683, 2130968702, 2130968703, 2130968704, 2130968705, 2130968706, 2130968715, 2130968716, 2130968742, 2130968753, 2130968808, 2130968809, 2130968812, 2130968814, 2130968815, 2130968816, 2130968817, 2130968838, 2130968840, 2130968851, 2130968882, 2130968927, 2130968928, 2130968929, 2130968936, 2130968941, 2130968958, 2130968959, 2130968962, 2130968963, 2130968964, 2130969099, 2130969117, 2130969268, 2130969269, 2130969270, 2130969271, 2130969274, 2130969275, 2130969276, 2130969277, 2130969278, 2130969279, 2130969280, 2130969281, 2130969282, 2130969446, 2130969447, 2130969448, 2130969468, 2130969470, 2130969484, 2130969486, 2130969487, 2130969488, 2130969533, 2130969534, 2130969535, 2130969536, 2130969596, 2130969597, 2130969645, 2130969703, 2130969705, 2130969706, 2130969707, 2130969709, 2130969710, 2130969711, 2130969712, 2130969723, 2130969725, 2130969787, 2130969788, 2130969790, 2130969791, 2130969827, 2130969841, 2130969842, 2130969843, 2130969844, 2130969845, 2130969846, 2130969847, 2130969848, 2130969849, 2130969850 };
  public static final int[] RESOURCE_IDS_20 = new int[] { 2130968647, 2130968657, 2130968658, 2130968660, 2130968661, 2130968662, 2130969101, 2130969102, 2130969339, 2130969427, 2130969825, 2130969826 };
  public static final int[] RESOURCE_IDS_21 = new int[] { 16843065, 2130969090, 2130969124, 2130969352, 2130969555, 2130969557, 2130969799, 2130969802, 2130969807 };
  public static final int[] RESOURCE_IDS_22 = new int[] { 2130968615, 2130968655, 2130968965, 2130969011, 2130969012, 2130969013, 2130969014, 2130969015, 2130969016, 2130969017, 2130969094, 2130969348, 2130969420, 2130969439, 2130969441, 2130969442, 2130969498 };
  public static final int[] RESOURCE_IDS_23 = new int[] { 16843072, 2130968857, 2130969140 };
  public static final int[] RESOURCE_IDS_24 = new int[] { 16843039, 16843040, 16843840, 2130968655, 2130968669, 2130968670, 2130968671, 2130968672, 2130968673, 2130968675, 2130968676, 2130968677, 2130968678, 2130969079, 2130969288, 2130969289, 2130969290, 2130969439, 2130969441, 2130969442, 2130969445, 2130969542, 2130969550, 2130969554 };
  public static final int[] RESOURCE_IDS_25 = new int[] { 2130968622 };
  public static final int[] RESOURCE_IDS_26 = new int[] { 2130969483, 2130969553 };
  public static final int[] RESOURCE_IDS_27 = new int[] { 16843071, 16843072, 2130968719, 2130968720, 2130968721, 2130968723, 2130968724, 2130968725, 2130968873, 2130968874, 2130968876, 2130968877, 2130968879 };
  public static final int[] RESOURCE_IDS_28 = new int[] { 16843016, 2130968739, 2130968740, 2130968741 };
  /**
   * This array holds 42 entries. The pair 2130969542 and 2130969550 sits at positions 37 and 38
   * here, while the same pair sits at 21 and 22 in RESOURCE_IDS_24 and makes up the whole of
   * RESOURCE_IDS_83.
   */
  public static final int[] RESOURCE_IDS_29 = new int[] { 16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130968745, 2130968746, 2130968750, 2130968751, 2130968754, 2130968755, 2130968756, 2130968758, 2130968759, 2130968760, 2130968761, 2130968762, 2130968763, 2130968764, 2130968769, 2130968770, 2130968771, 2130968773, 2130968788, 2130968789, 2130968790, 2130968791, 2130968792, 2130968793, 2130968794, 2130968981, 2130969091, 2130969105, 2130969109, 2130969500, 2130969542, 2130969550, 2130969562, 2130969727, 2130969742 };
  public static final int[] RESOURCE_IDS_30 = new int[] { 2130968744, 2130968765, 2130968766, 2130968767, 2130969538, 2130969574, 2130969575 };
  public static final int[] RESOURCE_IDS_31 = new int[] { 2130969125, 2130969127, 2130969129 };
  public static final int[] RESOURCE_IDS_32 = new int[] { 2130968784, 2130968787 };
  public static final int[] RESOURCE_IDS_33 = new int[] { 2130968785, 2130969319, 2130969540 };
  public static final int[] RESOURCE_IDS_34 = new int[] { 2130968799, 2130968800, 2130968801, 2130968880, 2130968995, 2130968996, 2130968997, 2130968998, 2130968999, 2130969000, 2130969001, 2130969002, 2130969010, 2130969074, 2130969343, 2130969526, 2130969528, 2130969625, 2130969770, 2130969772, 2130969773, 2130969780, 2130969783, 2130969786 };
  public static final int[] RESOURCE_IDS_35 = new int[] { 2130969183, 2130969184 };
  public static final int[] RESOURCE_IDS_36 = new int[] { 16843173, 16843551, 16844359, 2130968623, 2130969169 };
  public static final int[] RESOURCE_IDS_37 = new int[] { 16843015, 2130968707, 2130968717, 2130968718 };
  /**
   * RESOURCE_IDS_38, 39 and 41 share a long run of values starting at 2130969185 but differ in
   * single entries. For instance, 41 has 2130969202 followed directly by 2130969204, skipping the
   * 2130969203 that 38 contains. Every value after such a gap therefore sits one position earlier
   * in 41 than in 38.
   */
  public static final int[] RESOURCE_IDS_38 = new int[] { 16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130968626, 2130968629, 2130968664, 2130968665, 2130968666, 2130968738, 2130968862, 2130968863, 2130968945, 2130969043, 2130969044, 2130969045, 2130969046, 2130969047, 2130969048, 2130969049, 2130969050, 2130969051, 2130969052, 2130969053, 2130969054, 2130969055, 2130969057, 2130969058, 2130969059, 2130969060, 2130969061, 2130969081, 2130969185, 2130969186, 2130969187, 2130969188, 2130969189, 2130969190, 2130969191, 2130969192, 2130969193, 2130969194, 2130969195, 2130969196, 2130969197, 2130969198, 2130969199, 2130969200, 2130969201, 2130969202, 2130969203, 2130969204, 2130969205, 2130969206, 2130969207, 2130969208, 2130969209, 2130969210, 2130969211, 2130969212, 2130969213, 2130969214, 2130969215, 2130969216, 2130969217, 2130969218, 2130969219, 2130969220, 2130969221, 2130969222, 2130969223, 2130969224, 2130969225, 2130969226, 2130969227, 2130969228, 2130969229, 2130969230, 2130969232, 2130969233, 2130969237, 2130969238, 2130969239, 2130969240, 2130969241, 2130969242, 2130969243, 2130969246, 2130969257, 2130969402, 2130969403, 2130969454, 2130969461, 2130969466, 2130969478, 2130969479, 2130969480, 2130969810, 2130969812, 2130969814, 2130969832 };
  /**
   * This array opens with 25 small ids before its larger ones begin at 2130968664. Where 38 and 41
   * have the id 2130968664 depends on how many small ids come before it in each, so the same id
   * sits at a different position in each array.
   */
  public static final int[] RESOURCE_IDS_39 = new int[] { 16842948, 16842965, 16842966, 16842967, 16842968, 16842969, 16842972, 16842996, 16842997, 16842998, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843699, 16843700, 16843701, 16843702, 16843840, 16844091, 16844092, 2130968664, 2130968665, 2130968666, 2130968738, 2130968777, 2130968778, 2130968779, 2130968780, 2130968781, 2130968859, 2130968862, 2130968863, 2130969043, 2130969044, 2130969045, 2130969046, 2130969047, 2130969048, 2130969049, 2130969050, 2130969051, 2130969052, 2130969053, 2130969054, 2130969055, 2130969057, 2130969058, 2130969059, 2130969060, 2130969061, 2130969081, 2130969176, 2130969185, 2130969186, 2130969187, 2130969188, 2130969189, 2130969190, 2130969191, 2130969192, 2130969193, 2130969194, 2130969195, 2130969196, 2130969197, 2130969198, 2130969199, 2130969200, 2130969201, 2130969202, 2130969203, 2130969204, 2130969205, 2130969206, 2130969207, 2130969208, 2130969209, 2130969210, 2130969211, 2130969212, 2130969213, 2130969214, 2130969215, 2130969216, 2130969217, 2130969218, 2130969219, 2130969220, 2130969221, 2130969222, 2130969223, 2130969224, 2130969225, 2130969226, 2130969227, 2130969228, 2130969229, 2130969230, 2130969232, 2130969233, 2130969237, 2130969238, 2130969239, 2130969240, 2130969241, 2130969242, 2130969243, 2130969246, 2130969251, 2130969257 };
  public static final int[] RESOURCE_IDS_40 = new int[] { 2130968865, 2130969465 };
  public static final int[] RESOURCE_IDS_41 = new int[] { 16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843189, 16843190, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130968626, 2130968629, 2130968664, 2130968665, 2130968666, 2130968738, 2130968858, 2130968862, 2130968863, 2130968926, 2130968945, 2130969043, 2130969044, 2130969045, 2130969046, 2130969047, 2130969048, 2130969049, 2130969050, 2130969051, 2130969052, 2130969053, 2130969054, 2130969055, 2130969057, 2130969058, 2130969059, 2130969060, 2130969061, 2130969081, 2130969185, 2130969186, 2130969187, 2130969188, 2130969189, 2130969190, 2130969191, 2130969192, 2130969193, 2130969194, 2130969195, 2130969196, 2130969197, 2130969198, 2130969199, 2130969200, 2130969201, 2130969202, 2130969204, 2130969205, 2130969206, 2130969207, 2130969208, 2130969209, 2130969210, 2130969211, 2130969212, 2130969213, 2130969214, 2130969215, 2130969216, 2130969217, 2130969218, 2130969219, 2130969220, 2130969221, 2130969222, 2130969223, 2130969224, 2130969225, 2130969227, 2130969228, 2130969229, 2130969230, 2130969232, 2130969233, 2130969237, 2130969238, 2130969239, 2130969240, 2130969241, 2130969242, 2130969243, 2130969246, 2130969257, 2130969402, 2130969403, 2130969454, 2130969461, 2130969466, 2130969480, 2130969812, 2130969814 };
  public static final int[] RESOURCE_IDS_42 = new int[] { 2130969168, 2130969623 };
  public static final int[] RESOURCE_IDS_43 = new int[] { 16842931, 2130969180, 2130969181, 2130969182, 2130969231, 2130969244, 2130969245 };
  public static final int[] RESOURCE_IDS_44 = new int[] { 2130968636, 2130968905, 2130968906, 2130968907, 2130968908, 2130968909, 2130968910, 2130968912, 2130968913, 2130968914, 2130969350 };
  public static final int[] RESOURCE_IDS_45 = new int[] { 2130968634, 2130968635, 2130968663, 2130968807, 2130968950, 2130969078, 2130969595, 2130969748 };
  /**
   * This one-element array holds only 2130968965 at position 0, the id found at position 12 of
   * RESOURCE_IDS_1 and position 3 of RESOURCE_IDS_11.
   */
  public static final int[] RESOURCE_IDS_46 = new int[] { 2130968965 };
  public static final int[] RESOURCE_IDS_47 = new int[] { 2130968798, 2130968965, 2130969003, 2130969004, 2130969091, 2130969562, 2130969566 };
  /**
   * RESOURCE_IDS_50 below holds just 2130968667, which is this array's first value. Position 0
   * yields that id in both arrays, but position 1 is in range only here.
   */
  public static final int[] RESOURCE_IDS_48 = new int[] { 2130968667, 2130968668 };
  public static final int[] RESOURCE_IDS_49 = new int[] { 16842766, 2130968655, 2130968656, 2130968682, 2130968965, 2130968981, 2130969018, 2130969019, 2130969091, 2130969103, 2130969341, 2130969475, 2130969500, 2130969542, 2130969550, 2130969562, 2130969821 };
  public static final int[] RESOURCE_IDS_50 = new int[] { 2130968667 };
  public static final int[] RESOURCE_IDS_51 = new int[] { 2130969157, 2130969263 };
  public static final int[] RESOURCE_IDS_52 = new int[] { 2130969064, 2130969065, 2130969066, 2130969067, 2130969068, 2130969069, 2130969070 };
  public static final int[] RESOURCE_IDS_53 = new int[] { 16844082, 16844083, 16844095, 16844143, 16844144, 2130969062, 2130969071, 2130969072, 2130969073, 2130969819 };
  public static final int[] RESOURCE_IDS_54 = new int[] { 16843017, 16843264, 2130969076 };
  /**
   * RESOURCE_IDS_56 is this array without its middle value. Dropping 16842960 moves 16842961 from
   * position 2 to position 1, which is exactly how removing an entry shifts every index that
   * follows it.
   */
  public static final int[] RESOURCE_IDS_55 = new int[] { 16842755, 16842960, 16842961 };
  public static final int[] RESOURCE_IDS_56 = new int[] { 16842755, 16842961 };
  public static final int[] RESOURCE_IDS_57 = new int[] { 16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051 };
  public static final int[] RESOURCE_IDS_58 = new int[] { 16843173, 16844052 };
  public static final int[] RESOURCE_IDS_59 = new int[] { 2130968625, 2130968679, 2130968701, 2130968881, 2130968902, 2130969118, 2130969119, 2130969120, 2130969121, 2130969437, 2130969502, 2130969503, 2130969504, 2130969834 };
  /**
   * These seven values also appear in RESOURCE_IDS_24, at positions 14 to 20. Here they start at
   * 0, so 2130969439 is found at position 3 in this array and at position 17 in RESOURCE_IDS_24.
   */
  public static final int[] RESOURCE_IDS_60 = new int[] { 2130969288, 2130969289, 2130969290, 2130969439, 2130969441, 2130969442, 2130969445 };
  public static final int[] RESOURCE_IDS_61 = new int[] { 16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130968904, 2130969077, 2130969402, 2130969404, 2130969810, 2130969812, 2130969814 };
  /**
   * This array and RESOURCE_IDS_64 both hold 21 entries and agree on their first sixteen. This one
   * then runs from 2130969836 to 2130969840, so 2130969836 lands at position 16 here.
   */
  public static final int[] RESOURCE_IDS_62 = new int[] { 16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130968904, 2130969077, 2130969402, 2130969404, 2130969812, 2130969814, 2130969836, 2130969837, 2130969838, 2130969839, 2130969840 };
  public static final int[] RESOURCE_IDS_63 = new int[] { 2130968904, 2130968945, 2130969077, 2130969166, 2130969404, 2130969454, 2130969456, 2130969457, 2130969458, 2130969459, 2130969578, 2130969812 };
  /**
   * Because 2130969835 comes in at position 16, the shared values after it move one place later
   * than in RESOURCE_IDS_62: 2130969836 is at position 17, and the array stops at 2130969839 with
   * no 2130969840.
   */
  public static final int[] RESOURCE_IDS_64 = new int[] { 16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130968904, 2130969077, 2130969402, 2130969404, 2130969812, 2130969814, 2130969835, 2130969836, 2130969837, 2130969838, 2130969839 };
  public static final int[] RESOURCE_IDS_65 = new int[] { 2130969077, 2130969404, 2130969405, 2130969406, 2130969429, 2130969431, 2130969432, 2130969816, 2130969817, 2130969818, 2130969829, 2130969830, 2130969831 };
  /**
   * This array holds 76 entries, so position 71 is in range here and still has four elements after
   * it. Its first nine ids are the small ones, and 2130969185 through 2130969218 take a run of 34
   * consecutive positions starting at 16.
   */
  public static final int[] RESOURCE_IDS_66 = new int[] { 16842948, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843701, 16843702, 2130968664, 2130968665, 2130968666, 2130968738, 2130968862, 2130968863, 2130969081, 2130969185, 2130969186, 2130969187, 2130969188, 2130969189, 2130969190, 2130969191, 2130969192, 2130969193, 2130969194, 2130969195, 2130969196, 2130969197, 2130969198, 2130969199, 2130969200, 2130969201, 2130969202, 2130969203, 2130969204, 2130969205, 2130969206, 2130969207, 2130969208, 2130969209, 2130969210, 2130969211, 2130969212, 2130969213, 2130969214, 2130969215, 2130969216, 2130969217, 2130969218, 2130969220, 2130969221, 2130969222, 2130969223, 2130969224, 2130969225, 2130969226, 2130969227, 2130969228, 2130969229, 2130969230, 2130969232, 2130969233, 2130969237, 2130969238, 2130969239, 2130969240, 2130969241, 2130969242, 2130969243, 2130969246, 2130969257, 2130969340, 2130969345, 2130969351, 2130969355 };
  public static final int[] RESOURCE_IDS_67 = new int[] { 16842927, 16842948, 16843046, 16843047, 16843048, 2130968931, 2130968939, 2130969346, 2130969561 };
  public static final int[] RESOURCE_IDS_68 = new int[] { 16842931, 16842996, 16842997, 16843137 };
  public static final int[] RESOURCE_IDS_69 = new int[] { 2130969122, 2130969126 };
  public static final int[] RESOURCE_IDS_70 = new int[] { 16843436, 16843437 };
  public static final int[] RESOURCE_IDS_71 = new int[] { 2130968648, 2130968649, 2130968650, 2130968651 };
  public static final int[] RESOURCE_IDS_72 = new int[] { 2130969291, 2130969292, 2130969293, 2130969294, 2130969295, 2130969296 };
  public static final int[] RESOURCE_IDS_73 = new int[] { 16843296, 16843916, 2130969569, 2130969570, 2130969571, 2130969572 };
  public static final int[] RESOURCE_IDS_74 = new int[] { 16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130968655, 2130968656, 2130968890, 2130968965, 2130969104, 2130969106, 2130969107, 2130969108, 2130969110, 2130969111, 2130969500, 2130969542, 2130969550, 2130969626, 2130969627, 2130969785 };
  public static final int[] RESOURCE_IDS_75 = new int[] { 16842766, 2130968743, 2130969538, 2130969575 };
  /**
   * Its last value, 2130969853, is the largest literal in the class. It is still below
   * Integer.MAX_VALUE (2147483647), so every id here is an ordinary int literal with no L suffix
   * and no overflow.
   */
  public static final int[] RESOURCE_IDS_76 = new int[] { 16843277, 2130968915, 2130968916, 2130968917, 2130968918, 2130969426, 2130969485, 2130969851, 2130969852, 2130969853 };
  public static final int[] RESOURCE_IDS_77 = new int[] { 16843191, 16843192, 16843193, 16843194, 2130969138, 2130969150, 2130969151, 2130969158, 2130969159, 2130969163 };
  public static final int[] RESOURCE_IDS_78 = new int[] { 16843237, 2130968722, 2130968745, 2130968747, 2130968748, 2130968749, 2130968750, 2130969500, 2130969542, 2130969550, 2130969617, 2130969626, 2130969627 };
  public static final int[] RESOURCE_IDS_79 = new int[] { 16843015, 2130968707, 2130968709, 2130968711, 2130968712, 2130968717, 2130968737, 2130968752, 2130968982, 2130968989, 2130969823 };
  public static final int[] RESOURCE_IDS_80 = new int[] { 2130969618, 2130969619 };
  public static final int[] RESOURCE_IDS_81 = new int[] { 2130968932, 2130968937, 2130968938, 2130968940, 2130969174 };
  /**
   * Both values also appear in RESOURCE_IDS_79, at positions 5 and 10, while RESOURCE_IDS_127
   * holds only the second one, at position 0. Each array therefore needs its own index for
   * 2130969823.
   */
  public static final int[] RESOURCE_IDS_82 = new int[] { 2130968717, 2130969823 };
  public static final int[] RESOURCE_IDS_83 = new int[] { 2130969542, 2130969550 };
  public static final int[] RESOURCE_IDS_84 = new int[] { 2130969751, 2130969752, 2130969753, 2130969803, 2130969804, 2130969805 };
  /**
   * This array and RESOURCE_IDS_86 share their last two values, at positions 1 and 2, and differ
   * only at position 0, where this one holds 16843958 and that one holds 16842804.
   */
  public static final int[] RESOURCE_IDS_85 = new int[] { 16843958, 16844159, 2130969262 };
  public static final int[] RESOURCE_IDS_86 = new int[] { 16842804, 16844159, 2130969262 };
  public static final int[] RESOURCE_IDS_87 = new int[] { 2130968786, 2130969167 };
  public static final int[] RESOURCE_IDS_88 = new int[] { 2130969284, 2130969286, 2130969420, 2130969635, 2130969771 };
  public static final int[] RESOURCE_IDS_89 = new int[] { 16842766, 16842960, 16843156, 16843230, 16843231, 16843232 };
  public static final int[] RESOURCE_IDS_90 = new int[] { 16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234, 16843235, 16843236, 16843237, 16843375, 2130968591, 2130968611, 2130968613, 2130968624, 2130968866, 2130969110, 2130969111, 2130969428, 2130969556, 2130969793 };
  public static final int[] RESOURCE_IDS_91 = new int[] { 16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130969474, 2130969628 };
  public static final int[] RESOURCE_IDS_92 = new int[] { 2130969356, 2130969357, 2130969358, 2130969359, 2130969360, 2130969361 };
  public static final int[] RESOURCE_IDS_93 = new int[] { 2130968626, 2130968629, 2130968945, 2130969401, 2130969403, 2130969454, 2130969478, 2130969479, 2130969480, 2130969812 };
  public static final int[] RESOURCE_IDS_94 = new int[] { 2130969430, 2130969433 };
  public static final int[] RESOURCE_IDS_95 = new int[] { 2130968632, 2130968903, 2130969176, 2130969362, 2130969402, 2130969563 };
  public static final int[] RESOURCE_IDS_96 = new int[] { 2130968919, 2130969177 };
  public static final int[] RESOURCE_IDS_97 = new int[] { 2130969677, 2130969678, 2130969679 };
  public static final int[] RESOURCE_IDS_98 = new int[] { 16843093, 16843097, 16843173, 2130969287, 2130969542 };
  public static final int[] RESOURCE_IDS_99 = new int[] { 2130968655, 2130968965, 2130969136, 2130969137, 2130969142, 2130969143, 2130969147, 2130969148, 2130969149, 2130969161, 2130969162, 2130969163, 2130969172, 2130969347 };
  public static final int[] RESOURCE_IDS_100 = new int[] { 2130969084, 2130969145, 2130969349, 2130969439, 2130969445 };
  public static final int[] RESOURCE_IDS_101 = new int[] { 16842931, 16842964, 16842973, 16843039, 2130968685, 2130968937, 2130968938, 2130968956, 2130968965, 2130969084, 2130969137, 2130969139, 2130969141, 2130969142, 2130969143, 2130969144, 2130969149, 2130969150, 2130969151, 2130969152, 2130969153, 2130969154, 2130969155, 2130969156, 2130969160, 2130969163, 2130969164, 2130969347, 2130969542, 2130969550, 2130969629, 2130969630, 2130969631, 2130969632, 2130969794 };
  public static final int[] RESOURCE_IDS_102 = new int[] { 2130968783, 2130969676 };
  public static final int[] RESOURCE_IDS_103 = new int[] { 2130968637, 2130968942, 2130968943, 2130968944, 2130969261, 2130969336, 2130969344, 2130969407, 2130969424, 2130969435, 2130969501, 2130969599, 2130969600, 2130969601, 2130969602, 2130969603, 2130969795, 2130969796, 2130969797 };
  public static final int[] RESOURCE_IDS_104 = new int[] { 16843126, 16843465, 2130969436 };
  public static final int[] RESOURCE_IDS_105 = new int[] { 2130969614 };
  public static final int[] RESOURCE_IDS_106 = new int[] { 16842972, 16843551, 2130969219, 2130969402, 2130969832 };
  public static final int[] RESOURCE_IDS_107 = new int[] { 2130969319 };
  public static final int[] RESOURCE_IDS_108 = new int[] { 2130969353, 2130969824 };
  public static final int[] RESOURCE_IDS_109 = new int[] { 2130969438, 2130969444 };
  public static final int[] RESOURCE_IDS_110 = new int[] { 16842948, 16842987, 16842993, 2130969020, 2130969021, 2130969022, 2130969023, 2130969024, 2130969178, 2130969499, 2130969584, 2130969605 };
  public static final int[] RESOURCE_IDS_111 = new int[] { 2130969131 };
  public static final int[] RESOURCE_IDS_112 = new int[] { 2130968674 };
  public static final int[] RESOURCE_IDS_113 = new int[] { 16842804, 16843087, 16843088, 2130968920, 2130968922, 2130968965, 2130969075, 2130969092, 2130969420, 2130969626, 2130969627, 2130969769 };
  public static final int[] RESOURCE_IDS_114 = new int[] { 16842804, 16842970, 16843039, 16843087, 16843088, 16843296, 16843364, 2130968627, 2130968628, 2130968639, 2130968788, 2130968856, 2130968921, 2130969080, 2130969084, 2130969092, 2130969112, 2130969175, 2130969481, 2130969482, 2130969530, 2130969531, 2130969532, 2130969633, 2130969642, 2130969822, 2130969833 };
  public static final int[] RESOURCE_IDS_115 = new int[] { 2130968885, 2130968886, 2130968887, 2130968888, 2130968889, 2130968891, 2130968892, 2130968893, 2130968894, 2130968895 };
  public static final int[] RESOURCE_IDS_116 = new int[] { 2130968873, 2130968874, 2130968875, 2130968876, 2130968877, 2130968878, 2130968879, 2130969542, 2130969550, 2130969626, 2130969627 };
  public static final int[] RESOURCE_IDS_117 = new int[] { 16843039, 16843040, 16843840, 2130968655, 2130968669, 2130968884, 2130969542, 2130969550 };
  public static final int[] RESOURCE_IDS_118 = new int[] { 16842766, 16842788, 16843078, 16843486, 16843487, 2130969082, 2130969083, 2130969170, 2130969171, 2130969354, 2130969749, 2130969750, 2130969754, 2130969755, 2130969756, 2130969760, 2130969761, 2130969762, 2130969766, 2130969799, 2130969800, 2130969801, 2130969806 };
  public static final int[] RESOURCE_IDS_119 = new int[] { 2130969581, 2130969582, 2130969583 };
  public static final int[] RESOURCE_IDS_120 = new int[] { 16843039, 2130968612, 2130968630, 2130968652, 2130968655, 2130968656, 2130968965, 2130969337, 2130969542, 2130969550 };
  public static final int[] RESOURCE_IDS_121 = new int[] { 16842930, 16843126, 16843131, 16843362, 2130969469 };
  public static final int[] RESOURCE_IDS_122 = new int[] { 16842960, 2130968864 };
  /**
   * This array has the same contents as RESOURCE_IDS_8 but is allocated on its own by a separate
   * new int[]. Code that tells the two apart by reference sees different arrays, even though they
   * hold the same six ids.
   */
  public static final int[] RESOURCE_IDS_123 = new int[] { 16843036, 16843156, 16843157, 16843158, 16843532, 16843533 };
  /**
   * Its single value, 16843161, is the last element of RESOURCE_IDS_9 and the first of
   * RESOURCE_IDS_10. So that one id is reached at position 0 here and in RESOURCE_IDS_10, but at
   * position 1 in RESOURCE_IDS_9.
   */
  public static final int[] RESOURCE_IDS_124 = new int[] { 16843161 };
  public static final int[] RESOURCE_IDS_125 = new int[] { 2130968923 };
  public static final int[] RESOURCE_IDS_126 = new int[] { 16843044, 16843045, 16843074, 2130969564, 2130969598, 2130969643, 2130969644, 2130969646, 2130969757, 2130969758, 2130969759, 2130969798, 2130969808, 2130969809 };
  public static final int[] RESOURCE_IDS_127 = new int[] { 2130969823 };
  public static final int[] RESOURCE_IDS_128 = new int[] { 16842754, 16842994, 16843087 };
  public static final int[] RESOURCE_IDS_129 = new int[] { 2130969647, 2130969648, 2130969649, 2130969650, 2130969651, 2130969652, 2130969653, 2130969654, 2130969655, 2130969656, 2130969657, 2130969658, 2130969659, 2130969660, 2130969661, 2130969662, 2130969663, 2130969664, 2130969665, 2130969666, 2130969667, 2130969668, 2130969670, 2130969671, 2130969673, 2130969674, 2130969675 };
  public static final int[] RESOURCE_IDS_130 = new int[] { 16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107, 16843108, 16843692, 16844165, 2130969063, 2130969072, 2130969680, 2130969737 };
  public static final int[] RESOURCE_IDS_131 = new int[] { 2130969732 };
  /**
   * This array holds 72 entries, made up of seven small ids followed by runs of larger ones.
   * Position 60 holds 2130969542, position 62 holds 2130969607, and position 71, the largest index
   * value in the class, lands on its final value, 2130969641.
   */
  public static final int[] RESOURCE_IDS_132 = new int[] { 16842766, 16842906, 16843039, 16843071, 16843088, 16843095, 16843098, 2130968690, 2130968691, 2130968692, 2130968693, 2130968694, 2130968695, 2130968696, 2130968697, 2130968698, 2130968699, 2130968700, 2130968896, 2130968897, 2130968898, 2130968899, 2130968900, 2130968901, 2130968971, 2130968972, 2130968973, 2130968974, 2130968975, 2130968976, 2130968977, 2130968978, 2130968983, 2130968984, 2130968985, 2130968986, 2130968987, 2130968988, 2130968990, 2130968991, 2130968994, 2130969086, 2130969087, 2130969088, 2130969089, 2130969095, 2130969096, 2130969097, 2130969098, 2130969449, 2130969450, 2130969451, 2130969452, 2130969453, 2130969462, 2130969463, 2130969464, 2130969471, 2130969472, 2130969473, 2130969542, 2130969550, 2130969607, 2130969608, 2130969609, 2130969610, 2130969611, 2130969612, 2130969613, 2130969639, 2130969640, 2130969641 };
  public static final int[] RESOURCE_IDS_133 = new int[] { 16842804, 2130968979, 2130968980 };
  public static final int[] RESOURCE_IDS_134 = new int[] { 16842927, 16843072, 2130968708, 2130968796, 2130968797, 2130968867, 2130968868, 2130968869, 2130968870, 2130968871, 2130968872, 2130969283, 2130969285, 2130969338, 2130969347, 2130969418, 2130969419, 2130969469, 2130969634, 2130969636, 2130969637, 2130969770, 2130969774, 2130969775, 2130969776, 2130969777, 2130969778, 2130969779, 2130969781, 2130969782 };
  public static final int[] RESOURCE_IDS_135 = new int[] { 16842804, 16842904, 16842965, 16842998, 16843071, 16843072, 16843087, 2130968655 };
  public static final int[] RESOURCE_IDS_136 = new int[] { 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130969810 };
  public static final int[] RESOURCE_IDS_137 = new int[] { 16842960, 2130968645, 2130968860, 2130968861, 2130968960, 2130969177, 2130969399, 2130969454, 2130969606, 2130969811, 2130969813 };
  public static final int[] RESOURCE_IDS_138 = new int[] { 2130968864, 2130969494, 2130969495, 2130969496, 2130969497 };
  public static final int[] RESOURCE_IDS_139 = new int[] { 16842752, 16842970, 2130969440, 2130969443, 2130969747 };
  public static final int[] RESOURCE_IDS_140 = new int[] { 16842964, 2130968655, 2130968656 };
  /**
   * This is another one-element array: position 0 yields 16842948. That id also opens
   * RESOURCE_IDS_38, 39, 41, 66 and 110.
   */
  public static final int[] RESOURCE_IDS_141 = new int[] { 16842948 };
  /**
   * This is the last array in the class. Its three values rise from 16842960 to 16842995, so valid
   * positions are 0, 1 and 2, and any index above 2 overflows it.
   */
  public static final int[] RESOURCE_IDS_142 = new int[] { 16842960, 16842994, 16842995 };
}
