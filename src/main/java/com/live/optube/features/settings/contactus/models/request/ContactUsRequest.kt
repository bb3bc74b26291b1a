/*
 * A mutable contact message made of sender name, email, subject and message text, all non-null.
 */
package com.live.optube.features.settings.contactus.models.request

data class ContactUsRequest(
    var name: String ,
    var email:String,
    var subject: String,
    var message :String
)
