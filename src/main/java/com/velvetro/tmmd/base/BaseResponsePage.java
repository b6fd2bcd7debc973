package com.velvetro.tmmd.base;

import java.io.Serializable;

/**
 * One page of a list answer; a subclass declares the entries as its data (no caller reads the
 * paging numbers, so none are kept).
 */
public class BaseResponsePage implements Serializable {
}
