/*
 * Implements ConfigurationValidator with no members beyond an empty companion object.
 */
package com.jalvafen.api.internal.analytics.validators

class ConfigurationValidatorImpl : ConfigurationValidator {
    companion object
}
