package com.zalrolix.calendar.mode;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/** The page layout templates loaded for one book type. */
public class CALLayoutTemplateManager {
    private static final Map<CALPhotoBook.CALBookType, CALLayoutTemplateManager> instances =
            new EnumMap<>(CALPhotoBook.CALBookType.class);

    /** New projects start with their photos at the template's default scale. */
    public boolean isNewProjectUseDefaultScale;

    private final List<Object> templates = new ArrayList<>();

    /** The project's cm-per-pixel scaling; null means the templates' default. */
    private Float projectDefaultCmPerPixelScaling;

    public Float getProjectDEFAULT_CM_PER_PIXEL_SCALING() {
        return projectDefaultCmPerPixelScaling;
    }

    public void setProjectDEFAULT_CM_PER_PIXEL_SCALING(Float scaling) {
        projectDefaultCmPerPixelScaling = scaling;
    }

    public static synchronized CALLayoutTemplateManager getInstance(CALPhotoBook.CALBookType bookType) {
        CALLayoutTemplateManager manager = instances.get(bookType);
        if (manager == null) {
            manager = new CALLayoutTemplateManager();
            instances.put(bookType, manager);
        }
        return manager;
    }

    public static CALLayoutTemplateManager getInstance() {
        return getInstance(CALPhotoBook.CALBookType.RectangleCalendar);
    }

    public List<Object> getTemplates() {
        return templates;
    }

    /**
     * The template for the rear cover of a book of bookType: the first loaded template of the
     * CoverRear category, or null when none is loaded.
     */
    @SuppressWarnings("unchecked")
    public <T extends CALPage.LayoutTemplate> T getRearCoverTemplate(CALPhotoBook.CALBookType bookType) {
        for (Object template : getInstance(bookType).templates) {
            if (template instanceof CALPage.LayoutTemplate
                    && CALPage.PageType.CoverRear.name().equals(((CALPage.LayoutTemplate) template).getCategory())) {
                return (T) template;
            }
        }
        return null;
    }

    public void clearTemplates() {
        templates.clear();
    }
}
