package com.brabeza;

/** Marker for the application's own dialogs. */
public interface AppDialog
{
}
