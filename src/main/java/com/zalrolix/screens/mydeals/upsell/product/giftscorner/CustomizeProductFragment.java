/*
 * Shows a configurable product page. onCreate reads the product ids from the arguments, puts a
 * loading overlay on the activity's decor view and requests the product template.
 * ProductTemplateCallback stores the parsed product and calls bindProductDetails, which
 * onCreateView also calls, so binding happens once both the view tree and the product exist.
 * Configuration choices appear as stacked rows, each a horizontal RecyclerView driven by a
 * ProductSelectionAdapter: picking an option with children appends a row for them, and changing an
 * earlier row trims the rows after it. selectorViews, the children of selectorsContainer and the
 * keys of selectionsByIndex all follow row index, selectionComplete is recomputed from them after
 * each change, and the thumbnail pager follows the current choice.
 */
package com.zalrolix.screens.mydeals.upsell.product.giftscorner;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.ArrayMap;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.text.HtmlCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alnoro.wrenda.commonlibrary.data.AppInfo;
import com.alnoro.wrenda.commonlibrary.data.Localize;
import com.alnoro.wrenda.commonlibrary.retrofit.ApiClient;
import com.alnoro.wrenda.commonlibrary.retrofit.FPApiStores;
import com.alnoro.wrenda.commonlibrary.tools.Log;
import com.alnoro.wrenda.commonlibrary.tools.device.DeviceExtUtil;
import com.alnoro.wrenda.commonlibrary.tools.device.DeviceUtil;
import com.alnoro.wrenda.commonlibrary.tools.lang.StringUtil;
import com.zalrolix.MyDealsSDKManager;
import com.alnoro.wrenda.commonlibrary.tools.graphics.ColorUtil;
import com.zalrolix.imagelib.imageloader.FPDisplayImageOptions;
import com.zalrolix.imagelib.imageloader.FPImageLoader;
import com.zalrolix.imagelib.imageloader.FPImageSize;
import com.zalrolix.photoart.R;
import com.zalrolix.screens.MDBaseFragment;
import com.zalrolix.screens.mydeals.upsell.product.dynamic.page.DismissDialogListener;
import com.zalrolix.screens.mydeals.upsell.product.giftscorner.adapter.ExpandListAdapter;
import com.zalrolix.screens.mydeals.upsell.product.giftscorner.adapter.ThumbnailPagerAdapter;
import com.zalrolix.screens.mydeals.upsell.product.giftscorner.helper.ResHelper;
import com.zalrolix.screens.mydeals.upsell.product.giftscorner.model.cart.Item;
import com.zalrolix.screens.mydeals.upsell.product.giftscorner.model.cart.SelectedConfiguration;
import com.zalrolix.screens.mydeals.upsell.product.giftscorner.model.gifts.GiftsModel;
import com.zalrolix.screens.mydeals.upsell.product.giftscorner.model.gifts.SharedGiftsModel;
import com.zalrolix.screens.mydeals.upsell.product.giftscorner.model.home.ConfigurationOptions;
import com.zalrolix.screens.mydeals.upsell.product.giftscorner.model.home.FreeGiftProduct;
import com.zalrolix.screens.mydeals.upsell.product.giftscorner.model.home.Option;
import com.zalrolix.screens.mydeals.upsell.product.giftscorner.model.home.ProductDetailed;
import com.zalrolix.screens.mydeals.upsell.product.giftscorner.util.ProductUtils;
import com.zalrolix.screens.mydeals.upsell.product.giftscorner.util.UrlImageGetter;
import com.zalrolix.views.LoadingView;
import com.zalrolix.views.pageindicator.GiftPagerIndicator;
import com.zalrolix.views.pageindicator.GiftViewPageAttach;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Customize product fragment
 */
public class CustomizeProductFragment extends MDBaseFragment {

    /**
     * Plain holder for the values newInstance copies into the argument bundle; any field left null
     * arrives in onCreate as a null string.
     */
    public static class CustomizeProductFragmentPageInfo {
        public String productId;
        public String categoryId;
        public String subProductId;
        public String source;

        /**
         * The builder only exposes one preallocated info instance, so callers fill its fields
         * directly before passing it to newInstance.
         */
        public static class Builder {
            public final CustomizeProductFragmentPageInfo info = new CustomizeProductFragmentPageInfo();
        }
    }

    public DisplayMetrics displayMetrics;

    public SharedGiftsModel sharedGiftsModel;
    public GiftsModel giftsModel;
    public GiftsModelObserver giftsObserver;
    public String lastQuery;

    /**
     * Maps a selector row index (an Integer) to the SelectedConfiguration chosen in that row; keys
     * follow row order from 0 upward, and the map's size is compared with the row count to decide
     * selectionComplete.
     */
    public ConcurrentHashMap selectionsByIndex;

    public GiftPagerIndicator thumbnailIndicator;
    public ViewPager thumbnailPager;
    public ThumbnailPagerAdapter thumbnailAdapter;


    /**
     * A null pageInfo leaves the fragment with no arguments, so onCreate keeps productId,
     * categoryId and source null. This factory always writes the search term and cart item as null
     * and both flags as false, so fragments built here never restore a cart selection and never
     * auto-click the personalize button.
     */
    public static CustomizeProductFragment newInstance(CustomizeProductFragmentPageInfo pageInfo) {
        CustomizeProductFragment fragment = new CustomizeProductFragment();

        if (pageInfo != null) {
            Bundle args = new Bundle();
            args.putString("extra_product_id", pageInfo.productId);
            args.putString("extra_category_id", pageInfo.categoryId);
            args.putString("extra_product_search_term", null);
            args.putBoolean("extra_product_is_favorites", false);
            args.putParcelable("extra_product_cart_item", null);
            args.putString("extra_sub_product_id", pageInfo.subProductId);
            args.putString("source", pageInfo.source);
            args.putBoolean("need_go_to_next_page", false);

            fragment.setArguments(args);
        }

        return fragment;
    }

    @Override
    public final void onPrepareState() {
    }

    public SelectedConfiguration currentSelection;
    /**
     * Filled from the argument bundle in onCreate; categoryId and productId together form the
     * sku_key sent with the template request.
     */
    public String productId, source, categoryId;
    /**
     * Non-null only when the arguments carry a cart item; it then seeds the starting quantity and
     * the first matching choice in each selector row.
     */
    public Item cartItem;

    public boolean needGoToNextPage = false;
    /**
     * Stays empty unless a cart item was passed; ProductTemplateCallback reads the empty case as
     * adding a new item rather than updating an existing one.
     */
    public String cartItemKey = "";


    public View rootView;
    public LoadingView loadingView;
    public LinearLayoutCompat selectorsContainer;
    /**
     * One RecyclerView per selector row, in the same order as the rows in selectorsContainer; its
     * size at the moment a row is appended becomes that row's index.
     */
    public ArrayList selectorViews;
    /**
     * Null until ProductTemplateCallback parses the response; bindProductDetails,
     * isPersonalizationEmpty and the image helpers all read it.
     */
    public FreeGiftProduct product;
    public TextView productPriceView, productTitleView, priceDescView, msrpView;
    public ImageView infoImageView;

    /**
     * Links each row's RecyclerView to its title label so applySelectionTitle can find the label
     * to rewrite; rows without a title have no entry.
     */
    public final ArrayMap titleViewsByRecycler = new ArrayMap<>();

    public Button personalizeButton, quantityMinusButton, quantityPlusButton;

    public String selectedOptionId = null;
    public TextView quantityView;
    public Option selectedOption;
    /**
     * Set in selectPosition after every change and true only when the number of recorded
     * selections equals the number of rows shown; a deselect always sets it false.
     */
    public boolean selectionComplete = false;

    public ExpandableListView expandableListView;

    public View expandDivider;

    public ScrollView scrollView;

    public LinearLayoutCompat infoContainer;




    public final ConcurrentHashMap configurationCache = new ConcurrentHashMap<>();


    public ViewGroup productInfoContainer, contentContainer;

    public boolean firstLoad = true;

    public CustomizeProductFragment() {
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        startOnCreateTrace();
        super.onCreate(savedInstanceState);

        displayMetrics = new DisplayMetrics();
        // Screen metrics are captured once, when the fragment is created.
        requireActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        // The shared model is scoped to the activity, so every fragment of the same activity gets
        // the same instance; the observer is tied to this fragment's lifecycle and is removed
        // again in onDestroy.
        sharedGiftsModel = new ViewModelProvider(requireActivity()).get(SharedGiftsModel.class);
        giftsObserver = new GiftsModelObserver(this, 0);
        sharedGiftsModel.getGiftsModel().observe(this, giftsObserver);

        lastQuery = "";
        selectionsByIndex = new ConcurrentHashMap();
        Bundle args = getArguments();
        if (null != args) {
            productId = args.getString("extra_product_id");
            String subProductId = args.getString("extra_sub_product_id");
            source = args.getString("source");
            categoryId = args.getString("extra_category_id");
            String searchTerm = args.getString("extra_product_search_term");
            cartItem = args.getParcelable("extra_product_cart_item");
            needGoToNextPage = args.getBoolean("need_go_to_next_page");

        }
        // Only a cart item fills cartItemKey; without one it keeps its empty default.
        if (cartItem != null) {
            cartItemKey = cartItem.getCartItemIdDistinguishClass();
        }
        // 缓存PC大图
        String productUrl = ProductUtils.getProductUrl(productId);
        // A null or empty URL skips the prefetch; the image is loaded with no target view, and
        // only the listener receives the result.
        if (!TextUtils.isEmpty(productUrl)) {
            Log.i("PCProduct", "url: " + productUrl);
            FPImageLoader.getInstance().loadImage(productUrl, null, null, new ProductImagePrefetchListener(productUrl));
        }
        // Show the loading view while the product is not loaded yet
        // The product is not set yet during onCreate, and onCreateView has not run, so the overlay
        // goes on the activity's decor view. Any earlier overlay is removed first so only one
        // stays attached.
        if (getActivity() != null && product == null) {
            ViewGroup rootGroup = (ViewGroup) (getActivity().getWindow().getDecorView());
            if (loadingView != null && loadingView.getParent() == rootGroup) {
                loadingView.hide();
                rootGroup.removeView(loadingView);
                loadingView = null;
            }
            loadingView = new LoadingView(getActivity());
            // The decor view is cast to FrameLayout here, which matches the
            // FrameLayout.LayoutParams given to the overlay below.
            rootGroup = ((FrameLayout) getActivity().getWindow().getDecorView());
            rootGroup.addView(loadingView);
            loadingView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            loadingView.show();
        }

        // The request map carries three keys: pcu_type, sku_key and the SDK source. sku_key joins
        // categoryId and productId with a colon, so category "12" and product "345" give "12:345",
        // and a null id is written as the text "null".
        HashMap map = androidx.graphics.shapes.StringBuildHelpers.singleEntryMap("pcu_type", "pcmd");
        map.put("sku_key", categoryId + ":" + productId);
        map.put("source", MyDealsSDKManager.getInstance().getSource());

        // The response arrives in ProductTemplateCallback, which may run before or after
        // onCreateView; both paths end in bindProductDetails, which does nothing until both the
        // view tree and the product exist.
        ApiClient.request(ApiClient.getService(FPApiStores.class).getPCUTemplates(map), new ProductTemplateCallback(this));
        stopOnCreateTrace();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        startOnCreateViewTrace(savedInstanceState);
        // rootView is built once per fragment instance and reused if the view is requested again,
        // so the lookups, listeners and adapters in this block are set up only once; the steps
        // after the block run on every call.
        if (null == rootView) {
            rootView = inflater.inflate(R.layout.md_fragment_customize_product, null);

            View view = rootView.findViewById(R.id.layout_promo_banner);
            view.setVisibility(View.GONE);


            this.contentContainer = (ViewGroup) rootView.findViewById(R.id.container);

            rootView.findViewById(R.id.divider).setVisibility(View.GONE);
            this.productTitleView = (TextView) rootView.findViewById(R.id.product_title);
            this.productPriceView = (TextView) rootView.findViewById(R.id.product_price);
            this.priceDescView = (TextView) rootView.findViewById(R.id.priceDes);
            this.infoImageView = (ImageView) rootView.findViewById(R.id.ImageViewInfo);
            this.scrollView = (ScrollView) rootView.findViewById(R.id.scrollView);
            this.infoContainer = (LinearLayoutCompat)rootView.findViewById(R.id.infoContainer);
            this.productInfoContainer = (ViewGroup)rootView.findViewById(R.id.productInfoContainer);

            this.msrpView = (TextView) rootView.findViewById(R.id.msrp);
            this.selectorsContainer = (LinearLayoutCompat) rootView.findViewById(R.id.selectors_container);
            this.quantityView = (TextView) rootView.findViewById(R.id.quantity);
            rootView.findViewById(R.id.quantity_container);

            expandableListView = (ExpandableListView) rootView.findViewById(R.id.expandableListView);
            ExpandListAdapter expandListAdapter = new ExpandListAdapter(getContext());
            expandableListView.setAdapter(expandListAdapter);
            expandableListView.setGroupIndicator(null);
            expandDivider = rootView.findViewById(R.id.expandableListViewDivider);
            selectorViews = new ArrayList();

            expandableListView.setOnGroupClickListener(new ExpandGroupClickListener());
            // Indicator right arrow picture
            ImageView arrowImage = (ImageView) expandDivider.findViewById(R.id.arrowImage);


            // Sizes the list before it has been laid out: fitListHeight measures as if group 0
            // were toggled and falls back to 200 pixels when the measured total is under 10.
            fitListHeight(expandableListView, 0);
            expandDivider.setVisibility(View.GONE);        // 无数据时，先不展示


            this.personalizeButton = (Button) rootView.findViewById(R.id.personalize_button);
            this.personalizeButton.setText(ResHelper.getString(R.string.personalize));
            // Each ClickHandler gets the fragment and a case number: 0 for the personalize button,
            // 1 and 2 for the minus and plus buttons below, and 3 for the info image in
            // bindProductDetails.
            this.personalizeButton.setOnClickListener(new ClickHandler(this, 0));


            // Quantity +/-
            rootView.findViewById(R.id.quantity_minus).setOnClickListener(new ClickHandler(this, 1));
            rootView.findViewById(R.id.quantity_plus).setOnClickListener(new ClickHandler(this, 2));
            // The buttons must be assigned before setQuantityText runs, because it enables and
            // disables them.
            this.quantityMinusButton = (Button) rootView.findViewById(R.id.quantity_minus);
            this.quantityPlusButton = (Button) rootView.findViewById(R.id.quantity_plus);
            // Starts from the cart item's quantity when one was passed, otherwise from 1;
            // setQuantityText keeps the label within 1..99.
            setQuantityText(quantityView, cartItem != null ? cartItem.getQuantity() : 1);

            this.thumbnailIndicator = (GiftPagerIndicator) rootView.findViewById(R.id.indicator_thumbnail);
            this.thumbnailPager = (ViewPager) rootView.findViewById(R.id.viewpager_thumbnail);
            this.thumbnailAdapter = new ThumbnailPagerAdapter();
            this.thumbnailPager.setAdapter(this.thumbnailAdapter);
            GiftViewPageAttach pageAttach = new GiftViewPageAttach();
            pageAttach.viewPagerParentDrag = true;
            this.thumbnailIndicator.attachToPager(this.thumbnailPager, pageAttach);

            // Binds immediately if the template response has already arrived; otherwise the
            // callback binds later.
            bindProductDetails();
        }
        // When the fragment should go straight on to the next step, the content is hidden, and
        // ProductTemplateCallback clicks the personalize button itself once the product is loaded.
        if (needGoToNextPage) {
            rootView.findViewById(R.id.container).setVisibility(View.GONE);
        }

        // Runs on every view creation and again in onConfigurationChanged, so the content width
        // limit follows the current screen.
        DeviceExtUtil.limitContentWidth(this.contentContainer, getActivity(), true);
        stopOnCreateViewTrace();

        return rootView;
    }


    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        startOnViewCreatedTrace(savedInstanceState);
        super.onViewCreated(view, savedInstanceState);
        stopOnViewCreatedTrace();
    }

    @Override
    public final void onStart() {
        startOnStartTrace();
        super.onStart();
        stopOnStartTrace();
    }

    @Override
    public final void onResume() {
        startOnResumeTrace();
        super.onResume();
        stopOnResumeTrace();
    }

    /**
     * Requires product to be set; a null list and an empty list of personalized options are
     * treated the same.
     */
    public final boolean isPersonalizationEmpty() {
        return product.getPersonalizedOptions() == null || product.getPersonalizedOptions().isEmpty();
    }

    /**
     * Create and append a new product selector row.
     */
    public final void addSelectorRow(final ConfigurationOptions options, boolean move) {
        // Stops when the fragment is detached or its activity is closing, so no row is added.
        if (getContext() == null || getActivity() == null || getActivity().isFinishing()) return;

        LayoutInflater inflater = getLayoutInflater();
        LinearLayoutCompat selectorItem = (LinearLayoutCompat) inflater.inflate(R.layout.md_gift_config_selector_item, null);

        boolean hasSelectedData = false;
         // hasSelectedData becomes the adapter's move flag, and it is true only when a cart item
         // with selected configurations exists, which the adapter constructor then reads.
         if (move && cartItem != null && cartItem.getSelectedConfigurations() != null && !cartItem.getSelectedConfigurations().isEmpty()) {
            hasSelectedData = true;
        }

        // Create the recycler view, content for the row.
        RecyclerView recyclerView = null;
        if (getContext() != null && getActivity() != null && !getActivity().isFinishing()) {
            // The list is created with the application context rather than with the activity.
            recyclerView = new RecyclerView(AppInfo.getApplication(), null);
            int padding = DeviceUtil.dipToPixels(getContext(), 6);
            recyclerView.setPadding(0, padding, 0, 0);

            // The spacing given to the layout manager is 16dp, which is 8dp doubled.
            int itemSpacing = DeviceUtil.dipToPixels(getContext(), 8) * 2;
            LinearLayoutManager layoutManager = new SpacedHorizontalLayoutManager(this, itemSpacing);
            recyclerView.setLayoutManager(layoutManager);
            DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(recyclerView.getContext(), layoutManager.getOrientation());
            Drawable drawable = ResHelper.getDrawable(R.drawable.product_selector_divider);
            if (drawable == null) {
                // A missing divider drawable ends with an exception instead of a row drawn without
                // dividers.
                throw new IllegalArgumentException("Drawable cannot be null.");
            } else {
                dividerItemDecoration.setDrawable(drawable);
                recyclerView.addItemDecoration(dividerItemDecoration);
            }
        }

        // Add the recycler view, and set the adapter.
        // Set the title text, if any.
        if (recyclerView != null) {
            String name = options.getTitle();
            String colon = ResHelper.getString(R.string.colon);

            if (!TextUtils.isEmpty(name)) {
                TextView titleTextView = (TextView) selectorItem.findViewById(R.id.title_text);
                titleTextView.setText(name);
                titleTextView.setTextColor(ResHelper.getColor(R.color.primary_text));
                // The raw title is kept as the tag because applySelectionTitle rebuilds the label
                // from it after each selection, overwriting the label text.
                titleTextView.setTag(name);
                this.titleViewsByRecycler.put(recyclerView, titleTextView);
            }

            // The index is read before this row is added to selectorViews, so rows are numbered 0,
            // 1, 2 and so on, matching the keys used in selectionsByIndex.
            int index = this.selectorViews.size();
            recyclerView.setAdapter(new ProductSelectionAdapter(options, index, hasSelectedData));
        }
        selectorItem.addView(recyclerView);
        this.selectorViews.add(recyclerView);
        // selectorViews and selectorsContainer each gain exactly one entry per call, which keeps
        // the view count and list count in removeSelectorsFrom aligned.
        selectorsContainer.addView(selectorItem);
    }


    /**
     * Data adapter for each product selection recycler view.
     */
    public class ProductSelectionAdapter extends RecyclerView.Adapter<ProductSelectionAdapter.ViewHolder> {

        /**
         * Each holder handles its own item clicks; the selection state lives in the enclosing
         * adapter (selectedPosition) and in the fragment, not in the holder.
         */
        public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            public static final int defaultFlag = 0;
            public final TextView titleText;
            public final TextView subtitleText;
            public final ImageView selectorImage;
            public final View itemRoot;


            public ViewHolder(View itemView) {
                super(itemView);
                itemView.setOnClickListener(this);
                itemRoot = itemView;
                titleText = (TextView) itemView.findViewById(R.id.top_text);
                subtitleText = (TextView) itemView.findViewById(R.id.bottom_text);
                selectorImage = (ImageView) itemView.findViewById(R.id.selector_image);
            }

            /**
             * When position differs from selectedPosition, the option is recorded, later rows are
             * trimmed, a row for its children may be appended and completeness is recomputed. When
             * the user taps the already selected option, it is deselected instead. A programmatic
             * call with the same position only repaints the tint.
             */
            public final void selectPosition(int position, boolean userAction) {
                // Tints this item as selected up front; the deselect branch resets it to the
                // border colour at its end.
                itemRoot.setBackgroundTintList(ColorStateList.valueOf(ResHelper.getColor(R.color.colorPrimary)));
                final List options = ProductSelectionAdapter.this.options;
                final int selectorIndex = ProductSelectionAdapter.this.selectorIndex;
                CustomizeProductFragment outer = outerFragment();
                int currentSelectedPosition = selectedPosition;

                if (position != currentSelectedPosition) {
                    boolean notifyItems = userAction;
                    if (notifyItems) {
                        // Only user taps refresh the previously selected item; the payload sends
                        // it to the partial bind, which runs after selectedPosition below has
                        // changed and so paints that item unselected.
                        notifyItemChanged(currentSelectedPosition, true);
                    }
                    selectedPosition = position;

                    outer.selectedOption = (Option) options.get(position);
                    outer.selectedOptionId = outer.selectedOption.getId();
                    // Save the current selection.
                    outer.currentSelection = new SelectedConfiguration();
                    // The configuration id is the option id, which the adapter constructor matches
                    // against a cart item's selected configurations when restoring.
                    outer.currentSelection.setConfigurationId(outer.selectedOption.getId());
                    outer.currentSelection.setTitle(outer.selectedOption.getTitle());
                    outer.currentSelection.setTitleSeparator(outer.getResources().getString(R.string.colon) + " ");
                    outer.currentSelection.setValue(ProductSelectionAdapter.this.configurationOptions.getTitle());

                    // Update the UI to reflect the new title.
                    itemView.post(new PostedTask(this, 0));

                    // Store the selection for this selector index.
                    outer.selectionsByIndex.remove(selectorIndex);
                    // Keyed by this row's index, so choosing again in the same row replaces the
                    // row's earlier entry.
                    outer.selectionsByIndex.put(selectorIndex, outer.currentSelection);

                    boolean removeLastSelector = false;
                    // Only a row that is not the last can have rows after it; choosing in row 0 of
                    // 3 rows makes removeSelectorsFrom drop rows 1 and 2 from both the view and
                    // the list.
                    if (outer.selectorViews.size() > 1 && selectorIndex < outer.selectorViews.size() - 1) {
                        // We changed a selector that isn't last; remove everything to the right.
                        removeSelectorsFrom(outer, selectorIndex);
                        // Records that rows were cut, because their selections may still sit in
                        // selectionsByIndex until the overflow step below.
                        removeLastSelector = true;
                    }

                    boolean nowHasOptions = false;
                    ArrayList newThumbnails = new ArrayList();
                    if (hasSubOptions(outer, outer.selectedOption)) {
                        // The new selection has sub-options; create the next selector.
                        List collection = outer.selectedOption.getConfigurationOptions().getOptions();
                        // If there are options then set the collection to the images from each one.
                        final List thumbnailUrls = new ArrayList(collection.size());
                        for (Iterator it = collection.iterator(); it.hasNext(); ) {
                            Option option = (Option) it.next();
                            thumbnailUrls.add(option.getThumbnailUrl());
                            newThumbnails.add(option.getThumbnailUrl());
                        }
                        // move is the opposite of userAction: during a programmatic restore the
                        // new row also looks for a cart match, so a saved multi-level choice is
                        // restored row by row as each row binds, while after a user tap the new
                        // row starts empty.
                        outer.addSelectorRow(outer.selectedOption.getConfigurationOptions(), !userAction);
                        if (userAction) {
                            outer.showAdditionalImages(thumbnailUrls);
                            // Scroll to the new selector.
                            outer.scrollView.post(new PostedTask(this, 1));
                        }
                        nowHasOptions = true;
                    } else {
                        // Show images from the selected final choice.
                        // If there are no options then add a single item with the thumbnail from the final target.
                        final List thumbnailUrls = new ArrayList(1);
                        thumbnailUrls.add(outer.selectedOption.getThumbnailUrl());
                        newThumbnails.add(outer.selectedOption.getThumbnailUrl());
                        outer.showAdditionalImages(thumbnailUrls);
                    }

                    // The adapter's thumbnail list is replaced after showAdditionalImages has
                    // already set it, so it holds the option thumbnails in both branches,
                    // including the restore case where showAdditionalImages is skipped.
                    outer.thumbnailAdapter.thumbnails = newThumbnails;
                    outer.thumbnailAdapter.dataChanged = true;

                    // Counted after any trimming and appending above, so this is the number of
                    // rows now visible.
                    int targetTotal = outer.selectorsContainer.getChildCount();

                    // Adjust overflow.
                    if (!outer.selectionsByIndex.isEmpty()) {
                        // Removes keys from the top down while there are more selections than
                        // rows. Example: with three rows and selections {0,1,2}, choosing an
                        // option without children in row 0 leaves one row, so key 2 and then key 1
                        // are removed, leaving {0}. This relies on the keys being contiguous from
                        // 0.
                        while (outer.selectionsByIndex.size() > targetTotal) {
                            // Remove last index.
                            outer.selectionsByIndex.remove(outer.selectionsByIndex.size() - 1);
                        }
                    }

                    // Update the completeness flag.
                    if (nowHasOptions && removeLastSelector) {
                        // After a trim that also appended a row, the counts can match while the
                        // entry at the new row's index is left over from the old branch:
                        // selections {0,1,2} with rows cut to one and grown back to two leave
                        // {0,1} with a stale key 1, so completeness is forced false.
                        outer.selectionComplete = false;
                    } else {
                        // Complete only when every visible row has an entry; with two rows and
                        // only key 0 recorded, the flag is false.
                        outer.selectionComplete = !outer.selectionsByIndex.isEmpty() && outer.selectionsByIndex.size() == targetTotal;
                    }
                } else {
                    // A second tap by the user on the selected option clears it; a repeated
                    // programmatic call for the same position changes nothing here.
                    boolean narrowSelectors = userAction;
                    // Same selection tapped again by the user: deselect it.
                    if (narrowSelectors) {
                        Option selectedOption = (Option) options.get(currentSelectedPosition);
                        ProductDetailed product = outer.product;
                        // Row 0 restores the product's own images and prefers the mapped images
                        // when there are any; deeper rows show the thumbnails of their own
                        // options.
                        if (selectorIndex == 0) {
                            // First selection, fill with product images.
                            if (product.getAdditionalImagesMap() != null && outer.product.getAdditionalImagesMap().size() > 0) {
                                outer.showMapImages(product.getAdditionalImagesMap());
                            } else {
                                outer.showAdditionalImages(product.getAdditionalImages());
                            }
                        } else if (selectorIndex > 0) {
                            // Otherwise show the thumbnails for this selector's options.
                            final ArrayList thumbnailUrls = new ArrayList(options.size());
                            for (Iterator it = options.iterator(); it.hasNext(); ) {
                                Option option = (Option) it.next();
                                thumbnailUrls.add(option.getThumbnailUrl());
                            }
                            outer.showAdditionalImages(thumbnailUrls);

                            outer.thumbnailAdapter.thumbnails = thumbnailUrls;
                            outer.thumbnailAdapter.dataChanged = true;
                        }

                        // Only an option with children has rows appended after it, so only then
                        // are the later rows removed and the selections from this row onward, this
                        // row's own key included, cleared.
                        if (hasSubOptions(outer, selectedOption)) {
                            // Remove any future selectors.
                            removeSelectorsFrom(outer, selectorIndex);

                            // Clear all current selection from the index going forward.
                            Iterator<Integer> keyIterator = outer.selectionsByIndex.keySet().iterator();
                            // ConcurrentHashMap's key iterator allows entries to be removed while
                            // the keys are being walked.
                            while (keyIterator.hasNext()) {
                                Integer iKey = keyIterator.next();
                                if (iKey >= selectorIndex) {
                                    outer.selectionsByIndex.remove(iKey);
                                }
                            }
                        }

                        // Blank out the current selection in the collection.
                        SelectedConfiguration current = new SelectedConfiguration();
                        // A blank title and separator make applySelectionTitle show only the row
                        // title with nothing after it.
                        current.setTitle("");
                        current.setTitleSeparator("");
                        // Update the UI to show an empty selection.
                        itemView.post(new SelectionPostTask(this, current));
                        // Clear the current selection.
                        outer.selectedOptionId = null;
                        // Set the completeness flag.
                        outer.selectionComplete = false;
                        // -1 means no choice in this row, so later binds paint every item in the
                        // border colour.
                        selectedPosition = -1;
                        itemRoot.setBackgroundTintList(ColorStateList.valueOf(ResHelper.getColor(R.color.gray_colors_light_border)));
                    }
                }
            }

            @Override
            public final void onClick(View v) {
                // Uses the item's position in this adapter at the time of the tap.
                int position = getBindingAdapterPosition();
                selectPosition(position, true);
            }
        }

        /**
         * Disk-cache display options shared by every image item in this row.
         */
        public final FPDisplayImageOptions imageOptions;
        public final List options;
        public final int selectorIndex;
        public final ConfigurationOptions configurationOptions;
        /**
         * Index of the chosen option in this row, or -1 when none is chosen.
         */
        public int selectedPosition = -1;
        /**
         * Position to select automatically when that item first binds, or -1; set from the cart
         * item in the constructor and cleared once applied.
         */
        public int initialSelection;

        /**
         * With move true, scans the options in order and stops at the first whose id equals the
         * configuration id of any of the cart item's selected configurations; blank configuration
         * ids never match. Example: options with ids a, b and c and a cart selection of b give
         * initialSelection 1, and with no match it stays -1. move must be true only when cartItem
         * and its configurations exist.
         */
        public ProductSelectionAdapter(ConfigurationOptions configurationOptions, int index, boolean move) {
            this.imageOptions = FPImageLoader.defaultDiskCacheOptions();
            this.configurationOptions = configurationOptions;
            this.options = configurationOptions.getOptions();
            this.selectorIndex = index;
            this.initialSelection = -1;

            if (move) {
                int idx = 0;
                for (Object object : options) {
                    Option option = (Option) object;
                    String id = option.getId();

                    for (SelectedConfiguration selection : cartItem.getSelectedConfigurations()) {
                        if (!TextUtils.isEmpty(selection.getConfigurationId()) &&
                                selection.getConfigurationId().equals(id)) {
                            // This is a match to the initial selection; set the initial setup flag.
                            initialSelection = idx;
                            break;
                        }
                    }

                    if (initialSelection != -1) {
                        break;
                    }
                    idx++;
                }
            }
        }


        @Override
        public final CustomizeProductFragment.ProductSelectionAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.md_gift_configuration_select_item, null);
            return new CustomizeProductFragment.ProductSelectionAdapter.ViewHolder(itemView);
        }

        @Override
        public final void onBindViewHolder(ViewHolder holder, int position) {
            Option o = (Option) options.get(position);
            // Type "select" shows a text label and type "image" shows a picture requested at
            // 300x300; any other type leaves both views as they were from the holder's earlier
            // use.
            if (o.getType().equalsIgnoreCase("select")) {
                holder.titleText.setText(o.getTitle());
                holder.titleText.setVisibility(View.VISIBLE);
                holder.selectorImage.setVisibility(View.GONE);
            } else if (o.getType().equalsIgnoreCase("image")) {
                holder.titleText.setVisibility(View.GONE);
                holder.selectorImage.setVisibility(View.VISIBLE);
                FPImageLoader.getInstance().displayImage(((Option) options.get(position)).getDisplayImageUrl(),
                        holder.selectorImage, new FPImageSize(300, 300), this.imageOptions, null, null);
            }

            int currentMsrp = o.getPrice();
            boolean addAndUp = o.isPriceAndUp();
            // A price of zero or less hides the price line altogether.
            if (currentMsrp > 0) {
                String showPrice = Localize.getRegionPriceForPC_EffectiveInteger(currentMsrp, false);
                // With the and-up flag set, the formatted price goes through formatOriginalText
                // together with the "and up" text.
                showPrice = addAndUp ? StringUtil.formatOriginalText(showPrice, false,
                        "and up", addAndUp, addAndUp).toString() : showPrice;
                SpannableString price = o.getPrice() < o.getMsrp() ?
                        new SpannableString(showPrice) : new SpannableString(showPrice);
                // A price below the MSRP is coloured red across its whole length.
                if (o.getPrice() < o.getMsrp()) {
                    // 价格变化为红色
                    price.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.clrPriceRed)), 0, showPrice.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

                holder.subtitleText.setText(price);
                holder.subtitleText.setVisibility(View.VISIBLE);
            } else {
                holder.subtitleText.setVisibility(View.GONE);
            }

            // If an initial selection is to be made and this position is a match then select it.
            if (initialSelection != -1 && initialSelection == position) {
                holder.selectPosition(initialSelection, false);
                initialSelection = -1;
            } else {
                if (selectedPosition == -1) {
                    holder.itemRoot.setBackgroundTintList(ColorStateList.valueOf(ResHelper.getColor(R.color.gray_colors_light_border)));
                } else if (selectedPosition == position) {
                    holder.itemRoot.setBackgroundTintList(ColorStateList.valueOf(ResHelper.getColor(R.color.colorPrimary)));
                } else {
                    holder.itemRoot.setBackgroundTintList(ColorStateList.valueOf(ResHelper.getColor(R.color.gray_colors_light_border)));
                }
            }
        }

        @Override
        public final void onBindViewHolder(ViewHolder holder, int position, List payloads) {
            if (payloads.isEmpty()) {
                onBindViewHolder(holder, position);
            } else {
                if (initialSelection != -1 && initialSelection == position) {
                    holder.selectPosition(initialSelection, false);
                    initialSelection = -1;
                } else {
                    if (selectedPosition == -1) {
                        holder.itemRoot.setBackgroundTintList(ColorStateList.valueOf(ResHelper.getColor(R.color.gray_colors_light_border)));
                    } else if (selectedPosition == position) {
                        holder.itemRoot.setBackgroundTintList(ColorStateList.valueOf(ResHelper.getColor(R.color.colorPrimary)));
                    } else {
                        holder.itemRoot.setBackgroundTintList(ColorStateList.valueOf(ResHelper.getColor(R.color.gray_colors_light_border)));
                    }
                }
            }
        }

        @Override
        public final int getItemCount() {
            return options.size();
        }

        /**
         * Returns the enclosing fragment so the nested holder can reach its fields.
         */
        final CustomizeProductFragment outerFragment() {
            return CustomizeProductFragment.this;
        }
    }

    /**
     * Shows the quantity clamped to 1..99 and toggles the +/- buttons accordingly.
     */
    public final void setQuantityText(TextView quantityView, int amount) {
        // Values strictly between 1 and 99 enable both buttons; 1 or less shows "1" with minus
        // disabled, and 99 or more shows "99" with plus disabled. Example: 0 shows "1", 150 shows
        // "99", and exactly 99 also disables plus. Only the label is clamped, and the amount
        // itself is kept nowhere.
        if (amount > 1 && amount < 99) {
            // Enable both minus and plus buttons.
            quantityMinusButton.setEnabled(true);
            quantityPlusButton.setEnabled(true);

            // Set the string to just the amount.
            String formatted = String.valueOf(amount);

            // Update the label.
            quantityView.setText(formatted);
        } else if (amount <= 1) {
            // Enable the plus button and disable the minus button.
            quantityPlusButton.setEnabled(true);
            quantityMinusButton.setEnabled(false);

            // Update the label text to show just "1".
            quantityView.setText("1");
        } else {
            // Enable the minus button and disable the plus button.
            quantityMinusButton.setEnabled(true);
            quantityPlusButton.setEnabled(false);
            quantityView.setText("99");
        }
    }

    /**
     * Fills the views with the loaded product.
     */
    public final void bindProductDetails() {
        // Return if the view hierarchy or the product is not ready yet.
        if (this.rootView == null || this.product == null || !isAdded() || getActivity() == null) return;

        // The info container is emptied first, so a repeated call does not stack duplicate info
        // views.
        this.infoContainer.removeAllViews();

        String productInfo = product.getProductInfo();
        if (productInfo != null) {
            productInfoContainer.setVisibility(View.VISIBLE);
            View inflate = LayoutInflater.from(infoContainer.getContext()).inflate(R.layout.md_layout_textview_line, null);
            TextView textView = (TextView) inflate.findViewById(R.id.tvContent);
            // The HTML is rendered with list items separated by line breaks and with images
            // fetched through UrlImageGetter; LinkMovementMethod makes its links tappable.
            textView.setText(HtmlCompat.fromHtml(product.getProductInfo(), HtmlCompat.FROM_HTML_SEPARATOR_LINE_BREAK_LIST_ITEM, new UrlImageGetter(textView), null), TextView.BufferType.SPANNABLE);
            textView.setClickable(true);
            textView.setLinkTextColor(ColorUtil.getColor(R.color.colorPrimary));
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            infoContainer.addView(inflate);

            // right arrow for productInfo
            ImageView arrowImage = (ImageView) ((View) infoContainer.getParent()).findViewById(R.id.arrowImage);
            // The arrow is looked up in the info container's parent layout, and its listener
            // receives both the fragment and the arrow view.
            arrowImage.setOnClickListener(new ArrowClickListener(this, arrowImage));
        } else {
            productInfoContainer.setVisibility(View.GONE);
        }

        // If there are mapped images then use them, otherwise use the additional images.
        List mapImages = product.getAdditionalImagesMap();
        // Mapped images win when the list is non-empty; otherwise the plain additional images fill
        // both the pages and the thumbnails.
        if (mapImages != null && mapImages.size() > 0) {
            showMapImages(mapImages);
        } else {
            List images = product.getAdditionalImages();
            showAdditionalImages(images);
        }

        productTitleView.setText(this.product.getTitle());
        // 和原价时，不显示原价
        if (product.getMsrp() != product.getPrice()) {
            // When MSRP and price differ, the current price turns red and the MSRP view stays;
            // when they are equal, the MSRP view is hidden. The MSRP text is not set in this
            // method.
            productPriceView.setTextColor(getResources().getColor(R.color.clrPriceRed));
        } else {
            msrpView.setVisibility(View.GONE);
        }
        CharSequence priceNowText = StringUtil.formatOriginalText(Localize.getRegionPriceForPC_EffectiveInteger(product.getPrice(), false), false,
                "and up", product.addAndUpToPrice(), product.addAndUpToPrice());
        // When editing a cart item, the price gets a leading space only if the MSRP view already
        // holds text, and the info icon is hidden.
        if (cartItem != null) {
            if (!TextUtils.isEmpty(msrpView.getText().toString())) {
                productPriceView.setText(String.format(" %s", priceNowText));
            } else {
                productPriceView.setText(priceNowText);
            }
            infoImageView.setVisibility(View.GONE);

        } else {
            productPriceView.setText(String.format(" %s", priceNowText));
            priceDescView.setText("");

            // measure(0, 0) passes UNSPECIFIED specs, which gives each view its natural width
            // before anything is laid out.
            productPriceView.measure(0, 0);
            priceDescView.measure(0, 0);
            msrpView.measure(0, 0);
            // 展示为一行
            int measuredWidth = productPriceView.getMeasuredWidth() + msrpView.getMeasuredWidth() + priceDescView.getMeasuredWidth();
            // Worked check: on a screen 1080 pixels wide at density 3, 15dp is 45 pixels and 18dp
            // is 54 pixels, so the limit is 1080 − 108 = 972, and the three widths may add up to
            // at most 927 pixels before the description wraps.
            if (measuredWidth + DeviceUtil.dipToPixels(getContext(), 15) > DeviceUtil.getScreenWidth(getContext()) - DeviceUtil.dipToPixels(getContext(), 18) * 2) {
                // Too wide for one line: move the price description below the msrp.
                ConstraintLayout constraintLayout = rootView.findViewById(R.id.parentLayout);
                ConstraintSet constraintSet = new ConstraintSet();
                constraintSet.clone(constraintLayout);
                // In ConstraintSet, 1 is LEFT, 3 is TOP and 4 is BOTTOM, so the price
                // description's left edge aligns with the MSRP's left edge and its top sits under
                // the MSRP's bottom.
                constraintSet.connect(R.id.priceDes, 1, R.id.msrp, 1);
                constraintSet.connect(R.id.priceDes, 3, R.id.msrp, 4);
                constraintSet.applyTo(constraintLayout);
            }
            infoImageView.setVisibility(View.GONE);
            // The listener is attached even though the icon is hidden.
            infoImageView.setOnClickListener(new ClickHandler(this, 3));
        }

        List<Option> options = null;
        if (this.product != null && this.product.getConfigOptions() != null) {
            options = this.product.getConfigOptions().getOptions();
        }
        // Only the first row is added here, with move true so a cart item's saved choice can seed
        // it; later rows are appended from selectPosition.
        if (options != null && !options.isEmpty()) {
            this.addSelectorRow(this.product.getConfigOptions(), true);
        } else {
            selectorsContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Uses the given list as the pager pages and always the product's additional images as the
     * thumbnails, so product must already be set.
     */
    public final void showAdditionalImages(List images) {
        updateThumbnails(images, product.getAdditionalImages(), null);
    }


    /**
     * True only when the option is flagged as having children and its nested options list is
     * non-null and non-empty; a null option gives false.
     */
    public static boolean hasSubOptions(CustomizeProductFragment outer, Option option) {
        if (option != null && option.isHasChildren() && option.getConfigurationOptions() != null
                && option.getConfigurationOptions().getOptions() != null && !option.getConfigurationOptions().getOptions().isEmpty()) {
            return true;
        }
        return false;
    }

    /**
     * Util helper to remove all selectors to the right of (greater than) the provided index.
     */
    public static void removeSelectorsFrom(CustomizeProductFragment fragment, int index) {
        // Example: with 4 rows and index 1, removeViews(2, 2) drops rows 2 and 3 and the list
        // shrinks back to 2 entries. With index at the last row nothing is removed, and an index
        // at or past the row count is skipped by this guard.
        if (fragment.selectorViews.size() > index) {
            // Remove the views.
            fragment.selectorsContainer.removeViews(index + 1, fragment.selectorViews.size() - index - 1);

            // Remove from the local array.
            while (index + 1 != fragment.selectorViews.size()) {
                // Trims from the end until exactly index + 1 rows remain, matching the views
                // removed above.
                fragment.selectorViews.remove(fragment.selectorViews.size() - 1);
            }
        }
    }

    /**
     * Each mapped entry adds its image URL to the list used for both the pages and the thumbnails,
     * plus one ThumbnailParam.
     */
    public final void showMapImages(List<ProductDetailed.MapImageInfo> mapInfoArray) {
        List<String> urlArray = new ArrayList<String>();
        ArrayList<ThumbnailPagerAdapter.ThumbnailParam> paramArray = new ArrayList<>();
        if (null != mapInfoArray) {
            for (int i = 0; i < mapInfoArray.size(); i++) {
                ThumbnailPagerAdapter.ThumbnailParam param = new ThumbnailPagerAdapter.ThumbnailParam();
                String imgName = mapInfoArray.get(i).getSwatchName();
                String imgCode = mapInfoArray.get(i).getIdentify();
                urlArray.add(mapInfoArray.get(i).getImageUrl());
                paramArray.add(param);
            }
        }
        updateThumbnails(urlArray, urlArray, paramArray);
    }

    /**
     * images and thumbnails are copied, so later changes to the caller's lists do not reach the
     * adapter; both must be non-null, and product must be set because its id and title are passed
     * on.
     */
    public final void updateThumbnails(List images, List thumbnails, ArrayList thumbnailParam) {
        // Set the list adapter.
        ArrayList imagesCopy = new ArrayList<>(images);
        ArrayList thumbnailsCopy = new ArrayList<>(thumbnails);
        thumbnailAdapter.images = imagesCopy;
        thumbnailAdapter.thumbnails = thumbnailsCopy;
        thumbnailAdapter.dataChanged = true;
        if (thumbnailParam != null) {
            new ArrayList<>(thumbnailParam);
        }
        thumbnailAdapter.productId = product.getId();
        thumbnailAdapter.productTitle = product.getTitle();
        // Notifies only after every adapter field has been assigned, so the pager redraws from the
        // complete new state.
        thumbnailAdapter.notifyDataSetChanged();

        // Set up the interaction callbacks.
        thumbnailAdapter.thumbnailSelectListener = new ThumbnailSelectListener(this);

        // Restrict the offscreen buffer size.
        thumbnailPager.setOffscreenPageLimit(imagesCopy.size() - 1);
        // The offscreen limit above is the image count minus one, so every page stays alive (5
        // images keep 4 neighbours), and ViewPager raises values under 1 to its default. The
        // indicator shows only for more than one image, and INVISIBLE keeps its space in the
        // layout.
        thumbnailIndicator.setVisibility(imagesCopy.size() > 1 ? View.VISIBLE : View.INVISIBLE);
    }


    @Override
    public final void onDestroy() {
        super.onDestroy();

        // Matches the observe call in onCreate, which used this fragment as the lifecycle owner.
        sharedGiftsModel.getGiftsModel().removeObserver(giftsObserver);
    }


    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reapplies the width limit for the new screen size, for example after a rotation.
        DeviceExtUtil.limitContentWidth(this.contentContainer, getActivity(), true);
    }


    /**
     * Nothing is shown when the fragment is detached or the activity is finishing. A null title
     * leaves out the title, while an empty string still sets one. The dialog can be cancelled, and
     * the listener handles its single positive button.
     */
    public final void showAlertDialog(String title, String message, String positiveButton, DismissDialogListener listener) {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        if (activity.isFinishing()) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.AlertDialogTheme);
        if (title != null) {
            builder.setTitle(title);
        }
        builder.setMessage(message);
        builder.setPositiveButton(positiveButton, listener);
        builder.setCancelable(true);
        builder.show();
    }

    @Override
    public final void release() {

    }

    /**
     * 放在要点击的TextView内
     */
    public static class MySeeMoreTextSpannable extends ClickableSpan {

        @Override
        public void onClick(View widget) {


        }

        @Override
        public final void updateDrawState(TextPaint ds) {
            // Draws the span in the primary colour with no underline.
            ds.setUnderlineText(false);
            ds.setColor(ResHelper.getColor(R.color.primary_color));
        }
    }


    /**
     * Builds the label as row title, separator and choice title, colouring the prefix with the
     * _414141 colour and the choice with the primary colour. Example: tag "Size", separator ": "
     * and title "Large" give "Size: Large", split at 6. Returns early when no title view is
     * registered, as happens for rows whose title was empty.
     */
    public static void applySelectionTitle(CustomizeProductFragment customizeProductFragment, RecyclerView recyclerview, SelectedConfiguration currentSelection) {
        TextView titleView;
        titleView = (TextView) customizeProductFragment.titleViewsByRecycler.get(recyclerview);
        if (null == recyclerview || null == titleView || null == currentSelection) {
            return;
        }

        SpannableStringBuilder str;
        final String colon = new StringBuilder(
                titleView.getTag().toString()).append(currentSelection.getTitleSeparator()
        ).toString();
        final String value = TextUtils.concat(colon, currentSelection.getTitle()).toString();

        final int tip = colon.length();
        str = new SpannableStringBuilder(value);
        str.setSpan(new ForegroundColorSpan(ResHelper.getColor(R.color.colorPrimary)),
                tip, str.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        str.setSpan(new ForegroundColorSpan(ResHelper.getColor(R.color._414141)),
                0, tip, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        titleView.setText(str);
    }

    /**
     * Sets the list height to fit every group row plus the children of each group that will be
     * open once groupPosition is toggled: an expanded group other than groupPosition, or
     * groupPosition while collapsed. Example: two 50-pixel groups, with group 0 collapsed and
     * holding two 40-pixel children, give 50 + 50 + 80 = 180 for groupPosition 0.
     */
    public static void fitListHeight(ExpandableListView listView, int groupPosition) {
        ExpandListAdapter listAdapter = (ExpandListAdapter) listView.getExpandableListAdapter();
        int totalHeight = 0;
        // Before the first layout getWidth is 0, so measuring at that point uses an exact width of
        // 0.
        int desiredWidth = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.EXACTLY);
        for (int i = 0; i < listAdapter.getGroupCount(); i++) {
            View groupItem = listAdapter.getGroupView(i, false, null, listView);
            groupItem.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
            totalHeight += groupItem.getMeasuredHeight();

            if (((listView.isGroupExpanded(i)) && (i != groupPosition))
                    || (!listView.isGroupExpanded(i) && (i == groupPosition))) {
                for (int j = 0; j < listAdapter.getChildrenCount(i); j++) {
                    View listItem = listAdapter.getChildView(i, j, false, null,
                            listView);
                    listItem.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);

                    totalHeight += listItem.getMeasuredHeight();
                    listView.getDividerHeight();
                }
            }
        }

        //表示没有子控件
        if (totalHeight < 10) {
            // The fallback of 200 is in raw pixels, not dp.
            totalHeight = 200;
        }

        listView.getDividerHeight();
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        listView.getDividerHeight();
        // The list must already have layout params, and the height is written in pixels.
        params.height = totalHeight;
        listView.setLayoutParams(params);
        listView.requestLayout();
    }


}
