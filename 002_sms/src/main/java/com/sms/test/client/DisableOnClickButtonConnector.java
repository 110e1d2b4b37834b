/*
 * Browser-side counterpart of the server extension. When the extension is attached to a button, it
 * registers a click handler that disables the button widget, adds the disabled style and replaces
 * its caption.
 */
package com.sms.test.client;

import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.sms.test.DisableOnClickButtonExtension;
import com.vaadin.client.ComponentConnector;
import com.vaadin.client.ServerConnector;
import com.vaadin.client.extensions.AbstractExtensionConnector;
import com.vaadin.client.ui.VButton;
import com.vaadin.shared.ui.Connect;

@Connect(DisableOnClickButtonExtension.class)
public class DisableOnClickButtonConnector extends AbstractExtensionConnector {

	@Override
	protected void extend(ServerConnector target) {

		ComponentConnector comp = (ComponentConnector) target;
		// The casts assume the extended component is a Button whose widget is a VButton; any other
		// target would throw a ClassCastException.
		final VButton button = (VButton) comp.getWidget();

		button.addClickHandler(new ClickHandler() {
			@Override
			public void onClick(ClickEvent event) {

				button.setEnabled(false);
				button.addStyleName("v-disabled");
				button.setText("Please wait...");

			}
		});
	}
}
