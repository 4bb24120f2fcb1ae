// Stands in for Katalon Studio's DriverFactory: the members the exporter calls, and how the host
// sets the open browser.
package com.kms.katalon.core.webui.driver;

import com.kms.katalon.core.webui.exception.BrowserNotOpenedException;

import org.openqa.selenium.WebDriver;

public class DriverFactory {

    private static WebDriver webDriver;

    public static void changeWebDriver(WebDriver driver) {
        webDriver = driver;
    }

    public static WebDriver getWebDriver() {
        if (webDriver == null) {
            throw new BrowserNotOpenedException();
        }
        return webDriver;
    }

    public static DriverType getExecutedBrowser() {
        String name = System.getProperty("katalon.executedBrowser");
        return name == null ? null : () -> name;
    }
}
