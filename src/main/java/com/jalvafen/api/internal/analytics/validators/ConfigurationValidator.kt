/*
 * Declares ConfigurationValidator as an interface with no members at all.
 */
package com.jalvafen.api.internal.analytics.validators

interface ConfigurationValidator
