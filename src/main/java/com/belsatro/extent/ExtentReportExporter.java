/*
 * Turns a Katalon report folder into an Extent HTML (Spark) report and a JSON report. export
 * parses the folder into a TestSuiteLogRecord and builds a fresh ExtentReports in the static field
 * with both reporters attached. It then walks suite, test cases and steps, creating one top-level
 * test, a node per test case and log entries per step, and flushes. The create methods use the
 * shared static field, so they only work after initializeExtentReport has set it for the current
 * export.
 */
package com.belsatro.extent;

import com.aventstack.extentreports.AnalysisStrategy;
import com.aventstack.extentreports.ExtentReports;
import com.aventstack.extentreports.ExtentTest;
import com.aventstack.extentreports.Status;
import com.aventstack.extentreports.reporter.ExtentSparkReporter;
import com.aventstack.extentreports.reporter.JsonFormatter;
import com.kms.katalon.core.configuration.RunConfiguration;
import com.kms.katalon.core.logging.XMLParserException;
import com.kms.katalon.core.logging.model.ILogRecord;
import com.kms.katalon.core.logging.model.TestSuiteLogRecord;
import com.kms.katalon.core.reporting.basic.reporting.ReportWriterUtil;
import com.kms.katalon.core.webui.driver.DriverFactory;
import com.kms.katalon.core.webui.exception.BrowserNotOpenedException;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;

import javax.xml.stream.XMLStreamException;

import org.openqa.selenium.Capabilities;
import org.openqa.selenium.WebDriver;
import org.openqa.selenium.remote.RemoteWebDriver;

public class ExtentReportExporter {

    public static final String DEFAULT_HTML_REPORT_NAME = "Extent_Report.html";
    public static final String DEFAULT_JSON_REPORT_NAME = "Extent_Report.json";
    public static final String DEFAULT_EXTENT_REPORT_FOLDER = "Extent";
    /**
     * Replaced by every call to initializeExtentReport, so each export starts a new report rather
     * than adding to an earlier one.
     */
    private static ExtentReports extent;

    /**
     * Export HTML and JSON ExtentReport
     * 
     * @param reportFolder
     */
    public static void export(String reportFolder) throws IOException, XMLParserException, XMLStreamException {
        // Delegates with the default Extent_Report.html and Extent_Report.json names.
        export(reportFolder, DEFAULT_HTML_REPORT_NAME, DEFAULT_JSON_REPORT_NAME);
    }

    /**
     * Export HTML and JSON ExtentReport
     * 
     * @param reportFolder
     * @param htmlReportName
     * @param jsonReportName
     * @throws XMLParserException
     * @throws IOException
     * @throws XMLStreamException
     */
    public static void export(String reportFolder, String htmlReportName, String jsonReportName)
            throws IOException, XMLParserException, XMLStreamException {
        File reportFolderFile = new File(reportFolder);
        // ReportWriterUtil.generate parses the execution logs in this folder into one suite record
        // whose children are the test cases.
        TestSuiteLogRecord suiteLogEntity = ReportWriterUtil.generate(reportFolderFile.getAbsolutePath());
        // Output goes to the relative "Extent" folder, resolved against the working directory, not
        // into reportFolder.
        initializeExtentReport(DEFAULT_EXTENT_REPORT_FOLDER, htmlReportName, jsonReportName);
        createExtentReport(suiteLogEntity);
        // Until flush runs, tests exist only in memory; flush makes the attached reporters write
        // their files.
        extent.flush();
    }

    private static void initializeExtentReport(String reportFolder, String htmlReportName, String jsonReportName) {
        extent = new ExtentReports();
        extent.setAnalysisStrategy(AnalysisStrategy.SUITE);

        // Set system information
        extent.setSystemInfo("Operating System: ", System.getProperty("os.name"));
        extent.setSystemInfo("Java Version: ", System.getProperty("java.version"));
        extent.setSystemInfo("Host Address: ", RunConfiguration.getHostAddress());
        extent.setSystemInfo("Host Name: ", RunConfiguration.getHostName());

        // Both reporters write into the same folder, each to its own file name.
        ExtentSparkReporter spark = new ExtentSparkReporter(new File(reportFolder, htmlReportName));
        extent.attachReporter(spark);

        JsonFormatter json = new JsonFormatter(new File(reportFolder, jsonReportName).getPath());
        extent.attachReporter(json);
    }

    private static void createExtentReport(TestSuiteLogRecord suiteLogEntity) {
        ExtentTest suiteTest = extent.createTest(suiteLogEntity.getName());
        suiteTest.info("Test Suite: " + suiteLogEntity.getName());
        suiteTest.info("Total Test Cases: " + suiteLogEntity.getTotalTestCases());
        suiteTest.info("Passed Test Cases: " + suiteLogEntity.getTotalPassedTestCases());
        suiteTest.info("Failed Test Cases: " + suiteLogEntity.getTotalFailedTestCases());
        suiteTest.info("Error Test Cases: " + suiteLogEntity.getTotalErrorTestCases());

        // Kept as the device label when neither browser lookup below succeeds.
        String browserInfo = "Unknown device";
        try {
            WebDriver webDriver = DriverFactory.getWebDriver();
            // Only BrowserNotOpenedException is caught here, so any other exception from the
            // driver lookup or the cast propagates out of export.
            Capabilities capabilities = ((RemoteWebDriver) webDriver).getCapabilities();
            String browserName = capabilities.getBrowserName();
            String browserVersion = capabilities.getVersion();
            browserInfo = browserName + " " + browserVersion;
        } catch (BrowserNotOpenedException e) {
            try {
                String driverString = DriverFactory.getExecutedBrowser().getName();
                // Keeps the text before the first underscore, so "Chrome_driver" becomes "Chrome".
                // With no underscore, indexOf gives -1, substring throws, and the catch below
                // leaves "Unknown device".
                browserInfo = driverString.substring(0, driverString.indexOf("_"));
            } catch (Exception e2) {
                // Prints the suite record to standard output; browserInfo keeps its default.
                System.out.println(suiteLogEntity);
            }
        }
        suiteTest.assignDevice(browserInfo);

        ILogRecord[] testCases = suiteLogEntity.getChildRecords();
        // Each test case becomes a child node of the single suite test, in record order.
        Arrays.stream(testCases).forEach(testCase -> createTestCaseReport(suiteTest, testCase));
    }

    private static void createTestCaseReport(ExtentTest suiteTest, ILogRecord testCase) {
        // A node under the suite test, so the test case's status and steps nest inside the suite
        // entry.
        ExtentTest testCaseReport = suiteTest.createNode(testCase.getName());
        testCaseReport.info("Start Time: " + testCase.getStartTime());
        testCaseReport.info("End Time: " + testCase.getEndTime());

        // ERROR is logged as a warning rather than a failure. Any status other than PASSED, FAILED
        // or ERROR is marked as skipped.
        switch (testCase.getStatus().getStatusValue()) {
            case PASSED:
                testCaseReport.pass("Test case passed");
                break;
            case FAILED:
                testCaseReport.fail("Test case failed: " + testCase.getMessage());
                break;
            case ERROR:
                testCaseReport.warning("Test case error: " + testCase.getMessage());
                break;
            default:
                testCaseReport.skip("Test case skipped");
                break;
        }

        // Log test steps/keywords
        Arrays.stream(testCase.getChildRecords())
                .forEach(step -> createStepReport(testCaseReport, step));
    }

    private static void createStepReport(ExtentTest testCaseReport, ILogRecord step) {
        String stepInfo = step.getName() + ": " + step.getMessage();
        // Mirrors the test-case mapping, except that statuses other than PASSED, FAILED or ERROR
        // are logged as info rather than skip. Steps are logged on the test case node itself, not
        // as separate nodes.
        switch (step.getStatus().getStatusValue()) {
            case PASSED:
                testCaseReport.pass(stepInfo);
                break;
            case FAILED:
                testCaseReport.fail(stepInfo);
                break;
            case ERROR:
                testCaseReport.log(Status.WARNING, stepInfo);
                break;
            default:
                testCaseReport.info(stepInfo);
                break;
        }
    }
}
