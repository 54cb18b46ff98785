package com.jallator.shippingaddress.entity

/**
 * The address form's process steps. [AddressOptionEnum] names which address-2 option the form is in:
 * plain, already filled in (EXISTING) or asked for (REQUIRED); app.address.option.AddressOptionNormalizer
 * folds the last two onto the plain one.
 */
class AddressProcess {
    enum class AddressOptionEnum {
        OPTION_INDEX_ADDRESS2,
        OPTION_INDEX_ADDRESS2_EXISTING,
        OPTION_INDEX_ADDRESS2_REQUIRED,
    }
}
