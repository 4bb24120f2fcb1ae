/*
 * These tests run the exporter on the report folder stubs/report and read back what it writes
 * under Extent/, relative to the working directory. The first test parses the JSON report with
 * Gson and checks the status of each test case and some of their step logs. The second checks that
 * the given HTML and JSON names are used. The third sets an open browser through DriverFactory,
 * and the katalon.executedBrowser system property, to see which device name is written; both are
 * JVM-wide state, so it resets them when done.
 */
package com.belsatro.extent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.kms.katalon.core.webui.driver.DriverFactory;

import java.io.File;
import java.io.FileReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.openqa.selenium.Capabilities;
import org.openqa.selenium.Platform;
import org.openqa.selenium.remote.DesiredCapabilities;
import org.openqa.selenium.remote.RemoteWebDriver;

public class ExtentReportExporterTest {

    @Test
    public void exportsTestCasesWithStatusesAndSteps() throws Exception {
        ExtentReportExporter.export("stubs/report");
        // With one argument, the export writes Extent_Report.html and Extent_Report.json under
        // Extent/.
        assertTrue(new File("Extent/Extent_Report.html").isFile());
        JsonObject suite = suite("Extent_Report.json");
        List<String> statuses = new ArrayList<>();
        List<String> logs = new ArrayList<>();
        for (JsonElement testCase : suite.getAsJsonArray("children")) {
            statuses.add(field(testCase, "status"));
            for (JsonElement log : testCase.getAsJsonObject().getAsJsonArray("logs")) {
                logs.add(field(log, "status") + " " + field(log, "details"));
            }
        }
        // The order is compared as well as the values, so the test cases must appear in the JSON
        // in the same order as in the report folder.
        assertEquals(Arrays.asList("PASS", "FAIL", "WARNING", "SKIP"), statuses);
        assertTrue(logs.contains("PASS Open Browser: Browser opened"));
        assertTrue(logs.contains("FAIL Test case failed: Error banner not shown"));
        assertTrue(logs.contains("WARNING Load Test Data: reset_users.csv not found"));
    }

    @Test
    public void writesGivenReportNames() throws Exception {
        // The second argument names the HTML report and the third names the JSON report.
        ExtentReportExporter.export("stubs/report", "Given.html", "Given.json");
        assertTrue(new File("Extent/Given.html").isFile());
        assertTrue(new File("Extent/Given.json").isFile());
    }

    @Test
    public void devicePrefersOpenBrowserThenExecutedBrowser() throws Exception {
        try {
            // Only getCapabilities is overridden, so browser name "chrome" and version "120" are
            // all the export can read from this driver.
            DriverFactory.changeWebDriver(new RemoteWebDriver() {
                @Override
                public Capabilities getCapabilities() {
                    return new DesiredCapabilities("chrome", "120", Platform.LINUX);
                }
            });
            assertEquals("chrome120", exportedDevice());
            // With no driver set, DriverFactory.getWebDriver throws BrowserNotOpenedException, so
            // the device name must come from the executed browser instead.
            DriverFactory.changeWebDriver(null);
            System.setProperty("katalon.executedBrowser", "CHROME_DRIVER");
            // "CHROME_DRIVER" is expected to become "CHROME", with the "_DRIVER" suffix removed.
            assertEquals("CHROME", exportedDevice());
            System.setProperty("katalon.executedBrowser", "CHROME");
            // A browser name without the "_DRIVER" suffix is expected to give "Unknowndevice".
            assertEquals("Unknowndevice", exportedDevice());
        } finally {
            // These resets run even when an assertion fails, so later tests in the same JVM see no
            // open browser and no executed browser.
            DriverFactory.changeWebDriver(null);
            System.clearProperty("katalon.executedBrowser");
        }
    }

    /** ExtentReports drops the spaces of a device name, so "chrome 120" is written as "chrome120". */
    private static String exportedDevice() throws Exception {
        ExtentReportExporter.export("stubs/report", "Device.html", "Device.json");
        return field(suite("Device.json").getAsJsonArray("deviceSet").get(0), "name");
    }

    private static String field(JsonElement object, String name) {
        // Gson's get returns null for an absent member, so a missing field fails here with a
        // NullPointerException rather than an assertion message.
        return object.getAsJsonObject().get(name).getAsString();
    }

    /** Reads the suite, the first test, of a JSON report written under Extent/. */
    private static JsonObject suite(String jsonReportName) throws Exception {
        try (Reader reader = new FileReader(new File("Extent", jsonReportName))) {
            // The JSON report is an array of tests, and index 0 is taken as the suite.
            return JsonParser.parseReader(reader).getAsJsonArray().get(0).getAsJsonObject();
        }
    }
}
