package com.zalrolix.calendar.workflow.pages.designphotobook.arrangepage;

import com.alnoro.wrenda.commonlibrary.tools.device.DeviceUtil;

/**
 * The paddings around pages drawn on the book's backgrounds, in pixels: the cover background
 * reaches past the cover on each side, a page background below the page.
 */
public class CALDragAdapter {
    public static final int coverLeftPadding = DeviceUtil.dipToPixels(6.0F);
    public static final int coverRightPadding = DeviceUtil.dipToPixels(6.0F);
    public static final int coverTopPadding = DeviceUtil.dipToPixels(6.0F);
    public static final int coverBottomPadding = DeviceUtil.dipToPixels(6.0F);
    public static final int rearCoverBottomPadding = DeviceUtil.dipToPixels(6.0F);
    public static final int pageBgPadding = DeviceUtil.dipToPixels(4.0F);
}
