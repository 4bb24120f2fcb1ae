// Stands in for Katalon Studio's BrowserNotOpenedException.
package com.kms.katalon.core.webui.exception;

public class BrowserNotOpenedException extends RuntimeException {

    public BrowserNotOpenedException() {
        super("Browser is not opened");
    }
}
