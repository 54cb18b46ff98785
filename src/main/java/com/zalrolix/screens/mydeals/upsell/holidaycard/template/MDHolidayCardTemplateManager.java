package com.zalrolix.screens.mydeals.upsell.holidaycard.template;

import com.alnoro.wrenda.commonlibrary.data.AppInfo;
import com.alnoro.wrenda.commonlibrary.retrofit.ApiClient;
import com.alnoro.wrenda.commonlibrary.retrofit.FPApiStores;
import com.alnoro.wrenda.commonlibrary.tools.LoggerUtil;
import com.zalrolix.screens.mydeals.upsell.holidaycard.api.MDHolidayCardPriceTable;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The holiday card templates, as the template request ("holiday_card/template") returns them: its
 * "templates" (each with its "template_id"), the holiday (season) they are for ("holiday_id") and
 * the PCU settings read into MDHolidayCardPriceTable. Ready once a load has read templates.
 */
public final class MDHolidayCardTemplateManager {
    private static final MDHolidayCardTemplateManager instance = new MDHolidayCardTemplateManager();

    /** The templates read last, in the server's order. */
    public final List<JSONObject> templates = new ArrayList<>();
    /** The holiday the templates are for; empty before any are read. */
    public String holidayId = "";
    /** The last load read templates. */
    public boolean ready;

    public static MDHolidayCardTemplateManager getInstance() {
        return instance;
    }

    /** The holiday the current templates are for ("holiday_id"); empty before any are read. */
    public static String getHolidayId() {
        return instance.holidayId;
    }

    /** The template of the current templates whose "template_id" is {@code templateId}; null when none is. */
    public static MDHolidayCardTemplate getHolidayCardTemplate(String templateId) {
        if (templateId == null) {
            return null;
        }
        for (JSONObject json : instance.templates) {
            if (templateId.equals(json.optString("template_id"))) {
                return new MDHolidayCardTemplate(json);
            }
        }
        return null;
    }

    /** The templates have been loaded. */
    public static boolean isReady() {
        return instance.ready;
    }

    /**
     * Takes the result of a template load ({@code loaded}: templates were read) into the manager's
     * ready state and passes it on.
     */
    public static Object mapLoadResult(MDHolidayCardTemplateManager manager, Boolean loaded) {
        manager.ready = loaded != null && loaded;
        return manager.ready;
    }

    /**
     * Reads the templates of a template answer, replacing those read before; entries without a
     * "template_id" are skipped. True when at least one template was read.
     */
    public boolean parseTemplates(JSONObject json) {
        JSONArray array = json == null ? null : json.optJSONArray("templates");
        if (array == null) {
            return false;
        }
        List<JSONObject> parsed = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            if (item != null && !item.optString("template_id").isEmpty()) {
                parsed.add(item);
            }
        }
        if (parsed.isEmpty()) {
            return false;
        }
        templates.clear();
        templates.addAll(parsed);
        holidayId = json.optString("holiday_id");
        MDHolidayCardPriceTable.parse(json);
        return true;
    }

    /** Loads the templates from the server in the background; the manager is ready once they are read. */
    public void updateFromServer() {
        updateFromServer(null);
    }

    /** As {@link #updateFromServer()}; {@code onLoaded} runs (on the main thread) once templates were read. */
    public void updateFromServer(Runnable onLoaded) {
        Map<String, String> params = new HashMap<>();
        params.put("client_id", AppInfo.getClientId());
        params.put("install_id", AppInfo.getInstallId());
        ApiClient.getService(FPApiStores.class).getHolidayCardTemplate(params).enqueue(new Callback<JSONObject>() {
            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                mapLoadResult(MDHolidayCardTemplateManager.this, parseTemplates(response.body()));
                if (ready && onLoaded != null) {
                    onLoaded.run();
                }
            }

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
                LoggerUtil.logException("exception:", t);
            }
        });
    }
}
