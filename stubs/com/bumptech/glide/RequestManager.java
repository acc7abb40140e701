package com.bumptech.glide;

/**
 * Stand-in for Glide's RequestManager: load(resource id) names the drawable of the request.
 */
public class RequestManager {

    public RequestBuilder load(Integer resourceId) {
        return new RequestBuilder(resourceId);
    }
}
