// Stands in for Katalon Studio's ILogRecord: only the members the exporter calls.
package com.kms.katalon.core.logging.model;

public interface ILogRecord {

    String getName();

    String getMessage();

    long getStartTime();

    long getEndTime();

    TestStatus getStatus();

    ILogRecord[] getChildRecords();
}
