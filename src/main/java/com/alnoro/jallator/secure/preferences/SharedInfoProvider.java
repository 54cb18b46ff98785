/*
 * Answers queries on URIs of the form <authority>/user_info/<number> with a one-row cursor of five
 * auto-login fields: client id, session key, country, email and language. Each field is read from
 * the SecurePreferences auto-login store first. If it is empty there, it is read from the private
 * "pref_autologin" shared preferences. The values are read again on every query, so nothing is
 * cached between calls. Other URIs get null from query, and getType, insert, delete and update
 * only return null or zero.
 */
package com.alnoro.jallator.secure.preferences;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.text.TextUtils;

import com.alnoro.wrenda.commonlibrary.database.SecurePreferences;
import com.alnoro.wrenda.commonlibrary.sharedpreference.SecurePreferenceFactory;

public class SharedInfoProvider extends ContentProvider {
    /**
     * Built once in the static block. The only pattern registered is code 1, so every other URI
     * maps to NO_MATCH.
     */
    public static final UriMatcher uriMatcher;
    public static String getFPPackageName() {
        return "com.zalrolix.photoart";
    }

    public SharedInfoProvider() {
    }

    static {
        uriMatcher=new UriMatcher(UriMatcher.NO_MATCH);
        // "#" matches only a numeric segment, so "user_info/7" matches while "user_info/abc" gets
        // null from query; the number itself is never read.
        uriMatcher.addURI(getFPPackageName(), "user_info/#", 1);
    }

    @Override
    public boolean onCreate() {
        // There is no setup to do here, because query reads the preferences itself on each call.
        return true;
    }

    @Override
    public Cursor query( Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder)
    {
        if(uriMatcher.match(uri) == 1)
        {
            // Without a Context the getSharedPreferences call below could not be made, so the
            // query yields null instead.
            if(getContext() == null)
                return null;
        SecurePreferences defaultInstance=SecurePreferenceFactory.getAutoLoginInfo();
        SharedPreferences pref=getContext().getSharedPreferences("pref_autologin", Context.MODE_PRIVATE);
        String sessionkey=defaultInstance.getString("autologin_sessionkey",null);
        // TextUtils.isEmpty treats both null and "" as missing, so an empty string in the secure
        // store also falls back to the plain preferences, which may still give null.
        if(TextUtils.isEmpty(sessionkey))
        {
            sessionkey=pref.getString("autologin_sessionkey",null);
        }

            String clientid=defaultInstance.getString("client_id",null);
        if(TextUtils.isEmpty(clientid))
        {
            clientid=pref.getString("client_id",null);
        }

            String country=defaultInstance.getString("country",null);
        if(TextUtils.isEmpty(country))
        {
            country=pref.getString("country",null);
        }

            // The key is spelled as the stored entry is, so readers and writers must use the same
            // spelling.
            String launguage=defaultInstance.getString("launguage",null);
        if(TextUtils.isEmpty(launguage))
        {
            launguage=pref.getString("launguage",null);
        }

            String email=defaultInstance.getString("email",null);
        if(TextUtils.isEmpty(email))
        {
            email=pref.getString("email",null);
        }

            // Columns are matched to row values by position, so this order must stay in step with
            // the addRow array below.
            MatrixCursor cursor=new MatrixCursor(new String[]{
                    "client_id",
                    "autologin_sessionkey",
                    "country",
                    "email",
                    "launguage"
            });
            cursor.addRow(new Object[]{clientid,sessionkey,country,email,launguage});
            return cursor;
        }

    return null;
    }

    @Override
    public  String getType( Uri uri)
    {
        return null;
    }

    @Override
    public  Uri insert( Uri uri,  ContentValues values)
    {
        return null;
    }

    @Override
    public  int delete( Uri uri,  String selection,  String[] selectionArgs)
    {
        return 0;
    }

    @Override
    public  int update( Uri uri,  ContentValues values, String selection,  String[] selectionArgs)
    {
    return 0;
    }
}
