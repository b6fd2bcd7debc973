/*
 * Holds one occupation group and its child occupations, each a name and code pair. getChild
 * returns a new empty list when none were parsed, so callers can loop without a null check.
 * getPickerViewText supplies the group name for display.
 */
package com.velvetro.tmmd.ui.login.model;

import java.util.ArrayList;
import java.util.List;

/**
 * An occupation group of assets/classify.json with its occupations; the pickers show the name.
 */
public class VocationInfo {

    private String name;
    private String code;
    private List<ChildBean> child;

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public List<ChildBean> getChild() {
        return child == null ? new ArrayList<>() : child;
    }

    public String getPickerViewText() {
        return name;
    }

    public static class ChildBean {
        private String name;
        private String code;

        public String getName() {
            return name;
        }

        public String getCode() {
            return code;
        }
    }
}
