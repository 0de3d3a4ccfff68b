// Stand-in for the NIM SDK internal com.netease.nimlib.report.constant.ReportEvent: reported event kinds.
package com.netease.nimlib.report.constant;

public enum ReportEvent {
    kWebSocketProbe
}
