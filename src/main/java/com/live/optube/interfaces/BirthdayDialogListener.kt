/*
 * Birthday dialog callbacks: accept passes the verification response, and close passes nothing.
 */
package com.live.optube.interfaces

import com.live.optube.features.auth.models.response.VerifyBirthdayResponse

interface BirthdayDialogListener {

    fun onAcceptClicked(data: VerifyBirthdayResponse)
    fun onCloseClicked()
}
