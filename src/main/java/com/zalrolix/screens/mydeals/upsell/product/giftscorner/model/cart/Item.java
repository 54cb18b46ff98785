package com.zalrolix.screens.mydeals.upsell.product.giftscorner.model.cart;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/** A gift already in the cart, opened again to change it: its id, quantity and chosen configuration. */
public class Item implements Parcelable {
    public String cartItemId;
    public int quantity = 1;
    public ArrayList<SelectedConfiguration> selectedConfigurations = new ArrayList<>();

    public Item() {
    }

    protected Item(Parcel in) {
        cartItemId = in.readString();
        quantity = in.readInt();
        in.readTypedList(selectedConfigurations, SelectedConfiguration.CREATOR);
    }

    public static final Creator<Item> CREATOR = new Creator<Item>() {
        @Override
        public Item createFromParcel(Parcel in) {
            return new Item(in);
        }

        @Override
        public Item[] newArray(int size) {
            return new Item[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(cartItemId);
        dest.writeInt(quantity);
        dest.writeTypedList(selectedConfigurations);
    }

    /**
     * The item's key in the cart, told apart from items of other kinds with the same id by its
     * class, e.g. "Item:42".
     */
    public String getCartItemIdDistinguishClass() {
        return getClass().getSimpleName() + ":" + cartItemId;
    }

    public int getQuantity() {
        return quantity;
    }

    public List<SelectedConfiguration> getSelectedConfigurations() {
        return selectedConfigurations;
    }
}
