// Stands in for Katalon Studio's ReportWriterUtil: reads execution.xml (suite, test cases, steps).
package com.kms.katalon.core.reporting.basic.reporting;

import com.kms.katalon.core.logging.XMLParserException;
import com.kms.katalon.core.logging.model.LogRecord;
import com.kms.katalon.core.logging.model.TestSuiteLogRecord;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamConstants;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;

public class ReportWriterUtil {

    public static TestSuiteLogRecord generate(String reportFolder)
            throws IOException, XMLParserException, XMLStreamException {
        File logFile = new File(reportFolder, "execution.xml");
        if (!logFile.isFile()) {
            throw new XMLParserException("Execution log not found: " + logFile);
        }
        try (InputStream in = new FileInputStream(logFile)) {
            XMLStreamReader reader = XMLInputFactory.newInstance().createXMLStreamReader(in);
            reader.nextTag();
            TestSuiteLogRecord suite = new TestSuiteLogRecord(attributes(reader));
            readChildRecords(reader, suite);
            return suite;
        }
    }

    private static void readChildRecords(XMLStreamReader reader, LogRecord parent) throws XMLStreamException {
        while (reader.nextTag() == XMLStreamConstants.START_ELEMENT) {
            LogRecord record = new LogRecord(attributes(reader));
            parent.addChildRecord(record);
            readChildRecords(reader, record);
        }
    }

    private static Map<String, String> attributes(XMLStreamReader reader) {
        Map<String, String> attributes = new HashMap<>();
        for (int i = 0; i < reader.getAttributeCount(); i++) {
            attributes.put(reader.getAttributeLocalName(i), reader.getAttributeValue(i));
        }
        return attributes;
    }
}
