package com.jallator.shippingaddress.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import androidx.lifecycle.ViewModelProvider;

import com.alnoro.wrenda.commonlibrary.base.BaseActivity;
import com.alnoro.wrenda.commonlibrary.data.Localize;
import com.jallator.shippingaddress.AddressCallback;
import com.jallator.shippingaddress.ShippingAddressConfiguration;
import com.jallator.shippingaddress.ShippingAddressStatusHelper;
import com.jallator.shippingaddress.data.database.ShippingAddressDatabase;
import com.jallator.shippingaddress.entity.ShippingAddress;
import com.zalrolix.photoart.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * The address book, opened by ShippingAddressManager: the user's addresses (tap one to use it)
 * and a form for a new address. The caller registered under the intent's "contextTag" is told of
 * the chosen or saved address; "newAddress" opens the form at once.
 */
public class ShippingAddressActivity extends BaseActivity {
    private ShippingAddressViewModel viewModel;
    private final List<ShippingAddress> shown = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private View listPage;
    private View formPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shipping_address_activity);
        viewModel = new ViewModelProvider(this).get(ShippingAddressViewModel.class);
        viewModel.contextTag = getIntent().getStringExtra("contextTag");

        listPage = findViewById(R.id.address_list_page);
        formPage = findViewById(R.id.address_form_page);
        ListView listView = findViewById(R.id.address_list);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<>());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> onAddressChosen(shown.get(position)));
        findViewById(R.id.address_new).setOnClickListener(v -> showForm(true));
        findViewById(R.id.address_save).setOnClickListener(v -> saveNewAddress());

        ShippingAddressRepository repository = ShippingAddressRepository.getInstance();
        repository.addresses.observe(this, this::showAddresses);
        repository.loadAddresses(ShippingAddressConfiguration.getUserEmail());
        showForm(getIntent().getBooleanExtra("newAddress", false));
    }

    private void showAddresses(List<ShippingAddress> addresses) {
        shown.clear();
        if (addresses != null) {
            shown.addAll(addresses);
        }
        List<String> lines = new ArrayList<>();
        for (ShippingAddress address : shown) {
            lines.add(address.firstName + " " + address.lastName + "\n" + address.toAddressString());
        }
        adapter.clear();
        adapter.addAll(lines);
        // With no saved address there is nothing to choose: the form opens.
        if (shown.isEmpty() && formPage.getVisibility() != View.VISIBLE && ShippingAddressConfiguration.getUserEmail() != null) {
            showForm(true);
        }
    }

    private void showForm(boolean form) {
        formPage.setVisibility(form ? View.VISIBLE : View.GONE);
        listPage.setVisibility(form ? View.GONE : View.VISIBLE);
    }

    private String field(int id) {
        return ((EditText) findViewById(id)).getText().toString().trim();
    }

    private void saveNewAddress() {
        ShippingAddress address = new ShippingAddress();
        address.id = UUID.randomUUID().toString();
        address.email = ShippingAddressConfiguration.getUserEmail();
        address.firstName = field(R.id.address_first_name);
        address.lastName = field(R.id.address_last_name);
        address.address1 = field(R.id.address_line1);
        address.address2 = field(R.id.address_line2);
        address.city = field(R.id.address_city);
        address.state = field(R.id.address_state);
        address.zipCode = field(R.id.address_zip);
        address.phone = field(R.id.address_phone);
        address.country = Localize.getCountry();
        address.lastUsed = true;
        for (int required : new int[]{R.id.address_first_name, R.id.address_last_name, R.id.address_line1, R.id.address_city, R.id.address_zip}) {
            if (TextUtils.isEmpty(field(required))) {
                // the error's message shows while its field has the focus
                EditText empty = findViewById(required);
                empty.requestFocus();
                empty.setError(getString(R.string.TXT_ADDRESS_REQUIRED));
                return;
            }
        }
        ShippingAddressStatusHelper.setLastEditAddress(address);
        Schedulers.io().scheduleDirect(() -> {
            ShippingAddressDatabase.getInstance().shippingAddressDao().insertAll(Collections.singletonList(address));
            runOnUiThread(() -> {
                AddressCallback callback = ShippingAddressStatusHelper.getCallback(viewModel.contextTag);
                if (callback != null) {
                    callback.onAddressSaved(address);
                    callback.onAddressUpdated(address);
                }
                onAddressChosen(address);
            });
        });
    }

    private void onAddressChosen(ShippingAddress address) {
        ShippingAddressStatusHelper.onAddressGot(viewModel.contextTag, address);
        AddressCallback callback = ShippingAddressStatusHelper.getCallback(viewModel.contextTag);
        if (callback != null) {
            callback.onNextClick(address);
        }
        finish();
    }

    @Override
    public void onBackPressedV2() {
        if (formPage.getVisibility() == View.VISIBLE && !shown.isEmpty()) {
            showForm(false);
            return;
        }
        ShippingAddressStatusHelper.onCancelAddressSelect(viewModel.contextTag, null);
        finish();
    }
}
