package com.zalrolix.tracklib

/**
 * Base of every tracking event; a subclass's type names the action, its fields carry the details.
 */
abstract class Event
