package model;

/**
 * The movie filters the slideshow editor offers.
 */
public enum FilterType {
    NONE, GRAY, SNOW, LUT1, LUT2, LUT3, LUT4, LUT5, CAMEO
}
