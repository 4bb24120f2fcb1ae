// Stands in for Katalon Studio's TestSuiteLogRecord: totals are counted from the test cases.
package com.kms.katalon.core.logging.model;

import com.kms.katalon.core.logging.model.TestStatus.TestStatusValue;

import java.util.Arrays;
import java.util.Map;

public class TestSuiteLogRecord extends LogRecord {

    public TestSuiteLogRecord(Map<String, String> attributes) {
        super(attributes);
    }

    public int getTotalTestCases() {
        return getChildRecords().length;
    }

    public int getTotalPassedTestCases() {
        return count(TestStatusValue.PASSED);
    }

    public int getTotalFailedTestCases() {
        return count(TestStatusValue.FAILED);
    }

    public int getTotalErrorTestCases() {
        return count(TestStatusValue.ERROR);
    }

    private int count(TestStatusValue statusValue) {
        return (int) Arrays.stream(getChildRecords())
                .filter(testCase -> testCase.getStatus().getStatusValue() == statusValue).count();
    }
}
