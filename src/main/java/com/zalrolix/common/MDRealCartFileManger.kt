package com.zalrolix.common

/**
 * The files kept for my-deals real-cart items (under files/real_cart_file/mc); those left
 * untouched for 31 days are removed by DeferredInitTask's kind 26.
 */
object MDRealCartFileManger
