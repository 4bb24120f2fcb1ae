// Stands in for Katalon Studio's test case and step log records: an execution.xml element.
package com.kms.katalon.core.logging.model;

import com.kms.katalon.core.logging.model.TestStatus.TestStatusValue;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class LogRecord implements ILogRecord {

    private final Map<String, String> attributes;
    private final List<ILogRecord> childRecords = new ArrayList<>();

    public LogRecord(Map<String, String> attributes) {
        this.attributes = attributes;
    }

    public void addChildRecord(ILogRecord childRecord) {
        childRecords.add(childRecord);
    }

    public String getName() {
        return attributes.get("name");
    }

    public String getMessage() {
        return attributes.getOrDefault("message", "");
    }

    public long getStartTime() {
        return Long.parseLong(attributes.getOrDefault("startTime", "0"));
    }

    public long getEndTime() {
        return Long.parseLong(attributes.getOrDefault("endTime", "0"));
    }

    public TestStatus getStatus() {
        return new TestStatus(TestStatusValue.valueOf(attributes.getOrDefault("status", "INCOMPLETE")));
    }

    public ILogRecord[] getChildRecords() {
        return childRecords.toArray(new ILogRecord[0]);
    }
}
