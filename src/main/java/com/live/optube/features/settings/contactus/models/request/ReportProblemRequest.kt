/*
 * A problem report where the topic and the attachments list may be null but the feedback text is
 * required.
 */
package com.live.optube.features.settings.contactus.models.request

data class ReportProblemRequest (
  var  topic: String?,
   var feedback:String,
   var attachments: List<String>?
)
