/*
 * Content of one route of the reprint screen's nav graph (routes "main" and "not_reprint"). Both
 * routes show ReprintOptionsPage over the order's ReprintAddressViewModel with their own pair of
 * callbacks (same address / new address). The page's third button ("I don't want a reprint")
 * moves on: from "main" (mode 0) to the "not_reprint" route, from "not_reprint" (mode 1) back to
 * the route before it.
 */
package com.zalrolix.myorders.orderdetail.reprint

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import com.zalrolix.myorders.orderdetail.reprint.compose.ReprintOptionsPage

class ReprintContentLambda(
    private val viewModel: ReprintAddressViewModel,
    private val onConfirmAddress: () -> Unit,
    private val onNewAddress: () -> Unit,
    private val navController: NavHostController,
    private val mode: Int
) {
    @Composable
    fun Content() {
        ReprintOptionsPage(viewModel, onConfirmAddress, onNewAddress) {
            if (mode == 0) {
                navController.navigate("not_reprint")
            } else {
                navController.popBackStack()
            }
        }
    }
}
