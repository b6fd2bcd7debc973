/*
 * Read-only pair of a theme's id and its display name, both kept as text.
 */
package com.velvetro.tmmd.ui.rush.model;

/**
 * One invitation theme of /app/invite/themeList.
 */
public class WritingDetail {

    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
