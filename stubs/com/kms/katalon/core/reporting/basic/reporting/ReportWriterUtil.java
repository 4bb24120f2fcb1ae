// Stands in for Katalon Studio's ReportWriterUtil: reads the run's execution.xml, not Katalon's own
// logs. Its root element is the suite, whose elements are the test cases, whose elements are steps.
package com.kms.katalon.core.reporting.basic.reporting;

import com.kms.katalon.core.logging.XMLParserException;
import com.kms.katalon.core.logging.model.LogRecord;
import com.kms.katalon.core.logging.model.TestSuiteLogRecord;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayDeque;
import java.util.Deque;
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
            TestSuiteLogRecord suite = null;
            Deque<LogRecord> openRecords = new ArrayDeque<>();
            while (reader.hasNext()) {
                int event = reader.next();
                if (event == XMLStreamConstants.END_ELEMENT) {
                    openRecords.pop();
                } else if (event == XMLStreamConstants.START_ELEMENT) {
                    Map<String, String> attributes = new HashMap<>();
                    for (int i = 0; i < reader.getAttributeCount(); i++) {
                        attributes.put(reader.getAttributeLocalName(i), reader.getAttributeValue(i));
                    }
                    LogRecord record;
                    if (suite == null) {
                        record = suite = new TestSuiteLogRecord(attributes);
                    } else {
                        record = new LogRecord(attributes);
                        openRecords.peek().addChildRecord(record);
                    }
                    openRecords.push(record);
                }
            }
            return suite;
        }
    }
}
