package com.evritor.workform;

/**
 * Base of the module's secondary screens. Subclasses request FEATURE_CUSTOM_TITLE before
 * super.onCreate, so this stays a plain Activity that sets no content itself.
 */
public class SwipeBackActivity extends BaseActivity {
}
