/*
 * Part of the stand-in for the app's own servers (see StandInServer): the photo upload queue's
 * "photo.upload" method, answered from what was sent and kept per cart item; a file sent is served at its url.
 */
package com.alnoro.standin;

import com.alnoro.standin.StandInServer.Request;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

final class UploadEndpoints {
    private UploadEndpoints() {
    }

    static void register(StandInServer s) {
        s.method("photo.upload", UploadEndpoints::photoUpload);
        s.path("/photos/", (r, srv) -> srv.photos.containsKey(r.path) ? srv.photos.get(r.path) : StandInServer.error(404, "No photo " + r.path + "."));
    }

    /**
     * Keeps a photo sent for an item (its file part, or a url for the server to fetch) under its
     * photo id, and answers where it is kept: its url, guid, name as sent and file name on the server.
     */
    static JSONObject photoUpload(Request r, StandInServer s) throws JSONException {
        String file = r.param("photo", "");
        String url = r.param("url", "");
        if (file.isEmpty() && url.isEmpty()) return StandInServer.error(1, "No photo was sent.");
        JSONObject item = DesignEndpoints.item(s, r.param("item_id", StandInServer.newKey()));
        if (!r.param("cart_id", "").isEmpty()) item.put("cart_id", r.param("cart_id"));
        JSONObject uploads = item.optJSONObject("uploads");
        if (uploads == null) item.put("uploads", uploads = new JSONObject());
        String name = file.isEmpty() ? url.substring(url.lastIndexOf('/') + 1) : file;
        String guid = StandInServer.newKey();
        String stored = guid + (name.lastIndexOf('.') < 0 ? "" : name.substring(name.lastIndexOf('.')));
        String photoId = r.param("photo_id", item.getString("item_id"));
        JSONObject photo = new JSONObject().put("photo_id", photoId).put("guid", guid).put("server_name", name)
                .put("file_name", stored).put("source_url", url)
                .put("url", s.url() + "/photos/" + item.getString("item_id") + "/" + stored);
        uploads.put(photoId, photo);
        if (!file.isEmpty()) s.photos.put("/photos/" + item.getString("item_id") + "/" + stored, r.param("photo:content", "").getBytes(StandardCharsets.ISO_8859_1));
        return StandInServer.copy(photo).put("result", true).put("item_id", item.getString("item_id"));
    }
}
