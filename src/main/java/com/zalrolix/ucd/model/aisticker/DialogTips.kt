package com.zalrolix.ucd.model.aisticker

/**
 * The tips the AI sticker service sends for its dialog; the designer reads none of its fields yet.
 */
class DialogTips
