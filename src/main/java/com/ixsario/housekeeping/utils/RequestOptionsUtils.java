/*
 * Holds three prebuilt Glide RequestOptions as static constants, and each getter returns the same
 * shared instance every time: a circle crop with the default error image, a circle crop with the
 * person placeholder, and a center crop with the person placeholder.
 */
package com.ixsario.housekeeping.utils;

import com.bumptech.glide.request.RequestOptions;
import com.ixsario.housekeeping.R;

public class RequestOptionsUtils {

    static final RequestOptions options = RequestOptions.circleCropTransform().error(R.mipmap.defaultimg);

    static final RequestOptions imgOptions = RequestOptions.circleCropTransform().placeholder(R.mipmap.personbg).error(R.mipmap.personbg);

    static final RequestOptions imageOptions = new RequestOptions().centerCrop().placeholder(R.mipmap.personbg).error(R.mipmap.personbg);
    /**
     * Returns the circle-cropped preset that uses the person image for both placeholder and error.
     */
    public static RequestOptions getShopRequestOptions() {
        return imgOptions;
    }

    public static RequestOptions getDefaultImgRequestOptions() {
        return options;
    }

    public static RequestOptions getDefaultImageRequestOptions() {
        return imageOptions;
    }




}
