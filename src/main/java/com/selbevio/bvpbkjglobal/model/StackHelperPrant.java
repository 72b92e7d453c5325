package com.selbevio.bvpbkjglobal.model;

/**
 * One row of the prant spinner: the code sent to the web service and the name shown (toString).
 */
public class StackHelperPrant extends StackHelperClassNo {
}
