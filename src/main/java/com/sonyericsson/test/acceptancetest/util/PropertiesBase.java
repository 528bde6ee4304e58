/*
 * Loads a Properties object from a file path, either in XML or in key=value line format, and gives
 * back an empty or partly filled set instead of throwing when reading fails.
 */
package com.sonyericsson.test.acceptancetest.util;

import java.io.FileInputStream;
import java.util.Properties;

/**
 * Base class for accessing properties read from a file.
 */
public class PropertiesBase {

    /**
     * Try to load the properties file.
     *
     * @param fileName The path of the file
     * @param fileType "xml" for an XML properties file, otherwise <property>=<value> lines
     * @return The properties read, empty if the file could not be read
     */
    protected static Properties tryToLoadPropertyFile(final String fileName, final String fileType) {
        Properties props = new Properties();
        // try-with-resources closes the stream on success and on failure.
        try (FileInputStream in = new FileInputStream(fileName)) {
            // Any other type value, including null, selects the key=value line format.
            if ("xml".equals(fileType)) {
                props.loadFromXML(in);
            } else {
                props.load(in);
            }
        } catch (Exception ex) {
            // failed, no properties are set
        }
        return props;
    }
}
