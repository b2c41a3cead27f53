/*
 * Declares one method building a ResourceLoader from a Context, resource name and
 * ResourceIdLookup.
 */
package resources;

import loaders.ResourceLoader;

import android.content.Context;

public interface ResourceLoaderFactory {
      ResourceLoader create(Context context, String resourceName, ResourceIdLookup lookup);
}
