package com.qw.soul.permission;

import com.qw.soul.permission.debug.PermissionDebug;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class InitProvider extends ContentProvider {

    @Override
    public boolean onCreate() {
        PermissionDebug.d(InitProvider.class.getSimpleName(), "auto init");
        SoulPermission.getInstance().autoInit((Application) getContext());
        return true;
    }

    @Nullable
    @Override
    public Cursor query(@NonNull Uri uri , @Nullable String[] projection , @Nullable String selection ,
                         @Nullable String[] selectionArgs , @Nullable String sortOrder) {
        return null;
    }

    @Nullable
    @Override
    public String getType(@NonNull Uri uri) {
        return null;
    }

    @Override
    public Uri insert(@NonNull Uri uri , @Nullable ContentValues values) {
        return null;
    }

    @Override
    public int delete(@NonNull Uri uri , @Nullable String selection , @Nullable String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(@NonNull Uri uri , @Nullable ContentValues values , @Nullable String selection ,
                       @Nullable String[] selectionArgs) {
        return 0;
    }

}
