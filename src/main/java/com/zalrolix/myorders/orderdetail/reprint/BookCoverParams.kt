package com.zalrolix.myorders.orderdetail.reprint

/**
 * The cover of a book item in the reprint list (ReprintItem.bookCover), drawn by BookCover in place
 * of a thumbnail.
 */
class BookCoverParams
