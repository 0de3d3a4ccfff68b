// Stand-in for the NIM SDK internal com.netease.nimlib.report.constant.ReportType: report categories.
package com.netease.nimlib.report.constant;

public enum ReportType {
    LINK
}
