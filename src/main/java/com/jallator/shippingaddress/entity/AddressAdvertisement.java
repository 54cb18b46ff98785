package com.jallator.shippingaddress.entity;

/** The advertisement (e.g. the personal note offer) the address screen shows, and whether the note was chosen. */
public class AddressAdvertisement {
    public boolean enabled;
    public String title;
    public String subtitle;
    public String imageUrl;
    public String buttonText;
    public String link;
    public boolean personalNoteFlag;
}
