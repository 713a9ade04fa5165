/*
 * Holds named integer codes for use elsewhere in the program; each constant's value is exactly the
 * number in its name, and no two constants share a value, so any of them can serve as a distinct
 * case label in one switch.
 */
package com.melralix.server.swing;

/**
 * 整数代码常量的集合, 不能进行实例化。
 * 
 */
public class CodeConstants {
	/**
	 * These are compile-time constants, so Java copies their values into every class that reads
	 * them; after changing a value, recompile those classes too or they keep the old number.
	 */
	public static final int CODE_0 = 0;
	public static final int CODE_1 = 1;
	public static final int CODE_2 = 2;
	public static final int CODE_3 = 3;
	/**
	 * The numbering has gaps, for example nothing between 3 and 7 or between 7 and 11, so a code
	 * that arrives from elsewhere may have no constant here and equality tests against these
	 * fields find no match for it.
	 */
	public static final int CODE_7 = 7;
	public static final int CODE_11 = 11;
	public static final int CODE_12 = 12;
	public static final int CODE_13 = 13;
	public static final int CODE_14 = 14;
	public static final int CODE_15 = 15;
	public static final int CODE_16 = 16;
	public static final int CODE_17 = 17;
	public static final int CODE_18 = 18;
	public static final int CODE_19 = 19;
	public static final int CODE_20 = 20;
	public static final int CODE_21 = 21;
	public static final int CODE_22 = 22;
	public static final int CODE_23 = 23;
	public static final int CODE_24 = 24;
	public static final int CODE_25 = 25;
	public static final int CODE_26 = 26;
	public static final int CODE_31 = 31;

	/**
	 * Values run from 0 up to 241, so every code fits an unsigned byte (0 to 255) but not a signed
	 * Java byte, where 200 would wrap to -56.
	 */
	public static final int CODE_32 = 32;
	public static final int CODE_41 = 41;
	public static final int CODE_42 = 42;
	public static final int CODE_43 = 43;
	public static final int CODE_44 = 44;
	public static final int CODE_45 = 45;
	public static final int CODE_46 = 46;
	public static final int CODE_47 = 47;
	public static final int CODE_48 = 48;
	public static final int CODE_51 = 51;
	public static final int CODE_52 = 52;

	public static final int CODE_53 = 53;
	public static final int CODE_54 = 54;
	public static final int CODE_61 = 61;
	public static final int CODE_62 = 62;

	public static final int CODE_65 = 65;
	public static final int CODE_66 = 66;
	public static final int CODE_67 = 67;
	public static final int CODE_71 = 71;
	public static final int CODE_72 = 72;
	public static final int CODE_73 = 73;
	public static final int CODE_74 = 74;
	public static final int CODE_75 = 75;

	public static final int CODE_80 = 80;

	public static final int CODE_81 = 81;
	public static final int CODE_82 = 82;
	public static final int CODE_83 = 83;
	public static final int CODE_84 = 84;
	public static final int CODE_85 = 85;
	public static final int CODE_86 = 86;
	public static final int CODE_87 = 87;
	
	public static final int CODE_88 = 88;

	public static final int CODE_89 = 89;
	public static final int CODE_95 = 95;

	public static final int CODE_96 = 96;
	public static final int CODE_97 = 97;
	public static final int CODE_98 = 98;

	/**
	 * Declarations stay in ascending order of value throughout the class, so reading the names top
	 * to bottom is also reading the codes in sorted order.
	 */
	public static final int CODE_101 = 101;
	public static final int CODE_102 = 102;
	public static final int CODE_103 = 103;
	public static final int CODE_104 = 104;
	public static final int CODE_111 = 111;
	public static final int CODE_112 = 112;
	public static final int CODE_113 = 113;
	public static final int CODE_114 = 114;
	public static final int CODE_115 = 115;
	public static final int CODE_116 = 116;
	public static final int CODE_117 = 117;

	public static final int CODE_149 = 149;

	public static final int CODE_150 = 150;
	public static final int CODE_151 = 151;
	public static final int CODE_152 = 152;
	public static final int CODE_153 = 153;
	public static final int CODE_154 = 154;

	/**
	 * Codes 200 to 241 form the densest run: 200 and 201, then 210 to 224 and 229 to 241, with no
	 * gaps inside those two ranges.
	 */
	public static final int CODE_200 = 200;
	public static final int CODE_201 = 201;
	public static final int CODE_210 = 210;
	public static final int CODE_211 = 211;
	public static final int CODE_212 = 212;
	public static final int CODE_213 = 213;
	public static final int CODE_214 = 214;
	public static final int CODE_215 = 215;

	public static final int CODE_216 = 216;

	public static final int CODE_217 = 217;

	public static final int CODE_218 = 218;

	public static final int CODE_219 = 219;

	public static final int CODE_220 = 220;

	public static final int CODE_221 = 221;

	public static final int CODE_222 = 222;

	public static final int CODE_223 = 223;

	public static final int CODE_224 = 224;

	public static final int CODE_229 = 229;

	public static final int CODE_230 = 230;

	public static final int CODE_231 = 231;

	public static final int CODE_232 = 232;

	public static final int CODE_233 = 233;

	public static final int CODE_234 = 234;

	public static final int CODE_235 = 235;

	public static final int CODE_236 = 236;

	public static final int CODE_237 = 237;

	public static final int CODE_238 = 238;

	public static final int CODE_239 = 239;

	public static final int CODE_240 = 240;
	
	public static final int CODE_241 = 241;
	
	/**
	 * Only the static fields are ever used, reached as CodeConstants.CODE_n, since nothing outside
	 * the class can call this constructor.
	 */
	private CodeConstants() {
	}
}
