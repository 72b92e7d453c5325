package com.selbevio.bvpbkjglobal.model;

/**
 * One row of the state spinner: the code sent to the web service and the name shown (toString).
 */
public class StackHelperState extends StackHelperClassNo {
}
