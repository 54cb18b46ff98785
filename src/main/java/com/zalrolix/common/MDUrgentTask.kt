package com.zalrolix.common

/** A my-deals task that is to run first; DeferredInitTask's kind 27 is built from one. */
class MDUrgentTask
