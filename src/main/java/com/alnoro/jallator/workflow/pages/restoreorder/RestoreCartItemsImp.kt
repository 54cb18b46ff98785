/*
 * Implements IRestoreCartItems and adds no members of its own.
 */
package com.alnoro.jallator.workflow.pages.restoreorder

class RestoreCartItemsImp : IRestoreCartItems {


}
