/*
 * Shows the T-shirt upsell page: a banner, a pager with the shirt template and the user's photo, a
 * color row, size and quantity pickers, and a purchase button. onCreateView picks selectedSku from
 * the cart item or the product defaults. It takes selectedSize from that SKU's color|size key and
 * fills the color row for that size, and bindTemplateView later lays the photo over the SKU's
 * shirt background. addToCart writes the chosen SKU and quantity into cartItem, locks the controls
 * and registers this page with MDUpsellManager. A later onCartSwitched sets pendingCartUpdate, and
 * onResume then commits the selection into the new cart item.
 */
package com.zalrolix.screens.mydeals.upsell.product;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.collection.LruCache;
import androidx.viewpager.widget.ViewPager;

import com.alnoro.wrenda.commonlibrary.model.SizeF;
import com.alnoro.wrenda.commonlibrary.retrofit.ApiClient;
import com.alnoro.wrenda.commonlibrary.retrofit.ApiStores;
import com.alnoro.wrenda.commonlibrary.tools.Log;
import com.alnoro.wrenda.commonlibrary.tools.LoggerUtil;
import com.alnoro.wrenda.commonlibrary.tools.UrlUtils;
import com.alnoro.wrenda.commonlibrary.tools.android.ViewUtil;
import com.alnoro.wrenda.commonlibrary.tools.device.DeviceExtUtil;
import com.alnoro.wrenda.commonlibrary.tools.device.DeviceUtil;
import com.zalrolix.calendar.view.BannerInfoProvider;
import com.zalrolix.calendar.workflow.pages.calendarsize.AddImageClickListener;
import com.zalrolix.common.MDCart;
import com.zalrolix.common.MDResourceHelper;
import com.zalrolix.fplib.FPLocalize;
import com.zalrolix.fplib.photoedit.PhotoEditHelperBase;
import com.zalrolix.imagelib.imageloader.FPImageSize;
import com.zalrolix.photoart.R;
import com.zalrolix.screens.MDBaseDesignFragment;
import com.zalrolix.screens.mydeals.MDPhotoEditHelper;
import com.zalrolix.screens.mydeals.upsell.ItemInfo;
import com.zalrolix.screens.mydeals.upsell.MDProductFactory;
import com.zalrolix.screens.mydeals.upsell.MDUpsellFrom;
import com.zalrolix.screens.mydeals.upsell.MDUpsellManager;
import com.zalrolix.screens.mydeals.upsell.MD_UPSELL_TYPE;
import com.zalrolix.screens.mydeals.upsell.base.BaseSizeTypesHelper;
import com.zalrolix.screens.mydeals.upsell.base.DisplayPhotoParams;
import com.zalrolix.screens.mydeals.upsell.base.MDBaseUpsellFragment;
import com.zalrolix.screens.mydeals.upsell.product.dynamic.page.view.ItemLayout;
import com.zalrolix.screens.mydeals.upsell.product.utils.MDProductUtil;
import com.zalrolix.screens.mydeals.upsell.template.PhotoFrameTemplate;
import com.zalrolix.views.CustomPhotoView;
import com.zalrolix.views.ImageTouchView;
import com.zalrolix.views.OverlayDialog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.StringTokenizer;

/**
 * Registers itself as the manager's add/remove listener in addToCart and clears that registration
 * in commitSelectedSku.
 */
public class TShirtFragment extends MDBaseDesignFragment implements
		MDUpsellManager.IUpsellAddAndRemoveListener {
	/**
	 * True once addToCart stores a positive quantity; while true, updateControlsEnabled disables
	 * purchase, size, quantity, photo and color controls, and onResume does not re-enable them;
	 * commitSelectedSku resets it.
	 */
	public boolean orderPlaced = false;
	// set when the cart is switched; the selected SKU is committed on the next resume
	public boolean pendingCartUpdate = false;
	public static final int defaultIndex = 0;

	/**
	 * Size part of selectedSku's color|size key, e.g. "M" from "Red|M"; joined with the checked
	 * color to find the SKU in addToCart and commitSelectedSku.
	 */
	public String selectedSize = "";
	public TextView noThanksText;
	public TextView sizeText;
	public TextView quantityText;
	public Space sizeQtySpace;
	public Button purchaseButton;
	public ItemLayout colorLayout;
	public Space bottomMarginSpace;
	public ImageView bannerImage;
	// the shirt backgrounds loaded so far, by URL
	public LruCache<String, Bitmap> bitmapCache;
	public String defaultSize = "";
	public OverlayDialog sizeChartDialog;
	public RelativeLayout bannerLayout;
	public ViewGroup controlsLayout;
	/**
	 * All SKUs of the product; lookups take the first match, and the first entry's subtitle
	 * decides the color row height, so it must not be empty.
	 */
	public List<MDProductFactory.MDSKUInfo> skuList;
	/**
	 * Raw map whose keys hold at least two '+'-separated tokens and whose values are ArrayLists of
	 * SKUs; its size also sets the bitmapCache capacity.
	 */
	public LinkedHashMap skuMap;
	/**
	 * Sizes matched against selectedSku's size to set the size label.
	 */
	public ArrayList<String> sizeList;

	/**
	 * Deeplink entry matches the default SKU by id and hides the quantity picker and the no-thanks
	 * link.
	 */
	public static boolean isDeeplinkFlow() {
		return MDUpsellManager.getInstance().getUpsellFrom() == MDUpsellFrom.PCU_FROM_DEEPLINK;
	}

	/**
	 * Reloads the base items field from the shared cart on every call; setupPager reads that
	 * field.
	 */
	@Override
	public final List getCartItems() {
		cartItems = MDCart.getInstance().getItems();
		return cartItems;
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		startOnCreateTrace();
		super.onCreate(savedInstanceState);
		stopOnCreateTrace();
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		startOnCreateViewTrace(savedInstanceState);

		Log.d("Mydeals:", "TShirtFragment");
		rootView = inflater.inflate(R.layout.md_fragment_upsell_tshirt,
				container, false);
		rootView.setBackgroundColor(Color.WHITE);

		// Without valid data the activity is closed and the bare layout returned, so none of the
		// view fields below are assigned.
		if (!hasUpsellData()) {
			if (getActivity() != null){
				getActivity().finish();
			}

			stopOnCreateViewTrace();

			return rootView;
		}

		bannerImage = (ImageView) rootView.findViewById(R.id.image_banner);
		bannerLayout = (RelativeLayout) rootView.findViewById(R.id.banner_layout);
		controlsLayout = (ViewGroup) rootView.findViewById(R.id.layout_ctrls);
		viewPager = (ViewPager) rootView.findViewById(R.id.pager);
		sizeText = (TextView) rootView.findViewById(R.id.choose_size);
		quantityText = (TextView)rootView.findViewById(R.id.choose_quantity);
		noThanksText = (TextView)rootView.findViewById(R.id.txt_nothanks);
		TextView sizeChartLink = (TextView)rootView.findViewById(R.id.tv_size_chart);
		purchaseButton = (Button) rootView.findViewById(R.id.button_purchase);
		colorLayout = rootView.findViewById(R.id.square_colors);
		sizeQtySpace = rootView.findViewById(R.id.space_size_qty);
		bottomMarginSpace = rootView.findViewById(R.id.sp_add_order_botoom_margin);

		// Caps banner and control areas to the device content width; repeated in onLayoutRefresh
		// after a layout change.
		DeviceExtUtil.limitContentWidth(bannerLayout, getActivity(), true);
		DeviceExtUtil.limitContentWidth(controlsLayout, getActivity(), true);

		loadBanner();

		// SKU data must be loaded before any selection, since selectSkuBySize and the color list
		// read these fields.
		skuList = MDUpsellManager.getInstance().getCurrentProductInfo().skuList;
		skuMap = MDUpsellManager.getInstance().getCurrentProductInfo().skuMap;
		sizeList = MDUpsellManager.getInstance().getCurrentProductInfo().sizeList;

		//Order product selections.
		if (cartItem != null) {
			// An existing cart item wins: its first SKU id for this upsell type picks selectedSku;
			// a cart item with no ids falls back to the default SKU.
			List<String> skuIds = cartItem.getSkuCodes();
			if (!skuIds.isEmpty()) {
				String skuId = skuIds.get(0);
				for (MDProductFactory.MDSKUInfo sku : skuList) {
					if (TextUtils.equals(skuId, sku.skuId)) {
						selectedSku = sku;
						break;
					}
				}
			} else {
				selectSkuBySize(MDUpsellManager.getInstance().defaultSku);
			}
		} else {
			selectSkuBySize(MDUpsellManager.getInstance().defaultSku);
		}

		try {
			// Splits "color|size" and keeps the size, e.g. "Red|M" gives "M"; a null selectedSku or
			// a key without a bar throws, which is logged and leaves selectedSize unchanged.
			selectedSize = selectedSku.colorSize.split("\\|")[1];
		}catch (Exception e){
			LoggerUtil.logException("exception:",e);
		}

		sizeText.setOnClickListener(new TShirtClickListener(this, 2));

		// Quantity selector
		quantityText
				.setOnClickListener(new TShirtClickListener(this, 3));

		// Deeplink orders have no quantity choice, so the picker and its spacer are removed.
		if (isDeeplinkFlow()) {
			quantityText.setVisibility(View.GONE);
			sizeQtySpace.setVisibility(View.GONE);
		}

		// Colors are listed for the selected size only, so selectedSize must be set before this
		// call.
		colorLayout.setData(MDProductUtil.getColorItemList(selectedSize, skuMap));
		colorLayout.setSelectChangedListener(
				new ProductSelectionListener(this, 1));

		// When the first SKU has no subtitle, the color row shrinks to 40dp and subtitles are
		// hidden for every color.
		if (skuList.get(0).subtitle.isEmpty()) {
			ViewGroup.LayoutParams params = colorLayout.getLayoutParams();
			params.height = DeviceUtil.dp2px(40);
			colorLayout.setLayoutParams(params);
			colorLayout.setSubtitleVisible(View.GONE);
		}

		// pre-select color
		selectColorFromSku();

		//Order product selections.
		if (cartItem != null) {
			// Re-resolves selectedSku after the color row is built; a cart item without SKU ids
			// gives a null id that matches nothing, so the earlier choice stays.
			List<String> skuIds = cartItem.getSkuCodes();
			String skuId = !skuIds.isEmpty() ? skuIds.get(0) : null;
			for (MDProductFactory.MDSKUInfo sku : skuList) {
				if (TextUtils.equals(skuId, sku.skuId)) {
					selectedSku = sku;
					break;
				}
			}
		} else {
			selectSkuBySize(MDUpsellManager.getInstance().defaultSku);
		}

		// The size label is set only when selectedSku's size is in sizeList; otherwise it keeps its
		// layout text.
		for(String sizeItem : sizeList){
			try{

				if(selectedSku.colorSize.split("\\|")[1].equals(sizeItem)){
					selectedSize = sizeItem;
					sizeText.setText(getSizeLabel());
					break;
				}
			}catch (Exception e){
				LoggerUtil.logException("exception:",e);
			}
		}
		// Shows the cart item's quantity for selectedSku and takes that SKU out of the cart item,
		// so addToCart can set it again.
		refreshQuantity();

		rootView.findViewById(R.id.tshirt_choose_layout).setVisibility(View.VISIBLE);

		sizeChartLink.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		sizeChartLink.getPaint().setAntiAlias(true);
		sizeChartLink.setOnClickListener(new TShirtClickListener(this, 0));

		noThanksText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		noThanksText.getPaint().setAntiAlias(true);
		// No-thanks is shown only for the normal post-purchase entry; the deeplink check below
		// hides it again.
		if (MDUpsellManager.getInstance().getUpsellFrom() == MDUpsellFrom.NORMAL_POST_PCU){
			noThanksText.setVisibility(View.VISIBLE);
		}
		noThanksText.setOnClickListener(new TShirtClickListener(this, 1));
		purchaseButton.setOnClickListener(new TShirtPurchaseClickListener(this));
		if (!TextUtils.isEmpty(purchaseText)){
			purchaseButton.setText(purchaseText);
		}

		if (isDeeplinkFlow()){
			noThanksText.setVisibility(View.GONE);
			bottomMarginSpace.setVisibility(View.VISIBLE);
		}

		stopOnCreateViewTrace();

		return rootView;
	}


	/**
	 * Chooses the banner source by URL: an image extension loads the product's banner image
	 * directly, and any other non-empty URL is fetched as JSON for a live banner. An empty URL
	 * skips the banner and builds the pager at once, and the JSON callback builds the pager on
	 * both success and failure.
	 */
	public final void loadBanner() {
		String url = BannerInfoProvider.getBannerInfo(MDUpsellManager.getInstance().getCurrentProductInfo(), bannerImage).url;
		if (!TextUtils.isEmpty(url)){
			if (url.endsWith("jpg") || url.endsWith("jpeg") || url.endsWith("png")){
				MDResourceHelper.getInstance().loadImage(MDUpsellManager.getInstance().getCurrentProductInfo().bannerUrl, bannerImage, new ProductSelectionListener(this, 0));
				return;
			}
			ApiClient.request(ApiClient.getService(ApiStores.class).getJSONFromUrl(url), new TShirtLiveBannerCallback(this));

		}else{
			setupPager();
		}
	}

	public final void setupPager(){
		// Clamps an out-of-range page index to the first page, e.g. index 2 with one cart item
		// becomes 0; items must already be filled by getCartItems.
		if (this.currentIndex >= cartItems.size()) {
			setCurrentIndex(0);
		}

		// One page per cart item, each showing that item's image URL.
		ArrayList imgUrls = new ArrayList<>();
		for (int index = 0; index < cartItems.size(); index++) {
			imgUrls.add(((MDCart.MDCartItem) cartItems.get(index)).imageUrl);
		}

		MDBaseUpsellFragment.ImagePagerAdapter adapter = new MDBaseUpsellFragment.ImagePagerAdapter(imgUrls);
		viewPager.setAdapter(adapter);
		viewPager.setCurrentItem(currentIndex);
		viewPager.setBackgroundColor(0xFF0000);
		viewPager.setBackgroundResource(R.drawable.empty);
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

		// Quantity is re-enabled only while no order is placed; purchase stays disabled until a
		// cart item exists.
		if (!orderPlaced) {
			quantityText.setEnabled(true);
			purchaseButton.setEnabled(cartItem != null);
		}

		refreshQuantity();

		// A cart switch seen while away is applied here: the selected SKU goes into the new cart
		// item, and clearing the flag keeps this to one commit.
		if (pendingCartUpdate) {
			commitSelectedSku();
			pendingCartUpdate = false;
		}

		stopOnResumeTrace();
	}

	@Override
	public final void onViewCreated(View view, Bundle savedInstanceState) {
		startOnViewCreatedTrace(savedInstanceState);
		super.onViewCreated(view, savedInstanceState);
		stopOnViewCreatedTrace();
	}

	@Override
	public final void onLayoutResized() {
		super.onLayoutResized();
		// Reloading the banner also rebuilds the pager for JSON or empty banner URLs; an open size
		// chart dialog is laid out again for the new size.
		loadBanner();
		DeviceExtUtil.limitContentWidth(bannerLayout, getActivity(), true);
		DeviceExtUtil.limitContentWidth(controlsLayout, getActivity(), true);

		if (sizeChartDialog != null && sizeChartDialog.isShowing()){
			sizeChartDialog.relayout();
		}
	}

	/**
	 * Sizes the template box to fit the container, shows the SKU's shirt background and places the
	 * photo slot inside it. Available space is the measured size minus two margins and two
	 * paddings. The box is the scaled template plus both paddings: a 300x400 template at scale 2
	 * with padding 5 gives a 610x810 box. Without a cart item it shows an add-photo placeholder
	 * and stops; otherwise displayPhoto fills slot 0.
	 */
	@Override
	public final void bindPhotoFrame(ViewGroup container, PhotoFrameTemplate template, int margin, int padding,
			int index, DisplayPhotoParams params) {
		if (container != null) {
			ViewGroup sizeBox = (ViewGroup) container.findViewById(R.id.select_size_box);
			ProgressBar loading = (ProgressBar) container.findViewById(R.id.loading);
			FrameLayout backgroundFrame = (FrameLayout) sizeBox.findViewById(R.id.temp_bg_frame);
			int measuredWidth = container.getMeasuredWidth();
			int doubleMargin = margin * 2;
			int doublePadding = padding * 2;
			int availableHeight = container.getMeasuredHeight() - doubleMargin - doublePadding;
			float templateWidth = template.width;
			float templateHeight = template.height;
			float scale = ViewUtil.getScaleForFitCenter(measuredWidth - doubleMargin - doublePadding, availableHeight,
					(int) templateWidth, (int) templateHeight);
			float scaledWidth = templateWidth * scale;
			float scaledHeight = templateHeight * scale;

			// drop the previous photo view from the background frame
			for (int childIndex = 0; childIndex < backgroundFrame.getChildCount(); childIndex++) {
				// Removes the first CustomPhotoView left by an earlier bind, so rebinding does not
				// leave two photo views in the frame.
				View child = backgroundFrame.getChildAt(childIndex);
				if (child.getClass().equals(CustomPhotoView.class)) {
					backgroundFrame.removeView(child);
					break;
				}
			}

			FrameLayout.LayoutParams boxParams = (FrameLayout.LayoutParams) sizeBox.getLayoutParams();
			boxParams.width = (int) (scaledWidth + doublePadding);
			boxParams.height = (int) (scaledHeight + doublePadding);
			sizeBox.setLayoutParams(boxParams);

			ImageView shirtBackground = (ImageView) container.findViewById(R.id.select_size_tshirt_bg);
			// The box stays hidden behind the spinner until the background bitmap is shown.
			sizeBox.setVisibility(View.GONE);
			loading.setVisibility(View.VISIBLE);
			// The placeholder and photo code fill index 0.
			ensurePhotoSlot(index);

			String backgroundUrl = this.selectedSku.backgroundUrl;
			// True only when a different background was shown before, e.g. after picking another
			// color; the first bind gives false. It is passed on to displayPhoto.
			boolean backgroundChanged = shirtBackground.getTag() != null
					&& !TextUtils.equals((String) shirtBackground.getTag(), backgroundUrl);
			shirtBackground.setTag(backgroundUrl);
			shirtBackground.setImageBitmap(null);
			// Created on the first bind with room for one background per skuMap entry, or 3 when
			// the map is empty.
			if (bitmapCache == null) {
				bitmapCache = new LruCache<>(skuMap.size() <= 0 ? 3 : skuMap.size());
			}
			// A miss loads the background at 1500x500 into a throwaway ImageView, and the callback
			// gets the real background view, box and spinner; a hit shows the box at once.
			if (bitmapCache.get(backgroundUrl) == null) {
				MDResourceHelper.getInstance().loadImage(backgroundUrl, new FPImageSize(1500, 500),
						new ImageView(getActivity()), -1,
						new androidx.credentials.playservices.MultiCallback(this, shirtBackground, sizeBox, loading, 10));
			} else {
				sizeBox.setVisibility(View.VISIBLE);
				loading.setVisibility(View.GONE);
				shirtBackground.setImageBitmap((Bitmap) bitmapCache.get(backgroundUrl));
			}
			shirtBackground.setScaleType(ImageView.ScaleType.CENTER_CROP);

			FrameLayout.LayoutParams photoParams = new FrameLayout.LayoutParams(
					(int) (template.photoRect.width() * scale + 0.0F),
					(int) (template.photoRect.height() * scale + 0.0F));
			RectF photoRect = template.photoRect;
			// The photo slot is the template's photoRect scaled into box coordinates: left 20 and
			// top 30 at scale 2 give margins 40 and 60.
			photoParams.leftMargin = (int) (photoRect.left * scale - 0.0F);
			photoParams.topMargin = (int) (photoRect.top * scale - 0.0F);
			photoParams.gravity = Gravity.TOP | Gravity.LEFT;
			backgroundFrame.setVisibility(View.GONE);

			ImageTouchView addImageView = (ImageTouchView) container.findViewById(R.id.select_size_tshirt_add_image);
			addImageView.setVisibility(View.VISIBLE);
			addImageBoxes[index] = (LinearLayout) addImageView.getParent();
			addImageBoxes[index].setVisibility(View.VISIBLE);
			addImageBoxes[index].setLayoutParams(photoParams);
			// With a cart item the slot is disabled, and displayPhoto fills it below.
			if (cartItem != null) {
				addImageBoxes[index].setEnabled(false);
				addImageBoxes[index].findViewById(R.id.select_size_tshirt_add_image).setEnabled(false);
			} else {
				addImageBoxes[index].setEnabled(true);
				addImageBoxes[index].findViewById(R.id.select_size_tshirt_add_image).setEnabled(true);
			}

			if (index == 0) {
				if (cartItem == null) {
					// no cart item yet: show the "add photo" placeholder
					LinearLayout parent = (LinearLayout) addImageView.getParent();
					// Placeholder: a transparent slot with the add-photo image and an
					// AddImageClickListener; returning skips displayPhoto because there is no
					// photo yet.
					parent.setBackgroundColor(Color.TRANSPARENT);
					addImageView.setImageResource(R.drawable.pcu_add_photo_tshirt);
					parent.findViewById(R.id.txt_add_image).setVisibility(View.INVISIBLE);
					((TextView) parent.findViewById(R.id.txt_add_image)).setText("");
					LinearLayout.LayoutParams imageParams = (LinearLayout.LayoutParams) addImageView.getLayoutParams();
					imageParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
					imageParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
					addImageView.setLayoutParams(imageParams);
					addImageBoxes[0].setEnabled(true);
					addImageBoxes[0].setOnClickListener(new AddImageClickListener(this, container, addImageView,
							photoParams, 9));
					container.findViewById(R.id.txt_add_image).setVisibility(View.VISIBLE);
					return;
				}
				showCartPhoto(container, addImageView, (ProgressBar) container.findViewById(R.id.loading2), photoParams,
						false, backgroundChanged, params);
			}
		}
	}

	/**
	 * Checks the first color whose name starts selectedSku's color|size key, e.g. "Red" for
	 * "Red|M". With no selectedSku the first color is checked, and with no match the checked color
	 * stays as it was.
	 */
	public final void selectColorFromSku() {
		if (selectedSku == null) {
			colorLayout.setChecked(0);
			return;
		}
		List<ItemInfo> colorList = MDProductUtil.getColorItemList(selectedSize,skuMap);
		for (int i = 0; i < colorList.size(); ++i) {
			ItemInfo foamColor = colorList.get(i);
			if (selectedSku.colorSize.startsWith(foamColor.color)) {
				colorLayout.setChecked(i);
				return;
			}
		}
	}

	/**
	 *  Add selected sku to order cart and update order buttons state
	 */
	public final void commitSelectedSku() {
		// The cart item may not exist yet or may have been swapped, so the manager's current one
		// is used.
		if (cartItem == null){
			cartItem = MDUpsellManager.getInstance().getUpsellCartItem();
		}

		//Get selected color and size.
		String colorSize = colorLayout.getCheckedItem().color + "|" + selectedSize;

		// Get corresponding sku, then add it to order cart

		MDProductFactory.MDSKUInfo selectedSku = this.selectedSku;
		// Finds the SKU for the checked color and selected size; if none matches, selectedSku is
		// added instead.
		for (MDProductFactory.MDSKUInfo skuInfo : this.skuList){
			if(colorSize.equals(skuInfo.colorSize)){
				selectedSku = skuInfo;
				break;
			}
		}
		if (selectedSku != null) {
			cartItem.addSku(selectedSku.skuId);
		}

		//update cart buttons
		orderPlaced = false;
		updateControlsEnabled();
		updateOrderState();

		// Clears the registration made by addToCart, so later cart switches no longer reach this
		// page.
		MDUpsellManager.getInstance().addRemoveListener = null;
	}


	/**
	 * addImageBoxes is null until the template is bound, so slot access is guarded and a failure
	 * is only logged.
	 */
	public final void updateControlsEnabled() {
		if (!orderPlaced) {
			purchaseButton.setEnabled(true);
			sizeText.setEnabled(true);
			quantityText.setEnabled(true);
			try {
				addImageBoxes[0].setEnabled(true);
			} catch (Exception e) {
				LoggerUtil.logException("exception:", e);
			}
			colorLayout.setEnable(true);
		} else {
			purchaseButton.setEnabled(false);
			sizeText.setEnabled(false);
			quantityText.setEnabled(false);
			try {
				addImageBoxes[0].setEnabled(false);
			} catch (Exception e) {
				LoggerUtil.logException("exception:", e);
			}
			colorLayout.setEnable(false);
		}
	}

	public final String getSizeLabel() {
		return FPLocalize.getString(R.string.strSize) + ": " + selectedSize;
	}

	public final int getMinimumResolution() {
		// A SKU resolution above zero overrides the default of 120; no SKU, zero or a negative
		// value gives 120.
		if (selectedSku != null) {
			int resolution = selectedSku.resolution;
			if (resolution > 0) {
				return resolution;
			}
		}
		return 120;
	}

	/**
	 * Deeplink flow matches the argument against SKU ids ignoring case; otherwise the first SKU
	 * flagged isDefault wins and the argument is ignored.
	 */
	public final void selectSkuBySize(String defaultSize) {
		if (isDeeplinkFlow()){
			for (MDProductFactory.MDSKUInfo sku : skuList) {
				if (defaultSize.equalsIgnoreCase(sku.skuId)) {
					selectedSku = sku;
					break;
				}
			}
		}else{
			for (MDProductFactory.MDSKUInfo sku : skuList) {
				if (sku.isDefault) {
					selectedSku = sku;
					break;
				}
			}
		}

		// If still unset, every skuMap key whose second token is "0" assigns the first SKU of its
		// list; the loop does not stop, so the last such key wins, and a key with fewer than two
		// tokens throws.
		if (selectedSku == null){
			Iterator iterator = skuMap.keySet().iterator();
			for (int i = 0; i < skuMap.keySet().size(); i++  ){
				String colorKey = iterator.next().toString();

				// StringTokenizer treats each '+' as a delimiter, so "A++0" gives tokens "A" and
				// "0".
				StringTokenizer sTokenizer = new StringTokenizer(colorKey, "++");
				sTokenizer.nextToken();

				String code = sTokenizer.nextToken();
				if (code != null && code.equals("0")) {
					// fall back to the first SKU of the entry whose code is "0"
					selectedSku = (MDProductFactory.MDSKUInfo) ((ArrayList) skuMap.get(colorKey)).get(0);
				}
			}
		}
	}


	/**
	 * Rebinds the current page with a template built from selectedSku and the photo already in its
	 * image view, after refreshing the size label. The drawable must be a BitmapDrawable. Nothing
	 * happens when the page, drawable or bitmap is missing.
	 */
	public final void refreshPhotoTemplate(DisplayPhotoParams params) {
		ViewGroup tempContainer = (ViewGroup) viewPager.findViewWithTag("select_size_image_container" + currentIndex);
		if (tempContainer != null) {
			ImageView touchView = (ImageView) tempContainer.findViewById(R.id.select_size_tshirt_add_image);
			Drawable drawable = touchView.getDrawable();
			if (drawable != null) {
				Bitmap photoBitmap = ((BitmapDrawable)drawable).getBitmap();

				if (photoBitmap != null) {
					selectedSize = MDProductUtil.getSizeFromSKU(selectedSku);
					sizeText.setText(getSizeLabel());
					PhotoFrameTemplate photoFrameTemplate = createTemplate(photoBitmap);
					bindPhotoFrame(tempContainer, photoFrameTemplate, horizontalPadding, verticalPadding, viewPager.getCurrentItem(), params);
				}
			}
		}
	}

	public final void updateOrderState() {
		// Sums the quantities of every SKU of this product in the cart item, e.g. 2 + 1 gives 3,
		// and reports whether any are ordered; cartItem must be non-null.
		int orderNum = 0;

		for (MDProductFactory.MDSKUInfo sku : skuList){
			orderNum +=cartItem.getSkuQuantity(sku.skuId);
		}

		if (orderNum > 0) {
			bottomMarginSpace.setVisibility(View.GONE);
			upsellListener.onPurchaseStateChanged(true);
		} else {

			noThanksText.setText(R.string.TXT_NO_THANKS);

			bottomMarginSpace.setVisibility(View.GONE);
			upsellListener.onPurchaseStateChanged(false);

		}

		// Deeplink flow hides no-thanks and shows the bottom spacer whatever the branches above
		// set.
		if (isDeeplinkFlow()){
			noThanksText.setVisibility(View.GONE);
			bottomMarginSpace.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public final void onImageAdded(MDProductFactory.MDSKUInfo sku, Bitmap photoBitmap, ViewGroup container, ViewGroup.LayoutParams params, ImageTouchView imageTouchView, boolean isDisplayTemplate, DisplayPhotoParams displayPhotoParams) {
		// forceRefresh rebuilds the editor even when the view already belongs to this cart item.
		boolean refreshRequested = displayPhotoParams != null && displayPhotoParams.forceRefresh;

		if (isDisplayTemplate != true) {
			// Once an editor is attached the view is tagged with the cart item id, so a repeat
			// bind only re-enables it; cartItem must be non-null on this path.
			if ((imageTouchView.getTag() != null) && imageTouchView.getTag().equals(cartItem.id) && !refreshRequested)
			{
				//use existing photo meta
				imageTouchView.setEnabled(true);
				return;

			} else {
				// Print size comes from the SKU's width and height strings, which must parse as
				// floats; the area argument is their product, e.g. 10 x 12 gives 120.
				float width = Float.parseFloat(sku.width);
				float height = Float.parseFloat(sku.height);

				BaseSizeTypesHelper.SizeTypeDescription descr = BaseSizeTypesHelper.createSizeDescription("TshirtSize",(int)(width*height), Math.round(Float.parseFloat(sku.width)), Math.round(Float.parseFloat(sku.height)), Float.parseFloat(sku.width),Float.parseFloat(sku.height), 105);

				// The editor gets the print size, the slot's layout size and the photo's pixel
				// size.
				MDPhotoEditHelper photoEditHelper = cartItem.createPhotoEditHelper(descr.name,
						new SizeF(descr.widthInches, descr.heightInches),
						new SizeF(params.width,params.height),
						new PhotoEditHelperBase.BitmapObject(photoBitmap.getWidth(), photoBitmap.getHeight(), 4));

				if (cartItem != null) {
					// A crop saved in the cart item for selectedSku takes precedence, then the meta
					// passed in displayPhotoParams; with neither, the editor keeps its initial
					// state.
					PhotoEditHelperBase.ImageMeta imageMeta = cartItem.getImageMeta(selectedSku.skuId);
					if (imageMeta != null) {
						photoEditHelper.setImageMeta(imageMeta);
						photoEditHelper.applyImageMeta();
					} else if(displayPhotoParams != null){
						PhotoEditHelperBase.ImageMeta meta = displayPhotoParams.imageMeta;
						if (meta != null){
							photoEditHelper.setImageMeta(meta);
							photoEditHelper.applyImageMeta();
						}
					}
				}

				bindPhotoEditHelper(imageTouchView, photoEditHelper,container, params);

				// Marks the view as bound to this cart item for the reuse check above.
				imageTouchView.setTag(cartItem.id);
			}
		} else {

			// Template mode rebuilds the page from the current photo instead of creating an
			// editor.
			refreshPhotoTemplate(null);
		}

		View tempContainer = container.findViewById(R.id.select_size_box);
		MDBaseUpsellFragment.showFrameBox(tempContainer, imageTouchView);
	}

	/**
	 * Copies the cart item's quantity for selectedSku into the quantity text and removes that SKU
	 * from the cart item; a zero count leaves both as they are. selectedSku must be non-null when a
	 * cart item exists.
	 */
	public final void refreshQuantity(){
		if (cartItem != null){
			int count = cartItem.getSkuQuantity(selectedSku.skuId);
			if (count > 0){
				quantityText.setText(String.valueOf(count));
				if (!orderPlaced) {
					cartItem.removeSku(selectedSku.skuId);
				}
			}
		}
	}

	/**
	 * Uses the product's size chart URL, or the overlay URL from resources when it is empty; the
	 * product value must not be null.
	 */
	public final String getSizeChartUrl() {
		String result = MDUpsellManager.getInstance().getCurrentProductInfo().sizeChartUrl;
		if (result.isEmpty()) {
			result = UrlUtils.getOverlayUrl(getString(R.string.URL_Size_Chart_New));
		}
		return result;
	}

	/**
	 * Stores the chosen SKU, the typed quantity and the photo's mask helper in the cart item, then
	 * locks the controls. It registers this page as the manager's listener, so a cart switch leads
	 * to commitSelectedSku on resume. The quantity text must parse as an integer or this throws.
	 * Always returns true; with quantity 0 nothing is stored, but the order state is still
	 * updated.
	 */
	@Override
	public final boolean addToCart() {
		//Get selected color and size.
		String colorSize = colorLayout.getCheckedItem().color + "|" + selectedSize;

		// Get corresponding sku, then add it to order cart

		MDProductFactory.MDSKUInfo selectedSku = this.selectedSku;
		for (MDProductFactory.MDSKUInfo skuInfo : this.skuList){
			if(colorSize.equals(skuInfo.colorSize)){
				selectedSku = skuInfo;
				break;
			}
		}
		int num = Integer.parseInt(quantityText.getText().toString());
		if (num > 0) {
			ImageTouchView view = (ImageTouchView) addImageBoxes[0].findViewById(R.id.select_size_tshirt_add_image);
			cartItem.addSku(selectedSku.skuId, num, view.getMaskHelper());

			orderPlaced = true;
			updateControlsEnabled();
		}

		updateOrderState();
		MDUpsellManager.getInstance().addRemoveListener = this;

		return true;
	}


	/**
	 * Returns the crop data of the photo in slot 0, or null when no slot or view exists or reading
	 * it throws.
	 */
	public final PhotoEditHelperBase.ImageMeta getImageMeta(){

		try {
			if (addImageBoxes != null && addImageBoxes.length != 0){
				ImageTouchView view = (ImageTouchView) addImageBoxes[0].findViewById(R.id.select_size_tshirt_add_image);
				if (view != null){
					return view.getMaskHelper().imageMeta;
				}
			}

		}catch (Exception e){
		}
		return null;
	}

	public final void onAddListChanged(boolean append) {

	}

	/**
	 * Defers the SKU commit to onResume and adopts the manager's new cart item when there is one.
	 */
	@Override
	public final void onCartChanged() {
		pendingCartUpdate = true;
		if (MDUpsellManager.getInstance().getUpsellCartItem() != null){
			cartItem = MDUpsellManager.getInstance().getUpsellCartItem();
		}

	}
}
