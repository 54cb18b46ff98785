package com.zalrolix.swbusiness.repository

/**
 * The repository that answers the storefront business screens on behalf of the photo-art
 * designer (FPAUcdRepository): SwBusinessRepository reaches it through its repositoryDelegate.
 */
interface ISwRepositoryDelegate
