package com.selbevio.bvpbkjglobal.model;

/**
 * One row of the country spinner: the code sent to the web service and the name shown (toString).
 */
public class StackHelperCountry extends StackHelperClassNo {
}
