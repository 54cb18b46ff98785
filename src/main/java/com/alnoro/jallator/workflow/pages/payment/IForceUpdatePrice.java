/*
 * Declares no methods; implementing it only adds this type to a class.
 */
package com.alnoro.jallator.workflow.pages.payment;

public interface IForceUpdatePrice {
}
