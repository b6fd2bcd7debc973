/*
 * Registers FileProvider under an app-specific class name without added behaviour.
 */
package com.velvetro.tmmd;

import androidx.core.content.FileProvider;

public class MyFileProviders extends FileProvider {
}
