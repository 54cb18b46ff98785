package com.alnoro.jallator.workflow.pages.edit;

import com.zalrolix.fplib.photoedit.PhotoEditHelperBase;

/**
 * The app's photo edit helper: the library's layout and face adjustment for print photos (the
 * photo fills the print). Subclasses change the layout for other products.
 */
public class PhotoEditHelper extends PhotoEditHelperBase {
}
