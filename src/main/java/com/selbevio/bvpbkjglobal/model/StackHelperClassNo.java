package com.selbevio.bvpbkjglobal.model;

/**
 * One row of the category spinner: the category id, its name, and its group. The other
 * spinners' rows extend it for their code and name.
 */
public class StackHelperClassNo {
    /**
     * Every field starts as "", so toString and getCode never return null unless a setter is given
     * null.
     */
    private String code = "", stateName = "", group = "", groupName = "";

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getStateName() {
        return stateName;
    }

    public void setStateName(String stateName) {
        this.stateName = stateName;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    /**
     * ArrayAdapter shows toString(), so the spinner shows the name.
     */
    @Override
    public String toString() {
        return stateName;
    }
}
