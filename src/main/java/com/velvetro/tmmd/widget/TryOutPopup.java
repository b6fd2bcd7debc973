/*
 * Declares an empty public class with no fields or methods.
 */
package com.velvetro.tmmd.widget;

public class TryOutPopup {
}
