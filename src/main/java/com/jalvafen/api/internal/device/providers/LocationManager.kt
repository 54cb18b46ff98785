/*
 * Declares an interface with no members, so implementing it requires nothing.
 */
package com.jalvafen.api.internal.device.providers

interface LocationManager {

}
