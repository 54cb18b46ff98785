package com.zalrolix.screens.mydeals.upsell.product.dynamic.page;

import androidx.fragment.app.Fragment;

import com.zalrolix.views.pcuview.PCUView;

import org.json.JSONObject;

/**
 * A page of a dynamic (template-driven) upsell. The page is described by its JSON ({@link #pageData});
 * the actions its controls name (a button's action, a confirmed dialog's action ...) are carried out
 * by its {@link #actionHandler}, with the page's data.
 */
public class DynamicFragment extends Fragment {

    /** Carries out the actions of a dynamic page. */
    public interface ActionHandler {
        /** Runs {@code action} (the action name the page's JSON gives) for the page whose data is {@code pageData}. */
        void handleAction(String action, JSONObject pageData);
    }

    /** Runs this page's actions; set by whoever shows the page. */
    public ActionHandler actionHandler;

    /** The JSON that describes this page; null until the page is given one. */
    public JSONObject pageData;

    /** The page's preview of the product being made; null until the page shows one. */
    public PCUView pcuView;
}
