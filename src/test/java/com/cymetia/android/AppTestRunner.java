package com.cymetia.android;

import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;

import backend.ReplacementServer;

/**
 * Runs the app under Robolectric against the replacement server: starts it once per JVM on a free
 * port and points ConstantVariable.DOMAIN at it, unless -Dvocabhub.domain gives an address.
 */
public class AppTestRunner extends RobolectricTestRunner {

    static {
        if (System.getProperty("vocabhub.domain") == null) {
            System.setProperty("vocabhub.domain", ReplacementServer.start(0).baseUrl());
        }
    }

    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }
}
