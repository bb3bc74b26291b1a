/*
 * Turns a Sandwich ApiResponse into either a value emitted on a flow collector or a single
 * ApiError passed to the onError callback. Success emits the body. HTTP error replies are parsed
 * from their JSON error body into a message and a code. Thrown exceptions become a connectivity or
 * general message. The FlowCollector overload only reorders arguments so it can be called inside a
 * flow builder.
 */
package com.live.optube.network

import com.live.optube.domain.model.base.ApiError
import com.live.optube.domain.model.base.ErrorResponse
import com.live.optube.domain.model.base.NoData
import com.live.optube.utils.Utils
import com.skydoves.sandwich.ApiResponse
import com.skydoves.sandwich.message
import com.skydoves.sandwich.onError
import com.skydoves.sandwich.onException
import com.skydoves.sandwich.suspendOnSuccess
import com.squareup.moshi.Moshi
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import kotlin.io.readText
import kotlinx.coroutines.flow.FlowCollector

/**
 * handle ApiResponse data
 * @param onError with ApiError
 */
suspend fun <T> ApiResponse<out T>.handleResponse(
    flowCollector: FlowCollector<T>,
    onError: (apiErrorEntity: ApiError) -> Unit
) {
    // Only the success branch emits; the error and exception branches call onError and emit
    // nothing.
    this.suspendOnSuccess {
        flowCollector.emit(data ?: NoData() as T)
    }.onError {
        //map the ApiResponse.Failure.Error to a customized error.
        try {
            val moshi = Moshi.Builder().build()
            val jsonAdapter = moshi.adapter(ErrorResponse::class.java)
            // A missing error body makes the !! throw, and malformed JSON makes fromJson throw;
            // both land in the catch below and yield "Error Not Known" with the HTTP status code.
            var errorResponse = this.response.errorBody()!!.charStream().readText().let {
                jsonAdapter.fromJson(
                    it
                )
            }
            onError.invoke(errorResponse?.let {
                var errorMessage =
                    it.message ?: it.userMessage
                var errorCode = statusCode.code
                // Known systemMessage values replace the HTTP status code with an app code, e.g. a
                // 400 with LIVE_ENDED is reported with NetworkErrorStatusCode.LIVE_ENDED.value;
                // any other value keeps the status code.
                when(it.systemMessage){
                    "LIVE_ENDED" -> {
                        errorCode = NetworkErrorStatusCode.LIVE_ENDED.value
                    }
                    "ACCOUNT_MARKED_FOR_DELETE" -> {
                        errorCode = NetworkErrorStatusCode.DEACTIVATED_ACCOUNT.value
                    }
                    "ACCOUNT_IS_DELETED" -> {
                        errorCode = NetworkErrorStatusCode.ACCOUNT_DELETED.value
                    }
                    "MESSAGE_REQUEST_NOT_ACCEPTED" -> {
                        errorCode = NetworkErrorStatusCode.MESSAGE_REQUEST_NOT_ACCEPTED.value
                    }
                }
                ApiError(errorMessage ?: "Error Not Known", errorCode)
            } ?: kotlin.run {
                // Reached when the body parses to null, falling back to Sandwich's message() text
                // and the status code.
                ApiError(message(), statusCode.code)
            })
        } catch (e: java.lang.Exception) {
            onError.invoke(
                ApiError("Error Not Known", statusCode.code)
            )
        }
    }
        .onException {
            if (exception is UnknownHostException || exception is SocketTimeoutException) {
                onError.invoke(
                    ApiError(Utils.getNotInternetConnectionMessage())
                )
            } else {
                onError.invoke(
                    ApiError(
                        exception.localizedMessage ?: Utils.getGeneralErrorMessage()
                    )
                )
            }
        }
}

/**
 * The same handling called from inside a flow builder, with the response as the first argument.
 */
suspend fun <T> FlowCollector<T>.handleResponse(
    response: ApiResponse<out T>,
    onError: (apiErrorEntity: ApiError) -> Unit
) {
    response.handleResponse(this, onError)
}
