package com.alnoro.wrenda.commonlibrary.base;

/** A screen that handles the back action itself. */
public interface IBackPressable {
    void onBackPressedV2();
}
