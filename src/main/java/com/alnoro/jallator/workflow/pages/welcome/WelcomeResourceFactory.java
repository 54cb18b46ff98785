/*
 * createWelcomeResource returns a new WelcomeResourceWelcome on each call, for either showInkStamp
 * value; WelcomeResourceWelcome declares no members.
 */
package com.alnoro.jallator.workflow.pages.welcome;

public class WelcomeResourceFactory {
    public static WelcomeResource createWelcomeResource(boolean showInkStamp) {

        WelcomeResource resource;
        resource = new WelcomeResourceWelcome();

        return resource;
    }

    public static class WelcomeResourceWelcome implements WelcomeResource {

    }
}
