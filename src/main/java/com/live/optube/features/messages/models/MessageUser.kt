/*
 * Carries a user's id and name, with two image URL fields that may be null.
 */
package com.live.optube.features.messages.models

data class MessageUser(val userId:String,
                       val userName:String,

                       val profileImageUrl:String?,

                              val profilePictureUrl:String?
)
