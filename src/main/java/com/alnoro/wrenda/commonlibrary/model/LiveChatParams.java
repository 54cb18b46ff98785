package com.alnoro.wrenda.commonlibrary.model;

import java.io.Serializable;

/** What a screen hands to live chat and to the feedback e-mail: the screen name and title. */
public class LiveChatParams implements Serializable {
    public String screen;
    public String title;
    public boolean chatEnabled = true;
    public boolean emailOnly;
    public boolean showChatOnly;
    public boolean mailFeedbackEnabled = true;
    /** What the help chat greets the user about (com.zalrolix.utils.GreetingParam). */
    public Serializable greetingParam;
    public String feedbackSource;
    public String activityName;
    public String deepLinkUrl;
    public FeedbackEmailParams feedbackEmailParams = new FeedbackEmailParams();

    public LiveChatParams(String screen, String title) {
        this.screen = screen;
        this.title = title;
    }
}
