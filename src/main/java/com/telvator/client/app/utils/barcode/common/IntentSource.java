package com.telvator.client.app.utils.barcode.common;

public enum IntentSource{

    /** A native Barcode Search mobile app intent. */
    NATIVE_APP_INTENT,

    /** A Product Search URL. */
    PRODUCT_SEARCH_LINK,

    /** A ZXing URL. */
    ZXING_LINK,

    /** Unknown origin. */
    NONE,
}
