/*
 * Wraps an API call's outcome as parsed data, a server error code and message, or a thrown
 * failure.
 */
package com.alnoro.wrenda.commonlibrary.retrofit

sealed class ApiResponse<out T>() {
    data class Success<out T>(val data: T) : ApiResponse<T>()
    data class BusinessError(val code: Int, val message: String?) : ApiResponse<Nothing>()
    data class NetworkError(val throwable: Throwable) : ApiResponse<Nothing>()
}
