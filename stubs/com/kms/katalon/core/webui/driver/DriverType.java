// Stands in for Katalon Studio's DriverType: only the member the exporter calls.
package com.kms.katalon.core.webui.driver;

public interface DriverType {

    String getName();
}
