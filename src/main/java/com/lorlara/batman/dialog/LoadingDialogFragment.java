package com.lorlara.batman.dialog;

/**
 * The app module's name for the new module's loading dialog.
 */
public class LoadingDialogFragment extends module.newe.qwy.base.Fragment.LoadingDialogFragment {
}
