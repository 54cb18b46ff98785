/*
 * Keeps a process-wide list of up to four slides, built from JSON chosen by device form factor,
 * and notifies registered observers when that list changes. At class load, and again on reset, it
 * reads the JSON saved under a locale-prefixed key, or the bundled raw resource if none is saved,
 * and parses it with parseSlides. update replaces the list from new JSON, saves that JSON under
 * the same key and calls each live observer. Observers sit behind soft references in one static
 * list that register, unregister and update all walk.
 */
package com.alnoro.jallator.info;

import android.graphics.Typeface;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.annotation.RawRes;

import com.google.gson.Gson;
import com.alnoro.jallator.PurpleRainApp;
import com.alnoro.jallator.tools.PersistData;
import com.alnoro.wrenda.commonlibrary.data.AppInfo;
import com.alnoro.wrenda.commonlibrary.data.Localize;
import com.alnoro.wrenda.commonlibrary.tools.LoggerUtil;
import com.alnoro.wrenda.commonlibrary.tools.device.DeviceUtil;
import com.zalrolix.photoart.R;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * slide text information
 *
 */
public class FPASliderText {
	// slide text device specific screen width
	private static final float screen_pad_width = 1536.0f;
	/**
	 * Design widths that getMargin_top divides by: a margin authored against the tablet, default
	 * phone (this value) or PHONE_1x2 width is rescaled to the real screen width.
	 */
	private static final float screen_normal_width = 1242.0f;
	private static final float screen_s8_width = 1440.0f;
	/**
	 * Receives the whole new list after update has parsed and saved fresh JSON; every observer
	 * gets the same list instance.
	 */
	public interface SlideUpdateObserver {
		void slideUpdated(List<Slide> slides);	
	}
	/**
	 * Soft references mean this list does not keep observers alive; entries whose referent was
	 * cleared stay in the list and are skipped on each pass.
	 */
	private static ArrayList<SoftReference<FPASliderText.SlideUpdateObserver>> slideObserver = new ArrayList<SoftReference<FPASliderText.SlideUpdateObserver>>();
	/**
	 * Null until a load succeeds, and null again after removeSavedSlides, so callers of
	 * getSlideList must handle null.
	 */
	private static List<Slide> slideList;


	/**
	 * Adds the observer only if no live entry is equal to it, so registering the same object twice
	 * keeps one entry.
	 */
	public static void RegisterSlideUpdate(SlideUpdateObserver watcher) {
		Iterator<SoftReference<SlideUpdateObserver>> it = slideObserver.iterator();
		while (it.hasNext()) {
			SoftReference<SlideUpdateObserver> softWatcher = it.next();
			if (softWatcher != null) {
				SlideUpdateObserver sonViewWatcher = softWatcher.get();
				if (sonViewWatcher != null) {
					if (sonViewWatcher.equals(watcher)) {
						return;
					}
				}
			}
		}
		slideObserver.add(new SoftReference<SlideUpdateObserver>(watcher));
	}

	/**
	 * Returns the first non-empty sub_header2 link in list order: if side1 has none and side2 has
	 * one, side2's wins. Null for a null or empty list or when no slide has a link, and an
	 * exception on one slide just moves on to the next.
	 */
	@Nullable
	public static String getInfoLink() {
		if (slideList != null && !slideList.isEmpty()) {
			for (int j = 0; j < slideList.size(); j++) {
				Slide slide = slideList.get(j);
				try {
					String link = slide != null && slide.getSub_header2() != null? slide.getSub_header2().getLink() :null;
					if (!TextUtils.isEmpty(link)) {
						return link;
					}
				} catch (Exception e) {
				}
			}
		}
		return null;
	}

	/**
	 * Registers first so the caller hears later updates, then returns the current list, which may
	 * be null.
	 */
	public static List<Slide> getSlideList(SlideUpdateObserver watcher) {
		RegisterSlideUpdate(watcher);
		return slideList;
	}

	public static int getSlideListSize() {
		return slideList.size();
	}

	/**
	 * parse slide json data to slides list
	 */
	private static List<Slide> parseSlides(JSONObject jsonObject) throws JSONException {
		// Tablets read android_tablet, PHONE_1x2 reads android_s8 and all other types read
		// android_phone; a missing key makes getJSONObject throw JSONException, which the callers
		// catch.
		JSONObject deviceJson;
		switch (DeviceUtil.getDeviceType(PurpleRainApp.getLastInstance())) {
            case PAD_3x4:
                deviceJson = jsonObject.getJSONObject("android_tablet");
				break;
            case PHONE_1x2:
                deviceJson = jsonObject.getJSONObject("android_s8");
				break;
			case DEFAULT:
			default:
                deviceJson = jsonObject.getJSONObject("android_phone");
				break;
		}
		// Slides are appended in the fixed order side1 to side4 and missing keys are skipped, so
		// JSON holding side1 and side3 gives a two-element list.
		List<Slide> list = new ArrayList<Slide>();
		if (deviceJson.has("side1")) {
			Slide slide = Slide.convertFromJson(deviceJson.getJSONObject("side1"));
			list.add(slide);
		}
		if (deviceJson.has("side2")) {
			Slide slide =  Slide.convertFromJson(deviceJson.getJSONObject("side2"));
			list.add(slide);
		}
		if (deviceJson.has("side3")) {
			Slide slide =  Slide.convertFromJson(deviceJson.getJSONObject("side3"));
			list.add(slide);
		}
		if (deviceJson.has("side4")) {
			Slide slide =  Slide.convertFromJson(deviceJson.getJSONObject("side4"));
			list.add(slide);
		}
		return list;
	}

    /**
     * read string from raw resource
     */
    public static String readLineOneStringFromRaw(@RawRes int resourceId) {
        // Lines are joined with their line breaks dropped; the reader is closed by
        // try-with-resources, and any failure is logged and gives null.
        try (BufferedReader reader = new BufferedReader(
                    new InputStreamReader(PurpleRainApp.getLastInstance().getResources().openRawResource(resourceId)))) {
            String line;
            StringBuilder str = new StringBuilder();
            while ((line = reader.readLine()) != null) {
                str.append(line);
            }
            return str.toString();
        } catch (Exception e) {
            LoggerUtil.logException("exception:", e);
        }
        return null;
    }

	/**
	 * Removes only the current locale's saved copy and reloads nothing, so getSlideList returns
	 * null until reset or update runs.
	 */
	public static void removeSavedSlides() {
        PersistData.instance().remove(Localize.getLocaleString() + SLIDE_TEXT_LIST);
		slideList = null;
	}

	/**
	 * On any failure the previous list is kept and the exception is only logged.
	 */
	public static void reset() {
		try {
			PersistData storge = PersistData.instance();
			String key = Localize.getLocaleString() + SLIDE_TEXT_LIST;
			int bannerId = getDefaultBannerId();
			String bannerString = readLineOneStringFromRaw(bannerId);
			// The resource text is just the fallback, so saved JSON always wins; if both are
			// missing, the null string makes the JSONObject constructor throw into the catch.
			String savedBannerData = storge.prefs.getString(key, bannerString);
			JSONObject obj = new JSONObject(savedBannerData);
			slideList = parseSlides(obj);
		} catch (Exception e) {
			LoggerUtil.logException("exception:", e);
		}
	}

	public static final String SLIDE_TEXT_LIST = "slide_text_list";
    /**
     * update default slides when initialize
     */
    static {
		try {
			PersistData storge = PersistData.instance();
			String key = Localize.getLocaleString() + SLIDE_TEXT_LIST;
			int bannerId = getDefaultBannerId();
			String bannerString = readLineOneStringFromRaw(bannerId);
			String savedBannerData = storge.prefs.getString(key, bannerString);
			JSONObject obj = new JSONObject(savedBannerData);
			slideList = parseSlides(obj);
		} catch (Exception e) {
			LoggerUtil.logException("exception:", e);
		}
    }

	private static int getDefaultBannerId() {
		return R.raw.default_slides;
	}

	public static void unRegisterSlideUpdate(SlideUpdateObserver watcher) {
		Iterator<SoftReference<SlideUpdateObserver>> it = slideObserver.iterator();
		while (it.hasNext()) {
			SoftReference<SlideUpdateObserver> softWatcher = it.next();
			if (softWatcher != null) {
				SlideUpdateObserver sonViewWatcher = softWatcher.get();
				if (sonViewWatcher != null) {
					if (sonViewWatcher.equals(watcher)) {
						slideObserver.remove(softWatcher);
						return;
					}
				}
			}
		}
	}

	/**
	 * update slide json
	 */
	public static void update(JSONObject object) {
		if (object != null) {
			try {
				slideList = parseSlides(object);
				PersistData storge = PersistData.instance();
				String key = Localize.getLocaleString() + SLIDE_TEXT_LIST;
				storge.putString(key, object.toString());
				Iterator<SoftReference<SlideUpdateObserver>> it = slideObserver.iterator();
				while (it.hasNext()) {
					SoftReference<SlideUpdateObserver> softWatcher = it.next();
					if (softWatcher != null) {
						SlideUpdateObserver sonViewWatcher = softWatcher.get();
						if (sonViewWatcher != null) {
							sonViewWatcher.slideUpdated(slideList);
						}
					}
				}
			} catch (JSONException e) {
				LoggerUtil.logException("exception:", e);
			}
		}
	}

	/**
	 * a class for slide data
	 */
	public static class Slide {
		/**
		 * public constructor
		 */
		public Slide() {

		}
		/**
		 * var image
		 */
		private String image;//image attribute
		/**
		 * var header
		 */
		private TextAttribute header;//content attribute

		private TextAttribute sub_header;//content attribute
		private TextAttribute sub_header2;//content attribute

		/**
		 * a class contains textview data
		 */
		public static class TextAttribute {
			/**
			 * public setter
			 */
			public void setFont(String font) {
				this.font = font;
			}
			/**
			 * public getter
			 */
			public Typeface getFont() {
				return FPABannerBase.PTBannerFonts.getBannerFont(font);
			}
			/**
			 * public setter
			 */
			public void setLine_height(String line_height) {
				this.line_height = line_height;
			}
			/**
			 * public getter
			 */
			public int getLine_height() {
				int height = getInteger(line_height);
				return height == -1 ? 0 : height;
			}
			/**
			 * public setter
			 */
			public void setContent(String content) {
				this.content = content;
			}
			/**
			* public getter
			*/
			public String getContent() {
				return content;
			}
			/**
			* public setter
			*/
			public void setHex(String hex) {
				this.color = hex;
			}
			/**
			 * public getter
			 */
			public String getHex() {
				return color;
			}
			/**
			 * public setter
			 */
			public void setInfo_button_x(float x) {
				this.info_button_x = x;
			}
			/**
			 * public getter
			 */
			public float getInfo_button_x() {
				return info_button_x;
			}
			/**
			 * public setter
			 */
			public void setInfo_button_y(float y) {
				this.info_button_y = y;
			}
			/**
			* public getter
			 */
			public float getInfo_button_y() {
				return info_button_y;
			}
			/**
			* public setter
			 */
			public void setSpacing(String spacing) {
			    this.spacing = spacing;
			}
			/**
			* public getter
			 */
			public int getSpacing() {
			    int spacing = getInteger(this.spacing);
			    return spacing == -1 ? 0 : spacing;
			}
			/**
			 * var link, url
			 */
			private String link;
			/**
			 * public setter
			 */
			public void setLink(String link) {
				this.link = link;
			}
			/**
			 * public getter
			 */
			public String getLink() {
				return link;
			}
			/**
			* public setter
			*/
			public void setMargin_top(String margin_top) {
				this.top_margin = margin_top;
			}

            /**
             * public getter
             * real top margin are designed top margin * device_screen_width/design_screen_width
             */
            public int getMargin_top() {
                // Example on a default phone 1080 px wide with top_margin "100": 1080*100 =
                // 108000, divided by 1242.0 gives 86.96, truncated to 86.
                int top_margin = getInteger(this.top_margin);
                if (top_margin == -1) {
                    //default
                    return 0;
                }
                int realMargin;
                int deviceWidth = DeviceUtil.getScreenWidth(AppInfo.getThisActivity());
                switch (DeviceUtil.getDeviceType(PurpleRainApp.getLastInstance())) {
                    case PAD_3x4:
                        realMargin = (int) (deviceWidth * top_margin/screen_pad_width);
                        break;
                    case PHONE_1x2:
                        realMargin = (int) (deviceWidth * top_margin/screen_s8_width);
                        break;
                    default:
                        realMargin = (int) (deviceWidth * top_margin/screen_normal_width);
                        break;
                }
                return realMargin;
            }

			/**
			 * public setter
			 */
			public void setSize(String size) {
				this.size = size;
			}
			/**
			* public getter
			*/
			public int getSize() {
				int size = getInteger(this.size);
				return size == -1 ? 11 : size;
			}
			/**
			 * Takes the first run of digits anywhere in the string, so "12.5sp" gives 12 and "-8"
			 * gives 8. Null, empty or digit-free input gives -1, which the getters turn into their
			 * defaults (0, or 11 for size). A run of digits too long for an int makes parseInt
			 * throw.
			 */
			private int getInteger(String number) {
				if (!TextUtils.isEmpty(number)) {
					Pattern digits = Pattern.compile("\\d+");
					Matcher matcher = digits.matcher(number);
					if (matcher.find()) {
						return Integer.parseInt(matcher.group());
					}
				}
				return -1;
			}
			/**
			 * var top_margin
			 * top margin of text attribute. Setter/getter will make sure use px to return margin
			 */
			private String top_margin;

			/**
			 * var size, font size
			 */
			private String size;
			/**
			 * var font
			 */
			private String font;
			/**
			 * var spacing
			 */
			private String spacing;
			/**
			 * var hex, color
			 */
			private String color;
			/**
			 * var content, text
			 */
			private String content;
			/**
			 * var info_button_x, x coordinate of info button
			 */
			private float info_button_x;
			/**
			 * var info_button_y, y coordinate of info button
			 */
			private float info_button_y;
			/**
			 * var line_height
			 */
			private String line_height;
		}
		/**
		* public setter
		*/
		public void setHeader(TextAttribute header) {
			this.header = header;
		}
		/**
		* public getter
		 */
		public TextAttribute getHeader() {
			return header;
		}
		/**
		* public setter
		 */
		public void setImage(String image) {
			this.image = image;
		}
		/**
		* public getter
		 */
		public String getImage() {
			return image;
		}
		/**
		* public setter
		 */
		public void setSub_header(TextAttribute sub_header) {
			this.sub_header = sub_header;
		}
		/**
		* public getter
		 */
		public TextAttribute getSub_header() {
			return sub_header;
		}
		/**
		* public setter
		 */
		public void setSub_header2(TextAttribute sub_header2) {
			this.sub_header2 = sub_header2;
		}
		/**
		 * public getter
		 */
		public TextAttribute getSub_header2() {
			return sub_header2;
		}
		/**
		* public convert method to convert method from json
		 */
		public static Slide convertFromJson(JSONObject jsonObject) {
			// Default Gson matches JSON keys to field names and bypasses the setters, so keys must
			// read image, header, sub_header, sub_header2 and, inside each, color and top_margin
			// rather than hex or margin_top; unknown keys are ignored.
			return new Gson().fromJson(jsonObject.toString(), Slide.class);
		}
	}
}
