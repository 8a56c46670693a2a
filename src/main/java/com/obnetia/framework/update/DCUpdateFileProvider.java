/*
 * Subclasses FileProvider without adding or overriding any behaviour.
 */
package com.obnetia.framework.update;

import android.support.v4.content.FileProvider;

public class DCUpdateFileProvider extends FileProvider {
}
