/*
 * Extension helpers that strip a FormData of its telemetry lists and test whether any list still
 * holds data. JvmName makes them visible to Java as static methods of a class named FormDataKt.
 */
@file:JvmName("FormDataKt")

package com.jalvafen.api.internal.analytics.entities

/**
 * Mutates the receiver in place and returns that same instance for chaining. The session id,
 * submission, timestamp and screen-name fields are left untouched.
 */
fun FormData.clearTelemetryData(): FormData {
    touchLocationCoordinates = null

    loginSessions = null

    inputSessions = null

    spinnerSessions = null

    buttonSessions = null

    textSessions = null

    imageSessions = null

    compoundButtonSessions = null

    progressbarSessions = null

    batterySessions = null

    screenOrientations = null

    return this
}

/**
 * Returns true only when all eleven lists are null or empty, and the chain stops at the first
 * non-empty one, so a single inputSessions entry gives false. It returns true right after
 * clearTelemetryData.
 */
fun FormData.hasNullOrEmptyLists(): Boolean {
    return touchLocationCoordinates.isNullOrEmpty() &&
            loginSessions.isNullOrEmpty() &&
            inputSessions.isNullOrEmpty() &&
            spinnerSessions.isNullOrEmpty() &&
            buttonSessions.isNullOrEmpty() &&
            textSessions.isNullOrEmpty() &&
            imageSessions.isNullOrEmpty() &&
            compoundButtonSessions.isNullOrEmpty() &&
            progressbarSessions.isNullOrEmpty() &&
            batterySessions.isNullOrEmpty() &&
            screenOrientations.isNullOrEmpty()
}
