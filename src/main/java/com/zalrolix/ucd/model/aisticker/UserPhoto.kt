package com.zalrolix.ucd.model.aisticker

/**
 * A photo of the customer's that the AI sticker service holds; the designer reads none of its
 * fields yet.
 */
class UserPhoto
