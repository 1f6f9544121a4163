// Stand-in for Glide 4 (com.bumptech.glide), which is not served: where a picture came from.
package com.bumptech.glide.load;

public enum DataSource {
    /**
     * Glide's enum also has local, data-cache, resource-cache and memory sources; only REMOTE
     * exists here.
     */
    REMOTE
}
