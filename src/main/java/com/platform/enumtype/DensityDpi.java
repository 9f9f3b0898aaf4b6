package com.platform.enumtype;

/**
 * Density bucket of a screen, from ldpi (120 dpi) up to xxxhdpi (640 dpi). OTHER is any density
 * above xxxhdpi.
 */
public enum DensityDpi {
    LDPI, MDPI, HDPI, XHDPI, XXHDPI, XXXHDPI, OTHER
}
