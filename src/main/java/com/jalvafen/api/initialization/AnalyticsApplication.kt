/*
 * Declares an empty class with no members, state or behavior.
 */
package com.jalvafen.api.initialization

class AnalyticsApplication
