package com.zalrolix.ucd.model

/** True when the configuration makes the text take the logo's effect colour. */
fun UCDConfigurations?.changeTextColorWithLogo(): Boolean = this?.flags?.changeTextColorWithLogo == true

/** Same as [UCDConfigurations.changeTextColorWithLogo], with the configuration as argument. */
@JvmName("changeTextColorWithLogoOf")
fun changeTextColorWithLogo(configurations: UCDConfigurations?): Boolean = configurations.changeTextColorWithLogo()
