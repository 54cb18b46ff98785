package com.alnoro.jallator.info;

import android.app.Activity;

import com.jallator.shippingaddress.ShippingAddressManager;
import com.jallator.shippingaddress.data.SmartStreetData;
import com.jallator.shippingaddress.entity.ShippingAddress;
import com.jallator.shippingaddress.entity.SmartStreetResult;
import com.alnoro.jallator.utilities.networking.ImageUploadHelper;

// Handles the address verification result.
class AddressBookHelper$3 implements SmartStreetData.SmartStreetListener
{
    public final AddressBookHelper helper;
    public final Activity activity;

    public AddressBookHelper$3(AddressBookHelper helper, Activity activity) {
        this.helper = helper;
        this.activity = activity;
    }

    @Override
    public final void onVerified(ShippingAddress verifyReplyAddress, SmartStreetResult result) {
        // Only a successful result with prison verification enabled reopens address selection,
        // with no preselected id and a non-MyDeals callback. Every other outcome shows the upload
        // progress.
        if (result.isSuccess && ShippingAddressManager.getInstance().prisonVerifyEnabled) {
            ShippingAddressManager.getInstance().startSelectAddress(activity, null, false, false,
                    Account.getAddressBook().createAddressCallback(activity, false));
        } else {
            ImageUploadHelper.showUploadProgress(activity, true);
        }
    }

    @Override
    public final void onVerifyFailed(String errorMessage) {
        ImageUploadHelper.showUploadProgress(activity, true);
    }
}
