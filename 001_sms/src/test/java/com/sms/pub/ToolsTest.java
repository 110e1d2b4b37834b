/*
 * Checks the byte and string helpers in Tools: big-endian unsigned integers, fixed-width padded
 * GBK text, mobile-number checks, and Chinese detection.
 */
package com.sms.pub;

import static org.junit.Assert.*;

import org.junit.Test;

public class ToolsTest {

	@Test
	public void b2iIsBigEndianAndUnsigned() {
		assertEquals(128, Tools.b2i(new byte[] { (byte) 0x80 }, 0, 1));
		// Starting at offset 1 skips the 9, so bytes 01 02 FF FF read as 0x0102FFFF.
		assertEquals(0x0102FFFF, Tools.b2i(new byte[] { 9, 1, 2, (byte) 0xFF, (byte) 0xFF }, 1, 4));
		byte[] b = new byte[4];
		Tools.i2b(300, b, 0, 4);
		assertEquals(300, Tools.b2i(b, 0, 4));
	}

	@Test
	public void fixedWidthTextIsPaddedAndCut() throws Exception {
		byte[] b = new byte[8];
		Tools.s2b("中a", b, 1, 5, (byte) 32);
		// The Chinese character takes two GBK bytes, 'a' takes one, and two pad bytes fill the
		// width of 5. The bytes outside the field stay zero.
		assertArrayEquals(new byte[] { 0, (byte) 0xD6, (byte) 0xD0, 'a', 32, 32, 0, 0 }, b);
		assertEquals("中a", Tools.b2s(b, 1, 5, (byte) 32));
		// Text longer than the field is cut to its width.
		Tools.s2b("1234567", b, 0, 3, (byte) 32);
		assertEquals("123", Tools.b2s(b, 0, 3, (byte) 32));
		// A field made only of padding reads back as an empty string.
		assertEquals("", Tools.b2s(new byte[] { 32, 32 }, 0, 2, (byte) 32));
	}

	@Test
	public void checkMobileLetsThroughWhatClusterSendHandles() {
		for (String ok : new String[] { "13800000000", "8613800000000", "01088888888", "10601234" })
			assertEquals(ok, Tools.checkMobile(ok));
		// Rejected: empty, a letter, 10 or 12 digits, a bare 86, and a number starting with 2.
		for (String bad : new String[] { "", "1380000000a", "1380000000", "138000000001", "86", "23800000000" })
			assertNull(bad, Tools.checkMobile(bad));
	}

	@Test
	public void chineseIsSeenAndPrintedAsIs() throws Exception {
		assertTrue(Tools.haveChina("你好abc".getBytes("GBK")));
		assertFalse(Tools.haveChina("hello 123".getBytes("GBK")));
		// Text that is already Chinese comes back unchanged.
		assertEquals("-[短信接口]登录成功--", Tools.convertToGBK("-[短信接口]登录成功--"));
	}
}
