package com.sonyericsson.test.acceptancetest.util;

import java.io.FileInputStream;
import java.util.HashMap;
import java.util.Properties;

/**
 * Class for accessing test properties.
 * The properties can be set and defaults values are available
 * to cover all situations the test needs.
 *
 * The expected property file content (PROPERTIES_FILENAME):
 * <property>=<value>
 * <property>=<value>
 * ...
 */
public class TestProperties {

    public static final String PROPERTIES_FILENAME = "/data/local/tmp/acceptancetest.properties";

    private static final HashMap<String, String> DEFAULT_VALUES = new HashMap<String, String>();

    private static Properties props = null;

    static {
        // Defaults are filled first so that get() still has values when the file cannot be loaded.
        setDefaultValues();
        tryToLoadPropertyFile();
    }

    /**
     * Get a single property
     *
     * @param name The name of the property
     * @return The value
     */
    public static String get(final String name) {
        String defaultValue = DEFAULT_VALUES.get(name);
        // props is null after a failed load. A name that is in neither the file nor the defaults
        // returns null.
        if (props != null) {
            return props.getProperty(name, defaultValue);
        }

        return defaultValue;
    }

    /**
     * Get a single property which has been set as an int
     *
     * @param name The name of the property
     * @return The value
     */
    public static int getInt(final String name) {
        int value = 0;
        try {
            // A null or non-numeric value makes parseInt throw, which leaves 0.
            value = Integer.parseInt(get(name));
        } catch (Exception ex) {
            // if failed the default value is 0
        }
        return value;
    }

    /**
     * Read the default values from PropertyConstants
     */
    private static void setDefaultValues() {
        final int len = PropertyConstants.PROP_NAMES.length;
        for (int i = 0; i < len; i++) {
            // If PROP_VALUES is shorter than PROP_NAMES, this throws during class initialisation.
            DEFAULT_VALUES.put(PropertyConstants.PROP_NAMES[i], PropertyConstants.PROP_VALUES[i]);
        }
    }

    /**
     * Try to load the properties file.
     *
     * @return Success result
     */
    private static boolean tryToLoadPropertyFile() {
        if (props == null) {
            props = new Properties();
        }

        try (FileInputStream in = new FileInputStream(PROPERTIES_FILENAME)) {
            props.load(in);
            return true;
        } catch (Exception ex) {
            // failed, only the default values are used
            props = null;
            return false;
        }
    }

}
