package com.selbevio.bvpbkjglobal.model;

/**
 * One row of the branch spinner: the code sent to the web service and the name shown (toString).
 */
public class StackHelperBranch extends StackHelperClassNo {
}
