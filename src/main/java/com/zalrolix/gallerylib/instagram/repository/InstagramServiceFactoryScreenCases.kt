// Kind 25 of InstagramServiceFactory, moved here unchanged and kept out of the build: it builds
// TShirtPCUViewFormFragment, which is written against another editor base than the one the tree
// holds, and nothing constructs the factory with kind 25.
package com.zalrolix.gallerylib.instagram.repository

import com.zalrolix.screens.mydeals.upsell.product.formpcu.TShirtPCUViewFormFragment

            25 -> return TShirtPCUViewFormFragment()
