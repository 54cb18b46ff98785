package com.alnoro.wrenda.commonlibrary.model;

import java.io.Serializable;

/** What the feedback e-mail screen is filled with. */
public class FeedbackEmailParams implements Serializable {
    public String priority;
    /** Whether priority was set by the caller, so the screen does not ask for it. */
    public boolean priorityPreset;
    public String category;
    public String subCategory;
    public String subject;
    public String topic;
    public String reason;
    /** Extra context sent with the feedback (as its category argument). */
    public String extraInfo;
    public String urgency;
    public String productTitle;
    public String orderId;
    public String orderNumber;
    public boolean attachOrder;
    public boolean fromSelfService;
    public boolean showOrderLateHint;
    public boolean showAttachment = true;

    public FeedbackEmailParams() {
    }
}
