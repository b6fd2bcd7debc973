package com.velvetro.tmmd.ui.mycenter.model;

/**
 * The upload progress display of the OSS screens; the screens only declare a field of it.
 */
public class UIDisplayer {
}
