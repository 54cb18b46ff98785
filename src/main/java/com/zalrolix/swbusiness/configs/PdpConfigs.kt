package com.zalrolix.swbusiness.configs

/**
 * The settings a product detail page (PDP) of the shop is opened with; handed to the page's
 * config callbacks.
 */
class PdpConfigs
