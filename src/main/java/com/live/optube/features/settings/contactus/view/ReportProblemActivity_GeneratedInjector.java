/*
 * Declares one method that injects dependencies into a given ReportProblemActivity.
 */
package com.live.optube.features.settings.contactus.view;

public interface ReportProblemActivity_GeneratedInjector {
  void injectReportProblemActivity(ReportProblemActivity reportProblemActivity);
}
