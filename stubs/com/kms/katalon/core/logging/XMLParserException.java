// Stands in for Katalon Studio's XMLParserException.
package com.kms.katalon.core.logging;

public class XMLParserException extends Exception {

    public XMLParserException(String message) {
        super(message);
    }
}
