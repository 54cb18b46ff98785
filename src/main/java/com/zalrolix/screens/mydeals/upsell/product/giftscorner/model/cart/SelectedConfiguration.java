package com.zalrolix.screens.mydeals.upsell.product.giftscorner.model.cart;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The choice made in one configuration row of a gift: the option's id and title, the row's title
 * (value) and the separator shown between them ("Size: Large").
 */
public class SelectedConfiguration implements Parcelable {
    public String configurationId;
    public String title;
    public String titleSeparator;
    public String value;

    public SelectedConfiguration() {
    }

    protected SelectedConfiguration(Parcel in) {
        configurationId = in.readString();
        title = in.readString();
        titleSeparator = in.readString();
        value = in.readString();
    }

    public static final Creator<SelectedConfiguration> CREATOR = new Creator<SelectedConfiguration>() {
        @Override
        public SelectedConfiguration createFromParcel(Parcel in) {
            return new SelectedConfiguration(in);
        }

        @Override
        public SelectedConfiguration[] newArray(int size) {
            return new SelectedConfiguration[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(configurationId);
        dest.writeString(title);
        dest.writeString(titleSeparator);
        dest.writeString(value);
    }

    public String getConfigurationId() {
        return configurationId;
    }

    public void setConfigurationId(String configurationId) {
        this.configurationId = configurationId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitleSeparator() {
        return titleSeparator;
    }

    public void setTitleSeparator(String titleSeparator) {
        this.titleSeparator = titleSeparator;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
