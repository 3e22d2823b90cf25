// Stand-in for the Places SDK's TypeFilter (the stand-in search finds addresses only).
package com.google.android.libraries.places.api.model;

public enum TypeFilter { ADDRESS }
