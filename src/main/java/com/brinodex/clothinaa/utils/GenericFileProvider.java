/*
 * Subclasses the AndroidX FileProvider unchanged, inheriting all of its behaviour.
 */
package com.brinodex.clothinaa.utils;

import androidx.core.content.FileProvider;

public class GenericFileProvider extends FileProvider {
}
