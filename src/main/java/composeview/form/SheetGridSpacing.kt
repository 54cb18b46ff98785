/*
 * The gap between the cells of the designer sheets' four-column grids (GridContentLambda):
 * Arrangement.spacedBy over the size theme's spacing. Both take or give a Dp, so their JVM names
 * carry a hyphen that javac cannot name; this gives the Java lambda a name it can call.
 */
@file:JvmName("SheetGridSpacing")

package composeview.form

import androidx.compose.foundation.layout.Arrangement
import com.zalrolix.fpa.common.theme.SizeTheme

fun spacedBy(sizeTheme: SizeTheme): Arrangement.HorizontalOrVertical = Arrangement.spacedBy(sizeTheme.spacing)
