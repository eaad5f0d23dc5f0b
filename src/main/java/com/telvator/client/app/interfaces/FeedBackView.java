/*
 * Adds a submission-success callback to the shared BaseView contract.
 */
package com.telvator.client.app.interfaces;

import com.telvator.client.app.base.BaseView;

public interface FeedBackView extends BaseView {

    void submitSuccess();

}
