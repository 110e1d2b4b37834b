/*
 * Sets up the single view: one Test button, extended so that the browser disables it and shows a
 * wait caption once it is clicked.
 */
package com.sms.base;

import com.sms.test.DisableOnClickButtonExtension;
import com.vaadin.annotations.PreserveOnRefresh;
import com.vaadin.annotations.Theme;
import com.vaadin.server.VaadinRequest;
import com.vaadin.ui.Button;
import com.vaadin.ui.UI;

/**
 * Reloading the page keeps this UI instance.
 */
@Theme("e4_ui")
@PreserveOnRefresh
public class E4_UI extends UI {

    @Override
    protected void init(VaadinRequest vaadinRequest) {

        // Define components.
    	Button button = new Button("Test");
    	new DisableOnClickButtonExtension().extend(button);
    	setContent(button);
	}
}
