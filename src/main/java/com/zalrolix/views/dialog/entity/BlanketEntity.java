package com.zalrolix.views.dialog.entity;

import com.zalrolix.screens.mydeals.PCUOptionDisplayEntity;

/** A size card of the canvas/collage size pickers (price, size text, picture, SKU). */
public class BlanketEntity extends PCUOptionDisplayEntity {
}
