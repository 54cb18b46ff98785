/*
 * Static helpers that activities share for options-menu work and common screen launches.
 * CommangMenuOperation acts on the common menu item ids and returns true when it recognised the
 * item, so a caller can fall back to its own handling on false. All three CommonMenuCreation
 * overloads end in the four-argument one, which adds a single action item with the id
 * R.id.navigate_next. Launching the web view and sign-in screens ends with a slide-in-from-right
 * transition.
 */
package com.alnoro.jallator;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.alnoro.jallator.tools.MyLog;
import com.alnoro.jallator.workflow.pages.home.WebViewActivity;
import com.alnoro.jallator.workflow.pages.login.SignInActivity;
import com.alnoro.wrenda.commonlibrary.base.IBackPressable;
import com.alnoro.wrenda.commonlibrary.tools.LoggerUtil;
import com.zalrolix.exp.ActivityUtils;
import com.zalrolix.photoart.R;
import com.zalrolix.wrenda.tools.ADAKt;

public class CommonOperationManager
{
    /**
     * Returns the last PurpleRainApp instance as a Context; the deep-link activity uses it to
     * build its home intent.
     */
    public static Context getCurrentContext()
    {
        PurpleRainApp app = PurpleRainApp.getLastInstance();

        return app;
    }

    public static boolean CommangMenuOperation(Context context, Activity activity, int retCode, MenuItem item)
    {
        MenuItem homeItem = item;
        // home button clicked
        if(homeItem.getItemId() == android.R.id.home) {

            if(activity instanceof IBackPressable) {
                ((IBackPressable)activity).onBackPressedV2();
            }
        }
        else if (homeItem.getItemId() == R.id.first_launch_CreateAccount_menu)
        {
            MyLog.log("create account from " + activity.toString());
            createAccount(context, activity);
        }
        else if (homeItem.getItemId() == R.id.first_launch_Login_menu)
        {
            MyLog.log("login from " + activity.toString());
            signWithEmail(context, activity);
        }
		else if (homeItem.getItemId() == R.id.Invite_Earn)
		{
			// The invite item is only logged, but it still counts as handled.
			MyLog.log("invite & Earn from" + activity.toString());
		}
        else
        {
            // Any other id returns false, leaving the item to the caller.
            return false;
        }

        return true;
    }

    @SuppressLint("InlinedApi")
    public static MenuItem CommonMenuCreation(Menu menu, boolean needNextIcon)
    {
        // With needNextIcon the item's title is the navigate_next string; without it the title is
        // empty. Neither path sets an icon, because both pass -1.
        if(needNextIcon) {
        return CommonMenuCreation(menu, R.string.navigate_next, -1);
        }
        return CommonMenuCreation(menu, -1, -1);
    }

    public static MenuItem CommonMenuCreation(Menu menu, int textId, int iconRes)
    {
		return CommonMenuCreation(menu, textId, iconRes, MenuItem.SHOW_AS_ACTION_IF_ROOM);
    }

	public static MenuItem CommonMenuCreation(Menu menu, int textId, int iconRes, int ShowAsAction)
	{
		MenuItem itemNext = null;
		try {
			// A textId of 0 or below means no title resource, so the item is added with an empty
			// title. An iconRes of -1 means no icon.
			if (textId > 0) {
				itemNext = menu.add(Menu.NONE, R.id.navigate_next, 0, textId);
				if (itemNext != null) {
					if (iconRes != -1) {
						itemNext.setIcon(iconRes);
					}
					itemNext.setShowAsAction(ShowAsAction);
				}
			} else {

				itemNext = menu.add(Menu.NONE, R.id.navigate_next, 0, "");
				if (itemNext != null) {
					if (iconRes != -1) {
						itemNext.setIcon(iconRes);
					}
					itemNext.setShowAsAction(ShowAsAction);
				}
			}
			// The content description comes from the title actually set on the item, whichever
			// branch set it.
			if (itemNext != null) {
				String title = itemNext.getTitle().toString();
				itemNext.setContentDescription(ADAKt.addButtonForContentDescription(title));
			}
			return itemNext;
		} catch (Exception e) {
			LoggerUtil.logException(e);

			return itemNext;
		}
	}

	public static void StartCommonWebViewActivity(Activity activity, String WebViewData, String title)
	{
		Intent intent = new Intent(activity, WebViewActivity.class);
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		Bundle bundle = new Bundle();
		// The content and title go under the WebData and Title keys, with DoneActionBar always
		// false.
		bundle.putString("WebData", WebViewData);
		bundle.putString("Title", title);
        bundle.putBoolean("DoneActionBar", false);
		intent.putExtras(bundle);
		activity.startActivity(intent);

		ActivityUtils.overrideTransitionOpen(activity, R.anim.slide_in_right, R.anim.no_animation);
	}

    public static void createAccount(Context context, Activity activity)
    {
        try {
            // Creating an account opens the sign-in screen through startSignIn with 0; failures
            // are only logged.
            SignInActivity.startSignIn(0, activity);
        }
        catch(Exception e) {
            LoggerUtil.logException(e);
        }
    }

	public static void signWithEmail(Context context, Activity activity)
    {
        try {
            Bundle bundle = new Bundle();
            // The sign-in screen is opened with SelectPage 1 and IsShowNextButton false. The
            // intent is started from context, while the transition is applied to activity.
            bundle.putInt("SelectPage", 1);
            bundle.putBoolean("IsShowNextButton", false);

            Intent intent = new Intent(context, SignInActivity.class);
            intent.putExtras(bundle);
            intent.addCategory(Intent.CATEGORY_DEFAULT);

            context.startActivity(intent);

            ActivityUtils.overrideTransitionOpen(activity, R.anim.slide_in_right, R.anim.no_animation);
        }
        catch(Exception e) {
            LoggerUtil.logException(e);
        }
	}

}
