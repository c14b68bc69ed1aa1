/*
 * Key names read by MainActivity for the rating flow and by MapWebpActivity for the banner type.
 */
package com.jaldarel.singaporetrainmap;

/**
 * Firebase Remote Config keys
 */
final class RCKeys {
    static final String REVIEW_TYPE = "review_type";
    static final String BANNER_TYPE = "banner_type";

    private RCKeys() {}
}
