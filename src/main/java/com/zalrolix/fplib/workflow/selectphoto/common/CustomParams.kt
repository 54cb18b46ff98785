package com.zalrolix.fplib.workflow.selectphoto.common

import java.io.Serializable

/** Extra values a picker session hands to its listener with each photo about to be selected. */
class CustomParams : Serializable
