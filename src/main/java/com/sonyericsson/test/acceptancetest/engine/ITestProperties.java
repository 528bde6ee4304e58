package com.sonyericsson.test.acceptancetest.engine;

/**
 * Wants to get the properties of an engine related to test.
 */
public interface ITestProperties {
	
	String getProperty(String key);
	
	int getPropertyInt(String key);
	
	/**
	 * Separate from getProperty, though both take a key string.
	 */
	public String getModuleProperty(String key);
	
}
