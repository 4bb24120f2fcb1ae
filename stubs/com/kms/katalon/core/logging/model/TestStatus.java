// Stands in for Katalon Studio's TestStatus: only the members the exporter calls.
package com.kms.katalon.core.logging.model;

public class TestStatus {

    public enum TestStatusValue {
        PASSED, FAILED, ERROR, INCOMPLETE, NOT_RUN
    }

    private final TestStatusValue statusValue;

    public TestStatus(TestStatusValue statusValue) {
        this.statusValue = statusValue;
    }

    public TestStatusValue getStatusValue() {
        return statusValue;
    }
}
