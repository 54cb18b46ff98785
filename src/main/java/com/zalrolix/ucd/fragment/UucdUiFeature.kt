package com.zalrolix.ucd.fragment

import com.zalrolix.ucd.fragment.viewmodels.UucdViewModel

/** The UUCD product page's option-picker feature: the pickers read and write the page state in [vm]. */
class UucdUiFeature(val vm: UucdViewModel)
