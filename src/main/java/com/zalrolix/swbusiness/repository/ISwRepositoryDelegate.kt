package com.zalrolix.swbusiness.repository

/**
 * A repository that takes over the shop's category data from SwBusinessRepository (set as its
 * repositoryDelegate).
 */
interface ISwRepositoryDelegate
