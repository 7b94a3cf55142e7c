/*
 * Empty FileProvider subclass; all behaviour comes from androidx FileProvider.
 */
package com.quanera.fye.manager;

import androidx.core.content.FileProvider;

public class UpdateFileProvider extends FileProvider {
}
