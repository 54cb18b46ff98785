package com.zalrolix.ucd.fragment

import androidx.fragment.app.Fragment

/**
 * Base of the designer's carousel and designer pages (MDCarouselFragment, MDCarouselV2Fragment,
 * MDDesignerFragment): the type their shared click listeners are given before they cast to the
 * page they act on.
 */
open class UCDBaseFragment : Fragment()
