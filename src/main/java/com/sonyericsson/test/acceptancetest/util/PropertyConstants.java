/*
 * Holds property names and their defaults as two parallel arrays paired by index, so both must
 * keep equal length.
 */
package com.sonyericsson.test.acceptancetest.util;

/**
 * Constants used for test properties.
 *
 */
public class PropertyConstants {

    public static final String EMULATOR_PORT = "emulator_port";

    static final String[] PROP_NAMES = {
        EMULATOR_PORT
    };

    static final String[] PROP_VALUES = {
        "5554"
    };
}
