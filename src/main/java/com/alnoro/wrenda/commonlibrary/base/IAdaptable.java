package com.alnoro.wrenda.commonlibrary.base;

/** Marks a screen that adapts its layout to the device size and orientation. */
public interface IAdaptable {
}
