package com.sms.test;

import com.vaadin.server.AbstractExtension;
import com.vaadin.ui.Button;

/**
 * Extension to make a Button disabled after being clicked.
 * 
 */
public class DisableOnClickButtonExtension extends AbstractExtension {

    public DisableOnClickButtonExtension() {
        super();
    }

    /**
     * Extend a Button.
     * 
     * @param target
     *            the Button to disable on click.
     */
    public void extend(Button target) {
        // Taking only a Button matters because the client connector casts the target's widget to
        // VButton.
        super.extend(target);
    }

}
