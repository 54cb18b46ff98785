package com.zalrolix.gallerylib.instagram.viewmodel

import androidx.lifecycle.ViewModel

/**
 * The Instagram state the pages of one gallery activity share (InstagramFragment and its pages
 * take it with activityViewModels).
 */
class InstagramViewModel : ViewModel()
