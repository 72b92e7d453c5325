package com.selbevio.bvpbkjglobal.model;

/**
 * One row of the region spinner: the code sent to the web service and the name shown (toString).
 */
public class StackHelperRegion extends StackHelperClassNo {
}
