package com.sonyericsson.test.acceptancetest.util;

import java.util.Properties;

/**
 * Class for accessing properties read from an XML file (PROPERTIES_FILENAME).
 * Missing properties are returned as an empty string.
 */
public class ModuleProperties extends PropertiesBase {

    public static final String FILE_TYPE = "xml";
    public static final String PROPERTIES_FILENAME = "/data/local/tmp/AppConfig.xml";
    /**
     * Loaded once, when the class is first used.
     */
    private static Properties props = tryToLoadPropertyFile(PROPERTIES_FILENAME, FILE_TYPE);

    /**
     * Get a single property
     *
     * @param name The name of the property
     * @return The value
     */
    public static String get(final String name) {
        // A missing name yields "" rather than null.
        return props.getProperty(name, "");
    }

    /**
     * Get a single property which has been set as an int
     *
     * @param name The name of the property
     * @return The value
     */
    public static int getInt(final String name) {
        // Empty or non-numeric values give 0, as do values outside the int range.
        int value = 0;
        try {
            value = Integer.parseInt(get(name));
        } catch (Exception ex) {
            // if failed the default value is 0
        }
        return value;
    }
}
