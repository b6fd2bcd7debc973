/*
 * Declares an empty class with no fields, methods or superclass beyond Object.
 */
package com.velvetro.tmmd.ui.track.adapter;

public class TopicTagAdapter {
}
