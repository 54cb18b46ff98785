package com.zalrolix.fplib.workflow.selectphoto

/** What a picker session is opened with; the defaults open the plain picker. */
class SelectPhotoParams : java.io.Serializable
