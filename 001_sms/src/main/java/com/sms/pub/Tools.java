/*
 * Byte-level helpers behind every packet class: big-endian integer packing and fixed-width GBK
 * text fields padded on the right. Two checks sit alongside them, one on phone numbers and one on
 * message bytes.
 */
package com.sms.pub;

import java.io.UnsupportedEncodingException;

/**
 * 公用工具：字节与整数、字符串的转换，手机号码判断等。
 * 报文中的文字字段按GBK编码。
 */
public class Tools {
	private static final String CHARSET = "GBK";

	//高位在前，无符号
	public static int b2i(byte[] b, int off, int len) {
		int i = 0;
		for (int j = 0; j < len; j++)
			i = (i << 8) | (b[off + j] & 0xFF);
		return i;
	}

	//高位在前
	public static void i2b(int i, byte[] b, int off, int len) {
		for (int j = len - 1; j >= 0; j--) {
			b[off + j] = (byte) i;
			i >>= 8;
		}
	}

	//取定长字段，去掉尾部的填充字节
	public static String b2s(byte[] b, int off, int len, byte pad) {
		int end = off + len;
		while (end > off && b[end - 1] == pad)
			end--;
		try {
			return new String(b, off, end - off, CHARSET);
		} catch (UnsupportedEncodingException e) {
			return new String(b, off, end - off);
		}
	}

	//写定长字段，不足用pad填充，超长截断
	public static void s2b(String s, byte[] b, int off, int len, byte pad) {
		byte[] bs;
		try {
			bs = s.getBytes(CHARSET);
		} catch (UnsupportedEncodingException e) {
			bs = s.getBytes();
		}
		// Truncation counts encoded bytes, not characters.
		int n = Math.min(bs.length, len);
		System.arraycopy(bs, 0, b, off, n);
		for (int j = n; j < len; j++)
			b[off + j] = pad;
	}

	/**
	 * 本工程的源文件按UTF-8编译，字符串已是正确的Unicode，原样返回即可正常显示中文。
	 */
	public static String convertToGBK(String s) {
		return s;
	}

	/**
	 * 最简单的手机号码判断：11位手机号(可带86)，或以0、1060开头的号码。
	 * @return 合法时返回号码，否则返回null
	 */
	public static String checkMobile(String s) {
		// Accepts 11 digits starting with 1 (optionally after 86), 0 followed by at least two
		// digits, or 1060 followed by any digits; any other input, null included, gives null.
		if (s == null || !s.matches("(86)?1\\d{10}|0\\d{2,}|1060\\d*"))
			return null;
		return s;
	}

	//是否含有中文(GBK汉字的字节高位为1)
	public static boolean haveChina(byte[] b) {
		for (int j = 0; j < b.length; j++)
			if (b[j] < 0)
				return true;
		return false;
	}
}
