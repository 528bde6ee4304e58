package com.sonyericsson.test.acceptancetest.engine;

/**
 * Test wants to be executed.
 */
public interface ITestExecutor {

	/**
	 * @param reason the failure reason
	 */
	void failTest(String reason);

	/**
	 * Called before failing.
	 */
	boolean beforeFailing();

}
