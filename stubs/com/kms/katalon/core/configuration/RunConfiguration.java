// Stands in for Katalon Studio's RunConfiguration: only the members the exporter calls.
package com.kms.katalon.core.configuration;

import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.UnknownHostException;

public class RunConfiguration {

    public static String getHostAddress() {
        return localHost().getHostAddress();
    }

    public static String getHostName() {
        return localHost().getHostName();
    }

    private static InetAddress localHost() {
        try {
            return InetAddress.getLocalHost();
        } catch (UnknownHostException e) {
            throw new UncheckedIOException(e);
        }
    }
}
