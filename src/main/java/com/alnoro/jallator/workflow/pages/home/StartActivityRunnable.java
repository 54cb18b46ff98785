/*
 * Runs one StartActivity action chosen by actionId. Most ids close the drawer and post a
 * DrawerActionRunnable 300 ms later. The others open screens directly, start the upsell or welcome
 * flows, or refresh deals and address data. The actions read and write shared activity state (the
 * drawer, fragments and pending deeplink) and some static StartActivity flags. Any id without its
 * own case, 20 included, falls to the default branch, which opens the share screen.
 */
package com.alnoro.jallator.workflow.pages.home;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.alnoro.jallator.helper.NetworkHelper;
import com.alnoro.jallator.info.Account;
import com.alnoro.jallator.info.Preference;
import com.alnoro.jallator.info.Price;
import com.alnoro.jallator.workflow.pages.account.MyProjectsFragment;
import com.alnoro.jallator.workflow.pages.home.drawer.DrawerItem;
import com.alnoro.jallator.workflow.pages.home.drawer.DrawerItemHelper;
import com.alnoro.jallator.workflow.pages.tellafriend.WDShareActivity;
import com.alnoro.jallator.workflow.pages.upsell.LoadingActivity;
import com.alnoro.jallator.workflow.pages.upsell.UpsellManager;
import com.alnoro.jallator.workflow.pages.upsell.mydeals.MyDealsHelper;
import com.alnoro.wrenda.commonlibrary.repository.TrackRepository;
import com.alnoro.wrenda.commonlibrary.tools.AmplitudeEventHelper;
import com.alnoro.wrenda.commonlibrary.tools.network.HttpHelper;
import com.zalrolix.MyDealsSDKManager;
import com.zalrolix.exp.ActivityUtils;
import com.zalrolix.fp.commonbusiness.livechat.ProductInfoWebViewActivity;
import com.zalrolix.fp.commonbusiness.web.WebPageHelper;
import com.zalrolix.photoart.R;
import com.zalrolix.screens.mydeals.upsell.MDUpsellFrom;

import app.startup.DeferredInitTask;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class StartActivityRunnable implements Runnable
{
    /**
     * Selects the branch of run(); it is not range-checked, so an unknown value opens the share
     * screen.
     */
    public final int actionId;
    public final StartActivity activity;

    public StartActivityRunnable(StartActivity activity, int actionId)
    {
        this.actionId = actionId;
        this.activity = activity;
    }

    @Override
    public final void run()
    {
    	String s;
        DrawerItem drawerItem;
    	  switch (actionId)
          {
          default:
              // from_drawer tells the share screen it was opened from the drawer, and the
              // no_animation resource is used for both the enter and the exit transition.
              Intent shareIntent = new Intent(activity, WDShareActivity.class);
              shareIntent.putExtra("from_drawer", true);
              activity.startActivity(shareIntent);
              ActivityUtils.overrideTransitionOpen(activity, R.anim.no_animation, R.anim.no_animation);
              break;

          // Most cases follow the same pattern: close the drawer, then post a DrawerActionRunnable
          // 300 ms later on the drawer view. The ids do not match one to one (0 posts 3, 1 posts
          // 5, 2 posts 13), so renumbering here means checking every DrawerActionRunnable id as
          // well.
          case 0:
              activity.drawerLayout.closeDrawers();
              activity.drawerLayout.postDelayed(new DrawerActionRunnable(activity, 3), 300L);
              break;

          case 1:
              activity.drawerLayout.closeDrawers();
              activity.drawerLayout.postDelayed(new DrawerActionRunnable(activity, 5), 300L);
              break;

          case 2:
              activity.drawerLayout.closeDrawers();

              activity.drawerLayout.postDelayed(new DrawerActionRunnable(activity, 13), 300L);
              break;

          case 3:
              activity.drawerLayout.closeDrawers();

              // The click is tracked with source drawer_list and the PCU deeplink is removed from
              // the normal workflow before the upsell screen opens.
              Map hashmap = new HashMap();

              hashmap.put("source", "drawer_list");
              TrackRepository.getInstance().trackEvent("frame2_click", hashmap, null);
              AmplitudeEventHelper.sendAmplitudeEvent("Frames.Drawer.Click");
              UpsellManager.removePCUDeeplinkFromNormalWorkflow();

              JSONObject upsellParams = new JSONObject();
              Iterator itemIterator;

              // Looks for the drawer item whose id equals the frame layout's tag. Only a matching
              // item reaches the else branch, which stores its pcuName and stops at the first
              // match. With no match, the loading screen gets an empty JSON object.
              itemIterator = activity.drawerItems.iterator();
              for (;;)
              {
                  if (!itemIterator.hasNext())
                  {
                      break;
                  }
                  DrawerItem candidate = (DrawerItem) itemIterator.next();

                  if (!TextUtils.equals(candidate.id, activity.frameLayout.getTag().toString()));
                  else
                  {
                      try
                      {
                          upsellParams.put("pcu_name", candidate.pcuName);
                      }
                      catch (JSONException jsonexception)
                      {
                          // A failed put is only printed; the loop still ends and the intent is
                          // sent without pcu_name.
                          jsonexception.printStackTrace();
                      }
                      break;
                  }
              }

              Intent upsellIntent = new Intent(activity, LoadingActivity.class);
              upsellIntent.putExtra("PARAM_UPSELL_OBJ", upsellParams.toString());
              upsellIntent.putExtra("PARAM_FROM", MDUpsellFrom.PCU_FROM_DRAWER_LIST);
              activity.startActivity(upsellIntent);
              ActivityUtils.overrideTransitionOpen(activity, R.anim.no_animation, R.anim.no_animation);
              break;

          case 4:
              activity.drawerLayout.closeDrawers();
              View layout;

              layout = activity.drawerLayout;
              // Cases 4 and 16 differ only in this flag: true here, false in case 16.
              activity.showChangePasswordFragment(true);
              layout.postDelayed(null, 300L);
              break;

          case 5:
              activity.drawerLayout.closeDrawers();
              activity.drawerLayout.postDelayed(new DrawerActionRunnable(activity, 9), 300L);
              break;

          case 6:
              activity.drawerLayout.closeDrawers();

              if (MyDealsHelper.getInstance().getEnabled())
              {
                  MyDealsSDKManager.getInstance().refresh(true);
              }
              // Tab index 1 is set before switchFragment so the fragment has it when shown, and
              // the fragment is also kept on the activity.
              MyProjectsFragment myProjectsFragment = new MyProjectsFragment();
              myProjectsFragment.tabIndex = 1;
              activity.myProjectsFragment = myProjectsFragment;
              activity.switchFragment(myProjectsFragment);
              activity.setTitle(activity.getResources().getString(R.string.TITLE_MY_ORDERS));
              // The support action bar may be absent, so show() is only called when it exists.
              if (activity.getSupportActionBar() != null)
              {
                  activity.getSupportActionBar().show();
              }
              break;

          case 7:
              activity.drawerLayout.closeDrawers();
              activity.drawerLayout.postDelayed(new DrawerActionRunnable(activity, 4), 300L);
              break;

          case 8:
              // Fetches the debug PW content through HttpHelper on the calling thread; this case
              // does not close the drawer.
              Price.setDebugPwContent(HttpHelper.getContent(Preference.getDebugPWUrl()));

              if (!TextUtils.isEmpty(activity.pendingDeeplink))
              {
                  // runOnUiThread makes the deeplink step run on the UI thread even when this case
                  // runs on another thread; a null or empty pendingDeeplink skips it.
                  activity.runOnUiThread(new DrawerActionRunnable(activity, 25));
              }
              break;

          case 9:
              activity.drawerLayout.closeDrawers();
              activity.drawerLayout.postDelayed(new DrawerActionRunnable(activity, 14), 300L);
              break;

          case 10:
              activity.drawerLayout.closeDrawers();
              activity.drawerLayout.postDelayed(new DrawerActionRunnable(activity, 7), 300L);
              break;

          case 11:
              activity.drawerLayout.closeDrawers();
              activity.drawerLayout.postDelayed(new DrawerActionRunnable(activity, 12), 300L);
              break;

          case 12:
        	  activity.drawerLayout.closeDrawers();

              // The product-info layout's tag must be a String item id or the cast fails; an
              // unknown id finds no item and nothing opens.
              s = (String)activity.menuProductInfoLayout.getTag();
              drawerItem = DrawerItemHelper.findItemById(s);
              if (drawerItem != null)
              {
                  // App query parameters are appended to the item's target URL, which is opened
                  // together with the item's text.
                  s = WebPageHelper.INSTANCE.appendAppQueryParams(drawerItem.targetUrl);
                  ProductInfoWebViewActivity.Companion.start(activity, s, drawerItem.text);
              }
              break;

          case 13:
              activity.drawerLayout.closeDrawers();
              activity.drawerLayout.postDelayed(new DrawerActionRunnable(activity, 11), 300L);
              break;

          case 14:
              activity.drawerLayout.closeDrawers();
              activity.drawerLayout.postDelayed(new DrawerActionRunnable(activity, 8), 300L);
              break;

          case 15:
              activity.drawerLayout.closeDrawers();
              activity.drawerLayout.postDelayed(new DrawerActionRunnable(activity, 10), 300L);
              break;

          case 16:
              activity.drawerLayout.closeDrawers();
              View drawerView;
              drawerView = activity.drawerLayout;

              activity.showChangePasswordFragment(false);
              drawerView.postDelayed(null, 300L);
              break;

          case 17:
              // isWelcomeShowing is set before the welcome screen starts. The result comes back
              // with request code REQUEST_WELCOME. In both branches, DeferredInitTask 20 is posted 500 ms
              // later.
              if (StartActivity.needWelcome())
              {
                  StartActivity.isWelcomeShowing = true;
                  Intent welcomeIntent = new Intent(activity, WelcomeViewControllerActivity.class);
                  Bundle welcomeExtras = new Bundle();
                  welcomeExtras.putBoolean("displaywelcome", false);
                  welcomeIntent.putExtras(welcomeExtras);
                  welcomeIntent.addCategory("android.intent.category.DEFAULT");
                  activity.startActivityForResult(welcomeIntent, StartActivity.REQUEST_WELCOME);
              }
              else
              {
                  // With no welcome screen, the drawer notice flag is cleared first so
                  // updateDrawerItems runs with it off.
                  StartActivity.showDrawerNotice = false;
                  activity.homeFragment.updateDrawerItems();
              }
              activity.mainHandler.postDelayed(new DeferredInitTask(20), 500L);
              break;

          case 18:
              activity.drawerLayout.closeDrawers();
              // Id 20 has no case of its own, so after the drawer closes this opens the share
              // screen through the default branch.
              activity.drawerLayout.postDelayed(new StartActivityRunnable(activity, 20), 300L);
              break;

          case 19:
              // The address selection opens only once prices are ready; otherwise only the network
              // check runs, alerting when offline.
              if (Price.isReady())
              {
                  UpsellManager upsellManager = UpsellManager.getInstance();
                  // The normal upsell source is set and deals are refreshed before the address
                  // picker opens.
                  upsellManager.setNormalFrom();
                  MyDealsSDKManager.getInstance().refresh(true);
                  Account.getAddressBook().showAddressSelection(activity, false);
              }
              else
              {
                  NetworkHelper.checkNetworkAvailableAndAlert(activity);
              }
              break;
          }
    } 
}
