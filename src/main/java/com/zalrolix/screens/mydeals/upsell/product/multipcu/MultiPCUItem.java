package com.zalrolix.screens.mydeals.upsell.product.multipcu;

import java.util.List;

/**
 * One app-install offer of the multi-PCU page, read by Gson from the offer JSON (the fields carry
 * the JSON keys) and written back the same way when the page saves its list: the background and
 * its design size, the CTA and "no thanks" texts and colours, the install/CTA links, the photo
 * slots laid over a non-static background, and the products a CTA opens as an upsell.
 */
public class MultiPCUItem {
    private float background_width;
    private float background_height;
    private String background_url;
    private String background_url_static;
    private String cta_button_name;
    private String cta_button_text_color;
    private String cta_button_background_color;
    private String cta_button_url;
    private String no_thanks_name;
    private String no_thanks_text_color;
    private String install_url;
    private List<Photo> photos;
    private List<Object> products;

    public float getBackground_width() {
        return background_width;
    }

    public float getBackground_height() {
        return background_height;
    }

    public String getBackground_url() {
        return background_url;
    }

    public String getBackground_url_static() {
        return background_url_static;
    }

    public String getCta_button_name() {
        return cta_button_name;
    }

    public String getCta_button_text_color() {
        return cta_button_text_color;
    }

    public String getCta_button_background_color() {
        return cta_button_background_color;
    }

    public String getCta_button_url() {
        return cta_button_url;
    }

    public String getNo_thanks_name() {
        return no_thanks_name;
    }

    public String getNo_thanks_text_color() {
        return no_thanks_text_color;
    }

    public String getInstall_url() {
        return install_url;
    }

    public List<Photo> getPhotos() {
        return photos;
    }

    public List<Object> getProducts() {
        return products;
    }
}
