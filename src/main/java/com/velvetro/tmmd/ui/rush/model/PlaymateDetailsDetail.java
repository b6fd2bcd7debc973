package com.velvetro.tmmd.ui.rush.model;

/**
 * The data of PlaymateDetailsModel; no caller reads a field of it.
 */
public class PlaymateDetailsDetail {
}
