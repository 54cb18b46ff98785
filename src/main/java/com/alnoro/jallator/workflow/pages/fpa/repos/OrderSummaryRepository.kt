/*
 * Declares OrderSummaryRepository as an empty class with no members or state.
 */
package com.alnoro.jallator.workflow.pages.fpa.repos

class OrderSummaryRepository
