// Stand-in for the NIM SDK internal com.netease.nimlib.report.ReportManager: keeps the probe reports in
// memory (there is no report server here) for whoever reads them, e.g. tests.
package com.netease.nimlib.report;

import android.os.SystemClock;

import com.netease.nimlib.push.net.lbs.LinkAddress;
import com.netease.nimlib.report.constant.ReportEvent;
import com.netease.nimlib.report.constant.ReportType;

import java.util.ArrayList;
import java.util.List;

public class ReportManager {
    private static final List<ProbeReport> REPORTS = new ArrayList<>();

    /** One probe: filled in by startProbe, completed by reportProbeResult. */
    public static class ProbeReport {
        public LinkAddress address;
        public ReportType type;
        public long startTime;
        public boolean finished;
        public ReportEvent event;
        public int code;
        public String message;
        public boolean success;
        public long duration;

        @Override
        public String toString() {
            return "ProbeReport{" + address + ' ' + type + ' ' + event + " code=" + code + " success=" + success + " duration=" + duration + " message=" + message + '}';
        }
    }

    public static synchronized void startProbe(LinkAddress address, ReportType type) {
        ProbeReport report = new ProbeReport();
        report.address = address;
        report.type = type;
        report.startTime = SystemClock.elapsedRealtime();
        REPORTS.add(report);
    }

    /** Completes the oldest unfinished probe of the address, or records one that had no start. */
    public static synchronized void reportProbeResult(LinkAddress address, ReportEvent event, int code, String message, boolean success) {
        ProbeReport report = null;
        for (ProbeReport r : REPORTS) {
            if (!r.finished && r.address.equals(address)) {
                report = r;
                break;
            }
        }
        if (report == null) {
            report = new ProbeReport();
            report.address = address;
            report.startTime = SystemClock.elapsedRealtime();
            REPORTS.add(report);
        }
        report.finished = true;
        report.event = event;
        report.code = code;
        report.message = message;
        report.success = success;
        report.duration = SystemClock.elapsedRealtime() - report.startTime;
    }

    /** A copy of all reports, oldest first. */
    public static synchronized List<ProbeReport> getReports() {
        return new ArrayList<>(REPORTS);
    }

    public static synchronized void clear() {
        REPORTS.clear();
    }
}
