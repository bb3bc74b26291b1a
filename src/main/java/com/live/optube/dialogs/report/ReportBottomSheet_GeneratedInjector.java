/*
 * Declares the one method through which a ReportBottomSheet receives its injected members.
 */
package com.live.optube.dialogs.report;

// Injector for ReportBottomSheet.
public interface ReportBottomSheet_GeneratedInjector {
    void injectReportBottomSheet(ReportBottomSheet fragment);
}
