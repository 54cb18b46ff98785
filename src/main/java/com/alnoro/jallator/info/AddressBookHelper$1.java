package com.alnoro.jallator.info;

import com.jallator.shippingaddress.data.SmartStreetData;
import com.jallator.shippingaddress.entity.ShippingAddress;
import com.jallator.shippingaddress.entity.SmartStreetResult;
import com.alnoro.jallator.utilities.networking.ImageUploadHelper;

// Shows the upload progress for any verification result.
class AddressBookHelper$1 implements SmartStreetData.SmartStreetListener
{
    @Override
    public final void onVerified(ShippingAddress addr, SmartStreetResult smartStreetResult) {
        ImageUploadHelper.showUploadProgress(null, true);
    }

    @Override
    public final void onVerifyFailed(String error) {
        // A failed verification ends the same way as a success, and the error text is ignored.
        ImageUploadHelper.showUploadProgress(null, true);
    }
}
