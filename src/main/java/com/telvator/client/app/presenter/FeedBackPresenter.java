/*
 * Checks and sends user feedback text to the server. Empty input only shows a prompt toast;
 * otherwise a loading indicator is shown and the text is posted with the current user token. On
 * success a confirmation toast is shown and the view is told the submission finished.
 */
package com.telvator.client.app.presenter;

import android.text.TextUtils;

import com.telvator.client.app.R;
import com.telvator.client.app.api.CommonApi;
import com.telvator.client.app.base.BaseData;
import com.telvator.client.app.base.BasePresenter;
import com.telvator.client.app.interfaces.FeedBackView;
import com.telvator.client.app.utils.UserHelper;
import com.telvator.client.app.utils.retrofit2.observer.ResponseTransformer;
import com.telvator.client.app.utils.retrofit2.subscriber.ResponseSubscriber;

public class FeedBackPresenter extends BasePresenter<FeedBackView> {

    public void submit(final String text) {
        // Covers both null and zero-length text, and no request is made in either case.
        if (TextUtils.isEmpty(text)) {
            view.ToastMessage(view.getViewContext().getString(R.string.input_feed_back));
        } else {
            view.showLoading();
            getApi(CommonApi.class).submitFeedBack(getDefaultAddress() + "/uc/mobile/feedback", UserHelper.getToken(), text)
                    .compose(new ResponseTransformer<>(bindToLifeCycle()))
                    .subscribe(new ResponseSubscriber<BaseData>(view) {
                        @Override
                        public void onRequestAgain() {
                            // Re-sends the same captured text when the subscriber asks for a
                            // retry.
                            submit(text);
                        }

                        @Override
                        public void success(BaseData baseData) {
                            view.ToastMessage(view.getViewContext().getString(R.string.submit_ok));
                            view.submitSuccess();
                        }
                    });
        }
    }
}
