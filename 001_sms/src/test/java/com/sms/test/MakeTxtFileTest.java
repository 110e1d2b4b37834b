/*
 * Runs MakeTxtFile.test, which writes telphone.txt in the working directory. The test checks that
 * the file holds ten comma-separated numbers, starting at 13119770000, each accepted by
 * Tools.checkMobile, and it deletes the file afterwards.
 */
package com.sms.test;

import static org.junit.Assert.*;

import com.sms.pub.Tools;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

public class MakeTxtFileTest {

	@Test
	public void writesTelephoneNumOfMobileNumbers() throws Exception {
		File f = new File("telphone.txt");
		try {
			MakeTxtFile.test();
			String[] phones = new String(Files.readAllBytes(f.toPath())).split(",");
			assertEquals(10, phones.length);
			assertEquals("13119770000", phones[0]);
			for (String p : phones)
				assertNotNull(p, Tools.checkMobile(p));
		} finally {
			f.delete();
		}
	}
}
