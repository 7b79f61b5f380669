/*
 * Validates a question before it is sent with an optional score payment, then reports the outcome
 * to a ViewQAImp; it also refreshes the current user's score. requestData checks the content, the
 * payment amount and the current user in that order. It stops at the first failure with a
 * dataError code and only then calls JNetTool.sendQA. On success the paid amount is deducted from
 * Account's score, and requestDouCout overwrites that score with the server's total.
 */
package com.dalmevex.subscribe.model;

import android.text.TextUtils;

import com.dalmevex.subscribe.entity.Account;
import com.dalmevex.subscribe.entity.User;
import com.dalmevex.subscribe.myapp.APPGlobal;
import com.dalmevex.subscribe.net.JError;
import com.dalmevex.subscribe.net.JResponse;
import com.dalmevex.subscribe.net.tool.JNetTool;
import com.dalmevex.subscribe.parse.JsonTool;
import com.dalmevex.subscribe.ui.view.ViewQAImp;

public class MQA {
    private ViewQAImp view;

    public MQA(ViewQAImp view) {
        this.view = view;
    }

    /**
     * Content must be 10 to 200 characters inclusive, and douCount must be from 0 up to the app
     * param's maximum. A douCount above the user's score asks the view to recharge and then
     * reports an error.
     */
    public void requestData(long lectureId, String content, final int douCount, int stockID) {
        if (TextUtils.isEmpty(content)) {
            view.dataError(-1);
            return;
        }

        int len = content.length();
        if (len > 200 || len < 10) {
            view.dataError(ViewQAImp.DATA_ERROR_CONTENT_LENGTH);
            return;
        }

        if (douCount < 0 || douCount > APPGlobal.getAppParam().getUserAskStockMaxScore()) {
            view.dataError(ViewQAImp.DATA_ERROR_DOU_LIMIT);
            return;
        }

        User user = Account.getCurrUser();
        if (user == null) {
            view.dataError(-1);
            return;
        }

        // The shortfall is passed on: score 3 and douCount 5 give 2.
        if (douCount > user.getScore()) {
            view.toRecharge(douCount - user.getScore());
            view.dataError(-1);
            return;
        }

        JNetTool.sendQA(lectureId, douCount, stockID, content, new JResponse.Listener() {
            @Override
            public void onSuccess(JResponse response) {
                // A free question (douCount 0) leaves the local score untouched.
                if (douCount > 0) {
                    Account.setCurrScoreChanged(-douCount);
                }
                if (view != null) {
                    view.qaSuccess(response.resultInfo.getMsg());
                }
            }

            @Override
            public void onFailed(JError error) {
                if (view != null) {
                    // No-data is checked before network errors, and any other failure passes the
                    // server's error code on.
                    if (error.nodata()) {
                        view.noData(0);
                        return;
                    }
                    if (error.isNetError()) {
                        view.netError(0);
                        return;
                    }

                    view.dataError(error.getErrorCode());
                }
            }
        });
    }

    public void requestDouCout(){
        JNetTool.sendGetUserScore(new JResponse.Listener() {
            @Override
            public void onSuccess(JResponse response) {
                // The score is read from the total field of the response data; failures are
                // ignored, so the cached score stays as it was.
                int score = JsonTool.parseInt(response.resultInfo.getData(), "total");
                Account.setCurrScore(score);
            }

            @Override
            public void onFailed(JError error) {

            }
        },false);
    }
}
