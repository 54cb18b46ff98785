/*
 * Folds the two address2 variants, existing and required, into plain OPTION_INDEX_ADDRESS2. Every
 * other option, null included, passes through unchanged.
 */
package app.address.option;

import com.jallator.shippingaddress.entity.AddressProcess.AddressOptionEnum;

import java.util.function.UnaryOperator;

public final class AddressOptionNormalizer implements UnaryOperator<AddressOptionEnum> {
    @Override
    public final AddressOptionEnum apply(AddressOptionEnum option) {
        if (option == AddressOptionEnum.OPTION_INDEX_ADDRESS2_EXISTING
                || option == AddressOptionEnum.OPTION_INDEX_ADDRESS2_REQUIRED) {
            return AddressOptionEnum.OPTION_INDEX_ADDRESS2;
        }
        return option;
    }
}
