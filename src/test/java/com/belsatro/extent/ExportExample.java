package com.belsatro.extent;

/** Plays Katalon Studio's part: exports the report folder given as the first argument. */
public class ExportExample {

    public static void main(String[] args) throws Exception {
        if (args.length == 3) {
            ExtentReportExporter.export(args[0], args[1], args[2]);
        } else {
            ExtentReportExporter.export(args[0]);
        }
    }
}
