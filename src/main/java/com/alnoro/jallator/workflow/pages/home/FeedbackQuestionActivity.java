/*
 * Runs the support-question screen, where a user enters a name, email and description, may pick a
 * category and priority, and attaches up to five images totalling at most 14 MB.
 * showFeedbackQuestionActivity packs LiveChatParams into the launch intent, and loadParams unpacks
 * them on create and on each new intent, builds the layout and pre-fills account details.
 * pickImage opens an image chooser whose result comes back in onActivityResult, which records each
 * image's path string in attachments and adds a matching row to attachContainer. The next menu
 * item validates the input, shows a progress dialog, gathers the existing attachment files and
 * calls createFeedback, whose callbacks dismiss the progress and show the outcome.
 */
package com.alnoro.jallator.workflow.pages.home;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.alnoro.jallator.CommonOperationManager;
import com.alnoro.jallator.FBYActivity;
import com.alnoro.jallator.info.Account;
import com.alnoro.jallator.tools.MyLog;
import com.alnoro.jallator.utilities.networking.JallaTorAPI;
import com.alnoro.jallator.workflow.pages.account.ErrorDialogFragment;
import com.alnoro.wrenda.commonlibrary.data.AppInfo;
import com.alnoro.wrenda.commonlibrary.data.Localize;
import com.alnoro.wrenda.commonlibrary.model.FeedbackEmailParams;
import com.alnoro.wrenda.commonlibrary.model.LiveChatParams;
import com.alnoro.wrenda.commonlibrary.tools.Log;
import com.alnoro.wrenda.commonlibrary.tools.PermissionUtil;
import com.alnoro.wrenda.commonlibrary.tools.account.EMailUtil;
import com.alnoro.wrenda.commonlibrary.tools.device.DeviceUtil;
import com.alnoro.wrenda.commonlibrary.tools.device.FileUtil;
import com.alnoro.wrenda.commonlibrary.tools.graphics.ImageUtil;
import com.zalrolix.exp.ActivityUtils;
import com.zalrolix.photoart.R;

import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.regex.Pattern;
import java.util.HashMap;

public class FeedbackQuestionActivity extends FBYActivity implements ErrorDialogFragment.ErrorDialogListener {
    /**
     * Storage read permission is the only permission checked before opening the chooser and again
     * after a permission result arrives.
     */
    public static final String[] basePermissions = {PermissionUtil.READ_EXTERNAL_STORAGE};
    public static final String[] cameraPermissions = {"android.permission.CAMERA"};
    public static final String[] allPermissions = {basePermissions[0], cameraPermissions[0]};
    /**
     * Created lazily on the first submit; both callbacks set it back to null after dismissing it,
     * so the next submit builds a fresh dialog.
     */
    public ProgressDialog progressDialog = null;
    public PrioritySpinner prioritySpinner;
    public FeedbackEmailParams emailParams;
    /**
     * Priority and category take the value and id of the chosen spinner entry; an empty priority
     * blocks submission with the required-fields dialog.
     */
    public String priority = "";
    public String category = "";
    public String feedbackTopic = "";
    public String feedbackSource = "";
    public boolean showAttachButton = true;
    public boolean showHelpHint;
    public LinearLayout attachContainer;
    /**
     * Each entry is a content URI string or a plain file path; its position becomes part of the
     * upload key, and onActivityResult refuses duplicates.
     */
    public final ArrayList<String> attachments = new ArrayList<>();
    /**
     * Target JPEG file for a bitmap returned in the picker's extras; pickImage gives it a new
     * timestamped name on every launch.
     */
    public String pendingImagePath;
    public String cacheDirPath;
    /**
     * Label of the placeholder entry at position 0, compared by the spinner listener so that
     * picking the placeholder changes nothing.
     */
    public String selectPrompt;
    
    /**
     * The params are nested as "liveChatParams" inside a bundle stored under "chatParamsBundle";
     * loadParams reads the same two keys, so they must stay in step.
     */
    public static void showFeedbackQuestionActivity(Activity activity, LiveChatParams param){
        Intent intent = new Intent(activity, FeedbackQuestionActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("liveChatParams", param);
        intent.putExtra("chatParamsBundle", bundle);
        activity.startActivity(intent);
        ActivityUtils.overrideTransitionOpen(activity,R.anim.fade_in,R.anim.no_animation);
        
    }
    
    public FeedbackQuestionActivity() {
		super();
	}
	/**
	 * Acts only when some view has focus, because the window token comes from that view.
	 */
	public final void hideKeyboard(){
        InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = getCurrentFocus();
        if(view != null){
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Expects the intent built by showFeedbackQuestionActivity; the bundle, the params and their
     * feedbackEmailParams are used without null checks.
     */
    public final void loadParams(Intent intent) {
        Bundle bundle = intent.getBundleExtra("chatParamsBundle");
        LiveChatParams params = (LiveChatParams) bundle.getSerializable("liveChatParams");

        emailParams = params.feedbackEmailParams;
        feedbackSource = params.feedbackSource;
        priority = emailParams.priority;
        category = emailParams.category;
        feedbackTopic = emailParams.topic;
        showAttachButton = emailParams.showAttachment;
        showHelpHint = emailParams.showOrderLateHint;
        // Without a preset, priority and category are cleared so the user must choose them in the
        // spinner before submitting.
        if (!emailParams.priorityPreset) {
            priority = "";
            category = "";
        }

        // Set the content view.
        setContentView(R.layout.activity_feedbackquestion);

        final ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
            setTitle(getString(R.string.TXT_FEEDBACKQUESTION_TITLE));
        }

        final TextView tipTextView = (TextView)findViewById(R.id.camera_image_tip);
        prioritySpinner = (PrioritySpinner) findViewById(R.id.sp_priority);
        selectPrompt = getString(R.string.TXT_FEEDBACK_SELECT);
        // Each entry carries a shown label, an id that becomes category and a value that becomes
        // priority; choosing the technical-issues entry sets category "App Problem" and priority
        // "Urgent".
        if (!emailParams.priorityPreset) {
            prioritySpinner.setVisibility(View.VISIBLE);
            final ArrayList<PriorityAdapter.PriorityEntry> items = new ArrayList<>();
            items.add(new PriorityAdapter.PriorityEntry(getString(R.string.CONTACT_US_CHANGE_ORDER), "Change Order", "High"));
            items.add(new PriorityAdapter.PriorityEntry(getString(R.string.CONTACT_US_ORDER_LATE), "Order Status", "Medium"));
            items.add(new PriorityAdapter.PriorityEntry(getString(R.string.CONTACT_US_PHOTO_BOOK_PROBLEM).replace("\n", " "), "Order Problem", "High"));
            items.add(new PriorityAdapter.PriorityEntry(getString(R.string.CONTACT_US_TECHNICAL_ISSUES), "App Problem", "Urgent"));
            items.add(new PriorityAdapter.PriorityEntry(getString(R.string.TXT_FEEDBACK_OTHER), "Other", "Low"));
            // The placeholder goes in after the other entries are added, so the five real entries
            // sit at positions 1 to 5; its null id and value are never copied.
            items.add(0, new PriorityAdapter.PriorityEntry(selectPrompt, null, null));
            PriorityAdapter adapter = new PriorityAdapter(this, items);
            prioritySpinner.setAdapter(adapter);

            prioritySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    PriorityAdapter.PriorityEntry entry = items.get(position);
                    // Matching by label means that choosing the placeholder again keeps the
                    // previous priority and category.
                    if (!selectPrompt.equals(entry.label)) {
                        priority = entry.value;
                        category = entry.id;
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
            prioritySpinner.setSpinnerEventsListener(new PrioritySpinnerListener(this, items));
        } else {
            prioritySpinner.setVisibility(View.GONE);
        }

        attachContainer = (LinearLayout) findViewById(R.id.feedback_attach_files);
        // The tip text is the control for adding attachments; hiding it further down removes the
        // way to add images.
        tipTextView.setOnClickListener(new ActionClickListener(this, 2));

        // Check and get the information if user logged in.
        if(Account.hasLogin()) {
            String firstName = Account.getAccountFirstName();
            String lastName = Account.getAccountLastName();
            String email = Account.getEmail();

            EditText nameText = (EditText) findViewById(R.id.feedbackquesion_name);
            EditText emailText = (EditText) findViewById(R.id.feedbackquestion_email);
            if (nameText != null && (!TextUtils.isEmpty(firstName) || !TextUtils.isEmpty(lastName)))
                nameText.setText(firstName + " " + lastName);
            if (emailText != null && !TextUtils.isEmpty(email))
                emailText.setText(email);
        }

        EditText helpInfoEditText = (EditText) findViewById(R.id.feedbackquestion_help_info);
        // The hint is replaced only when the params ask for the late-order hint; otherwise the
        // layout's own hint stays.
        if (showHelpHint)
            helpInfoEditText.setHint(R.string.CONTACT_US_ORDER_LATE_HINT);

        if (!showAttachButton)
            tipTextView.setVisibility(View.GONE);
    }

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// All setup lives in loadParams so that onNewIntent can repeat it with a different intent.
		loadParams(getIntent());
	}

	@Override
	public final boolean onCreateOptionsMenu(Menu menu) {
	    CommonOperationManager.CommonMenuCreation(menu, R.string.COPY_ORDER_COMMAND, -1);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public final void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Clears old attachment paths before the layout is rebuilt, so no paths remain without
		// visible rows.
		attachments.clear();
		loadParams(intent);
	}

	@Override
	public final boolean onOptionsItemSelected(MenuItem item) {

	    // The up arrow closes the keyboard before going back.
	    if (item.getItemId() == android.R.id.home) {
            hideKeyboard();
            onBackPressedV2();
            return true;
        }

		else if (item.getItemId() == R.id.navigate_next) {
		    // Checks run in order: name and priority, then description, then email; the first
		    // failure shows a dialog and returns without sending anything.
		    hideKeyboard();
		    hideKeyboard();
		    EditText nameEditText = (EditText) findViewById(R.id.feedbackquesion_name);
		    EditText emailEditText = (EditText) findViewById(R.id.feedbackquestion_email);
            String name = nameEditText.getEditableText().toString();
            String email = emailEditText.getEditableText().toString().trim();
            EditText helpInfoEditText = (EditText) findViewById(R.id.feedbackquestion_help_info);
            String helpInfoText = helpInfoEditText.getEditableText().toString();
            // The name is tested trimmed but sent as typed, while the email is trimmed before both
            // the check and the send.
            if (name.trim().isEmpty() || TextUtils.isEmpty(priority)){
                ErrorDialogFragment dialog = ErrorDialogFragment.newInstance(getResources().getString(R.string.DLG_TITLE_UNABLE_SIGN_UP),
		                getResources().getString(R.string.DLG_TEXT_REQUIRED_FIELDS));
				dialog.show(getSupportFragmentManager(), "ErrorDialogFragment");
                return true;
            }
            else if(helpInfoText.trim().isEmpty()){
                ErrorDialogFragment dialog = ErrorDialogFragment.newInstance(getResources().getString(R.string.DLG_TITLE_UNABLE_SIGN_UP),
		                getResources().getString(R.string.DLG_TEXT_REQUIRED_FIELDS_HELP));
				dialog.show(getSupportFragmentManager(), "ErrorDialogFragment");
                return true;
            }
            // For PL the PL-specific pattern is used; elsewhere null is passed and EMailUtil
            // chooses its own check.
            Pattern validEmailPattern = EMailUtil.PL_EMAIL_PATTERN;
            if (!Localize.isPL()) {
                validEmailPattern = null;
            }
            if (!EMailUtil.isValidEmailPattern(email, validEmailPattern)) {
                ErrorDialogFragment dialog = ErrorDialogFragment.newInstance(getResources().getString(R.string.DLG_TITLE_UNABLE_SIGN_UP),
		                getResources().getString(R.string.DLG_TEXT_UNABLE_SIGN_IN_EMAIL));
				dialog.show(getSupportFragmentManager(), "ErrorDialogFragment");
                findViewById(R.id.feedbackquestion_email).requestFocus();
                return true;
            }

            // The dialog is reused while not null and recreated after a callback has cleared it.
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(this);
            }
            progressDialog.setTitle(R.string.TXT_FEEDBACKQUESTION_SUBMIT);
            progressDialog.setMessage(Localize.getString(R.string.TXT_GETTING_HISTORY_MSG));
            progressDialog.show();
            
            // The last order number and a readable OS description are sent with every request.
            String orderNo = Account.getLastOrderNo();
            String os_information = DeviceUtil.getReadableOsInfo();
            File att = null;
            // Attachments.
            HashMap<String, String> attachMap = new HashMap<>();

            // The key uses the list index, so skipped entries leave gaps; a second entry
            // "/cache/123.jpg" gets the key "feedback_att_1_123.jpg". The value is the original
            // string, while existence is tested on the resolved path for content URIs.
            for (int i = 0; i < attachments.size(); i++) {
                String filePath = attachments.get(i);
                if (TextUtils.isEmpty(filePath))
                    continue;

                if (FileUtil.isContentPath(filePath)) {
                    Uri uri = Uri.parse(filePath);
                    String realPath = FileUtil.getRealPathFromURI(AppInfo.getApplication(), uri);
                    att = new File(realPath);
                } else
                    att = new File(filePath);

                if (!att.exists())
                    continue;
                String attKey = "feedback_att_" + i + "_" + att.getName();
                attachMap.put(attKey, filePath);
            }

            // The callbacks run after the request completes; each returns at once if the activity
            // is finishing, so no dialog is shown on a closing screen.
            JallaTorAPI.getsInstance().createFeedback(name, email, helpInfoText, category, priority,
                    orderNo, os_information, emailParams.extraInfo, feedbackTopic, feedbackSource, attachMap, new JallaTorAPI.APICallBack() {
                        @Override
                        public void onSuccess(final JSONObject result) {
                        	if (isFinishing())
                        		return;
                            // dismiss the progressDialog.
                            if(progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                                progressDialog = null;
                            }
                            String title = null;
                            String message = null;
                            // optString returns an empty string for a missing key, so a null
                            // result, a missing field or an empty field all fall back to the
                            // default success text.
                            if (result != null) {
                            	title = result.optString("title");
                            	message = result.optString("message");
                            }

                            // The confirming button is handled by SignInDialogListener with mode
                            // 2.
                            new AlertDialog.Builder(FeedbackQuestionActivity.this).setTitle(TextUtils.isEmpty(title) ? getString(R.string.TXT_FEEDBACKQUESTION_SUGGESTION_SUSSEEDED_INFO_TITLE):title)
                                    .setMessage(TextUtils.isEmpty(message) ? getString(R.string.TXT_FEEDBACKQUESTION_SUGGESTION_SUSSEEDED_INFO2):message)
                                    .setPositiveButton(R.string.TXT_OK, new SignInDialogListener(FeedbackQuestionActivity.this, 2)).create().show();

                        }

                        @Override
                        public void onError(final JSONObject result) {
                        	if (isFinishing())
                        		return;
                            if(progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                                progressDialog = null;
                            }

                            // Here the result is used without a null check; an empty message only
                            // dismisses the progress dialog, with no error shown.
                            String title = result.optString("title");
                            String message = result.optString("message");
                            if (!TextUtils.isEmpty(message)) {
	                            ErrorDialogFragment dialog = ErrorDialogFragment.newInstance(title, message);
	                            dialog.showDialogSafely(getSupportFragmentManager(), "ErrorDialogFragment");
                            }
                        }
                    });

        }
		// Every menu item is reported as handled, including ones not matched above.
		return true;
	}

	@Override
	public final void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request codes 11, 12 and 13 are all handled alike: the picker opens only if storage read
        // permission is now held, whichever permissions were granted.
        if (requestCode == 11
                || requestCode == 12
                || requestCode == 13) {
            PermissionUtil permissionUtil = PermissionUtil.getInstance();
            if (permissionUtil.hasPermissions(this, basePermissions)) {
                pickImage();
            } else {
                Log.e(getClass().getSimpleName(), "permission denied");
            }
        }
    }

    @Override
    public final void onErrorDismissed(DialogFragment dialog) {
        dialog.dismiss();
    }

    /**
     * Refuses to open the chooser once five attachments are listed; onActivityResult applies the
     * same limit as a second check.
     */
    public final void pickImage() {
	    try {
            if (null != attachments && attachments.size() >= 5) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(R.string.CONTACT_US_ATTACHMENT_REACH_TITLE);
                String js = getResources().getString(R.string.CONTACT_US_ATTACHMENT_MAX_COUNT);
                builder.setMessage(js);
                builder.setPositiveButton(R.string.TXT_OK, null);
                builder.show();
                return;
            }
            Intent intent = new Intent("android.intent.action.PICK");
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            intent.putExtra(Intent.EXTRA_LOCAL_ONLY, true);
            if (TextUtils.isEmpty(cacheDirPath))
                cacheDirPath = FileUtil.getCacheDir(this).getPath();
            // The timestamped cache file is used only if the picker returns a bitmap in its extras
            // instead of a URI.
            pendingImagePath = cacheDirPath + File.separator + System.currentTimeMillis() + ".jpg";

            PermissionUtil permissionUtil = PermissionUtil.getInstance();
            // Without storage read permission the method returns without launching the chooser.
            if (permissionUtil.hasPermissions(this, basePermissions)) {
                startActivityForResult(Intent.createChooser(intent, Localize.getString(R.string.CONTACT_US_SELECT_PHOTO_TITLE)), 0);
            }
        } catch (Exception e) {
            MyLog.error(e.getLocalizedMessage());
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 0 matches the chooser started in pickImage; any other code or a cancelled
        // pick is ignored.
        if ((RESULT_OK == resultCode) && (0 == requestCode)) {
        	String path = "";
        	String fileName = "";
            // A returned URI is kept as its string, and the displayed file name comes from the
            // MediaStore DATA column; a returned bitmap is first written as a JPEG to
            // pendingImagePath.
            if (data != null) {
                if (data.getData() != null) {
                    Uri uri = data.getData();
                    path = uri.toString();
                    if (TextUtils.isEmpty(path)) {
                        return;
                    }
                    String temp = getFilePathFromUri(uri);
                    if (TextUtils.isEmpty(temp)) {
                        return;
                    }
                    File file = new File(temp);
                    fileName = file.getName();
                } else if (data.getExtras() != null) {
                    Bitmap bitmap = (Bitmap) data.getExtras().get("data");
                    ImageUtil.convertBitmapToJpgFile(bitmap, pendingImagePath);
                    path = pendingImagePath;
                    if (TextUtils.isEmpty(path)) {
                        return;
                    }
                    File file = new File(path);
                    fileName = file.getName();
                }
            }
            // Adding a path that is already listed does nothing, so no second row appears.
            if (!attachments.contains(path)) {
                attachments.add(path);
                // Total size of all attachments, including the new one.
                long allSize = 0;
                for (String attachPath : attachments) {
                    if (FileUtil.isContentPath(attachPath)) {
                        File file = new File(getFilePathFromUri(Uri.parse(attachPath)));
                        allSize += file.length();
                    } else
                        allSize += (new File(attachPath)).length();
                }
                boolean overSize = allSize > 14 * 1024 * 1024;
                // If both limits are broken, the size message wins because it is assigned last.
                if (overSize || attachments.size() > 5) {
                    String js = "";
                    if(attachments.size() > 5){
                        js = getResources().getString(R.string.CONTACT_US_ATTACHMENT_MAX_COUNT);
                    }
                    if (overSize) {
                        js = getResources().getString(R.string.CONTACT_US_ATTACHMENT_REACH_MESSAGE);
                    }
                    attachments.remove(path);
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle(R.string.CONTACT_US_ATTACHMENT_REACH_TITLE);
                    builder.setMessage(js);
                    builder.setPositiveButton(R.string.TXT_OK, null);
                    builder.show();
                    return;
                }
                // The delete button is tagged with the same path string that is stored in
                // attachments, and its listener gets the row view.
                View viewitem = View.inflate(this, R.layout.feedback_email_attach,null);
                TextView fileNameTv = (TextView)viewitem.findViewById(R.id.feedback_attach_name);
                ImageView itemDeleteButton = (ImageView)viewitem.findViewById(R.id.attach_delete);
                itemDeleteButton.setOnClickListener(new AttachmentClickListener(this, viewitem, 0));
                String iFileName;
                // The shown name always starts with "IMG_"; "123.jpg" is displayed as
                // "IMG_123.jpg", while the stored path is unchanged.
                if (fileName.startsWith("IMG_")) {
                    iFileName = fileName;
                } else {
                    iFileName = "IMG_" + fileName;
                }
                attachContainer.addView(viewitem);
                fileNameTv.setText(iFileName);
                itemDeleteButton.setTag(path);
            }
        }
    }

    /**
     * Queries the content provider and reads the DATA column of the first row; a null cursor, an
     * empty result or a missing column gives "". The cursor is closed in the finally block even
     * when a value is returned.
     */
    public final String getFilePathFromUri(Uri uri) {
        ContentResolver resolver = getContentResolver();
        Cursor cursor = resolver.query(uri, null, null, null, null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    int dataIndex = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    if (dataIndex >= 0)
                        return cursor.getString(dataIndex);
                }
            } finally {
                cursor.close();
            }
        }
        return "";
    }

    

}
