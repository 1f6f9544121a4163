// Stand-in for Glide 4 (com.bumptech.glide), which is not served: a Target the caller fills in.
package com.bumptech.glide.request.target;

public abstract class SimpleTarget<Z> implements Target<Z> {
}
