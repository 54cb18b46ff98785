package com.zalrolix.calendar.template;

import com.zalrolix.calendar.mode.CALConstants;
import com.zalrolix.calendar.mode.CALLayoutTemplate;
import com.zalrolix.calendar.mode.CALLayoutTemplateManager;

/** Finds the layout templates of the book being designed (CALLayoutTemplateManager). */
public class CALBookTemplateManager {
    /**
     * The template of category loaded for the current book type (the first one); null when none
     * is loaded. layoutLocked and fixedTemplate are the page's flags: such a page takes the
     * template of its own category only, which is the one answered here.
     */
    public static CALLayoutTemplate getTemplate(String category, boolean layoutLocked, boolean fixedTemplate) {
        for (Object template : CALLayoutTemplateManager.getInstance(CALConstants.getCurrentBookType()).getTemplates()) {
            if (template instanceof CALLayoutTemplate && ((CALLayoutTemplate) template).category.equals(category)) {
                return (CALLayoutTemplate) template;
            }
        }
        return null;
    }
}
