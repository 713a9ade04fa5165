/*
 * Bit flags for rendering; each combined constant is an OR of the single bits 4096, 256, 16 and 1.
 */
package com.melralix.server.swing;

/**
 * 渲染用的标志位常量。
 * 
 * <p>
 * 此类只是常量的集合, 不能进行实例化。
 * </p>
 * 
 */
public class RenderFlags {
	public static final int FLAG_4096 = 4096;
	public static final int FLAG_256 = 256;
	
	public static final int FLAG_16 = 16;
	public static final int FLAG_1 = 1;
	public static final int FLAG_4097 = FLAG_4096 | FLAG_1;
	public static final int FLAG_17 = FLAG_16 | FLAG_1;
	/**
	 * 4096 + 256 + 16 + 1 = 4369, with all four single bits set.
	 */
	public static final int FLAG_4369 = FLAG_4096 | FLAG_256 |
			FLAG_16 | FLAG_1;

	public static final int FLAG_4352 = FLAG_4096 | FLAG_256;

	/**
	 * 空标志位
	 */
	public static final int FLAG_0 = 0;
	
	/** 其值与另一个标志位相同 */ 
	public static final int FLAG_1_ALT = 1;

	private RenderFlags() {
	}
}
