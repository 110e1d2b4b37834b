/*
 * Constructs E4_UI directly and calls init with a null request. The content must be a button
 * captioned "Test" that carries DisableOnClickButtonExtension.
 */
package com.sms.base;

import static org.junit.Assert.*;

import com.sms.test.DisableOnClickButtonExtension;
import com.vaadin.ui.Button;

import org.junit.Test;

public class E4_UITest {

	@Test
	public void initShowsTestButtonThatDisablesOnClick() {
		E4_UI ui = new E4_UI();
		ui.init(null);
		Button button = (Button) ui.getContent();
		assertEquals("Test", button.getCaption());
		assertTrue(button.getExtensions().stream().anyMatch(e -> e instanceof DisableOnClickButtonExtension));
	}
}
