/*
 * Abstract fragment base that adds nothing to BaseFragment2018.
 */
package com.evritor.workform.wallet.base;

public abstract class BaseShowLoadFragment extends BaseFragment2018 {

}
