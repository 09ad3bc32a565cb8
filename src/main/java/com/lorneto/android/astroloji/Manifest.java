/*
 * Defines one constant: the app's C2D_MESSAGE permission name string.
 */
package com.lorneto.android.astroloji;

public final class Manifest
{
    public static final class permission
    {
        public static final String C2D_MESSAGE = "com.lorneto.android.astroloji.permission.C2D_MESSAGE";
    }
}
